// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.BareJID (jaxmpp is not served):
// "localpart@domain".
package tigase.jaxmpp.core.client;

public class BareJID {

    private final String localpart;
    private final String domain;

    private BareJID(String localpart, String domain) {
        this.localpart = localpart;
        this.domain = domain;
    }

    public static BareJID bareJIDInstance(String jid) {
        int slash = jid.indexOf('/');
        String bare = slash < 0 ? jid : jid.substring(0, slash);
        int at = bare.indexOf('@');
        return new BareJID(at < 0 ? null : bare.substring(0, at), bare.substring(at + 1));
    }

    public String getLocalpart() {
        return localpart;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return localpart == null ? domain : localpart + "@" + domain;
    }
}
