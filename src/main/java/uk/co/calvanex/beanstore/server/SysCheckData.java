/*
 * Records one system check on a device: its int type, operator, time and pass flag, with stored
 * and calculated checksums as BigIntegers and entered and measured weights as IWeight values
 * beside a double tolerance.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;
import java.math.BigInteger;
import uk.co.calvanex.beanstore.posbase.IWeight;
import uk.co.calvanex.util.LocalTimestamp;


/**
 * A SYS_CHECK row as posted from the till (the post classes fill it in flatten).
 */
public class SysCheckData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public BigInteger calculatedChecksum;
    public int checkType;
    public BigDecimal deviceId;
    public IWeight enteredWeight;
    public IWeight measuredWeight;
    public String operatorCode;
    public boolean passed;
    public BigInteger storedChecksum;
    public LocalTimestamp timestamp;
    public double tolerance;

    public String serverClass()
    {
        return "SysCheck";
    }
}
