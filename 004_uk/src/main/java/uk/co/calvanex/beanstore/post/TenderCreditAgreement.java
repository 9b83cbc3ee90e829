/*
 * Represents a credit agreement taken as tender on a transaction, adding transaction-line
 * behaviour to the credit agreement bean it extends. Equality, hashing, text form and lookup of
 * attributes by name all read the inherited properties through their getters, and any name not
 * matched here is passed on to the superclass. Flattening turns the line into storage records in a
 * fixed order: first the linked tenders flagged to post before the header, then one media record
 * and one credit agreement record keyed from the transaction header, then the remaining linked
 * tenders. The only state this class adds is the trimmed card product name and a field that holds
 * the object that equals is currently comparing against.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.creditagreement.ICreditProvider;
import uk.co.calvanex.beanstore.creditagreement.ICreditType;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The {@code TenderCreditAgreement} bean class provides the functionality for an
 * object that represents transactional data for a customer finance agreement. It extends the
 * credit agreement {@code TenderCreditAgreement} bean and implements {@code ITransLine} so that it
 * may be held and flattened as a line of an {@code ITransaction}.
 *<p>
 * The bean stores information about credit agreements taken as tender.
 *</p>
 * @see ITransLine
 * @see uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement
 */
public class TenderCreditAgreement extends uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement implements
   ITransLine, ICloneable
{
   /**
    * The internal persistence serial version identifier
    */
   private static final long   serialVersionUID = 2L;

   /** Trimmed form of the card product name */
   protected String            cardProductNameTrim   = null;

   /** Object currently being compared in {@link #equals(Object)}, guards against cyclic comparisons */
   private Object recursive;

   /**
    * Creates an new instance of {@code TenderCreditAgreement}.
    *
    * @throws PosException
    *             Thrown if instance fails to initialise due to persistence error
    */
   public TenderCreditAgreement() throws PosException
   {
   }

   /**
    * Creates an new instance of {@code TenderCreditAgreement}.
    *
    * @param creditProvider {@code ICreditProvider}
    * @param creditType {@code ICreditType}
    * @param customerInfo {@code ICustomerInfo}
    * @param currency {@code ICurrency}
    * @param agreementNumber {@code String}
    * @param payments {@code int}
    * @param startDate {@code LocalDate}
    * @param valueCurrency {@code ICurrency}
    * @param foreignCurrency {@code ICurrency}
    * @param accountName {@code String}
    * @param cardNumber {@code String}
    * @param authCode {@code String}
    * @param bankSortCode {@code String}
    * @param bankAddress {@code IAddress}
    * @throws PosException
    *             Thrown if instance fails to initialise due to persistence error
    */
   public TenderCreditAgreement(ICreditProvider creditProvider, ICreditType creditType,
                                ICustomerInfo customerInfo, ICurrency currency,
                                String agreementNumber, int payments, LocalDate startDate,
                                ICurrency valueCurrency, ICurrency foreignCurrency,
                                String accountName, String cardNumber, String authCode,
                                String bankSortCode, IAddress bankAddress) throws PosException
   {
      // Passes every argument unchanged to the superclass constructor, which stores them and may
      // throw the PosException declared here. This class adds nothing of its own, so
      // cardProductNameTrim stays null until setCardProductNameTrim is called.
      super( creditProvider, creditType, customerInfo, currency, agreementNumber, payments,
             startDate, valueCurrency, foreignCurrency, accountName, cardNumber, authCode,
             bankSortCode, bankAddress );
   }

   /**
    * Creates and returns a copy of this bean object
    *
    * @return Object
    * @see java.lang.Object#clone()
    */
   public Object clone()
   {
      // The copy is whatever the superclass clone produces, cast by callers as needed. No extra
      // copying is done here for cardProductNameTrim or for the linked tenders vector, so how deep
      // the copy goes depends entirely on the superclass.
      return super.clone();
   }

   /**
    * Compares this bean object to another checking both object types and business data such that
    * they can be considered equal only if they represent the same business data. It
    * will descend into linked values to perform any equality tests required.
    *
    * @param obj
    *           The other {@code Object} to compare for equality
    * @return {@code boolean} True if the second object can be considered equal
    *         to this bean object
    */
   public boolean equals(Object obj)
   {
      // Identity short-cut: a bean always equals itself, and this test runs before the recursion
      // guard is touched.
      if(obj==this) return(true);
      // The test is against this subclass, so a plain superclass credit agreement passed in is
      // never equal here, even if all its shared properties match.
      if(!( obj instanceof TenderCreditAgreement ))
         return(false);
      // Recursion guard. When a comparison reached through a linked value, such as the parent
      // transaction or the linked tenders, comes back to compare this bean with the same other
      // object again, it answers true instead of descending a second time. This stops an endless
      // loop between objects that refer to each other.
      if( obj == recursive )
         return( true );
      // Records the other object before any property is compared, so that every nested call made
      // from the checks below can see it.
      recursive = obj;
      // The try/finally ensures the guard is cleared however the method leaves, whether by one of
      // the many early false returns, the final true, or an exception thrown by a getter or a
      // nested equals.
      try {
         TenderCreditAgreement another = ( TenderCreditAgreement ) obj;
         // Null-safe comparison pattern used for every object property below: two nulls count as
         // equal, one null against a value is unequal, and otherwise the value's own equals
         // decides. For example, ATSD null on both beans passes, but null against a set value
         // returns false at once.
         if(getATSD()==null) {
            if (another.getATSD()!=null)
               return(false);
         } else
            if (!getATSD().equals(another.getATSD()))
               return(false);
         if(getCAV()==null) {
            if (another.getCAV()!=null)
               return(false);
         } else
            if (!getCAV().equals(another.getCAV()))
               return(false);
         // Primitive properties such as CVM are compared with != directly. Any difference ends the
         // comparison with false before any later property is looked at.
         if (getCVM()!=another.getCVM())
            return(false);
         if (getDCCAccepted()!=another.getDCCAccepted())
            return(false);
         if(getECI()==null) {
            if (another.getECI()!=null)
               return(false);
         } else
            if (!getECI().equals(another.getECI()))
               return(false);
         if (getMDStatus()!=another.getMDStatus())
            return(false);
         if(getXID()==null) {
            if (another.getXID()!=null)
               return(false);
         } else
            if (!getXID().equals(another.getXID()))
               return(false);
         if(getAccountName()==null) {
            if (another.getAccountName()!=null)
               return(false);
         } else
            if (!getAccountName().equals(another.getAccountName()))
               return(false);
         if(getAgreementId()==null) {
            if (another.getAgreementId()!=null)
               return(false);
         } else
            if (!getAgreementId().equals(another.getAgreementId()))
               return(false);
         if(getAgreementNumber()==null) {
            if (another.getAgreementNumber()!=null)
               return(false);
         } else
            if (!getAgreementNumber().equals(another.getAgreementNumber()))
               return(false);
         if(getAmountForeign()==null) {
            if (another.getAmountForeign()!=null)
               return(false);
         } else
            if (!getAmountForeign().equals(another.getAmountForeign()))
               return(false);
         if(getAuthCode()==null) {
            if (another.getAuthCode()!=null)
               return(false);
         } else
            if (!getAuthCode().equals(another.getAuthCode()))
               return(false);
         if (getAuthMethod()!=another.getAuthMethod())
            return(false);
         if(getAuthText()==null) {
            if (another.getAuthText()!=null)
               return(false);
         } else
            if (!getAuthText().equals(another.getAuthText()))
               return(false);
         if(getAuthorisationCode()==null) {
            if (another.getAuthorisationCode()!=null)
               return(false);
         } else
            if (!getAuthorisationCode().equals(another.getAuthorisationCode()))
               return(false);
         if(getBankAccountName()==null) {
            if (another.getBankAccountName()!=null)
               return(false);
         } else
            if (!getBankAccountName().equals(another.getBankAccountName()))
               return(false);
         if(getBankAccountNumber()==null) {
            if (another.getBankAccountNumber()!=null)
               return(false);
         } else
            if (!getBankAccountNumber().equals(another.getBankAccountNumber()))
               return(false);
         // Both the address object and its XML form are compared, so two beans whose address
         // objects are equal but whose XML text differs are still unequal.
         if(getBankAddress()==null) {
            if (another.getBankAddress()!=null)
               return(false);
         } else
            if (!getBankAddress().equals(another.getBankAddress()))
               return(false);
         if(getBankAddressXML()==null) {
            if (another.getBankAddressXML()!=null)
               return(false);
         } else
            if (!getBankAddressXML().equals(another.getBankAddressXML()))
               return(false);
         if(getBankSortCode()==null) {
            if (another.getBankSortCode()!=null)
               return(false);
         } else
            if (!getBankSortCode().equals(another.getBankSortCode()))
               return(false);
         if(getBarcode()==null) {
            if (another.getBarcode()!=null)
               return(false);
         } else
            if (!getBarcode().equals(another.getBarcode()))
               return(false);
         if (getCaptureMode()!=another.getCaptureMode())
            return(false);
         if(getCardDetails()==null) {
            if (another.getCardDetails()!=null)
               return(false);
         } else
            if (!getCardDetails().equals(another.getCardDetails()))
               return(false);
         if(getCardNumber()==null) {
            if (another.getCardNumber()!=null)
               return(false);
         } else
            if (!getCardNumber().equals(another.getCardNumber()))
               return(false);
         // The full card product name and the trimmed copy held in this class are checked
         // separately. A bean whose trimmed field was never set (null) is unequal to one where it
         // was set, even if the full names match.
         if(getCardProductName()==null) {
            if (another.getCardProductName()!=null)
               return(false);
         } else
            if (!getCardProductName().equals(another.getCardProductName()))
               return(false);
         if(getCardProductNameTrim()==null) {
            if (another.getCardProductNameTrim()!=null)
               return(false);
         } else
            if (!getCardProductNameTrim().equals(another.getCardProductNameTrim()))
               return(false);
         if(getCashbackValue()==null) {
            if (another.getCashbackValue()!=null)
               return(false);
         } else
            if (!getCashbackValue().equals(another.getCashbackValue()))
               return(false);
         if(getCreationTimestamp()==null) {
            if (another.getCreationTimestamp()!=null)
               return(false);
         } else
            if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
               return(false);
         if(getCreditProvider()==null) {
            if (another.getCreditProvider()!=null)
               return(false);
         } else
            if (!getCreditProvider().equals(another.getCreditProvider()))
               return(false);
         if(getCreditType()==null) {
            if (another.getCreditType()!=null)
               return(false);
         } else
            if (!getCreditType().equals(another.getCreditType()))
               return(false);
         if(getCurrencyCode()==null) {
            if (another.getCurrencyCode()!=null)
               return(false);
         } else
            if (!getCurrencyCode().equals(another.getCurrencyCode()))
               return(false);
         if(getCurrencySymbol()==null) {
            if (another.getCurrencySymbol()!=null)
               return(false);
         } else
            if (!getCurrencySymbol().equals(another.getCurrencySymbol()))
               return(false);
         if(getCustInstructions()==null) {
            if (another.getCustInstructions()!=null)
               return(false);
         } else
            if (!getCustInstructions().equals(another.getCustInstructions()))
               return(false);
         // Customer info takes part in equality here, but it is left out of hashCode; a hash built
         // from fewer properties still gives equal beans equal hashes.
         if(getCustomerInfo()==null) {
            if (another.getCustomerInfo()!=null)
               return(false);
         } else
            if (!getCustomerInfo().equals(another.getCustomerInfo()))
               return(false);
         // The EFT sequence number is a primitive, so a bean where it is unset compares by its
         // default value rather than as null.
         if (getEftSequenceNumber()!=another.getEftSequenceNumber())
            return(false);
         if(getEndData()==null) {
            if (another.getEndData()!=null)
               return(false);
         } else
            if (!getEndData().equals(another.getEndData()))
               return(false);
         if(getEuroValue()==null) {
            if (another.getEuroValue()!=null)
               return(false);
         } else
            if (!getEuroValue().equals(another.getEuroValue()))
               return(false);
         // The exchange rate is a double compared with != as well, so any difference at all,
         // however small, makes the beans unequal.
         if (getExchangeRate()!=another.getExchangeRate())
            return(false);
         if(getExpiryDate()==null) {
            if (another.getExpiryDate()!=null)
               return(false);
         } else
            if (!getExpiryDate().equals(another.getExpiryDate()))
               return(false);
         if(getExternalEncryptedPAN()==null) {
            if (another.getExternalEncryptedPAN()!=null)
               return(false);
         } else
            if (!getExternalEncryptedPAN().equals(another.getExternalEncryptedPAN()))
               return(false);
         if(getFinalPaymentValue()==null) {
            if (another.getFinalPaymentValue()!=null)
               return(false);
         } else
            if (!getFinalPaymentValue().equals(another.getFinalPaymentValue()))
               return(false);
         if(getFirstPaymentDate()==null) {
            if (another.getFirstPaymentDate()!=null)
               return(false);
         } else
            if (!getFirstPaymentDate().equals(another.getFirstPaymentDate()))
               return(false);
         if(getFirstPaymentValue()==null) {
            if (another.getFirstPaymentValue()!=null)
               return(false);
         } else
            if (!getFirstPaymentValue().equals(another.getFirstPaymentValue()))
               return(false);
         if (getForcedRefund()!=another.getForcedRefund())
            return(false);
         if (getForcedSale()!=another.getForcedSale())
            return(false);
         if(getFormattedAuthCode()==null) {
            if (another.getFormattedAuthCode()!=null)
               return(false);
         } else
            if (!getFormattedAuthCode().equals(another.getFormattedAuthCode()))
               return(false);
         if(getFormattedExpiryDate()==null) {
            if (another.getFormattedExpiryDate()!=null)
               return(false);
         } else
            if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate()))
               return(false);
         if(getFormattedStartDate()==null) {
            if (another.getFormattedStartDate()!=null)
               return(false);
         } else
            if (!getFormattedStartDate().equals(another.getFormattedStartDate()))
               return(false);
         if(getHashedPAN()==null) {
            if (another.getHashedPAN()!=null)
               return(false);
         } else
            if (!getHashedPAN().equals(another.getHashedPAN()))
               return(false);
         if(getInternalEncryptedPAN()==null) {
            if (another.getInternalEncryptedPAN()!=null)
               return(false);
         } else
            if (!getInternalEncryptedPAN().equals(another.getInternalEncryptedPAN()))
               return(false);
         if (getIsAuthorised()!=another.getIsAuthorised())
            return(false);
         if (getIssueNumber()!=another.getIssueNumber())
            return(false);
         if(getLegalTenderNumericCode()==null) {
            if (another.getLegalTenderNumericCode()!=null)
               return(false);
         } else
            if (!getLegalTenderNumericCode().equals(another.getLegalTenderNumericCode()))
               return(false);
         // The linked tenders are compared as whole vectors, which under the List equality
         // contract means the same elements in the same order. Each element's own equals runs in
         // turn, and the recursion guard above protects against cycles that pass back through this
         // bean.
         if(getLinkedTenders()==null) {
            if (another.getLinkedTenders()!=null)
               return(false);
         } else
            if (!getLinkedTenders().equals(another.getLinkedTenders()))
               return(false);
         if(getLocalMedia()==null) {
            if (another.getLocalMedia()!=null)
               return(false);
         } else
            if (!getLocalMedia().equals(another.getLocalMedia()))
               return(false);
         if(getMaskedCardNumber()==null) {
            if (another.getMaskedCardNumber()!=null)
               return(false);
         } else
            if (!getMaskedCardNumber().equals(another.getMaskedCardNumber()))
               return(false);
         if(getMaskedExpiryDate()==null) {
            if (another.getMaskedExpiryDate()!=null)
               return(false);
         } else
            if (!getMaskedExpiryDate().equals(another.getMaskedExpiryDate()))
               return(false);
         if(getMaskedIssueNumber()==null) {
            if (another.getMaskedIssueNumber()!=null)
               return(false);
         } else
            if (!getMaskedIssueNumber().equals(another.getMaskedIssueNumber()))
               return(false);
         if(getMaskedStartDate()==null) {
            if (another.getMaskedStartDate()!=null)
               return(false);
         } else
            if (!getMaskedStartDate().equals(another.getMaskedStartDate()))
               return(false);
         if(getMedia()==null) {
            if (another.getMedia()!=null)
               return(false);
         } else
            if (!getMedia().equals(another.getMedia()))
               return(false);
         if(getMerchantID()==null) {
            if (another.getMerchantID()!=null)
               return(false);
         } else
            if (!getMerchantID().equals(another.getMerchantID()))
               return(false);
         if (getOlaMethod()!=another.getOlaMethod())
            return(false);
         if(getOrderNumber()==null) {
            if (another.getOrderNumber()!=null)
               return(false);
         } else
            if (!getOrderNumber().equals(another.getOrderNumber()))
               return(false);
         if(getOtherCardData()==null) {
            if (another.getOtherCardData()!=null)
               return(false);
         } else
            if (!getOtherCardData().equals(another.getOtherCardData()))
               return(false);
         if(getOtherPaymentValue()==null) {
            if (another.getOtherPaymentValue()!=null)
               return(false);
         } else
            if (!getOtherPaymentValue().equals(another.getOtherPaymentValue()))
               return(false);
         if(getOverrideOperator()==null) {
            if (another.getOverrideOperator()!=null)
               return(false);
         } else
            if (!getOverrideOperator().equals(another.getOverrideOperator()))
               return(false);
         // Comparing parent transactions descends into the header object. Its own equals may in
         // turn compare its lines, which is the cyclic path the guard field exists to break.
         if(getParentTransaction()==null) {
            if (another.getParentTransaction()!=null)
               return(false);
         } else
            if (!getParentTransaction().equals(another.getParentTransaction()))
               return(false);
         // The number of payments is compared as a primitive, as are the print mode, the
         // processing error and the state flags that follow.
         if (getPayments()!=another.getPayments())
            return(false);
         if (getPrintMode()!=another.getPrintMode())
            return(false);
         if (getProcessingFailureError()!=another.getProcessingFailureError())
            return(false);
         if(getPs2000Data()==null) {
            if (another.getPs2000Data()!=null)
               return(false);
         } else
            if (!getPs2000Data().equals(another.getPs2000Data()))
               return(false);
         if(getReason()==null) {
            if (another.getReason()!=null)
               return(false);
         } else
            if (!getReason().equals(another.getReason()))
               return(false);
         if(getReceiptNumber()==null) {
            if (another.getReceiptNumber()!=null)
               return(false);
         } else
            if (!getReceiptNumber().equals(another.getReceiptNumber()))
               return(false);
         if(getReceiptReference()==null) {
            if (another.getReceiptReference()!=null)
               return(false);
         } else
            if (!getReceiptReference().equals(another.getReceiptReference()))
               return(false);
         if(getReference()==null) {
            if (another.getReference()!=null)
               return(false);
         } else
            if (!getReference().equals(another.getReference()))
               return(false);
         if(getReferralCode()==null) {
            if (another.getReferralCode()!=null)
               return(false);
         } else
            if (!getReferralCode().equals(another.getReferralCode()))
               return(false);
         if(getSignature()==null) {
            if (another.getSignature()!=null)
               return(false);
         } else
            if (!getSignature().equals(another.getSignature()))
               return(false);
         if(getSortCode()==null) {
            if (another.getSortCode()!=null)
               return(false);
         } else
            if (!getSortCode().equals(another.getSortCode()))
               return(false);
         if(getStartDate()==null) {
            if (another.getStartDate()!=null)
               return(false);
         } else
            if (!getStartDate().equals(another.getStartDate()))
               return(false);
         if (getState()!=another.getState())
            return(false);
         if(getStoreCopyDate()==null) {
            if (another.getStoreCopyDate()!=null)
               return(false);
         } else
            if (!getStoreCopyDate().equals(another.getStoreCopyDate()))
               return(false);
         if(getStoreCopyTime()==null) {
            if (another.getStoreCopyTime()!=null)
               return(false);
         } else
            if (!getStoreCopyTime().equals(another.getStoreCopyTime()))
               return(false);
         if(getTerminalID()==null) {
            if (another.getTerminalID()!=null)
               return(false);
         } else
            if (!getTerminalID().equals(another.getTerminalID()))
               return(false);
         if (getType()!=another.getType())
            return(false);
         if(getValue()==null) {
            if (another.getValue()!=null)
               return(false);
         } else
            if (!getValue().equals(another.getValue()))
               return(false);
         if(getValueMinusCashback()==null) {
            if (another.getValueMinusCashback()!=null)
               return(false);
         } else
            if (!getValueMinusCashback().equals(another.getValueMinusCashback()))
               return(false);
         if (getVoidCode()!=another.getVoidCode())
            return(false);
         if (getVoided()!=another.getVoided())
            return(false);
         // Reached only when every listed property has matched; the finally block below still runs
         // before the value is returned.
         return(true);
      }
      finally {
         // Clearing the guard matters. If it were left set, a later, unrelated call to equals with
         // the same object would wrongly return true at the guard check without comparing
         // anything.
         recursive = null;
      }
   }

   /**
    * Creates a hash code value representative of the bean data values for use in storage hash tables
    * and general optimisation storage and search operations.
    *
    * @return The {@code int} representative data values for this bean object
    */
   public int hashCode()
   {
      // Combines the property hashes by XOR, starting from zero. Null object properties are
      // skipped, so they add nothing to the result.
      int hash=0;
      // Only properties that equals also compares are used, so beans that are equal always hash
      // alike. Customer info, linked tenders and the parent transaction are left out, so hashing
      // never walks into the header or into linked lines.
      if(getATSD()!=null) hash ^= getATSD().hashCode();
      if(getCAV()!=null) hash ^= getCAV().hashCode();
      // Primitives are boxed so their wrapper hash can be used; an Integer hashes to its own
      // value, so a CVM of 5 contributes exactly 5.
      hash ^= new Integer(getCVM()).hashCode();
      // A Boolean hashes to 1231 for true and 1237 for false, so a boolean property always
      // contributes one of these two values.
      hash ^= new Boolean(getDCCAccepted()).hashCode();
      if(getECI()!=null) hash ^= getECI().hashCode();
      hash ^= new Integer(getMDStatus()).hashCode();
      if(getXID()!=null) hash ^= getXID().hashCode();
      if(getAccountName()!=null) hash ^= getAccountName().hashCode();
      if(getAgreementId()!=null) hash ^= getAgreementId().hashCode();
      if(getAgreementNumber()!=null) hash ^= getAgreementNumber().hashCode();
      if(getAmountForeign()!=null) hash ^= getAmountForeign().hashCode();
      if(getAuthCode()!=null) hash ^= getAuthCode().hashCode();
      hash ^= new Integer(getAuthMethod()).hashCode();
      if(getAuthText()!=null) hash ^= getAuthText().hashCode();
      if(getAuthorisationCode()!=null) hash ^= getAuthorisationCode().hashCode();
      if(getBankAccountName()!=null) hash ^= getBankAccountName().hashCode();
      if(getBankAccountNumber()!=null) hash ^= getBankAccountNumber().hashCode();
      if(getBankAddress()!=null) hash ^= getBankAddress().hashCode();
      if(getBankAddressXML()!=null) hash ^= getBankAddressXML().hashCode();
      if(getBankSortCode()!=null) hash ^= getBankSortCode().hashCode();
      if(getBarcode()!=null) hash ^= getBarcode().hashCode();
      // A Short hashes to its own value as well, so the capture mode contributes its number
      // unchanged.
      hash ^= new Short(getCaptureMode()).hashCode();
      if(getCardDetails()!=null) hash ^= getCardDetails().hashCode();
      if(getCardNumber()!=null) hash ^= getCardNumber().hashCode();
      if(getCardProductName()!=null) hash ^= getCardProductName().hashCode();
      if(getCardProductNameTrim()!=null) hash ^= getCardProductNameTrim().hashCode();
      if(getCashbackValue()!=null) hash ^= getCashbackValue().hashCode();
      if(getCreationTimestamp()!=null) hash ^= getCreationTimestamp().hashCode();
      if(getCreditProvider()!=null) hash ^= getCreditProvider().hashCode();
      if(getCreditType()!=null) hash ^= getCreditType().hashCode();
      if(getCurrencyCode()!=null) hash ^= getCurrencyCode().hashCode();
      if(getCurrencySymbol()!=null) hash ^= getCurrencySymbol().hashCode();
      if(getCustInstructions()!=null) hash ^= getCustInstructions().hashCode();
      hash ^= new Integer(getEftSequenceNumber()).hashCode();
      if(getEndData()!=null) hash ^= getEndData().hashCode();
      if(getEuroValue()!=null) hash ^= getEuroValue().hashCode();
      // A Double hash folds the upper and lower 32 bits of the value's bit pattern together, so
      // even tiny differences in the rate usually change the result.
      hash ^= new Double(getExchangeRate()).hashCode();
      if(getExpiryDate()!=null) hash ^= getExpiryDate().hashCode();
      if(getExternalEncryptedPAN()!=null) hash ^= getExternalEncryptedPAN().hashCode();
      if(getFinalPaymentValue()!=null) hash ^= getFinalPaymentValue().hashCode();
      if(getFirstPaymentDate()!=null) hash ^= getFirstPaymentDate().hashCode();
      if(getFirstPaymentValue()!=null) hash ^= getFirstPaymentValue().hashCode();
      hash ^= new Boolean(getForcedRefund()).hashCode();
      hash ^= new Boolean(getForcedSale()).hashCode();
      if(getFormattedAuthCode()!=null) hash ^= getFormattedAuthCode().hashCode();
      if(getFormattedExpiryDate()!=null) hash ^= getFormattedExpiryDate().hashCode();
      if(getFormattedStartDate()!=null) hash ^= getFormattedStartDate().hashCode();
      if(getHashedPAN()!=null) hash ^= getHashedPAN().hashCode();
      if(getInternalEncryptedPAN()!=null) hash ^= getInternalEncryptedPAN().hashCode();
      hash ^= new Boolean(getIsAuthorised()).hashCode();
      hash ^= new Integer(getIssueNumber()).hashCode();
      if(getLegalTenderNumericCode()!=null) hash ^= getLegalTenderNumericCode().hashCode();
      if(getLocalMedia()!=null) hash ^= getLocalMedia().hashCode();
      if(getMaskedCardNumber()!=null) hash ^= getMaskedCardNumber().hashCode();
      if(getMaskedExpiryDate()!=null) hash ^= getMaskedExpiryDate().hashCode();
      if(getMaskedIssueNumber()!=null) hash ^= getMaskedIssueNumber().hashCode();
      if(getMaskedStartDate()!=null) hash ^= getMaskedStartDate().hashCode();
      if(getMedia()!=null) hash ^= getMedia().hashCode();
      if(getMerchantID()!=null) hash ^= getMerchantID().hashCode();
      hash ^= new Integer(getOlaMethod()).hashCode();
      if(getOrderNumber()!=null) hash ^= getOrderNumber().hashCode();
      if(getOtherCardData()!=null) hash ^= getOtherCardData().hashCode();
      if(getOtherPaymentValue()!=null) hash ^= getOtherPaymentValue().hashCode();
      if(getOverrideOperator()!=null) hash ^= getOverrideOperator().hashCode();
      // With XOR, equal contributions cancel out. For example, if authMethod and payments are both
      // 3, then 3 ^ 3 = 0 and the two together leave the hash unchanged. Collisions between beans
      // are therefore expected, and only equals can decide that two beans match.
      hash ^= new Integer(getPayments()).hashCode();
      hash ^= new Boolean(getPrintMode()).hashCode();
      hash ^= new Integer(getProcessingFailureError()).hashCode();
      if(getPs2000Data()!=null) hash ^= getPs2000Data().hashCode();
      if(getReason()!=null) hash ^= getReason().hashCode();
      if(getReceiptNumber()!=null) hash ^= getReceiptNumber().hashCode();
      if(getReceiptReference()!=null) hash ^= getReceiptReference().hashCode();
      if(getReference()!=null) hash ^= getReference().hashCode();
      if(getReferralCode()!=null) hash ^= getReferralCode().hashCode();
      if(getSignature()!=null) hash ^= getSignature().hashCode();
      if(getSortCode()!=null) hash ^= getSortCode().hashCode();
      if(getStartDate()!=null) hash ^= getStartDate().hashCode();
      hash ^= new Integer(getState()).hashCode();
      if(getStoreCopyDate()!=null) hash ^= getStoreCopyDate().hashCode();
      if(getStoreCopyTime()!=null) hash ^= getStoreCopyTime().hashCode();
      if(getTerminalID()!=null) hash ^= getTerminalID().hashCode();
      hash ^= new Integer(getType()).hashCode();
      if(getValue()!=null) hash ^= getValue().hashCode();
      if(getValueMinusCashback()!=null) hash ^= getValueMinusCashback().hashCode();
      hash ^= new Integer(getVoidCode()).hashCode();
      hash ^= new Boolean(getVoided()).hashCode();
      // Every wrapper created above is thrown away once used, so the only cost of a call is the
      // temporary boxing.
      return(hash);
   }

   /**
    * Returns the specific named attribute value from the bean type, value or enumeration.
    *
    * @param attribute The {@code String} name of the attribute to return
    * @return The {@code Object} value of the corresponding named attribute, otherwise
    *         the value resolved by the superclass
    */
   public Object getValue(String attribute)
   {
      // Resolves an attribute name to a property value. A dotted name is a path that is walked one
      // segment at a time, and any name or path not handled here goes to the superclass. A null
      // attribute fails at the indexOf call.
      Object obj;
      int i;
      // Splits at the first dot only. For "creditProvider.<rest>" the dot is found at index 14, so
      // "creditProvider" is resolved here and the rest is handed to the resolved object.
      if((i=attribute.indexOf('.'))>=0) {
         // Resolving the first segment through this same method means the segment can be any name
         // this class or its superclass understands.
         obj = getValue(attribute.substring(0,i));
         // The rest of the path is delegated only when the first segment resolved to an IData
         // object. If it resolved to null or to a non-IData value, control drops to the superclass
         // call at the end, with the whole dotted string.
         if(obj instanceof IData)
            return(((IData)obj).getValue(attribute.substring(i+1)));
      } else {
         // Plain names are matched exactly and case-sensitively, one after another, and the first
         // match returns. A name that differs only in case, such as "atsd", matches none of these
         // and goes to the superclass.
         if (attribute.equals("ATSD") )
            return(getATSD());
         if (attribute.equals("CAV") )
            return(getCAV());
         // Primitive properties are returned boxed, so callers always get an Object and must
         // unwrap it. CVM comes back as an Integer.
         if (attribute.equals("CVM") )
            return(new Integer(getCVM()));
         if (attribute.equals("DCCAccepted") )
            return(new Boolean(getDCCAccepted()));
         if (attribute.equals("ECI") )
            return(getECI());
         if (attribute.equals("MDStatus") )
            return(new Integer(getMDStatus()));
         if (attribute.equals("XID") )
            return(getXID());
         if (attribute.equals("accountName") )
            return(getAccountName());
         if (attribute.equals("agreementId") )
            return(getAgreementId());
         if (attribute.equals("agreementNumber") )
            return(getAgreementNumber());
         if (attribute.equals("amountForeign") )
            return(getAmountForeign());
         if (attribute.equals("authCode") )
            return(getAuthCode());
         if (attribute.equals("authMethod") )
            return(new Integer(getAuthMethod()));
         if (attribute.equals("authText") )
            return(getAuthText());
         if (attribute.equals("authorisationCode") )
            return(getAuthorisationCode());
         if (attribute.equals("bankAccountName") )
            return(getBankAccountName());
         if (attribute.equals("bankAccountNumber") )
            return(getBankAccountNumber());
         if (attribute.equals("bankAddress") )
            return(getBankAddress());
         if (attribute.equals("bankAddressXML") )
            return(getBankAddressXML());
         if (attribute.equals("bankSortCode") )
            return(getBankSortCode());
         if (attribute.equals("barcode") )
            return(getBarcode());
         // The capture mode is boxed as a Short, not an Integer, so callers that cast the result
         // must use the matching wrapper type.
         if (attribute.equals("captureMode") )
            return(new Short(getCaptureMode()));
         if (attribute.equals("cardDetails") )
            return(getCardDetails());
         if (attribute.equals("cardNumber") )
            return(getCardNumber());
         if (attribute.equals("cardProductName") )
            return(getCardProductName());
         if (attribute.equals("cardProductNameTrim") )
            return(getCardProductNameTrim());
         if (attribute.equals("cashbackValue") )
            return(getCashbackValue());
         if (attribute.equals("creationTimestamp") )
            return(getCreationTimestamp());
         if (attribute.equals("creditProvider") )
            return(getCreditProvider());
         if (attribute.equals("creditType") )
            return(getCreditType());
         if (attribute.equals("currencyCode") )
            return(getCurrencyCode());
         if (attribute.equals("currencySymbol") )
            return(getCurrencySymbol());
         if (attribute.equals("custInstructions") )
            return(getCustInstructions());
         if (attribute.equals("customerInfo") )
            return(getCustomerInfo());
         if (attribute.equals("eftSequenceNumber") )
            return(new Integer(getEftSequenceNumber()));
         if (attribute.equals("endData") )
            return(getEndData());
         if (attribute.equals("euroValue") )
            return(getEuroValue());
         // The exchange rate comes back as a Double; the boolean flags further down come back as
         // Boolean wrappers.
         if (attribute.equals("exchangeRate") )
            return(new Double(getExchangeRate()));
         if (attribute.equals("expiryDate") )
            return(getExpiryDate());
         if (attribute.equals("externalEncryptedPAN") )
            return(getExternalEncryptedPAN());
         if (attribute.equals("finalPaymentValue") )
            return(getFinalPaymentValue());
         if (attribute.equals("firstPaymentDate") )
            return(getFirstPaymentDate());
         if (attribute.equals("firstPaymentValue") )
            return(getFirstPaymentValue());
         if (attribute.equals("forcedRefund") )
            return(new Boolean(getForcedRefund()));
         if (attribute.equals("forcedSale") )
            return(new Boolean(getForcedSale()));
         if (attribute.equals("formattedAuthCode") )
            return(getFormattedAuthCode());
         if (attribute.equals("formattedExpiryDate") )
            return(getFormattedExpiryDate());
         if (attribute.equals("formattedStartDate") )
            return(getFormattedStartDate());
         if (attribute.equals("hashedPAN") )
            return(getHashedPAN());
         if (attribute.equals("internalEncryptedPAN") )
            return(getInternalEncryptedPAN());
         if (attribute.equals("isAuthorised") )
            return(new Boolean(getIsAuthorised()));
         if (attribute.equals("issueNumber") )
            return(new Integer(getIssueNumber()));
         if (attribute.equals("legalTenderNumericCode") )
            return(getLegalTenderNumericCode());
         // Returns the live vector of linked tenders as held by the bean, not a copy made here.
         if (attribute.equals("linkedTenders") )
            return(getLinkedTenders());
         if (attribute.equals("localMedia") )
            return(getLocalMedia());
         if (attribute.equals("maskedCardNumber") )
            return(getMaskedCardNumber());
         if (attribute.equals("maskedExpiryDate") )
            return(getMaskedExpiryDate());
         if (attribute.equals("maskedIssueNumber") )
            return(getMaskedIssueNumber());
         if (attribute.equals("maskedStartDate") )
            return(getMaskedStartDate());
         if (attribute.equals("media") )
            return(getMedia());
         if (attribute.equals("merchantID") )
            return(getMerchantID());
         if (attribute.equals("olaMethod") )
            return(new Integer(getOlaMethod()));
         if (attribute.equals("orderNumber") )
            return(getOrderNumber());
         if (attribute.equals("otherCardData") )
            return(getOtherCardData());
         if (attribute.equals("otherPaymentValue") )
            return(getOtherPaymentValue());
         if (attribute.equals("overrideOperator") )
            return(getOverrideOperator());
         // The parent transaction is reachable by name, which also lets dotted paths starting with
         // "parentTransaction." walk into the header when it is an IData.
         if (attribute.equals("parentTransaction") )
            return(getParentTransaction());
         if (attribute.equals("payments") )
            return(new Integer(getPayments()));
         if (attribute.equals("printMode") )
            return(new Boolean(getPrintMode()));
         if (attribute.equals("processingFailureError") )
            return(new Integer(getProcessingFailureError()));
         if (attribute.equals("ps2000Data") )
            return(getPs2000Data());
         if (attribute.equals("reason") )
            return(getReason());
         if (attribute.equals("receiptNumber") )
            return(getReceiptNumber());
         if (attribute.equals("receiptReference") )
            return(getReceiptReference());
         if (attribute.equals("reference") )
            return(getReference());
         if (attribute.equals("referralCode") )
            return(getReferralCode());
         if (attribute.equals("signature") )
            return(getSignature());
         if (attribute.equals("sortCode") )
            return(getSortCode());
         if (attribute.equals("startDate") )
            return(getStartDate());
         if (attribute.equals("state") )
            return(new Integer(getState()));
         if (attribute.equals("storeCopyDate") )
            return(getStoreCopyDate());
         if (attribute.equals("storeCopyTime") )
            return(getStoreCopyTime());
         if (attribute.equals("terminalID") )
            return(getTerminalID());
         if (attribute.equals("type") )
            return(new Integer(getType()));
         // "value" maps to the no-argument getValue accessor, not to this method, so there is no
         // recursion here.
         if (attribute.equals("value") )
            return(getValue());
         if (attribute.equals("valueMinusCashback") )
            return(getValueMinusCashback());
         if (attribute.equals("voidCode") )
            return(new Integer(getVoidCode()));
         if (attribute.equals("voided") )
            return(new Boolean(getVoided()));
      };
      // Fallback for unmatched plain names, and for dotted paths whose first segment was not an
      // IData. The superclass decides what, if anything, is returned.
      return( super.getValue( attribute ) );
   }

   /**
    * Generates a list of objects that represent data tuple structures for storage
    * from the transaction. Linked tenders that post before the header are added first,
    * then this line's records, then the remaining linked tenders.
    *
    * @param posts The {@code Vector} of transaction objects to store in flat file format
    * @param header The {@code ITransaction} header that this item type is being processed with.
    * @param root Optional {@code IData} root object for generated models
    */
   public void flatten(Vector posts, ITransaction header, IData root)
   {
      // Linked tenders that report getPostBeforeHeader() as true are flattened first, ahead of
      // this line's own records.
      flattenLinesImpl(posts,header,root,true);
      // This line's media and credit agreement records go between the two passes over the linked
      // tenders.
      flattenImpl(posts,header,root);
      // The second pass takes every linked tender that reported false. Because the flag is a
      // boolean tested for equality, each linked tender is flattened in exactly one of the two
      // passes.
      flattenLinesImpl(posts,header,root,false);
   }

   /** Adds the media and credit agreement records for this line to the posts */
   private void flattenImpl(Vector posts, ITransaction header, IData root)
   {
      // Builds the media record. The key fields are taken from the header by dotted attribute
      // paths, and the remaining fields are read from this bean's getters.
      uk.co.calvanex.beanstore.server.TxnMediaData _dTxnMedia = new uk.co.calvanex.beanstore.server.TxnMediaData();
      // Header values are fetched by path and cast to String. A header whose attribute at that
      // path is not a String would fail here with a ClassCastException.
      _dTxnMedia.companyCode = (String) header.getValue("endData.store.companyCode");
      // The detail number comes from the end data; when there is no end data the record is keyed
      // with detail 0.
      _dTxnMedia.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
      _dTxnMedia.storeCode = (String) header.getValue("endData.store.storeCode");
      _dTxnMedia.tillNumber = (String) header.getValue("endData.till.tillNumber");
      // The transaction number comes back from the header as an Object and is converted to the
      // record's number type by the shared flatten helper.
      _dTxnMedia.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      // The header's action is copied onto the record, so the line is stored with the same action
      // as its transaction.
      _dTxnMedia._action = header.action();
      // The record starts with no opaque data; it is left for addToPosts or later code to deal
      // with.
      _dTxnMedia._opaqueData = null;
      // Only the key fields are filled when the record is passed to addToPosts. Its return value
      // replaces the local reference, so every assignment below lands on whichever instance
      // addToPosts hands back.
      _dTxnMedia = (uk.co.calvanex.beanstore.server.TxnMediaData) addToPosts(posts, _dTxnMedia);
      // From here each line copies one of this bean's properties onto the record fetched back from
      // the posts.
      _dTxnMedia.CVM = getCVM();
      // The account number field of the record is filled from the card number property.
      _dTxnMedia.accountNumber = getCardNumber();
      // Null amounts are stored as ScaledNumber.ZERO instead of null, so a bean with no foreign
      // amount still posts a numeric zero.
      _dTxnMedia.amountForeign = (getAmountForeign() == null ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue());
      // The local amount is the line's value, converted to a scaled number in the same way and
      // stored as zero when the value is null.
      _dTxnMedia.amountLocal = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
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
      // Media type, media number and mnemonic all depend on the media object. With no media the
      // two numbers become 0 and the mnemonic becomes null.
      _dTxnMedia.mediaInfoMediaTypeMediaType = (getMedia() == null ? (short) 0 : getMedia().getMediaType());
      _dTxnMedia.mediaInfoMediaNumber = (getMedia() == null ? (short) 0 : getMedia().getMediaNumber());
      _dTxnMedia.merchantID = getMerchantID();
      // The mnemonic is left null rather than given a default whenever there is no media object.
      _dTxnMedia.mnemonic = (getMedia() == null ? null : getMedia().getMnemonic());
      _dTxnMedia.olaMethod = getOlaMethod();
      _dTxnMedia.orderNumber = getOrderNumber();
      _dTxnMedia.otherCardData = getOtherCardData();
      // The external, internal and hashed PAN forms are each copied as they are, to their own
      // record fields.
      _dTxnMedia.panEncryptedExt = getExternalEncryptedPAN();
      _dTxnMedia.panEncryptedInt = getInternalEncryptedPAN();
      _dTxnMedia.panHashed = getHashedPAN();
      // The parent detail number is also read from the end data and defaults to 0 when there is
      // none, so a line with no end data posts both detail numbers as 0.
      _dTxnMedia.parentDetailNumber = (getEndData() == null ? (short) 0 : getEndData().getParent());
      // Two null checks protect this line: if either the reason or its reason type is missing, the
      // type field is stored as null instead of throwing.
      _dTxnMedia.reasonCardKeyedReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType());
      // The reason code needs only the reason to be present, so it can be set even when the reason
      // type above was null.
      _dTxnMedia.reasonCardKeyedReasonCode = (getReason() == null ? null : getReason().getReasonCode());
      _dTxnMedia.reference = getReference();
      _dTxnMedia.referralCode = getReferralCode();
      // The service code is taken from the card details and is null when the card details are
      // absent.
      _dTxnMedia.serviceCode = (getCardDetails() == null ? null : getCardDetails().getServiceCode());
      _dTxnMedia.signature = getSignature();
      _dTxnMedia.sortCode = getSortCode();
      _dTxnMedia.startDate = getStartDate();
      _dTxnMedia.state = getState();
      // The tender date and time field of the record is filled from the bean's creation timestamp.
      _dTxnMedia.tenderDateTime = getCreationTimestamp();
      _dTxnMedia.terminalID = getTerminalID();
      _dTxnMedia.type = getType();
      _dTxnMedia.voidCode = getVoidCode();
      // The voided flag is the last field copied; the media record is complete once this line
      // runs.
      _dTxnMedia.voided = getVoided();

      // The second record holds the credit agreement details. It is built the same way: key fields
      // first, then the rest after addToPosts.
      uk.co.calvanex.beanstore.server.CreditAgreementData _dCreditAgreement = new uk.co.calvanex.beanstore.server.CreditAgreementData();
      // This record uses the same detail number, store, till and transaction number as the media
      // record above, which ties the two records to the same line.
      _dCreditAgreement.detailNumber = (getEndData() == null ? (short) 0 : getEndData().getDetail());
      _dCreditAgreement.storeCode = (String) header.getValue("endData.store.storeCode");
      _dCreditAgreement.tillNumber = (String) header.getValue("endData.till.tillNumber");
      _dCreditAgreement.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dCreditAgreement._action = header.action();
      _dCreditAgreement._opaqueData = null;
      // As with the media record, later fields are set on the instance that addToPosts returns.
      _dCreditAgreement = (uk.co.calvanex.beanstore.server.CreditAgreementData) addToPosts(posts, _dCreditAgreement);
      _dCreditAgreement.agreementId = getAgreementId();
      _dCreditAgreement.agreementNumber = getAgreementNumber();
      _dCreditAgreement.authCode = getAuthCode();
      _dCreditAgreement.bankAccountName = getBankAccountName();
      _dCreditAgreement.bankAccountNumber = getBankAccountNumber();
      _dCreditAgreement.bankAddressXML = getBankAddressXML();
      _dCreditAgreement.bankSortCode = getBankSortCode();
      // Provider and type are stored by id only, and each id is null when its object is missing.
      _dCreditAgreement.creditProviderCreditProviderId = (getCreditProvider() == null ? null : getCreditProvider().getCreditProviderId());
      _dCreditAgreement.creditTypeCreditTypeId = (getCreditType() == null ? null : getCreditType().getCreditTypeId());
      // Each payment amount follows the same rule: a null value is posted as ScaledNumber.ZERO.
      _dCreditAgreement.finalPaymentValue = (getFinalPaymentValue() == null ? ScaledNumber.ZERO : getFinalPaymentValue().scaledNumberValue());
      _dCreditAgreement.firstPaymentDate = getFirstPaymentDate();
      _dCreditAgreement.firstPaymentValue = (getFirstPaymentValue() == null ? ScaledNumber.ZERO : getFirstPaymentValue().scaledNumberValue());
      _dCreditAgreement.otherPaymentValue = (getOtherPaymentValue() == null ? ScaledNumber.ZERO : getOtherPaymentValue().scaledNumberValue());
      _dCreditAgreement.payments = getPayments();
      // The agreement value is the same line value used for the media record's local amount, so
      // both records carry the same figure, or zero when the value is null.
      _dCreditAgreement.value = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
   }

   /** Generate models for all linked lines for this transaction line entry */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
   {
      // Flattens the linked tenders whose post-before-header flag equals the before argument, in
      // vector order. Each one is passed the same posts, header and root.
      Vector vector = getLinkedTenders();
      // A null vector means there are no linked lines, and the method adds nothing.
      if(vector!=null) {
         Enumeration elements = vector.elements();
         while(elements.hasMoreElements()) {
            // Every element must be an ITransLine; any other element type would fail this cast
            // with a ClassCastException.
            ITransLine t = (ITransLine)elements.nextElement();
            // Each matching linked tender flattens itself, and may in turn flatten its own linked
            // lines into the same posts vector.
            if(t.getPostBeforeHeader()== before)
               t.flatten(posts,header,root);
         };
      };
   }

   /**
    * Gets the {@code cardProductNameTrim} property value.
    *
    * @return String
    */
   public String getCardProductNameTrim()
   {
      // Returns the trimmed name exactly as it was last set; nothing here trims or derives it from
      // cardProductName.
      return( cardProductNameTrim );
   }

   /**
    * Sets the {@code cardProductNameTrim} property value.
    *
    * @param value String
    */
   public void setCardProductNameTrim(String value)
   {
      // The old value is captured before the field is overwritten, so listeners get the true
      // previous value.
      String _oldValue = cardProductNameTrim;
      cardProductNameTrim = value;
      // The event fires only when listeners are registered, and after the field has changed, so a
      // listener reading the bean sees the new value.
      if (hasListeners())
         firePropertyChange("cardProductNameTrim", _oldValue, value);
   }

   /**
    * Converts the bean data to a text string
    *
    * @return {@code String} representation of the bean data
    */
   public String toString()
   {
      // Builds a single colon-separated string of property name and value pairs. Null values
      // appear as "null". Customer info, linked tenders and the parent transaction are left out,
      // so printing never descends into related lines or the header.
      return("TenderCreditAgreement:ATSD="+getATSD() +
                  ":CAV="+getCAV() +
                  ":CVM="+getCVM() +
                  ":DCCAccepted="+getDCCAccepted() +
                  ":ECI="+getECI() +
                  ":MDStatus="+getMDStatus() +
                  ":XID="+getXID() +
                  ":accountName="+getAccountName() +
                  ":agreementId="+getAgreementId() +
                  ":agreementNumber="+getAgreementNumber() +
                  ":amountForeign="+getAmountForeign() +
                  ":authCode="+getAuthCode() +
                  ":authMethod="+getAuthMethod() +
                  ":authText="+getAuthText() +
                  ":authorisationCode="+getAuthorisationCode() +
                  ":bankAccountName="+getBankAccountName() +
                  ":bankAccountNumber="+getBankAccountNumber() +
                  ":bankAddress="+getBankAddress() +
                  ":bankAddressXML="+getBankAddressXML() +
                  ":bankSortCode="+getBankSortCode() +
                  ":barcode="+getBarcode() +
                  ":captureMode="+getCaptureMode() +
                  ":cardDetails="+getCardDetails() +
                  ":cardNumber="+getCardNumber() +
                  ":cardProductName="+getCardProductName() +
                  ":cardProductNameTrim="+getCardProductNameTrim() +
                  ":cashbackValue="+getCashbackValue() +
                  ":creationTimestamp="+getCreationTimestamp() +
                  ":creditProvider="+getCreditProvider() +
                  ":creditType="+getCreditType() +
                  ":currencyCode="+getCurrencyCode() +
                  ":currencySymbol="+getCurrencySymbol() +
                  ":custInstructions="+getCustInstructions() +
                  ":eftSequenceNumber="+getEftSequenceNumber() +
                  ":endData="+getEndData() +
                  ":euroValue="+getEuroValue() +
                  ":exchangeRate="+getExchangeRate() +
                  ":expiryDate="+getExpiryDate() +
                  ":externalEncryptedPAN="+getExternalEncryptedPAN() +
                  ":finalPaymentValue="+getFinalPaymentValue() +
                  ":firstPaymentDate="+getFirstPaymentDate() +
                  ":firstPaymentValue="+getFirstPaymentValue() +
                  ":forcedRefund="+getForcedRefund() +
                  ":forcedSale="+getForcedSale() +
                  ":formattedAuthCode="+getFormattedAuthCode() +
                  ":formattedExpiryDate="+getFormattedExpiryDate() +
                  ":formattedStartDate="+getFormattedStartDate() +
                  ":hashedPAN="+getHashedPAN() +
                  ":internalEncryptedPAN="+getInternalEncryptedPAN() +
                  ":isAuthorised="+getIsAuthorised() +
                  ":issueNumber="+getIssueNumber() +
                  ":legalTenderNumericCode="+getLegalTenderNumericCode() +
                  ":localMedia="+getLocalMedia() +
                  ":maskedCardNumber="+getMaskedCardNumber() +
                  ":maskedExpiryDate="+getMaskedExpiryDate() +
                  ":maskedIssueNumber="+getMaskedIssueNumber() +
                  ":maskedStartDate="+getMaskedStartDate() +
                  ":media="+getMedia() +
                  ":merchantID="+getMerchantID() +
                  ":olaMethod="+getOlaMethod() +
                  ":orderNumber="+getOrderNumber() +
                  ":otherCardData="+getOtherCardData() +
                  ":otherPaymentValue="+getOtherPaymentValue() +
                  ":overrideOperator="+getOverrideOperator() +
                  ":payments="+getPayments() +
                  ":printMode="+getPrintMode() +
                  ":processingFailureError="+getProcessingFailureError() +
                  ":ps2000Data="+getPs2000Data() +
                  ":reason="+getReason() +
                  ":receiptNumber="+getReceiptNumber() +
                  ":receiptReference="+getReceiptReference() +
                  ":reference="+getReference() +
                  ":referralCode="+getReferralCode() +
                  ":signature="+getSignature() +
                  ":sortCode="+getSortCode() +
                  ":startDate="+getStartDate() +
                  ":state="+getState() +
                  ":storeCopyDate="+getStoreCopyDate() +
                  ":storeCopyTime="+getStoreCopyTime() +
                  ":terminalID="+getTerminalID() +
                  ":type="+getType() +
                  ":value="+getValue() +
                  ":valueMinusCashback="+getValueMinusCashback() +
                  ":voidCode="+getVoidCode() +
                  ":voided="+getVoided()
       );
   }
}
