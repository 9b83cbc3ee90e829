/*
 * Represents a payplan tender line within a transaction and turns it into posting records. flatten
 * writes one media record and one credit agreement record for the line, placed between the records
 * of its linked tenders according to each tender's post-before-header flag. equals and hashCode
 * compare and combine the many properties read through inherited getters, and a single field
 * breaks cycles while a comparison is in progress. getValue maps property names, including dotted
 * paths into nested IData objects, to values and hands any name it does not know to the base
 * class. The only state declared here is the trimmed card product name and that comparison guard;
 * every other value is reached through inherited getters.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.CreditAgreementData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Class TenderPayplan<p>
 * Payplan tender line that can be flattened into media and credit agreement records.
 */
public class TenderPayplan extends uk.co.calvanex.beanstore.payplan.TenderPayplan implements ITransLine, ICloneable {

	/**
	 * Serialization version for this subclass; changing the serialized shape of this class without
	 * changing this number lets older serialized lines be read into an incompatible layout.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Trimmed card product name, held here rather than in the base class; it starts as null and is
	 * only changed through setCardProductNameTrim, which also notifies property listeners.
	 */
	protected String cardProductNameTrim = null;

	/**
	 * Guard for equals: holds the object currently being compared against while a comparison is
	 * running and is reset to null when it ends, so a comparison that loops back to the same pair
	 * stops instead of recursing without end.
	 */
	private Object recursive;

	/**
	 * Declares PosException, so any code constructing a line must handle it even though this body
	 * adds no work of its own.
	 */
	public TenderPayplan() throws PosException {

	}

	/**
	 * Delegates entirely to the base class copy; the trimmed card product name and the comparison
	 * guard are copied only as far as that base copy carries this subclass's fields.
	 */
	@Override
	public Object clone() {
		return super.clone();
	}

	/**
	 * Value equality over nearly every property of the line, checked in a fixed order and stopping
	 * at the first difference. Object properties are compared null-safely with equals, primitives
	 * with ==. Only instances of this subclass can be equal, because the instanceof test names
	 * this class and not the base class.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean is_equal;

		// Identity short-cut: an object always equals itself without touching any property.
		if (obj == this) {
			is_equal = true;
		} else if (!(obj instanceof TenderPayplan)) {
			// Rejects null and every object that is not this subclass, including plain base-class
			// tender lines.
			is_equal = false;
		} else if (obj == recursive) {
			is_equal = true;
		} else {
			recursive = obj; // stop recursive <=> recursive calls caused by bidirectional associations

			try {
				// The cast is only reached after the instanceof test above, so it cannot fail.
				TenderPayplan another;

				another = (TenderPayplan)obj;
				// A do-while(false) block acts as a breakable scope: each failed check sets the
				// result and breaks out, so the checks after the first mismatch never run and the
				// finally block still clears the guard.
				do {
					// Null-safe pattern used for every object property: both null counts as a
					// match, exactly one null is a mismatch, otherwise equals decides.
					if (this.getATSD() == null) {
						if (another.getATSD() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getATSD().equals(another.getATSD())) {
						is_equal = false;
						break;
					}
					if (this.getCAV() == null) {
						if (another.getCAV() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCAV().equals(another.getCAV())) {
						is_equal = false;
						break;
					}
					// Primitive properties such as this one are compared with != rather than
					// equals, so no boxing happens for them.
					if (this.getCVM() != another.getCVM()) {
						is_equal = false;
						break;
					}
					if (this.getDCCAccepted() != another.getDCCAccepted()) {
						is_equal = false;
						break;
					}
					if (this.getECI() == null) {
						if (another.getECI() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getECI().equals(another.getECI())) {
						is_equal = false;
						break;
					}
					if (this.getMDStatus() != another.getMDStatus()) {
						is_equal = false;
						break;
					}
					if (this.getXID() == null) {
						if (another.getXID() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getXID().equals(another.getXID())) {
						is_equal = false;
						break;
					}
					if (this.getAccountName() == null) {
						if (another.getAccountName() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAccountName().equals(another.getAccountName())) {
						is_equal = false;
						break;
					}
					if (this.getAgreementId() == null) {
						if (another.getAgreementId() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAgreementId().equals(another.getAgreementId())) {
						is_equal = false;
						break;
					}
					if (this.getAgreementNumber() == null) {
						if (another.getAgreementNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAgreementNumber().equals(another.getAgreementNumber())) {
						is_equal = false;
						break;
					}
					if (this.getAmountForeign() == null) {
						if (another.getAmountForeign() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAmountForeign().equals(another.getAmountForeign())) {
						is_equal = false;
						break;
					}
					if (this.getAuthCode() == null) {
						if (another.getAuthCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAuthCode().equals(another.getAuthCode())) {
						is_equal = false;
						break;
					}
					if (this.getAuthMethod() != another.getAuthMethod()) {
						is_equal = false;
						break;
					}
					if (this.getAuthText() == null) {
						if (another.getAuthText() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAuthText().equals(another.getAuthText())) {
						is_equal = false;
						break;
					}
					if (this.getAuthorisationCode() == null) {
						if (another.getAuthorisationCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getAuthorisationCode().equals(another.getAuthorisationCode())) {
						is_equal = false;
						break;
					}
					if (this.getBankAccountName() == null) {
						if (another.getBankAccountName() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBankAccountName().equals(another.getBankAccountName())) {
						is_equal = false;
						break;
					}
					if (this.getBankAccountNumber() == null) {
						if (another.getBankAccountNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBankAccountNumber().equals(another.getBankAccountNumber())) {
						is_equal = false;
						break;
					}
					if (this.getBankAddress() == null) {
						if (another.getBankAddress() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBankAddress().equals(another.getBankAddress())) {
						is_equal = false;
						break;
					}
					if (this.getBankAddressXML() == null) {
						if (another.getBankAddressXML() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBankAddressXML().equals(another.getBankAddressXML())) {
						is_equal = false;
						break;
					}
					if (this.getBankSortCode() == null) {
						if (another.getBankSortCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBankSortCode().equals(another.getBankSortCode())) {
						is_equal = false;
						break;
					}
					if (this.getBarcode() == null) {
						if (another.getBarcode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getBarcode().equals(another.getBarcode())) {
						is_equal = false;
						break;
					}
					if (this.getCaptureMode() != another.getCaptureMode()) {
						is_equal = false;
						break;
					}
					if (this.getCardDetails() == null) {
						if (another.getCardDetails() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCardDetails().equals(another.getCardDetails())) {
						is_equal = false;
						break;
					}
					if (this.getCardNumber() == null) {
						if (another.getCardNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCardNumber().equals(another.getCardNumber())) {
						is_equal = false;
						break;
					}
					if (this.getCardProductName() == null) {
						if (another.getCardProductName() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCardProductName().equals(another.getCardProductName())) {
						is_equal = false;
						break;
					}
					if (this.getCardProductNameTrim() == null) {
						if (another.getCardProductNameTrim() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCardProductNameTrim().equals(another.getCardProductNameTrim())) {
						is_equal = false;
						break;
					}
					if (this.getCashbackValue() == null) {
						if (another.getCashbackValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCashbackValue().equals(another.getCashbackValue())) {
						is_equal = false;
						break;
					}
					if (this.getCreationTimestamp() == null) {
						if (another.getCreationTimestamp() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) {
						is_equal = false;
						break;
					}
					if (this.getCreditProvider() == null) {
						if (another.getCreditProvider() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCreditProvider().equals(another.getCreditProvider())) {
						is_equal = false;
						break;
					}
					if (this.getCreditType() == null) {
						if (another.getCreditType() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCreditType().equals(another.getCreditType())) {
						is_equal = false;
						break;
					}
					if (this.getCurrencyCode() == null) {
						if (another.getCurrencyCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCurrencyCode().equals(another.getCurrencyCode())) {
						is_equal = false;
						break;
					}
					if (this.getCurrencySymbol() == null) {
						if (another.getCurrencySymbol() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCurrencySymbol().equals(another.getCurrencySymbol())) {
						is_equal = false;
						break;
					}
					if (this.getCustInstructions() == null) {
						if (another.getCustInstructions() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCustInstructions().equals(another.getCustInstructions())) {
						is_equal = false;
						break;
					}
					if (this.getCustomerInfo() == null) {
						if (another.getCustomerInfo() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getCustomerInfo().equals(another.getCustomerInfo())) {
						is_equal = false;
						break;
					}
					if (this.getEftSequenceNumber() != another.getEftSequenceNumber()) {
						is_equal = false;
						break;
					}
					if (this.getEndData() == null) {
						if (another.getEndData() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getEndData().equals(another.getEndData())) {
						is_equal = false;
						break;
					}
					if (this.getEuroValue() == null) {
						if (another.getEuroValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getEuroValue().equals(another.getEuroValue())) {
						is_equal = false;
						break;
					}
					if (this.getExchangeRate() != another.getExchangeRate()) {
						is_equal = false;
						break;
					}
					if (this.getExpiryDate() == null) {
						if (another.getExpiryDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getExpiryDate().equals(another.getExpiryDate())) {
						is_equal = false;
						break;
					}
					if (this.getExternalEncryptedPAN() == null) {
						if (another.getExternalEncryptedPAN() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getExternalEncryptedPAN().equals(another.getExternalEncryptedPAN())) {
						is_equal = false;
						break;
					}
					if (this.getFinalPaymentValue() == null) {
						if (another.getFinalPaymentValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFinalPaymentValue().equals(another.getFinalPaymentValue())) {
						is_equal = false;
						break;
					}
					if (this.getFirstPaymentDate() == null) {
						if (another.getFirstPaymentDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFirstPaymentDate().equals(another.getFirstPaymentDate())) {
						is_equal = false;
						break;
					}
					if (this.getFirstPaymentValue() == null) {
						if (another.getFirstPaymentValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFirstPaymentValue().equals(another.getFirstPaymentValue())) {
						is_equal = false;
						break;
					}
					if (this.getForcedRefund() != another.getForcedRefund()) {
						is_equal = false;
						break;
					}
					if (this.getForcedSale() != another.getForcedSale()) {
						is_equal = false;
						break;
					}
					if (this.getFormattedAuthCode() == null) {
						if (another.getFormattedAuthCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFormattedAuthCode().equals(another.getFormattedAuthCode())) {
						is_equal = false;
						break;
					}
					if (this.getFormattedExpiryDate() == null) {
						if (another.getFormattedExpiryDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFormattedExpiryDate().equals(another.getFormattedExpiryDate())) {
						is_equal = false;
						break;
					}
					if (this.getFormattedStartDate() == null) {
						if (another.getFormattedStartDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getFormattedStartDate().equals(another.getFormattedStartDate())) {
						is_equal = false;
						break;
					}
					if (this.getHashedPAN() == null) {
						if (another.getHashedPAN() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getHashedPAN().equals(another.getHashedPAN())) {
						is_equal = false;
						break;
					}
					if (this.getInternalEncryptedPAN() == null) {
						if (another.getInternalEncryptedPAN() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getInternalEncryptedPAN().equals(another.getInternalEncryptedPAN())) {
						is_equal = false;
						break;
					}
					if (this.getIsAuthorised() != another.getIsAuthorised()) {
						is_equal = false;
						break;
					}
					if (this.getIssueNumber() != another.getIssueNumber()) {
						is_equal = false;
						break;
					}
					if (this.getLegalTenderNumericCode() == null) {
						if (another.getLegalTenderNumericCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getLegalTenderNumericCode().equals(another.getLegalTenderNumericCode())) {
						is_equal = false;
						break;
					}
					// Comparing the linked tender vectors compares their elements in order, which
					// can call equals on other tender lines and, through them, come back to this
					// pair; the recursive guard covers that case.
					if (this.getLinkedTenders() == null) {
						if (another.getLinkedTenders() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getLinkedTenders().equals(another.getLinkedTenders())) {
						is_equal = false;
						break;
					}
					if (this.getLocalMedia() == null) {
						if (another.getLocalMedia() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getLocalMedia().equals(another.getLocalMedia())) {
						is_equal = false;
						break;
					}
					if (this.getMaskedCardNumber() == null) {
						if (another.getMaskedCardNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMaskedCardNumber().equals(another.getMaskedCardNumber())) {
						is_equal = false;
						break;
					}
					if (this.getMaskedExpiryDate() == null) {
						if (another.getMaskedExpiryDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMaskedExpiryDate().equals(another.getMaskedExpiryDate())) {
						is_equal = false;
						break;
					}
					if (this.getMaskedIssueNumber() == null) {
						if (another.getMaskedIssueNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMaskedIssueNumber().equals(another.getMaskedIssueNumber())) {
						is_equal = false;
						break;
					}
					if (this.getMaskedStartDate() == null) {
						if (another.getMaskedStartDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMaskedStartDate().equals(another.getMaskedStartDate())) {
						is_equal = false;
						break;
					}
					if (this.getMedia() == null) {
						if (another.getMedia() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMedia().equals(another.getMedia())) {
						is_equal = false;
						break;
					}
					if (this.getMerchantID() == null) {
						if (another.getMerchantID() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getMerchantID().equals(another.getMerchantID())) {
						is_equal = false;
						break;
					}
					if (this.getOlaMethod() != another.getOlaMethod()) {
						is_equal = false;
						break;
					}
					if (this.getOrderNumber() == null) {
						if (another.getOrderNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getOrderNumber().equals(another.getOrderNumber())) {
						is_equal = false;
						break;
					}
					if (this.getOtherCardData() == null) {
						if (another.getOtherCardData() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getOtherCardData().equals(another.getOtherCardData())) {
						is_equal = false;
						break;
					}
					if (this.getOtherPaymentValue() == null) {
						if (another.getOtherPaymentValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getOtherPaymentValue().equals(another.getOtherPaymentValue())) {
						is_equal = false;
						break;
					}
					if (this.getOverrideOperator() == null) {
						if (another.getOverrideOperator() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
						is_equal = false;
						break;
					}
					// The parent transaction is compared by its own equals; if that comparison
					// reaches this line again with the same other object, the guard check above
					// returns true instead of recursing.
					if (this.getParentTransaction() == null) {
						if (another.getParentTransaction() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getParentTransaction().equals(another.getParentTransaction())) {
						is_equal = false;
						break;
					}
					if (this.getPayments() != another.getPayments()) {
						is_equal = false;
						break;
					}
					if (this.getPrintMode() != another.getPrintMode()) {
						is_equal = false;
						break;
					}
					if (this.getProcessingFailureError() != another.getProcessingFailureError()) {
						is_equal = false;
						break;
					}
					if (this.getPs2000Data() == null) {
						if (another.getPs2000Data() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getPs2000Data().equals(another.getPs2000Data())) {
						is_equal = false;
						break;
					}
					if (this.getReason() == null) {
						if (another.getReason() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getReason().equals(another.getReason())) {
						is_equal = false;
						break;
					}
					if (this.getReceiptNumber() == null) {
						if (another.getReceiptNumber() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getReceiptNumber().equals(another.getReceiptNumber())) {
						is_equal = false;
						break;
					}
					if (this.getReceiptReference() == null) {
						if (another.getReceiptReference() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getReceiptReference().equals(another.getReceiptReference())) {
						is_equal = false;
						break;
					}
					if (this.getReference() == null) {
						if (another.getReference() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getReference().equals(another.getReference())) {
						is_equal = false;
						break;
					}
					if (this.getReferralCode() == null) {
						if (another.getReferralCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getReferralCode().equals(another.getReferralCode())) {
						is_equal = false;
						break;
					}
					if (this.getSignature() == null) {
						if (another.getSignature() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getSignature().equals(another.getSignature())) {
						is_equal = false;
						break;
					}
					if (this.getSortCode() == null) {
						if (another.getSortCode() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getSortCode().equals(another.getSortCode())) {
						is_equal = false;
						break;
					}
					if (this.getStartDate() == null) {
						if (another.getStartDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getStartDate().equals(another.getStartDate())) {
						is_equal = false;
						break;
					}
					if (this.getState() != another.getState()) {
						is_equal = false;
						break;
					}
					if (this.getStoreCopyDate() == null) {
						if (another.getStoreCopyDate() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getStoreCopyDate().equals(another.getStoreCopyDate())) {
						is_equal = false;
						break;
					}
					if (this.getStoreCopyTime() == null) {
						if (another.getStoreCopyTime() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getStoreCopyTime().equals(another.getStoreCopyTime())) {
						is_equal = false;
						break;
					}
					if (this.getTerminalID() == null) {
						if (another.getTerminalID() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getTerminalID().equals(another.getTerminalID())) {
						is_equal = false;
						break;
					}
					if (this.getType() != another.getType()) {
						is_equal = false;
						break;
					}
					if (this.getValue() == null) {
						if (another.getValue() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getValue().equals(another.getValue())) {
						is_equal = false;
						break;
					}
					if (this.getValueMinusCashback() == null) {
						if (another.getValueMinusCashback() != null) {
							is_equal = false;
							break;
						}
					} else if (!this.getValueMinusCashback().equals(another.getValueMinusCashback())) {
						is_equal = false;
						break;
					}
					if (this.getVoidCode() != another.getVoidCode()) {
						is_equal = false;
						break;
					}
					// The voided flag is the last check, so its result becomes the overall answer
					// once every earlier property has matched.
					is_equal = this.getVoided() == another.getVoided();
				} while (false);
			} finally {
				// Clearing the guard in finally means a thrown exception from any property's
				// equals cannot leave a stale object that would make a later comparison return
				// true early.
				recursive = null;
			}
		}
		// The single return keeps every path, including those that broke out of the block early,
		// going through the finally block above.
		return is_equal;
	}

	/**
	 * XOR of the hash codes of the properties, starting from zero. XOR is order-independent, so
	 * the sequence of the steps does not affect the result. Null properties add nothing, and
	 * primitives are boxed so their wrapper hash codes are used.
	 */
	@Override
	public int hashCode() {
		int hash;

		// Starting at zero means a line whose object properties are all null still hashes to the
		// XOR of its primitive values only.
		hash = 0;
		// Each object property is guarded by a null check, because calling hashCode on a null
		// property would throw.
		if (getATSD() != null) {
			hash ^= this.getATSD().hashCode();
		}
		if (getCAV() != null) {
			hash ^= this.getCAV().hashCode();
		}
		// Boxing the int gives Integer's hash code, which equals the int value itself, so CVM 3
		// contributes 3 to the XOR.
		hash ^= new Integer(this.getCVM()).hashCode();
		// Boolean hash codes are two fixed numbers for true and false, so a flag changes the hash
		// only when its value differs.
		hash ^= new Boolean(this.getDCCAccepted()).hashCode();
		if (getECI() != null) {
			hash ^= this.getECI().hashCode();
		}
		hash ^= new Integer(this.getMDStatus()).hashCode();
		if (getXID() != null) {
			hash ^= this.getXID().hashCode();
		}
		if (getAccountName() != null) {
			hash ^= this.getAccountName().hashCode();
		}
		if (getAgreementId() != null) {
			hash ^= this.getAgreementId().hashCode();
		}
		if (getAgreementNumber() != null) {
			hash ^= this.getAgreementNumber().hashCode();
		}
		if (getAmountForeign() != null) {
			hash ^= this.getAmountForeign().hashCode();
		}
		if (getAuthCode() != null) {
			hash ^= this.getAuthCode().hashCode();
		}
		hash ^= new Integer(this.getAuthMethod()).hashCode();
		if (getAuthText() != null) {
			hash ^= this.getAuthText().hashCode();
		}
		if (getAuthorisationCode() != null) {
			hash ^= this.getAuthorisationCode().hashCode();
		}
		if (getBankAccountName() != null) {
			hash ^= this.getBankAccountName().hashCode();
		}
		if (getBankAccountNumber() != null) {
			hash ^= this.getBankAccountNumber().hashCode();
		}
		if (getBankAddress() != null) {
			hash ^= this.getBankAddress().hashCode();
		}
		if (getBankAddressXML() != null) {
			hash ^= this.getBankAddressXML().hashCode();
		}
		if (getBankSortCode() != null) {
			hash ^= this.getBankSortCode().hashCode();
		}
		if (getBarcode() != null) {
			hash ^= this.getBarcode().hashCode();
		}
		// Capture mode is a short, so it is boxed as a Short, whose hash code is its numeric
		// value.
		hash ^= new Short(this.getCaptureMode()).hashCode();
		if (getCardDetails() != null) {
			hash ^= this.getCardDetails().hashCode();
		}
		if (getCardNumber() != null) {
			hash ^= this.getCardNumber().hashCode();
		}
		if (getCardProductName() != null) {
			hash ^= this.getCardProductName().hashCode();
		}
		if (getCardProductNameTrim() != null) {
			hash ^= this.getCardProductNameTrim().hashCode();
		}
		if (getCashbackValue() != null) {
			hash ^= this.getCashbackValue().hashCode();
		}
		if (getCreationTimestamp() != null) {
			hash ^= this.getCreationTimestamp().hashCode();
		}
		if (getCreditProvider() != null) {
			hash ^= this.getCreditProvider().hashCode();
		}
		if (getCreditType() != null) {
			hash ^= this.getCreditType().hashCode();
		}
		if (getCurrencyCode() != null) {
			hash ^= this.getCurrencyCode().hashCode();
		}
		if (getCurrencySymbol() != null) {
			hash ^= this.getCurrencySymbol().hashCode();
		}
		if (getCustInstructions() != null) {
			hash ^= this.getCustInstructions().hashCode();
		}
		// customerInfo is compared in equals but not hashed here; because equal lines agree on
		// every hashed property, leaving some compared properties out still keeps equal lines at
		// equal hash codes.
		hash ^= new Integer(this.getEftSequenceNumber()).hashCode();
		if (getEndData() != null) {
			hash ^= this.getEndData().hashCode();
		}
		if (getEuroValue() != null) {
			hash ^= this.getEuroValue().hashCode();
		}
		// The exchange rate is a double, so its contribution is derived from the bits of the
		// Double rather than from its numeric value.
		hash ^= new Double(this.getExchangeRate()).hashCode();
		if (getExpiryDate() != null) {
			hash ^= this.getExpiryDate().hashCode();
		}
		if (getExternalEncryptedPAN() != null) {
			hash ^= this.getExternalEncryptedPAN().hashCode();
		}
		if (getFinalPaymentValue() != null) {
			hash ^= this.getFinalPaymentValue().hashCode();
		}
		if (getFirstPaymentDate() != null) {
			hash ^= this.getFirstPaymentDate().hashCode();
		}
		if (getFirstPaymentValue() != null) {
			hash ^= this.getFirstPaymentValue().hashCode();
		}
		hash ^= new Boolean(this.getForcedRefund()).hashCode();
		hash ^= new Boolean(this.getForcedSale()).hashCode();
		if (getFormattedAuthCode() != null) {
			hash ^= this.getFormattedAuthCode().hashCode();
		}
		if (getFormattedExpiryDate() != null) {
			hash ^= this.getFormattedExpiryDate().hashCode();
		}
		if (getFormattedStartDate() != null) {
			hash ^= this.getFormattedStartDate().hashCode();
		}
		if (getHashedPAN() != null) {
			hash ^= this.getHashedPAN().hashCode();
		}
		if (getInternalEncryptedPAN() != null) {
			hash ^= this.getInternalEncryptedPAN().hashCode();
		}
		hash ^= new Boolean(this.getIsAuthorised()).hashCode();
		hash ^= new Integer(this.getIssueNumber()).hashCode();
		if (getLegalTenderNumericCode() != null) {
			hash ^= this.getLegalTenderNumericCode().hashCode();
		}
		// linkedTenders is also left out of the hash, so hashing a line never walks into its
		// linked tender lines.
		if (getLocalMedia() != null) {
			hash ^= this.getLocalMedia().hashCode();
		}
		if (getMaskedCardNumber() != null) {
			hash ^= this.getMaskedCardNumber().hashCode();
		}
		if (getMaskedExpiryDate() != null) {
			hash ^= this.getMaskedExpiryDate().hashCode();
		}
		if (getMaskedIssueNumber() != null) {
			hash ^= this.getMaskedIssueNumber().hashCode();
		}
		if (getMaskedStartDate() != null) {
			hash ^= this.getMaskedStartDate().hashCode();
		}
		if (getMedia() != null) {
			hash ^= this.getMedia().hashCode();
		}
		if (getMerchantID() != null) {
			hash ^= this.getMerchantID().hashCode();
		}
		hash ^= new Integer(this.getOlaMethod()).hashCode();
		if (getOrderNumber() != null) {
			hash ^= this.getOrderNumber().hashCode();
		}
		if (getOtherCardData() != null) {
			hash ^= this.getOtherCardData().hashCode();
		}
		if (getOtherPaymentValue() != null) {
			hash ^= this.getOtherPaymentValue().hashCode();
		}
		if (getOverrideOperator() != null) {
			hash ^= this.getOverrideOperator().hashCode();
		}
		// parentTransaction is not hashed either, so computing a line's hash never depends on the
		// enclosing transaction.
		hash ^= new Integer(this.getPayments()).hashCode();
		hash ^= new Boolean(this.getPrintMode()).hashCode();
		hash ^= new Integer(this.getProcessingFailureError()).hashCode();
		if (getPs2000Data() != null) {
			hash ^= this.getPs2000Data().hashCode();
		}
		if (getReason() != null) {
			hash ^= this.getReason().hashCode();
		}
		if (getReceiptNumber() != null) {
			hash ^= this.getReceiptNumber().hashCode();
		}
		if (getReceiptReference() != null) {
			hash ^= this.getReceiptReference().hashCode();
		}
		if (getReference() != null) {
			hash ^= this.getReference().hashCode();
		}
		if (getReferralCode() != null) {
			hash ^= this.getReferralCode().hashCode();
		}
		if (getSignature() != null) {
			hash ^= this.getSignature().hashCode();
		}
		if (getSortCode() != null) {
			hash ^= this.getSortCode().hashCode();
		}
		if (getStartDate() != null) {
			hash ^= this.getStartDate().hashCode();
		}
		hash ^= new Integer(this.getState()).hashCode();
		if (getStoreCopyDate() != null) {
			hash ^= this.getStoreCopyDate().hashCode();
		}
		if (getStoreCopyTime() != null) {
			hash ^= this.getStoreCopyTime().hashCode();
		}
		if (getTerminalID() != null) {
			hash ^= this.getTerminalID().hashCode();
		}
		hash ^= new Integer(this.getType()).hashCode();
		if (getValue() != null) {
			hash ^= this.getValue().hashCode();
		}
		if (getValueMinusCashback() != null) {
			hash ^= this.getValueMinusCashback().hashCode();
		}
		hash ^= new Integer(this.getVoidCode()).hashCode();
		hash ^= new Boolean(this.getVoided()).hashCode();
		// The result can be any int, including zero or a negative number; callers must not treat a
		// particular value as special.
		return hash;
	}

	/**
	 * Looks up a property by name; a dotted name is resolved through nested IData values.
	 */
	@Override
	public Object getValue(String name) {
		// Only the first dot splits the name: the part before it is looked up on this line, and
		// the rest, which may still contain dots, is passed whole to the nested object. For
		// example "creditProvider.creditProviderId" has its dot at index 14, so "creditProvider"
		// is resolved here and "creditProviderId" is asked of that value.
		int i;

		i = name.indexOf('.');
		if (i >= 0) {
			Object data;

			// The head segment contains no dot, so this recursive call always takes the flat
			// lookup branch below.
			data = this.getValue(name.substring(0, i));
			// If the head value is null or not an IData, nothing is returned here and control
			// falls through to the base class lookup with the full dotted name.
			if (data instanceof IData) {
				return ((IData)data).getValue(name.substring(i + 1));
			}
		} else {
			// Flat names are matched by exact, case-sensitive string comparison in a chain; the
			// first matching branch returns, and a name matching none of them leaves the
			// do-while(false) block and goes to the base class.
			do {
				if (name.equals("ATSD")) {
					return this.getATSD();
				} else if (name.equals("CAV")) {
					return this.getCAV();
				} else if (name.equals("CVM")) {
					// Primitive properties are returned boxed, so callers must expect Integer,
					// Boolean, Short or Double objects for these names rather than raw values.
					return new Integer(this.getCVM());
				} else if (name.equals("DCCAccepted")) {
					return new Boolean(this.getDCCAccepted());
				} else if (name.equals("ECI")) {
					return this.getECI();
				} else if (name.equals("MDStatus")) {
					return new Integer(this.getMDStatus());
				} else if (name.equals("XID")) {
					return this.getXID();
				} else if (name.equals("accountName")) {
					return this.getAccountName();
				} else if (name.equals("agreementId")) {
					return this.getAgreementId();
				} else if (name.equals("agreementNumber")) {
					return this.getAgreementNumber();
				} else if (name.equals("amountForeign")) {
					return this.getAmountForeign();
				} else if (name.equals("authCode")) {
					return this.getAuthCode();
				} else if (name.equals("authMethod")) {
					return new Integer(this.getAuthMethod());
				} else if (name.equals("authText")) {
					return this.getAuthText();
				} else if (name.equals("authorisationCode")) {
					return this.getAuthorisationCode();
				} else if (name.equals("bankAccountName")) {
					return this.getBankAccountName();
				} else if (name.equals("bankAccountNumber")) {
					return this.getBankAccountNumber();
				} else if (name.equals("bankAddress")) {
					return this.getBankAddress();
				} else if (name.equals("bankAddressXML")) {
					return this.getBankAddressXML();
				} else if (name.equals("bankSortCode")) {
					return this.getBankSortCode();
				} else if (name.equals("barcode")) {
					return this.getBarcode();
				} else if (name.equals("captureMode")) {
					// Capture mode comes back as a Short, not an Integer, so a caller casting this
					// property to Integer would fail.
					return new Short(this.getCaptureMode());
				} else if (name.equals("cardDetails")) {
					return this.getCardDetails();
				} else if (name.equals("cardNumber")) {
					return this.getCardNumber();
				} else if (name.equals("cardProductName")) {
					return this.getCardProductName();
				} else if (name.equals("cardProductNameTrim")) {
					return this.getCardProductNameTrim();
				} else if (name.equals("cashbackValue")) {
					return this.getCashbackValue();
				} else if (name.equals("creationTimestamp")) {
					return this.getCreationTimestamp();
				} else if (name.equals("creditProvider")) {
					return this.getCreditProvider();
				} else if (name.equals("creditType")) {
					return this.getCreditType();
				} else if (name.equals("currencyCode")) {
					return this.getCurrencyCode();
				} else if (name.equals("currencySymbol")) {
					return this.getCurrencySymbol();
				} else if (name.equals("custInstructions")) {
					return this.getCustInstructions();
				} else if (name.equals("customerInfo")) {
					return this.getCustomerInfo();
				} else if (name.equals("eftSequenceNumber")) {
					return new Integer(this.getEftSequenceNumber());
				} else if (name.equals("endData")) {
					return this.getEndData();
				} else if (name.equals("euroValue")) {
					return this.getEuroValue();
				} else if (name.equals("exchangeRate")) {
					// The exchange rate is the only property returned as a Double.
					return new Double(this.getExchangeRate());
				} else if (name.equals("expiryDate")) {
					return this.getExpiryDate();
				} else if (name.equals("externalEncryptedPAN")) {
					return this.getExternalEncryptedPAN();
				} else if (name.equals("finalPaymentValue")) {
					return this.getFinalPaymentValue();
				} else if (name.equals("firstPaymentDate")) {
					return this.getFirstPaymentDate();
				} else if (name.equals("firstPaymentValue")) {
					return this.getFirstPaymentValue();
				} else if (name.equals("forcedRefund")) {
					return new Boolean(this.getForcedRefund());
				} else if (name.equals("forcedSale")) {
					return new Boolean(this.getForcedSale());
				} else if (name.equals("formattedAuthCode")) {
					return this.getFormattedAuthCode();
				} else if (name.equals("formattedExpiryDate")) {
					return this.getFormattedExpiryDate();
				} else if (name.equals("formattedStartDate")) {
					return this.getFormattedStartDate();
				} else if (name.equals("hashedPAN")) {
					return this.getHashedPAN();
				} else if (name.equals("internalEncryptedPAN")) {
					return this.getInternalEncryptedPAN();
				} else if (name.equals("isAuthorised")) {
					return new Boolean(this.getIsAuthorised());
				} else if (name.equals("issueNumber")) {
					return new Integer(this.getIssueNumber());
				} else if (name.equals("legalTenderNumericCode")) {
					return this.getLegalTenderNumericCode();
				} else if (name.equals("linkedTenders")) {
					return this.getLinkedTenders();
				} else if (name.equals("localMedia")) {
					return this.getLocalMedia();
				} else if (name.equals("maskedCardNumber")) {
					return this.getMaskedCardNumber();
				} else if (name.equals("maskedExpiryDate")) {
					return this.getMaskedExpiryDate();
				} else if (name.equals("maskedIssueNumber")) {
					return this.getMaskedIssueNumber();
				} else if (name.equals("maskedStartDate")) {
					return this.getMaskedStartDate();
				} else if (name.equals("media")) {
					return this.getMedia();
				} else if (name.equals("merchantID")) {
					return this.getMerchantID();
				} else if (name.equals("olaMethod")) {
					return new Integer(this.getOlaMethod());
				} else if (name.equals("orderNumber")) {
					return this.getOrderNumber();
				} else if (name.equals("otherCardData")) {
					return this.getOtherCardData();
				} else if (name.equals("otherPaymentValue")) {
					return this.getOtherPaymentValue();
				} else if (name.equals("overrideOperator")) {
					return this.getOverrideOperator();
				} else if (name.equals("parentTransaction")) {
					return this.getParentTransaction();
				} else if (name.equals("payments")) {
					return new Integer(this.getPayments());
				} else if (name.equals("printMode")) {
					return new Boolean(this.getPrintMode());
				} else if (name.equals("processingFailureError")) {
					return new Integer(this.getProcessingFailureError());
				} else if (name.equals("ps2000Data")) {
					return this.getPs2000Data();
				} else if (name.equals("reason")) {
					return this.getReason();
				} else if (name.equals("receiptNumber")) {
					return this.getReceiptNumber();
				} else if (name.equals("receiptReference")) {
					return this.getReceiptReference();
				} else if (name.equals("reference")) {
					return this.getReference();
				} else if (name.equals("referralCode")) {
					return this.getReferralCode();
				} else if (name.equals("signature")) {
					return this.getSignature();
				} else if (name.equals("sortCode")) {
					return this.getSortCode();
				} else if (name.equals("startDate")) {
					return this.getStartDate();
				} else if (name.equals("state")) {
					return new Integer(this.getState());
				} else if (name.equals("storeCopyDate")) {
					return this.getStoreCopyDate();
				} else if (name.equals("storeCopyTime")) {
					return this.getStoreCopyTime();
				} else if (name.equals("terminalID")) {
					return this.getTerminalID();
				} else if (name.equals("type")) {
					return new Integer(this.getType());
				} else if (name.equals("value")) {
					// This calls the no-argument getValue overload, so the "value" property does
					// not recurse into this method.
					return this.getValue();
				} else if (name.equals("valueMinusCashback")) {
					return this.getValueMinusCashback();
				} else if (name.equals("voidCode")) {
					return new Integer(this.getVoidCode());
				} else if (name.equals("voided")) {
					return new Boolean(this.getVoided());
				}
			} while (false);
		}
		// Fallback for unknown flat names and for dotted names whose head is not an IData, letting
		// the base class answer names this class does not list.
		return super.getValue(name);
	}

	/**
	 * Adds the posting records for this line, with linked tenders posted before or after it
	 * according to their own setting.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		// Linked tenders whose post-before-header flag is true are flattened first, so their
		// records come ahead of this line's own records in posts.
		this.flattenLinesImpl(posts, header, root, true);
		// This line's media and credit agreement records are added between the two groups of
		// linked tenders.
		this.flattenImpl(posts, header, root);
		// Linked tenders whose flag is false are flattened last; together the two passes visit
		// every linked tender exactly once, because each tender's flag is either true or false.
		this.flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Builds one media record and then one credit agreement record for this line. Each record
	 * first receives its key values from the header and this line, is handed to addToPosts, and
	 * only the object that call returns is filled with the remaining values.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnMediaData _dTxnMedia;

		// The key values are set before the record is handed to addToPosts, so that call sees
		// store, till, transaction and detail numbers already in place.
		_dTxnMedia = new TxnMediaData();
		// Header values are read by dotted paths through the header's getValue, and the string
		// results are cast directly; a non-String value at that path would throw
		// ClassCastException.
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		// A line without end data gets detail number 0 instead of failing with a null pointer.
		_dTxnMedia.detailNumber = (this.getEndData() == null) ? 0 : this.getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// The transaction number comes back from the header as an object, so FlattenHelper
		// converts it to the record's numeric field.
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		// The record carries the header's action, so every record produced for one transaction
		// holds the same action value.
		_dTxnMedia._action = header.action();
		// Opaque data is cleared explicitly so a new record never carries any earlier opaque
		// payload.
		_dTxnMedia._opaqueData = null;
		// The returned object, not the one just built, is the record that gets filled in; the cast
		// assumes addToPosts hands back a TxnMediaData when given one.
		_dTxnMedia = (TxnMediaData)this.addToPosts(posts, _dTxnMedia);
		// Non-key values are copied only after addToPosts, so they are written onto whichever
		// record that call returned.
		_dTxnMedia.CVM = this.getCVM();
		_dTxnMedia.accountNumber = this.getCardNumber();
		// Missing amounts are posted as ScaledNumber.ZERO rather than null, so a line with no
		// foreign amount still produces a record with a numeric foreign amount of zero.
		_dTxnMedia.amountForeign = (this.getAmountForeign() == null) ? ScaledNumber.ZERO : this.getAmountForeign().scaledNumberValue();
		// The local amount is this line's own value property, read through the no-argument
		// getValue.
		_dTxnMedia.amountLocal = (this.getValue() == null) ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
		_dTxnMedia.authMethod = this.getAuthMethod();
		_dTxnMedia.authText = this.getAuthText();
		_dTxnMedia.authorisationCode = this.getAuthorisationCode();
		_dTxnMedia.captureMode = this.getCaptureMode();
		_dTxnMedia.cardProductName = this.getCardProductName();
		_dTxnMedia.currencyCode = this.getCurrencyCode();
		_dTxnMedia.eftSequenceNumber = this.getEftSequenceNumber();
		_dTxnMedia.exchangeRate = this.getExchangeRate();
		_dTxnMedia.expiryDate = this.getExpiryDate();
		_dTxnMedia.issueNumber = this.getIssueNumber();
		// Media type and media number both fall back to 0 when the line has no media, while the
		// mnemonic below falls back to null.
		_dTxnMedia.mediaInfoMediaTypeMediaType = (this.getMedia() == null) ? 0 : this.getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = (this.getMedia() == null) ? 0 : this.getMedia().getMediaNumber();
		_dTxnMedia.merchantID = this.getMerchantID();
		// A line without media posts a null mnemonic rather than an empty one.
		_dTxnMedia.mnemonic = (this.getMedia() == null) ? null : this.getMedia().getMnemonic();
		_dTxnMedia.olaMethod = this.getOlaMethod();
		_dTxnMedia.orderNumber = this.getOrderNumber();
		_dTxnMedia.otherCardData = this.getOtherCardData();
		_dTxnMedia.panEncryptedExt = this.getExternalEncryptedPAN();
		_dTxnMedia.panEncryptedInt = this.getInternalEncryptedPAN();
		_dTxnMedia.panHashed = this.getHashedPAN();
		// The parent detail number comes from the same end data as the detail number and also
		// defaults to 0 when end data is absent.
		_dTxnMedia.parentDetailNumber = (this.getEndData() == null) ? 0 : this.getEndData().getParent();
		// Two levels are checked here: a missing reason or a reason without a reason type both
		// give a null reason type, so only a fully populated reason supplies a value.
		_dTxnMedia.reasonCardKeyedReasonTypeReasonType = ((this.getReason() == null) || (this.getReason().getReasonType() == null)) ? null : this.getReason().getReasonType().getReasonType();
		// The reason code needs only the reason itself, so it can be set even when the reason type
		// above is null.
		_dTxnMedia.reasonCardKeyedReasonCode = (this.getReason() == null) ? null : this.getReason().getReasonCode();
		_dTxnMedia.reference = this.getReference();
		_dTxnMedia.referralCode = this.getReferralCode();
		// The service code is taken from the card details and is null when the line has no card
		// details.
		_dTxnMedia.serviceCode = (this.getCardDetails() == null) ? null : this.getCardDetails().getServiceCode();
		_dTxnMedia.signature = this.getSignature();
		_dTxnMedia.sortCode = this.getSortCode();
		_dTxnMedia.startDate = this.getStartDate();
		_dTxnMedia.state = this.getState();
		// The tender date and time on the media record is the line's creation timestamp.
		_dTxnMedia.tenderDateTime = this.getCreationTimestamp();
		_dTxnMedia.terminalID = this.getTerminalID();
		_dTxnMedia.type = this.getType();
		_dTxnMedia.voidCode = this.getVoidCode();
		_dTxnMedia.voided = this.getVoided();
		{
			// The inner block keeps the credit agreement record's variable separate from the media
			// record above; both records are added to the same posts vector.
			CreditAgreementData _dCreditAgreement;

			_dCreditAgreement = new CreditAgreementData();
			// The credit agreement record gets the same detail, store, till and transaction values
			// as the media record, so both records produced for one line share those key values.
			_dCreditAgreement.detailNumber = (this.getEndData() == null) ? 0 : this.getEndData().getDetail();
			_dCreditAgreement.storeCode = (String)header.getValue("endData.store.storeCode");
			_dCreditAgreement.tillNumber = (String)header.getValue("endData.till.tillNumber");
			_dCreditAgreement.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
			_dCreditAgreement._action = header.action();
			_dCreditAgreement._opaqueData = null;
			// As with the media record, the returned object is cast back and filled, so every
			// later assignment lands on the record that addToPosts returned.
			_dCreditAgreement = (CreditAgreementData)this.addToPosts(posts, _dCreditAgreement);
			_dCreditAgreement.agreementId = this.getAgreementId();
			_dCreditAgreement.agreementNumber = this.getAgreementNumber();
			_dCreditAgreement.authCode = this.getAuthCode();
			_dCreditAgreement.bankAccountName = this.getBankAccountName();
			_dCreditAgreement.bankAccountNumber = this.getBankAccountNumber();
			_dCreditAgreement.bankAddressXML = this.getBankAddressXML();
			_dCreditAgreement.bankSortCode = this.getBankSortCode();
			// Credit provider and credit type are posted by their identifiers only, each null when
			// the line has no provider or type.
			_dCreditAgreement.creditProviderCreditProviderId = (this.getCreditProvider() == null) ? null : this.getCreditProvider().getCreditProviderId();
			_dCreditAgreement.creditTypeCreditTypeId = (this.getCreditType() == null) ? null : this.getCreditType().getCreditTypeId();
			// The three payment amounts each default to ScaledNumber.ZERO when unset, so a line
			// with only a first payment value posts zero for its final and other payment values.
			_dCreditAgreement.finalPaymentValue = (this.getFinalPaymentValue() == null) ? ScaledNumber.ZERO : this.getFinalPaymentValue().scaledNumberValue();
			_dCreditAgreement.firstPaymentDate = this.getFirstPaymentDate();
			_dCreditAgreement.firstPaymentValue = (this.getFirstPaymentValue() == null) ? ScaledNumber.ZERO : this.getFirstPaymentValue().scaledNumberValue();
			_dCreditAgreement.otherPaymentValue = (this.getOtherPaymentValue() == null) ? ScaledNumber.ZERO : this.getOtherPaymentValue().scaledNumberValue();
			// The number of payments is a primitive and is copied as it is, with no default
			// substitution.
			_dCreditAgreement.payments = this.getPayments();
			// The agreement value repeats the amount posted as the media record's local amount, so
			// both records carry the same figure.
			_dCreditAgreement.value = (this.getValue() == null) ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
		}
	}

	/**
	 * Flattens the linked tenders whose post-before-header setting matches {@code before}.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		// Posts linked tenders selectively: only tenders whose post-before-header flag equals the
		// before argument are flattened on this call, which lets flatten call it twice, once
		// before and once after this line's own records.
		Vector vector;

		vector = this.getLinkedTenders();
		// A line with no linked tenders vector posts nothing here.
		if (vector != null) {
			Enumeration elements;

			// Elements are visited in vector order, so linked tenders in the same pass are
			// flattened in the order they were stored.
			for (elements = vector.elements(); elements.hasMoreElements(); ) {
				ITransLine t;

				// Each element is cast to ITransLine; any other kind of element in the vector
				// would throw ClassCastException here.
				t = (ITransLine)elements.nextElement();
				if (t.getPostBeforeHeader() == before) {
					// Each linked tender flattens itself into the same posts vector with the same
					// header and root, so a linked tender that has its own linked tenders posts
					// those too.
					t.flatten(posts, header, root);
				}
			}
		}
	}

	public String getCardProductNameTrim() {
		return this.cardProductNameTrim;
	}

	/**
	 * Stores the trimmed card product name and notifies listeners with the old and new values;
	 * notification is skipped when no listeners are registered.
	 */
	public void setCardProductNameTrim(String value) {
		String _oldValue;

		// The old value is captured before the assignment so the property change event can report
		// both values.
		_oldValue = this.cardProductNameTrim;
		this.cardProductNameTrim = value;
		// Setting the same value again still reaches firePropertyChange when listeners exist;
		// whether an event is actually delivered then depends on that method.
		if (this.hasListeners()) {
			this.firePropertyChange("cardProductNameTrim", _oldValue, value);
		}
	}

	/**
	 * Builds a single-line description starting with "TenderPayplan:" followed by name=value pairs
	 * separated by colons, in a fixed property order.
	 */
	@Override
	public String toString() {
		StringBuffer sb;

		// StringBuffer appends a null object as the text "null", so unset properties show as, for
		// example, "ATSD=null:".
		sb = new StringBuffer("TenderPayplan:");
		sb.append("ATSD=");
		sb.append(this.getATSD());
		sb.append(':');
		sb.append("CAV=");
		sb.append(this.getCAV());
		sb.append(':');
		sb.append("CVM=");
		sb.append(this.getCVM());
		sb.append(':');
		sb.append("DCCAccepted=");
		sb.append(this.getDCCAccepted());
		sb.append(':');
		sb.append("ECI=");
		sb.append(this.getECI());
		sb.append(':');
		sb.append("MDStatus=");
		sb.append(this.getMDStatus());
		sb.append(':');
		sb.append("XID=");
		sb.append(this.getXID());
		sb.append(':');
		sb.append("accountName=");
		sb.append(this.getAccountName());
		sb.append(':');
		sb.append("agreementId=");
		sb.append(this.getAgreementId());
		sb.append(':');
		sb.append("agreementNumber=");
		sb.append(this.getAgreementNumber());
		sb.append(':');
		sb.append("amountForeign=");
		sb.append(this.getAmountForeign());
		sb.append(':');
		sb.append("authCode=");
		sb.append(this.getAuthCode());
		sb.append(':');
		sb.append("authMethod=");
		sb.append(this.getAuthMethod());
		sb.append(':');
		sb.append("authText=");
		sb.append(this.getAuthText());
		sb.append(':');
		sb.append("authorisationCode=");
		sb.append(this.getAuthorisationCode());
		sb.append(':');
		sb.append("bankAccountName=");
		sb.append(this.getBankAccountName());
		sb.append(':');
		sb.append("bankAccountNumber=");
		sb.append(this.getBankAccountNumber());
		sb.append(':');
		sb.append("bankAddress=");
		sb.append(this.getBankAddress());
		sb.append(':');
		sb.append("bankAddressXML=");
		sb.append(this.getBankAddressXML());
		sb.append(':');
		sb.append("bankSortCode=");
		sb.append(this.getBankSortCode());
		sb.append(':');
		sb.append("barcode=");
		sb.append(this.getBarcode());
		sb.append(':');
		sb.append("captureMode=");
		sb.append(this.getCaptureMode());
		sb.append(':');
		sb.append("cardDetails=");
		sb.append(this.getCardDetails());
		sb.append(':');
		sb.append("cardNumber=");
		sb.append(this.getCardNumber());
		sb.append(':');
		sb.append("cardProductName=");
		sb.append(this.getCardProductName());
		sb.append(':');
		sb.append("cardProductNameTrim=");
		sb.append(this.getCardProductNameTrim());
		sb.append(':');
		sb.append("cashbackValue=");
		sb.append(this.getCashbackValue());
		sb.append(':');
		sb.append("creationTimestamp=");
		sb.append(this.getCreationTimestamp());
		sb.append(':');
		sb.append("creditProvider=");
		sb.append(this.getCreditProvider());
		sb.append(':');
		sb.append("creditType=");
		sb.append(this.getCreditType());
		sb.append(':');
		sb.append("currencyCode=");
		sb.append(this.getCurrencyCode());
		sb.append(':');
		sb.append("currencySymbol=");
		sb.append(this.getCurrencySymbol());
		sb.append(':');
		sb.append("custInstructions=");
		// customerInfo, linkedTenders and parentTransaction are not included, so the description
		// covers only this line's own values and never prints the enclosing transaction or other
		// tender lines.
		sb.append(this.getCustInstructions());
		sb.append(':');
		sb.append("eftSequenceNumber=");
		sb.append(this.getEftSequenceNumber());
		sb.append(':');
		sb.append("endData=");
		sb.append(this.getEndData());
		sb.append(':');
		sb.append("euroValue=");
		sb.append(this.getEuroValue());
		sb.append(':');
		sb.append("exchangeRate=");
		sb.append(this.getExchangeRate());
		sb.append(':');
		sb.append("expiryDate=");
		sb.append(this.getExpiryDate());
		sb.append(':');
		sb.append("externalEncryptedPAN=");
		sb.append(this.getExternalEncryptedPAN());
		sb.append(':');
		sb.append("finalPaymentValue=");
		sb.append(this.getFinalPaymentValue());
		sb.append(':');
		sb.append("firstPaymentDate=");
		sb.append(this.getFirstPaymentDate());
		sb.append(':');
		sb.append("firstPaymentValue=");
		sb.append(this.getFirstPaymentValue());
		sb.append(':');
		sb.append("forcedRefund=");
		sb.append(this.getForcedRefund());
		sb.append(':');
		sb.append("forcedSale=");
		sb.append(this.getForcedSale());
		sb.append(':');
		sb.append("formattedAuthCode=");
		sb.append(this.getFormattedAuthCode());
		sb.append(':');
		sb.append("formattedExpiryDate=");
		sb.append(this.getFormattedExpiryDate());
		sb.append(':');
		sb.append("formattedStartDate=");
		sb.append(this.getFormattedStartDate());
		sb.append(':');
		sb.append("hashedPAN=");
		sb.append(this.getHashedPAN());
		sb.append(':');
		sb.append("internalEncryptedPAN=");
		sb.append(this.getInternalEncryptedPAN());
		sb.append(':');
		sb.append("isAuthorised=");
		sb.append(this.getIsAuthorised());
		sb.append(':');
		sb.append("issueNumber=");
		sb.append(this.getIssueNumber());
		sb.append(':');
		sb.append("legalTenderNumericCode=");
		sb.append(this.getLegalTenderNumericCode());
		sb.append(':');
		sb.append("localMedia=");
		sb.append(this.getLocalMedia());
		sb.append(':');
		sb.append("maskedCardNumber=");
		sb.append(this.getMaskedCardNumber());
		sb.append(':');
		sb.append("maskedExpiryDate=");
		sb.append(this.getMaskedExpiryDate());
		sb.append(':');
		sb.append("maskedIssueNumber=");
		sb.append(this.getMaskedIssueNumber());
		sb.append(':');
		sb.append("maskedStartDate=");
		sb.append(this.getMaskedStartDate());
		sb.append(':');
		sb.append("media=");
		sb.append(this.getMedia());
		sb.append(':');
		sb.append("merchantID=");
		sb.append(this.getMerchantID());
		sb.append(':');
		sb.append("olaMethod=");
		sb.append(this.getOlaMethod());
		sb.append(':');
		sb.append("orderNumber=");
		sb.append(this.getOrderNumber());
		sb.append(':');
		sb.append("otherCardData=");
		sb.append(this.getOtherCardData());
		sb.append(':');
		sb.append("otherPaymentValue=");
		sb.append(this.getOtherPaymentValue());
		sb.append(':');
		sb.append("overrideOperator=");
		sb.append(this.getOverrideOperator());
		sb.append(':');
		sb.append("payments=");
		sb.append(this.getPayments());
		sb.append(':');
		sb.append("printMode=");
		sb.append(this.getPrintMode());
		sb.append(':');
		sb.append("processingFailureError=");
		sb.append(this.getProcessingFailureError());
		sb.append(':');
		sb.append("ps2000Data=");
		sb.append(this.getPs2000Data());
		sb.append(':');
		sb.append("reason=");
		sb.append(this.getReason());
		sb.append(':');
		sb.append("receiptNumber=");
		sb.append(this.getReceiptNumber());
		sb.append(':');
		sb.append("receiptReference=");
		sb.append(this.getReceiptReference());
		sb.append(':');
		sb.append("reference=");
		sb.append(this.getReference());
		sb.append(':');
		sb.append("referralCode=");
		sb.append(this.getReferralCode());
		sb.append(':');
		sb.append("signature=");
		sb.append(this.getSignature());
		sb.append(':');
		sb.append("sortCode=");
		sb.append(this.getSortCode());
		sb.append(':');
		sb.append("startDate=");
		sb.append(this.getStartDate());
		sb.append(':');
		sb.append("state=");
		sb.append(this.getState());
		sb.append(':');
		sb.append("storeCopyDate=");
		sb.append(this.getStoreCopyDate());
		sb.append(':');
		sb.append("storeCopyTime=");
		sb.append(this.getStoreCopyTime());
		sb.append(':');
		sb.append("terminalID=");
		sb.append(this.getTerminalID());
		sb.append(':');
		sb.append("type=");
		sb.append(this.getType());
		sb.append(':');
		sb.append("value=");
		sb.append(this.getValue());
		sb.append(':');
		sb.append("valueMinusCashback=");
		sb.append(this.getValueMinusCashback());
		sb.append(':');
		sb.append("voidCode=");
		sb.append(this.getVoidCode());
		sb.append(':');
		sb.append("voided=");
		sb.append(this.getVoided());
		// The last pair has no trailing colon, since each separator is appended only between
		// pairs.
		return sb.toString();
	}
}
