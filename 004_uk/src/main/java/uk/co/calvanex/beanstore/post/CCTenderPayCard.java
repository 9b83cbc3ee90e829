/*
 * Represents a card tender line that extends ICCTenderPayCard with one extra text property,
 * cardProductNameTrim, and gives the whole object value semantics, lookup by property name, and
 * posting output. equals walks the card, terminal and receipt getters one by one behind a re-entry
 * guard. hashCode XORs a subset of those same values, so equal objects hash alike. getValue(path)
 * maps a name to its getter, boxing primitives, and resolves dotted paths through nested IData
 * values before falling back to the superclass. flatten writes one TxnMediaData record for this
 * tender, placed between the linked tenders, which are split by their post-before-header flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.iccpaycard.ICCTenderPayCard;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/*****************************************************************************
 * CCTenderPayCard
 *****************************************************************************/
public class CCTenderPayCard extends ICCTenderPayCard implements ITransLine, ICloneable
{
    /**
     * Fixed stream version for Java serialization. If it changes, previously serialized instances
     * of this class fail to deserialize with an InvalidClassException, so it should only change
     * together with an incompatible change to the serialized fields.
     */
    private static final long serialVersionUID = 2L;

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    protected String cardProductNameTrim = null;

    /** Object currently being compared in equals, guards against recursion */
    private java.lang.Object recursive;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /****************************************************
     * Creates a new CCTenderPayCard object.
     * 
     * @throws PosException
     ****************************************************/
    public CCTenderPayCard() throws PosException
    {
        // Delegates entirely to the superclass no-argument constructor. cardProductNameTrim keeps
        // its null initial value, and any PosException raised by the superclass propagates
        // unchanged to the caller.
        super();
    }

    /****************************************************
     * Creates a new CCTenderPayCard object.
     * 
     * @throws PosException
     ****************************************************/
    public CCTenderPayCard(String _mediaNumStr, String _mediaType, int _mode) throws PosException
    {
        // Passes the media number string, media type and mode straight through to the superclass
        // without checking them here. This class adds no setup of its own, so cardProductNameTrim
        // stays null.
        super(_mediaNumStr, _mediaType, _mode);
    }

    /****************************************************
     * Creates a new CCTenderPayCard object.
     * 
     * @throws PosException
     ****************************************************/
    public CCTenderPayCard(short _state) throws PosException
    {
        // Passes the state value straight to the superclass. No further initialisation happens
        // here, so cardProductNameTrim stays null and any PosException from the superclass reaches
        // the caller.
        super(_state);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ICloneable support
    ///////////////////////////////////////////////////////////////////////////

    /**
     *  Returns a clone for this object.
     *
     *  @return Object the object
     */
    @Override
    public Object clone()
    {
        // Returns whatever the superclass clone produces, unchanged. Nothing here touches
        // cardProductNameTrim or recursive, so how those two fields appear in the copy is decided
        // entirely by the superclass clone.
        return super.clone();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Object overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override // Object
    public boolean equals(java.lang.Object obj)
    {
        // Identity short-cut: an object always equals itself, and this spares the long property
        // walk below.
        if (obj == this)
        {
            return true;
        }

        // Rejects null and every object that is not a CCTenderPayCard, since instanceof is false
        // for null. An instance of a subclass passes this test, so from here on equality is
        // decided by the getter values, not by the exact class.
        if (!(obj instanceof CCTenderPayCard))
        {
            return false;
        }

        // If this same argument is already being compared on this instance, equals has been
        // re-entered through a nested property's equals. It then answers true for that inner call
        // and leaves the decision to the outer comparison. Without this, an object graph that
        // loops back here would recurse until the stack overflowed.
        if (obj == recursive)
        {
            return true; // recursive reference
        }
        else
        {
            // Records the argument before any nested equals call can run, so that the guard above
            // recognises it on re-entry.
            recursive = obj;
        }

        try
        {
            // The cast cannot fail because the instanceof test above already passed. From here
            // each property is compared in turn, and the method returns false at the first
            // difference, so a mismatch early in the list stops the walk at once.
            CCTenderPayCard o = (CCTenderPayCard) obj;

            // Reference-typed properties all follow one pattern. Null on both sides counts as
            // equal, and null on one side only counts as different. Otherwise the value's own
            // equals decides. For example, AID null here and null there passes, while AID null
            // here but set on the other object returns false.
            if (this.getAID() == null)
            {
                if (o.getAID() != null)
                {
                    return false;
                }
            }
            else if (!this.getAID().equals(o.getAID()))
            {
                return false;
            }

            if (this.getAIP() == null)
            {
                if (o.getAIP() != null)
                {
                    return false;
                }
            }
            else if (!this.getAIP().equals(o.getAIP()))
            {
                return false;
            }

            // Primitive properties such as ATC are compared directly with !=, so there is no null
            // case to handle. For example, ATC 7 against ATC 8 returns false here.
            if (this.getATC() != o.getATC())
            {
                return false;
            }

            if (this.getATSD() == null)
            {
                if (o.getATSD() != null)
                {
                    return false;
                }
            }
            else if (!this.getATSD().equals(o.getATSD()))
            {
                return false;
            }

            if (this.getCAV() == null)
            {
                if (o.getCAV() != null)
                {
                    return false;
                }
            }
            else if (!this.getCAV().equals(o.getCAV()))
            {
                return false;
            }

            if (this.getCVM() != o.getCVM())
            {
                return false;
            }

            if (this.getCVMR() == null)
            {
                if (o.getCVMR() != null)
                {
                    return false;
                }
            }
            else if (!this.getCVMR().equals(o.getCVMR()))
            {
                return false;
            }

            // Boolean flags are compared by value in the same way, so true against false fails at
            // once.
            if (this.getDCCAccepted() != o.getDCCAccepted())
            {
                return false;
            }

            if (this.getECI() == null)
            {
                if (o.getECI() != null)
                {
                    return false;
                }
            }
            else if (!this.getECI().equals(o.getECI()))
            {
                return false;
            }

            if (this.getIAD() == null)
            {
                if (o.getIAD() != null)
                {
                    return false;
                }
            }
            else if (!this.getIAD().equals(o.getIAD()))
            {
                return false;
            }

            if (this.getMDStatus() != o.getMDStatus())
            {
                return false;
            }

            if (this.getTVR() == null)
            {
                if (o.getTVR() != null)
                {
                    return false;
                }
            }
            else if (!this.getTVR().equals(o.getTVR()))
            {
                return false;
            }

            if (this.getXID() == null)
            {
                if (o.getXID() != null)
                {
                    return false;
                }
            }
            else if (!this.getXID().equals(o.getXID()))
            {
                return false;
            }

            if (this.getAccountName() == null)
            {
                if (o.getAccountName() != null)
                {
                    return false;
                }
            }
            else if (!this.getAccountName().equals(o.getAccountName()))
            {
                return false;
            }

            // amountForeign is compared with its own equals. Whether two amounts with, say,
            // different scale count as equal is decided by that value's class, not here.
            if (this.getAmountForeign() == null)
            {
                if (o.getAmountForeign() != null)
                {
                    return false;
                }
            }
            else if (!this.getAmountForeign().equals(o.getAmountForeign()))
            {
                return false;
            }

            if (this.getAppEffectiveDate() == null)
            {
                if (o.getAppEffectiveDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getAppEffectiveDate().equals(o.getAppEffectiveDate()))
            {
                return false;
            }

            if (this.getAppExpiryDate() == null)
            {
                if (o.getAppExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getAppExpiryDate().equals(o.getAppExpiryDate()))
            {
                return false;
            }

            if (this.getAppPANSequenceNumber() != o.getAppPANSequenceNumber())
            {
                return false;
            }

            if (this.getApplicationLabel() == null)
            {
                if (o.getApplicationLabel() != null)
                {
                    return false;
                }
            }
            else if (!this.getApplicationLabel().equals(o.getApplicationLabel()))
            {
                return false;
            }

            if (this.getApplicationUsageControl() == null)
            {
                if (o.getApplicationUsageControl() != null)
                {
                    return false;
                }
            }
            else if (!this.getApplicationUsageControl().equals(o.getApplicationUsageControl()))
            {
                return false;
            }

            if (this.getApplicationVersion() != o.getApplicationVersion())
            {
                return false;
            }

            if (this.getAuthMethod() != o.getAuthMethod())
            {
                return false;
            }

            if (this.getAuthText() == null)
            {
                if (o.getAuthText() != null)
                {
                    return false;
                }
            }
            else if (!this.getAuthText().equals(o.getAuthText()))
            {
                return false;
            }

            if (this.getAuthorisationCode() == null)
            {
                if (o.getAuthorisationCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getAuthorisationCode().equals(o.getAuthorisationCode()))
            {
                return false;
            }

            if (this.getBarcode() == null)
            {
                if (o.getBarcode() != null)
                {
                    return false;
                }
            }
            else if (!this.getBarcode().equals(o.getBarcode()))
            {
                return false;
            }

            if (this.getCaptureMode() != o.getCaptureMode())
            {
                return false;
            }

            if (this.getCardDetails() == null)
            {
                if (o.getCardDetails() != null)
                {
                    return false;
                }
            }
            else if (!this.getCardDetails().equals(o.getCardDetails()))
            {
                return false;
            }

            if (this.getCardNumber() == null)
            {
                if (o.getCardNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getCardNumber().equals(o.getCardNumber()))
            {
                return false;
            }

            // cardProductName and cardProductNameTrim are compared independently, so two tenders
            // whose trimmed names agree still differ if their untrimmed names do not.
            if (this.getCardProductName() == null)
            {
                if (o.getCardProductName() != null)
                {
                    return false;
                }
            }
            else if (!this.getCardProductName().equals(o.getCardProductName()))
            {
                return false;
            }

            // cardProductNameTrim is the one property declared in this class. It is read through
            // its getter like all the others, so an overriding getter in a subclass is the one
            // consulted.
            if (this.getCardProductNameTrim() == null)
            {
                if (o.getCardProductNameTrim() != null)
                {
                    return false;
                }
            }
            else if (!this.getCardProductNameTrim().equals(o.getCardProductNameTrim()))
            {
                return false;
            }

            if (this.getCashbackValue() == null)
            {
                if (o.getCashbackValue() != null)
                {
                    return false;
                }
            }
            else if (!this.getCashbackValue().equals(o.getCashbackValue()))
            {
                return false;
            }

            if (this.getCountryCode() == null)
            {
                if (o.getCountryCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getCountryCode().equals(o.getCountryCode()))
            {
                return false;
            }

            if (this.getCreationTimestamp() == null)
            {
                if (o.getCreationTimestamp() != null)
                {
                    return false;
                }
            }
            else if (!this.getCreationTimestamp().equals(o.getCreationTimestamp()))
            {
                return false;
            }

            if (this.getCryptogram() == null)
            {
                if (o.getCryptogram() != null)
                {
                    return false;
                }
            }
            else if (!this.getCryptogram().equals(o.getCryptogram()))
            {
                return false;
            }

            if (this.getCryptogramInformationData() == null)
            {
                if (o.getCryptogramInformationData() != null)
                {
                    return false;
                }
            }
            else if (!this.getCryptogramInformationData().equals(o.getCryptogramInformationData()))
            {
                return false;
            }

            if (this.getCryptogramTransactionType() != o.getCryptogramTransactionType())
            {
                return false;
            }

            if (this.getCryptogramType() != o.getCryptogramType())
            {
                return false;
            }

            if (this.getCurrencyCode() == null)
            {
                if (o.getCurrencyCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getCurrencyCode().equals(o.getCurrencyCode()))
            {
                return false;
            }

            if (this.getCurrencySymbol() == null)
            {
                if (o.getCurrencySymbol() != null)
                {
                    return false;
                }
            }
            else if (!this.getCurrencySymbol().equals(o.getCurrencySymbol()))
            {
                return false;
            }

            if (this.getCustInstructions() == null)
            {
                if (o.getCustInstructions() != null)
                {
                    return false;
                }
            }
            else if (!this.getCustInstructions().equals(o.getCustInstructions()))
            {
                return false;
            }

            if (this.getEftSequenceNumber() != o.getEftSequenceNumber())
            {
                return false;
            }

            if (this.getEndData() == null)
            {
                if (o.getEndData() != null)
                {
                    return false;
                }
            }
            else if (!this.getEndData().equals(o.getEndData()))
            {
                return false;
            }

            if (this.getEuroValue() == null)
            {
                if (o.getEuroValue() != null)
                {
                    return false;
                }
            }
            else if (!this.getEuroValue().equals(o.getEuroValue()))
            {
                return false;
            }

            // exchangeRate is compared with != on the raw number, so rates must match exactly. No
            // tolerance is applied, and two rates that differ in the last digit count as
            // different.
            if (this.getExchangeRate() != o.getExchangeRate())
            {
                return false;
            }

            if (this.getExpiryDate() == null)
            {
                if (o.getExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getExpiryDate().equals(o.getExpiryDate()))
            {
                return false;
            }

            if (this.getExternalEncryptedPAN() == null)
            {
                if (o.getExternalEncryptedPAN() != null)
                {
                    return false;
                }
            }
            else if (!this.getExternalEncryptedPAN().equals(o.getExternalEncryptedPAN()))
            {
                return false;
            }

            if (this.getForcedRefund() != o.getForcedRefund())
            {
                return false;
            }

            if (this.getForcedSale() != o.getForcedSale())
            {
                return false;
            }

            if (this.getFormattedAuthCode() == null)
            {
                if (o.getFormattedAuthCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getFormattedAuthCode().equals(o.getFormattedAuthCode()))
            {
                return false;
            }

            if (this.getFormattedExpiryDate() == null)
            {
                if (o.getFormattedExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getFormattedExpiryDate().equals(o.getFormattedExpiryDate()))
            {
                return false;
            }

            if (this.getFormattedPANSequenceNumber() == null)
            {
                if (o.getFormattedPANSequenceNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getFormattedPANSequenceNumber().equals(o.getFormattedPANSequenceNumber()))
            {
                return false;
            }

            if (this.getFormattedStartDate() == null)
            {
                if (o.getFormattedStartDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getFormattedStartDate().equals(o.getFormattedStartDate()))
            {
                return false;
            }

            if (this.getHashedPAN() == null)
            {
                if (o.getHashedPAN() != null)
                {
                    return false;
                }
            }
            else if (!this.getHashedPAN().equals(o.getHashedPAN()))
            {
                return false;
            }

            if (this.getIccData() == null)
            {
                if (o.getIccData() != null)
                {
                    return false;
                }
            }
            else if (!this.getIccData().equals(o.getIccData()))
            {
                return false;
            }

            if (this.getInternalEncryptedPAN() == null)
            {
                if (o.getInternalEncryptedPAN() != null)
                {
                    return false;
                }
            }
            else if (!this.getInternalEncryptedPAN().equals(o.getInternalEncryptedPAN()))
            {
                return false;
            }

            if (this.getIsAuthorised() != o.getIsAuthorised())
            {
                return false;
            }

            if (this.getIssueNumber() != o.getIssueNumber())
            {
                return false;
            }

            if (this.getLegalTenderNumericCode() == null)
            {
                if (o.getLegalTenderNumericCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getLegalTenderNumericCode().equals(o.getLegalTenderNumericCode()))
            {
                return false;
            }

            // linkedTenders is compared with the vector's own equals, which requires the same
            // elements in the same order. For example, two tenders whose linked lines are A then
            // B, and B then A, are unequal. It counts for equality but is left out of hashCode.
            if (this.getLinkedTenders() == null)
            {
                if (o.getLinkedTenders() != null)
                {
                    return false;
                }
            }
            else if (!this.getLinkedTenders().equals(o.getLinkedTenders()))
            {
                return false;
            }

            if (this.getLocalMedia() == null)
            {
                if (o.getLocalMedia() != null)
                {
                    return false;
                }
            }
            else if (!this.getLocalMedia().equals(o.getLocalMedia()))
            {
                return false;
            }

            if (this.getMaskedCardNumber() == null)
            {
                if (o.getMaskedCardNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getMaskedCardNumber().equals(o.getMaskedCardNumber()))
            {
                return false;
            }

            if (this.getMaskedExpiryDate() == null)
            {
                if (o.getMaskedExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getMaskedExpiryDate().equals(o.getMaskedExpiryDate()))
            {
                return false;
            }

            if (this.getMaskedIssueNumber() == null)
            {
                if (o.getMaskedIssueNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getMaskedIssueNumber().equals(o.getMaskedIssueNumber()))
            {
                return false;
            }

            if (this.getMaskedStartDate() == null)
            {
                if (o.getMaskedStartDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getMaskedStartDate().equals(o.getMaskedStartDate()))
            {
                return false;
            }

            if (this.getMedia() == null)
            {
                if (o.getMedia() != null)
                {
                    return false;
                }
            }
            else if (!this.getMedia().equals(o.getMedia()))
            {
                return false;
            }

            if (this.getMerchantID() == null)
            {
                if (o.getMerchantID() != null)
                {
                    return false;
                }
            }
            else if (!this.getMerchantID().equals(o.getMerchantID()))
            {
                return false;
            }

            if (this.getOlaMethod() != o.getOlaMethod())
            {
                return false;
            }

            if (this.getOrderNumber() == null)
            {
                if (o.getOrderNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getOrderNumber().equals(o.getOrderNumber()))
            {
                return false;
            }

            if (this.getOtherCardData() == null)
            {
                if (o.getOtherCardData() != null)
                {
                    return false;
                }
            }
            else if (!this.getOtherCardData().equals(o.getOtherCardData()))
            {
                return false;
            }

            if (this.getOverrideOperator() == null)
            {
                if (o.getOverrideOperator() != null)
                {
                    return false;
                }
            }
            else if (!this.getOverrideOperator().equals(o.getOverrideOperator()))
            {
                return false;
            }

            // parentTransaction is compared with its own equals. If that comparison re-enters this
            // object's equals with the same argument, the guard above returns true for the inner
            // call. Like linkedTenders, this property is not part of hashCode.
            if (this.getParentTransaction() == null)
            {
                if (o.getParentTransaction() != null)
                {
                    return false;
                }
            }
            else if (!this.getParentTransaction().equals(o.getParentTransaction()))
            {
                return false;
            }

            if (this.getPosEntryMode() == null)
            {
                if (o.getPosEntryMode() != null)
                {
                    return false;
                }
            }
            else if (!this.getPosEntryMode().equals(o.getPosEntryMode()))
            {
                return false;
            }

            if (this.getPrintMode() != o.getPrintMode())
            {
                return false;
            }

            if (this.getProcessingFailureError() != o.getProcessingFailureError())
            {
                return false;
            }

            if (this.getPs2000Data() == null)
            {
                if (o.getPs2000Data() != null)
                {
                    return false;
                }
            }
            else if (!this.getPs2000Data().equals(o.getPs2000Data()))
            {
                return false;
            }

            if (this.getReason() == null)
            {
                if (o.getReason() != null)
                {
                    return false;
                }
            }
            else if (!this.getReason().equals(o.getReason()))
            {
                return false;
            }

            if (this.getReceiptNumber() == null)
            {
                if (o.getReceiptNumber() != null)
                {
                    return false;
                }
            }
            else if (!this.getReceiptNumber().equals(o.getReceiptNumber()))
            {
                return false;
            }

            if (this.getReceiptReference() == null)
            {
                if (o.getReceiptReference() != null)
                {
                    return false;
                }
            }
            else if (!this.getReceiptReference().equals(o.getReceiptReference()))
            {
                return false;
            }

            if (this.getReference() == null)
            {
                if (o.getReference() != null)
                {
                    return false;
                }
            }
            else if (!this.getReference().equals(o.getReference()))
            {
                return false;
            }

            if (this.getReferralCode() == null)
            {
                if (o.getReferralCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getReferralCode().equals(o.getReferralCode()))
            {
                return false;
            }

            if (this.getResponseCode() == null)
            {
                if (o.getResponseCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getResponseCode().equals(o.getResponseCode()))
            {
                return false;
            }

            if (this.getSignature() == null)
            {
                if (o.getSignature() != null)
                {
                    return false;
                }
            }
            else if (!this.getSignature().equals(o.getSignature()))
            {
                return false;
            }

            if (this.getSortCode() == null)
            {
                if (o.getSortCode() != null)
                {
                    return false;
                }
            }
            else if (!this.getSortCode().equals(o.getSortCode()))
            {
                return false;
            }

            if (this.getStartDate() == null)
            {
                if (o.getStartDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getStartDate().equals(o.getStartDate()))
            {
                return false;
            }

            // state is a primitive compared by value. getValue and hashCode both box it as an
            // Integer.
            if (this.getState() != o.getState())
            {
                return false;
            }

            if (this.getStoreCopyDate() == null)
            {
                if (o.getStoreCopyDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getStoreCopyDate().equals(o.getStoreCopyDate()))
            {
                return false;
            }

            if (this.getStoreCopyTime() == null)
            {
                if (o.getStoreCopyTime() != null)
                {
                    return false;
                }
            }
            else if (!this.getStoreCopyTime().equals(o.getStoreCopyTime()))
            {
                return false;
            }

            if (this.getTerminalCapabilities() == null)
            {
                if (o.getTerminalCapabilities() != null)
                {
                    return false;
                }
            }
            else if (!this.getTerminalCapabilities().equals(o.getTerminalCapabilities()))
            {
                return false;
            }

            if (this.getTerminalID() == null)
            {
                if (o.getTerminalID() != null)
                {
                    return false;
                }
            }
            else if (!this.getTerminalID().equals(o.getTerminalID()))
            {
                return false;
            }

            if (this.getTerminalTransactionDate() == null)
            {
                if (o.getTerminalTransactionDate() != null)
                {
                    return false;
                }
            }
            else if (!this.getTerminalTransactionDate().equals(o.getTerminalTransactionDate()))
            {
                return false;
            }

            if (this.getTerminalType() == null)
            {
                if (o.getTerminalType() != null)
                {
                    return false;
                }
            }
            else if (!this.getTerminalType().equals(o.getTerminalType()))
            {
                return false;
            }

            if (this.getTransactionStatusInformation() == null)
            {
                if (o.getTransactionStatusInformation() != null)
                {
                    return false;
                }
            }
            else if (!this.getTransactionStatusInformation().equals(o.getTransactionStatusInformation()))
            {
                return false;
            }

            if (this.getType() != o.getType())
            {
                return false;
            }

            // unpredictableNumber is compared by value. hashCode and getValue treat it as a long,
            // through Long.
            if (this.getUnpredictableNumber() != o.getUnpredictableNumber())
            {
                return false;
            }

            // value, valueMinusCashback and, earlier, cashbackValue are each compared on their
            // own. Two tenders with the same total but a different cashback split are therefore
            // unequal.
            if (this.getValue() == null)
            {
                if (o.getValue() != null)
                {
                    return false;
                }
            }
            else if (!this.getValue().equals(o.getValue()))
            {
                return false;
            }

            if (this.getValueMinusCashback() == null)
            {
                if (o.getValueMinusCashback() != null)
                {
                    return false;
                }
            }
            else if (!this.getValueMinusCashback().equals(o.getValueMinusCashback()))
            {
                return false;
            }

            // voidCode and voided are the last checks. Reaching the end of the try block means
            // every listed property matched.
            if (this.getVoidCode() != o.getVoidCode())
            {
                return false;
            }

            if (this.getVoided() != o.getVoided())
            {
                return false;
            }
        }
        finally
        {
            // Clears the guard whether the method returns true, returns false early or throws.
            // Without this, a later and unrelated comparison against the same argument would stop
            // at the guard and wrongly return true.
            recursive = null;
        }
        // Reached only when no compared property differed.
        return true;
    }

    @Override // Object
    public int hashCode()
    {
        // Starts from zero and XORs in one contribution per hashed property. A null reference
        // property contributes nothing, exactly like a value whose hash is zero.
        int hc = 0;

        // Reference properties use their own hashCode, the counterpart of the equals call made on
        // them above. Equal values therefore add equal contributions.
        if (this.getAID() != null)
        {
            hc ^= this.getAID().hashCode();
        }

        if (this.getAIP() != null)
        {
            hc ^= this.getAIP().hashCode();
        }

        // Primitives are boxed so the wrapper's hashCode can be used, and Integer.hashCode is the
        // value itself, so an ATC of 5 contributes 5. Because XOR is used, equal contributions
        // cancel: ATC 5 together with CVM 5 gives 5 ^ 5 = 0, as if neither were hashed.
        hc ^= (new java.lang.Integer(this.getATC())).hashCode();

        if (this.getATSD() != null)
        {
            hc ^= this.getATSD().hashCode();
        }

        if (this.getCAV() != null)
        {
            hc ^= this.getCAV().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getCVM())).hashCode();

        if (this.getCVMR() != null)
        {
            hc ^= this.getCVMR().hashCode();
        }

        // Boolean.hashCode is 1231 for true and 1237 for false, so a flag always contributes a
        // non-zero value. For example, DCCAccepted true XORs in 1231.
        hc ^= (new java.lang.Boolean(this.getDCCAccepted())).hashCode();

        if (this.getECI() != null)
        {
            hc ^= this.getECI().hashCode();
        }

        if (this.getIAD() != null)
        {
            hc ^= this.getIAD().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getMDStatus())).hashCode();

        if (this.getTVR() != null)
        {
            hc ^= this.getTVR().hashCode();
        }

        if (this.getXID() != null)
        {
            hc ^= this.getXID().hashCode();
        }

        if (this.getAccountName() != null)
        {
            hc ^= this.getAccountName().hashCode();
        }

        if (this.getAmountForeign() != null)
        {
            hc ^= this.getAmountForeign().hashCode();
        }

        if (this.getAppEffectiveDate() != null)
        {
            hc ^= this.getAppEffectiveDate().hashCode();
        }

        if (this.getAppExpiryDate() != null)
        {
            hc ^= this.getAppExpiryDate().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getAppPANSequenceNumber())).hashCode();

        if (this.getApplicationLabel() != null)
        {
            hc ^= this.getApplicationLabel().hashCode();
        }

        if (this.getApplicationUsageControl() != null)
        {
            hc ^= this.getApplicationUsageControl().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getApplicationVersion())).hashCode();

        hc ^= (new java.lang.Integer(this.getAuthMethod())).hashCode();

        if (this.getAuthText() != null)
        {
            hc ^= this.getAuthText().hashCode();
        }

        if (this.getAuthorisationCode() != null)
        {
            hc ^= this.getAuthorisationCode().hashCode();
        }

        if (this.getBarcode() != null)
        {
            hc ^= this.getBarcode().hashCode();
        }

        // captureMode is boxed as a Short, whose hashCode is the short value itself, so a capture
        // mode of 3 contributes 3.
        hc ^= (new java.lang.Short(this.getCaptureMode())).hashCode();

        if (this.getCardDetails() != null)
        {
            hc ^= this.getCardDetails().hashCode();
        }

        if (this.getCardNumber() != null)
        {
            hc ^= this.getCardNumber().hashCode();
        }

        if (this.getCardProductName() != null)
        {
            hc ^= this.getCardProductName().hashCode();
        }

        if (this.getCardProductNameTrim() != null)
        {
            hc ^= this.getCardProductNameTrim().hashCode();
        }

        if (this.getCashbackValue() != null)
        {
            hc ^= this.getCashbackValue().hashCode();
        }

        if (this.getCountryCode() != null)
        {
            hc ^= this.getCountryCode().hashCode();
        }

        if (this.getCreationTimestamp() != null)
        {
            hc ^= this.getCreationTimestamp().hashCode();
        }

        if (this.getCryptogram() != null)
        {
            hc ^= this.getCryptogram().hashCode();
        }

        if (this.getCryptogramInformationData() != null)
        {
            hc ^= this.getCryptogramInformationData().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getCryptogramTransactionType())).hashCode();

        hc ^= (new java.lang.Integer(this.getCryptogramType())).hashCode();

        if (this.getCurrencyCode() != null)
        {
            hc ^= this.getCurrencyCode().hashCode();
        }

        if (this.getCurrencySymbol() != null)
        {
            hc ^= this.getCurrencySymbol().hashCode();
        }

        if (this.getCustInstructions() != null)
        {
            hc ^= this.getCustInstructions().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getEftSequenceNumber())).hashCode();

        if (this.getEndData() != null)
        {
            hc ^= this.getEndData().hashCode();
        }

        if (this.getEuroValue() != null)
        {
            hc ^= this.getEuroValue().hashCode();
        }

        // Double.hashCode folds the 64-bit pattern of the rate into 32 bits by XORing its high and
        // low halves.
        hc ^= (new java.lang.Double(this.getExchangeRate())).hashCode();

        if (this.getExpiryDate() != null)
        {
            hc ^= this.getExpiryDate().hashCode();
        }

        if (this.getExternalEncryptedPAN() != null)
        {
            hc ^= this.getExternalEncryptedPAN().hashCode();
        }

        hc ^= (new java.lang.Boolean(this.getForcedRefund())).hashCode();

        hc ^= (new java.lang.Boolean(this.getForcedSale())).hashCode();

        if (this.getFormattedAuthCode() != null)
        {
            hc ^= this.getFormattedAuthCode().hashCode();
        }

        if (this.getFormattedExpiryDate() != null)
        {
            hc ^= this.getFormattedExpiryDate().hashCode();
        }

        if (this.getFormattedPANSequenceNumber() != null)
        {
            hc ^= this.getFormattedPANSequenceNumber().hashCode();
        }

        if (this.getFormattedStartDate() != null)
        {
            hc ^= this.getFormattedStartDate().hashCode();
        }

        if (this.getHashedPAN() != null)
        {
            hc ^= this.getHashedPAN().hashCode();
        }

        if (this.getIccData() != null)
        {
            hc ^= this.getIccData().hashCode();
        }

        if (this.getInternalEncryptedPAN() != null)
        {
            hc ^= this.getInternalEncryptedPAN().hashCode();
        }

        hc ^= (new java.lang.Boolean(this.getIsAuthorised())).hashCode();

        hc ^= (new java.lang.Integer(this.getIssueNumber())).hashCode();

        if (this.getLegalTenderNumericCode() != null)
        {
            hc ^= this.getLegalTenderNumericCode().hashCode();
        }

        // linkedTenders is skipped between legalTenderNumericCode and localMedia, although equals
        // compares it. Hashing only a subset of the equality properties keeps the contract:
        // objects that are equal still hash the same.
        if (this.getLocalMedia() != null)
        {
            hc ^= this.getLocalMedia().hashCode();
        }

        if (this.getMaskedCardNumber() != null)
        {
            hc ^= this.getMaskedCardNumber().hashCode();
        }

        if (this.getMaskedExpiryDate() != null)
        {
            hc ^= this.getMaskedExpiryDate().hashCode();
        }

        if (this.getMaskedIssueNumber() != null)
        {
            hc ^= this.getMaskedIssueNumber().hashCode();
        }

        if (this.getMaskedStartDate() != null)
        {
            hc ^= this.getMaskedStartDate().hashCode();
        }

        if (this.getMedia() != null)
        {
            hc ^= this.getMedia().hashCode();
        }

        if (this.getMerchantID() != null)
        {
            hc ^= this.getMerchantID().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getOlaMethod())).hashCode();

        if (this.getOrderNumber() != null)
        {
            hc ^= this.getOrderNumber().hashCode();
        }

        if (this.getOtherCardData() != null)
        {
            hc ^= this.getOtherCardData().hashCode();
        }

        if (this.getOverrideOperator() != null)
        {
            hc ^= this.getOverrideOperator().hashCode();
        }

        // parentTransaction is not hashed either, so computing this tender's hash never calls into
        // the parent transaction's hashCode.
        if (this.getPosEntryMode() != null)
        {
            hc ^= this.getPosEntryMode().hashCode();
        }

        hc ^= (new java.lang.Boolean(this.getPrintMode())).hashCode();

        hc ^= (new java.lang.Integer(this.getProcessingFailureError())).hashCode();

        if (this.getPs2000Data() != null)
        {
            hc ^= this.getPs2000Data().hashCode();
        }

        if (this.getReason() != null)
        {
            hc ^= this.getReason().hashCode();
        }

        if (this.getReceiptNumber() != null)
        {
            hc ^= this.getReceiptNumber().hashCode();
        }

        if (this.getReceiptReference() != null)
        {
            hc ^= this.getReceiptReference().hashCode();
        }

        if (this.getReference() != null)
        {
            hc ^= this.getReference().hashCode();
        }

        if (this.getReferralCode() != null)
        {
            hc ^= this.getReferralCode().hashCode();
        }

        if (this.getResponseCode() != null)
        {
            hc ^= this.getResponseCode().hashCode();
        }

        if (this.getSignature() != null)
        {
            hc ^= this.getSignature().hashCode();
        }

        if (this.getSortCode() != null)
        {
            hc ^= this.getSortCode().hashCode();
        }

        if (this.getStartDate() != null)
        {
            hc ^= this.getStartDate().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getState())).hashCode();

        if (this.getStoreCopyDate() != null)
        {
            hc ^= this.getStoreCopyDate().hashCode();
        }

        if (this.getStoreCopyTime() != null)
        {
            hc ^= this.getStoreCopyTime().hashCode();
        }

        if (this.getTerminalCapabilities() != null)
        {
            hc ^= this.getTerminalCapabilities().hashCode();
        }

        if (this.getTerminalID() != null)
        {
            hc ^= this.getTerminalID().hashCode();
        }

        if (this.getTerminalTransactionDate() != null)
        {
            hc ^= this.getTerminalTransactionDate().hashCode();
        }

        if (this.getTerminalType() != null)
        {
            hc ^= this.getTerminalType().hashCode();
        }

        if (this.getTransactionStatusInformation() != null)
        {
            hc ^= this.getTransactionStatusInformation().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getType())).hashCode();

        // Long.hashCode XORs the high and low 32-bit halves. For example, an unpredictableNumber
        // of 4294967297 has high word 1 and low word 1, and contributes 1 ^ 1 = 0.
        hc ^= (new java.lang.Long(this.getUnpredictableNumber())).hashCode();

        if (this.getValue() != null)
        {
            hc ^= this.getValue().hashCode();
        }

        if (this.getValueMinusCashback() != null)
        {
            hc ^= this.getValueMinusCashback().hashCode();
        }

        hc ^= (new java.lang.Integer(this.getVoidCode())).hashCode();

        hc ^= (new java.lang.Boolean(this.getVoided())).hashCode();
        // The result depends only on getter values, so it changes whenever any hashed property
        // changes. An instance held in a hash-based collection must not have those properties
        // changed while it is stored.
        return hc;
    }

    ///////////////////////////////////////////////////////////////////////////
    // IData
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns the value of the named property; a dotted path is resolved
     * through nested IData values.
     */
    @Override // IData
    public Object getValue(String path)
    {
        // Looks only for the first dot. For a path such as endData.store.storeCode, the head is
        // endData and the rest, store.storeCode, is handed on whole. A null path throws
        // NullPointerException here, and an empty path has no dot and finds no name.
        int pos = path.indexOf('.');

        // A path containing a dot is never matched against the plain names below, even when its
        // head does not resolve to IData.
        if (pos >= 0)
        {
            // Resolves the head segment through a recursive call, which uses the name table below
            // or the superclass.
            Object _v = getValue(path.substring(0, pos));

            // Descends only when the head value is itself IData. That object then resolves the
            // remainder, and may split it again at its next dot.
            if (_v instanceof IData)
            {
                return ((IData) _v).getValue(path.substring(pos + 1));
            }
        }
        else
        {
            // Names are matched case-sensitively with String.equals, in a fixed order, and the
            // first match returns. A name that matches nothing here falls through to the
            // superclass.
            if (path.equals("AID"))
            {
                return this.getAID();
            }

            if (path.equals("AIP"))
            {
                return this.getAIP();
            }

            // Primitive properties are boxed before being returned, so callers always get an
            // Object. An ATC of 12 comes back as an Integer holding 12.
            if (path.equals("ATC"))
            {
                return new java.lang.Integer(this.getATC());
            }

            if (path.equals("ATSD"))
            {
                return this.getATSD();
            }

            if (path.equals("CAV"))
            {
                return this.getCAV();
            }

            if (path.equals("CVM"))
            {
                return new java.lang.Integer(this.getCVM());
            }

            if (path.equals("CVMR"))
            {
                return this.getCVMR();
            }

            // Boolean flags are returned as Boolean objects, so a caller must unbox or cast to
            // read them.
            if (path.equals("DCCAccepted"))
            {
                return (new java.lang.Boolean(this.getDCCAccepted()));
            }

            if (path.equals("ECI"))
            {
                return this.getECI();
            }

            if (path.equals("IAD"))
            {
                return this.getIAD();
            }

            if (path.equals("MDStatus"))
            {
                return new java.lang.Integer(this.getMDStatus());
            }

            if (path.equals("TVR"))
            {
                return this.getTVR();
            }

            if (path.equals("XID"))
            {
                return this.getXID();
            }

            if (path.equals("accountName"))
            {
                return this.getAccountName();
            }

            if (path.equals("amountForeign"))
            {
                return this.getAmountForeign();
            }

            if (path.equals("appEffectiveDate"))
            {
                return this.getAppEffectiveDate();
            }

            if (path.equals("appExpiryDate"))
            {
                return this.getAppExpiryDate();
            }

            if (path.equals("appPANSequenceNumber"))
            {
                return new java.lang.Integer(this.getAppPANSequenceNumber());
            }

            if (path.equals("applicationLabel"))
            {
                return this.getApplicationLabel();
            }

            if (path.equals("applicationUsageControl"))
            {
                return this.getApplicationUsageControl();
            }

            if (path.equals("applicationVersion"))
            {
                return new java.lang.Integer(this.getApplicationVersion());
            }

            if (path.equals("authMethod"))
            {
                return new java.lang.Integer(this.getAuthMethod());
            }

            if (path.equals("authText"))
            {
                return this.getAuthText();
            }

            if (path.equals("authorisationCode"))
            {
                return this.getAuthorisationCode();
            }

            if (path.equals("barcode"))
            {
                return this.getBarcode();
            }

            // captureMode is boxed as a Short, not an Integer, so a caller casting the result must
            // expect Short.
            if (path.equals("captureMode"))
            {
                return new java.lang.Short(this.getCaptureMode());
            }

            if (path.equals("cardDetails"))
            {
                return this.getCardDetails();
            }

            if (path.equals("cardNumber"))
            {
                return this.getCardNumber();
            }

            if (path.equals("cardProductName"))
            {
                return this.getCardProductName();
            }

            // The only name served from this class's own field rather than from an inherited
            // getter.
            if (path.equals("cardProductNameTrim"))
            {
                return this.getCardProductNameTrim();
            }

            if (path.equals("cashbackValue"))
            {
                return this.getCashbackValue();
            }

            if (path.equals("countryCode"))
            {
                return this.getCountryCode();
            }

            if (path.equals("creationTimestamp"))
            {
                return this.getCreationTimestamp();
            }

            if (path.equals("cryptogram"))
            {
                return this.getCryptogram();
            }

            if (path.equals("cryptogramInformationData"))
            {
                return this.getCryptogramInformationData();
            }

            if (path.equals("cryptogramTransactionType"))
            {
                return new java.lang.Integer(this.getCryptogramTransactionType());
            }

            if (path.equals("cryptogramType"))
            {
                return new java.lang.Integer(this.getCryptogramType());
            }

            if (path.equals("currencyCode"))
            {
                return this.getCurrencyCode();
            }

            if (path.equals("currencySymbol"))
            {
                return this.getCurrencySymbol();
            }

            if (path.equals("custInstructions"))
            {
                return this.getCustInstructions();
            }

            if (path.equals("eftSequenceNumber"))
            {
                return new java.lang.Integer(this.getEftSequenceNumber());
            }

            if (path.equals("endData"))
            {
                return this.getEndData();
            }

            if (path.equals("euroValue"))
            {
                return this.getEuroValue();
            }

            // exchangeRate comes back as a Double, so casting it to Integer would throw
            // ClassCastException.
            if (path.equals("exchangeRate"))
            {
                return new java.lang.Double(this.getExchangeRate());
            }

            if (path.equals("expiryDate"))
            {
                return this.getExpiryDate();
            }

            if (path.equals("externalEncryptedPAN"))
            {
                return this.getExternalEncryptedPAN();
            }

            if (path.equals("forcedRefund"))
            {
                return (new java.lang.Boolean(this.getForcedRefund()));
            }

            if (path.equals("forcedSale"))
            {
                return (new java.lang.Boolean(this.getForcedSale()));
            }

            if (path.equals("formattedAuthCode"))
            {
                return this.getFormattedAuthCode();
            }

            if (path.equals("formattedExpiryDate"))
            {
                return this.getFormattedExpiryDate();
            }

            if (path.equals("formattedPANSequenceNumber"))
            {
                return this.getFormattedPANSequenceNumber();
            }

            if (path.equals("formattedStartDate"))
            {
                return this.getFormattedStartDate();
            }

            if (path.equals("hashedPAN"))
            {
                return this.getHashedPAN();
            }

            if (path.equals("iccData"))
            {
                return this.getIccData();
            }

            if (path.equals("internalEncryptedPAN"))
            {
                return this.getInternalEncryptedPAN();
            }

            if (path.equals("isAuthorised"))
            {
                return (new java.lang.Boolean(this.getIsAuthorised()));
            }

            if (path.equals("issueNumber"))
            {
                return new java.lang.Integer(this.getIssueNumber());
            }

            if (path.equals("legalTenderNumericCode"))
            {
                return this.getLegalTenderNumericCode();
            }

            // linkedTenders returns the vector itself, so a dotted path such as linkedTenders.x
            // only descends if that vector implements IData.
            if (path.equals("linkedTenders"))
            {
                return this.getLinkedTenders();
            }

            if (path.equals("localMedia"))
            {
                return this.getLocalMedia();
            }

            if (path.equals("maskedCardNumber"))
            {
                return this.getMaskedCardNumber();
            }

            if (path.equals("maskedExpiryDate"))
            {
                return this.getMaskedExpiryDate();
            }

            if (path.equals("maskedIssueNumber"))
            {
                return this.getMaskedIssueNumber();
            }

            if (path.equals("maskedStartDate"))
            {
                return this.getMaskedStartDate();
            }

            if (path.equals("media"))
            {
                return this.getMedia();
            }

            if (path.equals("merchantID"))
            {
                return this.getMerchantID();
            }

            if (path.equals("olaMethod"))
            {
                return new java.lang.Integer(this.getOlaMethod());
            }

            if (path.equals("orderNumber"))
            {
                return this.getOrderNumber();
            }

            if (path.equals("otherCardData"))
            {
                return this.getOtherCardData();
            }

            if (path.equals("overrideOperator"))
            {
                return this.getOverrideOperator();
            }

            if (path.equals("parentTransaction"))
            {
                return this.getParentTransaction();
            }

            if (path.equals("posEntryMode"))
            {
                return this.getPosEntryMode();
            }

            if (path.equals("printMode"))
            {
                return (new java.lang.Boolean(this.getPrintMode()));
            }

            if (path.equals("processingFailureError"))
            {
                return new java.lang.Integer(this.getProcessingFailureError());
            }

            if (path.equals("ps2000Data"))
            {
                return this.getPs2000Data();
            }

            if (path.equals("reason"))
            {
                return this.getReason();
            }

            if (path.equals("receiptNumber"))
            {
                return this.getReceiptNumber();
            }

            if (path.equals("receiptReference"))
            {
                return this.getReceiptReference();
            }

            if (path.equals("reference"))
            {
                return this.getReference();
            }

            if (path.equals("referralCode"))
            {
                return this.getReferralCode();
            }

            if (path.equals("responseCode"))
            {
                return this.getResponseCode();
            }

            if (path.equals("signature"))
            {
                return this.getSignature();
            }

            if (path.equals("sortCode"))
            {
                return this.getSortCode();
            }

            if (path.equals("startDate"))
            {
                return this.getStartDate();
            }

            if (path.equals("state"))
            {
                return new java.lang.Integer(this.getState());
            }

            if (path.equals("storeCopyDate"))
            {
                return this.getStoreCopyDate();
            }

            if (path.equals("storeCopyTime"))
            {
                return this.getStoreCopyTime();
            }

            if (path.equals("terminalCapabilities"))
            {
                return this.getTerminalCapabilities();
            }

            if (path.equals("terminalID"))
            {
                return this.getTerminalID();
            }

            if (path.equals("terminalTransactionDate"))
            {
                return this.getTerminalTransactionDate();
            }

            if (path.equals("terminalType"))
            {
                return this.getTerminalType();
            }

            if (path.equals("transactionStatusInformation"))
            {
                return this.getTransactionStatusInformation();
            }

            if (path.equals("type"))
            {
                return new java.lang.Integer(this.getType());
            }

            if (path.equals("unpredictableNumber"))
            {
                // unpredictableNumber is returned as a Long. Casting the result to Integer would
                // throw ClassCastException.
                return new java.lang.Long(this.getUnpredictableNumber());
            }

            // The name value maps to the no-argument getValue getter, not to this path lookup, so
            // there is no recursion here.
            if (path.equals("value"))
            {
                return this.getValue();
            }

            if (path.equals("valueMinusCashback"))
            {
                return this.getValueMinusCashback();
            }

            if (path.equals("voidCode"))
            {
                return new java.lang.Integer(this.getVoidCode());
            }

            if (path.equals("voided"))
            {
                return (new java.lang.Boolean(this.getVoided()));
            }
        }
        // Reached by unknown plain names and by dotted paths whose head is null or not IData, and
        // the full original path, dots included, goes to the superclass. For example, if endData
        // resolves to null, endData.detail is passed up as endData.detail.
        return super.getValue(path);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ITransLine
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Adds the linked tenders posted before the header, then this tender's
     * media record, then the remaining linked tenders.
     */
    @Override // ITransLine
    public void flatten(Vector vTxns, ITransaction txn, IData root)
    {
        // Linked tenders flagged to post before the header go first, so their records precede this
        // tender's record in vTxns.
        flattenLinesImpl(vTxns, txn, root, true);
        // This tender's own record is placed between the two groups of linked tenders.
        flattenImpl(vTxns, txn, root);
        // Then come the linked tenders not flagged to post before the header. Each linked tender
        // matches exactly one of the two passes, so it is flattened once.
        flattenLinesImpl(vTxns, txn, root, false);
    }

    /**
     * Builds the record for this tender in three steps. First it sets the key fields from the
     * owning transaction, then it registers the record through addToPosts, and finally it copies
     * the card and amount fields from this object's getters onto the record that call returned.
     */
    private void flattenImpl(Vector vTxns, ITransaction txn, IData root)
    {
        TxnMediaData _d;

        // A new record is created on every call to flatten.
        _d = new TxnMediaData();
        // Store, till and transaction keys are read from the transaction by dotted path. The casts
        // to String throw ClassCastException if those paths hold another type.
        _d.companyCode = (String) txn.getValue("endData.store.companyCode");
        // The detail number comes from this tender's endData, or 0 when it has none.
        _d.detailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        _d.storeCode = (String) txn.getValue("endData.store.storeCode");
        _d.tillNumber = (String) txn.getValue("endData.till.tillNumber");
        // The transaction number is read as an Object and goes through FlattenHelper.unwrapInteger
        // instead of a direct cast.
        _d.transactionNumber = FlattenHelper.unwrapInteger(txn.getValue("endData.transactionNumber"));
        // The record takes the transaction's current action.
        _d._action = txn.action();
        // Opaque data is set to null explicitly on the new record.
        _d._opaqueData = null;

        // The key fields above must be set before this call, because addToPosts receives the
        // record at this point. Every later assignment writes to the object it returns, which is
        // cast back to TxnMediaData.
        _d = (TxnMediaData) addToPosts(vTxns, _d);

        _d.AID = getAID();
        _d.AIP = getAIP();
        _d.ATC = getATC();
        _d.CVM = getCVM();
        _d.CVMR = getCVMR();
        _d.IAD = getIAD();
        _d.TVR = getTVR();
        // The record's accountNumber takes the card number.
        _d.accountNumber = getCardNumber();
        // Amounts are converted with scaledNumberValue, and a missing amount becomes
        // ScaledNumber.ZERO rather than null, so neither amount field is ever null on the record.
        // amountLocal is taken from the value property, so a tender with a null value posts a
        // local amount of zero.
        _d.amountForeign = (getAmountForeign() == null) ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue();
        _d.amountLocal = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _d.appEffectiveDate = getAppEffectiveDate();
        _d.appExpiryDate = getAppExpiryDate();
        _d.appPANSequenceNumber = getAppPANSequenceNumber();
        _d.applicationLabel = getApplicationLabel();
        _d.applicationUsageControl = getApplicationUsageControl();
        _d.applicationVersion = getApplicationVersion();
        _d.authMethod = getAuthMethod();
        _d.authText = getAuthText();
        _d.authorisationCode = getAuthorisationCode();
        _d.captureMode = getCaptureMode();
        _d.cardProductName = getCardProductName();
        _d.countryCode = getCountryCode();
        _d.cryptogram = getCryptogram();
        _d.cryptogramInformationData = getCryptogramInformationData();
        _d.cryptogramType = getCryptogramType();
        _d.currencyCode = getCurrencyCode();
        _d.eftSequenceNumber = getEftSequenceNumber();
        _d.exchangeRate = getExchangeRate();
        _d.expiryDate = getExpiryDate();
        _d.issueNumber = getIssueNumber();
        // Media type, media number and mnemonic all come from the media object. Without one, the
        // two numbers default to 0 and the mnemonic to null.
        _d.mediaInfoMediaTypeMediaType = (getMedia() == null) ? (short) 0 : getMedia().getMediaType();
        _d.mediaInfoMediaNumber = (getMedia() == null) ? (short) 0 : getMedia().getMediaNumber();
        _d.merchantID = getMerchantID();
        _d.mnemonic = (getMedia() == null) ? null : getMedia().getMnemonic();
        _d.olaMethod = getOlaMethod();
        _d.orderNumber = getOrderNumber();
        _d.otherCardData = getOtherCardData();
        // The three PAN forms map one to one: external to panEncryptedExt, internal to
        // panEncryptedInt and hashed to panHashed.
        _d.panEncryptedExt = getExternalEncryptedPAN();
        _d.panEncryptedInt = getInternalEncryptedPAN();
        _d.panHashed = getHashedPAN();
        // The parent detail number mirrors detailNumber above: it comes from endData, or is 0 when
        // endData is null.
        _d.parentDetailNumber = (getEndData() == null) ? (short) 0 : getEndData().getParent();
        _d.posEntryMode = getPosEntryMode();
        // The reason type is copied only when both the reason and its reason type are present; if
        // either is null, the field stays null. The reason code below needs only the reason.
        _d.reasonCardKeyedReasonTypeReasonType = ((getReason() != null) && (getReason().getReasonType() != null)) ? getReason().getReasonType().getReasonType()
                                                                                                                   : null;
        _d.reasonCardKeyedReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _d.reference = getReference();
        _d.referralCode = getReferralCode();
        _d.responseCode = getResponseCode();
        // serviceCode is taken from cardDetails, and is null when there are no card details.
        _d.serviceCode = (getCardDetails() == null) ? null : getCardDetails().getServiceCode();
        _d.signature = getSignature();
        _d.sortCode = getSortCode();
        _d.startDate = getStartDate();
        _d.state = getState();
        // tenderDateTime is filled from the creation timestamp.
        _d.tenderDateTime = getCreationTimestamp();
        _d.terminalCapabilities = getTerminalCapabilities();
        _d.terminalID = getTerminalID();
        _d.terminalTransactionDate = getTerminalTransactionDate();
        _d.terminalType = getTerminalType();
        _d.transactionStatusInformation = getTransactionStatusInformation();
        _d.type = getType();
        _d.unpredictableNumber = getUnpredictableNumber();
        _d.voidCode = getVoidCode();
        // voided is the last field copied. Properties such as ATSD, CAV, ECI, XID, MDStatus,
        // barcode, cashbackValue and cardProductNameTrim are never written to the record.
        _d.voided = getVoided();
    }

    /**
     * Flattens the linked tenders whose post-before-header flag equals the given one.
     */
    private void flattenLinesImpl(Vector vTxns, ITransaction txn, IData root, boolean bDoPrepackVouchers)
    {
        Vector _v;

        // A null linkedTenders vector means there is nothing to flatten in this pass.
        _v = getLinkedTenders();

        if (_v != null)
        {
            // Walks the vector with an Enumeration in stored order, so linked tenders keep their
            // relative order within each pass.
            Enumeration _e = _v.elements();

            while (_e.hasMoreElements())
            {
                // Every element must implement ITransLine; any other element makes this cast throw
                // ClassCastException.
                ITransLine _model = (ITransLine) _e.nextElement();

                // With bDoPrepackVouchers true, only tenders that post before the header are
                // taken; with false, only the rest.
                if (_model.getPostBeforeHeader() == bDoPrepackVouchers)
                {
                    // Each selected linked tender flattens itself into the same vector, with the
                    // same transaction and root.
                    _model.flatten(vTxns, txn, root);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CCTenderPayCard custom methods
    ///////////////////////////////////////////////////////////////////////////

    public String getCardProductNameTrim()
    {
        // Returns the field directly; it is null until a value is set.
        return cardProductNameTrim;
    }

    public void setCardProductNameTrim(String value)
    {
        // The old value is captured before the assignment so the change event can report both old
        // and new values.
        java.lang.String _oldValue = cardProductNameTrim;
        cardProductNameTrim = value;

        // The event fires only when listeners are registered, and only after the field already
        // holds the new value, so a listener that reads the getter sees the new value.
        if (hasListeners())
        {
            firePropertyChange("cardProductNameTrim", _oldValue, value);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Object overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override // Object
    public String toString()
    {
        StringBuffer sb = null;

        // Output begins with the class name and then lists properties separated by colons.
        sb = new StringBuffer("CCTenderPayCard");
        // Each entry is a colon, the name, an equals sign and the getter's value. A null value
        // prints as the text null, so a tender with a null AID begins CCTenderPayCard:AID=null.
        sb.append(":" + "AID=").append(this.getAID());
        sb.append(":" + "AIP=").append(this.getAIP());
        sb.append(":" + "ATC=").append(this.getATC());
        sb.append(":" + "ATSD=").append(this.getATSD());
        sb.append(":" + "CAV=").append(this.getCAV());
        sb.append(":" + "CVM=").append(this.getCVM());
        sb.append(":" + "CVMR=").append(this.getCVMR());
        sb.append(":" + "DCCAccepted=").append(this.getDCCAccepted());
        sb.append(":" + "ECI=").append(this.getECI());
        sb.append(":" + "IAD=").append(this.getIAD());
        sb.append(":" + "MDStatus=").append(this.getMDStatus());
        sb.append(":" + "TVR=").append(this.getTVR());
        sb.append(":" + "XID=").append(this.getXID());
        sb.append(":" + "accountName=").append(this.getAccountName());
        sb.append(":" + "amountForeign=").append(this.getAmountForeign());
        sb.append(":" + "appEffectiveDate=").append(this.getAppEffectiveDate());
        sb.append(":" + "appExpiryDate=").append(this.getAppExpiryDate());
        sb.append(":" + "appPANSequenceNumber=").append(this.getAppPANSequenceNumber());
        sb.append(":" + "applicationLabel=").append(this.getApplicationLabel());
        sb.append(":" + "applicationUsageControl=").append(this.getApplicationUsageControl());
        sb.append(":" + "applicationVersion=").append(this.getApplicationVersion());
        sb.append(":" + "authMethod=").append(this.getAuthMethod());
        sb.append(":" + "authText=").append(this.getAuthText());
        sb.append(":" + "authorisationCode=").append(this.getAuthorisationCode());
        sb.append(":" + "barcode=").append(this.getBarcode());
        sb.append(":" + "captureMode=").append(this.getCaptureMode());
        sb.append(":" + "cardDetails=").append(this.getCardDetails());
        sb.append(":" + "cardNumber=").append(this.getCardNumber());
        sb.append(":" + "cardProductName=").append(this.getCardProductName());
        // cardProductNameTrim from this class appears alongside the inherited properties.
        sb.append(":" + "cardProductNameTrim=").append(this.getCardProductNameTrim());
        sb.append(":" + "cashbackValue=").append(this.getCashbackValue());
        sb.append(":" + "countryCode=").append(this.getCountryCode());
        sb.append(":" + "creationTimestamp=").append(this.getCreationTimestamp());
        sb.append(":" + "cryptogram=").append(this.getCryptogram());
        sb.append(":" + "cryptogramInformationData=").append(this.getCryptogramInformationData());
        sb.append(":" + "cryptogramTransactionType=").append(this.getCryptogramTransactionType());
        sb.append(":" + "cryptogramType=").append(this.getCryptogramType());
        sb.append(":" + "currencyCode=").append(this.getCurrencyCode());
        sb.append(":" + "currencySymbol=").append(this.getCurrencySymbol());
        sb.append(":" + "custInstructions=").append(this.getCustInstructions());
        sb.append(":" + "eftSequenceNumber=").append(this.getEftSequenceNumber());
        sb.append(":" + "endData=").append(this.getEndData());
        sb.append(":" + "euroValue=").append(this.getEuroValue());
        sb.append(":" + "exchangeRate=").append(this.getExchangeRate());
        sb.append(":" + "expiryDate=").append(this.getExpiryDate());
        sb.append(":" + "externalEncryptedPAN=").append(this.getExternalEncryptedPAN());
        sb.append(":" + "forcedRefund=").append(this.getForcedRefund());
        sb.append(":" + "forcedSale=").append(this.getForcedSale());
        sb.append(":" + "formattedAuthCode=").append(this.getFormattedAuthCode());
        sb.append(":" + "formattedExpiryDate=").append(this.getFormattedExpiryDate());
        sb.append(":" + "formattedPANSequenceNumber=").append(this.getFormattedPANSequenceNumber());
        sb.append(":" + "formattedStartDate=").append(this.getFormattedStartDate());
        sb.append(":" + "hashedPAN=").append(this.getHashedPAN());
        sb.append(":" + "iccData=").append(this.getIccData());
        sb.append(":" + "internalEncryptedPAN=").append(this.getInternalEncryptedPAN());
        sb.append(":" + "isAuthorised=").append(this.getIsAuthorised());
        sb.append(":" + "issueNumber=").append(this.getIssueNumber());
        sb.append(":" + "legalTenderNumericCode=").append(this.getLegalTenderNumericCode());
        sb.append(":" + "localMedia=").append(this.getLocalMedia());
        sb.append(":" + "maskedCardNumber=").append(this.getMaskedCardNumber());
        sb.append(":" + "maskedExpiryDate=").append(this.getMaskedExpiryDate());
        sb.append(":" + "maskedIssueNumber=").append(this.getMaskedIssueNumber());
        sb.append(":" + "maskedStartDate=").append(this.getMaskedStartDate());
        sb.append(":" + "media=").append(this.getMedia());
        sb.append(":" + "merchantID=").append(this.getMerchantID());
        sb.append(":" + "olaMethod=").append(this.getOlaMethod());
        sb.append(":" + "orderNumber=").append(this.getOrderNumber());
        sb.append(":" + "otherCardData=").append(this.getOtherCardData());
        // linkedTenders and parentTransaction are left out of the dump, so printing a tender never
        // prints its parent transaction or its linked lines.
        sb.append(":" + "overrideOperator=").append(this.getOverrideOperator());
        sb.append(":" + "posEntryMode=").append(this.getPosEntryMode());
        sb.append(":" + "printMode=").append(this.getPrintMode());
        sb.append(":" + "processingFailureError=").append(this.getProcessingFailureError());
        sb.append(":" + "ps2000Data=").append(this.getPs2000Data());
        sb.append(":" + "reason=").append(this.getReason());
        sb.append(":" + "receiptNumber=").append(this.getReceiptNumber());
        sb.append(":" + "receiptReference=").append(this.getReceiptReference());
        sb.append(":" + "reference=").append(this.getReference());
        sb.append(":" + "referralCode=").append(this.getReferralCode());
        sb.append(":" + "responseCode=").append(this.getResponseCode());
        sb.append(":" + "signature=").append(this.getSignature());
        sb.append(":" + "sortCode=").append(this.getSortCode());
        sb.append(":" + "startDate=").append(this.getStartDate());
        sb.append(":" + "state=").append(this.getState());
        sb.append(":" + "storeCopyDate=").append(this.getStoreCopyDate());
        sb.append(":" + "storeCopyTime=").append(this.getStoreCopyTime());
        sb.append(":" + "terminalCapabilities=").append(this.getTerminalCapabilities());
        sb.append(":" + "terminalID=").append(this.getTerminalID());
        sb.append(":" + "terminalTransactionDate=").append(this.getTerminalTransactionDate());
        sb.append(":" + "terminalType=").append(this.getTerminalType());
        sb.append(":" + "transactionStatusInformation=").append(this.getTransactionStatusInformation());
        sb.append(":" + "type=").append(this.getType());
        sb.append(":" + "unpredictableNumber=").append(this.getUnpredictableNumber());
        sb.append(":" + "value=").append(this.getValue());
        sb.append(":" + "valueMinusCashback=").append(this.getValueMinusCashback());
        sb.append(":" + "voidCode=").append(this.getVoidCode());
        sb.append(":" + "voided=").append(this.getVoided());
        // The card number, the encrypted and hashed PANs and the cryptogram are included exactly
        // as their getters return them, so the text carries whatever those getters hold.
        return sb.toString();
    }
}
