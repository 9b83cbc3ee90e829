/*
 * Holds a transaction line's stock, pricing, quantity, refund and SKU properties on top of a base
 * line built from a currency value. Each setter stores its value and then notifies property
 * listeners. equals, hashCode, toString and the string-keyed getValue lookup all read through
 * getters, including those inherited from the base class. flatten turns the line into posting
 * records in a fixed order: first the linked lines flagged to post before the header, then a
 * transaction header record built from the owning transaction's values, then the remaining linked
 * lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Extends the base class of the same simple name in the tranbase package; inside this file the
 * unqualified name, including the instanceof test and cast in equals, refers to this subclass.
 */
public class TransLineTotalSavings extends uk.co.calvanex.beanstore.tranbase.TransLineTotalSavings implements
        ITransLine,
        ICloneable
{
    /**
     * Serialization version; changing it makes instances serialized under the current value
     * unreadable.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Primitive properties start false or zero and object properties start null until a setter
     * runs; equals, hashCode and toString treat null as an ordinary value rather than failing on
     * it.
     */
    protected boolean adjustStock = false;
    protected boolean applyToTransactionTotal = false;
    protected boolean discountable = false;
    protected boolean lineRefund = false;
    protected ICurrency nonContributableValue = null;
    protected ICurrency priceDiscountable = null;
    protected ICurrency priceSold = null;
    protected int quantity = 0;
    protected IReason reason = null;
    protected ITransLineRefund refundLine = null;
    protected ISku sku = null;
    protected double stockQuantity = 0.0D;
    protected ICurrency valueDiscountable = null;
    protected ICurrency valueLine = null;
    protected ICurrency valueNoDiscounts = null;

    /**
     * Passes the currency value straight to the base constructor, which may reject it with
     * PosException; none of the fields declared in this class are set here, so they keep their
     * defaults.
     */
    public TransLineTotalSavings(ICurrency value) throws PosException
    {
        super(value);
    }

    /**
     * Delegates entirely to the base clone; no field declared in this class is handled explicitly,
     * so what the copy shares with the original is decided by the base implementation.
     */
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Holds the argument of the equals call currently running on this instance, and is null
     * otherwise; it lets a nested comparison that returns to the same pair end early.
     */
    private Object recursive;

    /**
     * Compares two lines property by property through the getters and stops at the first
     * difference; object properties match when both are null or equal, and primitives match when
     * ==. Linked items, the parents, and the refund line are compared here even though hashCode
     * leaves them out.
     */
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof TransLineTotalSavings))
        {
            return false;
        }
        // If comparing a parent or linked item leads back into this method with the same argument,
        // the pair is taken as equal, so the cycle ends instead of recursing until the stack
        // overflows.
        if (o == recursive)
        {
            return true;
        }
        // Set before any nested equals call so that the guard above can see it; the finally block
        // clears it on every exit path, including each early return of false.
        recursive = o;
        try
        {
            TransLineTotalSavings t;

            t = (TransLineTotalSavings) o;
            if (getAdjustStock() != t.getAdjustStock())
            {
                return false;
            }
            if (getApplyToTotal() != t.getApplyToTotal())
            {
                return false;
            }
            if (getApplyToTransactionTotal() != t.getApplyToTransactionTotal())
            {
                return false;
            }
            // Null-safe pattern repeated for every object property: both null counts as equal, one
            // null counts as different, and otherwise the property's own equals decides.
            if (getCreationTimestamp() == null)
            {
                if (t.getCreationTimestamp() != null)
                {
                    return false;
                }
            } else
            {
                if (!getCreationTimestamp().equals(t.getCreationTimestamp()))
                {
                    return false;
                }
            }
            if (getDiscountable() != t.getDiscountable())
            {
                return false;
            }
            if (getEndData() == null)
            {
                if (t.getEndData() != null)
                {
                    return false;
                }
            } else
            {
                if (!getEndData().equals(t.getEndData()))
                {
                    return false;
                }
            }
            if (getInformationLineType() != t.getInformationLineType())
            {
                return false;
            }
            if (getLineRefund() != t.getLineRefund())
            {
                return false;
            }
            if (getLinkedItems() == null)
            {
                if (t.getLinkedItems() != null)
                {
                    return false;
                }
            } else
            {
                if (!getLinkedItems().equals(t.getLinkedItems()))
                {
                    return false;
                }
            }
            if (getNonContributableValue() == null)
            {
                if (t.getNonContributableValue() != null)
                {
                    return false;
                }
            } else
            {
                if (!getNonContributableValue().equals(t.getNonContributableValue()))
                {
                    return false;
                }
            }
            // Parent references are compared with their own equals, which may call back into this
            // object's equals; that loop is the one the recursive guard cuts short.
            if (getParent() == null)
            {
                if (t.getParent() != null)
                {
                    return false;
                }
            } else
            {
                if (!getParent().equals(t.getParent()))
                {
                    return false;
                }
            }
            if (getParentSale() == null)
            {
                if (t.getParentSale() != null)
                {
                    return false;
                }
            } else
            {
                if (!getParentSale().equals(t.getParentSale()))
                {
                    return false;
                }
            }
            if (getParentTender() == null)
            {
                if (t.getParentTender() != null)
                {
                    return false;
                }
            } else
            {
                if (!getParentTender().equals(t.getParentTender()))
                {
                    return false;
                }
            }
            if (getParentTransaction() == null)
            {
                if (t.getParentTransaction() != null)
                {
                    return false;
                }
            } else
            {
                if (!getParentTransaction().equals(t.getParentTransaction()))
                {
                    return false;
                }
            }
            if (getPriceDiscountable() == null)
            {
                if (t.getPriceDiscountable() != null)
                {
                    return false;
                }
            } else
            {
                if (!getPriceDiscountable().equals(t.getPriceDiscountable()))
                {
                    return false;
                }
            }
            if (getPriceSold() == null)
            {
                if (t.getPriceSold() != null)
                {
                    return false;
                }
            } else
            {
                if (!getPriceSold().equals(t.getPriceSold()))
                {
                    return false;
                }
            }
            if (getQuantity() != t.getQuantity())
            {
                return false;
            }
            if (getReason() == null)
            {
                if (t.getReason() != null)
                {
                    return false;
                }
            } else
            {
                if (!getReason().equals(t.getReason()))
                {
                    return false;
                }
            }
            if (getRefundLine() == null)
            {
                if (t.getRefundLine() != null)
                {
                    return false;
                }
            } else
            {
                if (!getRefundLine().equals(t.getRefundLine()))
                {
                    return false;
                }
            }
            if (getSku() == null)
            {
                if (t.getSku() != null)
                {
                    return false;
                }
            } else
            {
                if (!getSku().equals(t.getSku()))
                {
                    return false;
                }
            }
            // stockQuantity is a double compared with !=, so the two values must match exactly;
            // for example, 0.1 + 0.2 and 0.3 count as different here.
            if (getStockQuantity() != t.getStockQuantity())
            {
                return false;
            }
            if (getTaxMethod() != t.getTaxMethod())
            {
                return false;
            }
            if (getTaxable() != t.getTaxable())
            {
                return false;
            }
            if (getValue() == null)
            {
                if (t.getValue() != null)
                {
                    return false;
                }
            } else
            {
                if (!getValue().equals(t.getValue()))
                {
                    return false;
                }
            }
            if (getValueDiscountable() == null)
            {
                if (t.getValueDiscountable() != null)
                {
                    return false;
                }
            } else
            {
                if (!getValueDiscountable().equals(t.getValueDiscountable()))
                {
                    return false;
                }
            }
            if (getValueLine() == null)
            {
                if (t.getValueLine() != null)
                {
                    return false;
                }
            } else
            {
                if (!getValueLine().equals(t.getValueLine()))
                {
                    return false;
                }
            }
            if (getValueNoDiscounts() == null)
            {
                if (t.getValueNoDiscounts() != null)
                {
                    return false;
                }
            } else
            {
                if (!getValueNoDiscounts().equals(t.getValueNoDiscounts()))
                {
                    return false;
                }
            }
            if (getValueSavings() == null)
            {
                if (t.getValueSavings() != null)
                {
                    return false;
                }
            } else
            {
                if (!getValueSavings().equals(t.getValueSavings()))
                {
                    return false;
                }
            }
            if (getVoided() != t.getVoided())
            {
                return false;
            }

            return true;
        } finally
        {
            recursive = null;
        }
    }

    /**
     * Combines the property hashes with XOR starting from zero, so the order of terms does not
     * matter and null properties add nothing. Boxed booleans hash to 1231 for true and 1237 for
     * false. For example, if every other term were zero, adjustStock true and applyToTotal false
     * would give 1231 ^ 1237 = 26. Only properties that equals also compares are hashed; the
     * parents, linked items and refund line are left out.
     */
    public int hashCode()
    {
        int hash = 0;

        hash = hash ^ ((Boolean) getAdjustStock()).hashCode();
        hash = hash ^ ((Boolean) getApplyToTotal()).hashCode();
        hash = hash ^ ((Boolean) getApplyToTransactionTotal()).hashCode();
        if (getCreationTimestamp() != null)
        {
            hash = hash ^ getCreationTimestamp().hashCode();
        }
        hash = hash ^ ((Boolean) getDiscountable()).hashCode();
        if (getEndData() != null)
        {
            hash = hash ^ getEndData().hashCode();
        }
        // A boxed int hashes to its own value, so an informationLineType of 3 XORs in exactly 3.
        hash = hash ^ ((Integer) getInformationLineType()).hashCode();
        hash = hash ^ ((Boolean) getLineRefund()).hashCode();
        if (getNonContributableValue() != null)
        {
            hash = hash ^ getNonContributableValue().hashCode();
        }
        if (getPriceDiscountable() != null)
        {
            hash = hash ^ getPriceDiscountable().hashCode();
        }
        if (getPriceSold() != null)
        {
            hash = hash ^ getPriceSold().hashCode();
        }
        hash = hash ^ ((Integer) getQuantity()).hashCode();
        if (getReason() != null)
        {
            hash = hash ^ getReason().hashCode();
        }
        if (getSku() != null)
        {
            hash = hash ^ getSku().hashCode();
        }
        hash = hash ^ ((Double) getStockQuantity()).hashCode();
        hash = hash ^ ((Integer) getTaxMethod()).hashCode();
        hash = hash ^ ((Boolean) getTaxable()).hashCode();
        if (getValue() != null)
        {
            hash = hash ^ getValue().hashCode();
        }
        if (getValueDiscountable() != null)
        {
            hash = hash ^ getValueDiscountable().hashCode();
        }
        if (getValueLine() != null)
        {
            hash = hash ^ getValueLine().hashCode();
        }
        if (getValueNoDiscounts() != null)
        {
            hash = hash ^ getValueNoDiscounts().hashCode();
        }
        if (getValueSavings() != null)
        {
            hash = hash ^ getValueSavings().hashCode();
        }
        hash = hash ^ ((Boolean) getVoided()).hashCode();

        return hash;
    }

    /**
     * Resolves a property by name and walks dotted names one segment at a time. For
     * "endData.store.companyCode" the first dot is at index 7, so "endData" is looked up here and,
     * if the result implements IData, "store.companyCode" is passed on to it. If the head resolves
     * to null or to something that is not IData, or if a plain name matches none of the cases, the
     * full name goes to the base class.
     */
    public Object getValue(String fieldname)
    {
        int i;

        i = fieldname.indexOf('.');
        if (i >= 0)
        {
            Object o;

            o = getValue(fieldname.substring(0, i));
            if (o instanceof IData)
            {
                return ((IData) o).getValue(fieldname.substring(i + 1));
            }
        } else
        {
            if (fieldname.equals("adjustStock"))
            {
                // Booleans come back as the shared Boolean constants, and ints and doubles come
                // back as new wrapper objects, so every property is returned as an Object.
                return getAdjustStock() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("applyToTotal"))
            {
                return getApplyToTotal() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("applyToTransactionTotal"))
            {
                return getApplyToTransactionTotal() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("creationTimestamp"))
            {
                return getCreationTimestamp();
            }
            if (fieldname.equals("discountable"))
            {
                return getDiscountable() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("endData"))
            {
                return getEndData();
            }
            if (fieldname.equals("informationLineType"))
            {
                return new Integer(getInformationLineType());
            }
            if (fieldname.equals("lineRefund"))
            {
                return getLineRefund() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("linkedItems"))
            {
                return getLinkedItems();
            }
            if (fieldname.equals("nonContributableValue"))
            {
                return getNonContributableValue();
            }
            if (fieldname.equals("parent"))
            {
                return getParent();
            }
            if (fieldname.equals("parentSale"))
            {
                return getParentSale();
            }
            if (fieldname.equals("parentTender"))
            {
                return getParentTender();
            }
            if (fieldname.equals("parentTransaction"))
            {
                return getParentTransaction();
            }
            if (fieldname.equals("priceDiscountable"))
            {
                return getPriceDiscountable();
            }
            if (fieldname.equals("priceSold"))
            {
                return getPriceSold();
            }
            if (fieldname.equals("quantity"))
            {
                return new Integer(getQuantity());
            }
            if (fieldname.equals("reason"))
            {
                return getReason();
            }
            if (fieldname.equals("refundLine"))
            {
                return getRefundLine();
            }
            if (fieldname.equals("sku"))
            {
                return getSku();
            }
            if (fieldname.equals("stockQuantity"))
            {
                return new Double(getStockQuantity());
            }
            if (fieldname.equals("taxMethod"))
            {
                return new Integer(getTaxMethod());
            }
            if (fieldname.equals("taxable"))
            {
                return getTaxable() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (fieldname.equals("value"))
            {
                return getValue();
            }
            if (fieldname.equals("valueDiscountable"))
            {
                return getValueDiscountable();
            }
            if (fieldname.equals("valueLine"))
            {
                return getValueLine();
            }
            if (fieldname.equals("valueNoDiscounts"))
            {
                return getValueNoDiscounts();
            }
            if (fieldname.equals("valueSavings"))
            {
                return getValueSavings();
            }
            if (fieldname.equals("voided"))
            {
                return getVoided() ? Boolean.TRUE : Boolean.FALSE;
            }
        }

        // Reached for unknown names and for dotted names whose head is not IData; the base class
        // decides what those return.
        return super.getValue(fieldname);
    }

    /**
     * Emits records in a fixed order: linked lines marked to post before the header, then the
     * transaction header record, then the other linked lines. Because each linked line's flag is
     * either true or false, each one is flattened in exactly one of the two passes. This line
     * contributes no record of its own beyond the header.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds a TxnHeaderData from values read off the transaction by dotted path. Strings,
     * timestamps and dates are cast directly, so a value of another type raises ClassCastException
     * while null passes through; integers and booleans are unwrapped through FlattenHelper.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        TxnHeaderData _dTxnHeader;

        _dTxnHeader = new TxnHeaderData();
        // Company, store, till, transaction number, action and opaque data are the only fields
        // filled before addToPosts, so addToPosts receives the record with just these set.
        _dTxnHeader.companyCode = (String) (header.getValue("endData.store.companyCode"));
        _dTxnHeader.storeCode = (String) (header.getValue("endData.store.storeCode"));
        _dTxnHeader.tillNumber = (String) (header.getValue("endData.till.tillNumber"));
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        // From here on, the fields are written to the object addToPosts returns, not to the local
        // one built above; moving any of the following assignments above this call changes what
        // addToPosts receives.
        _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
        _dTxnHeader.customerDesignatorID = (String) (header.getValue("endData.customerDesignatorID"));
        _dTxnHeader.finishDateTime = (LocalTimestamp) (header.getValue("endData.dateTime"));
        _dTxnHeader.operatorOperatorCode = (String) (header.getValue("endData.operator.operatorCode"));
        _dTxnHeader.originalCompanyCode = (String) (header.getValue("endData.originalStore.companyCode"));
        _dTxnHeader.originalDate = (LocalTimestamp) (header.getValue("endData.originalTimestamp"));
        _dTxnHeader.originalStoreCode = (String) (header.getValue("endData.originalStore.storeCode"));
        _dTxnHeader.originalTillID = (String) (header.getValue("endData.originalTill.tillNumber"));
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // The receipt number, seal number, start time and status are read from the transaction
        // itself or from its start data, not from its end data like the fields above.
        _dTxnHeader.receiptNumber = (String) (header.getValue("taxReceiptReferenceNumber"));
        _dTxnHeader.sealNumber = (String) (header.getValue("sealNumber"));
        _dTxnHeader.startDateTime = (LocalTimestamp) (header.getValue("startData.dateTime"));
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.tradingDate = (LocalDate) (header.getValue("endData.tradingDate"));
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    }

    /**
     * Flattens each linked line whose getPostBeforeHeader equals before, in the order the vector
     * enumerates them; when there are no linked items, nothing happens. Each element must be an
     * ITransLine, or the cast throws ClassCastException.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        Vector v;

        v = getLinkedItems();
        if (v != null)
        {
            Enumeration e;

            e = v.elements();
            while (e.hasMoreElements())
            {
                ITransLine t;

                t = (ITransLine) (e.nextElement());
                if (t.getPostBeforeHeader() == before)
                {
                    // Linked lines flatten into the same posts vector with the same header and
                    // root, so any lines linked to them are handled by their own flatten in turn.
                    t.flatten(posts, header, root);
                }
            }
        }
    }

    public boolean getAdjustStock()
    {
        return adjustStock;
    }

    /**
     * Primitive setters fire a property change only when the value actually differs and listeners
     * are registered; the old and new values are boxed for the event.
     */
    public void setAdjustStock(boolean _value)
    {
        boolean _oldValue = adjustStock;
        adjustStock = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(_value));
        }
    }

    /**
     * The flag is stored on its own; applyToTotal, which equals and hashCode also read, comes from
     * the base class and is not touched here.
     */
    public boolean getApplyToTransactionTotal()
    {
        return applyToTransactionTotal;
    }

    public void setApplyToTransactionTotal(boolean _value)
    {
        boolean _oldValue = applyToTransactionTotal;
        applyToTransactionTotal = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(_value));
        }
    }

    public boolean getDiscountable()
    {
        return discountable;
    }

    public void setDiscountable(boolean _value)
    {
        boolean _oldValue = discountable;
        discountable = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(_value));
        }
    }

    public boolean getLineRefund()
    {
        return lineRefund;
    }

    /**
     * Only the flag changes; the refund line object set through setRefundLine is independent of
     * it.
     */
    public void setLineRefund(boolean _value)
    {
        boolean _oldValue = lineRefund;
        lineRefund = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(_value));
        }
    }

    public ICurrency getNonContributableValue()
    {
        return nonContributableValue;
    }

    /**
     * Object-valued setters call firePropertyChange whenever listeners exist, with no comparison
     * of old and new here. The new value is stored first, so listeners that read the getter see
     * it.
     */
    public void setNonContributableValue(ICurrency _value)
    {
        ICurrency _oldValue = nonContributableValue;
        nonContributableValue = _value;
        if (hasListeners())
        {
            firePropertyChange("nonContributableValue", _oldValue, _value);
        }
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency _value)
    {
        ICurrency _oldValue = priceDiscountable;
        priceDiscountable = _value;
        if (hasListeners())
        {
            firePropertyChange("priceDiscountable", _oldValue, _value);
        }
    }

    public ICurrency getPriceSold()
    {
        return priceSold;
    }

    public void setPriceSold(ICurrency _value)
    {
        ICurrency _oldValue = priceSold;
        priceSold = _value;
        if (hasListeners())
        {
            firePropertyChange("priceSold", _oldValue, _value);
        }
    }

    public int getQuantity()
    {
        return quantity;
    }

    /**
     * Accepts any int, including negative values; nothing here ties quantity to stockQuantity or
     * to the price fields.
     */
    public void setQuantity(int _value)
    {
        int _oldValue = quantity;
        quantity = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("quantity", new Integer(_oldValue), new Integer(_value));
        }
    }

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason _value)
    {
        IReason _oldValue = reason;
        reason = _value;
        if (hasListeners())
        {
            firePropertyChange("reason", _oldValue, _value);
        }
    }

    public ITransLineRefund getRefundLine()
    {
        return refundLine;
    }

    /**
     * Stores the refund line reference as given; the lineRefund flag is separate and is not
     * updated by this call.
     */
    public void setRefundLine(ITransLineRefund _value)
    {
        ITransLineRefund _oldValue = refundLine;
        refundLine = _value;
        if (hasListeners())
        {
            firePropertyChange("refundLine", _oldValue, _value);
        }
    }

    public ISku getSku()
    {
        return sku;
    }

    /**
     * Replacing the SKU does not touch priceSold, priceDiscountable or the value fields, so the
     * caller must keep them consistent.
     */
    public void setSku(ISku _value)
    {
        ISku _oldValue = sku;
        sku = _value;
        if (hasListeners())
        {
            firePropertyChange("sku", _oldValue, _value);
        }
    }

    public double getStockQuantity()
    {
        return stockQuantity;
    }

    /**
     * The change check uses != on doubles, so setting NaN over NaN still fires an event, while
     * setting -0.0 over 0.0 fires none.
     */
    public void setStockQuantity(double _value)
    {
        double _oldValue = stockQuantity;
        stockQuantity = _value;
        if ((_oldValue != _value) && hasListeners())
        {
            firePropertyChange("stockQuantity", new Double(_oldValue), new Double(_value));
        }
    }

    public ICurrency getValueDiscountable()
    {
        return valueDiscountable;
    }

    public void setValueDiscountable(ICurrency _value)
    {
        ICurrency _oldValue = valueDiscountable;
        valueDiscountable = _value;
        if (hasListeners())
        {
            firePropertyChange("valueDiscountable", _oldValue, _value);
        }
    }

    public ICurrency getValueLine()
    {
        return valueLine;
    }

    /**
     * Setting valueLine does not recompute valueDiscountable, valueNoDiscounts or the inherited
     * value; each is set independently.
     */
    public void setValueLine(ICurrency _value)
    {
        ICurrency _oldValue = valueLine;
        valueLine = _value;
        if (hasListeners())
        {
            firePropertyChange("valueLine", _oldValue, _value);
        }
    }

    public ICurrency getValueNoDiscounts()
    {
        return valueNoDiscounts;
    }

    public void setValueNoDiscounts(ICurrency _value)
    {
        ICurrency _oldValue = valueNoDiscounts;
        valueNoDiscounts = _value;
        if (hasListeners())
        {
            firePropertyChange("valueNoDiscounts", _oldValue, _value);
        }
    }

    /**
     * Builds one colon-separated line of name=value pairs read through the getters, with null
     * properties printing as "null"; the linked items, parents and refund line are not included.
     */
    public String toString()
    {
        return "TransLineTotalSavings:adjustStock=" + getAdjustStock() + ":applyToTotal=" + getApplyToTotal() + ":applyToTransactionTotal=" + getApplyToTransactionTotal() + ":creationTimestamp=" + getCreationTimestamp() + ":discountable=" + getDiscountable() + ":endData=" + getEndData() + ":informationLineType=" + getInformationLineType() + ":lineRefund=" + getLineRefund() + ":nonContributableValue=" + getNonContributableValue() + ":priceDiscountable=" + getPriceDiscountable() + ":priceSold=" + getPriceSold() + ":quantity=" + getQuantity() + ":reason=" + getReason() + ":sku=" + getSku() + ":stockQuantity=" + getStockQuantity() + ":taxMethod=" + getTaxMethod() + ":taxable=" + getTaxable() + ":value=" + getValue() + ":valueDiscountable=" + getValueDiscountable() + ":valueLine=" + getValueLine() + ":valueNoDiscounts=" + getValueNoDiscounts() + ":valueSavings=" + getValueSavings() + ":voided=" + getVoided();
    }
}
