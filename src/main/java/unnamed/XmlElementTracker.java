/*
 * Walks an XML pull parser and captures, for each element that has an id attribute, the markup of
 * its start and end tags and of every tag nested inside it, keyed by that id. Elements with ids
 * form a stack: tags are recorded into the topmost one, and when it closes, its finished markup is
 * stored, logged and appended to the one below. Text content is not recorded, because parse acts
 * only on start and end tag events.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlElementTracker {
    public static final String TAG = AppConstants.LOG_TAG;
    /**
     * Finished markup by id; when an id repeats, the last element to close wins.
     */
    public final HashMap<String, String> completedElements = new HashMap<>();
    public final XmlPullParser parser;
    public final Stack<Element> openElements = new Stack<>();

    public class Element {
        /**
         * Counts the still-open tags recorded in this element; it reaches 0 when the element's own
         * end tag arrives.
         */
        public int depth = 0;
        public final String id;
        public final StringBuilder content = new StringBuilder();

        public Element(String id) {
            this.id = id;
        }
    }

    public XmlElementTracker(XmlPullParser parser) {
        this.parser = parser;
    }

    /**
     * Attribute values are escaped and wrapped in single quotes, as in <a id='x'>.
     */
    public final void appendOpenTag(StringBuilder builder, String tagName, XmlPullParser parser) {
        builder.append("<");
        builder.append(tagName);
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            builder.append(" ");
            builder.append(parser.getAttributeName(i));
            builder.append("='");
            builder.append(XmlHelper.escapeAttribute(parser.getAttributeValue(i)));
            builder.append("'");
        }
        builder.append(">");
    }

    public void endElement() {
        String name = this.parser.getName();
        // An end tag with no open tracked element is ignored.
        if (this.openElements.size() > 0) {
            Element element = this.openElements.lastElement();
            element.content.append("</");
            element.content.append(name);
            element.content.append(">");
            int depth = element.depth - 1;
            element.depth = depth;
            if (depth == 0) {
                String markup = element.content.toString();
                this.completedElements.put(element.id, markup);
                this.openElements.pop();
                // The parent receives the child's full markup. For <a id='p'><b id='c'/></a>, c is
                // stored as <b id='c'></b> and p is stored with that inside it.
                if (this.openElements.size() > 0) {
                    this.openElements.lastElement().content.append(markup);
                }
                Log.w(TAG, markup);
            }
        }
    }

    public void parse() throws IOException, XmlPullParserException {
        int eventType = this.parser.getEventType();
        while (true) {
            // These are the XmlPullParser constants: 0 start document, 1 end document, 2 start
            // tag, 3 end tag.
            if (eventType != 0 && eventType != 1) {
                if (eventType == 2) {
                    startElement();
                } else if (eventType == 3) {
                    endElement();
                }
            }
            // The loop stops once next reports the end of the document.
            int nextType = this.parser.next();
            if (nextType == 1) {
                return;
            } else {
                eventType = nextType;
            }
        }
    }

    public void startElement() {
        String name = this.parser.getName();
        String id = XmlHelper.getAttributeValue("id", this.parser);
        // An element with an id starts its own record. A tag without one goes into the nearest
        // open record, or nowhere if none is open.
        if (id != null) {
            this.openElements.push(new Element(id));
        }
        if (this.openElements.size() > 0) {
            Element element = this.openElements.lastElement();
            element.depth++;
            appendOpenTag(element.content, name, this.parser);
        }
    }
}
