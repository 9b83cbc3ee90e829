/*
 * Base of the flat rows a till posts. Subclasses add public fields, which toString and toXml3 find
 * by reflection, so a new public field shows up in both outputs with no other change. The action
 * lives in a public field that action() reads and updateAction sets.
 */
package uk.co.calvanex.beanstore.server;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import uk.co.calvanex.system.iface.IFlattened;
import uk.co.calvanex.system.iface.IXmlWriterEx;

/**
 * Common part of the rows a till posts: the action (see IFlatten) and opaque data that travel
 * with every row. A row is posted whole, so every field counts as changed. Published, a row
 * is one XML3 element named after its server class with the fields that are set as attributes.
 */
public abstract class BasicData implements IFlattened, IXmlWriterEx
{
    private static final long serialVersionUID = 1L;

    public int _action;
    /**
     * The leading underscore keeps both fields out of the XML, though toString still lists them.
     */
    public Object _opaqueData;

    public int action()
    {
        return _action;
    }

    public void updateAction(int action)
    {
        _action = action;
    }

    public boolean isChanged(Vector fields)
    {
        return true;
    }

    public boolean isChanged(String field)
    {
        return true;
    }

    /** Class name and the public fields that are set, e.g. "TxnHeaderData:storeCode=0001:...". */
    public String toString()
    {
        // Keeps the text after the last dot, so a name ending in .TxnHeaderData gives
        // TxnHeaderData; a name without a dot is kept whole.
        StringBuffer b = new StringBuffer(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
        // getFields returns public fields only, inherited ones included, so _action is always
        // listed, for example :_action=0.
        Field[] f = getClass().getFields();
        for (int i = 0; i < f.length; i++)
        {
            if (Modifier.isStatic(f[i].getModifiers()))
                continue;
            try {
                Object v = f[i].get(this);
                if (v != null)
                    b.append(':').append(f[i].getName()).append('=').append(v);
            } catch (IllegalAccessException e) {
            }
        }
        return b.toString();
    }

    /** E.g. &lt;TxnHeader companyCode="01" ... transactionNumber="12"/&gt;; base: the values Base64 coded. */
    public void toXml3(PrintWriter writer, boolean base)
    {
        StringBuffer b = new StringBuffer("<").append(serverClass());
        Field[] f = getClass().getFields();
        for (int i = 0; i < f.length; i++)
        {
            try {
                Object v = f[i].get(this);
                // an unset number is MIN_VALUE, as the data layer holds it
                if (Modifier.isStatic(f[i].getModifiers()) || f[i].getName().startsWith("_") || v == null
                    || v.equals(new Integer(Integer.MIN_VALUE)) || v.equals(new Short(Short.MIN_VALUE)) || v.equals(new Long(Long.MIN_VALUE)))
                    continue;
                // Base64 output uses only letters, digits, +, / and =, so escape leaves it
                // unchanged; for example, "01" becomes MDE=.
                String t = base ? java.util.Base64.getEncoder().encodeToString(v.toString().getBytes("UTF-8")) : v.toString();
                b.append(' ').append(f[i].getName()).append("=\"").append(escape(t)).append('"');
            } catch (Exception e) {
            }
        }
        // println ends each element with the platform line separator.
        writer.println(b.append("/>"));
    }

    /**
     * Text as an XML attribute value: markup characters escaped, tab and line ends as character
     * references (kept as they are), the other control characters, which XML 1.0 cannot hold
     * (such as the unit separator of an e-top-up's text), as a space.
     */
    private static String escape(String t)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < t.length(); i++)
        {
            char c = t.charAt(i);
            if (c == '&')
                b.append("&amp;");
            else if (c == '<')
                b.append("&lt;");
            else if (c == '>')
                b.append("&gt;");
            else if (c == '"')
                b.append("&quot;");
            else if (c == '\t' || c == '\n' || c == '\r')
                b.append("&#").append((int)c).append(';');
            else
                b.append(c < ' ' || c == '\ufffe' || c == '\uffff' ? ' ' : c);
        }
        return b.toString();
    }
}
