/*
 * Describes store-level and global parameters as getter and setter pairs. It covers identity,
 * trading date and locale, and money amounts as ICurrency. On/off settings are boolean, counts and
 * periods are short or int, and validation settings are IValidationCode objects. The constants
 * give open and close values, three hierarchy modes and a fetch mode. The interface declares no
 * range checks or links between fields, so any such limits sit with implementations and callers.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 *
 * Store/Global Parameters
 */
public interface IStoreParams extends IData
{
    /**
     * OPEN is 1 and CLOSE is 2. A short left at 0 matches neither constant.
     */
    public static final short OPEN = 1;
    public static final short CLOSE = 2;
    /**
     * The hierarchy constants are shorts of the same type that getHierachyMode returns and
     * setHierachyMode takes.
     */
    public static final short HIERACHY_MODE_MERCH = 1;
    public static final short HIERACHY_MODE_DEPT = 2;
    public static final short HIERACHY_MODE_MERCH_DEPT = 3;
    /**
     * This is an int, unlike the short constants above, and its value 1 equals OPEN and
     * HIERACHY_MODE_MERCH. It must not be compared with those constants.
     */
    public static final int FETCH_STOREPARAMS_BY_CODE = 1;
    
    /**
     * The BigDecimal id is the key type that IStoreParamsLookup.fetchEqual takes.
     */
    public abstract BigDecimal getId();

    public abstract void setId(BigDecimal id);

    public abstract String getStoreCode();

    public abstract void setStoreCode(String storeCode);

    /**
     * The trading date uses LocalDate from uk.co.calvanex.util, not from java.time.
     */
    public abstract LocalDate getTradingDate();

    public abstract void setTradingDate(LocalDate tradingDate);

    public abstract String getLocale();

    public abstract void setLocale(String locale);

    /**
     * The money amounts here, including the float, drawer limit, tolerances and unattended limits,
     * are ICurrency objects rather than BigDecimal.
     */
    public abstract ICurrency getDefaultFloat();

    public abstract void setDefaultFloat(ICurrency defaultFloat);

    public abstract ICurrency getDrawerLimit();

    public abstract void setDrawerLimit(ICurrency drawerLimit);

    public abstract ICurrency getReconcileTolerance();

    public abstract void setReconcileTolerance(ICurrency reconcileTolerance);

    public abstract boolean getOperatorAccountability();

    public abstract void setOperatorAccountability(boolean value);

    public abstract boolean getIncludeFloatInReconciliation();

    public abstract void setIncludeFloatInReconciliation(boolean value);

    public abstract boolean getReconcileSafeWhileSessionsOpen();

    public abstract void setReconcileSafeWhileSessionsOpen(boolean value);

    /**
     * The purge day counts are short. The type allows values up to 32767 and also negatives, so
     * any range rule must be applied outside this interface.
     */
    public abstract short getPurgeTransactionDays();

    public abstract void setPurgeTransactionDays(short value);

    public abstract short getPurgeSessionDays();

    public abstract void setPurgeSessionDays(short purgeSessionDays);

    public abstract boolean getMultipleLogons();

    public abstract void setMultipleLogons(boolean multipleLogons);

    public abstract boolean getBlindReconciliation();

    public abstract void setBlindReconciliation(boolean value);

    public abstract boolean getStockByCase();

    public abstract void setStockByCase(boolean value);

    public abstract boolean getForeignCurrency();

    public abstract void setForeignCurrency(boolean value);

    public abstract short getLastDayOfWeek();

    public abstract void setLastDayOfWeek(short value);

    public abstract short getSessionDaysOpen();

    public abstract void setSessionDaysOpen(short value);

    /**
     * There are two minimum code lengths, a general one and one for check digits. Both are short,
     * and the interface declares no order between them.
     */
    public abstract short getMinimumSkuCodeLength();

    public abstract void setMinimumSkuCodeLength(short value);

    public abstract short getMinimumSkuCodeLengthForCheckDigit();

    public abstract void setMinimumSkuCodeLengthForCheckDigit(short value);

    public abstract String getDefaultCheckDigitType();

    public abstract void setDefaultCheckDigitType(String defaultCheckDigitType);

    public abstract boolean getAddNewSkuAtEnd();

    public abstract void setAddNewSkuAtEnd(boolean value);

    public abstract short getUnitOfMeasure();

    public abstract void setUnitOfMeasure(short value);

    public abstract void setBankingDefaultToExpected(boolean value);

    public abstract boolean getBankingDefaultToExpected();

    /**
     * This returns a BigDecimal, so compare versions with compareTo. BigDecimal.equals also
     * compares scale, so 2.0 and 2.00 are not equal under it.
     */
    public abstract BigDecimal getStoreCacheVersion();

    public abstract void setStoreCacheVersion(BigDecimal value);

    public abstract boolean getManualWeighingAllowed();

    public abstract void setManualWeighingAllowed(boolean manualWeighingAllowed);

    /**
     * The password validity, logoff period, retry limits and delays are int values, and this
     * interface states no unit for them.
     */
    public abstract int getPasswordValidity();

    public abstract void setPasswordValidity(int value);

    /**
     * The float entry, session creation and cash cycle settings each hold an IValidationCode
     * object, not a flag or a number.
     */
    public abstract IValidationCode getFloatEntry();

    public abstract void setFloatEntry(IValidationCode validationCode);

    public abstract IValidationCode getSessionCreation();

    public abstract void setSessionCreation(IValidationCode validationCode);

    public abstract boolean getDoAutoReconcile();

    public abstract void setDoAutoReconcile(boolean value);


    /**
     * The safe tolerance is a separate ICurrency from the reconcile tolerance.
     */
    public abstract ICurrency getSafeTolerance();

    public abstract void setSafeTolerance(ICurrency value);

    public abstract IValidationCode getCashCycle();

    public abstract void setCashCycle(IValidationCode value);

    public abstract boolean getHasSelfScan();

    public abstract void setHasSelfScan(boolean value);

    public abstract ICurrency getRefundReplacementTolerance();

    public abstract void setRefundReplacementTolerance(ICurrency value);

    public abstract int getLogoffPeriod();

    public abstract void setLogoffPeriod(int value);

    public abstract boolean getDefaultPolicy();

    public abstract void setDefaultPolicy(boolean value);

    public abstract boolean getForceCardSwipe();

    public abstract void setForceCardSwipe(boolean value);

    public abstract boolean getLogoffSecureTill();

    public abstract void setLogoffSecureTill(boolean value);

    public abstract short getHierachyMode();

    public abstract void setHierachyMode(short value);

    public abstract int getPasswordRetryLimit();

    public abstract void setPasswordRetryLimit(int value);

    /**
     * The self-scan recall and unattended card settings each come as an int delay and an int retry
     * limit.
     */
    public abstract int getSelfScanRecallDelay();

    public abstract  void setSelfScanRecallDelay(int value);

    public abstract int getSelfScanRecallRetryLimit();

    public abstract void setSelfScanRecallRetryLimit(int value);

    public abstract int getUnattendedCardDelay();

    public abstract void setUnattendedCardDelay(int value);

    public abstract int getUnattendedCardRetryLimit();

    public abstract void setUnattendedCardRetryLimit(int value);

    /**
     * There are two unattended limits, one with a PIN and one without, each held as its own
     * ICurrency.
     */
    public abstract ICurrency getUnattendedTxnLimitWithPin();

    public abstract void setUnattendedTxnLimitWithPin(ICurrency value);

    public abstract ICurrency getUnattendedTxnLimitWithoutPin();

    public abstract void setUnattendedTxnLimitWithoutPin(ICurrency value);

    public abstract void setSalesPersonPrefix(String value);

    public abstract String getSalesPersonPrefix();

    public abstract void setAccountAutoUseBal(boolean value );

    public abstract boolean getAccountAutoUseBal();

    public abstract void setPaymentAutoUseBal( boolean value );

    public abstract boolean getPaymentAutoUseBal();
    
    /**
     * getMaxBreak and getMinBreak are separate int fields, and nothing here requires the minimum
     * to be at most the maximum.
     */
    public abstract int getMaxBreak();
    
    public abstract void setMaxBreak( int value );
    
    public abstract int getMinBreak();
    
    public abstract void setMinBreak( int value );
    
    public abstract int getSurveyInterval();
    
    public abstract void setSurveyInterval( int value );
    
    public abstract String getSurveyMessage();
    
    public abstract void setSurveyMessage( String value );
    
    public abstract int getTCDeviation();
    
    public abstract void setTCDeviation( int value );
    
    /**
     * The trade cutoff uses LocalTime from uk.co.calvanex.util.
     */
    public abstract LocalTime getTradeCutoff();
    
    public abstract void setTradeCutoff( LocalTime value );
}
