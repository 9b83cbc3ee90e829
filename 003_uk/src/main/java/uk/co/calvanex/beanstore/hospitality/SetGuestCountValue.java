/*
 * Sets the guest count on a dining order from a configured propertyValue or from the number typed
 * at the POS. The order is the transaction itself when it is a dining order, otherwise the one
 * held in its orderReference value. With no order nothing changes and 1 is returned.
 */
package uk.co.calvanex.beanstore.hospitality;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

public class SetGuestCountValue extends PosPPI
{
    public String propertyName = null;
    /**
     * When set, this fixed value is used instead of the POS input; it must parse as an int, or
     * NumberFormatException leaves doInteraction.
     */
    public String propertyValue = null;
    public String appDataKey = null;

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        ITransactionSaleDining order = null;

        // Update parent order
        if (!(transaction instanceof ITransactionSaleDining))
        {
            order = (ITransactionSaleDining)transaction.getValue("orderReference");
        }
        else
        {
            order = (ITransactionSaleDining)transaction;
        }
        if (order != null)
        {
            //
            // Get a value that has been hard coded
            //
            String val = getPropertyValue();
            int qty = 1;
            if (val == null)
            {
                //
                // get value from POS data object
                //
                if (data == null || data.stringValue().equals(""))
                {
                    messageBox.showMessage("dataNotGuestNumber", null, null, 32);

                    return 0;
                }

                String posInputText = data.stringValue();

                // is it numeric?
                if (posInputText != null && !posInputText.equals(""))
                {
                    try
                    {
                        // Non-numeric input such as "abc" falls back to one guest rather than
                        // failing.
                        qty = Integer.parseInt(posInputText);
                    }
                    catch (Exception e)
                    {
                        qty = 1;
                    }
                }
                else
                {
                    qty = 1;
                }
            }
            else
            {
                qty = Integer.parseInt(val);
            }

            //
            // Set value on the order
            //
            order.setValue("guestCount", String.valueOf(qty));

            //
            // Also set it on the current transaction
            //
            if (!(transaction instanceof ITransactionSaleDining))
            {
                transaction.setValue("guestCount", String.valueOf(qty));
            }
         }

        return 1;
    }

    public String getPropertyName()
    {
        return propertyName;
    }
    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public String getPropertyValue()
    {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue)
    {
        this.propertyValue = propertyValue;
    }

    public long getRevision()
    {
        return determineRevision("$Revision: 1$");
    }

    public String getAppDataKey()
    {
        return appDataKey;
    }

    public void setAppDataKey(String appDataKey)
    {
        this.appDataKey = appDataKey;
    }
}
