/*
 * Declares a card range data bean, extending IData and ICloneable, that describes a span of card
 * numbers from lower to upper and how cards within it are handled. It covers which fields are
 * required, and where the iss, start date, loyalty card type and bank code fields sit by position
 * and length. It also holds pan lengths and type, online authorisation and cashback rules, and
 * links to card type, loyalty and acquirer.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * interface to the Card Range Bean
 */
public interface ICardRange extends IData, ICloneable
{
    /**
     * These three constants are int codes 1, 2 and 3, named for start date formats, matching the
     * int type of the start date format field. YYMM puts the year digits first and MMYY puts the
     * month first.
     */
    static final public int START_DATE_VALIDITY = 1;

    static final public int START_DATE_YYMM = 2;

    static final public int START_DATE_MMYY = 3;

    /**
     * Returns Object, so callers cast the copy back to ICardRange.
     */
    public abstract Object clone();

    /**
     * Both bounds of the range are Strings, not numbers, just as ICardRangeLowerCardNoLookup looks
     * ranges up by a String pan.
     */
    public abstract String getLowerCardNo();

    public abstract void setLowerCardNo(String lowerCardNo);

    public abstract String getUpperCardNo();

    public abstract void setUpperCardNo(String upperCardNo);

    /**
     * Position and length of the iss field. The same position and length pairing recurs for the
     * loyalty card type and the bank code, while the start date has only a position.
     */
    public abstract int getIssPosition();

    public abstract void setIssPosition(int issPosition);

    public abstract int getIssLength();

    public abstract void setIssLength(int issLength);

    /**
     * These four flags cover start date, expiry date, issue number and cvv2, each set on its own.
     */
    public abstract boolean getStartDateRequired();

    public abstract void setStartDateRequired(boolean startDateRequired);

    public abstract boolean getExpiryDateRequired();

    public abstract void setExpiryDateRequired(boolean expiryDateRequired);

    public abstract boolean getIssueNumberRequired();

    public abstract void setIssueNumberRequired(boolean issueNumberRequired);

    public abstract boolean getCvv2Required();

    public abstract void setCvv2Required(boolean cvv2Required);

    public abstract ICardType getCardType();

    public abstract void setCardType(ICardType cardType);

    public abstract int getStartDatePosition();

    public abstract void setStartDatePosition(int startDatePosition);

    public abstract int getStartDateFormat();

    public abstract void setStartDateFormat(int startDateFormat);

    public abstract boolean getCanKeyPan();

    public abstract void setCanKeyPan(boolean canKeyPan);

    public abstract int getRangeLength();

    public abstract void setRangeLength(int rangeLength);

    /**
     * Two separate pan length values, both ints, are kept alongside the overall range length.
     */
    public abstract int getPanLength1();

    public abstract void setPanLength1(int panLength1);

    public abstract int getPanLength2();

    public abstract void setPanLength2(int panLength2);

    public abstract short getPanType();

    public abstract void setPanType(short panType);

    /**
     * Online authorisation is set separately for the sale and for cashback, and cashback also has
     * its own allowed flag.
     */
    public abstract boolean getAuthorisationOnline();

    public abstract void setAuthorisationOnline(boolean authOnline);

    public abstract boolean getCashBackAuthorisationOnline();

    public abstract void setCashBackAuthorisationOnline(
        boolean cashBackAuthOnline);

    public abstract boolean getCashBackAllowed();

    public abstract void setCashBackAllowed(boolean cashBackAllowed);

    public abstract BigDecimal getServiceCodeCheck();

    public abstract void setServiceCodeCheck(BigDecimal serviceCodeCheck);

    public abstract BigDecimal getLoyaltyScheme();

    public abstract void setLoyaltyScheme(BigDecimal loyaltyScheme);

    public abstract int getLoyaltyCardTypePosition();

    public abstract void setLoyaltyCardTypePosition(int loyaltyCardTypePosition);

    public abstract int getLoyaltyCardTypeLength();

    public abstract void setLoyaltyCardTypeLength(int loyaltyCardTypeLength);

    public abstract boolean getBankCodeRequired();

    public abstract void setBankCodeRequired(boolean bankCodeRequired);

    public abstract int getBankCodePosition();

    public abstract void setBankCodePosition(int bankCodePosition);

    public abstract int getBankCodeLength();

    public abstract void setBankCodeLength(int bankCodeLength);

    public abstract BigDecimal getId();

    public abstract void setId(BigDecimal id);

    public abstract boolean getTraining();

    public abstract void setTraining(boolean training);

    public abstract BigDecimal getLoyaltyParamId();

    public abstract void setLoyaltyParamId(BigDecimal loyaltyParamId);

    /**
     * Acquirer id and the two media types are plain ints, unlike the BigDecimal ids used elsewhere
     * in this bean.
     */
    public abstract int getAcquirerId();

    public abstract void setAcquirerId(int acquirerId);
    
    public abstract int getIssGenMediaType();
 
    public abstract void setIssGenMediaType(int issGenMediaType);

    public abstract int getIssMediaType();
 
    public abstract void setIssMediaType(int issMediaType);
}
