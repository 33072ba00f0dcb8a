// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.JID (jaxmpp is not served):
// "localpart@domain/resource".
package tigase.jaxmpp.core.client;

public class JID {

    private final String jid;

    private JID(String jid) {
        this.jid = jid;
    }

    public static JID jidInstance(String jid) {
        return new JID(jid);
    }

    @Override
    public String toString() {
        return jid;
    }
}
