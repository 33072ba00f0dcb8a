// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.xml.XMLException (jaxmpp is not served).
package tigase.jaxmpp.core.client.xml;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class XMLException extends JaxmppException {

    public XMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
