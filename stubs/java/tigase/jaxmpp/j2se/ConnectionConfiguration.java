// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.j2se.ConnectionConfiguration (jaxmpp is not
// served): where and as whom Jaxmpp connects.
package tigase.jaxmpp.j2se;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;

public class ConnectionConfiguration {

    private final SessionObject sessionObject;
    String server;
    int port = 5222;
    String password;

    ConnectionConfiguration(SessionObject sessionObject) {
        this.sessionObject = sessionObject;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUserJID(BareJID jid) {
        sessionObject.setProperty(SessionObject.USER_BARE_JID, jid);
    }

    public void setUserPassword(String password) {
        this.password = password;
    }
}
