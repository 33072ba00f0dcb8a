// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.observer.BaseEvent (jaxmpp is not served).
package tigase.jaxmpp.core.client.observer;

import tigase.jaxmpp.core.client.SessionObject;

/**
 * Holds an event's type and its session object.
 */
public class BaseEvent {

    private final EventType type;
    private final SessionObject sessionObject;

    public BaseEvent(EventType type, SessionObject sessionObject) {
        this.type = type;
        this.sessionObject = sessionObject;
    }

    public EventType getType() {
        return type;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }
}
