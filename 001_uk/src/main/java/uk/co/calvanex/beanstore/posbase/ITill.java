/*
 * Defines the cloneable configuration record for one till as IData. It has getter and setter pairs
 * for identity, state flags, messages, receipt layout, tax defaults, panel groups and cash limits.
 * Store parameters, device type and the two price bands are held as typed object references. The
 * panel groups and the parent link are held as BigDecimal values. Other lookups in this package
 * fetch tills by till number with store parameters, by Hw identifier, or by store parameters
 * alone.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ITill extends IData, ICloneable {

	/**
	 * clone is redeclared here with an Object result, so a caller must cast the copy back to
	 * ITill.
	 */
	public Object clone();

	/**
	 * The BigDecimal id and the String till number are separate values; ITillLookup.fetchEqual
	 * takes the till number plus store parameters, not this id.
	 */
	public BigDecimal getId();
	public void setId(BigDecimal id);

	public BigDecimal getTillLocation();
	public void setTillLocation(BigDecimal tillLocation);

	public String getTillNumber();
	public void setTillNumber(String tillNumber);

	public String getDescription();
	public void setDescription(String description);

	public String getHwIdentifier();
	public void setHwIdentifier(String hwIdentifier);

	public boolean getTillActive();
	public void setTillActive(boolean tillActive);

	public boolean getTillOpen();
	public void setTillOpen(boolean tillOpen);

	/**
	 * getOperatorAccountability has no matching setter declared, unlike the training mode pair
	 * whose setter follows it.
	 */
	public boolean getTrainingMode();

	public boolean getOperatorAccountability();
	public void setTrainingMode(boolean trainingMode);

	/**
	 * The update sequence number, last exported and last totalled values are plain ints set by
	 * value; the setters for the last two name their argument position.
	 */
	public void setUpdateSequenceNumber(int updateSequenceNumber);
	public int getUpdateSequenceNumber();

	public void setLastExported(int position);
	public int getLastExported();

	public void setLastTotalled(int position);
	public int getLastTotalled();

	public void setTerminalId(String terminalId);
	public String getTerminalId();

	/**
	 * Store parameters are held as a full IStoreParams object, the same type that
	 * ITillLookup.fetchEqual takes together with a till number.
	 */
	public void setStoreParams(IStoreParams param);
	public IStoreParams getStoreParams();

	public BigDecimal getCacheVersion();
	public void setCacheVersion(BigDecimal cacheVersion);

	public IDeviceType getDeviceType();
	public void setDeviceType(IDeviceType deviceType);

	public void setTradeOnCheckWeightFailure(boolean tradeOnCheckWeightFailure);
	public boolean getTradeOnCheckWeightFailure();

	public ICurrency getDefaultFloat();
	public void setDefaultFloat(ICurrency defaultFloat);

	public ICurrency getFloatLimit();
	public void setFloatLimit(ICurrency floatLimit);

	// Member GETTERS and SETTERS

	public void setParentId(BigDecimal parentId);
	public BigDecimal getParentId();

	/**
	 * Four display message strings, for secured, between-transaction, marquee and progress text,
	 * are each stored on their own.
	 */
	public String getSecuredMessage();
	public void setSecuredMessage(String secMessage);

	public String getBetweenTxnsMessage();
	public void setBetweenTxnsMessage(String message);

	public String getMarqueeMessage();
	public void setMarqueeMessage(String message);

	public String getProgressMessage();
	public void setProgressMessage(String message);

	public String getOperatorCode();
	public void setOperatorCode(String operatorCode);

	public boolean getAutoLogon();
	public void setAutoLogon(boolean autoLogon);

	public int getLogoffPeriod();
	public void setLogoffPeriod(int logoffPeriod);

	/**
	 * The key group and the hot key panel group are BigDecimal, while the soft key panel group is
	 * an int.
	 */
	public BigDecimal getKeyGroup();
	public void setKeyGroup(BigDecimal keyGroup);

	/**
	 * Customer and staff price bands are separate IPriceBand references, so a till can hold a
	 * different band for each.
	 */
	public IPriceBand getCustomerPriceBand();
	public void setCustomerPriceBand(IPriceBand customerPriceBand);

	public IPriceBand getStaffPriceBand();
	public void setStaffPriceBand(IPriceBand staffPriceBand);

	public boolean getSuspendByRef();
	public void setSuspendByRef(boolean suspendByRef);

	public String getSalesPersonPrefix();
	public void setSalesPersonPrefix(String salesPersonPrefix);

	public boolean getReceiptHdrBold();
	public void setReceiptHdrBold(boolean receiptHdrBold);

	public boolean getReceiptHdrDoubleHeight();
	public void setReceiptHdrDoubleHeight(boolean receiptHdrDoubleHeight);

	public boolean getReceiptHdrDoubleWidth();
	public void setReceiptHdrDoubleWidth(boolean receiptHdrDoubleWidth);

	public boolean getReceiptFtrBold();
	public void setReceiptFtrBold(boolean receiptFtrBold);

	public boolean getReceiptFtrDoubleHeight();
	public void setReceiptFtrDoubleHeight(boolean receiptFtrDoubleHeight);

	public boolean getReceiptFtrDoubleWidth();
	public void setReceiptFtrDoubleWidth(boolean receiptFtrDoubleWidth);

	/**
	 * Besides the single receipt header string there are six numbered header lines; the footer
	 * further down follows the same seven-string layout.
	 */
	public String getReceiptHeader();
	public void setReceiptHeader(String string);

	public String getReceiptHeader1();
	public void setReceiptHeader1(String receiptHeader1);

	public String getReceiptHeader2();
	public void setReceiptHeader2(String receiptHeader2);

	public String getReceiptHeader3();
	public void setReceiptHeader3(String receiptHeader3);

	public String getReceiptHeader4();
	public void setReceiptHeader4(String receiptHeader4);

	public String getReceiptHeader5();
	public void setReceiptHeader5(String receiptHeader5);

	public String getReceiptHeader6();
	public void setReceiptHeader6(String receiptHeader4);

	public String getReceiptFooter();
	public void setReceiptFooter(String receiptFooter);

	public String getReceiptFooter1();
	public void setReceiptFooter1(String receiptFooter1);

	public String getReceiptFooter2();
	public void setReceiptFooter2(String receiptFooter2);

	public String getReceiptFooter3();
	public void setReceiptFooter3(String receiptFooter3);

	public String getReceiptFooter4();
	public void setReceiptFooter4(String receiptFooter4);

	public String getReceiptFooter5();
	public void setReceiptFooter5(String receiptFooter5);

	public String getReceiptFooter6();
	public void setReceiptFooter6(String receiptFooter4);

	/**
	 * The default and Alt tax numbers are shorts, the same type as the tax number on ITaxInfo and
	 * ITaxBreakpoints; the tax group codes further down are Strings.
	 */
	public short getDefaultTaxNr();
	public void setDefaultTaxNr(short defaultTaxNr);

	public short getAltTaxNr();
	public void setAltTaxNr(short altTaxNr);

	public int getSoftKeyPanelGroup();
	public void setSoftKeyPanelGroup(int softKeyPanelGroup);

	public void setHotKeyPanelGroup(BigDecimal hotKeyPanelGroup);
	public BigDecimal getHotKeyPanelGroup();

	public boolean getHasDrawer();
	public void setHasDrawer(boolean hasDrawer);

	public boolean getCanCashBack();
	public void setCanCashBack(boolean canCashBack);

	public boolean getSingleLineMode();
	public void setSingleLineMode(boolean singleLineMode);

	public ICurrency getDrawerChequeLimit();
	public void setDrawerChequeLimit(ICurrency drawerChequeLimit);

	public String getDefaultTaxGroupCode();
	public void setDefaultTaxGroupCode(String defaultTaxGroupCode);

	public String getAltTaxGroupCode();
	public void setAltTaxGroupCode(String altTaxGroupCode);

	public BigDecimal getBestSellersPanelGroupId();
	public void setBestSellersPanelGroupId(BigDecimal bestSellersPanelGroupId);

	public String getDeviceURN();
	public void setDeviceURN(String deviceURN);

	}
