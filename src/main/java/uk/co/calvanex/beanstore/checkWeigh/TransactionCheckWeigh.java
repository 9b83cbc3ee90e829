/*
 * Check-weigh transaction record. The constructor marks the transaction type as CHECK_WEIGH, and
 * the getters expose the weighing, tolerance and checksum results. There are no setters here: the
 * protected fields are filled by subclasses, and this class compares or computes nothing.
 */
package uk.co.calvanex.beanstore.checkWeigh;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCheckWeigh extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    /**
     * Both weights are held as strings, so any units or formatting come from whatever fills them.
     */
    protected String actualWeigh;
    /**
     * The checksum is held twice, as calculated and as stored, each also in a separate hex form.
     * The class does not keep the two forms consistent.
     */
    protected String calculatedChecksum;
    protected String calculatedChecksumHex;
    protected int checkType;
    protected String checkWeigh;
    protected String checkWeighDeviceId;
    protected LocalTimestamp checkWeighTimestamp;
    /**
     * Two separate tolerance doubles. Nothing here derives one from the other.
     */
    protected double checkWeighTolerance;
    protected double checkWeighToleranceValue;
    protected String checkWeighUnit;
    /**
     * Stored as given and not computed from the weights or checksums in this class.
     */
    protected boolean passed;
    protected String storedChecksum;
    protected String storedChecksumHex;

    public TransactionCheckWeigh()
    {
        // Set in the no-argument constructor, so every instance, including one created for
        // loading, carries this transaction type.
        transactionType = ITransactionType.CHECK_WEIGH;
    }

    public String getActualWeigh()
    {
        return actualWeigh;
    }

    public String getCalculatedChecksum()
    {
        return calculatedChecksum;
    }

    public String getCalculatedChecksumHex()
    {
        return calculatedChecksumHex;
    }

    public int getCheckType()
    {
        return checkType;
    }

    public String getCheckWeigh()
    {
        return checkWeigh;
    }

    public String getCheckWeighDeviceId()
    {
        return checkWeighDeviceId;
    }

    public LocalTimestamp getCheckWeighTimestamp()
    {
        return checkWeighTimestamp;
    }

    public double getCheckWeighTolerance()
    {
        return checkWeighTolerance;
    }

    public double getCheckWeighToleranceValue()
    {
        return checkWeighToleranceValue;
    }

    public String getCheckWeighUnit()
    {
        return checkWeighUnit;
    }

    public boolean getPassed()
    {
        return passed;
    }

    public String getStoredChecksum()
    {
        return storedChecksum;
    }

    public String getStoredChecksumHex()
    {
        return storedChecksumHex;
    }
}
