/*
 * Declares a hot card list data bean, extending IData and ICloneable, as get/set pairs. It holds a
 * pan and issue number, with account number, bank code, card issuer and source details plus
 * created and modified dates.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * interface to the HotCardList Bean
 */

public interface IHotCardList extends IData, ICloneable
{

    public abstract Object clone();

    public abstract String getPan();

    public abstract void setPan(String pan);

    public abstract int getIssueNumber();

    public abstract void setIssueNumber(int issueNumber);

    public abstract BigDecimal getId();

    public abstract void setId(BigDecimal id);

    public abstract String getAccountNo();

    public abstract void setAccountNo(String accountNo);

    public abstract String getBankCode();

    public abstract void setBankCode(String bankCode);

    /**
     * The source is held twice, once as an int constant and once as a String.
     */
    public abstract int getSourceConst();

    public abstract void setSourceConst(int sourceConst);

    public abstract String getSource();

    public abstract void setSource(String source);

    public abstract String getCardIssuer();

    public abstract void setCardIssuer(String cardIssuer);

    /**
     * Created and modified dates are Strings, not date types, so their format depends on whoever
     * sets them.
     */
    public abstract void setModifiedDate(String modifiedDate);

    public abstract String getModifiedDate();

    public abstract void setCreatedDate(String createdDate);

    public abstract String getCreatedDate();

}
