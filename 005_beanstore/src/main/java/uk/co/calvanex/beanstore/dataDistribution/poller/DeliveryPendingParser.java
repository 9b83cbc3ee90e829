/*
 * Builds one IDeliveryPending from the helper servlet's status response. startDocument creates the
 * record, each start tag clears the text buffer and characters appends to it. The storeCode,
 * deliveryDeltaId and deliveryCacheId end tags copy the buffered text into the record; other
 * elements are read but ignored.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

import uk.co.calvanex.beanstore.db.DeliveryPendingData;
import uk.co.calvanex.beanstore.dds.IDeliveryPending;
import uk.co.calvanex.system.util.database.BasicXMLParser;

public class DeliveryPendingParser extends BasicXMLParser implements IDeliveryParser {
    private String text;
    private IDeliveryPending deliveryPending;

    public void startElement(String name, AttributeList attributeList) throws SAXException {
        // Cleared for each element, so each field gets only its own text.
        text = new String();
    }

    public void endElement(String name) throws SAXException {
        if (deliveryPending != null && text != null) {
            if (name.equals("storeCode"))
                deliveryPending.setStoreCode(text);
            if (name.equals("deliveryDeltaId"))
                deliveryPending.setDeliveryDeltaId(new BigDecimal(text));
            if (name.equals("deliveryCacheId"))
                deliveryPending.setDeliveryCacheId(new BigDecimal(text));
        }
    }

    public void characters(char[] ch, int start, int length) {
        if (deliveryPending != null && text != null) {
            String value = new String(ch, start, length);
            text = text + value;
        }
    }

    @Override
    public void parse(InputStream inp) throws Exception {
        Parser parser = ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
        parser.setDocumentHandler(this);
        // resolve external entities to nothing so the response cannot pull in local or remote content
        parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        parser.parse(new InputSource(inp));
    }

    @Override
    protected void emit(Object data) throws Exception {
        // ignore
    }

    /**
     * Null if the document never started.
     */
    public IDeliveryPending getDeliveryPending() {
        return deliveryPending;
    }

    @Override
    public void startDocument() throws SAXException {
        deliveryPending = new DeliveryPendingData();
    }
}
