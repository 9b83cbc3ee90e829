/*
 * Extends the customer information bean into a transaction line that can be compared, looked up by
 * property name and flattened into posting records. It adds stock, discount, refund, reason, SKU
 * and value properties to the inherited customer fields. Each of these properties has a setter
 * that may fire a property change event to listeners. When flatten is called, child lines from the
 * discounts, linked items and taxes vectors that ask to be posted before the header are flattened
 * first, then four records describing the customer and its address are added, then the remaining
 * child lines. equals walks every property behind a per-instance cycle guard, and hashCode XORs a
 * subset of the same properties.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnAddressData;
import uk.co.calvanex.beanstore.server.TxnCustomerData;
import uk.co.calvanex.beanstore.server.TxnDetailAddressData;
import uk.co.calvanex.beanstore.server.TxnDetailCustomerData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
* A POST representation of a CustomerInfo bean.
*/
public class CustomerInfo
    extends uk.co.calvanex.beanstore.customer.CustomerInfo
    implements ITransLine, ICloneable
{

    /**
     * Serialized form version. If the serializable fields below are added, removed or retyped
     * without changing this value, instances written by the earlier form may no longer read back
     * correctly.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Line-level state kept by this subclass on top of the inherited customer properties. Each
     * field starts as false, null or zero and is read and written in this class only through the
     * accessor pairs further down. Every one of them takes part in equals and getValue.
     */
    protected boolean adjustStock = false;
    protected boolean applyToTransactionTotal = false;
    protected boolean discountable = false;
    protected boolean lineRefund = false;
    /**
     * The currency values stay null until a setter is called. equals treats null as its own state,
     * so a line whose value is null never equals one holding any amount, including zero.
     */
    protected ICurrency nonContributableValue = null;
    protected ICurrency priceDiscountable = null;
    protected IReason reason = null;
    protected ITransLineRefund refundLine = null;
    protected ISku sku = null;
    /**
     * Held as a double and compared in equals with !=, so values must match exactly; for example
     * 1.0 and 0.9999999 make two lines unequal.
     */
    protected double stockQuantity = 0.0;
    protected ICurrency valueLine = null;

    /**
    * Default constructor.
    */
    public CustomerInfo() throws PosException
    {
        // Runs the superclass construction, which is declared to throw PosException. The fields
        // above keep their initial false, null and zero values.
        super();
    }

    /**
    * Copies a CustomerInfo bean.
    */
    public Object clone()
    {
        // Delegates entirely to the superclass clone and adds no copying of its own. How sku,
        // reason, valueLine and the other line fields appear in the copy therefore depends wholly
        // on that call.
        return super.clone();
    }

    /**
     * Holds the object this instance is currently being compared with inside equals. A comparison
     * that loops back through nested properties to the same pair then stops instead of recursing
     * without end. The field is cleared in the finally block of equals, and only one partner is
     * remembered at a time.
     */
    private Object recursive;

    /**
    * Compares this object with the specified object for equality.
    * @param obj object to be compared for equality with this object.
    * @return true if the specified object is equal to this object, or false otherwise.
    */
    public boolean equals(Object obj)
    {
        // Identity short-cut: an instance is always equal to itself, and this path never touches
        // the cycle guard.
        if (obj == this)
        {
            return true;
        } // if
        // Null, unrelated objects and instances of only the superclass all fail this instanceof
        // test on this subclass, so each of them is unequal.
        if (!(obj instanceof CustomerInfo))
        {
            return false;
        } // if
        // Re-entry check: if this object is already part way through comparing against obj, for
        // instance because a nested property's equals leads back here, true is returned. The
        // pending outer comparison then decides the real result from the remaining properties.
        if (obj == recursive)
        {
            return true;
        } // if
        // The guard is set before any property is compared so that nested equals calls can detect
        // the loop.
        this.recursive = obj;
        try
        {
            // Every property below follows one of two patterns. Object values must either both be
            // null or be equal by their own equals, and primitives must match with !=. The first
            // mismatch returns false, and the finally block still clears the guard.
            CustomerInfo another = (CustomerInfo) obj;
            if (this.getAddress() == null)
            {
                if (another.getAddress() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getAddress().equals(another.getAddress()))
                {
                    return false;
                } // if
            } // if
            if (this.getAddressId() == null)
            {
                if (another.getAddressId() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getAddressId().equals(another.getAddressId()))
                {
                    return false;
                } // if
            } // if
            // Boolean flags, some inherited and some declared in this class, are compared
            // directly. A single differing flag makes the lines unequal.
            if (this.getAdjustStock() != another.getAdjustStock())
            {
                return false;
            } // if
            if (this.getApplyToTotal() != another.getApplyToTotal())
            {
                return false;
            } // if
            if (this.getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
            {
                return false;
            } // if
            if (this.getContactByEmail() != another.getContactByEmail())
            {
                return false;
            } // if
            if (this.getContactByFax() != another.getContactByFax())
            {
                return false;
            } // if
            if (this.getContactByMobileTelephone() != another.getContactByMobileTelephone())
            {
                return false;
            } // if
            if (this.getContactByPost() != another.getContactByPost())
            {
                return false;
            } // if
            if (this.getContactByTelephone() != another.getContactByTelephone())
            {
                return false;
            } // if
            if (this.getCreationTimestamp() == null)
            {
                if (another.getCreationTimestamp() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getCreationTimestamp().equals(another.getCreationTimestamp()))
                {
                    return false;
                } // if
            } // if
            // The linked customer is compared with its own equals, so this step compares the whole
            // customer bean and not just a reference or an ID.
            if (this.getCustomer() == null)
            {
                if (another.getCustomer() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getCustomer().equals(another.getCustomer()))
                {
                    return false;
                } // if
            } // if
            if (this.getCustomerAccount() == null)
            {
                if (another.getCustomerAccount() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getCustomerAccount().equals(another.getCustomerAccount()))
                {
                    return false;
                } // if
            } // if
            // detailNumber is a short and sequenceNumber further down is compared the same way.
            // Only an exact numeric match passes.
            if (this.getDetailNumber() != another.getDetailNumber())
            {
                return false;
            } // if
            if (this.getDiscountable() != another.getDiscountable())
            {
                return false;
            } // if
            // Discounts, linked items and taxes are compared with Vector equality, which matches
            // elements pairwise in order. The same child lines held in a different order therefore
            // make two lines unequal.
            if (this.getDiscounts() == null)
            {
                if (another.getDiscounts() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getDiscounts().equals(another.getDiscounts()))
                {
                    return false;
                } // if
            } // if
            if (this.getEndData() == null)
            {
                if (another.getEndData() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getEndData().equals(another.getEndData()))
                {
                    return false;
                } // if
            } // if
            if (this.getFirstName() == null)
            {
                if (another.getFirstName() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getFirstName().equals(another.getFirstName()))
                {
                    return false;
                } // if
            } // if
            if (this.getInformationLineType() != another.getInformationLineType())
            {
                return false;
            } // if
            if (this.getInitials() == null)
            {
                if (another.getInitials() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getInitials().equals(another.getInitials()))
                {
                    return false;
                } // if
            } // if
            if (this.getJunkMailAllowed() != another.getJunkMailAllowed())
            {
                return false;
            } // if
            if (this.getLastName() == null)
            {
                if (another.getLastName() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getLastName().equals(another.getLastName()))
                {
                    return false;
                } // if
            } // if
            if (this.getLineRefund() != another.getLineRefund())
            {
                return false;
            } // if
            if (this.getLinkId() == null)
            {
                if (another.getLinkId() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getLinkId().equals(another.getLinkId()))
                {
                    return false;
                } // if
            } // if
            if (this.getLinkedItems() == null)
            {
                if (another.getLinkedItems() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getLinkedItems().equals(another.getLinkedItems()))
                {
                    return false;
                } // if
            } // if
            if (this.getMiddleName() == null)
            {
                if (another.getMiddleName() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getMiddleName().equals(another.getMiddleName()))
                {
                    return false;
                } // if
            } // if
            if (this.getNonContributableValue() == null)
            {
                if (another.getNonContributableValue() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getNonContributableValue().equals(another.getNonContributableValue()))
                {
                    return false;
                } // if
            } // if
            // The parent links take part in equality, so two otherwise identical lines attached to
            // different parents are unequal. If a parent's equals compares its own lines, the call
            // comes back here and the recursive guard ends the loop.
            if (this.getParent() == null)
            {
                if (another.getParent() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getParent().equals(another.getParent()))
                {
                    return false;
                } // if
            } // if
            if (this.getParentSale() == null)
            {
                if (another.getParentSale() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getParentSale().equals(another.getParentSale()))
                {
                    return false;
                } // if
            } // if
            if (this.getParentTender() == null)
            {
                if (another.getParentTender() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getParentTender().equals(another.getParentTender()))
                {
                    return false;
                } // if
            } // if
            if (this.getParentTransaction() == null)
            {
                if (another.getParentTransaction() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getParentTransaction().equals(another.getParentTransaction()))
                {
                    return false;
                } // if
            } // if
            if (this.getPriceDiscountable() == null)
            {
                if (another.getPriceDiscountable() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getPriceDiscountable().equals(another.getPriceDiscountable()))
                {
                    return false;
                } // if
            } // if
            if (this.getPriceSold() == null)
            {
                if (another.getPriceSold() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getPriceSold().equals(another.getPriceSold()))
                {
                    return false;
                } // if
            } // if
            // quantity is compared as an int, and quantitySold as a double that must match
            // exactly.
            if (this.getQuantity() != another.getQuantity())
            {
                return false;
            } // if
            if (this.getQuantitySold() != another.getQuantitySold())
            {
                return false;
            } // if
            if (this.getReason() == null)
            {
                if (another.getReason() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getReason().equals(another.getReason()))
                {
                    return false;
                } // if
            } // if
            // refundLine counts for equality but is left out of hashCode. That is allowed because
            // a hash may use fewer properties than equals.
            if (this.getRefundLine() == null)
            {
                if (another.getRefundLine() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getRefundLine().equals(another.getRefundLine()))
                {
                    return false;
                } // if
            } // if
            if (this.getSearchName() == null)
            {
                if (another.getSearchName() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getSearchName().equals(another.getSearchName()))
                {
                    return false;
                } // if
            } // if
            if (this.getSearchPostalRef() == null)
            {
                if (another.getSearchPostalRef() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getSearchPostalRef().equals(another.getSearchPostalRef()))
                {
                    return false;
                } // if
            } // if
            // sequenceNumber is also the value flattenImpl writes into every record key, so two
            // lines that differ only here would post under different keys.
            if (this.getSequenceNumber() != another.getSequenceNumber())
            {
                return false;
            } // if
            if (this.getSku() == null)
            {
                if (another.getSku() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getSku().equals(another.getSku()))
                {
                    return false;
                } // if
            } // if
            // stockQuantity is the double declared in this class and must match exactly, like
            // quantitySold.
            if (this.getStockQuantity() != another.getStockQuantity())
            {
                return false;
            } // if
            if (this.getTaxMethod() != another.getTaxMethod())
            {
                return false;
            } // if
            if (this.getTaxable() != another.getTaxable())
            {
                return false;
            } // if
            if (this.getTaxes() == null)
            {
                if (another.getTaxes() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getTaxes().equals(another.getTaxes()))
                {
                    return false;
                } // if
            } // if
            if (this.getTitle() == null)
            {
                if (another.getTitle() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getTitle().equals(another.getTitle()))
                {
                    return false;
                } // if
            } // if
            if (this.getValue() == null)
            {
                if (another.getValue() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getValue().equals(another.getValue()))
                {
                    return false;
                } // if
            } // if
            if (this.getValueDiscountable() == null)
            {
                if (another.getValueDiscountable() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getValueDiscountable().equals(another.getValueDiscountable()))
                {
                    return false;
                } // if
            } // if
            if (this.getValueLine() == null)
            {
                if (another.getValueLine() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getValueLine().equals(another.getValueLine()))
                {
                    return false;
                } // if
            } // if
            if (this.getValueNoDiscounts() == null)
            {
                if (another.getValueNoDiscounts() != null)
                {
                    return false;
                } // if
            }
            else
            {
                if (!this.getValueNoDiscounts().equals(another.getValueNoDiscounts()))
                {
                    return false;
                } // if
            } // if
            // voided is the last property checked. Reaching past it means no property differed.
            if (this.getVoided() != another.getVoided())
            {
                return false;
            } // if
        } // try
        finally
        {
            // Runs on every exit, including each early return of false, so the next equals call
            // starts with no remembered partner.
            this.recursive = null;
        } // finally
        // Reached only when every property above matched or a nested call re-entered through the
        // guard.
        return true;
    }

    /**
    * Returns a hash code value for this object.
    * @return a hash code value for this object.
    */
    public int hashCode()
    {
        // Builds the hash by XOR-ing the hash of each non-null object property and each boxed
        // primitive; a null property adds nothing. Discounts, linked items, taxes, refundLine and
        // the four parent links are left out. Objects that equals accepts still share a hash, but
        // changes to those collections and links never move the value.
        int hash = 0;
        if (this.getAddress() != null)
        {
            hash ^= this.getAddress().hashCode();
        } // if
        if (this.getAddressId() != null)
        {
            hash ^= this.getAddressId().hashCode();
        } // if
        // Boolean.hashCode is 1231 for true and 1237 for false, so each flag always adds a
        // non-zero term. For example, adjustStock true XOR applyToTotal false gives 1231 ^ 1237 =
        // 26 before the next term is folded in.
        hash ^= new Boolean(this.getAdjustStock()).hashCode();
        hash ^= new Boolean(this.getApplyToTotal()).hashCode();
        hash ^= new Boolean(this.getApplyToTransactionTotal()).hashCode();
        hash ^= new Boolean(this.getContactByEmail()).hashCode();
        hash ^= new Boolean(this.getContactByFax()).hashCode();
        hash ^= new Boolean(this.getContactByMobileTelephone()).hashCode();
        hash ^= new Boolean(this.getContactByPost()).hashCode();
        hash ^= new Boolean(this.getContactByTelephone()).hashCode();
        if (this.getCreationTimestamp() != null)
        {
            hash ^= this.getCreationTimestamp().hashCode();
        } // if
        if (this.getCustomer() != null)
        {
            hash ^= this.getCustomer().hashCode();
        } // if
        if (this.getCustomerAccount() != null)
        {
            hash ^= this.getCustomerAccount().hashCode();
        } // if
        // Short and Integer hashes equal their numeric value, so a detailNumber of 3 XORs in 3.
        hash ^= new Short(this.getDetailNumber()).hashCode();
        hash ^= new Boolean(this.getDiscountable()).hashCode();
        if (this.getEndData() != null)
        {
            hash ^= this.getEndData().hashCode();
        } // if
        if (this.getFirstName() != null)
        {
            hash ^= this.getFirstName().hashCode();
        } // if
        hash ^= new Integer(this.getInformationLineType()).hashCode();
        if (this.getInitials() != null)
        {
            hash ^= this.getInitials().hashCode();
        } // if
        hash ^= new Boolean(this.getJunkMailAllowed()).hashCode();
        if (this.getLastName() != null)
        {
            hash ^= this.getLastName().hashCode();
        } // if
        hash ^= new Boolean(this.getLineRefund()).hashCode();
        if (this.getLinkId() != null)
        {
            hash ^= this.getLinkId().hashCode();
        } // if
        if (this.getMiddleName() != null)
        {
            hash ^= this.getMiddleName().hashCode();
        } // if
        if (this.getNonContributableValue() != null)
        {
            hash ^= this.getNonContributableValue().hashCode();
        } // if
        if (this.getPriceDiscountable() != null)
        {
            hash ^= this.getPriceDiscountable().hashCode();
        } // if
        if (this.getPriceSold() != null)
        {
            hash ^= this.getPriceSold().hashCode();
        } // if
        hash ^= new Integer(this.getQuantity()).hashCode();
        // Double.hashCode folds the 64-bit pattern into 32 bits by XOR-ing its high and low
        // halves. A quantitySold of 0.0 therefore contributes 0.
        hash ^= new Double(this.getQuantitySold()).hashCode();
        if (this.getReason() != null)
        {
            hash ^= this.getReason().hashCode();
        } // if
        if (this.getSearchName() != null)
        {
            hash ^= this.getSearchName().hashCode();
        } // if
        if (this.getSearchPostalRef() != null)
        {
            hash ^= this.getSearchPostalRef().hashCode();
        } // if
        hash ^= new Short(this.getSequenceNumber()).hashCode();
        if (this.getSku() != null)
        {
            hash ^= this.getSku().hashCode();
        } // if
        hash ^= new Double(this.getStockQuantity()).hashCode();
        hash ^= new Integer(this.getTaxMethod()).hashCode();
        hash ^= new Boolean(this.getTaxable()).hashCode();
        if (this.getTitle() != null)
        {
            hash ^= this.getTitle().hashCode();
        } // if
        if (this.getValue() != null)
        {
            hash ^= this.getValue().hashCode();
        } // if
        if (this.getValueDiscountable() != null)
        {
            hash ^= this.getValueDiscountable().hashCode();
        } // if
        if (this.getValueLine() != null)
        {
            hash ^= this.getValueLine().hashCode();
        } // if
        if (this.getValueNoDiscounts() != null)
        {
            hash ^= this.getValueNoDiscounts().hashCode();
        } // if
        hash ^= new Boolean(this.getVoided()).hashCode();
        return hash;
    }

    /**
    * Get a value.
    * <p>
    * The property name is an extension of the IData persistence field name, and may include:
    * <ul>
    * <li>persistence fields (a property with that IData persistence name)</li>
    * <li>'.' separator with the property to follow applied to the IData value of the previous property</li>
    * </ul>
    * <p>
    * Unless this object is extended to support additional property names.
    * @param name property name.
    * @return a Java.Lang.Object.
    */
    public Object getValue(String name)
    {
        // A dot splits the name into a head property and a remaining path. Only the first dot is
        // used here, and any later dots are handled by the recursive call on the resolved value.
        int i = name.indexOf('.');
        if (i >= 0)
        {
            // The head is resolved by this same method, so head names from the list below and from
            // the superclass both work. For example, 'address.postCode' reads getAddress() and,
            // when that value is IData, asks it for 'postCode'.
            Object obj = getValue(name.substring(0, i));
            // If the head value is null or not IData, the path cannot continue here. The full
            // dotted name then falls through to the superclass lookup at the end.
            if (obj instanceof IData)
            {
                return ((IData) obj).getValue(name.substring(i + 1));
            } // if
        } // if
        else
        {
            // Plain names are matched one at a time against the property names below. Primitive
            // results are boxed as Boolean, Short, Integer or Double because the method returns
            // Object. A null name would fail earlier at indexOf with NullPointerException.
            if (name.equals("address"))
            {
                return getAddress();
            } // if
            if (name.equals("addressId"))
            {
                return getAddressId();
            } // if
            if (name.equals("adjustStock"))
            {
                return new Boolean(getAdjustStock());
            } // if
            if (name.equals("applyToTotal"))
            {
                return new Boolean(getApplyToTotal());
            } // if
            if (name.equals("applyToTransactionTotal"))
            {
                return new Boolean(getApplyToTransactionTotal());
            } // if
            if (name.equals("contactByEmail"))
            {
                return new Boolean(getContactByEmail());
            } // if
            if (name.equals("contactByFax"))
            {
                return new Boolean(getContactByFax());
            } // if
            if (name.equals("contactByMobileTelephone"))
            {
                return new Boolean(getContactByMobileTelephone());
            } // if
            if (name.equals("contactByPost"))
            {
                return new Boolean(getContactByPost());
            } // if
            if (name.equals("contactByTelephone"))
            {
                return new Boolean(getContactByTelephone());
            } // if
            if (name.equals("creationTimestamp"))
            {
                return getCreationTimestamp();
            } // if
            if (name.equals("customer"))
            {
                return getCustomer();
            } // if
            if (name.equals("customerAccount"))
            {
                return getCustomerAccount();
            } // if
            if (name.equals("detailNumber"))
            {
                return new Short(getDetailNumber());
            } // if
            if (name.equals("discountable"))
            {
                return new Boolean(getDiscountable());
            } // if
            // discounts, linkedItems and taxes return whatever their getters return. This method
            // makes no copy, so a caller that changes the returned Vector works on the same object
            // the getter handed out.
            if (name.equals("discounts"))
            {
                return getDiscounts();
            } // if
            if (name.equals("endData"))
            {
                return getEndData();
            } // if
            if (name.equals("firstName"))
            {
                return getFirstName();
            } // if
            if (name.equals("informationLineType"))
            {
                return new Integer(getInformationLineType());
            } // if
            if (name.equals("initials"))
            {
                return getInitials();
            } // if
            if (name.equals("junkMailAllowed"))
            {
                return new Boolean(getJunkMailAllowed());
            } // if
            if (name.equals("lastName"))
            {
                return getLastName();
            } // if
            if (name.equals("lineRefund"))
            {
                return new Boolean(getLineRefund());
            } // if
            if (name.equals("linkId"))
            {
                return getLinkId();
            } // if
            if (name.equals("linkedItems"))
            {
                return getLinkedItems();
            } // if
            if (name.equals("middleName"))
            {
                return getMiddleName();
            } // if
            if (name.equals("nonContributableValue"))
            {
                return getNonContributableValue();
            } // if
            if (name.equals("parent"))
            {
                return getParent();
            } // if
            if (name.equals("parentSale"))
            {
                return getParentSale();
            } // if
            if (name.equals("parentTender"))
            {
                return getParentTender();
            } // if
            if (name.equals("parentTransaction"))
            {
                return getParentTransaction();
            } // if
            if (name.equals("priceDiscountable"))
            {
                return getPriceDiscountable();
            } // if
            if (name.equals("priceSold"))
            {
                return getPriceSold();
            } // if
            if (name.equals("quantity"))
            {
                return new Integer(getQuantity());
            } // if
            if (name.equals("quantitySold"))
            {
                return new Double(getQuantitySold());
            } // if
            if (name.equals("reason"))
            {
                return getReason();
            } // if
            if (name.equals("refundLine"))
            {
                return getRefundLine();
            } // if
            if (name.equals("searchName"))
            {
                return getSearchName();
            } // if
            if (name.equals("searchPostalRef"))
            {
                return getSearchPostalRef();
            } // if
            if (name.equals("sequenceNumber"))
            {
                return new Short(getSequenceNumber());
            } // if
            if (name.equals("sku"))
            {
                return getSku();
            } // if
            if (name.equals("stockQuantity"))
            {
                return new Double(getStockQuantity());
            } // if
            if (name.equals("taxMethod"))
            {
                return new Integer(getTaxMethod());
            } // if
            if (name.equals("taxable"))
            {
                return new Boolean(getTaxable());
            } // if
            if (name.equals("taxes"))
            {
                return getTaxes();
            } // if
            if (name.equals("title"))
            {
                return getTitle();
            } // if
            // 'value' maps to the inherited no-argument getValue(), which is the line's value
            // property and not this name-based lookup.
            if (name.equals("value"))
            {
                return getValue();
            } // if
            if (name.equals("valueDiscountable"))
            {
                return getValueDiscountable();
            } // if
            if (name.equals("valueLine"))
            {
                return getValueLine();
            } // if
            if (name.equals("valueNoDiscounts"))
            {
                return getValueNoDiscounts();
            } // if
            if (name.equals("voided"))
            {
                return new Boolean(getVoided());
            } // if
        } // if
        // Names not matched above, and dotted names whose head did not resolve to IData, are
        // passed to the superclass with the full name. What comes back for names it also does not
        // know is decided there.
        return super.getValue(name);
    }

    /**
    * Flatten a CustomerInfo bean.
    * @param posts post vector to add representations of this bean.
    * @param header header to link post.
    * @param root root bean to link post.
    */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        // Child lines whose getPostBeforeHeader() is true are flattened before this line's own
        // records and the rest after them. Their records therefore land on either side of the
        // customer and address records in posts, and the three calls must stay in this order.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Adds four records for this line: a customer header, a customer detail, an address header and
     * an address detail. Each record first gets the same key, namely the company code, store code,
     * till number and transaction number read from the transaction's end data, plus this line's
     * sequence number and the transaction's action. The record is then passed to addToPosts, and
     * the remaining fields are written to the object addToPosts returns.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Header
        TxnCustomerData _dTxnCustomer = new TxnCustomerData();
        // The dotted path is resolved by the transaction's getValue, reading the store under
        // endData and then its company code. If the result is not a String, the cast throws
        // ClassCastException.
        _dTxnCustomer.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTxnCustomer.sequenceNumber = getSequenceNumber();
        _dTxnCustomer.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnCustomer.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number arrives as an Object and is converted by
        // FlattenHelper.unwrapInteger before being stored in the key.
        _dTxnCustomer.transactionNumber = FlattenHelper.unwrapInteger(header.getValue(
            "endData.transactionNumber"));
        _dTxnCustomer._action = header.action();
        _dTxnCustomer._opaqueData = null;
        // The local reference is replaced by what addToPosts returns, so every assignment after
        // this line goes to the returned record. Setting a key field after this point would not
        // reach the record's key as passed to addToPosts.
        _dTxnCustomer = (TxnCustomerData) addToPosts(posts, _dTxnCustomer);
        // Other
        _dTxnCustomer.addCustomer = false;
        // Customer fields are copied from the linked customer bean when one is present. With no
        // customer, strings become null and flags become false. This line's own firstName,
        // initials and lastName properties are not used for the record.
        _dTxnCustomer.customerCode = getCustomer() == null
            ? null
            : getCustomer().getCustomerID();
        // customerType, status and subType are written as fixed numbers whatever the line holds.
        // addCustomer and shareWithThirdParty are always false.
        _dTxnCustomer.customerType = 1;
        _dTxnCustomer.firstName = getCustomer() == null
            ? null
            : getCustomer().getFirstName();
        _dTxnCustomer.initials = getCustomer() == null
            ? null
            : getCustomer().getInitials();
        _dTxnCustomer.lastName = getCustomer() == null
            ? null
            : getCustomer().getLastName();
        _dTxnCustomer.promoEmailOK = getCustomer() == null
            ? false
            : getCustomer().getJunkMailAllowed();
        _dTxnCustomer.promoMailOK = getCustomer() == null
            ? false
            : getCustomer().getJunkMailAllowed();
        _dTxnCustomer.promoPhoneOK = getCustomer() == null
            ? false
            : getCustomer().getJunkMailAllowed();
        _dTxnCustomer.promoTextOK = getCustomer() == null
            ? false
            : getCustomer().getJunkMailAllowed();
        // searchName comes from this line rather than from the customer, so it is written even
        // when no customer is linked.
        _dTxnCustomer.searchName = getSearchName();
        _dTxnCustomer.shareWithThirdParty = false;
        _dTxnCustomer.status = 1;
        _dTxnCustomer.subType = 0;
        _dTxnCustomer.taxExemptID = getCustomer() == null
            ? null
            : getCustomer().getTaxExemptID();
        _dTxnCustomer.title = getCustomer() == null
            ? null
            : getCustomer().getTitle();

        // Detail
        TxnDetailCustomerData _dTxnDetailCustomer = new TxnDetailCustomerData();
        _dTxnDetailCustomer.companyCode = (String) header.getValue("endData.store.companyCode");
        // The customer detail always uses detail number 1, whatever this line's own detailNumber
        // property holds.
        _dTxnDetailCustomer.detailNumber = 1;
        _dTxnDetailCustomer.sequenceNumber = getSequenceNumber();
        _dTxnDetailCustomer.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetailCustomer.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnDetailCustomer.transactionNumber = FlattenHelper.unwrapInteger(header.getValue(
            "endData.transactionNumber"));
        _dTxnDetailCustomer._action = header.action();
        _dTxnDetailCustomer._opaqueData = null;
        _dTxnDetailCustomer = (TxnDetailCustomerData) addToPosts(posts, _dTxnDetailCustomer);
        // Set after addToPosts, on the returned record, from quantitySold.
        _dTxnDetailCustomer.quantity = getQuantitySold();

        // Header
        TxnAddressData _dTxnAddress = new TxnAddressData();
        _dTxnAddress.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTxnAddress.sequenceNumber = getSequenceNumber();
        _dTxnAddress.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnAddress.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnAddress.transactionNumber = FlattenHelper.unwrapInteger(header.getValue(
            "endData.transactionNumber"));
        _dTxnAddress._action = header.action();
        _dTxnAddress._opaqueData = null;
        // Address fields are written after addToPosts on the returned record. Each one falls back
        // to null, or 0 for numbers, when the line has no address, so a missing address still
        // yields an address record carrying only keys and the search reference.
        _dTxnAddress = (TxnAddressData) addToPosts(posts, _dTxnAddress);
        // Other
        _dTxnAddress.address1 = getAddress() == null
            ? null
            : getAddress().getAddress1();
        _dTxnAddress.address2 = getAddress() == null
            ? null
            : getAddress().getAddress2();
        _dTxnAddress.address3 = getAddress() == null
            ? null
            : getAddress().getAddress3();
        _dTxnAddress.address4 = getAddress() == null
            ? null
            : getAddress().getAddress4();
        _dTxnAddress.address5 = getAddress() == null
            ? null
            : getAddress().getAddress5();
        _dTxnAddress.email = getAddress() == null
            ? null
            : getAddress().getEmail();
        _dTxnAddress.houseNumber = getAddress() == null
            ? null
            : getAddress().getHouseNumber();
        _dTxnAddress.mobileNumber = getAddress() == null
            ? null
            : getAddress().getMobileNumber();
        // Narrowed to int with a cast, and 0 when there is no address.
        _dTxnAddress.monthsAtAddress = getAddress() == null
            ? 0
            : (int) getAddress().getMonthsAtAddress();
        _dTxnAddress.postCode = getAddress() == null
            ? null
            : getAddress().getPostCode();
        // searchPostalRef is taken from this line, like searchName, so it does not depend on an
        // address being linked.
        _dTxnAddress.searchPostalRef = getSearchPostalRef();
        // Sub type is 0 when the address or its sub type is missing, and otherwise the sub type's
        // getConstant() value. The short-circuit || means getConstant() is never called on a null
        // sub type.
        _dTxnAddress.subType = (getAddress() == null || getAddress().getAddressSubType() == null)
            ? 0
            : getAddress().getAddressSubType().getConstant();
        _dTxnAddress.telephoneNumber = getAddress() == null
            ? null
            : getAddress().getTelephoneNumber();
        _dTxnAddress.telephoneNumber2 = getAddress() == null
            ? null
            : getAddress().getTelephoneNumber2();
        // The address record is linked to its customer record through the sequence number, which
        // is set identically on both headers above.
        _dTxnAddress.txnCustSequenceNumber = getSequenceNumber();

        // Detail
        TxnDetailAddressData _dTxnDetailAddress = new TxnDetailAddressData();
        _dTxnDetailAddress.companyCode = (String) header.getValue("endData.store.companyCode");
        // The address detail also always uses detail number 1, matching the customer detail.
        _dTxnDetailAddress.detailNumber = 1;
        _dTxnDetailAddress.sequenceNumber = getSequenceNumber();
        _dTxnDetailAddress.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetailAddress.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnDetailAddress.transactionNumber = FlattenHelper.unwrapInteger(header.getValue(
            "endData.transactionNumber"));
        _dTxnDetailAddress._action = header.action();
        _dTxnDetailAddress._opaqueData = null;
        _dTxnDetailAddress = (TxnDetailAddressData) addToPosts(posts, _dTxnDetailAddress);
        // Quantity is copied from quantitySold after addToPosts, in the same way as the customer
        // detail.
        _dTxnDetailAddress.quantity = getQuantitySold();
    }

    /**
     * Flattens the child lines held in the discounts, linked items and taxes vectors, in that
     * order, taking only those whose getPostBeforeHeader() equals before. flatten calls this twice
     * with true and then false, so a child whose flag does not change in between is flattened
     * exactly once. Each element is cast to ITransLine, and any other element type throws
     * ClassCastException.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        Vector vector = getDiscounts();
        // A null vector is skipped, and an empty one contributes nothing.
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                ITransLine t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    // The child adds its own records to the same posts vector with the same
                    // transaction and root, so all records of this line and its children end up in
                    // one ordered vector.
                    t.flatten(posts, header, root);
                }// if
            } // while
        } // if
        // The same vector variable is reused for each collection in turn. Each block reads its
        // collection from its own getter before iterating.
        vector = getLinkedItems();
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                ITransLine t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts, header, root);
                }// if
            } // while
        } // if
        vector = getTaxes();
        if (vector != null)
        {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements())
            {
                ITransLine t = (ITransLine) enumeration.nextElement();
                if (t.getPostBeforeHeader() == before)
                {
                    t.flatten(posts, header, root);
                }// if
            } // while
        } // if
    }

    public boolean getAdjustStock()
    {
        return adjustStock;
    }

    /**
     * Boolean setters fire a change only when the value really differs and listeners exist.
     * Setting true twice in a row therefore fires at most once.
     */
    public void setAdjustStock(boolean value)
    {
        boolean _oldValue = adjustStock;
        adjustStock = value;
        if (_oldValue != value && this.hasListeners())
        {
            this.firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
        } // if
    }

    public boolean getApplyToTransactionTotal()
    {
        return applyToTransactionTotal;
    }

    public void setApplyToTransactionTotal(boolean value)
    {
        boolean _oldValue = applyToTransactionTotal;
        applyToTransactionTotal = value;
        if (_oldValue != value && this.hasListeners())
        {
            this.firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
        } // if
    }

    public boolean getDiscountable()
    {
        return discountable;
    }

    public void setDiscountable(boolean value)
    {
        boolean _oldValue = discountable;
        discountable = value;
        if (_oldValue != value && this.hasListeners())
        {
            this.firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
        } // if
    }

    public boolean getLineRefund()
    {
        return lineRefund;
    }

    public void setLineRefund(boolean value)
    {
        boolean _oldValue = lineRefund;
        lineRefund = value;
        if (_oldValue != value && this.hasListeners())
        {
            this.firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
        } // if
    }

    public ICurrency getNonContributableValue()
    {
        return nonContributableValue;
    }

    /**
     * Object-valued setters fire whenever listeners exist, even when the new value equals the old
     * one. This method does no comparison and passes both old and new values to
     * firePropertyChange.
     */
    public void setNonContributableValue(ICurrency value)
    {
        ICurrency _oldValue = nonContributableValue;
        nonContributableValue = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("nonContributableValue", _oldValue, value);
        } // if
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency value)
    {
        ICurrency _oldValue = priceDiscountable;
        priceDiscountable = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("priceDiscountable", _oldValue, value);
        } // if
    }

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason value)
    {
        IReason _oldValue = reason;
        reason = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("reason", _oldValue, value);
        } // if
    }

    public ITransLineRefund getRefundLine()
    {
        return refundLine;
    }

    /**
     * refundLine is stored as given. equals compares it but hashCode leaves it out, so changing it
     * can make two lines unequal without changing their hash.
     */
    public void setRefundLine(ITransLineRefund value)
    {
        ITransLineRefund _oldValue = refundLine;
        refundLine = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("refundLine", _oldValue, value);
        } // if
    }

    public ISku getSku()
    {
        return sku;
    }

    /**
     * sku takes part in equals, hashCode, getValue and toString. Changing it on an instance held
     * in a hash-based collection changes that instance's hash.
     */
    public void setSku(ISku value)
    {
        ISku _oldValue = sku;
        sku = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("sku", _oldValue, value);
        } // if
    }

    public double getStockQuantity()
    {
        return stockQuantity;
    }

    /**
     * Compared with != like the boolean setters, so setting the same number again fires nothing.
     */
    public void setStockQuantity(double value)
    {
        double _oldValue = stockQuantity;
        stockQuantity = value;
        if (_oldValue != value && this.hasListeners())
        {
            this.firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
        } // if
    }

    public ICurrency getValueLine()
    {
        return valueLine;
    }

    /**
     * valueLine is read by equals, hashCode, getValue and toString, so any listener registered
     * here sees changes to a value that affects all four.
     */
    public void setValueLine(ICurrency value)
    {
        ICurrency _oldValue = valueLine;
        valueLine = value;
        if (this.hasListeners())
        {
            this.firePropertyChange("valueLine", _oldValue, value);
        } // if
    }

    /**
    * Returns a string representation of this object; useful for testing and debugging.
    * @return a string representation of this object.
    */
    public String toString()
    {
        // Joins each property as ':name=value', and null objects print as 'null' through string
        // concatenation. Discounts, linked items, taxes, refundLine and the parent links are not
        // included, so the child lines and parents are not printed directly.
        return "CustomerInfo"
            + ":address=" + getAddress()
            + ":addressId=" + getAddressId()
            + ":adjustStock=" + getAdjustStock()
            + ":applyToTotal=" + getApplyToTotal()
            + ":applyToTransactionTotal=" + getApplyToTransactionTotal()
            + ":contactByEmail=" + getContactByEmail()
            + ":contactByFax=" + getContactByFax()
            + ":contactByMobileTelephone=" + getContactByMobileTelephone()
            + ":contactByPost=" + getContactByPost()
            + ":contactByTelephone=" + getContactByTelephone()
            + ":creationTimestamp=" + getCreationTimestamp()
            + ":customer=" + getCustomer()
            + ":customerAccount=" + getCustomerAccount()
            + ":detailNumber=" + getDetailNumber()
            + ":discountable=" + getDiscountable()
            + ":endData=" + getEndData()
            + ":firstName=" + getFirstName()
            + ":informationLineType=" + getInformationLineType()
            + ":initials=" + getInitials()
            + ":junkMailAllowed=" + getJunkMailAllowed()
            + ":lastName=" + getLastName()
            + ":lineRefund=" + getLineRefund()
            + ":linkId=" + getLinkId()
            + ":middleName=" + getMiddleName()
            + ":nonContributableValue=" + getNonContributableValue()
            + ":priceDiscountable=" + getPriceDiscountable()
            + ":priceSold=" + getPriceSold()
            + ":quantity=" + getQuantity()
            + ":quantitySold=" + getQuantitySold()
            + ":reason=" + getReason()
            + ":searchName=" + getSearchName()
            + ":searchPostalRef=" + getSearchPostalRef()
            + ":sequenceNumber=" + getSequenceNumber()
            + ":sku=" + getSku()
            + ":stockQuantity=" + getStockQuantity()
            + ":taxMethod=" + getTaxMethod()
            + ":taxable=" + getTaxable()
            + ":title=" + getTitle()
            + ":value=" + getValue()
            + ":valueDiscountable=" + getValueDiscountable()
            + ":valueLine=" + getValueLine()
            + ":valueNoDiscounts=" + getValueNoDiscounts()
            + ":voided=" + getVoided();

    }

}
