/*
 * Represents a warranty as a line of a transaction, adding its own flags, amounts, reason and
 * refund link to the warranty data it inherits. Each local setter reports changes to property
 * listeners. equals, hashCode, getValue and toString each read the inherited and local properties
 * together. getValue also resolves dotted paths by handing the rest of the path to nested data
 * objects. flatten turns the line into posting records in a fixed order: first the discount,
 * linked-item and tax lines flagged to post before the header, then this line's own
 * transaction-detail and extended-warranty records, then the remaining child lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.ExtendedWarrantyData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.warranty.IExtendedProductInfoLine;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Extends the warranty class from the warranty package and implements ITransLine so it can be
 * handled as a transaction line. The fields declared below hold line-level state that only this
 * layer reads and writes; every other getter used by equals, hashCode, getValue and toString is
 * inherited.
 */
public class WarrantyInfo extends uk.co.calvanex.beanstore.warranty.WarrantyInfo implements ITransLine, ICloneable
{

    /**
     * Explicit serialization version: changing it makes streams written with the current value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2;

    /**
     * Line-level flags, all false by default; equals and hashCode compare them directly, and each
     * boolean setter fires a property change only when the value actually flips.
     */
    protected boolean adjustStock = false;
    protected boolean applyToTransactionTotal = false;
    protected boolean discountable = false;
    protected boolean lineRefund = false;
    /**
     * Currency amounts start null. equals treats two nulls as equal, hashCode skips a null amount,
     * and flattenImpl posts zero for a null valueLine.
     */
    protected ICurrency nonContributableValue = null;
    protected ICurrency priceDiscountable = null;
    /**
     * Optional reason; when set, flattenImpl copies its reason code, and its reason type if it has
     * one, onto the detail record, leaving both null otherwise.
     */
    protected IReason reason = null;
    /**
     * Link to a refund line; it takes part in equals but not in hashCode or toString.
     */
    protected ITransLineRefund refundLine = null;
    /**
     * Compared with != in equals and hashed through Double, so the exact value counts: 1.0 and
     * 0.9999999 make two lines unequal.
     */
    protected double stockQuantity = 0;
    protected ICurrency valueLine = null;

    /* default constructor */
    public WarrantyInfo() throws PosException
    {
        // Builds a line with every local field at the default declared above.
        super();
    }

    /* partial constructor */
    public WarrantyInfo(LocalDate startDate, int years) throws PosException
    {
        // Only the start date and the number of years are passed on; category, reference and
        // product details are not supplied here.
        super(startDate,years);
    }

    /* partial constructor */
    public WarrantyInfo(LocalDate startDate, int years, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine) throws PosException
    {
        // Category, reference number and product info line go to the superclass; neither a PLU nor
        // a SKU is passed.
        super(startDate,years,category,refNumber,extendedProductInfoLine);
    }

    /* partial constructor */
    public WarrantyInfo(LocalDate startDate, int years, IPlu plu, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine) throws PosException
    {
        // Same as the constructor above, but the warranty is also tied to a PLU.
        super(startDate,years,plu,category,refNumber,extendedProductInfoLine);
    }

    /* partial constructor */
    public WarrantyInfo(LocalDate startDate, int years, ISku sku, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine) throws PosException
    {
        // Same as the category constructor, but tied to a SKU, whose code flattenImpl later copies
        // into the extended warranty record.
        super(startDate,years,sku,category,refNumber,extendedProductInfoLine);
    }

    /* cloneable */
    public Object clone()
    {
        // Returns whatever the superclass clone produces; this override adds no handling of its
        // own for the fields declared in this class.
        return super.clone();
    }

    /**
     * Holds the argument of the equals call in progress. If a nested comparison, such as the
     * parent or linked-item checks below, calls back into equals with that same object, the match
     * is assumed instead of being compared again, which ends the cycle. The finally block clears
     * it, so it holds a value only during a call.
     */
    private Object recursive;

    public boolean equals(Object obj)
    {
        // Identity check first, before any property getter runs.
        if (obj == this)
        {
            return true;
        }

        // Only instances of this class or its subclasses can match; an instance of just the
        // warranty superclass is never equal here.
        if ((obj instanceof WarrantyInfo) == false)
        {
            return false;
        }

        // Re-entry guard: meeting the object already under comparison returns true, so cycles
        // between linked lines end.
        if (obj == recursive)
        {
            return true;
        }

        // Set before any nested equals call so that the guard above can see it.
        recursive = obj;
        try
        {
            // Properties are compared in alphabetical order of name, returning false at the first
            // difference. Reference-typed values use a null-safe equals, where two nulls match and
            // one null does not; primitives use !=.
            WarrantyInfo another = (WarrantyInfo)obj;
            {
                if (getAdjustStock() != another.getAdjustStock())
                {
                    return false;
                }
            }
            {
                if (this.getAgreedWarrantyTerm() == null)
                {
                    if (another.getAgreedWarrantyTerm() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getAgreedWarrantyTerm().equals(another.getAgreedWarrantyTerm()) == false)
                {
                    return false;
                }
            }
            {
                if (getApplyToTotal() != another.getApplyToTotal())
                {
                    return false;
                }
            }
            {
                if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
                {
                    return false;
                }
            }
            {
                if (this.getCategory() == null)
                {
                    if (another.getCategory() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getCategory().equals(another.getCategory()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getCreationTimestamp() == null)
                {
                    if (another.getCreationTimestamp() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getCreationTimestamp().equals(another.getCreationTimestamp()) == false)
                {
                    return false;
                }
            }
            {
                if (getDiscountable() != another.getDiscountable())
                {
                    return false;
                }
            }
            {
                // Vector equality compares elements pairwise in order, so the same discounts held
                // in a different order make the lines unequal.
                if (this.getDiscounts() == null)
                {
                    if (another.getDiscounts() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getDiscounts().equals(another.getDiscounts()) == false)
                {
                    return false;
                }
            }
            {
                // Primitive properties are compared by value with no tolerance.
                if (getDuration() != another.getDuration())
                {
                    return false;
                }
            }
            {
                if (this.getEndData() == null)
                {
                    if (another.getEndData() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getEndData().equals(another.getEndData()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getEndDate() == null)
                {
                    if (another.getEndDate() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getEndDate().equals(another.getEndDate()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getExtendedProductInfoLine() == null)
                {
                    if (another.getExtendedProductInfoLine() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getExtendedProductInfoLine().equals(another.getExtendedProductInfoLine()) == false)
                {
                    return false;
                }
            }
            {
                if (getInformationLineType() != another.getInformationLineType())
                {
                    return false;
                }
            }
            {
                if (getLineRefund() != another.getLineRefund())
                {
                    return false;
                }
            }
            {
                // Linked items, like discounts and taxes, are compared as ordered vectors, and
                // their own equals may lead back here; the recursive guard stops that loop.
                if (this.getLinkedItems() == null)
                {
                    if (another.getLinkedItems() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getLinkedItems().equals(another.getLinkedItems()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getNonContributableValue() == null)
                {
                    if (another.getNonContributableValue() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getNonContributableValue().equals(another.getNonContributableValue()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getOriginalWarrantyTerm() == null)
                {
                    if (another.getOriginalWarrantyTerm() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getOriginalWarrantyTerm().equals(another.getOriginalWarrantyTerm()) == false)
                {
                    return false;
                }
            }
            {
                // Parent references are compared with their own equals, which may reach this line
                // again; the guard above returns true in that case.
                if (this.getParent() == null)
                {
                    if (another.getParent() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getParent().equals(another.getParent()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getParentSale() == null)
                {
                    if (another.getParentSale() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getParentSale().equals(another.getParentSale()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getParentTender() == null)
                {
                    if (another.getParentTender() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getParentTender().equals(another.getParentTender()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getParentTransaction() == null)
                {
                    if (another.getParentTransaction() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getParentTransaction().equals(another.getParentTransaction()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getPlu() == null)
                {
                    if (another.getPlu() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getPlu().equals(another.getPlu()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getPriceDiscountable() == null)
                {
                    if (another.getPriceDiscountable() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getPriceDiscountable().equals(another.getPriceDiscountable()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getPriceSold() == null)
                {
                    if (another.getPriceSold() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getPriceSold().equals(another.getPriceSold()) == false)
                {
                    return false;
                }
            }
            {
                if (getPrintMode() != another.getPrintMode())
                {
                    return false;
                }
            }
            {
                if (getQuantity() != another.getQuantity())
                {
                    return false;
                }
            }
            {
                if (this.getReason() == null)
                {
                    if (another.getReason() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getReason().equals(another.getReason()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getRefNumber() == null)
                {
                    if (another.getRefNumber() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getRefNumber().equals(another.getRefNumber()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getRefundLine() == null)
                {
                    if (another.getRefundLine() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getRefundLine().equals(another.getRefundLine()) == false)
                {
                    return false;
                }
            }
            {
                if (getResidualMonths() != another.getResidualMonths())
                {
                    return false;
                }
            }
            {
                if (this.getSku() == null)
                {
                    if (another.getSku() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getSku().equals(another.getSku()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getStartDate() == null)
                {
                    if (another.getStartDate() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getStartDate().equals(another.getStartDate()) == false)
                {
                    return false;
                }
            }
            {
                // Exact double comparison, so any difference in the stored stock quantity makes
                // the lines unequal.
                if (getStockQuantity() != another.getStockQuantity())
                {
                    return false;
                }
            }
            {
                if (getTaxMethod() != another.getTaxMethod())
                {
                    return false;
                }
            }
            {
                if (getTaxable() != another.getTaxable())
                {
                    return false;
                }
            }
            {
                if (this.getTaxes() == null)
                {
                    if (another.getTaxes() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getTaxes().equals(another.getTaxes()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getValue() == null)
                {
                    if (another.getValue() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getValue().equals(another.getValue()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getValueDiscountable() == null)
                {
                    if (another.getValueDiscountable() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getValueDiscountable().equals(another.getValueDiscountable()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getValueLine() == null)
                {
                    if (another.getValueLine() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getValueLine().equals(another.getValueLine()) == false)
                {
                    return false;
                }
            }
            {
                if (this.getValueNoDiscounts() == null)
                {
                    if (another.getValueNoDiscounts() != null)
                    {
                        return false;
                    }
                }
                else
                if (this.getValueNoDiscounts().equals(another.getValueNoDiscounts()) == false)
                {
                    return false;
                }
            }
            {
                if (getVoided() != another.getVoided())
                {
                    return false;
                }
            }
            {
                if (getWarrantyTermMonths() != another.getWarrantyTermMonths())
                {
                    return false;
                }
            }
            {
                if (getWarrantyTermYears() != another.getWarrantyTermYears())
                {
                    return false;
                }
            }
            {
                if (getYears() != another.getYears())
                {
                    return false;
                }
            }
            // Reached only when every compared property matched.
            return true;
        }
        finally
        {
            // Runs even if a nested equals throws, so a later call never sees a stale guard value.
            recursive = null;
        }
    }

    /**
     * Starts at 0 and XORs in a term for each property. Every hashed property is also compared by
     * equals, but discounts, linked items, taxes, the product info line, the parent links and the
     * refund line are left out. Integers hash to their own value and booleans to 1231 or 1237. For
     * example, duration 3 with adjustStock true gives 3 ^ 1231 = 1228 before the other terms are
     * added.
     */
    public int hashCode()
    {
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false. XOR is order-independent, so
        // the order of the terms below does not change the result.
        hash ^= new Boolean(getAdjustStock()).hashCode();
        // A null reference adds no term, leaving the running hash unchanged.
        if (getAgreedWarrantyTerm() != null)
        {
            hash ^= getAgreedWarrantyTerm().hashCode();
        }
        hash ^= new Boolean(getApplyToTotal()).hashCode();
        hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
        if (getCategory() != null)
        {
            hash ^= getCategory().hashCode();
        }
        if (getCreationTimestamp() != null)
        {
            hash ^= getCreationTimestamp().hashCode();
        }
        hash ^= new Boolean(getDiscountable()).hashCode();
        hash ^= new Integer(getDuration()).hashCode();
        if (getEndData() != null)
        {
            hash ^= getEndData().hashCode();
        }
        if (getEndDate() != null)
        {
            hash ^= getEndDate().hashCode();
        }
        hash ^= new Integer(getInformationLineType()).hashCode();
        hash ^= new Boolean(getLineRefund()).hashCode();
        if (getNonContributableValue() != null)
        {
            hash ^= getNonContributableValue().hashCode();
        }
        if (getOriginalWarrantyTerm() != null)
        {
            hash ^= getOriginalWarrantyTerm().hashCode();
        }
        if (getPlu() != null)
        {
            hash ^= getPlu().hashCode();
        }
        if (getPriceDiscountable() != null)
        {
            hash ^= getPriceDiscountable().hashCode();
        }
        if (getPriceSold() != null)
        {
            hash ^= getPriceSold().hashCode();
        }
        hash ^= new Boolean(getPrintMode()).hashCode();
        hash ^= new Integer(getQuantity()).hashCode();
        if (getReason() != null)
        {
            hash ^= getReason().hashCode();
        }
        if (getRefNumber() != null)
        {
            hash ^= getRefNumber().hashCode();
        }
        hash ^= new Integer(getResidualMonths()).hashCode();
        if (getSku() != null)
        {
            hash ^= getSku().hashCode();
        }
        if (getStartDate() != null)
        {
            hash ^= getStartDate().hashCode();
        }
        // Double.hashCode folds the 64-bit bit pattern of the value into an int.
        hash ^= new Double(getStockQuantity()).hashCode();
        hash ^= new Integer(getTaxMethod()).hashCode();
        hash ^= new Boolean(getTaxable()).hashCode();
        if (getValue() != null)
        {
            hash ^= getValue().hashCode();
        }
        if (getValueDiscountable() != null)
        {
            hash ^= getValueDiscountable().hashCode();
        }
        if (getValueLine() != null)
        {
            hash ^= getValueLine().hashCode();
        }
        if (getValueNoDiscounts() != null)
        {
            hash ^= getValueNoDiscounts().hashCode();
        }
        hash ^= new Boolean(getVoided()).hashCode();
        hash ^= new Integer(getWarrantyTermMonths()).hashCode();
        hash ^= new Integer(getWarrantyTermYears()).hashCode();
        hash ^= new Integer(getYears()).hashCode();
        return hash;
    }

    /**
     * Looks up a property by name, boxing primitives. A dotted name is split at the first dot: the
     * head is resolved here and the rest is passed to the result's own getValue. For example,
     * "endData.detail" looks up "endData", then asks that object for "detail".
     */
    public Object getValue(String name)
    {
        // Index of the first dot, or -1 for a plain property name.
        int i = name.indexOf('.');
        {
            if (i >= 0)
            {
                // Recursive call on the head segment, which may itself resolve a further dotted
                // path.
                Object obj = getValue(name.substring(0,i));
                // If the head resolves to null or to something that is not IData, control falls
                // through to super.getValue with the full dotted name.
                if (obj instanceof IData)
                {
                    IData data = (IData)obj;
                    return data.getValue(name.substring(i + 1));
                }
            }
            else
            {
                // Names are tested in sequence, the first match returns, and primitive values come
                // back as new Boolean, Integer or Double objects.
                if (name.equals("adjustStock")) return new Boolean(getAdjustStock());
                if (name.equals("agreedWarrantyTerm")) return this.getAgreedWarrantyTerm();
                if (name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
                if (name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
                if (name.equals("category")) return this.getCategory();
                if (name.equals("creationTimestamp")) return this.getCreationTimestamp();
                if (name.equals("discountable")) return new Boolean(getDiscountable());
                if (name.equals("discounts")) return this.getDiscounts();
                if (name.equals("duration")) return new Integer(getDuration());
                if (name.equals("endData")) return this.getEndData();
                if (name.equals("endDate")) return this.getEndDate();
                if (name.equals("extendedProductInfoLine")) return this.getExtendedProductInfoLine();
                if (name.equals("informationLineType")) return new Integer(getInformationLineType());
                if (name.equals("lineRefund")) return new Boolean(getLineRefund());
                if (name.equals("linkedItems")) return this.getLinkedItems();
                if (name.equals("nonContributableValue")) return this.getNonContributableValue();
                if (name.equals("originalWarrantyTerm")) return this.getOriginalWarrantyTerm();
                if (name.equals("parent")) return this.getParent();
                if (name.equals("parentSale")) return this.getParentSale();
                if (name.equals("parentTender")) return this.getParentTender();
                if (name.equals("parentTransaction")) return this.getParentTransaction();
                if (name.equals("plu")) return this.getPlu();
                if (name.equals("priceDiscountable")) return this.getPriceDiscountable();
                if (name.equals("priceSold")) return this.getPriceSold();
                if (name.equals("printMode")) return new Boolean(getPrintMode());
                if (name.equals("quantity")) return new Integer(getQuantity());
                if (name.equals("reason")) return this.getReason();
                if (name.equals("refNumber")) return this.getRefNumber();
                if (name.equals("refundLine")) return this.getRefundLine();
                if (name.equals("residualMonths")) return new Integer(getResidualMonths());
                if (name.equals("sku")) return this.getSku();
                if (name.equals("startDate")) return this.getStartDate();
                if (name.equals("stockQuantity")) return new Double(getStockQuantity());
                if (name.equals("taxMethod")) return new Integer(getTaxMethod());
                if (name.equals("taxable")) return new Boolean(getTaxable());
                if (name.equals("taxes")) return this.getTaxes();
                if (name.equals("value")) return this.getValue();
                if (name.equals("valueDiscountable")) return this.getValueDiscountable();
                if (name.equals("valueLine")) return this.getValueLine();
                if (name.equals("valueNoDiscounts")) return this.getValueNoDiscounts();
                if (name.equals("voided")) return new Boolean(getVoided());
                if (name.equals("warrantyTermMonths")) return new Integer(getWarrantyTermMonths());
                if (name.equals("warrantyTermYears")) return new Integer(getWarrantyTermYears());
                if (name.equals("years")) return new Integer(getYears());
            }
            // Plain names not matched above, and dotted names whose head is not IData, are
            // delegated to the superclass.
            return super.getValue(name);
        }
    }

    /**
     * The posting order is fixed: first child lines flagged to post before the header, then this
     * line's detail and warranty records, then the remaining child lines. All three steps append
     * to the same posts vector, so swapping the calls would change the order in which the records
     * reach it.
     */
    public void flatten(java.util.Vector posts, ITransaction header, IData root)
    {
        flattenLinesImpl(posts,header,root,true);
        flattenImpl(posts,header,root);
        flattenLinesImpl(posts,header,root,false);
    }

    /**
     * Builds two records for this line, a transaction detail record and an extended warranty
     * record. Both take the same key from the header and endData: company, store, till,
     * transaction number and detail number.
     */
    private void flattenImpl(java.util.Vector posts, ITransaction header, IData root)
    {
        // Key fields are filled before addToPosts; the other fields are filled after it.
        TxnDetailData _dTxnDetail = new TxnDetailData();

        // Store, till and transaction identifiers come from the header by dotted-path lookup; the
        // String casts require the header to return String values for these paths.
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // Without endData, the detail, level and parent numbers all fall back to 0.
        _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // FlattenHelper converts the boxed transaction number from the header into the record's
        // field.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        // The record carries the header's action, and no opaque data.
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // The returned object replaces the local reference, so every field set below is written to
        // whatever instance addToPosts hands back. The key fields above are in place before the
        // record is handed over.
        _dTxnDetail = (TxnDetailData)addToPosts(posts,_dTxnDetail);

        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
        _dTxnDetail.lineRefund = getLineRefund();
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
        // The price sold comes from the parent sale, not from this line's own priceSold. It is
        // zero when there is no parent sale or the sale has no price.
        _dTxnDetail.priceSold = (getParentSale() == null || (getParentSale().getPriceSold() == null)) ? ScaledNumber.ZERO : getParentSale().getPriceSold().scaledNumberValue();
        // Both reason fields are null when there is no reason; the type alone is also null when
        // the reason has no type.
        _dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || (getReason().getReasonType() == null)) ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode(); 
        // The sale date posted is this line's creation timestamp.
        _dTxnDetail.saleDate = this.getCreationTimestamp();
        // The salesperson code is null when either endData or its salesperson is missing.
        _dTxnDetail.salesPersonCode = (getEndData() == null || (getEndData().getSalesPerson() == null)) ? null : getEndData().getSalesPerson().getCode();
        // Constant line type, written the same for every line this class flattens.
        _dTxnDetail.transLineTypeTransLineType = 8;
        // A null line value is posted as zero.
        _dTxnDetail.valueLine = getValueLine() == null ? ScaledNumber.ZERO : getValueLine().scaledNumberValue();
    
        // Second record for the same line, keyed exactly like the detail record above so the two
        // can be matched.
        uk.co.calvanex.beanstore.server.ExtendedWarrantyData _dExtendedWarranty = new uk.co.calvanex.beanstore.server.ExtendedWarrantyData();

        _dExtendedWarranty.companyCode = (String)header.getValue("endData.store.companyCode");
        _dExtendedWarranty.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
        _dExtendedWarranty.storeCode = (String)header.getValue("endData.store.storeCode");
        _dExtendedWarranty.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dExtendedWarranty.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        _dExtendedWarranty._action = header.action();
        _dExtendedWarranty._opaqueData = null;
        // Same pattern as the detail record: key fields first, then the remaining fields written
        // to the object addToPosts returns.
        _dExtendedWarranty = (ExtendedWarrantyData)addToPosts(posts,_dExtendedWarranty);

        // Product details come from the extended product info line; without it, each of these
        // fields is null and the price is zero.
        _dExtendedWarranty.branchOfPurchase = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getBranchOfPurchase(); 
        _dExtendedWarranty.categoryNumber = getCategory() == null ? null : getCategory().getLevel5ID();
        _dExtendedWarranty.duration = getDuration();
        // The warranty price posted is the product info line's price, not this line's value or
        // valueLine.
        _dExtendedWarranty.price = getExtendedProductInfoLine() == null || (getExtendedProductInfoLine().getPrice() == null) ? ScaledNumber.ZERO : getExtendedProductInfoLine().getPrice().scaledNumberValue();
        _dExtendedWarranty.productMake = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getMake();
        _dExtendedWarranty.productModel = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getModelNo();
        _dExtendedWarranty.purchaseDate = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getPurchaseDate();
        _dExtendedWarranty.receiptNumber = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getReceiptNumber();
        // Reference number, duration and start date are copied from this object without any null
        // substitution.
        _dExtendedWarranty.referenceNumber = getRefNumber();
        _dExtendedWarranty.serialNumber = getExtendedProductInfoLine() == null ? null : getExtendedProductInfoLine().getSerialNo();
        // The SKU code is null when no SKU is set on this warranty.
        _dExtendedWarranty.skuCode = getSku() == null ? null : getSku().getSkuCode(); 
        _dExtendedWarranty.startDate = this.getStartDate();
    }

    /**
     * Walks discounts, then linked items, then taxes, and flattens only the elements whose
     * getPostBeforeHeader equals before. flatten calls it once with true and once with false, so a
     * child whose flag stays the same between the passes is flattened exactly once.
     */
    private void flattenLinesImpl(java.util.Vector posts, ITransaction header, IData root, boolean before)
    {
        Enumeration e;
        java.util.Vector vector;
        vector = getDiscounts();
        // A null collection is skipped; each element must be an ITransLine, or the cast throws
        // ClassCastException.
        if (vector != null)
        {
            for (e = vector.elements(); e.hasMoreElements();)
            {
                ITransLine t = (ITransLine)e.nextElement();
                // The before flag decides the pass: true elements go ahead of this line's own
                // records, false ones after them.
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts,header,root);
                }
            }
        }
        // Linked items are flattened after the discounts in the same pass.
        vector = getLinkedItems();
        if (vector != null)
        {
            for (e = vector.elements(); e.hasMoreElements();)
            {
                ITransLine t = (ITransLine)e.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts,header,root);
                }
            }
        }
        // Taxes come last in each pass.
        vector = getTaxes();
        if (vector != null)
        {
            for (e = vector.elements(); e.hasMoreElements();)
            {
                ITransLine t = (ITransLine)e.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts,header,root);
                }
            }
        }
    }

    /* properties */
    public boolean getAdjustStock()
    {
        // Plain field read; equals, hashCode, getValue and toString all go through this getter.
        return adjustStock;
    }

    public void setAdjustStock(boolean value)
    {
        // The old value is kept so the event can report it; the event fires only when the flag
        // changes and listeners are registered.
        boolean _oldValue = adjustStock;
        adjustStock = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("adjustStock",new Boolean(_oldValue),new Boolean(value));
        }
    }

    public boolean getApplyToTransactionTotal()
    {
        return applyToTransactionTotal;
    }

    public void setApplyToTransactionTotal(boolean value)
    {
        // Same change-only firing rule as adjustStock.
        boolean _oldValue = applyToTransactionTotal;
        applyToTransactionTotal = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("applyToTransactionTotal",new Boolean(_oldValue),new Boolean(value));
        }
    }

    public boolean getDiscountable()
    {
        return discountable;
    }

    public void setDiscountable(boolean value)
    {
        // Same change-only firing rule; the event carries boxed old and new values.
        boolean _oldValue = discountable;
        discountable = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("discountable",new Boolean(_oldValue),new Boolean(value));
        }
    }

    public boolean getLineRefund()
    {
        return lineRefund;
    }

    public void setLineRefund(boolean value)
    {
        // Same change-only firing rule as the other boolean setters.
        boolean _oldValue = lineRefund;
        lineRefund = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("lineRefund",new Boolean(_oldValue),new Boolean(value));
        }
    }

    public ICurrency getNonContributableValue()
    {
        return nonContributableValue;
    }

    public void setNonContributableValue(ICurrency value)
    {
        // Reference setters do no comparison, so setting the same amount again still fires while
        // listeners exist. Whether equal values are filtered out is left to firePropertyChange.
        ICurrency _oldValue = nonContributableValue;
        nonContributableValue = value;
        if (hasListeners())
        {
            firePropertyChange("nonContributableValue",_oldValue,value);
        }
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency value)
    {
        // Same always-fire-with-listeners rule as nonContributableValue.
        ICurrency _oldValue = priceDiscountable;
        priceDiscountable = value;
        if (hasListeners())
        {
            firePropertyChange("priceDiscountable",_oldValue,value);
        }
    }

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason value)
    {
        // Replacing the reason changes the reason code and type that flattenImpl posts.
        IReason _oldValue = reason;
        reason = value;
        if (hasListeners())
        {
            firePropertyChange("reason",_oldValue,value);
        }
    }

    public ITransLineRefund getRefundLine()
    {
        return refundLine;
    }

    public void setRefundLine(ITransLineRefund value)
    {
        // Same always-fire-with-listeners rule; this link is compared in equals but not in
        // hashCode.
        ITransLineRefund _oldValue = refundLine;
        refundLine = value;
        if (hasListeners())
        {
            firePropertyChange("refundLine",_oldValue,value);
        }
    }

    public double getStockQuantity()
    {
        return stockQuantity;
    }

    public void setStockQuantity(double value)
    {
        // Compared with !=, so setting the exact same stock quantity fires nothing.
        double _oldValue = stockQuantity;
        stockQuantity = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("stockQuantity",new Double(_oldValue),new Double(value));
        }
    }

    public ICurrency getValueLine()
    {
        return valueLine;
    }

    public void setValueLine(ICurrency value)
    {
        // The line value set here is what flattenImpl posts, with null posted as zero.
        ICurrency _oldValue = valueLine;
        valueLine = value;
        if (hasListeners())
        {
            firePropertyChange("valueLine",_oldValue,value);
        }
    }

    /* Object toString() */
    public String toString()
    {
        // Colon-separated name=value pairs in alphabetical order. Discounts, linked items, taxes,
        // the product info line, the parent links and the refund line are not printed, so nested
        // lines do not appear in the output.
        return "WarrantyInfo" + ":" + 
            "adjustStock=" + getAdjustStock() + ":" +
            "agreedWarrantyTerm=" + this.getAgreedWarrantyTerm() + ":" +
            "applyToTotal=" + getApplyToTotal() + ":" +
            "applyToTransactionTotal=" + getApplyToTransactionTotal() + ":" +
            "category=" + this.getCategory() + ":" +
            "creationTimestamp=" + this.getCreationTimestamp() + ":" +
            "discountable=" + getDiscountable() + ":" +
            "duration=" + getDuration() + ":" +
            "endData=" + this.getEndData() + ":" +
            "endDate=" + this.getEndDate() + ":" +
            "informationLineType=" + getInformationLineType() + ":" +
            "lineRefund=" + getLineRefund() + ":" +
            "nonContributableValue=" + this.getNonContributableValue() + ":" +
            "originalWarrantyTerm=" + this.getOriginalWarrantyTerm() + ":" +
            "plu=" + this.getPlu() + ":" +
            "priceDiscountable=" + this.getPriceDiscountable() + ":" +
            "priceSold=" + this.getPriceSold() + ":" +
            "printMode=" + getPrintMode() + ":" +
            "quantity=" + getQuantity() + ":" +
            "reason=" + this.getReason() + ":" +
            "refNumber=" + this.getRefNumber() + ":" +
            "residualMonths=" + getResidualMonths() + ":" +
            "sku=" + this.getSku() + ":" +
            "startDate=" + this.getStartDate() + ":" +
            "stockQuantity=" + getStockQuantity() + ":" +
            "taxMethod=" + getTaxMethod() + ":" +
            "taxable=" + getTaxable() + ":" +
            "value=" + this.getValue() + ":" +
            "valueDiscountable=" + this.getValueDiscountable() + ":" +
            "valueLine=" + this.getValueLine() + ":" +
            "valueNoDiscounts=" + this.getValueNoDiscounts() + ":" +
            "voided=" + getVoided() + ":" +
            "warrantyTermMonths=" + getWarrantyTermMonths() + ":" +
            "warrantyTermYears=" + getWarrantyTermYears() + ":" +
            "years=" + getYears();
    }

}
