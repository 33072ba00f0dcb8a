// Stand-in for tigase jaxmpp 2.x tigase.jaxmpp.core.client.xml.DefaultElement (jaxmpp is not
// served): the Element built from the XML of a stanza that Smack sent or received.
package tigase.jaxmpp.core.client.xml;

import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.xml.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses stanza XML with Smack's pull parser into a tree: each element keeps its name, attributes
 * in document order (with xmlns only where the namespace differs from its parent's), children and
 * all its text joined together. getAsString writes the tree back escaped, self-closing when empty,
 * with text after the children.
 */
public class DefaultElement implements Element {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<Element> children = new ArrayList<Element>();
    private String value;

    private DefaultElement(String name) {
        this.name = name;
    }

    public static Element parse(CharSequence xml) throws XMLException {
        try {
            return read(PacketParserUtils.getParserFor(xml.toString()), null);
        } catch (Exception e) {
            throw new XMLException(e.getMessage(), e);
        }
    }

    private static DefaultElement read(XmlPullParser parser, String parentNamespace) throws Exception {
        DefaultElement element = new DefaultElement(parser.getName());
        String namespace = parser.getNamespace();
        if (namespace != null && namespace.length() > 0 && !namespace.equals(parentNamespace)) {
            element.attributes.put("xmlns", namespace);
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String prefix = parser.getAttributePrefix(i);
            String attName = prefix == null || prefix.length() == 0 ? parser.getAttributeName(i) : prefix + ":" + parser.getAttributeName(i);
            element.attributes.put(attName, parser.getAttributeValue(i));
        }
        StringBuilder text = null;
        for (XmlPullParser.Event event = parser.next(); event != XmlPullParser.Event.END_ELEMENT; event = parser.next()) {
            if (event == XmlPullParser.Event.START_ELEMENT) {
                element.children.add(read(parser, namespace));
            } else if (event == XmlPullParser.Event.TEXT_CHARACTERS || event == XmlPullParser.Event.ENTITY_REFERENCE) {
                text = (text == null ? new StringBuilder() : text).append(parser.getText());
            }
        }
        element.value = text == null ? null : text.toString();
        return element;
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            sb.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        if (children.isEmpty() && value == null) {
            return sb.append("/>").toString();
        }
        sb.append('>');
        for (Element child : children) {
            sb.append(((DefaultElement) child).getAsString());
        }
        if (value != null) {
            sb.append(escape(value));
        }
        return sb.append("</").append(name).append('>').toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public String getAttribute(String attName) {
        return attributes.get(attName);
    }

    @Override
    public List<Element> getChildren() {
        return children;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
