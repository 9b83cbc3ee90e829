/*
 * Models one tax line of a posting transaction. It holds the tax figures from the tranbase
 * TransLineTax plus its own taxNumber, and lets callers read its properties by name through
 * getValue, including dotted paths into nested data. flatten turns the line into a TxnTaxesData
 * record added to the posts vector. The record's key columns are read from the transaction header
 * and its amounts from this line. equals, hashCode and toString all read properties through
 * getters, and equals uses the recursive field to stop an endless comparison through linked parent
 * objects.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.baseTax.ITaxRule;
import uk.co.calvanex.beanstore.server.TxnTaxesData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class TransLineTax
    extends uk.co.calvanex.beanstore.tranbase.TransLineTax
    implements ITransLine, ICloneable
{
    private static final long   serialVersionUID = 2;
           /**
            * Tax number kept in this class. It is compared in equals, hashed and printed, but
            * flattenImpl does not write it to the posted record.
            */
           protected short      taxNumber = 0;
           /**
            * Holds the object currently being compared by equals. It is set on entry and cleared
            * in the finally block, so it is non-null only during an equals call.
            */
           private   Object     recursive;

    public TransLineTax() throws PosException { super(); }

    public TransLineTax(ICurrency value, ICurrency tax, ITaxRule taxRule, double rate) throws PosException
      { super(value, tax, taxRule, rate); }
    public TransLineTax(ICurrency value, ICurrency tax, ITaxRule taxRule, double rate, ICurrency flatAmount) throws PosException
      { super(value, tax, taxRule, rate, flatAmount); }

    // Object

    public Object clone()
      { return super.clone(); }

    /**
     * Compares property by property through getters, stopping at the first difference. Reference
     * fields count as equal when both are null or when equals holds on them.
     */
    public boolean equals(Object obj)
    {
        if(obj == this) return true;
        if(!(obj instanceof TransLineTax)) return false;
        // If a nested comparison (for example through parentLine or parentTransaction) comes back
        // to this same pair, the answer is taken as true instead of recursing again.
        if(obj == recursive) return true;
        recursive = obj;
        // The finally block resets recursive on every return path, so the next call starts with no
        // guard in place.
        try {
            TransLineTax another = (TransLineTax)obj;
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
            // Parent line and parent transaction take part in equality, and they are the links
            // through which the recursion guard can be reached.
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
            return true;
        } finally
            { recursive = null; }
    }

    /**
     * XORs the hash codes of most compared properties. It leaves out parentLine and
     * parentTransaction, which is still consistent with equals, because equal objects agree on
     * every property hashed here.
     */
    public int hashCode()
    {
        int hash = 0;
        // Boolean hashes are 1231 for true and 1237 for false.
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
        // Because the hashes are combined by XOR, equal values cancel out: detailNumber 3 and
        // taxNumber 3 each hash to 3, and 3 ^ 3 = 0.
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
        // A dotted name is split at its first dot. "endData.store.companyCode" reads "endData"
        // here, then asks that object for "store.companyCode".
        int i = name.indexOf('.');
        if(i >= 0) {
            Object obj = getValue(name.substring(0, i));
            // If the first segment is not IData, the full dotted name falls through to the
            // superclass lookup.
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
        }
        // Names not matched above, and unresolved dotted names, are handed to the superclass.
        return super.getValue(name);
    }

    // ITransLine

    /**
     *  Flatten the bean.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // The before pass, the line's own record and the after pass run in that order.
        // flattenLinesImpl has an empty body, so only flattenImpl adds anything.
        flattenLinesImpl(
            posts,
            header,
            root,
            true);
        flattenImpl(
            posts,
            header,
            root);
        flattenLinesImpl(
            posts,
            header,
            root,
            false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // A fresh record is built on every flatten call.
        TxnTaxesData _dTxnTaxes = new TxnTaxesData();

        // primary key values
        _dTxnTaxes.companyCode = (String)header.getValue("endData.store.companyCode");
        // The key combines company, store, till and transaction number from the header with this
        // line's detail number.
        _dTxnTaxes.detailNumber = getDetailNumber();
        _dTxnTaxes.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnTaxes.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The header returns the transaction number as an object, and unwrapInteger converts it
        // for the key field.
        _dTxnTaxes.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        // action
        _dTxnTaxes._action = header.action();
        _dTxnTaxes._opaqueData = null;

        // save
        _dTxnTaxes = (TxnTaxesData)addToPosts(posts, _dTxnTaxes);

        // fields
        _dTxnTaxes.amount = getTax() == null ? ScaledNumber.ZERO : getTax().scaledNumberValue();
        _dTxnTaxes.rate = getRate();
        _dTxnTaxes.taxDate = getCreationTimestamp();
        _dTxnTaxes.taxRuleCode = getTaxRule() == null ? null : getTaxRule().getCode();
        _dTxnTaxes.taxRuleName = getTaxRule() == null ? null : getTaxRule().getName();
        _dTxnTaxes.valueTaxable = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    }

    /**
     * Hook called by flatten before and after the line record, with before set to true and then
     * false. Its body is empty.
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
        // A change event is fired only when the value actually changes and listeners are
        // registered, so setting 5 over 5 fires nothing.
        if(_oldValue != value &&hasListeners())
            firePropertyChange("taxNumber", new Short(_oldValue), new Short(value));
    }

    public String toString()
    {
        // Lists the same properties as hashCode, without parentLine and parentTransaction.
        return "TransLineTax:"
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
