// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.observer.EventType (jaxmpp is not
// served): an opaque event constant to register listeners with.
package tigase.jaxmpp.core.client.observer;

public class EventType {
}
