// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.observer.Listener (jaxmpp is not served).
package tigase.jaxmpp.core.client.observer;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public interface Listener<E extends BaseEvent> {

    void handleEvent(E be) throws JaxmppException;
}
