package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Get Account Number
 */
public class GetAccountNumber extends GetInputValue {

    /**
     * Stores the account number
     */
    @Override
    public void storeInputValue(String inputValue, ITransaction transaction) {
        transaction.setValue("AccountNumber", inputValue);
    }

    /**
     * Returns the scanned barcode if present, otherwise the string value input by the Operator
     */
    @Override
    public String getStringValue(IInput data, ITransaction transaction) {
        // A scanned barcode takes precedence over typed input, even when the operator has also
        // typed a value.
        String acctNumber = (String) transaction.getValue("Barcode");

        if (acctNumber != null) {
            return acctNumber;
        }

        return data.stringValue();
    }
}
