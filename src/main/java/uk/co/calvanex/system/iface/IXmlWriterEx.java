/*
 * Writes the row's XML3 element to the given writer in one call.
 */
package uk.co.calvanex.system.iface;

import java.io.PrintWriter;

/**
 * A row that writes itself as an XML3 element; <code>base</code> asks for the values
 * Base64 coded.
 */
public interface IXmlWriterEx
{
    public void toXml3(PrintWriter writer, boolean base);
}
