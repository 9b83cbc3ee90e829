/*
 * Declares the creation calls through which callers obtain transaction, transaction-line, item,
 * tender and info-line objects of the point-of-sale model. Each method declares PosException, and
 * most return a concrete class named after the method. Most types come with a no-argument method
 * beside overloads that take ICurrency amounts, IMedia, IPlu or ISku lookups, IOperator, IReason
 * and plain values. The compiler picks an overload purely by argument count and type order, so a
 * caller chooses a form by the exact sequence of types it passes. The interface holds no fields
 * and requires no order of calls; behaviour comes from whatever implements it, and it extends
 * ISupport.
 */
package uk.co.calvanex.beanstore.post;

import com.cytelin.v21.beanstore.forecourt.IItemFuel;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.baseTax.ITaxRule;
import uk.co.calvanex.beanstore.creditagreement.ICreditProvider;
import uk.co.calvanex.beanstore.creditagreement.ICreditType;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.beanstore.giftVoucher.IGiftVoucher;
import uk.co.calvanex.beanstore.iccpaycard.ICCTenderPayCard;
import uk.co.calvanex.beanstore.loyalty.ICustomerLoyaltyCard;
import uk.co.calvanex.beanstore.loyalty.ILoyaltyParams;
import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISalesPerson;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ISupplier;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.warranty.IExtendedProductInfoLine;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.util.LocalDate;

/**
 * The Interface IPostFactory. This is the object server the object factory,
 * using this interface it is possible to create any Bean Store object.
 */
public interface IPostFactory extends ISupport {

  /**
   * Gift-card sale lines take a value, an int quantity, an IPlu and two flags. Because quantity is
   * int, a fractional count cannot be carried in it; bFractional is a separate boolean the caller
   * sets. The return type is a fully qualified class from another package root, so callers depend
   * on that class directly rather than on an interface.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Same parameters as the five-argument form plus a trailing String description. The compiler
   * chooses this form only when six arguments are passed, so a caller with no description can use
   * the shorter form.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException;

  /**
   * Top-up credit lines use exactly the same parameter list as the gift-card sale form. Building
   * the arguments is therefore the same for both, and only the method name decides which class
   * comes back.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Six-argument counterpart of the top-up form, adding the String description last, in the same
   * position as in the sale and refund families.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException;

  /**
   * The refund form repeats the sale and top-up signature type for type. A call to the wrong one
   * of these three compiles without complaint, because nothing but the method name tells them
   * apart.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Refund counterpart taking the trailing description, matching the six-argument sale and top-up
   * forms.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException;

  /**
   * The card-read-check transaction has a no-argument form and a single-flag form, and the
   * compiler picks between them by argument count.
   */
  public com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck() throws PosException;

  /**
   * Takes one boolean, bReittyPinTranNo, which is used under that name.
   */
  public com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck(boolean bReittyPinTranNo) throws PosException;

  /**
   * The no-argument cashback tender gives the caller an object with nothing supplied at creation.
   */
  public com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback() throws PosException;

  /**
   * The value, media and card-number form. The card number is a String, so leading zeros or
   * non-digit characters are not lost to numeric conversion.
   */
  public com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback(ICurrency value, IMedia media, String cardNumber) throws PosException;

  /**
   * Stock transfer, its post-void and stock adjustment below are offered only without arguments,
   * so no values are given to them when they are created.
   */
  public com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransfer newTransactionStockTransfer() throws PosException;

  /**
   * The post-void stock transfer has no overload taking the transfer it relates to; any link has
   * to be made after creation.
   */
  public com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransferPostVoid newTransactionStockTransferPostVoid() throws PosException;

  /**
   * The return type sits in the stockAdjustment package. Do not confuse it with
   * TransactionStockAdjustment further down, which returns a different class from the tranbase
   * package.
   */
  public com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment newTransStockAdjustment() throws PosException;

  /**
   * Three subtotal-line types follow, each offered only as a no-argument call.
   */
  public com.cytelin.v21.beanstore.subtotal.TransLineSubTotal newTransLineSubTotal() throws PosException;

  /**
   * The cumulative subtotal has its own return class, kept apart from the plain subtotal line.
   */
  public com.cytelin.v21.beanstore.subtotal.TransLineSubTotalCumulative newTransLineSubTotalCumulative() throws PosException;

  /**
   * The subtotal discount line takes no amount at creation, unlike the item and transaction
   * discount calls, which take an ICurrency.
   */
  public com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount newTransLineSubTotalDiscount() throws PosException;

  /**
   * Account payment items come in four arities, each adding one trailing parameter to the last:
   * none, value and account code, then description, then an ILevel5 account id.
   */
  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment() throws PosException;

  /**
   * Value comes first and the account code second. The same shape appears in newItemAccountDeposit
   * and newItemPayment, so the three can be fed identical arguments.
   */
  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value, String accountCode) throws PosException;

  /**
   * accountCode and description are adjacent Strings. Swapping them still compiles, so callers
   * must keep the declared order themselves.
   */
  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value, String accountCode, String description) throws PosException;

  /**
   * The fullest form adds an ILevel5 accountId after the description, so a caller holding that id
   * must also pass a description, even null.
   */
  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value, String accountCode, String description, ILevel5 accountId) throws PosException;

  /**
   * The account pay-in transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.accountPayment.TransactionAccountPayIn newTransactionAccountPayIn() throws PosException;

  /**
   * Bill payment items have a bare form and a four-argument form.
   */
  public uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment() throws PosException;

  /**
   * The three trailing parameters are all Strings: accountNumber, customerName, billType. The
   * compiler cannot detect a misordering, so the sequence shown here is the only guard.
   */
  public uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment(ICurrency value, String accountNumber, String customerName, String billType) throws PosException;

  /**
   * The cancel-tender line is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.cancelTender.TransLineCancelTender newTransLineCancelTender() throws PosException;

  /**
   * The pay-card tender has six forms, listed here and below. They differ in argument count and in
   * where expiryDate and tranDate sit, so the argument order decides which form is called.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard() throws PosException;

  /**
   * In this form expiryDate, a String, comes before tranDate, an int, and startIssue is a short.
   * Callers pass a literal startIssue as (short) 1, because an int literal does not narrow to
   * short in a method call.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value, IMedia media, String pan, String cardName, String expiryDate, int tranDate, String authNumber, short startIssue) throws PosException;

  /**
   * Same eight slots as the previous form but with tranDate first and expiryDate after authNumber.
   * A call whose fifth argument is an int resolves here; one whose fifth argument is a String
   * resolves to the previous form.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, String expiryDate, short startIssue) throws PosException;

  /**
   * Extends the tranDate-first layout with serviceCd and two int values, lmInterCharge and
   * lmExtCharge, for eleven arguments in all.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, String expiryDate, short startIssue, String serviceCd, int lmInterCharge, int lmExtCharge) throws PosException;

  /**
   * Seven arguments with no expiry date at all. A caller without an expiry can use this form
   * instead of passing null.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, short startIssue) throws PosException;

  /**
   * The twelve-argument form starts with two ICurrency values, changeDue then amountDue, and two
   * IMedia values, tenderedMedia then tendMedia. Swapping either pair compiles, so the order must
   * be kept by hand. It ends with startIssue as a short and an IOperator.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef, short startIssue, IOperator operator) throws PosException;

  /**
   * Sales-person change info lines come bare or with an ISalesPerson.
   */
  public uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine() throws PosException;

  /**
   * Takes the ISalesPerson as its only argument.
   */
  public uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine(ISalesPerson salesPerson) throws PosException;

  /**
   * The check-weigh transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.checkWeigh.TransactionCheckWeigh newTransactionCheckWeigh() throws PosException;

  /**
   * TenderBSCheque, TenderBusinessCheque and TenderTravelCheque below declare the same three
   * parameter lists type for type, so code built for one can call another by changing only the
   * method name.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque() throws PosException;

  /**
   * accountNumber comes before sortNum here, and chequeNum is an int. Note that newTenderCheque
   * takes sortNum first, so the two families order these Strings differently.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque(ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException;

  /**
   * The ten-argument form shares the change-due, amount-due and paired-media layout with the
   * pay-card tender, with tranDate as an int.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException;

  /**
   * The business cheque mirrors the BS cheque: bare, eight-argument and ten-argument forms.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque() throws PosException;

  /**
   * Same order as the BS cheque, with accountNumber before sortNum.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque(ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException;

  /**
   * Ten-argument form matching the BS cheque and travel cheque types one for one.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException;

  /**
   * The plain cheque tender departs from the other cheque families in argument order and count.
   */
  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque() throws PosException;

  /**
   * sortNum precedes accountNumber here, the reverse of the BS, business and travel cheque forms.
   * Since both are Strings, a caller reusing code from those families must reorder them or the
   * values land in swapped slots. This form has seven arguments, ending in name and authCode.
   */
  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque(ICurrency value, IMedia media, String sortNum, String accountNumber, int chequeNum, String name, String authCode) throws PosException;

  /**
   * chequeNumber is a String here, while the seven-argument form takes an int chequeNum. Callers
   * moving between the two convert it themselves.
   */
  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String chequeNumber, String accountNumber) throws PosException;

  /**
   * The travel cheque shares the BS cheque parameter lists exactly.
   */
  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque() throws PosException;

  /**
   * Eight-argument form with accountNumber before sortNum.
   */
  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque(ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException;

  /**
   * Ten-argument form identical in types to the other cheque families.
   */
  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException;

  /**
   * The session reconciliation transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.cos.reconcile.SessionReconciliationTransaction newSessionReconciliationTransaction() throws PosException;

  /**
   * End-session transactions come bare or with an IOperator.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession() throws PosException;

  /**
   * Takes only the operator; no reason parameter is offered for this type.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession(IOperator operator) throws PosException;

  /**
   * The footfall transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionFootfall newTransactionFootfall() throws PosException;

  /**
   * Pickup transactions come in three arities, each adding to the one before.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup() throws PosException;

  /**
   * Operator first, then reason, the pairing used across the cash-office, petty-cash,
   * media-exchange and no-sale calls.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup(IOperator operator, IReason reason) throws PosException;

  /**
   * pickupId is a short, so a literal must be cast, for example (short) 3. The compiler rejects an
   * int constant for a short parameter in a method call.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup(IOperator operator, IReason reason, short pickupId) throws PosException;

  /**
   * Reopen-session transactions come bare or with an IOperator.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession() throws PosException;

  /**
   * Single-operator form, matching the end-session signature.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession(IOperator operator) throws PosException;

  /**
   * Coupon tenders come in three forms.
   */
  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon() throws PosException;

  /**
   * Two arguments: the coupon value and its media.
   */
  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon(ICurrency couponValue, IMedia media) throws PosException;

  /**
   * The first ICurrency is named changeDue rather than a value, and a String coupon number is
   * added. A three-argument call therefore resolves here, and the first amount carries the change
   * due.
   */
  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon(ICurrency changeDue, IMedia tenderedMedia, String couponNumber) throws PosException;

  /**
   * Credit-note tenders come in three forms, parallel to the coupon tenders.
   */
  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote() throws PosException;

  /**
   * Value-and-media form, matching newTenderCoupon's two-argument signature.
   */
  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote(ICurrency value, IMedia media) throws PosException;

  /**
   * As with coupons, the three-argument form names its amount changeDue and adds a String
   * transaction id.
   */
  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote(ICurrency changeDue, IMedia tenderedMedia, String transactionId) throws PosException;

  /**
   * Head-office cheque tenders are built bare or from value and media.
   */
  public uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque() throws PosException;

  /**
   * Two-argument form identical in types to the credit-note one.
   */
  public uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque(ICurrency value, IMedia media) throws PosException;

  /**
   * The credit-agreement tender has a bare form and one fourteen-argument form.
   */
  public uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement() throws PosException;

  /**
   * apr is an int, so a rate such as 19.9 cannot be passed as is. period uses the LocalDate
   * imported from the project's util package, not java.time's, while validTo is a plain String.
   * Three ICurrency values appear: value, totalAmount and agreementAmount. Only the last two are
   * adjacent, and swapping them compiles.
   */
  public uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement(ICreditProvider cardIssuer, ICreditType creditType, ICustomerInfo customerInfo, ICurrency value, String agreementNum, int apr, LocalDate period, ICurrency totalAmount, ICurrency agreementAmount, String authNum, String grade, String validTo, String remarks, IAddress address) throws PosException;

  /**
   * Customer info is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.customer.CustomerInfo newCustomerInfo() throws PosException;

  /**
   * Account deposits come bare or with value and account code.
   */
  public uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit() throws PosException;

  /**
   * Same signature as newItemAccountPayment's two-argument form.
   */
  public uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit(ICurrency value, String accountCode) throws PosException;

  /**
   * Department deposits take value, int quantity, an ILevel5 department and an IOperator user.
   */
  public uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit() throws PosException;

  /**
   * The guarantee form below repeats this signature exactly, so the method name alone selects the
   * class.
   */
  public uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit(ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException;

  /**
   * Department guarantees mirror the department deposit forms.
   */
  public uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee() throws PosException;

  /**
   * Identical in types to newItemDepartmentDeposit.
   */
  public uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee(ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException;

  /**
   * Deposit tenders come bare or with a String deposit id.
   */
  public uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit() throws PosException;

  /**
   * Only an id is taken; no amount or media is passed at creation.
   */
  public uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit(String depositId) throws PosException;

  /**
   * Bottle-and-can deposit items come in three forms.
   */
  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit() throws PosException;

  /**
   * Four arguments ending in a String shortDescription, with no operator.
   */
  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit(ICurrency value, int quantity, ILevel5 department, String shortDescription) throws PosException;

  /**
   * Five arguments, inserting an IOperator before the description. A call with four arguments
   * cannot reach this form.
   */
  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit(ICurrency value, int quantity, ILevel5 department, IOperator user, String depositDescription) throws PosException;

  /**
   * Department sale items come in four arities.
   */
  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment() throws PosException;

  /**
   * A String name sits between quantity and department. This five-argument form differs from the
   * four-argument one only by that extra String.
   */
  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value, int quantity, String name, ILevel5 department, IOperator user) throws PosException;

  /**
   * Value, quantity, department and user, the same types as the deposit and guarantee forms.
   */
  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException;

  /**
   * Takes both the line value and a unit price, plus a double discount between quantity and
   * department. An int literal for discount widens to double, so 5 is accepted as 5.0.
   */
  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value, ICurrency unitPrice, int quantity, double discount, ILevel5 department, IOperator user) throws PosException;

  /**
   * Bank info lines come bare or with four values.
   */
  public uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine() throws PosException;

  /**
   * The address is an IAddress and the sort code a String; ownerName and bankName are adjacent
   * Strings whose order the compiler does not check.
   */
  public uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine(String ownerName, String bankName, IAddress address, String sortCode) throws PosException;

  /**
   * Mobile-contract items come bare or with six arguments.
   */
  public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract() throws PosException;

  /**
   * Shares the amount, sale line, reason, discount code and barcode layout of the item discounts
   * and adds a trailing String msisdn.
   */
  public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract(ICurrency amount, ITransLineSaleBase saleLine, IReason reason, IDiscountCode discountCode, String barcodeId, String msisdn) throws PosException;

  /**
   * Percent discounts on an item come bare or with six arguments.
   */
  public uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount() throws PosException;

  /**
   * percent is a float, so a literal such as 12.5 must be written 12.5f. A double value needs a
   * cast, which may lose precision.
   */
  public uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount(ICurrency amount, ITransLineSaleBase saleLine, IReason reason, IDiscountCode discountCode, String barcodeId, float percent) throws PosException;

  /**
   * Apportioned, loyalty-apportioned and loyalty discount lines below share one three-argument
   * shape: amount, IDiscountCode, IReason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned() throws PosException;

  /**
   * The discount code comes before the reason, the reverse of the item discount calls, where
   * reason precedes code.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned(ICurrency value, IDiscountCode code, IReason reason) throws PosException;

  /**
   * Loyalty apportioned discounts take the same three types in the same order as the plain
   * apportioned form.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned() throws PosException;

  /**
   * Identical in types to the apportioned discount form.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned(ICurrency amount, IDiscountCode discountCode, IReason reason) throws PosException;

  /**
   * Loyalty discount lines take the same shape once more.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount() throws PosException;

  /**
   * Same argument order: amount, code, reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount(ICurrency amount, IDiscountCode discountCode, IReason discountReason) throws PosException;

  /**
   * Value discounts on an item, post-sale value discounts and price-amend value discounts share
   * one five-argument signature.
   */
  public uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount() throws PosException;

  /**
   * Amount, sale line, reason, discount code, barcode id: the base that the percent and
   * mobile-contract forms extend with one trailing parameter each.
   */
  public uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount(ICurrency amount, ITransLineSaleBase saleLine, IReason reason, IDiscountCode discountCode, String barcodeId) throws PosException;

  /**
   * The post-sale value discount mirrors the item value discount.
   */
  public uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount() throws PosException;

  /**
   * Types identical to newItemValueDiscount; only the method name changes the returned class.
   */
  public uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount(ICurrency amount, ITransLineSaleBase saleLine, IReason reason, IDiscountCode discountCode, String barcodeId) throws PosException;

  /**
   * The price-amend value discount follows the same pattern.
   */
  public uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount() throws PosException;

  /**
   * Same five-argument shape as the two value-discount forms above.
   */
  public uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount(ICurrency amount, ITransLineSaleBase saleLine, IReason reason, IDiscountCode discountCode, String barcodeId) throws PosException;

  /**
   * Loyalty percent discounts on a transaction have no no-argument form, so every caller must
   * supply all five values. percent is a float here as well.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransLoyaltyPercentDiscount newTransLoyaltyPercentDiscount(ICurrency amount, IReason reason, IDiscountCode discountCode, String barcodeId, float percent) throws PosException;

  /**
   * Transaction percent discounts come bare or with five arguments.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount() throws PosException;

  /**
   * Unlike the item percent form, no sale line is passed, because the discount targets the
   * transaction. percent is again a float.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount(ICurrency amount, IReason reason, IDiscountCode discountCode, String barcodeId, float percent) throws PosException;

  /**
   * Transaction value discounts come bare or with four arguments.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount() throws PosException;

  /**
   * Amount, reason, discount code, barcode id, the item value-discount layout without its sale
   * line.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount(ICurrency amount, IReason reason, IDiscountCode discountCode, String barcodeId) throws PosException;

  /**
   * E-top-up items come bare or with four arguments.
   */
  public uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem() throws PosException;

  /**
   * No ICurrency value is taken, unlike the gift-card lines, so any price must come from elsewhere
   * than this call.
   */
  public uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem(int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Float transactions come bare or with an operator.
   */
  public uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat() throws PosException;

  /**
   * Operator-only form.
   */
  public uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat(IOperator operator) throws PosException;

  /**
   * Foreign-currency tenders come in three forms.
   */
  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign() throws PosException;

  /**
   * The rate comes first and the value second. Both are ICurrency, so swapping them compiles.
   */
  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign(ICurrency convRate, ICurrency value, IMedia media) throws PosException;

  /**
   * Here value comes first and rate second, the reverse of the three-argument form. Code switching
   * between the two must reorder its amounts. The trailing boolean bHomeCurrency follows two
   * IMedia values.
   */
  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign(ICurrency value, ICurrency rate, ICurrency tendered, IMedia tenderedMedia, IMedia encodedMedia, boolean bHomeCurrency) throws PosException;

  /**
   * Gift-voucher items come in three forms.
   */
  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher() throws PosException;

  /**
   * Quantity, the IGiftVoucher and a String serial number, with no value.
   */
  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher(int quantity, IGiftVoucher giftVoucher, String serialNumber) throws PosException;

  /**
   * Adds an ICurrency value between the voucher and the serial, and a trailing bQtyPrompt flag.
   */
  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher(int quantity, IGiftVoucher giftVoucher, ICurrency value, String serialNumber, boolean bQtyPrompt) throws PosException;

  /**
   * Gift-voucher tenders come in five forms.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher() throws PosException;

  /**
   * Two arguments, with the amount named change rather than value.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency change, IMedia media) throws PosException;

  /**
   * Adds a String number after the media.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency change, IMedia media, String number) throws PosException;

  /**
   * Three arguments with two ICurrency values, value then change. The compiler tells this form
   * from the previous one by the type of the second argument.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value, ICurrency change, IMedia media) throws PosException;

  /**
   * Six arguments: value, change and oversub amounts, two media and the boolean isVoucherPan. The
   * three adjacent ICurrency values are kept apart only by their order.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value, ICurrency change, ICurrency oversub, IMedia media, IMedia encodedMedia, boolean isVoucherPan) throws PosException;

  /**
   * Giro-card tenders come in three forms.
   */
  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard() throws PosException;

  /**
   * Value and media only.
   */
  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard(ICurrency value, IMedia media) throws PosException;

  /**
   * Adds a String pan as the third argument.
   */
  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard(ICurrency value, IMedia media, String pan) throws PosException;

  /**
   * Declared with the imported ICCTenderPayCard interface as its return type rather than a fully
   * qualified class.
   */
  public ICCTenderPayCard newCCTenderPayCard() throws PosException;

  /**
   * pan and creditCard are adjacent Strings, followed by an int tranDate.
   */
  public ICCTenderPayCard newCCTenderPayCard(String pan, String creditCard, int tranDate) throws PosException;

  /**
   * A single short; a literal must be cast, as in newCCTenderPayCard((short) 16), because an int
   * constant does not narrow in a method call.
   */
  public ICCTenderPayCard newCCTenderPayCard(short cardNumDigits) throws PosException;

  /**
   * Invoice payment items come bare or with three values.
   */
  public uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment() throws PosException;

  /**
   * The invoice number and customer name are adjacent Strings whose order the compiler cannot
   * check.
   */
  public uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment(ICurrency value, String invoiceNumber, String customerName) throws PosException;

  /**
   * Invoice tenders come in three forms.
   */
  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice() throws PosException;

  /**
   * chequeNumber is a String here, and sortCode follows accountNumber.
   */
  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice(ICurrency value, IMedia media, String accountNumber, String sortCode, String chequeNumber, String customerName) throws PosException;

  /**
   * tranDate is a String in this form, while the pay-card and cheque tenders take it as an int.
   * Callers must format it as text before passing it.
   */
  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice(ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, String tranDate, String authorisationCode) throws PosException;

  /**
   * The layaway transactions below are created bare, and collection and payment also take operator
   * and reason.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayaway newTransactionLayaway() throws PosException;

  /**
   * The layaway cancel is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCancel newTransactionLayawayCancel() throws PosException;

  /**
   * Collections come bare or with operator and reason.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection() throws PosException;

  /**
   * Operator-then-reason order, as in the cash-office transactions.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection(IOperator operator, IReason reason) throws PosException;

  /**
   * Layaway payments mirror the collection forms.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment() throws PosException;

  /**
   * Same two-argument signature as the collection.
   */
  public uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment(IOperator operator, IReason reason) throws PosException;

  /**
   * Manual partner department items come bare or with four arguments.
   */
  public uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment() throws PosException;

  /**
   * Types identical to newItemDepartmentDeposit: value, quantity, department, user.
   */
  public uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment(ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException;

  /**
   * Customer loyalty lines come in four forms.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty() throws PosException;

  /**
   * Takes only a String card number. A call with a bare null cannot compile, because the
   * loyalty-card form also takes a single reference and neither type is a subtype of the other;
   * the caller must cast, as in (String) null.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(String cardNumber) throws PosException;

  /**
   * Takes only an ICustomerLoyaltyCard; the same null ambiguity applies.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(ICustomerLoyaltyCard loyaltyCard) throws PosException;

  /**
   * Adds ILoyaltyParams and a String customerId after the card.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(ICustomerLoyaltyCard loyaltyCard, ILoyaltyParams txnParams, String customerId) throws PosException;

  /**
   * Manual loyalty sale lines come bare or with value and reason.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale() throws PosException;

  /**
   * Value-then-reason, the same layout as the goodwill and plastic-tip lines.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale(ICurrency value, IReason reason) throws PosException;

  /**
   * The points-only loyalty transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.loyalty.subsequentloyalty.TransactionLoyaltyPointsOnly newTransactionLoyaltyPointsOnly() throws PosException;

  /**
   * Media exchanges come bare or with operator and reason.
   */
  public uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange() throws PosException;

  /**
   * Operator-then-reason form.
   */
  public uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange(IOperator operator, IReason reason) throws PosException;

  /**
   * The no-sale transaction and its no-operator variant both offer a bare form and an
   * operator-and-reason form.
   */
  public uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale() throws PosException;

  /**
   * Operator-then-reason form.
   */
  public uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale(IOperator operator, IReason reason) throws PosException;

  /**
   * The no-operator variant is named for the absence of an operator, yet its overload below still
   * takes an IOperator; what is stored is up to the implementation.
   */
  public uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator() throws PosException;

  /**
   * Same two-argument signature as newTransactionNoSale.
   */
  public uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator(IOperator operator, IReason reason) throws PosException;

  /**
   * Outfit items come bare or with an ISku and a short.
   */
  public uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit() throws PosException;

  /**
   * off is a short, so a literal offset needs a (short) cast.
   */
  public uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit(ISku sku, short off) throws PosException;

  /**
   * Payplan and rounding tenders are offered only without arguments.
   */
  public uk.co.calvanex.beanstore.payplan.TenderPayplan newTenderPayplan() throws PosException;

  /**
   * The rounding tender is declared in the tranbase package.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderRounding newTenderRounding() throws PosException;

  /**
   * Petty cash in and out each have three arities: bare, operator and reason, and operator, reason
   * and a String vrn.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn() throws PosException;

  /**
   * Operator-then-reason form.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn(IOperator operator, IReason reason) throws PosException;

  /**
   * Adds the String vrn after the reason.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn(IOperator operator, IReason reason, String vrn) throws PosException;

  /**
   * Petty cash out mirrors petty cash in, form for form.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut() throws PosException;

  /**
   * Operator-then-reason form.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut(IOperator operator, IReason reason) throws PosException;

  /**
   * Adds the String vrn.
   */
  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut(IOperator operator, IReason reason, String vrn) throws PosException;

  /**
   * Refund and sale post-voids are offered only without arguments.
   */
  public uk.co.calvanex.beanstore.postVoids.TransactionRefundPostVoid newTransactionRefundPostVoid() throws PosException;

  /**
   * The sale post-void is kept separate from the refund post-void by return class alone.
   */
  public uk.co.calvanex.beanstore.postVoids.TransactionSalePostVoid newTransactionSalePostVoid() throws PosException;

  /**
   * Promotion calls come in two mirrored families, Item* and TransLine*. Each has a bare form and
   * a four-argument form taking an IValue, IDiscountCode, IReason and String barcode id, the
   * discount-code-before-reason order.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle() throws PosException;

  /**
   * Bundle promotion on an item, with the common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Loyalty promotions on an item add overloads keyed by an int promotionId.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty() throws PosException;

  /**
   * Takes an int promotionId in place of the IValue. The compiler tells this form from the IValue
   * form by the first argument's type.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Takes both the IValue and the int promotionId, so five arguments.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(IValue promotionValue, int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * The common four-argument shape with no promotion id.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Markdown promotions on an item.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Percentage promotions on an item.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage() throws PosException;

  /**
   * percent is a double here, unlike the float used by the discount calls, so a double value needs
   * no cast.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage(IValue promotionValue, double percent, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Common four-argument shape without a percent.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Reduction promotions on an item.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Value promotions on an item.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Quantity promotions on an item.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * The item promotion void is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromotionVoid newItemPromotionVoid() throws PosException;

  /**
   * Transaction-line bundle promotion, mirroring the item bundle form.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle() throws PosException;

  /**
   * Same types as newItemPromoBundle.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line loyalty promotion with the same four overload shapes as its item counterpart.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty() throws PosException;

  /**
   * int promotionId form.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * IValue plus promotionId form.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(IValue promotionValue, int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line markdown promotion.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line percentage promotion.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage() throws PosException;

  /**
   * percent is a double, as in the item percentage form.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage(IValue promotionValue, double percent, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line reduction promotion.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line value promotion.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Transaction-line quantity promotion.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * Generic transaction-line promotion, with no item counterpart here.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion() throws PosException;

  /**
   * Common four-argument shape.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion(IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException;

  /**
   * The transaction-line promotion void is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotionVoid newTransLinePromotionVoid() throws PosException;

  /**
   * Session close and open transactions are created bare. The return classes come from the session
   * package, not from the cos.tranbase one used for end and reopen session.
   */
  public uk.co.calvanex.beanstore.session.TransactionCloseSession newTransactionCloseSession() throws PosException;

  /**
   * Bare form only.
   */
  public uk.co.calvanex.beanstore.session.TransactionOpenSession newTransactionOpenSession() throws PosException;

  /**
   * Split-pack items come bare or with five arguments.
   */
  public uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack() throws PosException;

  /**
   * Takes a unit price and an int units count rather than a line value.
   */
  public uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack(ICurrency unitPrice, int units, IPlu splitPlu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Stock lines come in three forms.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock() throws PosException;

  /**
   * quantity is a double here, unlike the int quantity of sale items, and stockIdx is a short that
   * needs a (short) cast for literals.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock(ISku sku, double quantity, short stockIdx) throws PosException;

  /**
   * Inserts an IReason between quantity and stockIdx.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock(ISku sku, double quantity, IReason reason, short stockIdx) throws PosException;

  /**
   * The stock back-office base transaction is offered only without arguments.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionBosBase newTransactionBosBase() throws PosException;

  /**
   * Stock delivery has no bare form, so callers must supply store, till, operator, an int
   * activeTill, supplier and a String document number.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockDelivery newTransactionStockDelivery(IStore store, ITill till, IOperator operator, int activeTill, ISupplier supplier, String docNumber) throws PosException;

  /**
   * Stock-in shares the first four parameters with delivery and ends with a source IStore instead
   * of supplier and document.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockIn newTransactionStockIn(IStore store, ITill till, IOperator operator, int activeTill, IStore fromStore) throws PosException;

  /**
   * Stock-out mirrors stock-in with a destination IStore. Because both end in IStore, calling the
   * wrong method compiles.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockOut newTransactionStockOut(IStore store, ITill till, IOperator operator, int activeTill, IStore toStore) throws PosException;

  /**
   * Card-mandate and generic info lines are offered only without arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.CardMandateInfoLine newCardMandateInfoLine() throws PosException;

  /**
   * Bare generic info line.
   */
  public uk.co.calvanex.beanstore.tranbase.InfoLine newInfoLine() throws PosException;

  /**
   * Buy-back items come bare or with three Strings.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack() throws PosException;

  /**
   * plu is a String here, not an IPlu, and all three parameters are Strings, so their order is
   * unchecked.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack(String plu, String description, String grade) throws PosException;

  /**
   * Known-item lines have eight forms. They are told apart by whether the first argument is an int
   * quantity or an ICurrency amount, and by where a String falls.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown() throws PosException;

  /**
   * Quantity, sku and the isReferenced flag, with no value.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int quantity, ISku sku, boolean isReferenced) throws PosException;

  /**
   * Adds a String plu between the sku and the flag.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int quantity, ISku sku, String plu, boolean isReferenced) throws PosException;

  /**
   * Adds an ILevel5 alternateId and a String alternatePlu.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int quantity, ISku sku, ILevel5 alternateId, String alternatePlu, boolean isReferenced) throws PosException;

  /**
   * Leading ICurrency value followed by quantity, sku and flag.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value, int quantity, ISku sku, boolean isReferenced) throws PosException;

  /**
   * Puts the boolean before a trailing String shortDescription. The next form has the same types
   * with the String and boolean swapped, so the argument order decides whether the String is
   * treated as a description or a barcode.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value, int quantity, ISku sku, boolean isReferenced, String shortDescription) throws PosException;

  /**
   * String barcodeId before the boolean, the reverse of the shortDescription form.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value, int quantity, ISku sku, String barcodeId, boolean isReferenced) throws PosException;

  /**
   * Six arguments: value, quantity, sku, String plu, flag, then a String description.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value, int quantity, ISku sku, String plu, boolean isReferenced, String description) throws PosException;

  /**
   * Starts with two ICurrency values, tax-exclusive amount then tax amount. The compiler tells it
   * from the other five-argument forms by the second argument being an ICurrency, not an int.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency taxExclAmount, ICurrency taxAmount, int quantity, ISku sku, boolean isReferenced) throws PosException;

  /**
   * Payment items come bare or with value and account code.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment() throws PosException;

  /**
   * Same signature as the two-argument account payment and account deposit forms.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment(ICurrency value, String accountCode) throws PosException;

  /**
   * Logical-plu items have seven forms.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu() throws PosException;

  /**
   * Quantity, IPlu and two flags, with no value.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException;

  /**
   * Value first and a String description last.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description) throws PosException;

  /**
   * Leading String plu, then value through description. A null first argument would be ambiguous
   * against the leading-ICurrency seven-argument shape only if one existed; here the count keeps
   * it distinct.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(String plu, ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description) throws PosException;

  /**
   * Value, quantity, plu and two flags.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException;

  /**
   * String plu before the value. A call whose first argument is a bare null is ambiguous with the
   * next form, because both take six arguments with an ICurrency second, and the caller must cast
   * that null.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(String plu, ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException;

  /**
   * Two leading ICurrency values, value then amount; swapping them compiles.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value, ICurrency amount, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException;

  /**
   * Dining plu lines have seven forms, parallel to the logical-plu item forms but taking an int
   * tupleId where those take quantity.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu() throws PosException;

  /**
   * tupleId, IPlu and two override flags, with no price.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException;

  /**
   * Extended price first and a String itemName last.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency extendedPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr, String itemName) throws PosException;

  /**
   * Leading String plu and a unit price, ending in itemName.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(String plu, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr, String itemName) throws PosException;

  /**
   * Extended price with the two flags.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency extendedPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException;

  /**
   * String plu and unit price. A bare null first argument is ambiguous with the next form, as with
   * newItemPlu.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(String plu, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException;

  /**
   * Extended price then unit price, both ICurrency.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency extendedPrice, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException;

  /**
   * Pre-order items come bare or with the same five-argument shape as the gift-card sale line.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder() throws PosException;

  /**
   * Value, quantity, IPlu and two flags.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder(ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Value-card items come bare or with five arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard() throws PosException;

  /**
   * Takes an ISku rather than the IPlu used by the otherwise similar pre-order form.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard(ICurrency value, int quantity, ISku sku, boolean bFractional, boolean bQtyPrompt) throws PosException;

  /**
   * Loyalty reward summary lines have a bare form and two four-argument forms.
   */
  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine() throws PosException;

  /**
   * Starts with three ints, awardType, rewardCode and commitType, whose order the compiler cannot
   * check, then a value.
   */
  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine(int awardType, int rewardCode, int commitType, ICurrency value) throws PosException;

  /**
   * Starts with an ICurrency, which is how the compiler tells it from the all-int form, and
   * carries a second ICurrency pointBalance last.
   */
  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine(ICurrency value, boolean isRedemptionTruncated, int commitType, ICurrency pointBalance) throws PosException;

  /**
   * The phone sale forms below, with UpgradedTariffSale further down, all take int quantity, ISku
   * and a bFractional flag.
   */
  public uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale() throws PosException;

  /**
   * Quantity, sku, flag.
   */
  public uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale(int quantity, ISku sku, boolean bFractional) throws PosException;

  /**
   * Contract phone sale, with the same signature.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale() throws PosException;

  /**
   * Quantity, sku, flag.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale(int quantity, ISku sku, boolean bFractional) throws PosException;

  /**
   * Tariff phone sale, with the same signature.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale() throws PosException;

  /**
   * Quantity, sku, flag.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale(int quantity, ISku sku, boolean bFractional) throws PosException;

  /**
   * Upgrade phone sale, with the same signature.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale() throws PosException;

  /**
   * Quantity, sku, flag.
   */
  public uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale(int quantity, ISku sku, boolean bFractional) throws PosException;

  /**
   * The info and audit lines below are offered only without arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.PosAuditInfoLine newPosAuditInfoLine() throws PosException;

  /**
   * Separate return class for the unknown-audit variant.
   */
  public uk.co.calvanex.beanstore.tranbase.PosAuditInfoLineUnknown newPosAuditInfoLineUnknown() throws PosException;

  /**
   * Bare product info line.
   */
  public uk.co.calvanex.beanstore.tranbase.ProductInfoLine newProductInfoLine() throws PosException;

  /**
   * Bare self-scan additional-info item.
   */
  public uk.co.calvanex.beanstore.tranbase.SelfScanAdditionalInfoItem newSelfScanAdditionalInfoItem() throws PosException;

  /**
   * Bare self-scan info item.
   */
  public uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem newSelfScanInfoItem() throws PosException;

  /**
   * Cash tenders come in three arities.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash() throws PosException;

  /**
   * Value and media, the base tender shape.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash(ICurrency value, IMedia media) throws PosException;

  /**
   * Adds a String cashType.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash(ICurrency value, IMedia media, String cashType) throws PosException;

  /**
   * Change tenders come bare or from an existing tender line.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange() throws PosException;

  /**
   * Takes an ITransLineTenderBase, so any tender line type implementing it can be passed.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange(ITransLineTenderBase changeTenderLine) throws PosException;

  /**
   * The employee charge tender has no bare form. A String salesPersonId comes first, then value
   * and media.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderEmployeeCharge newTenderEmployeeCharge(String salesPersonId, ICurrency value, IMedia media) throws PosException;

  /**
   * The internal charge tender adds String role and category after the sales-person id; the three
   * adjacent Strings are unchecked for order.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderInternalCharge newTenderInternalCharge(String salesPersonId, String role, String category, ICurrency value, IMedia media) throws PosException;

  /**
   * Value-card tenders come bare or with eleven arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard() throws PosException;

  /**
   * expiryDate, serialNo and finalBal are ints, balDue is a String, and tranListNum is a short
   * needing a (short) cast for literals.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard(ICurrency amount, IMedia media, String pan, String description, int expiryDate, String issuerName, String balDue, short tranListNum, String acquirerCode, int serialNo, int finalBal) throws PosException;

  /**
   * Text info items come bare or with their text.
   */
  public uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem() throws PosException;

  /**
   * Single-String form.
   */
  public uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem(String text) throws PosException;

  /**
   * Discount void lines are offered only without arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid newTransLineDiscountVoid() throws PosException;

  /**
   * Goodwill cash lines have three arities.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash() throws PosException;

  /**
   * Value and reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash(ICurrency value, IReason reason) throws PosException;

  /**
   * Adds a BigDecimal commissionRate.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash(ICurrency value, IReason reason, BigDecimal commissionRate) throws PosException;

  /**
   * Item discount void lines are bare only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineItemDiscountVoid newTransLineItemDiscountVoid() throws PosException;

  /**
   * Item tax lines come bare or with five arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax() throws PosException;

  /**
   * Amount, tax amount, ITaxRule, a double effRate and a cumulative amount. The first two
   * ICurrency values are adjacent and unchecked for order.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax(ICurrency amount, ICurrency taxAmount, ITaxRule taxRule, double effRate, ICurrency cumAmount) throws PosException;

  /**
   * Item taxes void is bare only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineItemTaxesVoid newTransLineItemTaxesVoid() throws PosException;

  /**
   * Loyalty points lines come in three arities.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints() throws PosException;

  /**
   * ILevel5 only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints(ILevel5 level5) throws PosException;

  /**
   * Adds three ints, years, lifetimePoints and txnPoints, whose order the compiler cannot check.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints(ILevel5 level5, int years, int lifetimePoints, int txnPoints) throws PosException;

  /**
   * Media void lines come bare or with a tender line.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid() throws PosException;

  /**
   * Takes the concrete TransLineTender class, not an interface, so a tender line typed only as
   * ITransLineTenderBase needs a cast first.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid(uk.co.calvanex.beanstore.tranbase.TransLineTender tenderLine) throws PosException;

  /**
   * Refund lines have five forms.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund() throws PosException;

  /**
   * Sale line only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase saleLine) throws PosException;

  /**
   * Sale line and reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase saleLine, IReason reason) throws PosException;

  /**
   * Adds a boolean bRescanned. Passing null as the third argument selects the BigDecimal form
   * below, since a boolean cannot be null.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase saleLine, IReason reason, boolean bRescanned) throws PosException;

  /**
   * Adds a BigDecimal commissionRate in the third position.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase saleLine, IReason reason, BigDecimal commissionRate) throws PosException;

  /**
   * Bare sale line.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSale newTransLineSale() throws PosException;

  /**
   * Dining sale lines have seven forms, split between int-quantity and ICurrency-first layouts.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining() throws PosException;

  /**
   * Quantity, sku and a bError flag.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int quantity, ISku sku, boolean bError) throws PosException;

  /**
   * Adds a String plu.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int quantity, ISku sku, String plu, boolean bError) throws PosException;

  /**
   * Adds an ILevel5 alternateId and a String alternatePlu.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int quantity, ISku sku, ILevel5 alternateId, String alternatePlu, boolean bError) throws PosException;

  /**
   * ICurrency value first, then an int tupleId, so the first argument's type picks this over the
   * quantity forms.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency value, int tupleId, ISku sku, boolean bPriceOverr) throws PosException;

  /**
   * Inserts a String itemName before the price-override flag.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency value, int tupleId, ISku sku, String itemName, boolean bPriceOverr) throws PosException;

  /**
   * Extended price then unit price, both ICurrency.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency extendedPrice, ICurrency unitPrice, int tupleId, ISku sku, boolean bPriceOverr) throws PosException;

  /**
   * Service charge lines come bare or with an IPlu.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge() throws PosException;

  /**
   * IPlu only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge(IPlu sku) throws PosException;

  /**
   * Tax lines come bare or with four arguments.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax() throws PosException;

  /**
   * Same as the item tax form without the cumulative amount.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax(ICurrency amount, ICurrency taxAmount, ITaxRule taxRule, double effRate) throws PosException;

  /**
   * Taxes void is bare only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTaxesVoid newTransLineTaxesVoid() throws PosException;

  /**
   * Generic tender lines come bare or with value and media.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender() throws PosException;

  /**
   * Value and media.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender(ICurrency value, IMedia media) throws PosException;

  /**
   * Plastic tip lines mirror the goodwill cash forms.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic() throws PosException;

  /**
   * Value and reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic(ICurrency value, IReason reason) throws PosException;

  /**
   * Adds a BigDecimal commissionRate.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic(ICurrency value, IReason reason, BigDecimal commissionRate) throws PosException;

  /**
   * Total lines come in three arities.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal() throws PosException;

  /**
   * Discount amount then final payment, both ICurrency and unchecked for order.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal(ICurrency discountAmount, ICurrency finalPayment) throws PosException;

  /**
   * Adds the final IMedia.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal(ICurrency discountAmount, ICurrency finalPayment, IMedia finalMedia) throws PosException;

  /**
   * The total savings line has no bare form; a value must be passed.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotalSavings newTransLineTotalSavings(ICurrency value) throws PosException;

  /**
   * Total tax lines come bare or with two amounts.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax() throws PosException;

  /**
   * Tax-exclusive amount then tax amount.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax(ICurrency taxExclAmount, ICurrency taxAmount) throws PosException;

  /**
   * Line-service and transaction-service lines each come bare or with an ISku.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService() throws PosException;

  /**
   * ISku only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService(ISku sku) throws PosException;

  /**
   * Bare transaction service line.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService() throws PosException;

  /**
   * ISku only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService(ISku sku) throws PosException;

  /**
   * Void lines come bare or with the line being voided.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid() throws PosException;

  /**
   * Takes the concrete TransLineCommon class imported above.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid(TransLineCommon voidLine) throws PosException;

  /**
   * Charge-tip paid-out transactions come in three arities.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut() throws PosException;

  /**
   * Operator and reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut(IOperator operator, IReason reason) throws PosException;

  /**
   * Adds a String salesPerson and a second IOperator, tipsPayee. Both IOperator values are
   * positional, so swapping them compiles.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut(IOperator operator, IReason reason, String salesPerson, IOperator tipsPayee) throws PosException;

  /**
   * The transaction classes below are offered only without arguments unless noted.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionCommon newTransactionCommon() throws PosException;

  /**
   * Bare forced password change.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionForceChangePassword newTransactionForceChangePassword() throws PosException;

  /**
   * Bare forced open.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionForceOpen newTransactionForceOpen() throws PosException;

  /**
   * Bare transaction info.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionInfo newTransactionInfo() throws PosException;

  /**
   * Invalid logon transactions come bare or with a String.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon() throws PosException;

  /**
   * String logon only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon(String logon) throws PosException;

  /**
   * Bare label transaction.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionLabel newTransactionLabel() throws PosException;

  /**
   * Logoff and logon each have a session and a no-session return class.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionLogoff newTransactionLogoff() throws PosException;

  /**
   * Bare no-session logoff.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionLogoffNoSession newTransactionLogoffNoSession() throws PosException;

  /**
   * Bare logon.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionLogon newTransactionLogon() throws PosException;

  /**
   * Bare no-session logon.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionLogonNoSession newTransactionLogonNoSession() throws PosException;

  /**
   * MC close and MC start are used under those names.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionMCClose newTransactionMCClose() throws PosException;

  /**
   * Bare MC start.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionMCStart newTransactionMCStart() throws PosException;

  /**
   * Bare refund transaction.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionRefund newTransactionRefund() throws PosException;

  /**
   * Bare sale transaction.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionSale newTransactionSale() throws PosException;

  /**
   * The common sale transaction comes bare or with a goods total.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon() throws PosException;

  /**
   * ICurrency goodsTotal only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon(ICurrency goodsTotal) throws PosException;

  /**
   * Bare dining sale transaction.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionSaleDining newTransactionSaleDining() throws PosException;

  /**
   * Store closed and opened transactions are bare.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionStoreClosed newTransactionStoreClosed() throws PosException;

  /**
   * Bare store opened.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionStoreOpened newTransactionStoreOpened() throws PosException;

  /**
   * Till close, open and status change transactions are bare.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTillClose newTransactionTillClose() throws PosException;

  /**
   * Bare till open.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTillOpen newTransactionTillOpen() throws PosException;

  /**
   * Bare till status change.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTillStatusChange newTransactionTillStatusChange() throws PosException;

  /**
   * Tip reports come bare or with operator and reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport() throws PosException;

  /**
   * Operator-then-reason form.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport(IOperator operator, IReason reason) throws PosException;

  /**
   * Bare tip report post-void.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTipReportPostVoid newTransactionTipReportPostVoid() throws PosException;

  /**
   * Bare Z-read.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionZRead newTransactionZRead() throws PosException;

  /**
   * The upgraded tariff sale shares the phone-sale signature.
   */
  public uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale() throws PosException;

  /**
   * Quantity, sku, flag.
   */
  public uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale(int quantity, ISku sku, boolean bFractional) throws PosException;

  /**
   * Unknown items have four forms.
   */
  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown() throws PosException;

  /**
   * The single String is itemNum, followed by bQtyPrompt.
   */
  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value, int quantity, ILevel5 department, String itemNum, boolean bQtyPrompt) throws PosException;

  /**
   * Adds String brand and style after the flag.
   */
  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value, int quantity, ILevel5 department, String itemNum, boolean bQtyPrompt, String brand, String style) throws PosException;

  /**
   * Puts a String description before itemNum. With two adjacent Strings, swapping them compiles.
   */
  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value, int quantity, ILevel5 department, String description, String itemNum, boolean bQtyPrompt) throws PosException;

  /**
   * Vended items have four forms, each ending in a String serialNumber.
   */
  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu() throws PosException;

  /**
   * No value.
   */
  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String serialNumber) throws PosException;

  /**
   * Value first.
   */
  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String serialNumber) throws PosException;

  /**
   * Adds a String description before the serial; the two adjacent Strings are unchecked for order.
   */
  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description, String serialNumber) throws PosException;

  /**
   * Bare extended product info line.
   */
  public uk.co.calvanex.beanstore.warranty.ExtendedProductInfoLine newExtendedProductInfoLine() throws PosException;

  /**
   * Warranty info has five forms.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo() throws PosException;

  /**
   * Purchase date and an int extension period.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate purchDate, int extPeriod) throws PosException;

  /**
   * Adds department, serial and extended product info.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate purchDate, int extPeriod, ILevel5 extendedDepartment, String serialNum, IExtendedProductInfoLine extendedProductInfo) throws PosException;

  /**
   * Inserts an IPlu before the department.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate purchDate, int extPeriod, IPlu extendedPlu, ILevel5 extendedDepartment, String serialNum, IExtendedProductInfoLine extendedProductInfo) throws PosException;

  /**
   * Inserts an ISku before the department, which is what separates it from the IPlu form.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate purchDate, int extPeriod, ISku extendedProduct, ILevel5 extendedDepartment, String serialNum, IExtendedProductInfoLine extendedProductInfo) throws PosException;

  /**
   * Measured items come bare or with eight or nine arguments.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured() throws PosException;

  /**
   * weightGrams is a double and there are four booleans in a row, whose order the compiler cannot
   * check.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured(ICurrency value, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException;

  /**
   * Adds an ICurrency ppu second.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured(ICurrency value, ICurrency ppu, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException;

  /**
   * Scale-price weighed items share the nine-argument measured signature.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc() throws PosException;

  /**
   * Types identical to the nine-argument newItemMeasured.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc(ICurrency value, ICurrency ppu, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException;

  /**
   * Bare gift receipt info item.
   */
  public uk.co.calvanex.beanstore.tranbase.GiftReceiptInfoItem newGiftReceiptInfoItem() throws PosException;

  /**
   * Bare gift-card consolidation transaction.
   */
  public com.cytelin.v21.beanstore.giftCard.TransactionGiftCardConsolidation newTransactionGiftCardConsolidation() throws PosException;

  /**
   * Bare time-clock event transaction.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionTimeClockEvent newTransactionTimeClockEvent() throws PosException;

  /**
   * Bare fuel delivery info line.
   */
  public com.cytelin.v21.beanstore.forecourt.FuelDeliveryInfoLine newFuelDeliveryInfoLine() throws PosException;

  /**
   * Fuel items come bare or with five or eight arguments.
   */
  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel() throws PosException;

  /**
   * Price, a String pump, value, a double quantity and an IPlu. The two ICurrency values are
   * separated by the pump String, so swapping them compiles.
   */
  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel(ICurrency price, String pump, ICurrency value, double quantity, IPlu plu) throws PosException;

  /**
   * Adds String description, grade and miscDetails.
   */
  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel(ICurrency price, String pump, ICurrency value, double quantity, IPlu plu, String description, String grade, String miscDetails) throws PosException;

  /**
   * The fuel test item has no bare form and is built from an existing IItemFuel.
   */
  public com.cytelin.v21.beanstore.forecourt.ItemFuelTest newItemFuelTest(IItemFuel itemFuel) throws PosException;

  /**
   * Calibration transactions come bare or with a reason.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration() throws PosException;

  /**
   * IReason only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration(IReason reason) throws PosException;

  /**
   * Stock reclaim items come bare or with three values.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim() throws PosException;

  /**
   * Two Strings then a double reclaimedUnits.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim(String deliveryVehicleRegNumber, String deliveryNumber, double reclaimedUnits) throws PosException;

  /**
   * Returns the tranbase TransactionStockAdjustment, distinct from TransStockAdjustment above.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment() throws PosException;

  /**
   * IReason only.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment(IReason reason) throws PosException;

  /**
   * IOU tenders come bare or with three arguments.
   */
  public com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU() throws PosException;

  /**
   * Value, media and a String customerRef.
   */
  public com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU(ICurrency value, IMedia media, String customerRef) throws PosException;

  /**
   * Stock loss recovery has no bare form; it takes an IItemFuel and a String vrn.
   */
  public com.cytelin.v21.beanstore.forecourt.driveOff.ItemStockLossRecovery newItemStockLossRecovery(IItemFuel itemFuel, String vrn) throws PosException;

  /**
   * Bare refused-sale stock movement line.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefusedSaleStockMovement newTransLineRefusedSaleStockMovement() throws PosException;

  /**
   * Bare loyalty-card tender, whose return class comes from a third package root.
   */
  public com.fendania.beanstore.loyalty.TenderLoyaltyCard newTenderLoyaltyCard() throws PosException;

}
