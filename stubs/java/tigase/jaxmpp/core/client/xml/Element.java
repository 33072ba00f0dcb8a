// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.xml.Element (jaxmpp is not served):
// an XML element of a stanza, as handed to the app's listeners.
package tigase.jaxmpp.core.client.xml;

import java.util.List;

public interface Element {

    String getAsString() throws XMLException;

    String getAttribute(String attName) throws XMLException;

    List<Element> getChildren() throws XMLException;

    String getName() throws XMLException;

    String getValue() throws XMLException;
}
