package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Sets the gift receipt flag.
 */
public class FlagToPrintGiftReceipt extends PosPPI {
    private IPosEngine m_posEngine = null;
    /**
     * This is the transaction key the flag is stored under. It is static, so all instances share
     * it.
     */
    private static String m_printReceiptFlag = "printGiftReceipt";

    /**
     * Called to initialize the operator object.
     * 
     * @param posEngine
     *            reference for the current engine
     */
    @Override
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);

        m_posEngine = posEngine;
    }

    /**
     * Called when the operator needs to do its work.
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {

        // flag the transaction to print a gift receipt
        transaction.setValue(m_printReceiptFlag, new Boolean(true));
        // Always returns 1. The flag is set to true here and is never cleared by this operator.
        return 1;
    }
}
