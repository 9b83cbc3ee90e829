/*
 * Finds or captures the customer of a transaction. getFirstCustomer returns the first customer
 * info line already on the transaction. Failing that, it calls getCapturedCustomerAs, which reads
 * a customer number from the keyboard, looks the customer up and picks an address, and then
 * getFirstCustomer adds the new line. backupCustomer removes every customer info line. The support
 * objects used are fetched by name from posEngine on each call.
 */
package uk.co.calvanex.beanstore.addresslookup;

import java.util.Vector;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.address.IAddressOwnerIdLookup;
import uk.co.calvanex.beanstore.customer.CustomerInfo;
import uk.co.calvanex.beanstore.customer.ICustomer;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.beanstore.customer.ICustomerLookup;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "CustomerSupport" support object: captures the customer of a transaction (the cashier keys
 * the customer number, "CustomerLookup" gives the customer and "AddressOwnerIdLookup" its
 * addresses) and finds the customer line already on it.
 */
public class CustomerSupport extends PosSupport implements ICustomerSupport
{
    /** Takes the customer lines off the transaction, so that the customer is captured again. */
    public void backupCustomer(ITransaction transaction) throws PosException
    {
        // This is the transaction's live item line vector, so removing from it changes the
        // transaction itself.
        Vector lines = ((ITransactionBase)transaction).getItemLines(false);
        // Walks from the end so that a removal does not shift elements still to be checked; a null
        // vector starts at -1 and skips the loop.
        for (int i = lines == null ? -1 : lines.size() - 1; i >= 0; i--)
            if (lines.elementAt(i) instanceof ICustomerInfo)
                lines.removeElementAt(i);
    }

    /**
     * Captures the customer: the number keyed (Esc gives up), the customer of that number and
     * its address of the type and sub-type given (e.g. "C" customer, "H" home; else its first).
     * Null when there is no such customer.
     */
    public ICustomerInfo getCapturedCustomerAs(ITransactionBase transaction, String type, String addressType) throws PosException
    {
        // Prompts with "EnterCustomer". No input, or a key other than Enter, aborts with
        // PosUserAbort, whereas an unknown customer number returns null.
        IInput in = posEngine.getInput("EnterCustomer", "Keyboard", "%q", false, null);
        if (in == null || !in.sourceName().equals("Keyboard.Enter"))
            throw new PosUserAbort();
        // The keyed text is trimmed before the lookup.
        ICustomer customer = ((ICustomerLookup)posEngine.getSupportObject("CustomerLookup")).fetchEqual(in.stringValue().trim());
        if (customer == null)
            return null;
        IAddress[] addresses = ((IAddressOwnerIdLookup)posEngine.getSupportObject("AddressOwnerIdLookup")).fetchByOwnerId(customer.getCustomerID());
        // The first address is the fallback when no address has both the wanted type and sub-type;
        // with no addresses at all, the address stays null.
        IAddress address = addresses != null && addresses.length > 0 ? addresses[0] : null;
        for (int i = 0; addresses != null && i < addresses.length; i++)
        {
            IAddress a = addresses[i];
            // An address matches only when it has both a type and a sub-type and both equal the
            // arguments; the first match wins.
            if (a.getAddressType() != null && type.equals(a.getAddressType().getAddressType())
                && a.getAddressSubType() != null && addressType.equals(a.getAddressSubType().getAddressSubType()))
            {
                address = a;
                break;
            }
        }
        // The line is made by the "PostFactory" support object and is not added to the transaction
        // here; getFirstCustomer adds it.
        CustomerInfo info = ((IPostFactory)posEngine.getSupportObject("PostFactory")).newCustomerInfo();
        info.setCustomer(customer);
        info.setAddress(address);
        info.setTitle(customer.getTitle());
        info.setInitials(customer.getInitials());
        info.setQuantitySold(1);
        return info;
    }

    /**
     * The first customer line of the transaction; with none, the customer is captured and added
     * to it (null when no customer was found).
     */
    public ICustomerInfo getFirstCustomer(ITransaction transaction, String type, String addressType) throws PosException
    {
        ITransactionBase trans = (ITransactionBase)transaction;
        Vector lines = trans.getItemLines(false);
        // Returns the first customer line found, so any later ones are ignored.
        for (int i = 0; lines != null && i < lines.size(); i++)
            if (lines.elementAt(i) instanceof ICustomerInfo)
                return (ICustomerInfo)lines.elementAt(i);
        ICustomerInfo customer = getCapturedCustomerAs(trans, type, addressType);
        // Only a found customer is added; null is returned as is and the transaction is left
        // unchanged.
        if (customer != null)
            trans.addInfoLine(customer);
        return customer;
    }
}
