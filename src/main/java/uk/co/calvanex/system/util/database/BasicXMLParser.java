/*
 * An empty base for SAX 1 document handlers that build data objects from XML. Every callback does
 * nothing, so a subclass overrides only the ones it needs and passes each finished object to emit.
 */
package uk.co.calvanex.system.util.database;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Base of the SAX (1) handlers that turn an XML answer into data objects: every callback
 * does nothing until a subclass overrides it; {@link #emit} takes each object built.
 */
public abstract class BasicXMLParser implements DocumentHandler
{
    /**
     * Declared to throw any Exception, but the callbacks may throw only SAXException, so a
     * subclass calling emit from them must catch or wrap its failures.
     */
    protected abstract void emit(Object data) throws Exception;

    public void setDocumentLocator(Locator locator)
    {
    }

    public void startDocument() throws SAXException
    {
    }

    public void endDocument() throws SAXException
    {
    }

    public void startElement(String name, AttributeList attributes) throws SAXException
    {
    }

    public void endElement(String name) throws SAXException
    {
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
    }

    public void processingInstruction(String target, String data) throws SAXException
    {
    }
}
