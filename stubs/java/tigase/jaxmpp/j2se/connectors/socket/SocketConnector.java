// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.j2se.connectors.socket.SocketConnector (jaxmpp is
// not served). The app only names its event constants (SocketConnector.StanzaSending); the socket
// itself is Smack's, opened by Jaxmpp.
package tigase.jaxmpp.j2se.connectors.socket;

import tigase.jaxmpp.core.client.Connector;

public class SocketConnector implements Connector {
}
