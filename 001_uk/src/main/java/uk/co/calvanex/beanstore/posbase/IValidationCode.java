/*
 * Describes a cloneable validation code record: BigDecimal ids for the code, its validation type
 * and its organisation, plus a code, a description, a long constant and a sequence number.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IValidationCode extends IData, ICloneable {

    /**
     * These constants share the long type of getValidationCodeConstant, so they compare with it
     * directly.
     */
    public static final long MAKE_DEPOSIT  = 1701;
    public static final long PAY_INVOICE   = 1702;
    public static final long ACC_PAYMENT   = 1703;

    /**
     * clone is redeclared as public and returns Object, so callers cast the copy back to
     * IValidationCode.
     */
    public Object clone();
    public BigDecimal getValidationCodeID();
    public void setValidationCodeID(BigDecimal id);
    public BigDecimal getValidationTypeID();
    public void setValidationTypeID(BigDecimal id);
    public String getValidationCodeCode();
    public void setValidationCodeCode(String code);
    public BigDecimal getOrganisationalID();
    public void setOrganisationalID(BigDecimal id);
    public String getValidationCodeDescription();
    public void setValidationCodeDescription(String desc);
    public long getValidationCodeConstant();
    public void setValidationCodeConstant(long constant);
    public long getValidationSequenceNo();
    public void setValidationSequenceNo(long no);

}
