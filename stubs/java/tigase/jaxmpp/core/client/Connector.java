// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.Connector (jaxmpp is not served): the
// events of the stanzas going out and coming in.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.EventType;
import tigase.jaxmpp.core.client.xml.Element;

public interface Connector {

    EventType StanzaReceived = new EventType();

    EventType StanzaSending = new EventType();

    class ConnectorEvent extends BaseEvent {

        private final Element stanza;

        public ConnectorEvent(EventType type, SessionObject sessionObject, Element stanza) {
            super(type, sessionObject);
            this.stanza = stanza;
        }

        public Element getStanza() {
            return stanza;
        }
    }
}
