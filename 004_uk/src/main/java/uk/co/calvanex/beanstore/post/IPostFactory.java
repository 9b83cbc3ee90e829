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
   * Adding an abstract method to this interface forces every implementing class to implement it; a
   * default method avoids that. Every factory method declares PosException. The five-argument gift
   * card forms share their leading shape (ICurrency, int, IPlu, boolean, boolean) with newItemPlu,
   * newItemSplitPack and newItemPreOrder. The six-argument forms add only a trailing String.
   */
  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  public com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck() throws PosException;

  /**
   * The boolean form is the only way to pass a value at creation; the no-argument form above takes
   * none.
   */
  public com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck(boolean value2) throws PosException;

  public com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback() throws PosException;

  public com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback(ICurrency value2, IMedia value3, String value4) throws PosException;

  public com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransfer newTransactionStockTransfer() throws PosException;

  public com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransferPostVoid newTransactionStockTransferPostVoid() throws PosException;

  public com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment newTransStockAdjustment() throws PosException;

  public com.cytelin.v21.beanstore.subtotal.TransLineSubTotal newTransLineSubTotal() throws PosException;

  public com.cytelin.v21.beanstore.subtotal.TransLineSubTotalCumulative newTransLineSubTotalCumulative() throws PosException;

  public com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount newTransLineSubTotalDiscount() throws PosException;

  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment() throws PosException;

  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value2, String value3) throws PosException;

  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value2, String value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment(ICurrency value2, String value3, String value4, ILevel5 value5) throws PosException;

  public uk.co.calvanex.beanstore.accountPayment.TransactionAccountPayIn newTransactionAccountPayIn() throws PosException;

  public uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment() throws PosException;

  public uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment(ICurrency value2, String value3, String value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.cancelTender.TransLineCancelTender newTransLineCancelTender() throws PosException;

  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard() throws PosException;

  /**
   * The first two eight-argument overloads differ only in positions five and six: String then int
   * here, int then String in the next one. Mixing up the order selects the other overload instead
   * of failing. Every newTenderPayCard form with a short parameter needs a cast such as (short) 1
   * for that argument, because an int literal is not narrowed during overload selection.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value2, IMedia value3, String value4, String value5, String value6, int value7, String value8, short value9) throws PosException;

  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, short value9) throws PosException;

  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, short value9, String value10, int value11, int value12) throws PosException;

  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, short value8) throws PosException;

  /**
   * Two ICurrency parameters sit next to each other, followed by two IMedia ones, so swapping
   * either pair compiles unchanged. The twelfth parameter is a short and needs a cast when given
   * as an int literal.
   */
  public uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, int value8, String value9, String value10, String value11, short value12, IOperator value13) throws PosException;

  public uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine(ISalesPerson value2) throws PosException;

  public uk.co.calvanex.beanstore.checkWeigh.TransactionCheckWeigh newTransactionCheckWeigh() throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque() throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, String value9) throws PosException;

  /**
   * Two ICurrency parameters and two IMedia parameters sit in pairs, so swapping within a pair
   * compiles unchanged. Every cheque factory below that takes ten or nine arguments has the same
   * pairing.
   */
  public uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, int value8, String value9, String value10, String value11) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque() throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, String value9) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, int value8, String value9, String value10, String value11) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque() throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, int value8, String value9, String value10) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque() throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, String value9) throws PosException;

  public uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, int value8, String value9, String value10, String value11) throws PosException;

  public uk.co.calvanex.beanstore.cos.reconcile.SessionReconciliationTransaction newSessionReconciliationTransaction() throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession() throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession(IOperator value2) throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionFootfall newTransactionFootfall() throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup() throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup(IOperator value2, IReason value3) throws PosException;

  /**
   * The third parameter is a short, so an int literal must be cast. The two-argument form above
   * takes no such value.
   */
  public uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup(IOperator value2, IReason value3, short value4) throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession() throws PosException;

  public uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession(IOperator value2) throws PosException;

  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon() throws PosException;

  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon(ICurrency value2, IMedia value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote() throws PosException;

  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote(ICurrency value2, IMedia value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque() throws PosException;

  public uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement() throws PosException;

  /**
   * The fifth, ninth and tenth parameters are all ICurrency, and four of the parameters just
   * before the address are String. Only argument order tells them apart. LocalDate here is the
   * imported project type, not java.time.LocalDate.
   */
  public uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement(ICreditProvider value2, ICreditType value3, ICustomerInfo value4, ICurrency value5, String value6, int value7, LocalDate value8, ICurrency value9, ICurrency value10, String value11, String value12, String value13, String value14, IAddress value15) throws PosException;

  public uk.co.calvanex.beanstore.customer.CustomerInfo newCustomerInfo() throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit() throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit(ICurrency value2, String value3) throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit() throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit(ICurrency value2, int value3, ILevel5 value4, IOperator value5) throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee() throws PosException;

  public uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee(ICurrency value2, int value3, ILevel5 value4, IOperator value5) throws PosException;

  public uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit() throws PosException;

  public uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit(String value2) throws PosException;

  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit() throws PosException;

  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit(ICurrency value2, int value3, ILevel5 value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit(ICurrency value2, int value3, ILevel5 value4, IOperator value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment() throws PosException;

  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value2, int value3, String value4, ILevel5 value5, IOperator value6) throws PosException;

  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value2, int value3, ILevel5 value4, IOperator value5) throws PosException;

  public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment(ICurrency value2, ICurrency value3, int value4, double value5, ILevel5 value6, IOperator value7) throws PosException;

  public uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine(String value2, String value3, IAddress value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract() throws PosException;

  public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract(ICurrency value2, ITransLineSaleBase value3, IReason value4, IDiscountCode value5, String value6, String value7) throws PosException;

  public uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount() throws PosException;

  /**
   * The percentage is a float. A double argument needs an explicit cast or an f suffix, and the
   * narrowing can change the value: 0.1 becomes 0.100000001490116... as a float.
   */
  public uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount(ICurrency value2, ITransLineSaleBase value3, IReason value4, IDiscountCode value5, String value6, float value7) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned(ICurrency value2, IDiscountCode value3, IReason value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned(ICurrency value2, IDiscountCode value3, IReason value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount(ICurrency value2, IDiscountCode value3, IReason value4) throws PosException;

  public uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount() throws PosException;

  public uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount(ICurrency value2, ITransLineSaleBase value3, IReason value4, IDiscountCode value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount() throws PosException;

  public uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount(ICurrency value2, ITransLineSaleBase value3, IReason value4, IDiscountCode value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount() throws PosException;

  public uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount(ICurrency value2, ITransLineSaleBase value3, IReason value4, IDiscountCode value5, String value6) throws PosException;

  /**
   * Unlike most types in this interface, newTransLoyaltyPercentDiscount has no no-argument
   * overload, so every argument must be supplied here.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransLoyaltyPercentDiscount newTransLoyaltyPercentDiscount(ICurrency value2, IReason value3, IDiscountCode value4, String value5, float value6) throws PosException;

  public uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount() throws PosException;

  /**
   * The float percentage has the same narrowing rule as newItemPercentDiscount. A double such as
   * 0.1 must be cast and becomes 0.100000001490116... as a float.
   */
  public uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount(ICurrency value2, IReason value3, IDiscountCode value4, String value5, float value6) throws PosException;

  public uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount() throws PosException;

  public uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount(ICurrency value2, IReason value3, IDiscountCode value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem() throws PosException;

  public uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem(int value2, IPlu value3, boolean value4, boolean value5) throws PosException;

  public uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat() throws PosException;

  public uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat(IOperator value2) throws PosException;

  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign() throws PosException;

  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign(ICurrency value2, ICurrency value3, IMedia value4) throws PosException;

  /**
   * Three ICurrency parameters are followed by two IMedia ones, so a swap within either group
   * still compiles.
   */
  public uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign(ICurrency value2, ICurrency value3, ICurrency value4, IMedia value5, IMedia value6, boolean value7) throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher() throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher(int value2, IGiftVoucher value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher(int value2, IGiftVoucher value3, ICurrency value4, String value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher() throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value2, IMedia value3) throws PosException;

  /**
   * If the second and third arguments are both null, this overload and the next one (ICurrency,
   * ICurrency, IMedia) both apply. String and IMedia are unrelated types, so neither is more
   * specific and the call does not compile. Pass typed variables or casts.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value2, IMedia value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value2, ICurrency value3, IMedia value4) throws PosException;

  /**
   * The parameter list matches the six-argument newTenderForeign: three ICurrency values, two
   * IMedia values and a boolean. The three ICurrency arguments cannot be told apart by type.
   */
  public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher(ICurrency value2, ICurrency value3, ICurrency value4, IMedia value5, IMedia value6, boolean value7) throws PosException;

  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard() throws PosException;

  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard(ICurrency value2, IMedia value3, String value4) throws PosException;

  /**
   * These three overloads return the ICCTenderPayCard interface rather than a concrete class as
   * most factories here do. Callers see only that interface's members.
   */
  public ICCTenderPayCard newCCTenderPayCard() throws PosException;

  public ICCTenderPayCard newCCTenderPayCard(String value2, String value3, int value4) throws PosException;

  /**
   * The parameter is a short, and Java does not narrow an int argument when it chooses a method. A
   * plain literal such as newCCTenderPayCard(3) therefore fails to compile; write (short) 3 or
   * pass a short variable.
   */
  public ICCTenderPayCard newCCTenderPayCard(short value2) throws PosException;

  public uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment() throws PosException;

  public uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment(ICurrency value2, String value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice() throws PosException;

  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice(ICurrency value2, IMedia value3, String value4, String value5, String value6, String value7) throws PosException;

  public uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice(ICurrency value2, ICurrency value3, IMedia value4, IMedia value5, String value6, String value7, String value8, String value9) throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayaway newTransactionLayaway() throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCancel newTransactionLayawayCancel() throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection() throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment() throws PosException;

  public uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment() throws PosException;

  public uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment(ICurrency value2, int value3, ILevel5 value4, IOperator value5) throws PosException;

  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty() throws PosException;

  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(String value2) throws PosException;

  /**
   * A bare null argument matches both this overload and the String one above, which is a compile
   * error. Cast it to ICustomerLoyaltyCard or String.
   */
  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(ICustomerLoyaltyCard value2) throws PosException;

  public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty(ICustomerLoyaltyCard value2, ILoyaltyParams value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale() throws PosException;

  public uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale(ICurrency value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.loyalty.subsequentloyalty.TransactionLoyaltyPointsOnly newTransactionLoyaltyPointsOnly() throws PosException;

  public uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange() throws PosException;

  public uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale() throws PosException;

  public uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator() throws PosException;

  public uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit() throws PosException;

  /**
   * The second parameter is a short, so an int literal must be cast before it will compile.
   */
  public uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit(ISku value2, short value3) throws PosException;

  public uk.co.calvanex.beanstore.payplan.TenderPayplan newTenderPayplan() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderRounding newTenderRounding() throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn() throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn(IOperator value2, IReason value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut() throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut(IOperator value2, IReason value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.postVoids.TransactionRefundPostVoid newTransactionRefundPostVoid() throws PosException;

  public uk.co.calvanex.beanstore.postVoids.TransactionSalePostVoid newTransactionSalePostVoid() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty() throws PosException;

  /**
   * The first argument selects the overload: an int picks this one, and an IValue picks the
   * four-argument form below it. A null first argument can only match the IValue form, because int
   * is primitive.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(int value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(IValue value2, int value3, IDiscountCode value4, IReason value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage() throws PosException;

  /**
   * This percentage parameter is a double, unlike the float percentages taken by the discount
   * factories. A value passed here is not narrowed.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage(IValue value2, double value3, IDiscountCode value4, IReason value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromotionVoid newItemPromotionVoid() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty() throws PosException;

  /**
   * As with newItemPromoLoyalty, an int first argument picks this overload and an IValue picks the
   * four-argument one further down. Null can only reach the IValue form.
   */
  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(int value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(IValue value2, int value3, IDiscountCode value4, IReason value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage(IValue value2, double value3, IDiscountCode value4, IReason value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion() throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion(IValue value2, IDiscountCode value3, IReason value4, String value5) throws PosException;

  public uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotionVoid newTransLinePromotionVoid() throws PosException;

  public uk.co.calvanex.beanstore.session.TransactionCloseSession newTransactionCloseSession() throws PosException;

  public uk.co.calvanex.beanstore.session.TransactionOpenSession newTransactionOpenSession() throws PosException;

  public uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack() throws PosException;

  public uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock() throws PosException;

  /**
   * The trailing parameter is a short. An int literal must be cast, for example (short) 2, or the
   * call fails to compile. The same applies to the four-argument form below.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock(ISku value2, double value3, short value4) throws PosException;

  public uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock(ISku value2, double value3, IReason value4, short value5) throws PosException;

  public uk.co.calvanex.beanstore.stock.tranbase.TransactionBosBase newTransactionBosBase() throws PosException;

  /**
   * The stock delivery, stock-in and stock-out transactions have no no-argument factories. Store,
   * till, operator and the int must be passed on creation.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockDelivery newTransactionStockDelivery(IStore value2, ITill value3, IOperator value4, int value5, ISupplier value6, String value7) throws PosException;

  /**
   * The second and sixth parameters are both IStore, so the compiler cannot catch them being
   * swapped. The same holds for newTransactionStockOut below.
   */
  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockIn newTransactionStockIn(IStore value2, ITill value3, IOperator value4, int value5, IStore value6) throws PosException;

  public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockOut newTransactionStockOut(IStore value2, ITill value3, IOperator value4, int value5, IStore value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.CardMandateInfoLine newCardMandateInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.InfoLine newInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack(String value2, String value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int value2, ISku value3, String value4, boolean value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(int value2, ISku value3, ILevel5 value4, String value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value2, int value3, ISku value4, boolean value5) throws PosException;

  /**
   * This overload and the next take the same types with the boolean and the String in swapped
   * positions. A call with the order reversed still compiles and silently reaches the other
   * overload.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value2, int value3, ISku value4, boolean value5, String value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value2, int value3, ISku value4, String value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value2, int value3, ISku value4, String value5, boolean value6, String value7) throws PosException;

  /**
   * Two ICurrency values lead the argument list, and the compiler cannot detect them being
   * swapped.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown(ICurrency value2, ICurrency value3, int value4, ISku value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment(ICurrency value2, String value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(int value2, IPlu value3, boolean value4, boolean value5) throws PosException;

  /**
   * This overload and the seven-argument one below differ in where a String appears. Here it is
   * only last; there it comes first and last. The String's position decides which factory runs.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  /**
   * The leading String comes before the ICurrency. Passing them in the other order reaches a
   * different overload or fails to compile.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(String value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7, String value8) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  /**
   * A null first argument does not compile here. The next overload also takes six arguments and
   * starts with ICurrency where this one starts with String, and String can never be a subtype of
   * that interface, so neither overload is more specific. Cast the null to String or to ICurrency
   * to choose one.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(String value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7) throws PosException;

  /**
   * Two leading ICurrency values can be swapped without a compile error. A null first argument is
   * ambiguous with the String-first overload above.
   */
  public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu(ICurrency value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(int value2, IPlu value3, boolean value4, boolean value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(String value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7, String value8) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  /**
   * As with newItemPlu, a null first argument is ambiguous between this String-first overload and
   * the one below that starts with two ICurrency values. Cast the null to the type you mean.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(String value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7) throws PosException;

  /**
   * Both leading ICurrency parameters share a type, so only their order tells them apart.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu(ICurrency value2, ICurrency value3, int value4, IPlu value5, boolean value6, boolean value7) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard(ICurrency value2, int value3, ISku value4, boolean value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine() throws PosException;

  /**
   * This four-argument form and the next are told apart by their first two parameter types: int,
   * int here and ICurrency, boolean there.
   */
  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine(int value2, int value3, int value4, ICurrency value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine(ICurrency value2, boolean value3, int value4, ICurrency value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PosAuditInfoLine newPosAuditInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.PosAuditInfoLineUnknown newPosAuditInfoLineUnknown() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ProductInfoLine newProductInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.SelfScanAdditionalInfoItem newSelfScanAdditionalInfoItem() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem newSelfScanInfoItem() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash(ICurrency value2, IMedia value3, String value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange(ITransLineTenderBase value2) throws PosException;

  /**
   * No no-argument overload exists for this tender, so the String, currency and media must all be
   * supplied. The same holds for newTenderInternalCharge.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderEmployeeCharge newTenderEmployeeCharge(String value2, ICurrency value3, IMedia value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderInternalCharge newTenderInternalCharge(String value2, String value3, String value4, ICurrency value5, IMedia value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard() throws PosException;

  /**
   * The parameter list is identical to the eleven-argument newTenderPayCard. Both declare a short
   * as the ninth parameter, so an int literal there must be cast.
   */
  public uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard(ICurrency value2, IMedia value3, String value4, String value5, int value6, String value7, String value8, short value9, String value10, int value11, int value12) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem(String value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid newTransLineDiscountVoid() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash(ICurrency value2, IReason value3) throws PosException;

  /**
   * The BigDecimal is the only parameter that separates this overload from the two-argument one. A
   * null third argument still binds here, because no other three-argument form exists.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash(ICurrency value2, IReason value3, BigDecimal value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineItemDiscountVoid newTransLineItemDiscountVoid() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax() throws PosException;

  /**
   * The second, third and sixth parameters are all ICurrency, so only their order distinguishes
   * them.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax(ICurrency value2, ICurrency value3, ITaxRule value4, double value5, ICurrency value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineItemTaxesVoid newTransLineItemTaxesVoid() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints(ILevel5 value2) throws PosException;

  /**
   * The three int parameters have no distinct types, so swapping them compiles unchanged.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints(ILevel5 value2, int value3, int value4, int value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid() throws PosException;

  /**
   * This factory takes the concrete TransLineTender class, not an interface. A tender that is only
   * an ITransLineTenderBase, the type newTenderChange accepts, cannot be passed unless it is also
   * a TransLineTender.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid(uk.co.calvanex.beanstore.tranbase.TransLineTender value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase value2, IReason value3) throws PosException;

  /**
   * This overload and the next differ only in the third parameter, a boolean here and a BigDecimal
   * there. A null third argument can only bind to the BigDecimal form, because boolean is
   * primitive.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase value2, IReason value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund(ITransLineSaleBase value2, IReason value3, BigDecimal value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSale newTransLineSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int value2, ISku value3, String value4, boolean value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(int value2, ISku value3, ILevel5 value4, String value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency value2, int value3, ISku value4, boolean value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency value2, int value3, ISku value4, String value5, boolean value6) throws PosException;

  /**
   * The first two parameters are both ICurrency and can be swapped without a compile error.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining(ICurrency value2, ICurrency value3, int value4, ISku value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge(IPlu value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax() throws PosException;

  /**
   * The two leading ICurrency parameters are distinguished only by position.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax(ICurrency value2, ICurrency value3, ITaxRule value4, double value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTaxesVoid newTransLineTaxesVoid() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender(ICurrency value2, IMedia value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic(ICurrency value2, IReason value3) throws PosException;

  /**
   * A null BigDecimal third argument binds to this overload, since it is the only three-argument
   * form of newTransLineTipPlastic.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic(ICurrency value2, IReason value3, BigDecimal value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal(ICurrency value2, ICurrency value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal(ICurrency value2, ICurrency value3, IMedia value4) throws PosException;

  /**
   * There is no no-argument overload of newTransLineTotalSavings; the single ICurrency is
   * required.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineTotalSavings newTransLineTotalSavings(ICurrency value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax(ICurrency value2, ICurrency value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService(ISku value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService(ISku value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid() throws PosException;

  /**
   * The argument is the TransLineCommon class from tranbase, so any line passed in must be an
   * instance of it or a subclass.
   */
  public uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid(TransLineCommon value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut(IOperator value2, IReason value3) throws PosException;

  /**
   * The second and fifth parameters are both IOperator, so swapping them compiles silently.
   */
  public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut(IOperator value2, IReason value3, String value4, IOperator value5) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionCommon newTransactionCommon() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionForceChangePassword newTransactionForceChangePassword() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionForceOpen newTransactionForceOpen() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionInfo newTransactionInfo() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon(String value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionLabel newTransactionLabel() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionLogoff newTransactionLogoff() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionLogoffNoSession newTransactionLogoffNoSession() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionLogon newTransactionLogon() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionLogonNoSession newTransactionLogonNoSession() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionMCClose newTransactionMCClose() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionMCStart newTransactionMCStart() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionRefund newTransactionRefund() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionSale newTransactionSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon(ICurrency value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionSaleDining newTransactionSaleDining() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionStoreClosed newTransactionStoreClosed() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionStoreOpened newTransactionStoreOpened() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTillClose newTransactionTillClose() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTillOpen newTransactionTillOpen() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTillStatusChange newTransactionTillStatusChange() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport(IOperator value2, IReason value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTipReportPostVoid newTransactionTipReportPostVoid() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionZRead newTransactionZRead() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale(int value2, ISku value3, boolean value4) throws PosException;

  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown() throws PosException;

  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value2, int value3, ILevel5 value4, String value5, boolean value6) throws PosException;

  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value2, int value3, ILevel5 value4, String value5, boolean value6, String value7, String value8) throws PosException;

  public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown(ICurrency value2, int value3, ILevel5 value4, String value5, String value6, boolean value7) throws PosException;

  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu() throws PosException;

  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(int value2, IPlu value3, boolean value4, boolean value5, String value6) throws PosException;

  /**
   * The two trailing forms differ only by one extra String at the end, and both keep the same
   * leading shape as newItemPlu.
   */
  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7) throws PosException;

  public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu(ICurrency value2, int value3, IPlu value4, boolean value5, boolean value6, String value7, String value8) throws PosException;

  public uk.co.calvanex.beanstore.warranty.ExtendedProductInfoLine newExtendedProductInfoLine() throws PosException;

  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo() throws PosException;

  /**
   * LocalDate in all the newWarrantyInfo overloads is the imported project type, not
   * java.time.LocalDate. A caller that also uses java.time must qualify one of them.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate value2, int value3) throws PosException;

  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate value2, int value3, ILevel5 value4, String value5, IExtendedProductInfoLine value6) throws PosException;

  /**
   * This overload and the next differ only in the third parameter, IPlu here and ISku there. If
   * the third argument is null, cast it to the type you mean; otherwise the compiler either
   * rejects the call or picks one by type hierarchy.
   */
  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate value2, int value3, IPlu value4, ILevel5 value5, String value6, IExtendedProductInfoLine value7) throws PosException;

  public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo(LocalDate value2, int value3, ISku value4, ILevel5 value5, String value6, IExtendedProductInfoLine value7) throws PosException;

  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured() throws PosException;

  /**
   * The four trailing booleans can be reordered without any compile error, so argument order must
   * be kept exactly.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured(ICurrency value2, int value3, double value4, IPlu value5, boolean value6, boolean value7, boolean value8, boolean value9) throws PosException;

  /**
   * The two leading ICurrency parameters, and the four trailing booleans, are distinguished only
   * by position.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured(ICurrency value2, ICurrency value3, int value4, double value5, IPlu value6, boolean value7, boolean value8, boolean value9, boolean value10) throws PosException;

  public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc() throws PosException;

  /**
   * The same shape as the nine-argument newItemMeasured: two ICurrency values, then an int, a
   * double, an IPlu and four booleans that type checking cannot tell apart.
   */
  public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc(ICurrency value2, ICurrency value3, int value4, double value5, IPlu value6, boolean value7, boolean value8, boolean value9, boolean value10) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.GiftReceiptInfoItem newGiftReceiptInfoItem() throws PosException;

  public com.cytelin.v21.beanstore.giftCard.TransactionGiftCardConsolidation newTransactionGiftCardConsolidation() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionTimeClockEvent newTransactionTimeClockEvent() throws PosException;

  public com.cytelin.v21.beanstore.forecourt.FuelDeliveryInfoLine newFuelDeliveryInfoLine() throws PosException;

  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel() throws PosException;

  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel(ICurrency value2, String value3, ICurrency value4, double value5, IPlu value6) throws PosException;

  public com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel(ICurrency value2, String value3, ICurrency value4, double value5, IPlu value6, String value7, String value8, String value9) throws PosException;

  /**
   * There is no no-argument overload of this factory; it always needs an IItemFuel.
   */
  public com.cytelin.v21.beanstore.forecourt.ItemFuelTest newItemFuelTest(IItemFuel value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration(IReason value2) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim(String value2, String value3, double value4) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment() throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment(IReason value2) throws PosException;

  public com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU() throws PosException;

  public com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU(ICurrency value2, IMedia value3, String value4) throws PosException;

  /**
   * There is no no-argument overload of this factory; the IItemFuel and String are both required.
   */
  public com.cytelin.v21.beanstore.forecourt.driveOff.ItemStockLossRecovery newItemStockLossRecovery(IItemFuel value2, String value3) throws PosException;

  public uk.co.calvanex.beanstore.tranbase.TransLineRefusedSaleStockMovement newTransLineRefusedSaleStockMovement() throws PosException;

  public com.fendania.beanstore.loyalty.TenderLoyaltyCard newTenderLoyaltyCard() throws PosException;

}
