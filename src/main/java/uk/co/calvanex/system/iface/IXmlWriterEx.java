package uk.co.calvanex.system.iface;

import java.io.PrintWriter;

/**
 * A row that writes itself as an XML3 element; <code>base</code> asks for the base
 * (generic) element names in place of the row's own.
 */
public interface IXmlWriterEx
{
    public void toXml3(PrintWriter writer, boolean base);
}
