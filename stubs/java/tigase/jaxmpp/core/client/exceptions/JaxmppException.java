// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.exceptions.JaxmppException (jaxmpp is
// not served by any reachable registry; the stand-in hands the XMPP work on to Smack).
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {

    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(String message, Throwable cause) {
        super(message, cause);
    }
}
