/*
 * Describes a recorded system check: device id, operator code, check type and timestamp. It also
 * holds entered and measured weights as IWeight, a pass flag with a double tolerance, and stored
 * and calculated checksums.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;
import java.math.BigInteger;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface ISysCheck extends IData
{
    /**
     * getCheckType returns an int, and these two constants are the only check types defined here.
     */
    public static final int SYS_CHECK_TYPE_UNKNOWN    = 0;

    public static final int SYS_CHECK_TYPE_CHECK_WEIGH = 42001;
    
    public void setDeviceId( BigDecimal value );
    
    public BigDecimal getDeviceId();
    
    public void setOperatorCode( String value );
    
    public String getOperatorCode();
    
    public void setCheckType( int value );
    
    public int getCheckType();
    
    public void setTimestamp( LocalTimestamp value );
    
    public LocalTimestamp getTimestamp();
    
     public void setEnteredWeight( IWeight value );
    
    public IWeight getEnteredWeight();
    
    public void setMeasuredWeight( IWeight value );
    
    public IWeight getMeasuredWeight();
    
    public void setPassed( boolean pass );
    
    public boolean getPassed();
    
    public void setTolerance( double tolerance );
    
    public double getTolerance();

    /**
     * The checksums are BigInteger objects, so compare stored and calculated values with equals,
     * not ==.
     */
    public void setStoredChecksum( BigInteger value );
    
    public BigInteger getStoredChecksum();
    
    public void setCalculatedChecksum( BigInteger value );
    
    public BigInteger getCalculatedChecksum();
}
