// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.JaxmppCore (jaxmpp is not served): the
// session object, the Connected/Disconnected events and the listeners registered for events.
package tigase.jaxmpp.core.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.EventType;
import tigase.jaxmpp.core.client.observer.Listener;

public abstract class JaxmppCore {

    public static final EventType Connected = new EventType();

    public static final EventType Disconnected = new EventType();

    public static class JaxmppEvent extends BaseEvent {

        public JaxmppEvent(EventType type, SessionObject sessionObject) {
            super(type, sessionObject);
        }
    }

    protected final SessionObject sessionObject = new SessionObject();

    private final Map<EventType, List<Listener>> listeners = new ConcurrentHashMap<EventType, List<Listener>>();

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    public synchronized void addListener(EventType eventType, Listener<? extends BaseEvent> listener) {
        List<Listener> list = listeners.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<Listener>();
            listeners.put(eventType, list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(EventType eventType, Listener<? extends BaseEvent> listener) {
        List<Listener> list = listeners.get(eventType);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands the event to every listener of its type; a listener's failure is printed, as by a reader thread. */
    protected void fireEvent(BaseEvent event) {
        List<Listener> list = listeners.get(event.getType());
        if (list == null) {
            return;
        }
        for (Listener listener : list) {
            try {
                listener.handleEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
