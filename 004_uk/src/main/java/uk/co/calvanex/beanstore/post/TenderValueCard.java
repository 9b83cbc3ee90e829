/*
 * Holds one card tender line of a point-of-sale transaction. It adds two string properties, card
 * class and trimmed card product name, to the inherited card tender. It also gives the line
 * value-based equality, hashing, lookup of properties by name, a text form and flattening into
 * posting records. equals, hashCode, getValue and toString all read properties through their
 * getters, so a subclass that overrides a getter changes what they see. flatten appends to a
 * shared posts vector in a fixed order: linked tenders marked to post before the header, then this
 * tender's TxnMediaData record, then the remaining linked tenders.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Adds the card class and trimmed product name to the inherited tender, and makes the line usable
 * as an ITransLine that can flatten itself into posts. As an ICloneable it can be copied. All
 * other properties named below come from the base class through its getters.
 */
public class TenderValueCard
    extends    uk.co.calvanex.beanstore.tranbase.TenderValueCard
    implements ITransLine, ICloneable
{
    /**
     * Set to 2 for this serialised form; an instance serialised under a different value fails to
     * load with an InvalidClassException, so changing the stored fields calls for a new value.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Card class, null until set; it takes part in equals, hashCode, getValue and toString, and
     * flattenImpl copies it into the media record.
     */
    protected String cardClass = null;
    /**
     * Trimmed card product name, null until set; unlike cardClass it is not copied into the
     * TxnMediaData record, so it lives only on this object and in its lookups and text.
     */
    protected String cardProductNameTrim = null;

    /**
     * Builds an empty tender with every property left at the base class defaults; both new fields
     * start null.
     */
    public TenderValueCard() throws PosException {
        super();
    }

    /**
     * Passes every argument straight to the base constructor in the same order; the two fields
     * added here stay null and have to be set afterwards through their setters.
     */
    public TenderValueCard(ICurrency currencyCode, IMedia media, String accountNumber, String expiryDate, int amountLocal, String authorisationCode, String merchantID, short captureMode, String terminalID, int state, int type) throws PosException {
        super(currencyCode, media, accountNumber, expiryDate, amountLocal, authorisationCode, merchantID, captureMode, terminalID, state, type);
    }

    /**
     * Delegates to the base clone; no fields are set here, so cardClass and cardProductNameTrim
     * are copied only as far as the inherited clone copies fields.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Holds the object currently being compared in equals while that call runs, and is null
     * otherwise; it is the only state equals keeps between nested calls.
     */
    private Object recursive;

    /**
     * Two tenders are equal when every compared property matches: object properties by equals with
     * null matching only null, and primitive properties by ==. The first mismatch returns false at
     * once, so the order of the checks only changes how soon a comparison ends, not its result.
     */
    public boolean equals(Object obj) {
        // The same reference is equal without reading any property, which also skips the recursion
        // marker.
        if (obj == this)
            return true;
        // Any object that is not this class or a subclass, null included, is unequal, so the cast
        // below cannot fail.
        if (!(obj instanceof TenderValueCard))
            return false;
        // Re-entry guard: if comparing a property leads back into equals on this object with the
        // same argument, for example through the parent transaction or linked tenders pointing
        // back at this line, the nested call answers true. This stops a cycle from recursing until
        // the stack runs out; the outer call still decides the real result from the other
        // properties.
        if (obj == recursive)
            return true;

        // The marker is set before any property is read, so a nested call made during the
        // comparisons sees it.
        recursive = obj;
        try {
            TenderValueCard another = (TenderValueCard)obj;
            // Null-safe pattern used for every object property below: when this side is null the
            // other side has to be null too, otherwise the values' own equals decides.
            if (getATSD() == null) {
                if (another.getATSD() != null)
                    return false;
            } else {
                if (!getATSD().equals(another.getATSD()))
                    return false;
            }
            if (getCAV() == null) {
                if (another.getCAV() != null)
                    return false;
            } else {
                if (!getCAV().equals(another.getCAV()))
                    return false;
            }
            // Primitive properties such as this one are compared by value with != and need no null
            // check.
            if (getCVM() != another.getCVM())
                return false;
            if (getDCCAccepted() != another.getDCCAccepted())
                return false;
            if (getECI() == null) {
                if (another.getECI() != null)
                    return false;
            } else {
                if (!getECI().equals(another.getECI()))
                    return false;
            }
            if (getMDStatus() != another.getMDStatus())
                return false;
            if (getXID() == null) {
                if (another.getXID() != null)
                    return false;
            } else {
                if (!getXID().equals(another.getXID()))
                    return false;
            }
            if (getAccountAmount() == null) {
                if (another.getAccountAmount() != null)
                    return false;
            } else {
                if (!getAccountAmount().equals(another.getAccountAmount()))
                    return false;
            }
            if (getAccountBalance() == null) {
                if (another.getAccountBalance() != null)
                    return false;
            } else {
                if (!getAccountBalance().equals(another.getAccountBalance()))
                    return false;
            }
            if (getAccountCurrencyCode() == null) {
                if (another.getAccountCurrencyCode() != null)
                    return false;
            } else {
                if (!getAccountCurrencyCode().equals(another.getAccountCurrencyCode()))
                    return false;
            }
            if (getAccountCurrencySymbol() == null) {
                if (another.getAccountCurrencySymbol() != null)
                    return false;
            } else {
                if (!getAccountCurrencySymbol().equals(another.getAccountCurrencySymbol()))
                    return false;
            }
            if (getAccountName() == null) {
                if (another.getAccountName() != null)
                    return false;
            } else {
                if (!getAccountName().equals(another.getAccountName()))
                    return false;
            }
            if (getAmountForeign() == null) {
                if (another.getAmountForeign() != null)
                    return false;
            } else {
                if (!getAmountForeign().equals(another.getAmountForeign()))
                    return false;
            }
            if (getAuthMethod() != another.getAuthMethod())
                return false;
            if (getAuthText() == null) {
                if (another.getAuthText() != null)
                    return false;
            } else {
                if (!getAuthText().equals(another.getAuthText()))
                    return false;
            }
            if (getAuthorisationCode() == null) {
                if (another.getAuthorisationCode() != null)
                    return false;
            } else {
                if (!getAuthorisationCode().equals(another.getAuthorisationCode()))
                    return false;
            }
            if (getBarcode() == null) {
                if (another.getBarcode() != null)
                    return false;
            } else {
                if (!getBarcode().equals(another.getBarcode()))
                    return false;
            }
            if (getCaptureMode() != another.getCaptureMode())
                return false;
            if (getCardBalance() == null) {
                if (another.getCardBalance() != null)
                    return false;
            } else {
                if (!getCardBalance().equals(another.getCardBalance()))
                    return false;
            }
            if (getCardClass() == null) {
                if (another.getCardClass() != null)
                    return false;
            } else {
                if (!getCardClass().equals(another.getCardClass()))
                    return false;
            }
            if (getCardDetails() == null) {
                if (another.getCardDetails() != null)
                    return false;
            } else {
                if (!getCardDetails().equals(another.getCardDetails()))
                    return false;
            }
            if (getCardNumber() == null) {
                if (another.getCardNumber() != null)
                    return false;
            } else {
                if (!getCardNumber().equals(another.getCardNumber()))
                    return false;
            }
            if (getCardProductName() == null) {
                if (another.getCardProductName() != null)
                    return false;
            } else {
                if (!getCardProductName().equals(another.getCardProductName()))
                    return false;
            }
            if (getCardProductNameTrim() == null) {
                if (another.getCardProductNameTrim() != null)
                    return false;
            } else {
                if (!getCardProductNameTrim().equals(another.getCardProductNameTrim()))
                    return false;
            }
            if (getCashbackValue() == null) {
                if (another.getCashbackValue() != null)
                    return false;
            } else {
                if (!getCashbackValue().equals(another.getCashbackValue()))
                    return false;
            }
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null)
                    return false;
            } else {
                if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
                    return false;
            }
            if (getCurrencyCode() == null) {
                if (another.getCurrencyCode() != null)
                    return false;
            } else {
                if (!getCurrencyCode().equals(another.getCurrencyCode()))
                    return false;
            }
            if (getCurrencySymbol() == null) {
                if (another.getCurrencySymbol() != null)
                    return false;
            } else {
                if (!getCurrencySymbol().equals(another.getCurrencySymbol()))
                    return false;
            }
            if (getCustInstructions() == null) {
                if (another.getCustInstructions() != null)
                    return false;
            } else {
                if (!getCustInstructions().equals(another.getCustInstructions()))
                    return false;
            }
            if (getEftSequenceNumber() != another.getEftSequenceNumber())
                return false;
            if (getEndData() == null) {
                if (another.getEndData() != null)
                    return false;
            } else {
                if (!getEndData().equals(another.getEndData()))
                    return false;
            }
            if (getEuroValue() == null) {
                if (another.getEuroValue() != null)
                    return false;
            } else {
                if (!getEuroValue().equals(another.getEuroValue()))
                    return false;
            }
            // The exchange rate is a double compared with !=, so the two rates have to be
            // identical as doubles; 1.25 and 1.2500000001 count as different.
            if (getExchangeRate() != another.getExchangeRate())
                return false;
            if (getExpiryDate() == null) {
                if (another.getExpiryDate() != null)
                    return false;
            } else {
                if (!getExpiryDate().equals(another.getExpiryDate()))
                    return false;
            }
            if (getExpiryDateDate() == null) {
                if (another.getExpiryDateDate() != null)
                    return false;
            } else {
                if (!getExpiryDateDate().equals(another.getExpiryDateDate()))
                    return false;
            }
            if (getExternalEncryptedPAN() == null) {
                if (another.getExternalEncryptedPAN() != null)
                    return false;
            } else {
                if (!getExternalEncryptedPAN().equals(another.getExternalEncryptedPAN()))
                    return false;
            }
            // The three flag properties for forced refund, forced sale and foreign currency are
            // compared one after another, each by plain boolean inequality.
            if (getForcedRefund() != another.getForcedRefund())
                return false;
            if (getForcedSale() != another.getForcedSale())
                return false;
            if (getForeignCurrency() != another.getForeignCurrency())
                return false;
            if (getFormattedAuthCode() == null) {
                if (another.getFormattedAuthCode() != null)
                    return false;
            } else {
                if (!getFormattedAuthCode().equals(another.getFormattedAuthCode()))
                    return false;
            }
            if (getFormattedExpiryDate() == null) {
                if (another.getFormattedExpiryDate() != null)
                    return false;
            } else {
                if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate()))
                    return false;
            }
            if (getFormattedStartDate() == null) {
                if (another.getFormattedStartDate() != null)
                    return false;
            } else {
                if (!getFormattedStartDate().equals(another.getFormattedStartDate()))
                    return false;
            }
            if (getHashedPAN() == null) {
                if (another.getHashedPAN() != null)
                    return false;
            } else {
                if (!getHashedPAN().equals(another.getHashedPAN()))
                    return false;
            }
            if (getInternalEncryptedPAN() == null) {
                if (another.getInternalEncryptedPAN() != null)
                    return false;
            } else {
                if (!getInternalEncryptedPAN().equals(another.getInternalEncryptedPAN()))
                    return false;
            }
            // The authorised flag and the issue number are primitives, compared directly.
            if (getIsAuthorised() != another.getIsAuthorised())
                return false;
            if (getIssueNumber() != another.getIssueNumber())
                return false;
            if (getIssuer() == null) {
                if (another.getIssuer() != null)
                    return false;
            } else {
                if (!getIssuer().equals(another.getIssuer()))
                    return false;
            }
            if (getLegalTenderNumericCode() == null) {
                if (another.getLegalTenderNumericCode() != null)
                    return false;
            } else {
                if (!getLegalTenderNumericCode().equals(another.getLegalTenderNumericCode()))
                    return false;
            }
            // The linked tenders vector is compared with Vector.equals, which compares element by
            // element in order, so each linked line's own equals runs and the same lines in a
            // different order do not match.
            if (getLinkedTenders() == null) {
                if (another.getLinkedTenders() != null)
                    return false;
            } else {
                if (!getLinkedTenders().equals(another.getLinkedTenders()))
                    return false;
            }
            if (getLocalMedia() == null) {
                if (another.getLocalMedia() != null)
                    return false;
            } else {
                if (!getLocalMedia().equals(another.getLocalMedia()))
                    return false;
            }
            if (getMaskedCardNumber() == null) {
                if (another.getMaskedCardNumber() != null)
                    return false;
            } else {
                if (!getMaskedCardNumber().equals(another.getMaskedCardNumber()))
                    return false;
            }
            if (getMaskedExpiryDate() == null) {
                if (another.getMaskedExpiryDate() != null)
                    return false;
            } else {
                if (!getMaskedExpiryDate().equals(another.getMaskedExpiryDate()))
                    return false;
            }
            if (getMaskedIssueNumber() == null) {
                if (another.getMaskedIssueNumber() != null)
                    return false;
            } else {
                if (!getMaskedIssueNumber().equals(another.getMaskedIssueNumber()))
                    return false;
            }
            if (getMaskedStartDate() == null) {
                if (another.getMaskedStartDate() != null)
                    return false;
            } else {
                if (!getMaskedStartDate().equals(another.getMaskedStartDate()))
                    return false;
            }
            if (getMedia() == null) {
                if (another.getMedia() != null)
                    return false;
            } else {
                if (!getMedia().equals(another.getMedia()))
                    return false;
            }
            if (getMerchantID() == null) {
                if (another.getMerchantID() != null)
                    return false;
            } else {
                if (!getMerchantID().equals(another.getMerchantID()))
                    return false;
            }
            if (getNewAccountBalance() == null) {
                if (another.getNewAccountBalance() != null)
                    return false;
            } else {
                if (!getNewAccountBalance().equals(another.getNewAccountBalance()))
                    return false;
            }
            if (getOffline() != another.getOffline())
                return false;
            if (getOlaMethod() != another.getOlaMethod())
                return false;
            if (getOrderNumber() == null) {
                if (another.getOrderNumber() != null)
                    return false;
            } else {
                if (!getOrderNumber().equals(another.getOrderNumber()))
                    return false;
            }
            if (getOtherCardData() == null) {
                if (another.getOtherCardData() != null)
                    return false;
            } else {
                if (!getOtherCardData().equals(another.getOtherCardData()))
                    return false;
            }
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null)
                    return false;
            } else {
                if (!getOverrideOperator().equals(another.getOverrideOperator()))
                    return false;
            }
            // Comparing parent transactions can walk back down into this tender's lines, which is
            // the path the recursion guard above is there to break.
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null)
                    return false;
            } else {
                if (!getParentTransaction().equals(another.getParentTransaction()))
                    return false;
            }
            if (getPrintMode() != another.getPrintMode())
                return false;
            if (getProcessingFailureError() != another.getProcessingFailureError())
                return false;
            if (getPs2000Data() == null) {
                if (another.getPs2000Data() != null)
                    return false;
            } else {
                if (!getPs2000Data().equals(another.getPs2000Data()))
                    return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null)
                    return false;
            } else {
                if (!getReason().equals(another.getReason()))
                    return false;
            }
            if (getReceiptNumber() == null) {
                if (another.getReceiptNumber() != null)
                    return false;
            } else {
                if (!getReceiptNumber().equals(another.getReceiptNumber()))
                    return false;
            }
            if (getReceiptReference() == null) {
                if (another.getReceiptReference() != null)
                    return false;
            } else {
                if (!getReceiptReference().equals(another.getReceiptReference()))
                    return false;
            }
            if (getReference() == null) {
                if (another.getReference() != null)
                    return false;
            } else {
                if (!getReference().equals(another.getReference()))
                    return false;
            }
            if (getReferralCode() == null) {
                if (another.getReferralCode() != null)
                    return false;
            } else {
                if (!getReferralCode().equals(another.getReferralCode()))
                    return false;
            }
            if (getSecurityNumber() == null) {
                if (another.getSecurityNumber() != null)
                    return false;
            } else {
                if (!getSecurityNumber().equals(another.getSecurityNumber()))
                    return false;
            }
            if (getServiceRequested() == null) {
                if (another.getServiceRequested() != null)
                    return false;
            } else {
                if (!getServiceRequested().equals(another.getServiceRequested()))
                    return false;
            }
            if (getSignature() == null) {
                if (another.getSignature() != null)
                    return false;
            } else {
                if (!getSignature().equals(another.getSignature()))
                    return false;
            }
            if (getSortCode() == null) {
                if (another.getSortCode() != null)
                    return false;
            } else {
                if (!getSortCode().equals(another.getSortCode()))
                    return false;
            }
            if (getStartDate() == null) {
                if (another.getStartDate() != null)
                    return false;
            } else {
                if (!getStartDate().equals(another.getStartDate()))
                    return false;
            }
            // The state and the type further down are integer codes compared by value.
            if (getState() != another.getState())
                return false;
            if (getStoreCopyDate() == null) {
                if (another.getStoreCopyDate() != null)
                    return false;
            } else {
                if (!getStoreCopyDate().equals(another.getStoreCopyDate()))
                    return false;
            }
            if (getStoreCopyTime() == null) {
                if (another.getStoreCopyTime() != null)
                    return false;
            } else {
                if (!getStoreCopyTime().equals(another.getStoreCopyTime()))
                    return false;
            }
            if (getTerminalID() == null) {
                if (another.getTerminalID() != null)
                    return false;
            } else {
                if (!getTerminalID().equals(another.getTerminalID()))
                    return false;
            }
            if (getType() != another.getType())
                return false;
            if (getValue() == null) {
                if (another.getValue() != null)
                    return false;
            } else {
                if (!getValue().equals(another.getValue()))
                    return false;
            }
            if (getValueMinusCashback() == null) {
                if (another.getValueMinusCashback() != null)
                    return false;
            } else {
                if (!getValueMinusCashback().equals(another.getValueMinusCashback()))
                    return false;
            }
            // The void code and voided flag are the last checks; reaching past them means no
            // property differed.
            if (getVoidCode() != another.getVoidCode())
                return false;
            if (getVoided() != another.getVoided())
                return false;

            // Reached only when every comparison above matched.
            return true;
        } finally {
            // Runs on every exit, including each early return false, so the marker never stays set
            // and a later equals call with the same argument is not answered true by mistake.
            recursive = null;
        }
    }

    /**
     * Combines each property's hash with XOR into one int, starting from 0. Null object properties
     * add nothing. Primitives are boxed so that the wrapper hash is used. Linked tenders and the
     * parent transaction are left out. Every property used here is also compared in equals, so two
     * equal tenders always get the same hash.
     */
    public int hashCode() {
        int hash = 0;

        // Object properties contribute their own hashCode only when non-null; a null one leaves
        // the running value unchanged.
        if (getATSD() != null)
            hash ^= getATSD().hashCode();
        if (getCAV() != null)
            hash ^= getCAV().hashCode();
            // An Integer hashes to its own value, so a CVM of 3 flips the low two bits of the
            // running hash. XOR means two properties with equal hashes cancel: a CVM of 3 and an
            // MDStatus of 3 together add 0.
            hash ^= new Integer(getCVM()).hashCode();
            // A Boolean hashes to 1231 for true and 1237 for false, so every boolean property
            // changes the hash whichever way it is set.
            hash ^= new Boolean(getDCCAccepted()).hashCode();
        if (getECI() != null)
            hash ^= getECI().hashCode();
            hash ^= new Integer(getMDStatus()).hashCode();
        if (getXID() != null)
            hash ^= getXID().hashCode();
        if (getAccountAmount() != null)
            hash ^= getAccountAmount().hashCode();
        if (getAccountBalance() != null)
            hash ^= getAccountBalance().hashCode();
        if (getAccountCurrencyCode() != null)
            hash ^= getAccountCurrencyCode().hashCode();
        if (getAccountCurrencySymbol() != null)
            hash ^= getAccountCurrencySymbol().hashCode();
        if (getAccountName() != null)
            hash ^= getAccountName().hashCode();
        if (getAmountForeign() != null)
            hash ^= getAmountForeign().hashCode();
            hash ^= new Integer(getAuthMethod()).hashCode();
        if (getAuthText() != null)
            hash ^= getAuthText().hashCode();
        if (getAuthorisationCode() != null)
            hash ^= getAuthorisationCode().hashCode();
        if (getBarcode() != null)
            hash ^= getBarcode().hashCode();
            // The capture mode is a short; a Short hashes to its own value, so a mode of 2
            // contributes 2.
            hash ^= new Short(getCaptureMode()).hashCode();
        if (getCardBalance() != null)
            hash ^= getCardBalance().hashCode();
        if (getCardClass() != null)
            hash ^= getCardClass().hashCode();
        if (getCardDetails() != null)
            hash ^= getCardDetails().hashCode();
        if (getCardNumber() != null)
            hash ^= getCardNumber().hashCode();
        if (getCardProductName() != null)
            hash ^= getCardProductName().hashCode();
        if (getCardProductNameTrim() != null)
            hash ^= getCardProductNameTrim().hashCode();
        if (getCashbackValue() != null)
            hash ^= getCashbackValue().hashCode();
        if (getCreationTimestamp() != null)
            hash ^= getCreationTimestamp().hashCode();
        if (getCurrencyCode() != null)
            hash ^= getCurrencyCode().hashCode();
        if (getCurrencySymbol() != null)
            hash ^= getCurrencySymbol().hashCode();
        if (getCustInstructions() != null)
            hash ^= getCustInstructions().hashCode();
            hash ^= new Integer(getEftSequenceNumber()).hashCode();
        if (getEndData() != null)
            hash ^= getEndData().hashCode();
        if (getEuroValue() != null)
            hash ^= getEuroValue().hashCode();
            // A Double hashes from its bit pattern, with the high and low 32 bits XORed together,
            // so the rate 1.0 contributes the hash of its IEEE bits rather than 1.
            hash ^= new Double(getExchangeRate()).hashCode();
        if (getExpiryDate() != null)
            hash ^= getExpiryDate().hashCode();
        if (getExpiryDateDate() != null)
            hash ^= getExpiryDateDate().hashCode();
        if (getExternalEncryptedPAN() != null)
            hash ^= getExternalEncryptedPAN().hashCode();
            hash ^= new Boolean(getForcedRefund()).hashCode();
            hash ^= new Boolean(getForcedSale()).hashCode();
            hash ^= new Boolean(getForeignCurrency()).hashCode();
        if (getFormattedAuthCode() != null)
            hash ^= getFormattedAuthCode().hashCode();
        if (getFormattedExpiryDate() != null)
            hash ^= getFormattedExpiryDate().hashCode();
        if (getFormattedStartDate() != null)
            hash ^= getFormattedStartDate().hashCode();
        if (getHashedPAN() != null)
            hash ^= getHashedPAN().hashCode();
        if (getInternalEncryptedPAN() != null)
            hash ^= getInternalEncryptedPAN().hashCode();
            hash ^= new Boolean(getIsAuthorised()).hashCode();
            hash ^= new Integer(getIssueNumber()).hashCode();
        if (getIssuer() != null)
            hash ^= getIssuer().hashCode();
        // The linked tenders vector is skipped between these two lines, so changing linked lines
        // never changes this hash, even though equals compares them.
        if (getLegalTenderNumericCode() != null)
            hash ^= getLegalTenderNumericCode().hashCode();
        if (getLocalMedia() != null)
            hash ^= getLocalMedia().hashCode();
        if (getMaskedCardNumber() != null)
            hash ^= getMaskedCardNumber().hashCode();
        if (getMaskedExpiryDate() != null)
            hash ^= getMaskedExpiryDate().hashCode();
        if (getMaskedIssueNumber() != null)
            hash ^= getMaskedIssueNumber().hashCode();
        if (getMaskedStartDate() != null)
            hash ^= getMaskedStartDate().hashCode();
        if (getMedia() != null)
            hash ^= getMedia().hashCode();
        if (getMerchantID() != null)
            hash ^= getMerchantID().hashCode();
        if (getNewAccountBalance() != null)
            hash ^= getNewAccountBalance().hashCode();
            hash ^= new Boolean(getOffline()).hashCode();
            hash ^= new Integer(getOlaMethod()).hashCode();
        if (getOrderNumber() != null)
            hash ^= getOrderNumber().hashCode();
        if (getOtherCardData() != null)
            hash ^= getOtherCardData().hashCode();
        // The parent transaction is skipped here for the same reason: hashing it could walk the
        // whole transaction, and equals already covers it.
        if (getOverrideOperator() != null)
            hash ^= getOverrideOperator().hashCode();
            hash ^= new Boolean(getPrintMode()).hashCode();
            hash ^= new Integer(getProcessingFailureError()).hashCode();
        if (getPs2000Data() != null)
            hash ^= getPs2000Data().hashCode();
        if (getReason() != null)
            hash ^= getReason().hashCode();
        if (getReceiptNumber() != null)
            hash ^= getReceiptNumber().hashCode();
        if (getReceiptReference() != null)
            hash ^= getReceiptReference().hashCode();
        if (getReference() != null)
            hash ^= getReference().hashCode();
        if (getReferralCode() != null)
            hash ^= getReferralCode().hashCode();
        if (getSecurityNumber() != null)
            hash ^= getSecurityNumber().hashCode();
        if (getServiceRequested() != null)
            hash ^= getServiceRequested().hashCode();
        if (getSignature() != null)
            hash ^= getSignature().hashCode();
        if (getSortCode() != null)
            hash ^= getSortCode().hashCode();
        if (getStartDate() != null)
            hash ^= getStartDate().hashCode();
            hash ^= new Integer(getState()).hashCode();
        if (getStoreCopyDate() != null)
            hash ^= getStoreCopyDate().hashCode();
        if (getStoreCopyTime() != null)
            hash ^= getStoreCopyTime().hashCode();
        if (getTerminalID() != null)
            hash ^= getTerminalID().hashCode();
            hash ^= new Integer(getType()).hashCode();
        if (getValue() != null)
            hash ^= getValue().hashCode();
        if (getValueMinusCashback() != null)
            hash ^= getValueMinusCashback().hashCode();
            hash ^= new Integer(getVoidCode()).hashCode();
            hash ^= new Boolean(getVoided()).hashCode();

        // The result can be any int, negative included, because XOR works on the full 32 bits.
        return hash;
    }

    /**
     * Looks up a property by name and returns it, with primitives boxed: an int as Integer, a
     * short as Short, a boolean as Boolean, a double as Double. A dotted key is split at its first
     * dot. The part before the dot is looked up here, and the rest is passed to that value's
     * getValue when it is IData. So "endData.detail" reads getEndData() and then asks it for
     * "detail", and "a.b.c" hands "b.c" on to whatever "a" returns.
     */
    public Object getValue(String key) {
        // indexOf finds the first dot, so each level resolves only one name and leaves any deeper
        // names to the nested object.
        int i = key.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(key.substring(0, i));
            // When the prefix value is null or not IData, nothing is returned here. The whole
            // dotted key then falls through the chain, matches no plain name, and goes to the base
            // class lookup at the end.
            if (obj instanceof IData)
                return ((IData)obj).getValue(key.substring(i + 1));        } else
        if (key.equals("ATSD")) {
            return getATSD();
        } else
        if (key.equals("CAV")) {
            return getCAV();
        } else
        if (key.equals("CVM")) {
            // Boxed with the deprecated Integer constructor, so each call returns a new object;
            // callers should compare results with equals rather than ==.
            return new Integer(getCVM());
        } else
        if (key.equals("DCCAccepted")) {
            return new Boolean(getDCCAccepted());
        } else
        if (key.equals("ECI")) {
            return getECI();
        } else
        if (key.equals("MDStatus")) {
            return new Integer(getMDStatus());
        } else
        if (key.equals("XID")) {
            return getXID();
        } else
        if (key.equals("accountAmount")) {
            return getAccountAmount();
        } else
        if (key.equals("accountBalance")) {
            return getAccountBalance();
        } else
        if (key.equals("accountCurrencyCode")) {
            return getAccountCurrencyCode();
        } else
        if (key.equals("accountCurrencySymbol")) {
            return getAccountCurrencySymbol();
        } else
        if (key.equals("accountName")) {
            return getAccountName();
        } else
        if (key.equals("amountForeign")) {
            return getAmountForeign();
        } else
        if (key.equals("authMethod")) {
            return new Integer(getAuthMethod());
        } else
        if (key.equals("authText")) {
            return getAuthText();
        } else
        if (key.equals("authorisationCode")) {
            return getAuthorisationCode();
        } else
        if (key.equals("barcode")) {
            return getBarcode();
        } else
        if (key.equals("captureMode")) {
            // Boxed as Short rather than Integer, so a caller that casts the result has to cast to
            // Short.
            return new Short(getCaptureMode());
        } else
        if (key.equals("cardBalance")) {
            return getCardBalance();
        } else
        if (key.equals("cardClass")) {
            return getCardClass();
        } else
        if (key.equals("cardDetails")) {
            return getCardDetails();
        } else
        if (key.equals("cardNumber")) {
            return getCardNumber();
        } else
        if (key.equals("cardProductName")) {
            return getCardProductName();
        } else
        if (key.equals("cardProductNameTrim")) {
            return getCardProductNameTrim();
        } else
        if (key.equals("cashbackValue")) {
            return getCashbackValue();
        } else
        if (key.equals("creationTimestamp")) {
            return getCreationTimestamp();
        } else
        if (key.equals("currencyCode")) {
            return getCurrencyCode();
        } else
        if (key.equals("currencySymbol")) {
            return getCurrencySymbol();
        } else
        if (key.equals("custInstructions")) {
            return getCustInstructions();
        } else
        if (key.equals("eftSequenceNumber")) {
            return new Integer(getEftSequenceNumber());
        } else
        if (key.equals("endData")) {
            return getEndData();
        } else
        if (key.equals("euroValue")) {
            return getEuroValue();
        } else
        if (key.equals("exchangeRate")) {
            // The exchange rate comes back as a Double, not a ScaledNumber like the money
            // properties.
            return new Double(getExchangeRate());
        } else
        if (key.equals("expiryDate")) {
            return getExpiryDate();
        } else
        if (key.equals("expiryDateDate")) {
            return getExpiryDateDate();
        } else
        if (key.equals("externalEncryptedPAN")) {
            return getExternalEncryptedPAN();
        } else
        if (key.equals("forcedRefund")) {
            return new Boolean(getForcedRefund());
        } else
        if (key.equals("forcedSale")) {
            return new Boolean(getForcedSale());
        } else
        if (key.equals("foreignCurrency")) {
            return new Boolean(getForeignCurrency());
        } else
        if (key.equals("formattedAuthCode")) {
            return getFormattedAuthCode();
        } else
        if (key.equals("formattedExpiryDate")) {
            return getFormattedExpiryDate();
        } else
        if (key.equals("formattedStartDate")) {
            return getFormattedStartDate();
        } else
        if (key.equals("hashedPAN")) {
            return getHashedPAN();
        } else
        if (key.equals("internalEncryptedPAN")) {
            return getInternalEncryptedPAN();
        } else
        if (key.equals("isAuthorised")) {
            return new Boolean(getIsAuthorised());
        } else
        if (key.equals("issueNumber")) {
            return new Integer(getIssueNumber());
        } else
        if (key.equals("issuer")) {
            return getIssuer();
        } else
        if (key.equals("legalTenderNumericCode")) {
            return getLegalTenderNumericCode();
        } else
        if (key.equals("linkedTenders")) {
            // Returns the live vector from the getter, not a copy, so a caller that changes it
            // changes this tender's linked lines.
            return getLinkedTenders();
        } else
        if (key.equals("localMedia")) {
            return getLocalMedia();
        } else
        if (key.equals("maskedCardNumber")) {
            return getMaskedCardNumber();
        } else
        if (key.equals("maskedExpiryDate")) {
            return getMaskedExpiryDate();
        } else
        if (key.equals("maskedIssueNumber")) {
            return getMaskedIssueNumber();
        } else
        if (key.equals("maskedStartDate")) {
            return getMaskedStartDate();
        } else
        if (key.equals("media")) {
            return getMedia();
        } else
        if (key.equals("merchantID")) {
            return getMerchantID();
        } else
        if (key.equals("newAccountBalance")) {
            return getNewAccountBalance();
        } else
        if (key.equals("offline")) {
            return new Boolean(getOffline());
        } else
        if (key.equals("olaMethod")) {
            return new Integer(getOlaMethod());
        } else
        if (key.equals("orderNumber")) {
            return getOrderNumber();
        } else
        if (key.equals("otherCardData")) {
            return getOtherCardData();
        } else
        if (key.equals("overrideOperator")) {
            return getOverrideOperator();
        } else
        if (key.equals("parentTransaction")) {
            // The parent transaction is reachable by name here, so a dotted key such as one
            // starting "parentTransaction." can read transaction-level values through a tender
            // line.
            return getParentTransaction();
        } else
        if (key.equals("printMode")) {
            return new Boolean(getPrintMode());
        } else
        if (key.equals("processingFailureError")) {
            return new Integer(getProcessingFailureError());
        } else
        if (key.equals("ps2000Data")) {
            return getPs2000Data();
        } else
        if (key.equals("reason")) {
            return getReason();
        } else
        if (key.equals("receiptNumber")) {
            return getReceiptNumber();
        } else
        if (key.equals("receiptReference")) {
            return getReceiptReference();
        } else
        if (key.equals("reference")) {
            return getReference();
        } else
        if (key.equals("referralCode")) {
            return getReferralCode();
        } else
        if (key.equals("securityNumber")) {
            return getSecurityNumber();
        } else
        if (key.equals("serviceRequested")) {
            return getServiceRequested();
        } else
        if (key.equals("signature")) {
            return getSignature();
        } else
        if (key.equals("sortCode")) {
            return getSortCode();
        } else
        if (key.equals("startDate")) {
            return getStartDate();
        } else
        if (key.equals("state")) {
            return new Integer(getState());
        } else
        if (key.equals("storeCopyDate")) {
            return getStoreCopyDate();
        } else
        if (key.equals("storeCopyTime")) {
            return getStoreCopyTime();
        } else
        if (key.equals("terminalID")) {
            return getTerminalID();
        } else
        if (key.equals("type")) {
            return new Integer(getType());
        } else
        if (key.equals("value")) {
            return getValue();
        } else
        if (key.equals("valueMinusCashback")) {
            return getValueMinusCashback();
        } else
        if (key.equals("voidCode")) {
            return new Integer(getVoidCode());
        } else
        if (key.equals("voided")) {
            return new Boolean(getVoided());
        }
        // Every name not matched above, and every dotted key whose prefix was not IData, is
        // resolved by the base class lookup.
        return super.getValue(key);
    }

    /**
     * Appends this tender and its linked tenders to posts in a fixed order. Linked lines whose
     * getPostBeforeHeader is true are flattened first, then this tender's media record, then the
     * other linked lines. With linked lines A (before) and B (after), posts gets A's records, this
     * tender's record, then B's records. Each linked line flattens itself with the same posts,
     * header and root.
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }
    
    /**
     * Builds one TxnMediaData record for this tender. First the key fields are filled from the
     * header and from this tender's end data. The record then goes to addToPosts, and every
     * remaining field is written to the object that call returns. The key fields therefore have to
     * be set before the call, and the data fields after it on the returned object, not on the
     * local one built here.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        TxnMediaData _dTxnMedia = new TxnMediaData();
        // The header is read with dotted keys, which the header's getValue resolves level by level
        // in the same way as this class's getValue. The result is cast to String, so a header
        // whose value at that path is not a String throws ClassCastException.
        _dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
        // Without end data the detail number falls back to 0 instead of throwing.
        _dTxnMedia.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
        _dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The transaction number arrives from the header as an Object, and FlattenHelper turns it
        // into the int field.
        _dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // Copies the header's action into the record, so every media record written for a
        // transaction carries the same action as its header.
        _dTxnMedia._action = header.action();
        _dTxnMedia._opaqueData = null;
        // From here on the object returned by addToPosts is the one being filled; reassigning the
        // local makes sure data set below lands on the record actually held in posts.
        _dTxnMedia = (TxnMediaData)addToPosts(posts, _dTxnMedia);
        _dTxnMedia.CVM = getCVM();
        _dTxnMedia.accountNumber = getCardNumber();
        // Monetary properties are converted to ScaledNumber, and a null amount is stored as
        // ScaledNumber.ZERO rather than null, so the record always has a numeric amount.
        _dTxnMedia.amountForeign = getAmountForeign() == null ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue();
        // The local amount is taken from getValue(), the tender value, not from the account amount
        // or the value minus cashback.
        _dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnMedia.authMethod = getAuthMethod();
        _dTxnMedia.authText = getAuthText();
        _dTxnMedia.authorisationCode = getAuthorisationCode();
        _dTxnMedia.captureMode = getCaptureMode();
        _dTxnMedia.cardBalance = getCardBalance() == null ? ScaledNumber.ZERO : getCardBalance().scaledNumberValue();
        _dTxnMedia.cardClass = getCardClass();
        _dTxnMedia.cardProductName = getCardProductName();
        _dTxnMedia.currencyCode = getCurrencyCode();
        _dTxnMedia.eftSequenceNumber = getEftSequenceNumber();
        _dTxnMedia.exchangeRate = getExchangeRate();
        _dTxnMedia.expiryDate = getExpiryDate();
        _dTxnMedia.issueNumber = getIssueNumber();
        // The media type, media number and mnemonic below each check getMedia() separately.
        // Without media the two numbers become 0 and the mnemonic becomes null.
        _dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
        _dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
        _dTxnMedia.merchantID = getMerchantID();
        _dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
        _dTxnMedia.olaMethod = getOlaMethod();
        _dTxnMedia.orderNumber = getOrderNumber();
        _dTxnMedia.otherCardData = getOtherCardData();
        // The three PAN forms (external encrypted, internal encrypted and hashed) are copied as
        // the getters return them; the plain card number goes into accountNumber above.
        _dTxnMedia.panEncryptedExt = getExternalEncryptedPAN();
        _dTxnMedia.panEncryptedInt = getInternalEncryptedPAN();
        _dTxnMedia.panHashed = getHashedPAN();
        // The parent detail number, like the detail number, is 0 when there is no end data.
        _dTxnMedia.parentDetailNumber = getEndData() == null ? (short)0 : getEndData().getParent();
        // Walks reason, then reason type, then the type's own code, and stops at the first null. A
        // tender with a reason but no reason type stores null here while still storing the reason
        // code on the next line.
        _dTxnMedia.reasonCardKeyedReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
        _dTxnMedia.reasonCardKeyedReasonCode = getReason() == null ? null : getReason().getReasonCode();
        _dTxnMedia.reference = getReference();
        _dTxnMedia.referralCode = getReferralCode();
        // The service code is taken from the card details when present, and is null otherwise.
        _dTxnMedia.serviceCode = getCardDetails() == null ? null : getCardDetails().getServiceCode();
        _dTxnMedia.signature = getSignature();
        _dTxnMedia.sortCode = getSortCode();
        _dTxnMedia.startDate = getStartDate();
        _dTxnMedia.state = getState();
        // The record's tender date-time is the tender's creation timestamp.
        _dTxnMedia.tenderDateTime = getCreationTimestamp();
        _dTxnMedia.terminalID = getTerminalID();
        _dTxnMedia.type = getType();
        _dTxnMedia.voidCode = getVoidCode();
        _dTxnMedia.voided = getVoided();
    }

    /**
     * Flattens the linked tenders whose getPostBeforeHeader flag equals before, keeping their
     * order in the vector. A null vector adds nothing. Each element is cast to ITransLine, so a
     * vector holding any other type throws ClassCastException during flattening. flatten calls
     * this twice, once per flag value, so each linked line is written exactly once.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector = getLinkedTenders();
        if (vector != null) {
            Enumeration elements = vector.elements();
            while (elements.hasMoreElements()) {
                ITransLine t = (ITransLine)elements.nextElement();
                // Lines whose flag does not match are left for the other pass.
                if (t.getPostBeforeHeader() == before)
                    t.flatten(posts, header, root);
            }
        }
    }

    public String getCardClass() {
        return cardClass;
    }

    /**
     * The old value is captured before the assignment so the change event can carry both values;
     * no event is built when there are no listeners. Setting the same value still counts as a
     * change here, and whether an event then goes out is up to firePropertyChange.
     */
    public void setCardClass(String value) {
        String _oldValue = cardClass;
        cardClass = value;
        if (hasListeners())
            firePropertyChange("cardClass", _oldValue, value);
    }

    public String getCardProductNameTrim() {
        return cardProductNameTrim;
    }

    /**
     * Works like setCardClass, under the property name "cardProductNameTrim", which is also the
     * key getValue accepts for it.
     */
    public void setCardProductNameTrim(String value) {
        String _oldValue = cardProductNameTrim;
        cardProductNameTrim = value;
        if (hasListeners())
            firePropertyChange("cardProductNameTrim", _oldValue, value);
    }

    /**
     * Builds a single line starting with "TenderValueCard", followed by ":name=value" for each
     * property in the same order as equals. A null property prints as "null", as
     * StringBuffer.append does for a null object. Linked tenders and the parent transaction are
     * not printed.
     */
    public String toString() {
        StringBuffer s = new StringBuffer("TenderValueCard");

        // Each append writes the property name and its value; the colon before each name is the
        // only separator, so a value that itself contains ":" cannot be told apart from the next
        // property when the text is split.
        s.append(":ATSD=").append(getATSD());
        s.append(":CAV=").append(getCAV());
        s.append(":CVM=").append(getCVM());
        s.append(":DCCAccepted=").append(getDCCAccepted());
        s.append(":ECI=").append(getECI());
        s.append(":MDStatus=").append(getMDStatus());
        s.append(":XID=").append(getXID());
        s.append(":accountAmount=").append(getAccountAmount());
        s.append(":accountBalance=").append(getAccountBalance());
        s.append(":accountCurrencyCode=").append(getAccountCurrencyCode());
        s.append(":accountCurrencySymbol=").append(getAccountCurrencySymbol());
        s.append(":accountName=").append(getAccountName());
        s.append(":amountForeign=").append(getAmountForeign());
        s.append(":authMethod=").append(getAuthMethod());
        s.append(":authText=").append(getAuthText());
        s.append(":authorisationCode=").append(getAuthorisationCode());
        s.append(":barcode=").append(getBarcode());
        s.append(":captureMode=").append(getCaptureMode());
        s.append(":cardBalance=").append(getCardBalance());
        s.append(":cardClass=").append(getCardClass());
        s.append(":cardDetails=").append(getCardDetails());
        s.append(":cardNumber=").append(getCardNumber());
        s.append(":cardProductName=").append(getCardProductName());
        s.append(":cardProductNameTrim=").append(getCardProductNameTrim());
        s.append(":cashbackValue=").append(getCashbackValue());
        s.append(":creationTimestamp=").append(getCreationTimestamp());
        s.append(":currencyCode=").append(getCurrencyCode());
        s.append(":currencySymbol=").append(getCurrencySymbol());
        s.append(":custInstructions=").append(getCustInstructions());
        s.append(":eftSequenceNumber=").append(getEftSequenceNumber());
        s.append(":endData=").append(getEndData());
        s.append(":euroValue=").append(getEuroValue());
        s.append(":exchangeRate=").append(getExchangeRate());
        s.append(":expiryDate=").append(getExpiryDate());
        s.append(":expiryDateDate=").append(getExpiryDateDate());
        s.append(":externalEncryptedPAN=").append(getExternalEncryptedPAN());
        s.append(":forcedRefund=").append(getForcedRefund());
        s.append(":forcedSale=").append(getForcedSale());
        s.append(":foreignCurrency=").append(getForeignCurrency());
        s.append(":formattedAuthCode=").append(getFormattedAuthCode());
        s.append(":formattedExpiryDate=").append(getFormattedExpiryDate());
        s.append(":formattedStartDate=").append(getFormattedStartDate());
        s.append(":hashedPAN=").append(getHashedPAN());
        // The card number, the encrypted and hashed PANs, the security number and the signature
        // are all printed as the getters return them, so this text carries those values wherever
        // it is written.
        s.append(":internalEncryptedPAN=").append(getInternalEncryptedPAN());
        s.append(":isAuthorised=").append(getIsAuthorised());
        s.append(":issueNumber=").append(getIssueNumber());
        s.append(":issuer=").append(getIssuer());
        s.append(":legalTenderNumericCode=").append(getLegalTenderNumericCode());
        s.append(":localMedia=").append(getLocalMedia());
        s.append(":maskedCardNumber=").append(getMaskedCardNumber());
        s.append(":maskedExpiryDate=").append(getMaskedExpiryDate());
        s.append(":maskedIssueNumber=").append(getMaskedIssueNumber());
        s.append(":maskedStartDate=").append(getMaskedStartDate());
        s.append(":media=").append(getMedia());
        s.append(":merchantID=").append(getMerchantID());
        s.append(":newAccountBalance=").append(getNewAccountBalance());
        s.append(":offline=").append(getOffline());
        s.append(":olaMethod=").append(getOlaMethod());
        s.append(":orderNumber=").append(getOrderNumber());
        s.append(":otherCardData=").append(getOtherCardData());
        s.append(":overrideOperator=").append(getOverrideOperator());
        s.append(":printMode=").append(getPrintMode());
        s.append(":processingFailureError=").append(getProcessingFailureError());
        s.append(":ps2000Data=").append(getPs2000Data());
        s.append(":reason=").append(getReason());
        s.append(":receiptNumber=").append(getReceiptNumber());
        s.append(":receiptReference=").append(getReceiptReference());
        s.append(":reference=").append(getReference());
        s.append(":referralCode=").append(getReferralCode());
        s.append(":securityNumber=").append(getSecurityNumber());
        s.append(":serviceRequested=").append(getServiceRequested());
        s.append(":signature=").append(getSignature());
        s.append(":sortCode=").append(getSortCode());
        s.append(":startDate=").append(getStartDate());
        s.append(":state=").append(getState());
        s.append(":storeCopyDate=").append(getStoreCopyDate());
        s.append(":storeCopyTime=").append(getStoreCopyTime());
        s.append(":terminalID=").append(getTerminalID());
        s.append(":type=").append(getType());
        s.append(":value=").append(getValue());
        s.append(":valueMinusCashback=").append(getValueMinusCashback());
        s.append(":voidCode=").append(getVoidCode());
        s.append(":voided=").append(getVoided());

        // Converted to a String once, after all properties have been appended.
        return s.toString();
    }
}
