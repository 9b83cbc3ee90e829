/*
 * Adds to an inherited transaction class value equality, a hash, lookup of properties by name, a
 * status field that raises change events, and flattening into server post records. Flattening runs
 * in a fixed order: first the item and tender lines marked to post before the header, then a
 * header record and a queue record built from values read through getValue(String), then the
 * remaining lines. getValue(String) resolves a dotted path by looking up the first segment and
 * passing the rest to any IData that segment returns, so flattening can read nested store, till
 * and operator data through that one method. equals and hashCode read the same getters, and equals
 * uses a per-instance field to stop endless recursion through linked objects.
 */
package uk.co.calvanex.beanstore.post;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * It implements ITransaction, whose action(), getValue(String) and flatten contracts are what the
 * flattening code below calls on the header it is given.
 */
public class TransactionChargeTipPaidOut
	extends
		uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut
	implements ITransaction, ICloneable
{

	/**
	 * Fixing the value keeps serialized instances readable by later builds for as long as the
	 * serialized fields stay compatible.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Sets no state of its own here; status starts at 0 from its field initializer.
	 */
	public TransactionChargeTipPaidOut()
		throws PosException
	{
	}

	/**
	 * Hands operator and reason to the base constructor; status still starts at 0.
	 */
	public TransactionChargeTipPaidOut(IOperator operator, IReason reason)
		throws PosException
	{
		super(operator, reason);
	}

	/**
	 * Same as the two-argument form, but also passes a description and an override operator up;
	 * both later take part in equals, hashCode and toString.
	 */
	public TransactionChargeTipPaidOut(
		IOperator operator,
		IReason reason,
		String description,
		IOperator overrideOperator)
		throws PosException
	{
		super(operator, reason, description, overrideOperator);
	}

	/**
	 * Delegates wholly to the base class; nothing in this class adjusts the copy afterwards.
	 */
	public Object clone()
	{

		return super.clone();
	}

	// Object currently being compared, guards against endless recursion in equals
	private Object recursive;

	/**
	 * Compares the getter values one property at a time and returns false at the first difference;
	 * object values go through equals and primitive values through !=. Before comparing, it stores
	 * obj in the recursive field, so if a nested comparison reached from one of these getters
	 * calls back into this equals with the same obj, the call answers true instead of looping. The
	 * finally block clears the field on every exit, including early false returns and thrown
	 * exceptions.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		// Because this uses instanceof, an instance of a subclass can compare equal to this object
		// when all the listed properties match.
		if (!(obj instanceof TransactionChargeTipPaidOut))
		{
			return false;
		}
		// Reached only while an outer call on this instance is already comparing against obj;
		// answering true leaves the outcome to that outer comparison.
		if (obj == recursive)
		{
			return true;
		}
		recursive = obj;
		try
		{
			TransactionChargeTipPaidOut another =
				(TransactionChargeTipPaidOut) obj;
			// Each object property follows the same pattern: two nulls count as equal, a single
			// null counts as different, and otherwise the value's own equals decides.
			if (this.getAbsoluteBalance() == null)
			{
				if (another.getAbsoluteBalance() != null)
					return false;
			}
			else
				if (!this.getAbsoluteBalance().equals(another.getAbsoluteBalance()))
					return false;
			if (this.getBalance() == null)
			{
				if (another.getBalance() != null)
					return false;
			}
			else
				if (!this.getBalance().equals(another.getBalance()))
					return false;
			if (this.getBalanceString() == null)
			{
				if (another.getBalanceString() != null)
					return false;
			}
			else
				if (!this.getBalanceString().equals(another.getBalanceString()))
					return false;
			// Primitive properties are compared directly; getStatus reads the status field
			// declared in this class.
			if (this.getBonusPoints() != another.getBonusPoints())
				return false;
			if (this.getBusinessTransaction() != another.getBusinessTransaction())
				return false;
			if (this.getDescription() == null)
			{
				if (another.getDescription() != null)
					return false;
			}
			else
				if (!this.getDescription().equals(another.getDescription()))
					return false;
			if (this.getEarnPoints() != another.getEarnPoints())
				return false;
			if (this.getEndData() == null)
			{
				if (another.getEndData() != null)
					return false;
			}
			else
				if (!this.getEndData().equals(another.getEndData()))
					return false;
			if (this.getItemCount() != another.getItemCount())
				return false;
			// The item and tender line vectors, lastItem and lastTender take part here but not in
			// hashCode or toString.
			if (this.getItemLines() == null)
			{
				if (another.getItemLines() != null)
					return false;
			}
			else
				if (!this.getItemLines().equals(another.getItemLines()))
					return false;
			if (this.getLastItem() == null)
			{
				if (another.getLastItem() != null)
					return false;
			}
			else
				if (!this.getLastItem().equals(another.getLastItem()))
					return false;
			if (this.getLastTender() == null)
			{
				if (another.getLastTender() != null)
					return false;
			}
			else
				if (!this.getLastTender().equals(another.getLastTender()))
					return false;
			if (this.getLocalNcuMedia() == null)
			{
				if (another.getLocalNcuMedia() != null)
					return false;
			}
			else
				if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia()))
					return false;
			if (this.getLoyaltyValue() == null)
			{
				if (another.getLoyaltyValue() != null)
					return false;
			}
			else
				if (!this.getLoyaltyValue().equals(another.getLoyaltyValue()))
					return false;
			if (this.getNcuOrEuroBalance() == null)
			{
				if (another.getNcuOrEuroBalance() != null)
					return false;
			}
			else
				if (!this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
					return false;
			if (this.getOverrideOperator() == null)
			{
				if (another.getOverrideOperator() != null)
					return false;
			}
			else
				if (!this.getOverrideOperator().equals(another.getOverrideOperator()))
					return false;
			if (this.getPrintSelfChronological()
				!= another.getPrintSelfChronological())
				return false;
			if (this.getPrintingFooter() != another.getPrintingFooter())
				return false;
			if (this.getProcessingType() == null)
			{
				if (another.getProcessingType() != null)
					return false;
			}
			else
				if (!this.getProcessingType().equals(another.getProcessingType()))
					return false;
			if (this.getPromotionPoints() != another.getPromotionPoints())
				return false;
			if (this.getReason() == null)
			{
				if (another.getReason() != null)
					return false;
			}
			else
				if (!this.getReason().equals(another.getReason()))
					return false;
			if (this.getReceiver() == null)
			{
				if (another.getReceiver() != null)
					return false;
			}
			else
				if (!this.getReceiver().equals(another.getReceiver()))
					return false;
			if (this.getSalesPersonCode() == null)
			{
				if (another.getSalesPersonCode() != null)
					return false;
			}
			else
				if (!this.getSalesPersonCode().equals(another.getSalesPersonCode()))
					return false;
			if (this.getSealNumber() == null)
			{
				if (another.getSealNumber() != null)
					return false;
			}
			else
				if (!this.getSealNumber().equals(another.getSealNumber()))
					return false;
			if (this.getService() == null)
			{
				if (another.getService() != null)
					return false;
			}
			else
				if (!this.getService().equals(another.getService()))
					return false;
			if (this.getStartData() == null)
			{
				if (another.getStartData() != null)
					return false;
			}
			else
				if (!this.getStartData().equals(another.getStartData()))
					return false;
			if (this.getStatus() != another.getStatus())
				return false;
			if (this.getStore() == null)
			{
				if (another.getStore() != null)
					return false;
			}
			else
				if (!this.getStore().equals(another.getStore()))
					return false;
			if (this.getSubTotalDiscountFound()
				!= another.getSubTotalDiscountFound())
				return false;
			if (this.getTaxExempt() != another.getTaxExempt())
				return false;
			if (this.getTaxExemptCertificate() == null)
			{
				if (another.getTaxExemptCertificate() != null)
					return false;
			}
			else
				if (!this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
					return false;
			if (this.getTaxableValue() != another.getTaxableValue())
				return false;
			if (this.getTenderCount() != another.getTenderCount())
				return false;
			if (this.getTenderLines() == null)
			{
				if (another.getTenderLines() != null)
					return false;
			}
			else
				if (!this.getTenderLines().equals(another.getTenderLines()))
					return false;
			if (this.getTillStatus() != another.getTillStatus())
				return false;
			if (this.getTransactionType() != another.getTransactionType())
				return false;
			if (this.getValue() == null)
			{
				if (another.getValue() != null)
					return false;
			}
			else
				if (!this.getValue().equals(another.getValue()))
					return false;
			if (this.getValueGross() == null)
			{
				if (another.getValueGross() != null)
					return false;
			}
			else
				if (!this.getValueGross().equals(another.getValueGross()))
					return false;
			if (this.getValueNett() == null)
			{
				if (another.getValueNett() != null)
					return false;
			}
			else
				if (!this.getValueNett().equals(another.getValueNett()))
					return false;
			if (this.getValueTax() == null)
			{
				if (another.getValueTax() != null)
					return false;
			}
			else
				if (!this.getValueTax().equals(another.getValueTax()))
					return false;
			if (this.getValueTendered() == null)
			{
				if (another.getValueTendered() != null)
					return false;
			}
			else
				if (!this.getValueTendered().equals(another.getValueTendered()))
					return false;
			if (this.getVoided() != another.getVoided())
				return false;
			return true;
		}
		finally
		{
			// Clearing the guard lets later comparisons with the same object run in full rather
			// than short-circuiting to true.
			recursive = null;
		}
	}

	/**
	 * XORs together the hashes of the non-null object properties and of the boxed primitive ones.
	 * It uses only a subset of the properties equals compares, leaving out item lines, tender
	 * lines, last item and last tender, so objects that are equal still hash equal. XOR cancels
	 * matching contributions: with bonusPoints 5 and earnPoints 5 the two Integer hashes give 5 ^
	 * 5 = 0, the same as if neither were counted.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (this.getAbsoluteBalance() != null)
			hash ^= this.getAbsoluteBalance().hashCode();
		if (this.getBalance() != null)
			hash ^= this.getBalance().hashCode();
		if (this.getBalanceString() != null)
			hash ^= this.getBalanceString().hashCode();
		// Integer's hash is the value itself and Boolean's is 1231 for true and 1237 for false, so
		// flipping any one flag XORs the result with 26 (1231 ^ 1237).
		hash ^= (new Integer(this.getBonusPoints())).hashCode();
		hash ^= (new Boolean(this.getBusinessTransaction())).hashCode();
		if (this.getDescription() != null)
			hash ^= this.getDescription().hashCode();
		hash ^= (new Integer(this.getEarnPoints())).hashCode();
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		hash ^= (new Integer(this.getItemCount())).hashCode();
		if (this.getLocalNcuMedia() != null)
			hash ^= this.getLocalNcuMedia().hashCode();
		if (this.getLoyaltyValue() != null)
			hash ^= this.getLoyaltyValue().hashCode();
		if (this.getNcuOrEuroBalance() != null)
			hash ^= this.getNcuOrEuroBalance().hashCode();
		if (this.getOverrideOperator() != null)
			hash ^= this.getOverrideOperator().hashCode();
		hash ^= (new Boolean(this.getPrintSelfChronological())).hashCode();
		hash ^= (new Boolean(this.getPrintingFooter())).hashCode();
		if (this.getProcessingType() != null)
			hash ^= this.getProcessingType().hashCode();
		hash ^= (new Integer(this.getPromotionPoints())).hashCode();
		if (this.getReason() != null)
			hash ^= this.getReason().hashCode();
		if (this.getReceiver() != null)
			hash ^= this.getReceiver().hashCode();
		if (this.getSalesPersonCode() != null)
			hash ^= this.getSalesPersonCode().hashCode();
		if (this.getSealNumber() != null)
			hash ^= this.getSealNumber().hashCode();
		if (this.getService() != null)
			hash ^= this.getService().hashCode();
		if (this.getStartData() != null)
			hash ^= this.getStartData().hashCode();
		hash ^= (new Integer(this.getStatus())).hashCode();
		if (this.getStore() != null)
			hash ^= this.getStore().hashCode();
		hash ^= (new Boolean(this.getSubTotalDiscountFound())).hashCode();
		hash ^= (new Boolean(this.getTaxExempt())).hashCode();
		if (this.getTaxExemptCertificate() != null)
			hash ^= this.getTaxExemptCertificate().hashCode();
		hash ^= (new Integer(this.getTaxableValue())).hashCode();
		hash ^= (new Integer(this.getTenderCount())).hashCode();
		hash ^= (new Integer(this.getTillStatus())).hashCode();
		// Transaction type is a short, so it is boxed as Short, whose hash equals the short's
		// value.
		hash ^= (new Short(this.getTransactionType())).hashCode();
		if (this.getValue() != null)
			hash ^= this.getValue().hashCode();
		if (this.getValueGross() != null)
			hash ^= this.getValueGross().hashCode();
		if (this.getValueNett() != null)
			hash ^= this.getValueNett().hashCode();
		if (this.getValueTax() != null)
			hash ^= this.getValueTax().hashCode();
		if (this.getValueTendered() != null)
			hash ^= this.getValueTendered().hashCode();
		hash ^= (new Boolean(this.getVoided())).hashCode();
		return hash;
	}

	/**
	 * Looks up a property by name. A dotted name is split at the first dot: for
	 * "endData.store.storeCode" it evaluates getValue("endData") here, and if the result is an
	 * IData it passes "store.storeCode" on to that object, which splits it again. Primitive
	 * getters come back boxed as Integer, Boolean or Short.
	 */
	public Object getValue(String name)
	{
		int i = name.indexOf('.');
		if (i >= 0)
		{
			Object obj = this.getValue(name.substring(0, i));
			// When the first segment yields null or an object that is not IData, nothing is
			// returned here and the call falls through to the base lookup with the full dotted
			// name.
			if (obj instanceof IData)
			{
				return ((IData) obj).getValue(name.substring(i + 1));
			}
		}
		else
		{
			// Matching uses String.equals, so it is case-sensitive; names not in this chain, such
			// as those only the base class knows, fall through to super.getValue.
			if (name.equals("absoluteBalance"))
				return this.getAbsoluteBalance();
			else
				if (name.equals("balance"))
					return this.getBalance();
				else
					if (name.equals("balanceString"))
						return this.getBalanceString();
					else
						if (name.equals("bonusPoints"))
							return new Integer(this.getBonusPoints());
						else
							if (name.equals("businessTransaction"))
								return new Boolean(this.getBusinessTransaction());
							else
								if (name.equals("description"))
									return this.getDescription();
								else
									if (name.equals("earnPoints"))
										return new Integer(this.getEarnPoints());
									else
										if (name.equals("endData"))
											return this.getEndData();
										else
											if (name.equals("itemCount"))
												return new Integer(this.getItemCount());
											else
												if (name.equals("itemLines"))
													return this.getItemLines();
												else
													if (name.equals("lastItem"))
														return this.getLastItem();
													else
														if (name.equals("lastTender"))
															return this.getLastTender();
														else
															if (name.equals("localNcuMedia"))
																return this.getLocalNcuMedia();
															else
																if (name.equals("loyaltyValue"))
																	return this.getLoyaltyValue();
																else
																	if (name.equals("ncuOrEuroBalance"))
																		return this.getNcuOrEuroBalance();
																	else
																		if (name.equals("overrideOperator"))
																			return this.getOverrideOperator();
																		else
																			if (name.equals("printSelfChronological"))
																				return new Boolean(this.getPrintSelfChronological());
																			else
																				if (name.equals("printingFooter"))
																					return new Boolean(this.getPrintingFooter());
																				else
																					if (name.equals("processingType"))
																						return this.getProcessingType();
																					else
																						if (name.equals("promotionPoints"))
																							return new Integer(this.getPromotionPoints());
																						else
																							if (name.equals("reason"))
																								return this.getReason();
																							else
																								if (name.equals("receiver"))
																									return this.getReceiver();
																								else
																									if (name.equals("salesPersonCode"))
																										return this.getSalesPersonCode();
																									else
																										if (name.equals("sealNumber"))
																											return this.getSealNumber();
																										else
																											if (name.equals("service"))
																												return this.getService();
																											else
																												if (name.equals("startData"))
																													return this.getStartData();
																												else
																													if (name.equals("status"))
																														return new Integer(this.getStatus());
																													else
																														if (name.equals("store"))
																															return this.getStore();
																														else
																															if (name.equals("subTotalDiscountFound"))
																																return new Boolean(this.getSubTotalDiscountFound());
																															else
																																if (name.equals("taxExempt"))
																																	return new Boolean(this.getTaxExempt());
																																else
																																	if (name.equals("taxExemptCertificate"))
																																		return this.getTaxExemptCertificate();
																																	else
																																		if (name.equals("taxableValue"))
																																			return new Integer(this.getTaxableValue());
																																		else
																																			if (name.equals("tenderCount"))
																																				return new Integer(this.getTenderCount());
																																			else
																																				if (name.equals("tenderLines"))
																																					return this.getTenderLines();
																																				else
																																					if (name.equals("tillStatus"))
																																						return new Integer(this.getTillStatus());
																																					else
																																						if (name.equals("transactionType"))
																																							return new Short(this.getTransactionType());
																																						else
																																							if (name.equals("value"))
																																								return this.getValue();
																																							else
																																								if (name.equals("valueGross"))
																																									return this.getValueGross();
																																								else
																																									if (name.equals("valueNett"))
																																										return this.getValueNett();
																																									else
																																										if (name.equals("valueTax"))
																																											return this.getValueTax();
																																										else
																																											if (name.equals("valueTendered"))
																																												return this.getValueTendered();
																																											else
																																												if (name.equals("voided"))
																																													return new Boolean(this.getVoided());
		}
		// Shared fallback for plain names not listed above and for dotted names whose first
		// segment did not yield an IData.
		return super.getValue(name);
	}

	/**
	 * Here recursive is the parameter, which hides the equals guard field of the same name. When
	 * it is true the output order is: lines flagged to post before the header, then the header and
	 * queue records, then all other lines; when false, only the header and queue records are
	 * added.
	 */
	public void flatten(java.util.Vector posts, IData root, boolean recursive)
	{

		if (recursive)
			flattenLinesImpl(posts, this, root, true);

		flattenImpl(posts, this, root);

		if (recursive)
			flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * Builds two records for the posts vector, a transaction header and a transaction queue entry,
	 * and reads every value from the given header through getValue(String) so that nested paths
	 * resolve through endData, reason and the like. Each record gets its key fields (company,
	 * store, till, transaction number) and its action first and is then passed to addToPosts. Its
	 * remaining fields are written to the object addToPosts returns, not to the instance created
	 * here.
	 */
	private void flattenImpl(
		java.util.Vector posts,
		ITransaction header,
		IData root)
	{

		TxnHeaderData _dTxnHeader = new TxnHeaderData();

		_dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");

		_dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");

		_dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");

		// FlattenHelper's unwrap calls convert the boxed values from getValue into the record's
		// field types.
		_dTxnHeader.transactionNumber =
			FlattenHelper.unwrapInteger(
				header.getValue("endData.transactionNumber"));

		// action() is called on the header argument, which flatten always passes as this.
		_dTxnHeader._action = header.action();

		_dTxnHeader._opaqueData = null;

		_dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);

		// From here on, fields are set on whatever instance addToPosts returned.
		_dTxnHeader.bonusPoints =
			FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));

		_dTxnHeader.customerDesignatorID =
			(String) header.getValue("endData.customerDesignatorID");

		_dTxnHeader.description = (String) header.getValue("description");

		// earnPoints and promotionPoints are unwrapped as long, even though getValue boxes them as
		// Integer.
		_dTxnHeader.earnedPoints =
			FlattenHelper.unwrapLong(header.getValue("earnPoints"));

		_dTxnHeader.finishDateTime =
			(LocalTimestamp) header.getValue("endData.dateTime");

		_dTxnHeader.operatorOperatorCode =
			(String) header.getValue("endData.operator.operatorCode");

		_dTxnHeader.originalCompanyCode =
			(String) header.getValue("endData.originalStore.companyCode");

		_dTxnHeader.originalDate =
			(LocalTimestamp) header.getValue("endData.originalTimestamp");

		_dTxnHeader.originalStoreCode =
			(String) header.getValue("endData.originalStore.storeCode");

		_dTxnHeader.originalTillID =
			(String) header.getValue("endData.originalTill.tillNumber");

		_dTxnHeader.originalTransactionNumber =
			FlattenHelper.unwrapInteger(
				header.getValue("endData.originalTransactionNumber"));

		_dTxnHeader.promotionalPoints =
			FlattenHelper.unwrapLong(header.getValue("promotionPoints"));

		_dTxnHeader.publishID =
			FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));

		_dTxnHeader.reasonReasonTypeReasonType =
			(String) header.getValue("reason.reasonType.reasonType");

		_dTxnHeader.reasonReasonCode =
			(String) header.getValue("reason.reasonCode");

		// taxReceiptReferenceNumber is not one of the names listed in this class's getValue, so
		// the base lookup answers it.
		_dTxnHeader.receiptNumber =
			(String) header.getValue("taxReceiptReferenceNumber");

		_dTxnHeader.salesPersonCode =
			(String) header.getValue("salesPersonCode");

		_dTxnHeader.sealNumber = (String) header.getValue("sealNumber");

		_dTxnHeader.startDateTime =
			(LocalTimestamp) header.getValue("startData.dateTime");

		_dTxnHeader.status =
			FlattenHelper.unwrapInteger(header.getValue("status"));

		_dTxnHeader.taxExempt =
			FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));

		_dTxnHeader.taxExemptCertificate =
			(String) header.getValue("taxExemptCertificate");

		_dTxnHeader.tillStatus =
			FlattenHelper.unwrapInteger(header.getValue("tillStatus"));

		_dTxnHeader.tradingDate =
			(LocalDate) header.getValue("endData.tradingDate");

		_dTxnHeader.trainingMode =
			FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));

		// getValue boxes transactionType as Short, which matches the unwrapShort call.
		_dTxnHeader.transactionTypeTransactionType =
			FlattenHelper.unwrapShort(header.getValue("transactionType"));

		// valueDue comes from valueTendered, not from value. A missing tendered amount posts as
		// ScaledNumber.ZERO; otherwise the currency is converted to its scaled number.
		_dTxnHeader.valueDue =
			(header.getValue("valueTendered") == null
				? ScaledNumber.ZERO
				: ((ICurrency) header.getValue("valueTendered")).scaledNumberValue());

		// The queue record carries the same key fields and action as the header record, read from
		// the same paths.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();

		_dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");

		_dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");

		_dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");

		_dTransactionQueue.transactionNumber =
			FlattenHelper.unwrapInteger(
				header.getValue("endData.transactionNumber"));

		_dTransactionQueue._action = header.action();

		_dTransactionQueue._opaqueData = null;

		_dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);

		// Set after addToPosts, on the returned instance, in the same way as the header record's
		// non-key fields.
		_dTransactionQueue.status = "N";
	}

	/**
	 * Flattens item lines first and then tender lines, passing each one the same header and root.
	 * The before flag keeps only lines whose getPostBeforeHeader matches it, so a line whose flag
	 * stays the same across the two calls from flatten is flattened in exactly one of them.
	 */
	private void flattenLinesImpl(
		java.util.Vector posts,
		ITransaction header,
		IData root,
		boolean before)
	{

		{
			// A null vector is skipped. Each element is cast to ITransLine, so any other type in
			// the vector would throw ClassCastException.
			java.util.Vector vector = this.getItemLines();
			if (vector != null)
			{
				for (java.util.Enumeration elements = vector.elements();
					elements.hasMoreElements();
					)
				{
					ITransLine t = (ITransLine) elements.nextElement();
					if (t.getPostBeforeHeader() == before)
						t.flatten(posts, header, root);
				}
			}
		}

		{
			// Tender lines are handled by the same filter after all item lines, so within each
			// pass item records always come before tender records.
			java.util.Vector vector = this.getTenderLines();
			if (vector != null)
			{
				for (java.util.Enumeration elements = vector.elements();
					elements.hasMoreElements();
					)
				{
					ITransLine t = (ITransLine) elements.nextElement();
					if (t.getPostBeforeHeader() == before)
						t.flatten(posts, header, root);
				}
			}
		}
	}

	/**
	 * Declared here rather than inherited; equals, hashCode, getValue("status"), toString and
	 * flattening all read it through getStatus.
	 */
	protected int status = 0;

	public int getStatus()
	{
		return status;
	}

	/**
	 * Fires a "status" change event only when the value actually changes and a listener is
	 * registered: setting 3 when it is already 3 fires nothing. The old and new values are sent
	 * boxed as Integer.
	 */
	public void setStatus(int value)
	{
		int _oldValue = status;
		status = value;
		if (_oldValue != value)
			if (hasListeners())
				firePropertyChange(
					"status",
					new Integer(_oldValue),
					new Integer(value));
	}

	/**
	 * Builds a colon-separated dump of most properties, leaving out item lines, tender lines, last
	 * item and last tender. The getValue() call here is the no-argument getter, not the lookup by
	 * name.
	 */
	public String toString() {
		return "TransactionChargeTipPaidOut:"
		+ "absoluteBalance=" + getAbsoluteBalance()									+ ":"
		+ "balance=" + getBalance()													+ ":"
		+ "balanceString=" + getBalanceString()										+ ":"
		+ "bonusPoints=" + getBonusPoints()											+ ":"
		+ "businessTransaction=" + getBusinessTransaction()							+ ":"
		+ "description=" + getDescription()											+ ":"
		+ "earnPoints=" + getEarnPoints()											+ ":"
		+ "endData=" + getEndData()													+ ":"
		+ "itemCount=" + getItemCount()												+ ":"
		+ "localNcuMedia=" + getLocalNcuMedia()										+ ":"
		+ "loyaltyValue=" + getLoyaltyValue()										+ ":"
		+ "ncuOrEuroBalance=" + getNcuOrEuroBalance()								+ ":"
		+ "overrideOperator=" + getOverrideOperator()								+ ":"
		+ "printSelfChronological=" + getPrintSelfChronological()					+ ":"
		+ "printingFooter=" + getPrintingFooter()									+ ":"
		+ "processingType=" + getProcessingType()									+ ":"
		+ "promotionPoints=" + getPromotionPoints()									+ ":"
		+ "reason=" + getReason()													+ ":"
		+ "receiver=" + getReceiver()												+ ":"
		+ "salesPersonCode=" + getSalesPersonCode()									+ ":"
		+ "sealNumber=" + getSealNumber()											+ ":"
		+ "service=" + getService()													+ ":"
		+ "startData=" + getStartData()												+ ":"
		+ "status=" + getStatus()													+ ":"
		+ "store=" + getStore()														+ ":"
		+ "subTotalDiscountFound=" + getSubTotalDiscountFound()						+ ":"
		+ "taxExempt=" + getTaxExempt()												+ ":"
		+ "taxExemptCertificate=" + getTaxExemptCertificate()						+ ":"
		+ "taxableValue=" + getTaxableValue()										+ ":"
		+ "tenderCount=" + getTenderCount()											+ ":"
		+ "tillStatus=" + getTillStatus()											+ ":"
		+ "transactionType=" + getTransactionType()									+ ":"
		+ "value=" + getValue()														+ ":"
		+ "valueGross=" + getValueGross()											+ ":"
		+ "valueNett=" + getValueNett()												+ ":"
		+ "valueTax=" + getValueTax()												+ ":"
		+ "valueTendered=" + getValueTendered()										+ ":"
		+ "voided=" + getVoided();
	}

}
