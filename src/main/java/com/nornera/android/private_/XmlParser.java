/*
 * Builds an XmlNode tree from a stream. parse creates a namespace-aware pull parser, parseRoot
 * reads the first event and parses it only if it is a start tag, and parseElement recurses into
 * each child until it reaches its own end tag. All three methods share the parser through a static
 * field, which each parse call replaces.
 */
package com.nornera.android.private_;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlParser
{

    private static XmlPullParser parser;

    public static XmlNode parse(InputStream inputStream) throws XmlPullParserException, IOException
    {
        if (inputStream == null)
        {
            throw new IOException("Inputstream is null from the server");
        }

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        parser = factory.newPullParser();
        // InputStreamReader without a charset decodes with the platform default.
        parser.setInput(new InputStreamReader(inputStream));
        return (parser.getEventType() == XmlPullParser.START_DOCUMENT) ? parseRoot() : null;
    }

    private static XmlNode parseRoot() throws XmlPullParserException, IOException
    {
        XmlNode xmlNode = null;
        int eventType = parser.next();

        switch (eventType)
        {
            case XmlPullParser.START_TAG:
                xmlNode = parseElement();
                break;
        }
        return xmlNode;
    }

    private static XmlNode parseElement() throws XmlPullParserException, IOException
    {
        XmlNode xmlNode = new XmlNode();
        xmlNode.setName(parser.getName());

        final int attributeCount = parser.getAttributeCount();
        if (attributeCount > 0)
        {
            // With namespace awareness these are local names, so attributes that share a local
            // name in different namespaces overwrite each other.
            HashMap<String, String> attributes = new HashMap<String, String>(attributeCount);
            for (int i = 0; i < attributeCount; i++)
            {
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            xmlNode.setAttributes(attributes);
        }

        int eventType = parser.next();
        // Each recursive call consumes input through its child's END_TAG, so the END_TAG that ends
        // this loop is this element's own. Text is skipped: for example, <a><b/>x</a> yields node
        // a with a single child b.
        for (; eventType != XmlPullParser.END_TAG; eventType = parser.next())
        {
            if (eventType == XmlPullParser.START_TAG)
            {
                xmlNode.getChildren().add(parseElement());
            }
        }
        return xmlNode;
    }
}
