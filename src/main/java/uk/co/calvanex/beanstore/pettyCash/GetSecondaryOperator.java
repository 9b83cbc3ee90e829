/*
 * Reads an operator code through the inherited input flow, checks it against the "OperatorLookup"
 * support object and stores the operator found on the transaction. validateInputValue keeps the
 * lookup result in secondaryOperator, and storeInputValue writes that field. Storing therefore
 * relies on validation having just run for the same input.
 */
package uk.co.calvanex.beanstore.pettyCash;

import uk.co.calvanex.beanstore.posbase.GetInputValue;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IOperatorLookup;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The server a charge-tip payout is for: the operator code keyed is kept on the transaction as
 * "SecondaryOperator" (ChargeTipPayout pays that operator); an unknown code is refused. With no
 * transaction open, an empty sale holds it.
 */
public class GetSecondaryOperator extends GetInputValue {

    protected IOperatorLookup operatorLookup = null;
    protected IOperator secondaryOperator = null;

    @Override
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);
        operatorLookup = (IOperatorLookup) posEngine.getSupportObject("OperatorLookup");
    }

    @Override
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {
        // A posted transaction is finished, so it is replaced just as a missing one is. The
        // engine's current transaction is dropped before the new sale is added, which leaves that
        // sale as the one the input is stored on.
        if (transaction == null || transaction.isPosted()) {
            transaction = postFactory.newTransactionSale();
            posEngine.destroyTransaction();
            posEngine.addTransaction(transaction);
        }
        return super.doInteraction(data, transaction);
    }

    /**
     * The code must be an operator's.
     */
    @Override
    public boolean validateInputValue(String inputValue) {
        if (!super.validateInputValue(inputValue)) {
            return false;
        }
        try {
            // The code is trimmed, so spaces keyed around it are ignored. A lookup error is
            // treated the same as an unknown code.
            secondaryOperator = operatorLookup.fetchEqual(inputValue.trim());
        } catch (PosException pe) {
            secondaryOperator = null;
        }
        if (secondaryOperator == null) {
            messageBox.showMessage("InvalidOperator", null, "Error", 32);
            return false;
        }
        return true;
    }

    @Override
    public void storeInputValue(String inputValue, ITransaction transaction) {
        // Writes the operator found by the last validation; the input text itself is not stored.
        transaction.setValue("SecondaryOperator", secondaryOperator);
    }
}
