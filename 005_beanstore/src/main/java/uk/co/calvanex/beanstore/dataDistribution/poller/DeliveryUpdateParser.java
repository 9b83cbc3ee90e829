/*
 * Reads an update response and reports success when its count element holds a number above zero.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

import uk.co.calvanex.system.util.database.BasicXMLParser;

public class DeliveryUpdateParser extends BasicXMLParser implements IDeliveryParser
    {
    /**
     * Stays 0 when no count element appears; with several, the last one wins.
     */
    private int count;
    private String text;

    public void startElement(String name, AttributeList attributeList) throws SAXException
        {
        text = new String();
		}

    public void endElement(String name) throws SAXException
        {
        if (name.equals("count"))
            {
            // Reset first, so unparsable text gives 0 rather than an earlier value; e.g. 3 makes
            // isUpdateSuccessful true, while 0 or x make it false.
            count = 0;
            try
            	{
            	count = Integer.parseInt(text);
                }
			catch (NumberFormatException e)
            	{
                //Ignore
                }
            }
        }

    public void characters(char[] ch, int start, int length)
        {
        // Null until the first start tag, so text outside any element is ignored.
        if (text != null)
            {
            String value = new String(ch, start, length);
            text = text + value;
            }
        }

	@Override
    protected void emit(Object data) throws Exception
        {
        //nothing
        }

    public void parse(InputStream inp) throws Exception
        {
        Parser parser = ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
        parser.setDocumentHandler(this);
        // resolve external entities to nothing so the response cannot pull in local or remote content
        parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        parser.parse(new InputSource(inp));
        }

    public boolean isUpdateSuccessful()
        {
        return (count > 0);
        }
    }
