/*
 * Holds the header fields of one till transaction, keyed by company code, store code, till id and
 * transaction number. Detail records are fetched on demand through the ITransactionLookup passed
 * to the constructor. Header values are fixed at construction except status, destination id and
 * gross value, and a status change is also written through the lookup. Most line collections are
 * loaded on first request and cached, so later calls return the same array. forceTaxCodeTaxRate
 * and resetForceTaxCodeTaxRate work as a pair: the first fills in missing tax codes and rates on
 * the cached sales lines, and the second restores them afterwards.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class Transaction implements ITransaction
{

	// class variables
	private String storeCode;
	private String companyCode;
	private String tillId;
	private int txnNumber;
	private int origTxnNumber;
	private String origTillNr;
	private String origOrguCode;
	private int txnType;
	private String status;
	private String operator;
	private String operatorName;
	private String tradingDate;
	private String startTime;
	private BigDecimal valueGross;
	private BigDecimal value;
	private BigDecimal taxValue;
	private BigDecimal orguId;
	private BigDecimal orguTypeId;
	private BigDecimal companyId;
	private boolean voided;
	private String loyaltyCardNumber;
	private int pickupNumber = -32768;
	private int state;
	private String sourceSystem;
	private String orgTypeName;
	private String salesPersonCode;
	private String realTradingDate;
	private int guestCount;
	private BigDecimal reasonTypeId;
	private BigDecimal reasonId;
	private String reasonTypeCode;
	private String reasonCode;
	private String destId;
	/**
	 * The transient modifier keeps this out of Java serialization. Every lazy getter, setStatus
	 * and setSession goes through it.
	 */
	private transient ITransactionLookup transactionLookup;
	/**
	 * getSalesLines and getAccountPayments share this flag and both fill detailLines, so whichever
	 * runs first does the only sales-line query.
	 */
	private boolean detailsLoaded = false;
	private ISalesLine[] detailLines = null;
	/**
	 * This field has no loaded flag; null alone means not yet fetched.
	 */
	private ISalesDiscount[] lineDiscounts = null;
	private boolean discountsLoaded = false;
	private ISalesDiscount[] discountLines = null;
	private boolean goodwillLoaded = false;
	private IGoodwillLine[] goodwillLines = null;
	private boolean mediaLinesLoaded = false;
	private IMediaLine[] mediaLines = null;
	private boolean tipLinesLoaded = false;
	private ISalesLine[] tipLines = null;
	private boolean taxMethodsLoaded = false;
	private ITransTax[] taxMethods = null;
	private boolean accountPaymentsLoaded = false;
	private IAccountPaymentLine[] accountPayments = null;
	private IMediaLine[] accountMediaLines = null;
	private boolean trainingMode = false;
	private long earnPoints;
	private long bonusPoints;
	private long promotionPoints;
	private BigDecimal loyaltyValue;
	/**
	 * Row 0 marks lines whose tax code was forced and row 1 marks lines whose tax rate was forced,
	 * with one column per entry of detailLines. The field is null when nothing is waiting to be
	 * undone.
	 */
	private boolean[][] forcedFlags;

	public Transaction(ITransactionLookup l, String companyCode, String storeCode,
			String tillId, int txnNumber, int txnType, String status,
			String operator, String tradingDate, String startTime, BigDecimal value,
			boolean voided, BigDecimal orguId, BigDecimal companyId,
			BigDecimal taxValue, String loyaltyCardNumber, int pickupNumber,
			BigDecimal orguTypeId, boolean trainingMode, int state,
			String sourceSystem, String orgTypeName, String salesPersonCode,
			String realTradingDate, int guestCount, String operatorName, String destId,
			int origTxnNumber, String origTillNr, String origOrguCode, BigDecimal valueGross,
			BigDecimal reasonTypeId, BigDecimal reasonId, String reasonTypeCode, String reasonCode,
			long earnPoints, long bonusPoints, long promotionPoints,
			BigDecimal loyaltyValue) {
		
		this.companyId = companyId;
		this.companyCode = companyCode;
		this.orguId = orguId;
		this.storeCode = storeCode;
		this.tillId = tillId;
		this.txnNumber = txnNumber;
		this.txnType = txnType;
		this.status = status;
		this.operator = operator;
		this.tradingDate = tradingDate;
		this.startTime = startTime;
		this.transactionLookup = l;
		this.value = value;
		this.voided = voided;
		this.taxValue = taxValue;
		this.loyaltyCardNumber = loyaltyCardNumber;
		this.pickupNumber = pickupNumber;
		this.orguTypeId = orguTypeId;
		this.trainingMode = trainingMode;
		this.state = state;
		this.sourceSystem = sourceSystem;
		this.orgTypeName = orgTypeName;
		this.salesPersonCode = salesPersonCode;
		this.realTradingDate = realTradingDate;
		this.guestCount = guestCount;
		this.operatorName = operatorName;
		this.destId = destId;
		this.origTxnNumber = origTxnNumber;
		this.origTillNr = origTillNr;
		this.origOrguCode = origOrguCode;
		this.valueGross = valueGross;
		this.reasonTypeId = reasonTypeId;
		this.reasonId = reasonId;
		this.reasonTypeCode = reasonTypeCode;
		this.reasonCode = reasonCode;
		this.earnPoints = earnPoints;
		this.bonusPoints = bonusPoints;
		this.promotionPoints = promotionPoints;
		this.loyaltyValue = loyaltyValue;

	}

	public String getStoreCode() {
		return this.storeCode;
	}

	public String getCompanyCode() {
		return this.companyCode;
	}

	public String getTillId() {
		return this.tillId;
	}

	public BigDecimal getOrguTypeId() {
		return this.orguTypeId;
	}

	/**
	 * Not cached: each call queries the lookup by till id.
	 */
	public String[] getDeviceGroups() throws SQLException {
		return transactionLookup.getDeviceGroups(this.tillId);
	}

	public int getTxnNumber() {
		return this.txnNumber;
	}

	public int getOrigionalTransactionNumber() {
		return this.origTxnNumber;
	}

	public String getOrigionalTillNumber() {
		return this.origTillNr;
	}

	public String getOrigionalOrguCode() {
		return this.origOrguCode;
	}

	public int getTxnType() {
		return this.txnType;
	}

	public IMediaLine[] getMediaLines() throws SQLException {
		// The flag is set before the lookup runs. If the query throws, the flag stays true and
		// mediaLines stays null, so later calls return null without retrying. The same order is
		// used in the other flag-guarded getters.
		if (!mediaLinesLoaded) {
			this.mediaLinesLoaded = true;
			this.mediaLines = this.transactionLookup.getMediaLines(this.companyCode, this.storeCode,
					this.tillId, this.txnNumber);
		}
		return this.mediaLines;
	}

	public String getOperatorCode() {
		return this.operator;
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTradingDate() {
		return this.tradingDate;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public BigDecimal getValueGross() {
		return this.valueGross;
	}

	public BigDecimal getValue() {
		return this.value;
	}

	public boolean getVoided() {
		return this.voided;
	}

	public int getPickupNumber() {
		return this.pickupNumber;
	}

	public String getSalesPersonCode() {
		return this.salesPersonCode;
	}

	public ITransTax[] getTaxMethods() throws SQLException {
		if (!taxMethodsLoaded) {
			taxMethodsLoaded = true;
			this.taxMethods = this.transactionLookup.getTaxMethods(this.companyCode, this.storeCode,
					this.orguId, this.companyId, this.tillId, this.txnNumber);
		}
		return this.taxMethods;
	}

	public ISalesLine[] getTipLines() throws SQLException {
		if (!tipLinesLoaded) {
			tipLinesLoaded = true;
			this.tipLines = this.transactionLookup.getTipLines(this.companyCode, this.storeCode,
					this.orguId, this.companyId, this.tillId, this.txnNumber);
		}
		return tipLines;
	}

	/**
	 * Not cached, so every call runs a fresh lookup.
	 */
	public ITxnTimeClockEventRecord getTimeClockEvent() throws SQLException {
		ITxnTimeClockEventRecord ttce = transactionLookup.getTxnTimeClockEvent(
				this.companyCode, this.storeCode, this.tillId, this.txnNumber);
		return ttce;
	}

	public String getRealTradingDate() {
		return this.realTradingDate;
	}

	public int getGuestCount() {
		return this.guestCount;
	}

	/**
	 * Equality is decided by getKeyString alone, so two transactions with the same company, store,
	 * till and number are equal even if status or value differ. This works against any
	 * ITransaction implementation.
	 */
	public boolean equals(Object that) {
		if ((that != null) && (that instanceof ITransaction)) {
			return this.getKeyString().equals(((ITransaction) that).getKeyString());
		}
		return false;
	}

	/**
	 * The in-memory status changes before the lookup write. If that write throws SQLException,
	 * this object still reports the new status.
	 */
	public void setStatus(String status) throws SQLException {
		this.status = status;
		this.transactionLookup.setStatus(this, status);
		return;
	}

	/**
	 * The session is not stored here; it is passed straight to the lookup together with this
	 * transaction.
	 */
	public void setSession(ISession s) throws SQLException {
		this.transactionLookup.setSession(this, s);
	}

	public String getLoyaltyCardNumber() {
		return this.loyaltyCardNumber;
	}

	public BigDecimal getOrguId() {
		return this.orguId;
	}

	public IGoodwillLine[] getGoodwillLines() throws SQLException {
		if (!goodwillLoaded) {
			goodwillLoaded = true;
			this.goodwillLines = transactionLookup.getGoodwillLines(this.companyCode,
					this.storeCode, this.orguId, this.companyId, this.tillId,
					this.txnNumber);
		}
		return goodwillLines;
	}

	public ISalesLine[] getSalesLines() throws SQLException {
		if (!detailsLoaded) {
			detailsLoaded = true;
			this.detailLines = this.transactionLookup.getSalesLines(this.companyCode, this.storeCode,
					this.orguId, this.companyId, this.tillId, this.txnNumber);
		}
		return detailLines;
	}

	/**
	 * As a side effect, this loads the sales lines into the shared detailLines cache. It then
	 * returns the result of the lookup's no-argument getAccountPaymentLines, not anything cached
	 * in this object.
	 */
	public IAccountMediaLine[] getAccountPayments() throws SQLException {
		if (!detailsLoaded) {
			detailsLoaded = true;
			detailLines = this.transactionLookup.getSalesLines(this.companyCode, this.storeCode,
					this.orguId, this.companyId, this.tillId, this.txnNumber);
		}
		return this.transactionLookup.getAccountPaymentLines();
	}

	/**
	 * Always returns null.
	 */
	public String getLastLogonTime() throws SQLException {
		return null;
	}

	/**
	 * Fills the mediaLines cache under the same flag as getMediaLines, then returns the lookup's
	 * no-argument getAccountMediaLines result.
	 */
	public IAccountMediaLine[] getAccountMediaLines() throws SQLException {
		if (!mediaLinesLoaded) {
			mediaLinesLoaded = true;
			this.mediaLines = this.transactionLookup.getMediaLines(this.companyCode, this.storeCode,
					this.tillId, this.txnNumber);
		}
		return this.transactionLookup.getAccountMediaLines();
	}

	public ISalesDiscount[] getLineDiscounts() throws SQLException {
		// Because the cache test is a null check, a null result from the lookup is queried again
		// on the next call.
		if (this.lineDiscounts == null) {
			this.lineDiscounts = this.transactionLookup.getLineDiscounts(this.companyCode,
					this.storeCode, this.orguId, companyId, this.tillId,
					this.txnNumber);
		}
		return this.lineDiscounts;
	}

	public ISalesDiscount[] getSalesDiscounts() throws SQLException {
		if (!discountsLoaded) {
			discountsLoaded = true;
			this.discountLines = this.transactionLookup.getSalesDiscounts(this.companyCode,
					this.storeCode, this.orguId, companyId, this.tillId,
					this.txnNumber);
		}
		return discountLines;
	}

	public int getState() {
		return this.state;
	}

	public String getSourceSystem() {
		return this.sourceSystem;
	}

	public String getOrgTypeName() {
		return this.orgTypeName;
	}

	/**
	 * Builds the identity used by equals. For example, company A, store B, till C and number 5
	 * give "Transaction companyCode=A storeCode=B Till=C TxnNumber=5".
	 */
	public String getKeyString() {
		String s = "Transaction";
		s = s + " companyCode=" + this.companyCode;
		s = s + " storeCode=" + this.storeCode;
		s = s + " Till=" + this.tillId;
		s = s + " TxnNumber=" + this.txnNumber;
		return s;
	}

	/**
	 * Adds header fields to the key fields for logging. Destination id, reason, points and loyalty
	 * value are not included.
	 */
	public String toString() {
		String s = "Transaction";
		s = s + " companyCode=" + this.companyCode;
		s = s + " storeCode=" + this.storeCode;
		s = s + " Till=" + this.tillId;
		s = s + " TxnNumber=" + this.txnNumber;
		s = s + " OrigTxnNumber=" + this.origTxnNumber;
		s = s + " txnType=" + this.txnType;
		s = s + " status=" + this.status;
		s = s + " operator=" + this.operator;
		s = s + " tradingDate=" + this.tradingDate;
		s = s + " startTime=" + this.startTime;
		s = s + " value=" + this.value;
		s = s + " tax value=" + this.taxValue;
		s = s + " orguId=" + this.orguId;
		s = s + " orguTypeId=" + this.orguTypeId;
		s = s + " voided=" + this.voided;
		s = s + " loyaltyCardNumber=" + this.loyaltyCardNumber;
		s = s + " pickupNumber=" + this.pickupNumber;
		s = s + " state=" + this.state;
		s = s + " sourceSystem=" + this.sourceSystem;
		s = s + " OrgTypeName=" + this.orgTypeName;
		s = s + " salesPersonCode=" + this.salesPersonCode;
		s = s + " realTradingDate=" + this.realTradingDate;
		s = s + " guestCount=" + this.guestCount;
		s = s + " operatorName=" + this.operatorName;
		s = s + " valueGross=" + this.valueGross;
		return s;
	}

	/**
	 * Uses only storeCode. Transactions that are equal by key string share a store code and so
	 * share a hash, while all transactions from one store also share one.
	 */
	public int hashCode() {
		return this.storeCode.hashCode();
	}

	public BigDecimal getCompanyId() {
		return this.companyId;
	}

	public BigDecimal getTaxValue() {
		return this.taxValue;
	}

	public boolean getTrainingMode() {
		return this.trainingMode;
	}
	
	public BigDecimal getReasonTypeId() {
		return reasonTypeId;
	}
	
	public BigDecimal getReasonId() {
		return reasonId;
	}
	
	public String getReasonTypeCode() {
		return reasonTypeCode;
	}
	
	public String getReasonCode() {
		return reasonCode;
	}
	
	public long getEarnPoints() {
		return earnPoints;
	}
	
	public long getBonusPoints() {
		return bonusPoints;
	}
	
	public long getPromotionPoints() {
		return promotionPoints;
	}
	
	public BigDecimal getLoyaltyValue() {
		return loyaltyValue;
	}

	public String getDestId() {
		return destId;
	}
	
	public void setDestId(String destId) {
		this.destId = destId;
	}
	
	public void setValueGross(BigDecimal valueGross) {
		this.valueGross = valueGross;
	}
	
	/**
	 * Not cached; txnDetailNumber selects which detail line's deposits are returned.
	 */
	public IDepositLine[] getDepositLines(int txnDetailNumber) throws SQLException {
		return transactionLookup.getDepositLines(this.companyCode, this.storeCode,
				this.tillId, this.txnNumber, txnDetailNumber);
	}

	/**
	 * The query uses the original-transaction fields instead of this transaction's own key, and
	 * the result is not cached.
	 */
	public ITransaction getOriginalTransaction() throws SQLException {
		return transactionLookup.getTransaction(this.companyCode, 
				this.origOrguCode, this.origTillNr, this.origTxnNumber);
	}

	public void forceTaxCodeTaxRate() {
		// Calling this twice without a reset rebuilds the flags. The second pass finds no nulls,
		// so every flag is false and a later reset restores nothing.
		forcedFlags = new boolean[2][this.detailLines.length];
		for (int i=0;i<this.detailLines.length;i++) {
			forcedFlags[1][i] = forcedFlags[0][i] = false;
			if (this.detailLines[i].getTaxCode() == null) {
				this.detailLines[i].setTaxCode("?");
				forcedFlags[0][i] = true;
			}
			if (this.detailLines[i].getTaxRate() == null) {
				this.detailLines[i].setTaxRate(new BigDecimal("0"));
				forcedFlags[1][i] = true;
			}
		}
	}


	/**
	 * Puts null back only where forcedFlags records a forced value, so tax codes and rates that
	 * were set before forcing are left alone.
	 */
	public void resetForceTaxCodeTaxRate() {
		// nothing to undo when no values were forced
		if (forcedFlags == null || forcedFlags.length == 0)
			return;
		for (int i=0;i<this.detailLines.length;i++) {
			if (this.forcedFlags[0][i])
				this.detailLines[i].setTaxCode(null);
			if (this.forcedFlags[1][i])
				this.detailLines[i].setTaxRate(null);
		}
		// Clearing the flags makes a second reset return early.
		forcedFlags = null;
	}

}
