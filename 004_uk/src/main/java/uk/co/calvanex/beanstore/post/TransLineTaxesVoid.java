/*
 * Models a tax-void transaction line. It carries the same tax properties as a tax line, its own
 * taxNumber and a voidedLine reference inherited from the tranbase TransLineTaxesVoid. Unlike
 * TransLineTax, its flatten method has an empty body, so flattening adds no record to the posts
 * vector. equals, hashCode, getValue and toString follow the tax line's pattern, with voidedLine
 * added to equality and name lookup.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineTaxesVoid
    extends uk.co.calvanex.beanstore.tranbase.TransLineTaxesVoid
    implements ITransLine, ICloneable
{
    private static final long   serialVersionUID = 2;
           /**
            * Tax number kept in this class. It is compared, hashed and printed, and is not posted
            * because flatten adds nothing.
            */
           protected short      taxNumber = 0;
           /**
            * Object currently under comparison in equals. It is set on entry and reset in finally,
            * so it is non-null only while equals runs.
            */
           private   Object     recursive;

    public TransLineTaxesVoid() throws PosException { super(); }

    // Object

    public Object clone()
      { return super.clone(); }

    /**
     * Compares every getter-exposed property in turn and returns false at the first mismatch. Two
     * nulls count as equal, and otherwise equals on the left value decides.
     */
    public boolean equals(Object obj)
    {
        if(obj == this) return true;
        if(!(obj instanceof TransLineTaxesVoid)) return false;
        // Reaching the same object again through a nested link (parent line, parent transaction or
        // voided line) is treated as equal rather than compared again.
        if(obj == recursive) return true;
        recursive = obj;
        // The finally block clears the guard on every return, whether the result is true or false.
        try {
            TransLineTaxesVoid another = (TransLineTaxesVoid)obj;
            if(getApplyToTotal() != another.getApplyToTotal()) return false;
            if(getCreationTimestamp() == null)
            {
                if(another.getCreationTimestamp() != null) return false;
            } else if(!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
            if(getDetailNumber() != another.getDetailNumber()) return false;
            if(getEndData() == null)
            {
                if(another.getEndData() != null) return false;
            } else if(!getEndData().equals(another.getEndData())) return false;
            if(getFlatAmount() == null)
            {
                if(another.getFlatAmount() != null) return false;
            } else if(!getFlatAmount().equals(another.getFlatAmount())) return false;
            if(getOverrideOperator() == null)
            {
                if(another.getOverrideOperator() != null) return false;
            } else if(!getOverrideOperator().equals(another.getOverrideOperator())) return false;
            if(getParentLine() == null)
            {
                if(another.getParentLine() != null) return false;
            } else if(!getParentLine().equals(another.getParentLine())) return false;
            if(getParentTransaction() == null)
            {
                if(another.getParentTransaction() != null) return false;
            } else if(!getParentTransaction().equals(another.getParentTransaction())) return false;
            if(getQuantity() != another.getQuantity()) return false;
            if(getRate() != another.getRate()) return false;
            if(getReason() == null)
            {
                if(another.getReason() != null) return false;
            } else if(!getReason().equals(another.getReason())) return false;
            if(getTax() == null)
            {
                if(another.getTax() != null) return false;
            } else if(!getTax().equals(another.getTax())) return false;
            if(getTaxNumber() != another.getTaxNumber()) return false;
            if(getTaxRule() == null)
            {
                if(another.getTaxRule() != null) return false;
            } else if(!getTaxRule().equals(another.getTaxRule())) return false;
            if(getValue() == null)
            {
                if(another.getValue() != null) return false;
            } else if(!getValue().equals(another.getValue())) return false;
            if(getVoided() != another.getVoided()) return false;
            // The voided line is part of equality. It is a reference to another line, so its own
            // equals may lead back here and hit the guard.
            if(getVoidedLine() == null)
            {
                if(another.getVoidedLine() != null) return false;
            } else if(!getVoidedLine().equals(another.getVoidedLine())) return false;
            return true;
        } finally
            { recursive = null; }
    }

    /**
     * XORs the hashes of most compared properties. parentLine, parentTransaction and voidedLine
     * are left out, which is still consistent with equals, because equal objects agree on every
     * property hashed here.
     */
    public int hashCode()
    {
        int hash = 0;
        // Boolean hashes are 1231 for true and 1237 for false, so applyToTotal and voided both
        // true give 1231 ^ 1231 = 0.
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        if(getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
        hash ^= new Short(getDetailNumber()).hashCode();
        if(getEndData() != null) hash ^= getEndData().hashCode();
        if(getFlatAmount() != null) hash ^= getFlatAmount().hashCode();
        if(getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
        hash ^= new Integer(getQuantity()).hashCode();
        hash ^= new Double(getRate()).hashCode();
        if(getReason() != null) hash ^= getReason().hashCode();
        if(getTax() != null) hash ^= getTax().hashCode();
        hash ^= new Short(getTaxNumber()).hashCode();
        if(getTaxRule() != null) hash ^= getTaxRule().hashCode();
        if(getValue() != null) hash ^= getValue().hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    // IData

    /**
     *  Look up a property by name; dotted names are resolved through nested data.
     */
    public Object getValue(String name)
    {
        // Splits at the first dot and resolves the head here. "voidedLine.tax" reads voidedLine,
        // then asks it for "tax" if it is IData.
        int i = name.indexOf('.');
        if(i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // A head that is not IData leaves the full name to the superclass lookup.
            if(obj instanceof IData)
                return ((IData)obj).getValue(name.substring(i+1)); } else {
            if(name.equals("applyToTotal"))
                return new Boolean(getApplyToTotal());
            if(name.equals("creationTimestamp"))
                return getCreationTimestamp();
            if(name.equals("detailNumber"))
                return new Short(getDetailNumber());
            if(name.equals("endData"))
                return getEndData();
            if(name.equals("flatAmount"))
                return getFlatAmount();
            if(name.equals("overrideOperator"))
                return getOverrideOperator();
            if(name.equals("parentLine"))
                return getParentLine();
            if(name.equals("parentTransaction"))
                return getParentTransaction();
            if(name.equals("quantity"))
                return new Integer(getQuantity());
            if(name.equals("rate"))
                return new Double(getRate());
            if(name.equals("reason"))
                return getReason();
            if(name.equals("tax"))
                return getTax();
            if(name.equals("taxNumber"))
                return new Short(getTaxNumber());
            if(name.equals("taxRule"))
                return getTaxRule();
            if(name.equals("value"))
                return getValue();
            if(name.equals("voided"))
                return new Boolean(getVoided());
            // voidedLine is the one property this lookup has beyond the tax line's.
            if(name.equals("voidedLine"))
                return getVoidedLine();
        }
        // Any unmatched name goes to the superclass.
        return super.getValue(name);
    }

    // ITransLine

    /**
     *  Flattening a taxes-void line posts nothing.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
    }

    /**
     * Empty private helper that flatten does not call.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
    }

    /**
     * Empty private helper that flatten does not call.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
    }

    public short getTaxNumber()
    {
        return taxNumber;
    }

    public void setTaxNumber(short value)
    {
        short _oldValue = taxNumber;
        taxNumber = value;
        // A property change is fired only when the number changes and listeners exist. Setting 2
        // when it is already 2 fires nothing.
        if(_oldValue != value &&hasListeners())
            firePropertyChange("taxNumber", new Short(_oldValue), new Short(value));
    }

    public String toString()
    {
        // Prints the hashed properties in a fixed order, without parentLine, parentTransaction or
        // voidedLine.
        return "TransLineTaxesVoid:"
            + "applyToTotal=" + getApplyToTotal()
            + ":creationTimestamp=" + getCreationTimestamp()
            + ":detailNumber=" + getDetailNumber()
            + ":endData=" + getEndData()
            + ":flatAmount=" + getFlatAmount()
            + ":overrideOperator=" + getOverrideOperator()
            + ":quantity=" + getQuantity()
            + ":rate=" + getRate()
            + ":reason=" + getReason()
            + ":tax=" + getTax()
            + ":taxNumber=" + getTaxNumber()
            + ":taxRule=" + getTaxRule()
            + ":value=" + getValue()
            + ":voided=" + getVoided();
    }
}
