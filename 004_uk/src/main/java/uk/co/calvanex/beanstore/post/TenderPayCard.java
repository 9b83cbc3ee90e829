/*
 * Models a tender line paid by card. It adds lookup of a property by name, value equality,
 * hashing, a text dump and flattening into posting records, all on top of card tender state it
 * inherits. Flattening walks the card's linked tenders twice, once on each side of the card's own
 * record. Tenders that ask to post before the header go first, then one TxnMediaData built from
 * this card and the transaction header, then the remaining tenders, all appended to the same posts
 * vector. Equality compares every exposed property, including linked tenders and the parent
 * transaction, and uses the recursive field to cut off comparisons that loop back on themselves.
 * The only state declared here is the trimmed product name and that loop guard.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/** Pay card tender line; flattens itself and its linked tenders
 * into TxnMediaData posts.
 */

public class TenderPayCard
            extends uk.co.calvanex.beanstore.cardProcessing.TenderPayCard
            implements ITransLine
            ,ICloneable
{

    /**
     * Fixes the serialization version, so the stream compatibility check uses this value rather
     * than one computed from the class's shape.
     */
    private static final long serialVersionUID = 0x0002L;

    /**
     * Is null after every constructor. Java runs this initializer after super() returns, so even a
     * value stored during the superclass constructor would be reset. Only setCardProductNameTrim
     * changes it afterwards.
     */
    protected String cardProductNameTrim = null;

    /**
     * Holds the object that equals is currently comparing against, and is cleared when each equals
     * call returns. A comparison that comes back to the same argument can then end instead of
     * recursing until the stack overflows.
     */
    private Object recursive;

    /**
     * Builds an empty line through the superclass no-argument constructor. Any PosException raised
     * there reaches the caller unchanged.
     */
    public TenderPayCard() throws PosException
    {
        super();
    }

    /**
     * Takes the issue number as a String and olaMethod as an int, plus a forced-refund flag.
     * Everything is handed to the matching superclass constructor in the same order, and nothing
     * is stored in this class.
     */
    public TenderPayCard(ICurrency currency,
                         IMedia media,
                         String accountNumber,
                         String expiryDate,
                         String issueNumber,
                         int olaMethod,
                         String cardProductName,
                         short forcedRefund) throws PosException
    {
        super(currency,
              media,
              accountNumber,
              expiryDate,
              issueNumber,
              olaMethod,
              cardProductName,
              forcedRefund);
    }

    /**
     * Overload taking the issue number as an int, plus a start date and a merchant ID. Every
     * argument goes to the superclass unchanged.
     */
    public TenderPayCard(ICurrency currency,
                         IMedia media,
                         String accountNumber,
                         String expiryDate,
                         int issueNumber,
                         String startDate,
                         String merchantID,
                         short olaMethod) throws PosException
    {
        super(currency,
              media,
              accountNumber,
              expiryDate,
              issueNumber,
              startDate,
              merchantID,
              olaMethod);
    }

    /**
     * Extends the previous overload with a product name and two server and sequence numbers.
     * cardProductNameTrim is not derived from the product name here, so it stays null until it is
     * set.
     */
    public TenderPayCard(ICurrency currency,
                         IMedia media,
                         String accountNumber,
                         String expiryDate,
                         int issueNumber,
                         String startDate,
                         String merchantID,
                         short olaMethod,
                         String cardProductName,
                         int nParServerNumber,
                         int nOpSequenceNumber) throws PosException
    {
        super(currency,
              media,
              accountNumber,
              expiryDate,
              issueNumber,
              startDate,
              merchantID,
              olaMethod,
              cardProductName,
              nParServerNumber,
              nOpSequenceNumber);
    }

    /**
     * Variant without a merchant ID, delegated as it stands to the superclass.
     */
    public TenderPayCard(ICurrency currency,
                         IMedia media,
                         String accountNumber,
                         String expiryDate,
                         int issueNumber,
                         String startDate,
                         short olaMethod) throws PosException
    {
        super(currency,
              media,
              accountNumber,
              expiryDate,
              issueNumber,
              startDate,
              olaMethod);
    }

    /**
     * Variant taking both a local and a foreign currency, a local media and the card's own media,
     * and an operator. All are passed straight to the superclass.
     */
    public TenderPayCard(ICurrency currency,
                         ICurrency currencyForeign,
                         IMedia localMedia,
                         IMedia media,
                         String accountNumber,
                         String expiryDate,
                         int issueNumber,
                         String startDate,
                         String merchantID,
                         String cardProductName,
                         short olaMethod,
                         IOperator operator) throws PosException
    {
        super(currency,
              currencyForeign,
              localMedia,
              media,
              accountNumber,
              expiryDate,
              issueNumber,
              startDate,
              merchantID,
              cardProductName,
              olaMethod,
              operator);
    }

    /**
     * Returns whatever the superclass clone yields. Nothing extra is done here for the two fields
     * this class declares.
     */
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Two cards are equal when every exposed property matches. Object-valued properties use their
     * own equals, and two nulls count as a match; primitive properties use ==. Instances of
     * subclasses pass the type check, and only the argument's getters are read for the other side.
     */
    public boolean equals(final Object object)
    {
        // The same reference is equal at once, without touching the loop guard.
        if (object == this) return true;
        // This check also rejects null, since instanceof is false for a null reference.
        if (!(object instanceof TenderPayCard)) return false;
        // This path is reached when comparing a nested property, such as linked tenders or the
        // parent transaction, calls back into this method with the same argument. Answering true
        // here lets the outer call decide on the remaining fields instead of looping.
        if (object == recursive) return true;
        // Set before any property is compared, so that a re-entrant call can see it. Only one
        // partner is remembered at a time.
        recursive = object;
        try
        {
            TenderPayCard another = (TenderPayCard)object;
            // Null-safe pattern, repeated for each object-valued property below: null on this side
            // matches only null on the other side, and otherwise the value's equals decides.
            if (getATSD() == null)
            {
                if (another.getATSD() != null) return false;
            }
            else if (!getATSD().equals(another.getATSD()))
                return false;
            if (getCAV() == null)
            {
                if (another.getCAV() != null) return false;
            }
            else if (!getCAV().equals(another.getCAV()))
                return false;
            // Primitive-valued properties like this one are compared directly with !=, with no
            // null handling needed.
            if (getCVM() != another.getCVM()) return false;
            if (getDCCAccepted() != another.getDCCAccepted()) return false;
            if (getECI() == null)
            {
                if (another.getECI() != null) return false;
            }
            else if (!getECI().equals(another.getECI()))
                return false;
            if (getMDStatus() != another.getMDStatus()) return false;
            if (getXID() == null)
            {
                if (another.getXID() != null) return false;
            }
            else if (!getXID().equals(another.getXID()))
                return false;
            if (getAccountName() == null)
            {
                if (another.getAccountName() != null) return false;
            }
            else if (!getAccountName().equals(another.getAccountName()))
                return false;
            if (getAmountForeign() == null)
            {
                if (another.getAmountForeign() != null) return false;
            }
            else if (!getAmountForeign().equals(another.getAmountForeign()))
                return false;
            if (getAuthMethod() != another.getAuthMethod()) return false;
            if (getAuthText() == null)
            {
                if (another.getAuthText() != null) return false;
            }
            else if (!getAuthText().equals(another.getAuthText()))
                return false;
            if (getAuthorisationCode() == null)
            {
                if (another.getAuthorisationCode() != null) return false;
            }
            else if (!getAuthorisationCode().equals(another.getAuthorisationCode()))
                return false;
            if (getBarcode() == null)
            {
                if (another.getBarcode() != null) return false;
            }
            else if (!getBarcode().equals(another.getBarcode()))
                return false;
            if (getCaptureMode() != another.getCaptureMode()) return false;
            if (getCardDetails() == null)
            {
                if (another.getCardDetails() != null) return false;
            }
            else if (!getCardDetails().equals(another.getCardDetails()))
                return false;
            if (getCardNumber() == null)
            {
                if (another.getCardNumber() != null) return false;
            }
            else if (!getCardNumber().equals(another.getCardNumber()))
                return false;
            if (getCardProductName() == null)
            {
                if (another.getCardProductName() != null) return false;
            }
            else if (!getCardProductName().equals(another.getCardProductName()))
                return false;
            if (getCardProductNameTrim() == null)
            {
                if (another.getCardProductNameTrim() != null) return false;
            }
            else if (!getCardProductNameTrim().equals(another.getCardProductNameTrim()))
                return false;
            if (getCashbackValue() == null)
            {
                if (another.getCashbackValue() != null) return false;
            }
            else if (!getCashbackValue().equals(another.getCashbackValue()))
                return false;
            if (getCreationTimestamp() == null)
            {
                if (another.getCreationTimestamp() != null) return false;
            }
            else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
                return false;
            if (getCurrencyCode() == null)
            {
                if (another.getCurrencyCode() != null) return false;
            }
            else if (!getCurrencyCode().equals(another.getCurrencyCode()))
                return false;
            if (getCurrencySymbol() == null)
            {
                if (another.getCurrencySymbol() != null) return false;
            }
            else if (!getCurrencySymbol().equals(another.getCurrencySymbol()))
                return false;
            if (getCustInstructions() == null)
            {
                if (another.getCustInstructions() != null) return false;
            }
            else if (!getCustInstructions().equals(another.getCustInstructions()))
                return false;
            if (getEftSequenceNumber() != another.getEftSequenceNumber()) return false;
            if (getEndData() == null)
            {
                if (another.getEndData() != null) return false;
            }
            else if (!getEndData().equals(another.getEndData()))
                return false;
            if (getEuroValue() == null)
            {
                if (another.getEuroValue() != null) return false;
            }
            else if (!getEuroValue().equals(another.getEuroValue()))
                return false;
            // The exchange rate is compared as a raw primitive with !=, so rates must be
            // bit-for-bit the same value to match.
            if (getExchangeRate() != another.getExchangeRate()) return false;
            if (getExpiryDate() == null)
            {
                if (another.getExpiryDate() != null) return false;
            }
            else if (!getExpiryDate().equals(another.getExpiryDate()))
                return false;
            if (getExternalEncryptedPAN() == null)
            {
                if (another.getExternalEncryptedPAN() != null) return false;
            }
            else if (!getExternalEncryptedPAN().equals(another.getExternalEncryptedPAN()))
                return false;
            if (getForcedRefund() != another.getForcedRefund()) return false;
            if (getForcedSale() != another.getForcedSale()) return false;
            if (getFormattedAuthCode() == null)
            {
                if (another.getFormattedAuthCode() != null) return false;
            }
            else if (!getFormattedAuthCode().equals(another.getFormattedAuthCode()))
                return false;
            if (getFormattedExpiryDate() == null)
            {
                if (another.getFormattedExpiryDate() != null) return false;
            }
            else if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate()))
                return false;
            if (getFormattedStartDate() == null)
            {
                if (another.getFormattedStartDate() != null) return false;
            }
            else if (!getFormattedStartDate().equals(another.getFormattedStartDate()))
                return false;
            if (getHashedPAN() == null)
            {
                if (another.getHashedPAN() != null) return false;
            }
            else if (!getHashedPAN().equals(another.getHashedPAN()))
                return false;
            if (getInternalEncryptedPAN() == null)
            {
                if (another.getInternalEncryptedPAN() != null) return false;
            }
            else if (!getInternalEncryptedPAN().equals(another.getInternalEncryptedPAN()))
                return false;
            if (getIsAuthorised() != another.getIsAuthorised()) return false;
            if (getIssueNumber() != another.getIssueNumber()) return false;
            if (getLegalTenderNumericCode() == null)
            {
                if (another.getLegalTenderNumericCode() != null) return false;
            }
            else if (!getLegalTenderNumericCode().equals(another.getLegalTenderNumericCode()))
                return false;
            // Vector equality requires the same size and pairwise equals in order, so the same
            // tenders listed in a different order make the cards unequal. A linked tender whose
            // own comparison returns to this card and the same argument is stopped by the guard.
            if (getLinkedTenders() == null)
            {
                if (another.getLinkedTenders() != null) return false;
            }
            else if (!getLinkedTenders().equals(another.getLinkedTenders()))
                return false;
            if (getLocalMedia() == null)
            {
                if (another.getLocalMedia() != null) return false;
            }
            else if (!getLocalMedia().equals(another.getLocalMedia()))
                return false;
            if (getMaskedCardNumber() == null)
            {
                if (another.getMaskedCardNumber() != null) return false;
            }
            else if (!getMaskedCardNumber().equals(another.getMaskedCardNumber()))
                return false;
            if (getMaskedExpiryDate() == null)
            {
                if (another.getMaskedExpiryDate() != null) return false;
            }
            else if (!getMaskedExpiryDate().equals(another.getMaskedExpiryDate()))
                return false;
            if (getMaskedIssueNumber() == null)
            {
                if (another.getMaskedIssueNumber() != null) return false;
            }
            else if (!getMaskedIssueNumber().equals(another.getMaskedIssueNumber()))
                return false;
            if (getMaskedStartDate() == null)
            {
                if (another.getMaskedStartDate() != null) return false;
            }
            else if (!getMaskedStartDate().equals(another.getMaskedStartDate()))
                return false;
            if (getMedia() == null)
            {
                if (another.getMedia() != null) return false;
            }
            else if (!getMedia().equals(another.getMedia()))
                return false;
            if (getMerchantID() == null)
            {
                if (another.getMerchantID() != null) return false;
            }
            else if (!getMerchantID().equals(another.getMerchantID()))
                return false;
            if (getOlaMethod() != another.getOlaMethod()) return false;
            if (getOrderNumber() == null)
            {
                if (another.getOrderNumber() != null) return false;
            }
            else if (!getOrderNumber().equals(another.getOrderNumber()))
                return false;
            if (getOtherCardData() == null)
            {
                if (another.getOtherCardData() != null) return false;
            }
            else if (!getOtherCardData().equals(another.getOtherCardData()))
                return false;
            if (getOverrideOperator() == null)
            {
                if (another.getOverrideOperator() != null) return false;
            }
            else if (!getOverrideOperator().equals(another.getOverrideOperator()))
                return false;
            // The parent transaction is compared by its own equals. If that comparison reaches
            // this card again with the same argument, the guard above ends it.
            if (getParentTransaction() == null)
            {
                if (another.getParentTransaction() != null) return false;
            }
            else if (!getParentTransaction().equals(another.getParentTransaction()))
                return false;
            if (getPrintMode() != another.getPrintMode()) return false;
            if (getProcessingFailureError() != another.getProcessingFailureError()) return false;
            if (getPs2000Data() == null)
            {
                if (another.getPs2000Data() != null) return false;
            }
            else if (!getPs2000Data().equals(another.getPs2000Data()))
                return false;
            if (getReason() == null)
            {
                if (another.getReason() != null) return false;
            }
            else if (!getReason().equals(another.getReason()))
                return false;
            if (getReceiptNumber() == null)
            {
                if (another.getReceiptNumber() != null) return false;
            }
            else if (!getReceiptNumber().equals(another.getReceiptNumber()))
                return false;
            if (getReceiptReference() == null)
            {
                if (another.getReceiptReference() != null) return false;
            }
            else if (!getReceiptReference().equals(another.getReceiptReference()))
                return false;
            if (getReference() == null)
            {
                if (another.getReference() != null) return false;
            }
            else if (!getReference().equals(another.getReference()))
                return false;
            if (getReferralCode() == null)
            {
                if (another.getReferralCode() != null) return false;
            }
            else if (!getReferralCode().equals(another.getReferralCode()))
                return false;
            if (getSignature() == null)
            {
                if (another.getSignature() != null) return false;
            }
            else if (!getSignature().equals(another.getSignature()))
                return false;
            if (getSortCode() == null)
            {
                if (another.getSortCode() != null) return false;
            }
            else if (!getSortCode().equals(another.getSortCode()))
                return false;
            if (getStartDate() == null)
            {
                if (another.getStartDate() != null) return false;
            }
            else if (!getStartDate().equals(another.getStartDate()))
                return false;
            if (getState() != another.getState()) return false;
            if (getStoreCopyDate() == null)
            {
                if (another.getStoreCopyDate() != null) return false;
            }
            else if (!getStoreCopyDate().equals(another.getStoreCopyDate()))
                return false;
            if (getStoreCopyTime() == null)
            {
                if (another.getStoreCopyTime() != null) return false;
            }
            else if (!getStoreCopyTime().equals(another.getStoreCopyTime()))
                return false;
            if (getTerminalID() == null)
            {
                if (another.getTerminalID() != null) return false;
            }
            else if (!getTerminalID().equals(another.getTerminalID()))
                return false;
            if (getType() != another.getType()) return false;
            if (getValue() == null)
            {
                if (another.getValue() != null) return false;
            }
            else if (!getValue().equals(another.getValue()))
                return false;
            if (getValueMinusCashback() == null)
            {
                if (another.getValueMinusCashback() != null) return false;
            }
            else if (!getValueMinusCashback().equals(another.getValueMinusCashback()))
                return false;
            if (getVoidCode() != another.getVoidCode()) return false;
            if (getVoided() != another.getVoided()) return false;
        }
        finally
        {
            // Runs on every exit: the final true, each early false, and an exception thrown by a
            // getter. The next call therefore starts with an empty guard.
            recursive = null;
        }
        // Reached only after every property has matched.
        return true;
    }

    /**
     * Combines property hashes with XOR, so their order does not change the result. Primitives are
     * boxed to use their wrapper hashCode. linkedTenders and parentTransaction are left out, and
     * equal cards agree on every property that is included, so equal objects still get equal
     * hashes.
     */
    public int hashCode()
    {
        // Starting from 0 means a card whose object-valued properties are all null still gets a
        // hash, built from its primitives alone.
        int hash = 0;
        if (getATSD() != null) hash ^= getATSD().hashCode();
        if (getCAV() != null) hash ^= getCAV().hashCode();
        // Integer hashes to its own value, and XOR lets equal contributions cancel. If CVM and
        // MDStatus are both 3, then 3 ^ 3 = 0 and the pair adds nothing.
        hash ^= (new Integer(getCVM())).hashCode();
        // Boolean hashes to 1231 for true and 1237 for false. Flipping one flag therefore changes
        // the result by 1231 ^ 1237 = 26.
        hash ^= (new Boolean(getDCCAccepted())).hashCode();
        if (getECI() != null) hash ^= getECI().hashCode();
        hash ^= (new Integer(getMDStatus())).hashCode();
        if (getXID() != null) hash ^= getXID().hashCode();
        if (getAccountName() != null) hash ^= getAccountName().hashCode();
        if (getAmountForeign() != null) hash ^= getAmountForeign().hashCode();
        hash ^= (new Integer(getAuthMethod())).hashCode();
        if (getAuthText() != null) hash ^= getAuthText().hashCode();
        if (getAuthorisationCode() != null) hash ^= getAuthorisationCode().hashCode();
        if (getBarcode() != null) hash ^= getBarcode().hashCode();
        hash ^= (new Short(getCaptureMode())).hashCode();
        if (getCardDetails() != null) hash ^= getCardDetails().hashCode();
        if (getCardNumber() != null) hash ^= getCardNumber().hashCode();
        if (getCardProductName() != null) hash ^= getCardProductName().hashCode();
        if (getCardProductNameTrim() != null) hash ^= getCardProductNameTrim().hashCode();
        if (getCashbackValue() != null) hash ^= getCashbackValue().hashCode();
        if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
        if (getCurrencyCode() != null) hash ^= getCurrencyCode().hashCode();
        if (getCurrencySymbol() != null) hash ^= getCurrencySymbol().hashCode();
        if (getCustInstructions() != null) hash ^= getCustInstructions().hashCode();
        hash ^= (new Integer(getEftSequenceNumber())).hashCode();
        if (getEndData() != null) hash ^= getEndData().hashCode();
        if (getEuroValue() != null) hash ^= getEuroValue().hashCode();
        // Double.hashCode XORs the high and low halves of the 64-bit pattern. A rate of 1.0
        // (0x3FF0000000000000) contributes 0x3FF00000.
        hash ^= (new Double(getExchangeRate())).hashCode();
        if (getExpiryDate() != null) hash ^= getExpiryDate().hashCode();
        if (getExternalEncryptedPAN() != null) hash ^= getExternalEncryptedPAN().hashCode();
        // Two flags with the same value cancel. With forcedRefund and forcedSale both true, 1231 ^
        // 1231 = 0.
        hash ^= (new Boolean(getForcedRefund())).hashCode();
        hash ^= (new Boolean(getForcedSale())).hashCode();
        if (getFormattedAuthCode() != null) hash ^= getFormattedAuthCode().hashCode();
        if (getFormattedExpiryDate() != null) hash ^= getFormattedExpiryDate().hashCode();
        if (getFormattedStartDate() != null) hash ^= getFormattedStartDate().hashCode();
        if (getHashedPAN() != null) hash ^= getHashedPAN().hashCode();
        if (getInternalEncryptedPAN() != null) hash ^= getInternalEncryptedPAN().hashCode();
        hash ^= (new Boolean(getIsAuthorised())).hashCode();
        hash ^= (new Integer(getIssueNumber())).hashCode();
        if (getLegalTenderNumericCode() != null) hash ^= getLegalTenderNumericCode().hashCode();
        // linkedTenders, compared in equals, is not mixed in. The next line goes straight from the
        // legal tender code to local media.
        if (getLocalMedia() != null) hash ^= getLocalMedia().hashCode();
        if (getMaskedCardNumber() != null) hash ^= getMaskedCardNumber().hashCode();
        if (getMaskedExpiryDate() != null) hash ^= getMaskedExpiryDate().hashCode();
        if (getMaskedIssueNumber() != null) hash ^= getMaskedIssueNumber().hashCode();
        if (getMaskedStartDate() != null) hash ^= getMaskedStartDate().hashCode();
        if (getMedia() != null) hash ^= getMedia().hashCode();
        if (getMerchantID() != null) hash ^= getMerchantID().hashCode();
        hash ^= (new Integer(getOlaMethod())).hashCode();
        if (getOrderNumber() != null) hash ^= getOrderNumber().hashCode();
        if (getOtherCardData() != null) hash ^= getOtherCardData().hashCode();
        // parentTransaction is likewise skipped between the override operator and print mode, so
        // hashing never walks into the transaction.
        if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
        hash ^= (new Boolean(getPrintMode())).hashCode();
        hash ^= (new Integer(getProcessingFailureError())).hashCode();
        if (getPs2000Data() != null) hash ^= getPs2000Data().hashCode();
        if (getReason() != null) hash ^= getReason().hashCode();
        if (getReceiptNumber() != null) hash ^= getReceiptNumber().hashCode();
        if (getReceiptReference() != null) hash ^= getReceiptReference().hashCode();
        if (getReference() != null) hash ^= getReference().hashCode();
        if (getReferralCode() != null) hash ^= getReferralCode().hashCode();
        if (getSignature() != null) hash ^= getSignature().hashCode();
        if (getSortCode() != null) hash ^= getSortCode().hashCode();
        if (getStartDate() != null) hash ^= getStartDate().hashCode();
        hash ^= (new Integer(getState())).hashCode();
        if (getStoreCopyDate() != null) hash ^= getStoreCopyDate().hashCode();
        if (getStoreCopyTime() != null) hash ^= getStoreCopyTime().hashCode();
        if (getTerminalID() != null) hash ^= getTerminalID().hashCode();
        hash ^= (new Integer(getType())).hashCode();
        if (getValue() != null) hash ^= getValue().hashCode();
        if (getValueMinusCashback() != null) hash ^= getValueMinusCashback().hashCode();
        hash ^= (new Integer(getVoidCode())).hashCode();
        hash ^= (new Boolean(getVoided())).hashCode();
        // Any int is a valid result, including 0 when contributions cancel.
        return hash;
    }

    /**
     * Resolves a property by exact, case-sensitive name, or a dotted path one segment at a time.
     * Primitive properties come back boxed. The name "value" maps to the no-argument getValue(),
     * not back into this method. A null path throws NullPointerException at indexOf.
     */
    public Object getValue(String pszFieldPath)
    {
        // Splits at the first dot. For "reason.reasonCode" idx is 6, so the head is "reason" and
        // the tail is "reasonCode".
        int idx = pszFieldPath.indexOf('.');
        if (idx >= 0)
        {
            // The head is resolved by this same method, so it can be any name listed below or any
            // name the superclass knows.
            Object x = getValue(pszFieldPath.substring(0, idx));
            // If the head's value is not IData, including when it is null, the name chain is
            // skipped and the whole dotted path falls through to super.getValue. The tail may
            // itself contain dots: "a.b.c" asks the head's value for "b.c".
            if (x instanceof IData)
                return ((IData)x).getValue(pszFieldPath.substring(idx + 1));
        }
        else if (pszFieldPath.equals("ATSD")) return getATSD();
        else if (pszFieldPath.equals("CAV")) return getCAV();
        else if (pszFieldPath.equals("CVM")) return new Integer(getCVM());
        else if (pszFieldPath.equals("DCCAccepted")) return new Boolean(getDCCAccepted());
        else if (pszFieldPath.equals("ECI")) return getECI();
        else if (pszFieldPath.equals("MDStatus")) return new Integer(getMDStatus());
        else if (pszFieldPath.equals("XID")) return getXID();
        else if (pszFieldPath.equals("accountName")) return getAccountName();
        else if (pszFieldPath.equals("amountForeign")) return getAmountForeign();
        else if (pszFieldPath.equals("authMethod")) return new Integer(getAuthMethod());
        else if (pszFieldPath.equals("authText")) return getAuthText();
        else if (pszFieldPath.equals("authorisationCode")) return getAuthorisationCode();
        else if (pszFieldPath.equals("barcode")) return getBarcode();
        else if (pszFieldPath.equals("captureMode")) return new Short(getCaptureMode());
        else if (pszFieldPath.equals("cardDetails")) return getCardDetails();
        else if (pszFieldPath.equals("cardNumber")) return getCardNumber();
        else if (pszFieldPath.equals("cardProductName")) return getCardProductName();
        else if (pszFieldPath.equals("cardProductNameTrim")) return getCardProductNameTrim();
        else if (pszFieldPath.equals("cashbackValue")) return getCashbackValue();
        else if (pszFieldPath.equals("creationTimestamp")) return getCreationTimestamp();
        else if (pszFieldPath.equals("currencyCode")) return getCurrencyCode();
        else if (pszFieldPath.equals("currencySymbol")) return getCurrencySymbol();
        else if (pszFieldPath.equals("custInstructions")) return getCustInstructions();
        else if (pszFieldPath.equals("eftSequenceNumber")) return new Integer(getEftSequenceNumber());
        else if (pszFieldPath.equals("endData")) return getEndData();
        else if (pszFieldPath.equals("euroValue")) return getEuroValue();
        else if (pszFieldPath.equals("exchangeRate")) return new Double(getExchangeRate());
        else if (pszFieldPath.equals("expiryDate")) return getExpiryDate();
        else if (pszFieldPath.equals("externalEncryptedPAN")) return getExternalEncryptedPAN();
        else if (pszFieldPath.equals("forcedRefund")) return new Boolean(getForcedRefund());
        else if (pszFieldPath.equals("forcedSale")) return new Boolean(getForcedSale());
        else if (pszFieldPath.equals("formattedAuthCode")) return getFormattedAuthCode();
        else if (pszFieldPath.equals("formattedExpiryDate")) return getFormattedExpiryDate();
        else if (pszFieldPath.equals("formattedStartDate")) return getFormattedStartDate();
        else if (pszFieldPath.equals("hashedPAN")) return getHashedPAN();
        else if (pszFieldPath.equals("internalEncryptedPAN")) return getInternalEncryptedPAN();
        else if (pszFieldPath.equals("isAuthorised")) return new Boolean(getIsAuthorised());
        else if (pszFieldPath.equals("issueNumber")) return new Integer(getIssueNumber());
        else if (pszFieldPath.equals("legalTenderNumericCode")) return getLegalTenderNumericCode();
        else if (pszFieldPath.equals("linkedTenders")) return getLinkedTenders();
        else if (pszFieldPath.equals("localMedia")) return getLocalMedia();
        else if (pszFieldPath.equals("maskedCardNumber")) return getMaskedCardNumber();
        else if (pszFieldPath.equals("maskedExpiryDate")) return getMaskedExpiryDate();
        else if (pszFieldPath.equals("maskedIssueNumber")) return getMaskedIssueNumber();
        else if (pszFieldPath.equals("maskedStartDate")) return getMaskedStartDate();
        else if (pszFieldPath.equals("media")) return getMedia();
        else if (pszFieldPath.equals("merchantID")) return getMerchantID();
        else if (pszFieldPath.equals("olaMethod")) return new Integer(getOlaMethod());
        else if (pszFieldPath.equals("orderNumber")) return getOrderNumber();
        else if (pszFieldPath.equals("otherCardData")) return getOtherCardData();
        else if (pszFieldPath.equals("overrideOperator")) return getOverrideOperator();
        else if (pszFieldPath.equals("parentTransaction")) return getParentTransaction();
        else if (pszFieldPath.equals("printMode")) return new Boolean(getPrintMode());
        else if (pszFieldPath.equals("processingFailureError")) return new Integer(getProcessingFailureError());
        else if (pszFieldPath.equals("ps2000Data")) return getPs2000Data();
        else if (pszFieldPath.equals("reason")) return getReason();
        else if (pszFieldPath.equals("receiptNumber")) return getReceiptNumber();
        else if (pszFieldPath.equals("receiptReference")) return getReceiptReference();
        else if (pszFieldPath.equals("reference")) return getReference();
        else if (pszFieldPath.equals("referralCode")) return getReferralCode();
        else if (pszFieldPath.equals("signature")) return getSignature();
        else if (pszFieldPath.equals("sortCode")) return getSortCode();
        else if (pszFieldPath.equals("startDate")) return getStartDate();
        else if (pszFieldPath.equals("state")) return new Integer(getState());
        else if (pszFieldPath.equals("storeCopyDate")) return getStoreCopyDate();
        else if (pszFieldPath.equals("storeCopyTime")) return getStoreCopyTime();
        else if (pszFieldPath.equals("terminalID")) return getTerminalID();
        else if (pszFieldPath.equals("type")) return new Integer(getType());
        else if (pszFieldPath.equals("value")) return getValue();
        else if (pszFieldPath.equals("valueMinusCashback")) return getValueMinusCashback();
        else if (pszFieldPath.equals("voidCode")) return new Integer(getVoidCode());
        else if (pszFieldPath.equals("voided")) return new Boolean(getVoided());
        // Reached for names not listed above, and for dotted paths whose head did not resolve to
        // IData.
        return super.getValue(pszFieldPath);
    }

    /**
     * Appends this card's record and its linked tenders' records to posts. The three calls must
     * keep this order, because it decides where each record lands in the vector.
     */
    public void flatten(final Vector posts, final ITransaction header, final IData parent)
    {
        // The true pass picks the linked tenders whose getPostBeforeHeader() is true, so they come
        // before this card's own record.
        flattenLinesImpl(posts, header, parent, true);
        // This card's own TxnMediaData goes between the two passes.
        flattenImpl(posts, header, parent);
        // The false pass picks the rest. A tender lands in exactly one pass as long as its flag
        // does not change between the two reads.
        flattenLinesImpl(posts, header, parent, false);
    }

    /**
     * Builds one TxnMediaData. The identifying keys come from the header by path lookup, the
     * detail numbers from endData, and the amounts, card, media and reason data from this line's
     * getters, with defaults where a holder object is null.
     */
    private void flattenImpl(final Vector posts, final ITransaction header, final IData parent)
    {
        TxnMediaData _dTxnMedia = new TxnMediaData();
        // Header values are fetched by dotted path and cast to String. A value of another type
        // throws ClassCastException here.
        _dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
        // Defaults to 0 when there is no endData. The int detail is narrowed to short, so for
        // example 70000 becomes 70000 - 65536 = 4464.
        _dTxnMedia.detailNumber = (short)((getEndData() == null) ? 0 : getEndData().getDetail());
        _dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // The transaction number goes through FlattenHelper.unwrapInteger rather than a direct
        // cast.
        _dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        // The header's action is copied onto the record, and opaque data is cleared before the
        // record is handed over.
        _dTxnMedia._action = header.action();
        _dTxnMedia._opaqueData = null;
        // Key and action fields are set before this call, and every data field after it. The local
        // is reassigned to the object addToPosts returns, so any new data assignment must stay
        // below this line to land on that object.
        _dTxnMedia=(TxnMediaData)addToPosts(posts, _dTxnMedia);
        // From here on, the card's own properties fill the record that addToPosts returned.
        _dTxnMedia.CVM = getCVM();
        _dTxnMedia.accountNumber = getCardNumber();
        // A null foreign amount is posted as ScaledNumber.ZERO rather than null. amountLocal below
        // does the same from getValue().
        _dTxnMedia.amountForeign = (getAmountForeign() == null) ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue();
        _dTxnMedia.amountLocal = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnMedia.authMethod = getAuthMethod();
        _dTxnMedia.authText = getAuthText();
        _dTxnMedia.authorisationCode = getAuthorisationCode();
        _dTxnMedia.captureMode = getCaptureMode();
        _dTxnMedia.cardProductName = getCardProductName();
        _dTxnMedia.currencyCode = getCurrencyCode();
        _dTxnMedia.eftSequenceNumber = getEftSequenceNumber();
        _dTxnMedia.exchangeRate = getExchangeRate();
        _dTxnMedia.expiryDate = getExpiryDate();
        _dTxnMedia.issueNumber = getIssueNumber();
        // Without media, the type and number default to 0, and both are narrowed to short. The
        // mnemonic below defaults to null in that case.
        _dTxnMedia.mediaInfoMediaTypeMediaType = (short)((getMedia() == null) ? 0 : getMedia().getMediaType());
        _dTxnMedia.mediaInfoMediaNumber = (short)((getMedia() == null) ? 0 : getMedia().getMediaNumber());
        _dTxnMedia.merchantID = getMerchantID();
        _dTxnMedia.mnemonic = (getMedia() == null) ? null : getMedia().getMnemonic();
        _dTxnMedia.olaMethod = getOlaMethod();
        _dTxnMedia.orderNumber = getOrderNumber();
        _dTxnMedia.otherCardData = getOtherCardData();
        _dTxnMedia.panEncryptedExt = getExternalEncryptedPAN();
        _dTxnMedia.panEncryptedInt = getInternalEncryptedPAN();
        _dTxnMedia.panHashed = getHashedPAN();
        // Same narrowing and default as detailNumber, taken from endData's parent instead of its
        // detail.
        _dTxnMedia.parentDetailNumber = (short)((getEndData() == null) ? 0 : getEndData().getParent());
        // Needs both the reason and its reason type to be non-null. The reason code on the next
        // line checks only the reason.
        _dTxnMedia.reasonCardKeyedReasonTypeReasonType = ((getReason() == null) || (getReason().getReasonType() == null)) ? null : getReason().getReasonType().getReasonType();
        _dTxnMedia.reasonCardKeyedReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _dTxnMedia.reference = getReference();
        _dTxnMedia.referralCode = getReferralCode();
        // The service code is null when the card has no details object.
        _dTxnMedia.serviceCode = (getCardDetails() == null) ? null : getCardDetails().getServiceCode();
        _dTxnMedia.signature = getSignature();
        _dTxnMedia.sortCode = getSortCode();
        _dTxnMedia.startDate = getStartDate();
        _dTxnMedia.state = getState();
        // The tender time is this line's creation timestamp, not a header value.
        _dTxnMedia.tenderDateTime = getCreationTimestamp();
        _dTxnMedia.terminalID = getTerminalID();
        _dTxnMedia.type = getType();
        _dTxnMedia.voidCode = getVoidCode();
        _dTxnMedia.voided = getVoided();
    }

    /**
     * Flattens, in Vector order, each linked tender whose getPostBeforeHeader() equals post1,
     * passing the same posts, header and parent. A null vector adds nothing.
     */
    private void flattenLinesImpl(final Vector posts, final ITransaction header, final IData parent, final boolean post1)
    {
        // Linked tenders are read fresh on each pass, so both passes see the Vector as it stands
        // at that moment.
        Vector vector = getLinkedTenders();
        if (vector != null)
            for (Enumeration e = vector.elements(); e.hasMoreElements();)
            {
                // An element that is not an ITransLine throws ClassCastException and stops this
                // pass.
                ITransLine t = (ITransLine)e.nextElement();
                // Each matching tender does its own flattening, which may add more than one post.
                if (t.getPostBeforeHeader() == post1)
                    t.flatten(posts, header, parent);
            }
    }

    /**
     * Plain getter; returns null until the setter has run.
     */
    public String getCardProductNameTrim()
    {
        return cardProductNameTrim;
    }

    /**
     * Stores the trimmed product name and reports the change to registered listeners.
     */
    public void setCardProductNameTrim(String value)
    {
        // The old value is captured before it is overwritten, so the change event can carry both
        // the old and the new value.
        String _oldValue = cardProductNameTrim;
        cardProductNameTrim = value;
        // The event is raised only when listeners are registered, so the common no-listener case
        // skips the notification call.
        if (hasListeners())
            firePropertyChange("cardProductNameTrim", _oldValue, value);
    }

    /**
     * Produces one line of colon-separated name=value pairs, using the same names as getValue.
     * Nulls appear as "null" through string concatenation.
     */
    public String toString()
    {
        // Lists the properties in the same order as hashCode, and likewise leaves out
        // linkedTenders and parentTransaction, so printing never walks into them.
        return "TenderPayCard"
                + ":ATSD="+getATSD()
                + ":CAV="+getCAV()
                + ":CVM="+getCVM()
                + ":DCCAccepted="+getDCCAccepted()
                + ":ECI="+getECI()
                + ":MDStatus="+getMDStatus()
                + ":XID="+getXID()
                + ":accountName="+getAccountName()
                + ":amountForeign="+getAmountForeign()
                + ":authMethod="+getAuthMethod()
                + ":authText="+getAuthText()
                + ":authorisationCode="+getAuthorisationCode()
                + ":barcode="+getBarcode()
                + ":captureMode="+getCaptureMode()
                + ":cardDetails="+getCardDetails()
                + ":cardNumber="+getCardNumber()
                + ":cardProductName="+getCardProductName()
                + ":cardProductNameTrim="+getCardProductNameTrim()
                + ":cashbackValue="+getCashbackValue()
                + ":creationTimestamp="+getCreationTimestamp()
                + ":currencyCode="+getCurrencyCode()
                + ":currencySymbol="+getCurrencySymbol()
                + ":custInstructions="+getCustInstructions()
                + ":eftSequenceNumber="+getEftSequenceNumber()
                + ":endData="+getEndData()
                + ":euroValue="+getEuroValue()
                + ":exchangeRate="+getExchangeRate()
                + ":expiryDate="+getExpiryDate()
                + ":externalEncryptedPAN="+getExternalEncryptedPAN()
                + ":forcedRefund="+getForcedRefund()
                + ":forcedSale="+getForcedSale()
                + ":formattedAuthCode="+getFormattedAuthCode()
                + ":formattedExpiryDate="+getFormattedExpiryDate()
                + ":formattedStartDate="+getFormattedStartDate()
                + ":hashedPAN="+getHashedPAN()
                + ":internalEncryptedPAN="+getInternalEncryptedPAN()
                + ":isAuthorised="+getIsAuthorised()
                + ":issueNumber="+getIssueNumber()
                + ":legalTenderNumericCode="+getLegalTenderNumericCode()
                + ":localMedia="+getLocalMedia()
                + ":maskedCardNumber="+getMaskedCardNumber()
                + ":maskedExpiryDate="+getMaskedExpiryDate()
                + ":maskedIssueNumber="+getMaskedIssueNumber()
                + ":maskedStartDate="+getMaskedStartDate()
                + ":media="+getMedia()
                + ":merchantID="+getMerchantID()
                + ":olaMethod="+getOlaMethod()
                + ":orderNumber="+getOrderNumber()
                + ":otherCardData="+getOtherCardData()
                + ":overrideOperator="+getOverrideOperator()
                + ":printMode="+getPrintMode()
                + ":processingFailureError="+getProcessingFailureError()
                + ":ps2000Data="+getPs2000Data()
                + ":reason="+getReason()
                + ":receiptNumber="+getReceiptNumber()
                + ":receiptReference="+getReceiptReference()
                + ":reference="+getReference()
                + ":referralCode="+getReferralCode()
                + ":signature="+getSignature()
                + ":sortCode="+getSortCode()
                + ":startDate="+getStartDate()
                + ":state="+getState()
                + ":storeCopyDate="+getStoreCopyDate()
                + ":storeCopyTime="+getStoreCopyTime()
                + ":terminalID="+getTerminalID()
                + ":type="+getType()
                + ":value="+getValue()
                + ":valueMinusCashback="+getValueMinusCashback()
                + ":voidCode="+getVoidCode()
                + ":voided="+getVoided();
    }

}
