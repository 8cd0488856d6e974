/*
 * Covers several small helpers. XmlElementTracker rebuilds the markup of every element that has an
 * id while the parser walks the input. The StringTransformer variants each choose or combine two
 * strings, and the list filter turns null into an empty list. The file also checks
 * EnumOrdinalMap's table, a BoundedInputStream's read counting and quiet closing of streams.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.FilterInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class SdkMiscHelpersTest {

    /**
     * parse consumes the whole input; results land in completedElements keyed by id.
     */
    private static XmlElementTracker track(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        XmlElementTracker tracker = new XmlElementTracker(parser);
        tracker.parse();
        return tracker;
    }

    @Test
    public void trackerRecordsMarkupOfElementsWithIds() throws Exception {
        XmlElementTracker tracker = track("<svg><g id=\"a\">text<path id=\"b\" d=\"M0 0\"/></g>"
                + "<g id=\"b\" t=\"x&lt;y'z&quot;&amp;\"/></svg>");
        // Rebuilt markup uses single quotes and explicit end tags, and the text node is dropped.
        // Nested children are included.
        assertEquals("<g id='a'><path id='b' d='M0 0'></path></g>", tracker.completedElements.get("a"));
        // The later element with id "b" replaces the nested path in the map, which is why the map
        // holds two entries. Attribute values are re-escaped, with ' written as &apos;.
        assertEquals("<g id='b' t='x&lt;y&apos;z&quot;&amp;'></g>", tracker.completedElements.get("b"));
        assertEquals(2, tracker.completedElements.size());
    }

    @Test
    public void trackerFailsOnMalformedXml() {
        // A mismatched end tag raises the parser's exception instead of yielding partial results.
        assertThrows(XmlPullParserException.class, () -> track("<g id=\"a\"><path></g>"));
    }

    @Test
    public void transformersAndListFilter() {
        assertEquals("b", StringTransformer.DEFAULT.transform("a", "b"));
        // ALTERNATE keeps the first string unless it is empty, DEFAULT always takes the second,
        // and LEGACY concatenates, treating a null first string as absent.
        assertEquals("a", StringTransformer.ALTERNATE.transform("a", "b"));
        assertEquals("b", StringTransformer.ALTERNATE.transform("", "b"));
        assertEquals("ab", StringTransformer.LEGACY.transform("a", "b"));
        assertEquals("b", StringTransformer.LEGACY.transform(null, "b"));
        List<String> list = new ArrayList<>();
        // A non-null list comes back as the same instance, and null maps to the shared
        // Collections.emptyList().
        assertSame(list, new NullToEmptyListFilter().filter(list));
        assertSame(Collections.emptyList(), new NullToEmptyListFilter().filter(null));
    }

    @Test
    public void enumOrdinalMapHoldsCaseNumbers() {
        assertArrayEquals(new int[] {6, 7, 3, 1, 2, 4, 5}, EnumOrdinalMap.ordinalMap);
    }

    @Test
    public void boundedStreamCountsReadBytesPastItsLimit() throws IOException {
        // The limit is 4 over a 10-byte source, yet reads are not capped. The single read plus
        // nine more gives 10 bytes read, and 4 - 10 = -6 remaining.
        BoundedInputStream in = new BoundedInputStream(new ByteArrayInputStream(new byte[10]), 4);
        in.read();
        assertEquals(9, in.read(new byte[20], 0, 20));
        assertEquals(-1, in.read());
        assertEquals(10, in.bytesRead);
        assertEquals(-6, in.remaining());
    }

    @Test
    public void closeQuietlySwallowsFailures() {
        boolean[] closed = {false};
        // Null is accepted, and the IOException thrown by close is swallowed after close has run.
        StreamUtils.closeQuietly(null);
        StreamUtils.closeQuietly(new FilterInputStream(null) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                throw new IOException("boom");
            }
        });
        assertTrue(closed[0]);
    }
}
