// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.j2se.Jaxmpp (jaxmpp is not served by any reachable
// registry). The XMPP work is handed on to Smack: a plain TCP connection (no TLS) to the configured
// server and port, SASL PLAIN login as the configured user JID, initial presence; outgoing stanzas
// and incoming <message> stanzas are handed to the StanzaSending/StanzaReceived listeners as
// Elements (the app's chat server sends it nothing else; Prosody echoes presence, which the app's
// listeners cannot take), and the Connected/Disconnected events follow the Smack connection.
package tigase.jaxmpp.j2se;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.EventType;
import tigase.jaxmpp.core.client.xml.DefaultElement;

public class Jaxmpp extends JaxmppCore {

    /** What jaxmpp's keepalive writes: one space between stanzas. */
    private static final Nonza WHITESPACE = new Nonza() {
        @Override
        public String getNamespace() {
            return null;
        }

        @Override
        public String getElementName() {
            return null;
        }

        @Override
        public CharSequence toXML(XmlEnvironment xmlEnvironment) {
            return " ";
        }
    };

    private static final StanzaFilter ALL = new StanzaFilter() {
        @Override
        public boolean accept(Stanza stanza) {
            return true;
        }
    };

    private final ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration(sessionObject);
    private volatile XMPPTCPConnection connection;

    public ConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }

    /** Connects and logs in; returns once the session is established, or throws. */
    public void login() throws JaxmppException {
        BareJID user = sessionObject.getUserBareJid();
        XMPPTCPConnection c = null;
        try {
            c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(user.getDomain())
                    .setHostAddress(InetAddress.getByName(connectionConfiguration.server))
                    .setPort(connectionConfiguration.port)
                    .setUsernameAndPassword(user.getLocalpart(), connectionConfiguration.password)
                    .setSecurityMode(SecurityMode.disabled)
                    .addEnabledSaslMechanism("PLAIN")
                    .build());
            c.setUseStreamManagement(false);
            c.addConnectionListener(new ConnectionListener() {
                @Override
                public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
                    fireEvent(new JaxmppEvent(Connected, sessionObject));
                }

                @Override
                public void connectionClosed() {
                    fireEvent(new JaxmppEvent(Disconnected, sessionObject));
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    fireEvent(new JaxmppEvent(Disconnected, sessionObject));
                }
            });
            c.addStanzaSendingListener(new StanzaHandler(Connector.StanzaSending), ALL);
            c.addSyncStanzaListener(new StanzaHandler(Connector.StanzaReceived), StanzaTypeFilter.MESSAGE);
            connection = c;
            c.connect().login();
        } catch (Exception e) {
            if (c != null) {
                c.disconnect();
            }
            throw new JaxmppException(e.getMessage(), e);
        }
    }

    public void disconnect() throws JaxmppException {
        XMPPTCPConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isConnected() {
        XMPPTCPConnection c = connection;
        return c != null && c.isConnected() && c.isAuthenticated();
    }

    public void keepalive() throws JaxmppException {
        if (isConnected()) {
            try {
                connection.sendNonza(WHITESPACE);
            } catch (Exception e) {
                throw new JaxmppException(e.getMessage(), e);
            }
        }
    }

    public void sendMessage(JID to, String subject, String body) throws JaxmppException {
        if (!isConnected()) {
            throw new JaxmppException("Not connected");
        }
        try {
            Message message = connection.getStanzaFactory().buildMessageStanza()
                    .to(to.toString())
                    .setSubject(subject)
                    .setBody(body)
                    .build();
            connection.sendStanza(message);
        } catch (Exception e) {
            throw new JaxmppException(e.getMessage(), e);
        }
    }

    /** A chat is local state in jaxmpp: nothing goes over the wire. */
    public void createChat(JID jid) throws JaxmppException {
    }

    private class StanzaHandler implements StanzaListener {

        private final EventType type;

        StanzaHandler(EventType type) {
            this.type = type;
        }

        @Override
        public void processStanza(Stanza stanza) {
            try {
                fireEvent(new Connector.ConnectorEvent(type, sessionObject, DefaultElement.parse(stanza.toXML())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
