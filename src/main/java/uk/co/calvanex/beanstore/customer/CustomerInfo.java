/*
 * A customer captured on a transaction: names, title and initials, links to the customer and
 * address records, contact preferences, a detail number, a sequence number and a quantity sold.
 * Only address, customer, detail number, initials, quantity sold and title have setters here. Each
 * setter stores the new value first and then fires a property change with the old and the new
 * value, so a listener reading the bean sees the new state. The other properties are read-only in
 * this class and are filled by subclasses.
 */
package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.tranbase.InfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class CustomerInfo extends InfoItem implements ICustomerInfo
{
    private static final long serialVersionUID = 2L;

    /**
     * The linked address object; addressId is a separate key that setAddress does not update.
     */
    protected IAddress address;
    protected String addressId;
    protected boolean contactByEmail;
    protected boolean contactByFax;
    protected boolean contactByMobileTelephone;
    protected boolean contactByPost;
    protected boolean contactByTelephone;
    /**
     * The linked customer record; customerAccount and linkId are separate values that setCustomer
     * leaves as they are.
     */
    protected ICustomer customer;
    protected String customerAccount;
    protected short detailNumber;
    protected String firstName;
    protected String initials;
    protected boolean junkMailAllowed;
    protected String lastName;
    protected String linkId;
    protected String middleName;
    /**
     * A double, so fractional quantities are kept as given.
     */
    protected double quantitySold;
    /**
     * Search forms of the name and the postal reference; nothing here keeps them in step with
     * firstName, lastName or the address.
     */
    protected String searchName;
    protected String searchPostalRef;
    protected short sequenceNumber;
    protected String title;

    public CustomerInfo()
    {
    }

    public IAddress getAddress()
    {
        return address;
    }

    public void setAddress(IAddress address)
    {
        IAddress old = this.address;
        this.address = address;
        firePropertyChange("address", old, address);
    }

    public String getAddressId()
    {
        return addressId;
    }

    public boolean getContactByEmail()
    {
        return contactByEmail;
    }

    public boolean getContactByFax()
    {
        return contactByFax;
    }

    public boolean getContactByMobileTelephone()
    {
        return contactByMobileTelephone;
    }

    public boolean getContactByPost()
    {
        return contactByPost;
    }

    public boolean getContactByTelephone()
    {
        return contactByTelephone;
    }

    public ICustomer getCustomer()
    {
        return customer;
    }

    public void setCustomer(ICustomer customer)
    {
        ICustomer old = this.customer;
        this.customer = customer;
        firePropertyChange("customer", old, customer);
    }

    public String getCustomerAccount()
    {
        return customerAccount;
    }

    public short getDetailNumber()
    {
        return detailNumber;
    }

    public void setDetailNumber(short detailNumber)
    {
        short old = this.detailNumber;
        this.detailNumber = detailNumber;
        // Primitives are boxed so that the change event can carry them as objects.
        firePropertyChange("detailNumber", new Short(old), new Short(detailNumber));
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getInitials()
    {
        return initials;
    }

    public void setInitials(String initials)
    {
        String old = this.initials;
        this.initials = initials;
        firePropertyChange("initials", old, initials);
    }

    public boolean getJunkMailAllowed()
    {
        return junkMailAllowed;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getLinkId()
    {
        return linkId;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public double getQuantitySold()
    {
        return quantitySold;
    }

    public void setQuantitySold(double quantitySold)
    {
        double old = this.quantitySold;
        this.quantitySold = quantitySold;
        // Boxed as Double for the change event, as detailNumber is boxed as Short.
        firePropertyChange("quantitySold", new Double(old), new Double(quantitySold));
    }

    public String getSearchName()
    {
        return searchName;
    }

    public String getSearchPostalRef()
    {
        return searchPostalRef;
    }

    public short getSequenceNumber()
    {
        return sequenceNumber;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
    }
}
