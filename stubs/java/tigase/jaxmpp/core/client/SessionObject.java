// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.SessionObject (jaxmpp is not served):
// the properties of one client session.
package tigase.jaxmpp.core.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionObject {

    public static final String USER_BARE_JID = "userBareJid";

    private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();
    private final Map<String, Object> userProperties = new ConcurrentHashMap<String, Object>();

    public BareJID getUserBareJid() {
        return (BareJID) properties.get(USER_BARE_JID);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public void setUserProperty(String key, Object value) {
        userProperties.put(key, value);
    }
}
