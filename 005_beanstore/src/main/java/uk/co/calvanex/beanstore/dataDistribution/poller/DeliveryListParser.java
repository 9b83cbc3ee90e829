/*
 * Turns the helper servlet's list response into a Vector of delta and cache delivery records. A
 * SAX parser calls back into this handler. startDocument creates the list, and startElement resets
 * the text buffer and opens a new BDeliveryDeltaData or BDeliveryCacheData on a delta or cache
 * tag. characters appends text, and endElement either adds the finished record to the list or sets
 * a field on the kind opened last. Fields are matched by element name only, so isDelta decides
 * which record receives them.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

import uk.co.calvanex.beanstore.db.BDeliveryCacheData;
import uk.co.calvanex.beanstore.db.BDeliveryDeltaData;
import uk.co.calvanex.beanstore.posbase.IBDeliveryCache;
import uk.co.calvanex.beanstore.posbase.IBDeliveryDelta;
import uk.co.calvanex.system.util.DateString;
import uk.co.calvanex.system.util.database.BasicXMLParser;

public class DeliveryListParser extends BasicXMLParser implements IDeliveryParser
    {
    private String text;
    private IBDeliveryDelta delta;
    private IBDeliveryCache cache;
    /**
     * Chooses which record the shared field names (id, status, date and others) go to; set by the
     * latest delta or cache start tag.
     */
    private boolean isDelta = true;
    /**
     * Null until startDocument; characters drops text while it is null.
     */
    private Vector list;

    public void startElement(String name, AttributeList attributeList) throws SAXException
        {
        // Every start tag clears the buffer, so a parent's text before a child element is
        // discarded.
        text = new String();
        if (name.equals("delta"))
            {
            delta = new BDeliveryDeltaData();
            isDelta = true;
            }
        if (name.equals("cache"))
            {
            cache = new BDeliveryCacheData();
            isDelta = false;
            }
		}

    /**
     * Runs for every end tag; child fields are set as their own tags close, before the enclosing
     * delta or cache end tag adds the record.
     */
    public void endElement(String name) throws SAXException
        {
        if (name.equals("delta"))
            {
            list.add(delta);
            }
        if (name.equals("cache"))
            {
            list.add(cache);
            }
        if (text != null)
            {
            if (name.equals("deviceId"))
                {
                if (isDelta)
                    {
                    delta.setDeviceId(new BigDecimal(text));
                    }
                else
                    {
                    cache.setDeviceId(new BigDecimal(text));
                    }
                }
            if (name.equals("id"))
                {
                if (isDelta)
                    {
                    delta.setId(new BigDecimal(text));
                    }
                else
                    {
                    cache.setId(new BigDecimal(text));
                    }
                }
            if (name.equals("status"))
                {
                if (isDelta)
                    {
                    delta.setStatus(Integer.parseInt(text));
                    }
                else
                    {
                    cache.setStatus(Integer.parseInt(text));
                    }
                }
            if (name.equals("date"))
                {
                if (isDelta)
                    {
                    delta.setDateTime(DateString.parseLocalTimestamp(text));
                    }
                else
                    {
                    cache.setDateTime(DateString.parseLocalTimestamp(text));
                    }
                }
            // deltaId and cacheId go straight to the record of that kind, whatever isDelta says.
            if (name.equals("deltaId"))
                {
                delta.setDeltaId(new BigDecimal(text));
                }
            if (name.equals("cacheId"))
                {
                cache.setCacheId(new BigDecimal(text));
                }
            // The literal text null means no exception and leaves lastExcept unset.
            if (name.equals("lastException") && !text.equals("null"))
                {
                if (isDelta)
                    {
                    delta.setLastExcept(text);
                    }
                else
                    {
                    cache.setLastExcept(text);
                    }
                }
            // Parsed as a long because DeliveryComparator orders records by this sequence first.
            if (name.equals("deliverySequence"))
                {
                if (isDelta)
                    {
                    delta.setDeliverySeq(Long.parseLong(text));
                    }
                else
                    {
                    cache.setDeliverySeq(Long.parseLong(text));
                    }
                }
            }
        }

    public void characters(char[] ch, int start, int length)
        {
        // Text before the document start or before the first start tag is dropped.
        if ((list != null)  && (text != null))
            {
            String value = new String(ch, start, length);
            text = text + value;
            }
        }

    public void parse(InputStream inp) throws Exception
        {
        // Uses the SAX 1 Parser API with Xerces loaded by class name, so Xerces must be on the
        // classpath.
        Parser parser = ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
        parser.setDocumentHandler(this);
        // resolve external entities to nothing so the response cannot pull in local or remote content
        parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        parser.parse(new InputSource(inp));
        }

    /**
     * No-op; records are gathered in list instead.
     */
    protected void emit(Object data) throws Exception
        {
        //nothing
        }

    /**
     * Null if no parse ran or it failed before the document start; otherwise holds the records
     * completed before any error.
     */
    public Vector getList()
        {
        return list;
        }

    /**
	 * @see uk.co.calvanex.system.util.database.BasicXMLParser#startDocument()
     */
    @Override
    public void startDocument() throws SAXException
		{
        // A fresh Vector for each parse, so a reused parser does not carry earlier records.
        list = new Vector();
		}
    }
