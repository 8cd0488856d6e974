package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class XmlHelper {

    /** Escapes a value for a single- or double-quoted attribute; '&' goes first. */
    public static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /** The value of the attribute named exactly {@code name}, or null. */
    public static String getAttributeValue(String name, XmlPullParser parser) {
        return parser.getAttributeValue(null, name);
    }
}
