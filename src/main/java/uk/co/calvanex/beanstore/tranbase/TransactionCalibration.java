/*
 * A calibration transaction whose only state beyond the common transaction is a reason, which the
 * second constructor sets without a property change.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IReason;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCalibration extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionCalibration()
    {
    }

    public TransactionCalibration(IReason reason)
    {
        this.reason = reason;
    }
}
