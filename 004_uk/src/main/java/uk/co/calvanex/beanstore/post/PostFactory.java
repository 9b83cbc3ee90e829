/*
 * Creates the point-of-sale objects (transactions, sale and item lines, discounts, promotions,
 * taxes, tenders and information lines) through one small factory method per constructor form.
 * Each method's unqualified new expression builds this package's class of that name and hands it
 * back typed as a wider class or interface from another package, so a caller holding this factory
 * gets this package's objects without naming them. The class keeps no fields, so every call makes
 * a fresh object and no call depends on an earlier one. The only other logic is init, which
 * applies the host-supplied name parameter. Arguments reach the constructors unchanged, with no
 * checks or defaults added here.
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
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.warranty.IExtendedProductInfoLine;
import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

/**
 * Every factory method below is a single return of a new object, so behaviour, validation and
 * defaults all live in the constructed classes. Adding a variant means adding a same-package class
 * that extends or implements the declared return type, or the return statement will not compile.
 */
public class PostFactory extends BeansApplet implements IPostFactory {

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public PostFactory() {
		super();
	}

	// ------------------------------------------------------------------------
	// Applet methods
	// ------------------------------------------------------------------------

	public void init() {
		// The lookup goes through the inherited getParameter, so the value comes from whatever
		// host configuration launched this component, read at init time rather than in the
		// constructor.
		String name = getParameter("name");//$NON-NLS-1$
		// An absent parameter gives null, and the guard then leaves the existing name alone
		// instead of overwriting it with null. An empty string is not null and would still be
		// applied.
		if (name != null)
			setName(name);
	}

	// Return types are fully qualified to keep them apart from same-named classes in this package.

public  com.fendania.beanstore.loyalty.TenderLoyaltyCard newTenderLoyaltyCard() throws PosException {
// Pattern for every method in this class: the unqualified class name resolves to the same-package
// class, which must be a subtype of the declared return type. The caller sees only the wider type,
// and each call returns a distinct new instance.
return new TenderLoyaltyCard();
}

/**
 * tranDate is an int placed before expiryDate, a String. This order differs from the first full
 * TenderPayCard form further down, so values copied between the two calls must be reordered by
 * hand.
 */
public  com.fendania.beanstore.loyalty.TenderLoyaltyCard newTenderLoyaltyCard( ICurrency value, IMedia media, String pan, String cardName, int tranDate, String expiryDate, short startIssue) throws PosException {
return new TenderLoyaltyCard( value, media, pan, cardName, tranDate, expiryDate, startIssue);
}

public  com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck() throws PosException {
return new TransactionCardReadCheck();
}

/**
 * The single boolean is forwarded as given. The factory adds no default, so callers that want the
 * other behaviour must use the no-argument form or pass false explicitly.
 */
public  com.cytelin.v21.beanstore.cardcheck.tranbase.TransactionCardReadCheck newTransactionCardReadCheck( boolean bReittyPinTranNo) throws PosException {
return new TransactionCardReadCheck( bReittyPinTranNo);
}

public  com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback() throws PosException {
return new TenderCashback();
}

/**
 * Three values pass straight through. cardNumber is a String, so no digit count or format check
 * happens at this layer.
 */
public  com.cytelin.v21.beanstore.cashback.TenderCashback newTenderCashback( ICurrency value, IMedia media, String cardNumber) throws PosException {
return new TenderCashback( value, media, cardNumber);
}

public  com.cytelin.v21.beanstore.forecourt.FuelDeliveryInfoLine newFuelDeliveryInfoLine() throws PosException {
return new FuelDeliveryInfoLine();
}

public  com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU() throws PosException {
return new TenderIOU();
}

/**
 * customerRef sits in the same third slot as the card number of the cashback form. Both are
 * Strings, so the compiler cannot tell if a value meant for one reaches the other.
 */
public  com.cytelin.v21.beanstore.forecourt.IOU.TenderIOU newTenderIOU( ICurrency value, IMedia media, String customerRef) throws PosException {
return new TenderIOU( value, media, customerRef);
}

public  com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel() throws PosException {
return new ItemFuel();
}

/**
 * quantity is a double, so a fractional amount such as 12.35 reaches the constructor unrounded,
 * while price and value are separate currency objects. The factory does not check that price times
 * quantity matches value.
 */
public  com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel( ICurrency price, String pump, ICurrency value, double quantity, IPlu plu) throws PosException {
return new ItemFuel( price, pump, value, quantity, plu);
}

/**
 * Extends the five-argument form with three trailing Strings. Since description, grade and
 * miscDetails share a type, their order is the only thing keeping them apart.
 */
public  com.cytelin.v21.beanstore.forecourt.ItemFuel newItemFuel( ICurrency price, String pump, ICurrency value, double quantity, IPlu plu, String description, String grade, String miscDetails) throws PosException {
return new ItemFuel( price, pump, value, quantity, plu, description, grade, miscDetails);
}

/**
 * Takes an existing fuel line through the imported IItemFuel interface, so any object implementing
 * that interface is accepted, not only those built by newItemFuel above.
 */
public  com.cytelin.v21.beanstore.forecourt.ItemFuelTest newItemFuelTest( IItemFuel itemFuel) throws PosException {
return new ItemFuelTest( itemFuel);
}

/**
 * Pairs an existing fuel line with a vrn String. Both go to the constructor untouched, and a null
 * for either is not caught here.
 */
public  com.cytelin.v21.beanstore.forecourt.driveOff.ItemStockLossRecovery newItemStockLossRecovery( IItemFuel itemFuel, String vrn) throws PosException {
return new ItemStockLossRecovery( itemFuel, vrn);
}

public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund() throws PosException {
return new TransLineGiftCardRefund();
}

/**
 * quantity is an int even though bFractional is passed beside it, so any fractional handling has
 * to come from the constructed class rather than from this argument.
 */
public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new TransLineGiftCardRefund( value, quantity, plu, bFractional, bQtyPrompt);
}

/**
 * Adds a trailing description to the five-argument refund form. The leading five arguments keep
 * the same order, so switching overloads needs only the extra String appended.
 */
public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardRefund newTransLineGiftCardRefund( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException {
return new TransLineGiftCardRefund( value, quantity, plu, bFractional, bQtyPrompt, description);
}


public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale() throws PosException {
return new TransLineGiftCardSale();
}

/**
 * Same parameter list as the refund form, so swapping a sale for a refund needs only a different
 * method name. The returned types stay distinct.
 */
public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new TransLineGiftCardSale( value, quantity, plu, bFractional, bQtyPrompt);
}

public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardSale newTransLineGiftCardSale( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException {
return new TransLineGiftCardSale( value, quantity, plu, bFractional, bQtyPrompt, description);
}

public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit() throws PosException {
return new TransLineGiftCardTopUpCredit();
}

/**
 * Top-up credit mirrors the sale and refund signatures exactly, which lets one calling routine
 * choose among the three gift-card operations without reshaping its arguments.
 */
public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new TransLineGiftCardTopUpCredit( value, quantity, plu, bFractional, bQtyPrompt);
}

public  com.cytelin.v21.beanstore.giftCard.TransLineGiftCardTopUpCredit newTransLineGiftCardTopUpCredit( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt, String description) throws PosException {
return new TransLineGiftCardTopUpCredit( value, quantity, plu, bFractional, bQtyPrompt, description);
}

/**
 * Only a no-argument form exists for consolidation, so every detail of the consolidation has to be
 * set on the returned object afterwards.
 */
public  com.cytelin.v21.beanstore.giftCard.TransactionGiftCardConsolidation newTransactionGiftCardConsolidation() throws PosException {
return new TransactionGiftCardConsolidation();
}

public  com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransfer newTransactionStockTransfer() throws PosException {
return new TransactionStockTransfer();
}

/**
 * The stock-transfer post-void has no arguments here. Any link to the transfer it reverses is not
 * made by this factory and must be set by the caller.
 */
public  com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransferPostVoid newTransactionStockTransferPostVoid() throws PosException {
return new TransactionStockTransferPostVoid();
}

public  com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment newTransStockAdjustment() throws PosException {
return new TransStockAdjustment();
}

/**
 * The subtotal lines in this group are built empty. Totals are not computed at this point, so
 * callers fill or calculate them on the returned object.
 */
public  com.cytelin.v21.beanstore.subtotal.TransLineSubTotal newTransLineSubTotal() throws PosException {
return new TransLineSubTotal();
}

public  com.cytelin.v21.beanstore.subtotal.TransLineSubTotalCumulative newTransLineSubTotalCumulative() throws PosException {
return new TransLineSubTotalCumulative();
}

public  com.cytelin.v21.beanstore.subtotal.discount.TransLineSubTotalDiscount newTransLineSubTotalDiscount() throws PosException {
return new TransLineSubTotalDiscount();
}

public  uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment() throws PosException {
return new ItemAccountPayment();
}

/**
 * Each longer overload appends one argument to the one before: value and accountCode, then
 * description, then an ILevel5 accountId. A caller can step up without reordering anything.
 */
public  uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment( ICurrency value, String accountCode) throws PosException {
return new ItemAccountPayment( value, accountCode);
}

public  uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment( ICurrency value, String accountCode, String description) throws PosException {
return new ItemAccountPayment( value, accountCode, description);
}

/**
 * accountId is typed ILevel5 while accountCode stays a String. Both are passed, and nothing here
 * checks that they refer to the same account.
 */
public  uk.co.calvanex.beanstore.accountPayment.ItemAccountPayment newItemAccountPayment( ICurrency value, String accountCode, String description, ILevel5 accountId) throws PosException {
return new ItemAccountPayment( value, accountCode, description, accountId);
}

public  uk.co.calvanex.beanstore.accountPayment.TransactionAccountPayIn newTransactionAccountPayIn() throws PosException {
return new TransactionAccountPayIn();
}

public  uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment() throws PosException {
return new ItemBillPayment();
}

/**
 * Three String parameters follow the value: accountNumber, customerName and billType. A swapped
 * pair still compiles, so callers must follow this order exactly.
 */
public  uk.co.calvanex.beanstore.billpayment.ItemBillPayment newItemBillPayment( ICurrency value, String accountNumber, String customerName, String billType) throws PosException {
return new ItemBillPayment( value, accountNumber, customerName, billType);
}

public  uk.co.calvanex.beanstore.cancelTender.TransLineCancelTender newTransLineCancelTender() throws PosException {
return new TransLineCancelTender();
}

public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard() throws PosException {
return new TenderPayCard();
}

/**
 * Two overloads share the same eight parameter types in a different order. Overload resolution
 * picks by where the int sits: with a String in the fifth slot and the int in the sixth, the call
 * binds here, where expiryDate comes before tranDate and authNumber.
 */
public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard( ICurrency value, IMedia media, String pan, String cardName, String expiryDate, int tranDate, String authNumber, short startIssue) throws PosException {
return new TenderPayCard( value, media, pan, cardName, expiryDate, tranDate, authNumber, startIssue);
}

/**
 * Here the int is fifth, followed by authNumber then expiryDate. Moving a call between this form
 * and the one above means reordering three arguments, not just renaming the method.
 */
public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard( ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, String expiryDate, short startIssue) throws PosException {
return new TenderPayCard( value, media, pan, cardName, tranDate, authNumber, expiryDate, startIssue);
}

/**
 * Starts from the previous form and adds serviceCd plus two int values, lmInterCharge and
 * lmExtCharge. The two ints share a type, so only their order keeps them apart.
 */
public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard( ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, String expiryDate, short startIssue, String serviceCd, int lmInterCharge, int lmExtCharge) throws PosException {
return new TenderPayCard( value, media, pan, cardName, tranDate, authNumber, expiryDate, startIssue, serviceCd, lmInterCharge, lmExtCharge);
}

/**
 * The seven-argument form drops expiryDate entirely. A caller without an expiry value uses this
 * form rather than passing null into one of the longer ones.
 */
public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard( ICurrency value, IMedia media, String pan, String cardName, int tranDate, String authNumber, short startIssue) throws PosException {
return new TenderPayCard( value, media, pan, cardName, tranDate, authNumber, startIssue);
}

/**
 * This long form has a different layout: change and amount due come first, two IMedia values
 * (tendered and tend), then six Strings around tranDate, startIssue and the operator. Its String
 * order differs from the earlier forms, with cardName after authNum.
 */
public  uk.co.calvanex.beanstore.cardProcessing.TenderPayCard newTenderPayCard( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef, short startIssue, IOperator operator) throws PosException {
return new TenderPayCard( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, authNum, cardName, payRef, startIssue, operator);
}

public  uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine() throws PosException {
return new SalesPersonChangeInfoLine();
}

/**
 * The sales person object goes to the constructor untouched. A null is not rejected here.
 */
public  uk.co.calvanex.beanstore.changeAssistant.SalesPersonChangeInfoLine newSalesPersonChangeInfoLine( ISalesPerson salesPerson) throws PosException {
return new SalesPersonChangeInfoLine( salesPerson);
}

public  uk.co.calvanex.beanstore.checkWeigh.TransactionCheckWeigh newTransactionCheckWeigh() throws PosException {
return new TransactionCheckWeigh();
}

public  uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque() throws PosException {
return new TenderBSCheque();
}

/**
 * After value and media this form takes accountNumber before sortNum, then an int chequeNum and
 * three Strings. The plain TenderCheque form further down takes sort number first.
 */
public  uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque( ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException {
return new TenderBSCheque( value, media, accountNumber, sortNum, chequeNum, customerName, authNum, cardNum);
}

/**
 * The ten-argument layout (change due, amount due, two media, then taxId, pan, tranDate, authNum,
 * cardName, payRef) is shared exactly by the BS, business and travel cheque factories, so one
 * argument list works for all three.
 */
public  uk.co.calvanex.beanstore.cheque.TenderBSCheque newTenderBSCheque( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException {
return new TenderBSCheque( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, authNum, cardName, payRef);
}

public  uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque() throws PosException {
return new TenderBusinessCheque();
}

/**
 * Identical in shape to the BS cheque factory. The only effect of choosing this method over that
 * one is the class of the returned object.
 */
public  uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque( ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException {
return new TenderBusinessCheque( value, media, accountNumber, sortNum, chequeNum, customerName, authNum, cardNum);
}

public  uk.co.calvanex.beanstore.cheque.TenderBusinessCheque newTenderBusinessCheque( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException {
return new TenderBusinessCheque( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, authNum, cardName, payRef);
}

public  uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque() throws PosException {
return new TenderCheque();
}

/**
 * Unlike the BS, business and travel cheque forms, this one takes sortNum before accountNumber.
 * Both are Strings, so a swap compiles and passes unnoticed.
 */
public  uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque( ICurrency value, IMedia media, String sortNum, String accountNumber, int chequeNum, String name, String authCode) throws PosException {
return new TenderCheque( value, media, sortNum, accountNumber, chequeNum, name, authCode);
}

/**
 * chequeNumber is a String here while the seven-argument form takes an int chequeNum. The same
 * cheque number must therefore be supplied in a different type depending on the overload chosen.
 */
public  uk.co.calvanex.beanstore.cheque.TenderCheque newTenderCheque( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String chequeNumber, String accountNumber) throws PosException {
return new TenderCheque( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, chequeNumber, accountNumber);
}

public  uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque() throws PosException {
return new TenderTravelCheque();
}

/**
 * Shares the BS cheque parameter order, account number before sort number. A caller moving between
 * cheque kinds must still watch the plain TenderCheque order.
 */
public  uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque( ICurrency value, IMedia media, String accountNumber, String sortNum, int chequeNum, String customerName, String authNum, String cardNum) throws PosException {
return new TenderTravelCheque( value, media, accountNumber, sortNum, chequeNum, customerName, authNum, cardNum);
}

public  uk.co.calvanex.beanstore.cheque.TenderTravelCheque newTenderTravelCheque( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, int tranDate, String authNum, String cardName, String payRef) throws PosException {
return new TenderTravelCheque( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, authNum, cardName, payRef);
}

public  uk.co.calvanex.beanstore.cos.reconcile.SessionReconciliationTransaction newSessionReconciliationTransaction() throws PosException {
return new SessionReconciliationTransaction();
}

public  uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession() throws PosException {
return new TransactionEndSession();
}

/**
 * The end-session transaction can be made empty or with an operator. The operator reference is
 * passed as is, and no check is made that a session is open.
 */
public  uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession newTransactionEndSession( IOperator operator) throws PosException {
return new TransactionEndSession( operator);
}

/**
 * Footfall has only a no-argument form, so any count it records is set on the returned object
 * afterwards.
 */
public uk.co.calvanex.beanstore.cos.tranbase.TransactionFootfall newTransactionFootfall() throws PosException {
return new TransactionFootfall();
}

public  uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup() throws PosException {
return new TransactionPickup();
}

/**
 * Operator and reason go through without checks. The three-argument form below additionally passes
 * a short pickupId.
 */
public  uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup( IOperator operator, IReason reason) throws PosException {
return new TransactionPickup( operator, reason);
}

/**
 * pickupId is a short, so values above 32767 cannot be passed without a cast that would wrap them.
 */
public  uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup newTransactionPickup( IOperator operator, IReason reason, short pickupId) throws PosException {
return new TransactionPickup( operator, reason, pickupId);
}

public  uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession() throws PosException {
return new TransactionReopenSession();
}

/**
 * Mirrors the end-session operator form. Reopen and end are separate classes, so a caller picks
 * the operation by method name alone.
 */
public  uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession newTransactionReopenSession( IOperator operator) throws PosException {
return new TransactionReopenSession( operator);
}

public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon() throws PosException {
return new TenderCoupon();
}

/**
 * The two-argument form takes a coupon value and media. The three-argument form below is not an
 * extension of it: its first argument is named changeDue and it adds a coupon number.
 */
public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon( ICurrency couponValue, IMedia media) throws PosException {
return new TenderCoupon( couponValue, media);
}

/**
 * Although it shares the leading types with the form above, the first currency argument here is
 * treated as change due. Callers must not assume it carries the coupon's face value.
 */
public uk.co.calvanex.beanstore.coupon.TenderCoupon newTenderCoupon( ICurrency changeDue, IMedia tenderedMedia, String couponNumber) throws PosException {
return new TenderCoupon( changeDue, tenderedMedia, couponNumber);
}

public  uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote() throws PosException {
return new TenderCreditNote();
}

public  uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote( ICurrency value, IMedia media) throws PosException {
return new TenderCreditNote( value, media);
}

/**
 * Follows the coupon pattern: a change-due currency, media, then a String, here the transaction id
 * of the note being redeemed.
 */
public  uk.co.calvanex.beanstore.creditNote.TenderCreditNote newTenderCreditNote( ICurrency changeDue, IMedia tenderedMedia, String transactionId) throws PosException {
return new TenderCreditNote( changeDue, tenderedMedia, transactionId);
}

public  uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque() throws PosException {
return new TenderHeadOfficeCheque();
}

/**
 * The head-office cheque factory offers only value and media. No cheque or account number can be
 * supplied through this factory.
 */
public  uk.co.calvanex.beanstore.creditNote.TenderHeadOfficeCheque newTenderHeadOfficeCheque( ICurrency value, IMedia media) throws PosException {
return new TenderHeadOfficeCheque( value, media);
}

public  uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement() throws PosException {
return new TenderCreditAgreement();
}

/**
 * Fourteen arguments pass through in order. apr is an int and period a LocalDate, while the three
 * currency values (value, totalAmount, agreementAmount) share a type and are kept apart only by
 * position.
 */
public  uk.co.calvanex.beanstore.creditagreement.TenderCreditAgreement newTenderCreditAgreement( ICreditProvider cardIssuer, ICreditType creditType, ICustomerInfo customerInfo, ICurrency value, String agreementNum, int apr, LocalDate period, ICurrency totalAmount, ICurrency agreementAmount, String authNum, String grade, String validTo, String remarks, IAddress address ) throws PosException {
return new TenderCreditAgreement( cardIssuer, creditType, customerInfo, value, agreementNum, apr, period, totalAmount, agreementAmount, authNum, grade, validTo, remarks, address );
}

public  uk.co.calvanex.beanstore.customer.CustomerInfo newCustomerInfo() throws PosException {
return new CustomerInfo();
}

public  uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit() throws PosException {
return new ItemAccountDeposit();
}

/**
 * The two-argument deposit form keys the deposit by accountCode, a String. No account lookup
 * happens before construction.
 */
public  uk.co.calvanex.beanstore.deposit.ItemAccountDeposit newItemAccountDeposit( ICurrency value, String accountCode) throws PosException {
return new ItemAccountDeposit( value, accountCode);
}

public  uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit() throws PosException {
return new ItemDepartmentDeposit();
}

/**
 * Deposit and guarantee take the same value, quantity, department and user. The choice of method
 * alone decides which line class results.
 */
public  uk.co.calvanex.beanstore.deposit.ItemDepartmentDeposit newItemDepartmentDeposit( ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException {
return new ItemDepartmentDeposit( value, quantity, department, user);
}

public  uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee() throws PosException {
return new ItemDepartmentGuarantee();
}

public  uk.co.calvanex.beanstore.deposit.ItemDepartmentGuarantee newItemDepartmentGuarantee( ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException {
return new ItemDepartmentGuarantee( value, quantity, department, user);
}

public  uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit() throws PosException {
return new TenderDeposit();
}

/**
 * depositId is the only input. It is not resolved against any stored deposit here.
 */
public  uk.co.calvanex.beanstore.deposit.TenderDeposit newTenderDeposit( String depositId) throws PosException {
return new TenderDeposit( depositId);
}

public  uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit() throws PosException {
return new ItemDeposit();
}

/**
 * Two forms differ by the user and by the description's name: this one passes shortDescription,
 * the next passes depositDescription after the user.
 */
public  uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit( ICurrency value, int quantity, ILevel5 department, String shortDescription) throws PosException {
return new ItemDeposit( value, quantity, department, shortDescription);
}

public  uk.co.calvanex.beanstore.deposit.bottlecan.ItemDeposit newItemDeposit( ICurrency value, int quantity, ILevel5 department, IOperator user, String depositDescription) throws PosException {
return new ItemDeposit( value, quantity, department, user, depositDescription);
}

public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment( ) throws PosException {
return new ItemDepartment();
}

/**
 * The name String sits between quantity and department. The four-argument form below omits it, so
 * callers without a name use that one instead of passing null here.
 */
public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment( ICurrency value, int quantity, String name, ILevel5 department, IOperator user ) throws PosException {
return new ItemDepartment( value, quantity, name, department, user );
}

public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment( ICurrency value, int quantity, ILevel5 department, IOperator user ) throws PosException {
return new ItemDepartment( value, quantity, department, user );
}

/**
 * This form carries both value and unitPrice, with quantity and a double discount between them.
 * For example, a unit price of 2.00, quantity 3 and value 6.00 are passed as given; the factory
 * does not check that they agree.
 */
public uk.co.calvanex.beanstore.deptsale.ItemDepartment newItemDepartment( ICurrency value, ICurrency unitPrice, int quantity, double discount, ILevel5 department, IOperator user ) throws PosException {
return new ItemDepartment( value, unitPrice, quantity, discount, department, user );
}

public  uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine() throws PosException {
return new BankInfoLine();
}

/**
 * Owner name, bank name and sort code are all Strings split by the address object. A caller must
 * keep owner first and sort code last.
 */
public  uk.co.calvanex.beanstore.directdebit.BankInfoLine newBankInfoLine( String ownerName, String bankName, IAddress address, String sortCode) throws PosException {
return new BankInfoLine( ownerName, bankName, address, sortCode);
}

public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract( ) throws PosException {
    return new ItemMobileContract();
}

/**
 * Shares its first five parameters with the value-discount forms and adds msisdn. The sale line is
 * the ITransLineSaleBase that the contract line refers to.
 */
public uk.co.calvanex.beanstore.discount.ItemMobileContract newItemMobileContract( ICurrency amount, ITransLineSaleBase saleLine, IReason reason,  IDiscountCode discountCode, String barcodeId, String msisdn ) throws PosException {
    return new ItemMobileContract( amount, saleLine, reason, discountCode, barcodeId, msisdn );
}

public  uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount() throws PosException {
return new ItemPercentDiscount();
}

/**
 * percent is a float, while the promotion percentage forms further down use a double. Callers
 * feeding one value to both should be aware of the narrower type here.
 */
public  uk.co.calvanex.beanstore.discount.ItemPercentDiscount newItemPercentDiscount( ICurrency amount, ITransLineSaleBase saleLine, IReason reason,  IDiscountCode discountCode, String barcodeId, float percent) throws PosException {
return new ItemPercentDiscount( amount, saleLine, reason, discountCode, barcodeId, percent);
}

public  uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount() throws PosException {
return new ItemValueDiscount();
}

/**
 * The value, post-sale and price-amend discounts all take the same five arguments. The method name
 * alone picks which discount class is built.
 */
public  uk.co.calvanex.beanstore.discount.ItemValueDiscount newItemValueDiscount( ICurrency amount, ITransLineSaleBase saleLine, IReason reason,  IDiscountCode discountCode, String barcodeId) throws PosException {
return new ItemValueDiscount( amount, saleLine, reason, discountCode, barcodeId);
}

public  uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount() throws PosException {
return new PostSaleItemValueDiscount();
}

public  uk.co.calvanex.beanstore.discount.PostSaleItemValueDiscount newPostSaleItemValueDiscount( ICurrency amount, ITransLineSaleBase saleLine, IReason reason,  IDiscountCode discountCode, String barcodeId) throws PosException {
return new PostSaleItemValueDiscount( amount, saleLine, reason, discountCode, barcodeId);
}

public  uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount() throws PosException {
return new PriceAmendItemValueDiscount();
}

/**
 * The same argument list as the other item value discounts, producing the price-amend variant. The
 * sale line passed in is not changed by the factory.
 */
public  uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount newPriceAmendItemValueDiscount( ICurrency amount, ITransLineSaleBase saleLine, IReason reason,  IDiscountCode discountCode, String barcodeId) throws PosException {
return new PriceAmendItemValueDiscount( amount, saleLine, reason, discountCode, barcodeId);
}

public  uk.co.calvanex.beanstore.discountSupport.TransLoyaltyPercentDiscount newTransLoyaltyPercentDiscount() throws PosException {
return new TransLoyaltyPercentDiscount();
}

/**
 * Transaction-level discounts take no sale line, since they apply to the transaction rather than
 * to one item. Otherwise the order matches the item discount forms.
 */
public  uk.co.calvanex.beanstore.discountSupport.TransLoyaltyPercentDiscount newTransLoyaltyPercentDiscount( ICurrency amount, IReason reason,  IDiscountCode discountCode, String barcodeId, float percent) throws PosException {
return new TransLoyaltyPercentDiscount( amount, reason, discountCode, barcodeId, percent);
}

public  uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount() throws PosException {
return new TransPercentDiscount();
}

/**
 * A float percent as in the item percent discount. A value such as 12.5 is passed as given, and no
 * range check keeps it between 0 and 100.
 */
public  uk.co.calvanex.beanstore.discountSupport.TransPercentDiscount newTransPercentDiscount( ICurrency amount, IReason reason,  IDiscountCode discountCode, String barcodeId, float percent) throws PosException {
return new TransPercentDiscount( amount, reason, discountCode, barcodeId, percent);
}

public  uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount() throws PosException {
return new TransValueDiscount();
}

/**
 * The transaction value discount is the item value discount without the sale line. Callers
 * converting one to the other drop only that argument.
 */
public  uk.co.calvanex.beanstore.discountSupport.TransValueDiscount newTransValueDiscount( ICurrency amount, IReason reason,  IDiscountCode discountCode, String barcodeId) throws PosException {
return new TransValueDiscount( amount, reason, discountCode, barcodeId);
}

public uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem() throws PosException {
return new ETopUpItem();
}

/**
 * No value argument is taken, so any price must come from the PLU or from the constructed class.
 * bFractional and bQtyPrompt pass as given.
 */
public  uk.co.calvanex.beanstore.etopup.ETopUpItem newETopUpItem( int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new ETopUpItem( quantity, plu, bFractional, bQtyPrompt);
}

public  uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat() throws PosException {
return new TransactionFloat();
}

/**
 * The operator recorded on the float transaction is passed in. No float amount is taken here.
 */
public  uk.co.calvanex.beanstore.floatEntry.TransactionFloat newTransactionFloat( IOperator operator) throws PosException {
return new TransactionFloat( operator);
}

public  uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign() throws PosException {
return new TenderForeign();
}

/**
 * The first currency argument is the conversion rate, ahead of the value. The six-argument form
 * below puts value before rate, so the two cannot share an argument list.
 */
public  uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign( ICurrency convRate, ICurrency value, IMedia media) throws PosException {
return new TenderForeign( convRate, value, media);
}

/**
 * value, rate and tendered are three currencies distinguished only by position. Two IMedia follow,
 * then bHomeCurrency, which the factory forwards without deriving it from the media.
 */
public  uk.co.calvanex.beanstore.foreignPayment.TenderForeign newTenderForeign( ICurrency value, ICurrency rate, ICurrency tendered, IMedia tenderedMedia, IMedia encodedMedia, boolean bHomeCurrency) throws PosException {
return new TenderForeign( value, rate, tendered, tenderedMedia, encodedMedia, bHomeCurrency);
}

public  uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher() throws PosException {
return new ItemGiftVoucher();
}

/**
 * quantity comes before the voucher definition and its serial number. The five-argument form below
 * inserts a value and a trailing bQtyPrompt.
 */
public  uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher( int quantity, IGiftVoucher giftVoucher, String serialNumber) throws PosException {
return new ItemGiftVoucher( quantity, giftVoucher, serialNumber);
}

public  uk.co.calvanex.beanstore.giftVoucher.ItemGiftVoucher newItemGiftVoucher( int quantity, IGiftVoucher giftVoucher, ICurrency value, String serialNumber, boolean bQtyPrompt) throws PosException {
return new ItemGiftVoucher( quantity, giftVoucher, value, serialNumber, bQtyPrompt);
}

public  uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher() throws PosException {
return new TenderGiftVoucher();
}

/**
 * Starting from change and media, the overloads add a number, then a separate value in front, then
 * oversub, encoded media and a flag. Each longer form keeps change after value where both appear.
 */
public  uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher( ICurrency change, IMedia media) throws PosException {
return new TenderGiftVoucher( change, media);
}

public  uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher( ICurrency change, IMedia media, String number) throws PosException {
return new TenderGiftVoucher( change, media, number);
}

/**
 * Distinguished from the change-media-number form by its types: two currencies then media binds
 * here, while a currency, media and String binds there.
 */
public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher( ICurrency value, ICurrency change, IMedia media ) throws PosException {
return new TenderGiftVoucher( value, change, media );
}

/**
 * oversub is a third currency after value and change, and isVoucherPan is forwarded as given
 * rather than derived from either media object.
 */
public uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher newTenderGiftVoucher( ICurrency value, ICurrency change, ICurrency oversub, IMedia media, IMedia encodedMedia, boolean isVoucherPan ) throws PosException {
return new TenderGiftVoucher( value, change, oversub, media, encodedMedia, isVoucherPan );
}

public  uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard() throws PosException {
return new TenderGiroCard();
}

public  uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard( ICurrency value, IMedia media) throws PosException {
return new TenderGiroCard( value, media);
}

/**
 * The pan is an optional extra over the two-argument form. A caller without a card number uses
 * that form instead of passing null here.
 */
public  uk.co.calvanex.beanstore.giroVend.TenderGiroCard newTenderGiroCard( ICurrency value, IMedia media, String pan) throws PosException {
return new TenderGiroCard( value, media, pan);
}

/**
 * Unlike the other factories, this one returns an interface rather than a concrete class, so
 * callers can reach only the members declared by ICCTenderPayCard.
 */
public ICCTenderPayCard newCCTenderPayCard() throws PosException {
return new CCTenderPayCard();
}

/**
 * pan and creditCard are both Strings in that order, followed by tranDate as an int.
 */
public ICCTenderPayCard newCCTenderPayCard( String pan, String creditCard, int tranDate ) throws PosException {
return new CCTenderPayCard( pan, creditCard, tranDate );
}

/**
 * The single short is a count of card-number digits. It is not checked against any pan length
 * here.
 */
public ICCTenderPayCard newCCTenderPayCard( short cardNumDigits) throws PosException {
return new CCTenderPayCard( cardNumDigits );
}

public  uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment() throws PosException {
return new ItemInvoicePayment();
}

/**
 * Invoice number precedes customer name. Both are Strings, so a swapped pair compiles silently.
 */
public  uk.co.calvanex.beanstore.invoicePayment.ItemInvoicePayment newItemInvoicePayment( ICurrency value, String invoiceNumber, String customerName) throws PosException {
return new ItemInvoicePayment( value, invoiceNumber, customerName);
}

public  uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice() throws PosException {
return new TenderInvoice();
}

/**
 * Four Strings follow the media in a fixed order (account, sort code, cheque, customer), matching
 * no cheque form exactly.
 */
public  uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice( ICurrency value, IMedia media, String accountNumber, String sortCode, String chequeNumber, String customerName) throws PosException {
return new TenderInvoice( value, media, accountNumber, sortCode, chequeNumber, customerName);
}

/**
 * tranDate is a String in this form while the cheque and card forms take an int tranDate, so the
 * caller must supply it already formatted.
 */
public  uk.co.calvanex.beanstore.invoicePayment.TenderInvoice newTenderInvoice( ICurrency changeDue, ICurrency amountDue, IMedia tenderedMedia, IMedia tendMedia, String taxId, String pan, String tranDate, String authorisationCode) throws PosException {
return new TenderInvoice( changeDue, amountDue, tenderedMedia, tendMedia, taxId, pan, tranDate, authorisationCode);
}

public  uk.co.calvanex.beanstore.layaway.TransactionLayaway newTransactionLayaway() throws PosException {
return new TransactionLayaway();
}

public  uk.co.calvanex.beanstore.layaway.TransactionLayawayCancel newTransactionLayawayCancel() throws PosException {
return new TransactionLayawayCancel();
}

public  uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection() throws PosException {
return new TransactionLayawayCollection();
}

/**
 * Layaway collection and payment take the same operator and reason pair, as do several cash-office
 * transactions below.
 */
public  uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection newTransactionLayawayCollection( IOperator operator, IReason reason) throws PosException {
return new TransactionLayawayCollection( operator, reason);
}

public  uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment() throws PosException {
return new TransactionLayawayPayment();
}

public  uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment newTransactionLayawayPayment( IOperator operator, IReason reason) throws PosException {
return new TransactionLayawayPayment( operator, reason);
}

public  uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment() throws PosException {
return new ItemManualPartnerDepartment();
}

public  uk.co.calvanex.beanstore.loyalty.ItemManualPartnerDepartment newItemManualPartnerDepartment( ICurrency value, int quantity, ILevel5 department, IOperator user) throws PosException {
return new ItemManualPartnerDepartment( value, quantity, department, user);
}

public  uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty() throws PosException {
return new TransLineCustomerLoyalty();
}

/**
 * A single String card number. Passing a bare null would match both this and the loyalty-card
 * overload and fail to compile, so a typed null is needed.
 */
public  uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty( String cardNumber ) throws PosException {
return new TransLineCustomerLoyalty( cardNumber
);
}

public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty( ICustomerLoyaltyCard loyaltyCard) throws PosException {
return new TransLineCustomerLoyalty( loyaltyCard);
}

/**
 * The three-argument form adds the transaction parameters and a customer id to the card object.
 * All three pass through unchanged.
 */
public uk.co.calvanex.beanstore.loyalty.TransLineCustomerLoyalty newTransLineCustomerLoyalty( ICustomerLoyaltyCard loyaltyCard, ILoyaltyParams txnParams, String customerId) throws PosException {
return new TransLineCustomerLoyalty( loyaltyCard, txnParams, customerId);
}

public  uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale() throws PosException {
return new TransLineManualLoyaltySale();
}

/**
 * A manual loyalty sale line is made from a value and a reason only, with no card reference
 * supplied here.
 */
public  uk.co.calvanex.beanstore.loyalty.TransLineManualLoyaltySale newTransLineManualLoyaltySale( ICurrency value, IReason reason) throws PosException {
return new TransLineManualLoyaltySale( value, reason);
}

public  uk.co.calvanex.beanstore.loyalty.subsequentloyalty.TransactionLoyaltyPointsOnly newTransactionLoyaltyPointsOnly() throws PosException {
return new TransactionLoyaltyPointsOnly();
}

public  uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange() throws PosException {
return new TransactionMediaExchange();
}

public  uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange newTransactionMediaExchange( IOperator operator, IReason reason) throws PosException {
return new TransactionMediaExchange( operator, reason);
}

public  uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale() throws PosException {
return new TransactionNoSale();
}

/**
 * No-sale and no-sale-without-operator share the operator and reason signature. Despite its name,
 * the second still accepts an operator here.
 */
public  uk.co.calvanex.beanstore.noSale.TransactionNoSale newTransactionNoSale( IOperator operator, IReason reason) throws PosException {
return new TransactionNoSale( operator, reason);
}

public  uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator() throws PosException {
return new TransactionNoSaleNoOperator();
}

public  uk.co.calvanex.beanstore.noSale.TransactionNoSaleNoOperator newTransactionNoSaleNoOperator( IOperator operator, IReason reason) throws PosException {
return new TransactionNoSaleNoOperator( operator, reason);
}

public  uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit() throws PosException {
return new ItemOutfit();
}

/**
 * The second argument, off, is a short passed straight to the constructor.
 */
public  uk.co.calvanex.beanstore.outfits.ItemOutfit newItemOutfit( ISku sku, short off) throws PosException {
return new ItemOutfit( sku, off);
}

public  uk.co.calvanex.beanstore.payplan.TenderPayplan newTenderPayplan() throws PosException {
return new TenderPayplan();
}

public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn() throws PosException {
return new TransactionPettyCashIn();
}

public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn( IOperator operator, IReason reason) throws PosException {
return new TransactionPettyCashIn( operator, reason);
}

/**
 * The vrn form adds a trailing String to operator and reason. Petty cash out below offers the same
 * three shapes.
 */
public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn newTransactionPettyCashIn (IOperator operator, IReason reason, String vrn) throws PosException {
    return new TransactionPettyCashIn( operator, reason, vrn);
}

public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut() throws PosException {
return new TransactionPettyCashOut();
}

public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut( IOperator operator, IReason reason) throws PosException {
return new TransactionPettyCashOut( operator, reason);
}

public uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut newTransactionPettyCashOut( IOperator operator, IReason reason, String vrn) throws PosException {
    return new TransactionPettyCashOut( operator, reason, vrn);
}

public  uk.co.calvanex.beanstore.postVoids.TransactionRefundPostVoid newTransactionRefundPostVoid() throws PosException {
return new TransactionRefundPostVoid();
}

public  uk.co.calvanex.beanstore.postVoids.TransactionSalePostVoid newTransactionSalePostVoid() throws PosException {
return new TransactionSalePostVoid();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle() throws PosException {
return new ItemPromoBundle();
}

/**
 * Promotion forms take the value type by its full name from the promotions server interface
 * package, so no same-named type in this package is picked up for it.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle newItemPromoBundle( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoBundle( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty() throws PosException {
return new ItemPromoLoyalty();
}

/**
 * Three loyalty promotion forms exist: an int promotionId alone, the promotion value with the id,
 * or the value alone. Each keeps discount code, reason and barcode at the end.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty( int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoLoyalty( promotionId, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoLoyalty( promotionValue, promotionId, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoLoyalty newItemPromoLoyalty( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoLoyalty( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown() throws PosException {
return new ItemPromoMarkdown();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown newItemPromoMarkdown( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoMarkdown( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage() throws PosException {
return new ItemPromoPercentage();
}

/**
 * percent is a double here, unlike the float used by the item and transaction percent discounts.
 * The four-argument form below omits it.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, double percent, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoPercentage( promotionValue, percent, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoPercentage newItemPromoPercentage( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoPercentage( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity() throws PosException {
return new ItemPromoQuantity();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoQuantity newItemPromoQuantity( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoQuantity( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction() throws PosException {
return new ItemPromoReduction();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoReduction newItemPromoReduction( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoReduction( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue() throws PosException {
return new ItemPromoValue();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue newItemPromoValue( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new ItemPromoValue( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromotionVoid newItemPromotionVoid() throws PosException {
return new ItemPromotionVoid();
}

/**
 * Transaction-line promotions mirror the item promotion factories one for one, taking the same
 * arguments, so switching between item and transaction scope changes only the method name.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle() throws PosException {
return new TransLinePromoBundle();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoBundle newTransLinePromoBundle( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoBundle( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty() throws PosException {
return new TransLinePromoLoyalty();
}

/**
 * Same three-way choice as the item loyalty promotions: id, value and id, or value alone, each
 * ending in code, reason and barcode.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty( int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoLoyalty( promotionId, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, int promotionId, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoLoyalty( promotionValue, promotionId, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty newTransLinePromoLoyalty( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoLoyalty( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown() throws PosException {
return new TransLinePromoMarkdown();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoMarkdown newTransLinePromoMarkdown( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoMarkdown( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage() throws PosException {
return new TransLinePromoPercentage();
}

/**
 * Same double percent as the item percentage promotion. A 12.5 percent promotion passes 12.5 as
 * given, with no range check.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, double percent, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoPercentage( promotionValue, percent, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoPercentage newTransLinePromoPercentage( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoPercentage( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity() throws PosException {
return new TransLinePromoQuantity();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoQuantity newTransLinePromoQuantity( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoQuantity( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction() throws PosException {
return new TransLinePromoReduction();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoReduction newTransLinePromoReduction( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoReduction( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue() throws PosException {
return new TransLinePromoValue();
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoValue newTransLinePromoValue( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromoValue( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion() throws PosException {
return new TransLinePromotion();
}

/**
 * The general promotion line takes the same four arguments as the specific kinds, so it can be
 * built from the same data when no specific kind applies.
 */
public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotion newTransLinePromotion( uk.co.calvanex.beanstore.promotions.server.iface.IValue promotionValue, IDiscountCode discountCode, IReason reason, String barcodeId) throws PosException {
return new TransLinePromotion( promotionValue, discountCode, reason, barcodeId);
}

public  uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromotionVoid newTransLinePromotionVoid() throws PosException {
return new TransLinePromotionVoid();
}

public  uk.co.calvanex.beanstore.session.TransactionCloseSession newTransactionCloseSession() throws PosException {
return new TransactionCloseSession();
}

public  uk.co.calvanex.beanstore.session.TransactionOpenSession newTransactionOpenSession() throws PosException {
return new TransactionOpenSession();
}

public  uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack() throws PosException {
return new ItemSplitPack();
}

/**
 * unitPrice and units are passed separately. The factory computes no line total from them, so for
 * example 0.50 and 6 do not become 3.00 here.
 */
public  uk.co.calvanex.beanstore.splitPack.ItemSplitPack newItemSplitPack( ICurrency unitPrice, int units, IPlu splitPlu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new ItemSplitPack( unitPrice, units, splitPlu, bFractional, bQtyPrompt);
}

public  uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock() throws PosException {
return new TransLineStock();
}

/**
 * quantity is a double and stockIdx a short. The four-argument form below inserts a reason before
 * the index.
 */
public  uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock( ISku sku, double quantity, short stockIdx) throws PosException {
return new TransLineStock( sku, quantity, stockIdx);
}

public  uk.co.calvanex.beanstore.stock.tranbase.TransLineStock newTransLineStock( ISku sku, double quantity, IReason reason, short stockIdx) throws PosException {
return new TransLineStock( sku, quantity, reason, stockIdx);
}

public uk.co.calvanex.beanstore.stock.tranbase.TransactionBosBase newTransactionBosBase() throws PosException {
return new TransactionBosBase();
}

/**
 * The stock delivery, stock in and stock out transactions have no empty form here. Each needs
 * store, till, operator, an int activeTill and a counterpart (supplier or store) at construction.
 */
public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockDelivery newTransactionStockDelivery( IStore store, ITill till, IOperator operator, int activeTill, ISupplier supplier, String docNumber) throws PosException {
return new TransactionStockDelivery( store, till, operator, activeTill, supplier, docNumber);
}

/**
 * fromStore is the second IStore after the local store. Both are IStore, so swapping them compiles
 * and would reverse the movement.
 */
public  uk.co.calvanex.beanstore.stock.tranbase.TransactionStockIn newTransactionStockIn( IStore store, ITill till, IOperator operator, int activeTill, IStore fromStore) throws PosException {
return new TransactionStockIn( store, till, operator, activeTill, fromStore);
}

/**
 * Like stock in, with the second store naming the destination, so the order of the two IStore
 * arguments again decides the direction.
 */
public uk.co.calvanex.beanstore.stock.tranbase.TransactionStockOut newTransactionStockOut( IStore store, ITill till, IOperator operator, int activeTill, IStore toStore ) throws PosException {
 return new TransactionStockOut( store, till, operator, activeTill, toStore);
}

public  uk.co.calvanex.beanstore.tranbase.CardMandateInfoLine newCardMandateInfoLine() throws PosException {
return new CardMandateInfoLine();
}

public  uk.co.calvanex.beanstore.tranbase.GiftReceiptInfoItem newGiftReceiptInfoItem() throws PosException {
return new GiftReceiptInfoItem();
}

public  uk.co.calvanex.beanstore.tranbase.InfoLine newInfoLine() throws PosException {
return new InfoLine();
}

public  uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack() throws PosException {
return new ItemBuyBack();
}

/**
 * plu, description and grade are all Strings. Here the PLU is a String, not the IPlu object the
 * other item forms use.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemBuyBack newItemBuyBack( String plu, String description, String grade) throws PosException {
return new ItemBuyBack( plu, description, grade);
}

public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown() throws PosException {
return new ItemKnown();
}

/**
 * Of the known-item overloads, the ones starting with an int quantity take no value, and those
 * starting with a currency take one. Extra Strings are named plu, barcodeId, shortDescription or
 * description depending on the form.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( int quantity, ISku sku, String plu, boolean isReferenced ) throws PosException {
return new ItemKnown( quantity, sku, plu, isReferenced );
}

public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( int quantity, ISku sku, boolean isReferenced ) throws PosException {
return new ItemKnown( quantity, sku, isReferenced );
}

/**
 * The alternate id and PLU replace the plain plu String, letting an item be sold under an
 * alternate code while keeping its sku.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( int quantity, ISku sku, ILevel5 alternateId, String alternatePlu, boolean isReferenced ) throws PosException {
return new ItemKnown( quantity, sku, alternateId, alternatePlu, isReferenced );
}

/**
 * The String in this five-argument form is named barcodeId, while the six-argument form below uses
 * the same slot for plu and adds a description. Callers must match the slot's meaning to the
 * overload.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( ICurrency value, int quantity, ISku sku, String barcodeId, boolean isReferenced ) throws PosException {
return new ItemKnown( value, quantity, sku, barcodeId, isReferenced );
}

public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( ICurrency value, int quantity, ISku sku, String plu, boolean isReferenced , String description) throws PosException {
return new ItemKnown( value, quantity, sku, plu, isReferenced , description );
}

public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( ICurrency value, int quantity, ISku sku, boolean isReferenced ) throws PosException {
return new ItemKnown( value, quantity, sku, isReferenced );
}

public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( ICurrency value, int quantity, ISku sku, boolean isReferenced , String shortDescription) throws PosException {
return new ItemKnown( value, quantity, sku, isReferenced , shortDescription);
}

/**
 * Here the value is split into tax-exclusive and tax amounts. For example, 10.00 and 2.00 are
 * forwarded as two values; their sum is not formed here.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemKnown newItemKnown( ICurrency taxExclAmount, ICurrency taxAmount, int quantity, ISku sku, boolean isReferenced ) throws PosException {
return new ItemKnown( taxExclAmount, taxAmount, quantity, sku, isReferenced );
}

public  uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment() throws PosException {
return new ItemPayment();
}

public  uk.co.calvanex.beanstore.tranbase.ItemPayment newItemPayment( ICurrency value, String accountCode) throws PosException {
return new ItemPayment( value, accountCode);
}

public  uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu() throws PosException {
return new ItemPlu();
}

/**
 * PLU item forms vary by leading arguments: value only, a plu String before value, quantity only,
 * or value and amount together. Booleans always trail in fractional then quantity-prompt order.
 */
public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException {
return new ItemPlu( value, quantity, logicalPlu, isFractional, isQuantityPrompt);
}

public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description) throws PosException {
return new ItemPlu( value, quantity, logicalPlu, isFractional, isQuantityPrompt, description);
}

/**
 * With the plu String first, this form binds separately from the value-first form even though the
 * rest of the parameters match.
 */
public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( String plu, ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException {
return new ItemPlu( plu, value, quantity, logicalPlu, isFractional, isQuantityPrompt);
}

public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( String plu, ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description) throws PosException {
return new ItemPlu( plu, value, quantity, logicalPlu, isFractional, isQuantityPrompt, description);
}

public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException {
return new ItemPlu( quantity, logicalPlu, isFractional, isQuantityPrompt);
}

/**
 * Two currencies lead: value, then amount. Both are forwarded, and neither is derived from the
 * other here.
 */
public uk.co.calvanex.beanstore.tranbase.ItemPlu newItemPlu( ICurrency value, ICurrency amount, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt) throws PosException {
return new ItemPlu( value, amount, quantity, logicalPlu, isFractional, isQuantityPrompt);
}

public  uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder() throws PosException {
return new ItemPreOrder();
}

public  uk.co.calvanex.beanstore.tranbase.ItemPreOrder newItemPreOrder( ICurrency value, int quantity, IPlu plu, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new ItemPreOrder( value, quantity, plu, bFractional, bQtyPrompt);
}

public  uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim() throws PosException {
return new ItemStockReclaim();
}

/**
 * The two String arguments are the vehicle registration and the delivery number, in that order.
 * reclaimedUnits is a double, so part units such as 2.5 are forwarded unrounded.
 */
public  uk.co.calvanex.beanstore.tranbase.ItemStockReclaim newItemStockReclaim( String deliveryVehicleRegNumber, String deliveryNumber, double reclaimedUnits) throws PosException {
return new ItemStockReclaim( deliveryVehicleRegNumber, deliveryNumber, reclaimedUnits);
}


public  uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard() throws PosException {
return new ItemValueCard();
}

public  uk.co.calvanex.beanstore.tranbase.ItemValueCard newItemValueCard( ICurrency value, int quantity, ISku sku, boolean bFractional, boolean bQtyPrompt) throws PosException {
return new ItemValueCard( value, quantity, sku, bFractional, bQtyPrompt);
}

public  uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine() throws PosException {
return new LoyaltyRewardSummaryLine();
}

/**
 * awardType, rewardCode and commitType are plain ints passed through. No mapping to named codes
 * takes place here.
 */
public  uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine( int awardType, int rewardCode, int commitType, ICurrency value) throws PosException {
return new LoyaltyRewardSummaryLine( awardType, rewardCode, commitType, value);
}

/**
 * This form is told by its leading currency and boolean. commitType keeps the same int meaning as
 * in the form above.
 */
public  uk.co.calvanex.beanstore.tranbase.LoyaltyRewardSummaryLine newLoyaltyRewardSummaryLine( ICurrency value, boolean isRedemptionTruncated, int commitType, ICurrency pointBalance) throws PosException {
return new LoyaltyRewardSummaryLine( value, isRedemptionTruncated, commitType, pointBalance);
}

public  uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale() throws PosException {
return new NonContractPhoneSale();
}

/**
 * The four phone sale variants take an identical quantity, sku and fractional flag. Choice of
 * method alone selects the class.
 */
public  uk.co.calvanex.beanstore.tranbase.NonContractPhoneSale newNonContractPhoneSale( int quantity, ISku sku, boolean bFractional) throws PosException {
return new NonContractPhoneSale( quantity, sku, bFractional);
}

public  uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale() throws PosException {
return new PhoneContractSale();
}

public  uk.co.calvanex.beanstore.tranbase.PhoneContractSale newPhoneContractSale( int quantity, ISku sku, boolean bFractional) throws PosException {
return new PhoneContractSale( quantity, sku, bFractional);
}

public  uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale() throws PosException {
return new PhoneTariffSale();
}

public  uk.co.calvanex.beanstore.tranbase.PhoneTariffSale newPhoneTariffSale( int quantity, ISku sku, boolean bFractional) throws PosException {
return new PhoneTariffSale( quantity, sku, bFractional);
}

public  uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale() throws PosException {
return new PhoneUpgradeSale();
}

public  uk.co.calvanex.beanstore.tranbase.PhoneUpgradeSale newPhoneUpgradeSale( int quantity, ISku sku, boolean bFractional) throws PosException {
return new PhoneUpgradeSale( quantity, sku, bFractional);
}

public  uk.co.calvanex.beanstore.tranbase.PosAuditInfoLine newPosAuditInfoLine() throws PosException {
return new PosAuditInfoLine();
}

public  uk.co.calvanex.beanstore.tranbase.PosAuditInfoLineUnknown newPosAuditInfoLineUnknown() throws PosException {
return new PosAuditInfoLineUnknown();
}

public  uk.co.calvanex.beanstore.tranbase.ProductInfoLine newProductInfoLine() throws PosException {
return new ProductInfoLine();
}

public  uk.co.calvanex.beanstore.tranbase.SelfScanAdditionalInfoItem newSelfScanAdditionalInfoItem() throws PosException {
return new SelfScanAdditionalInfoItem();
}

public  uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem newSelfScanInfoItem() throws PosException {
return new SelfScanInfoItem();
}

public  uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash() throws PosException {
return new TenderCash();
}

/**
 * The cash tender's optional third String, cashType, is passed unchanged.
 */
public  uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash( ICurrency value, IMedia media) throws PosException {
return new TenderCash( value, media);
}

public  uk.co.calvanex.beanstore.tranbase.TenderCash newTenderCash( ICurrency value, IMedia media, String cashType) throws PosException {
return new TenderCash( value, media, cashType);
}

public  uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange() throws PosException {
return new TenderChange();
}

/**
 * The change tender wraps an existing tender line typed as ITransLineTenderBase, so any tender
 * line implementing it can be passed.
 */
public  uk.co.calvanex.beanstore.tranbase.TenderChange newTenderChange( ITransLineTenderBase changeTenderLine) throws PosException {
return new TenderChange( changeTenderLine);
}

/**
 * No empty form exists for employee or internal charges. The sales person id must be supplied as
 * the first argument.
 */
public uk.co.calvanex.beanstore.tranbase.TenderEmployeeCharge newTenderEmployeeCharge( String salesPersonId, ICurrency value, IMedia media) throws PosException {
return new TenderEmployeeCharge( salesPersonId, value, media );
}

/**
 * Role and category Strings follow the sales person id. All three share a type, so their order
 * must be kept.
 */
public  uk.co.calvanex.beanstore.tranbase.TenderInternalCharge newTenderInternalCharge( String salesPersonId, String role, String category, ICurrency value, IMedia media) throws PosException {
return new TenderInternalCharge( salesPersonId, role, category, value, media);
}

public  uk.co.calvanex.beanstore.tranbase.TenderRounding newTenderRounding() throws PosException {
return new TenderRounding();
}

public  uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard() throws PosException {
return new TenderValueCard();
}

/**
 * Eleven values pass through. expiryDate, serialNo and finalBal are ints while balDue is a String,
 * so the two balance arguments differ in type.
 */
public uk.co.calvanex.beanstore.tranbase.TenderValueCard newTenderValueCard(ICurrency amount, IMedia media, String pan, String description, int expiryDate, String issuerName, String balDue, short tranListNum, String acquirerCode, int serialNo, int finalBal) throws PosException {
return new TenderValueCard(amount, media, pan, description, expiryDate, issuerName, balDue, tranListNum, acquirerCode, serialNo, finalBal );
}

public  uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem() throws PosException {
return new TextInfoItem();
}

public  uk.co.calvanex.beanstore.tranbase.TextInfoItem newTextInfoItem( String text) throws PosException {
return new TextInfoItem( text);
}

public  uk.co.calvanex.beanstore.tranbase.TextInfoItemVoid newTextInfoItemVoid() throws PosException {
return new TextInfoItemVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned() throws PosException {
return new TransLineDiscountApportioned();
}

/**
 * The apportioned discount takes only value, code and reason. Splitting the value across lines is
 * not done by this factory.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineDiscountApportioned newTransLineDiscountApportioned( ICurrency value, IDiscountCode code, IReason reason) throws PosException {
return new TransLineDiscountApportioned( value, code, reason);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid newTransLineDiscountVoid() throws PosException {
return new TransLineDiscountVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash() throws PosException {
return new TransLineGoodwillCash();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash( ICurrency value, IReason reason) throws PosException {
return new TransLineGoodwillCash( value, reason);
}

/**
 * commissionRate is a BigDecimal, forwarded as given with no scaling or rounding here.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineGoodwillCash newTransLineGoodwillCash( ICurrency value, IReason reason, BigDecimal commissionRate) throws PosException {
return new TransLineGoodwillCash( value, reason, commissionRate);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineItemDiscountVoid newTransLineItemDiscountVoid() throws PosException {
return new TransLineItemDiscountVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax() throws PosException {
return new TransLineItemTax();
}

/**
 * effRate is a double and cumAmount a currency. The item tax form always takes cumAmount, whereas
 * the transaction tax has a form without it.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineItemTax newTransLineItemTax( ICurrency amount, ICurrency taxAmount, ITaxRule taxRule, double effRate, ICurrency cumAmount) throws PosException {
return new TransLineItemTax( amount, taxAmount, taxRule, effRate, cumAmount);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineItemTaxesVoid newTransLineItemTaxesVoid() throws PosException {
return new TransLineItemTaxesVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount() throws PosException {
return new TransLineLoyaltyDiscount();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount newTransLineLoyaltyDiscount( ICurrency amount, IDiscountCode discountCode, IReason discountReason) throws PosException {
return new TransLineLoyaltyDiscount( amount, discountCode, discountReason);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned() throws PosException {
return new TransLineLoyaltyDiscountApportioned();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscountApportioned newTransLineLoyaltyDiscountApportioned( ICurrency amount, IDiscountCode discountCode, IReason reason) throws PosException {
return new TransLineLoyaltyDiscountApportioned( amount, discountCode, reason);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints() throws PosException {
return new TransLineLoyaltyPoints();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints( ILevel5 level5) throws PosException {
return new TransLineLoyaltyPoints( level5);
}

/**
 * years, lifetimePoints and txnPoints are ints in that order. A swap among them compiles silently.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints newTransLineLoyaltyPoints( ILevel5 level5, int years, int lifetimePoints, int txnPoints) throws PosException {
return new TransLineLoyaltyPoints( level5, years, lifetimePoints, txnPoints);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid() throws PosException {
return new TransLineMediaVoid();
}

/**
 * Takes the tranbase TransLineTender by its full name, so the object returned by
 * newTransLineTender can be passed straight in to void it.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineMediaVoid newTransLineMediaVoid( uk.co.calvanex.beanstore.tranbase.TransLineTender tenderLine) throws PosException {
return new TransLineMediaVoid( tenderLine);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund() throws PosException {
return new TransLineRefund();
}

/**
 * Refund forms grow from the sale line alone to adding a reason, then either a boolean rescan flag
 * or a BigDecimal commission rate.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund( ITransLineSaleBase saleLine) throws PosException {
return new TransLineRefund( saleLine);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund( ITransLineSaleBase saleLine, IReason reason) throws PosException {
return new TransLineRefund( saleLine, reason);
}

/**
 * A literal null third argument cannot be a boolean, so such a call binds to the commission-rate
 * form below, not this one.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund( ITransLineSaleBase saleLine, IReason reason, boolean bRescanned) throws PosException {
return new TransLineRefund( saleLine, reason, bRescanned);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineRefund newTransLineRefund( ITransLineSaleBase saleLine, IReason reason, BigDecimal commissionRate) throws PosException {
return new TransLineRefund( saleLine, reason, commissionRate);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineRefusedSaleStockMovement newTransLineRefusedSaleStockMovement() throws PosException {
return new TransLineRefusedSaleStockMovement();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSale newTransLineSale() throws PosException {
return new TransLineSale();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining() throws PosException {
return new TransLineSaleDining();
}

/**
 * The dining sale forms start with an int quantity and end with a boolean. The forms further down
 * start with a value and take an int tupleId instead.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( int quantity, ISku sku, String plu, boolean bError) throws PosException {
return new TransLineSaleDining( quantity, sku, plu, bError);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( int quantity, ISku sku, boolean bError) throws PosException {
return new TransLineSaleDining( quantity, sku, bError);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( int quantity, ISku sku, ILevel5 alternateId, String alternatePlu, boolean bError) throws PosException {
return new TransLineSaleDining( quantity, sku, alternateId, alternatePlu, bError);
}

/**
 * Value-first dining forms put tupleId where the quantity-first forms put quantity. Both are ints,
 * so confusing the two compiles.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( ICurrency value, int tupleId, ISku sku, String itemName, boolean bPriceOverr) throws PosException {
return new TransLineSaleDining( value, tupleId, sku, itemName, bPriceOverr);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( ICurrency value, int tupleId, ISku sku, boolean bPriceOverr) throws PosException {
return new TransLineSaleDining( value, tupleId, sku, bPriceOverr);
}

/**
 * extendedPrice and unitPrice are both given, and no check is made that one is a multiple of the
 * other.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDining newTransLineSaleDining( ICurrency extendedPrice, ICurrency unitPrice, int tupleId, ISku sku, boolean bPriceOverr) throws PosException {
return new TransLineSaleDining( extendedPrice, unitPrice, tupleId, sku, bPriceOverr);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu() throws PosException {
return new TransLineSaleDiningPlu();
}

/**
 * The sku parameter is typed IPlu in the dining PLU forms, not ISku as in the dining sale forms.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( String plu, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException {
return new TransLineSaleDiningPlu( plu, unitPrice, tupleId, sku, bPriceOverr, bQuantityOverr);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( String plu, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr, String itemName) throws PosException {
return new TransLineSaleDiningPlu( plu, unitPrice, tupleId, sku, bPriceOverr, bQuantityOverr, itemName);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException {
return new TransLineSaleDiningPlu( tupleId, sku, bPriceOverr, bQuantityOverr);
}

/**
 * extendedPrice leads here. The seven-argument form starting with a plu String instead passes a
 * unit price in the second slot.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( ICurrency extendedPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException {
return new TransLineSaleDiningPlu( extendedPrice, tupleId, sku, bPriceOverr, bQuantityOverr);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( ICurrency extendedPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr, String itemName) throws PosException {
return new TransLineSaleDiningPlu( extendedPrice, tupleId, sku, bPriceOverr, bQuantityOverr, itemName);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineSaleDiningPlu newTransLineSaleDiningPlu( ICurrency extendedPrice, ICurrency unitPrice, int tupleId, IPlu sku, boolean bPriceOverr, boolean bQuantityOverr) throws PosException {
return new TransLineSaleDiningPlu( extendedPrice, unitPrice, tupleId, sku, bPriceOverr, bQuantityOverr);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge() throws PosException {
return new TransLineServiceCharge();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineServiceCharge newTransLineServiceCharge( IPlu sku) throws PosException {
return new TransLineServiceCharge( sku);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax() throws PosException {
return new TransLineTax();
}

/**
 * Transaction tax comes with or without cumAmount. The four-argument form leaves it to the
 * constructed class.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax( ICurrency amount, ICurrency taxAmount, ITaxRule taxRule, double effRate) throws PosException {
return new TransLineTax( amount, taxAmount, taxRule, effRate);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTax newTransLineTax( ICurrency amount, ICurrency taxAmount, ITaxRule taxRule, double effRate, ICurrency cumAmount) throws PosException {
return new TransLineTax( amount, taxAmount, taxRule, effRate, cumAmount);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTaxesVoid newTransLineTaxesVoid() throws PosException {
return new TransLineTaxesVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender() throws PosException {
return new TransLineTender();
}

/**
 * A base tender line from value and media. Subtypes with more detail are built by the other tender
 * factories above.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTender newTransLineTender( ICurrency value, IMedia media) throws PosException {
return new TransLineTender( value, media);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic() throws PosException {
return new TransLineTipPlastic();
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic( ICurrency value, IReason reason) throws PosException {
return new TransLineTipPlastic( value, reason);
}

/**
 * Like the goodwill cash line, the tip can carry an optional BigDecimal commission rate.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTipPlastic newTransLineTipPlastic( ICurrency value, IReason reason, BigDecimal commissionRate ) throws PosException {
return new TransLineTipPlastic( value, reason, commissionRate);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal() throws PosException {
return new TransLineTotal();
}

/**
 * The discount amount comes before the final payment. Both are currencies, so only order separates
 * them.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal( ICurrency discountAmount, ICurrency finalPayment) throws PosException {
return new TransLineTotal( discountAmount, finalPayment);
}

/**
 * Adds the media of the final payment, forwarded without checking it against the value.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTotal newTransLineTotal( ICurrency discountAmount, ICurrency finalPayment, IMedia finalMedia) throws PosException {
return new TransLineTotal( discountAmount, finalPayment, finalMedia);
}

/**
 * Savings total has no empty form, so a value must always be supplied.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTotalSavings newTransLineTotalSavings(ICurrency value) throws PosException {
return new TransLineTotalSavings(value);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax() throws PosException {
return new TransLineTotalTax();
}

/**
 * Tax-exclusive amount precedes the tax amount, matching the order of the split known-item form.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineTotalTax newTransLineTotalTax( ICurrency taxExclAmount, ICurrency taxAmount) throws PosException {
return new TransLineTotalTax( taxExclAmount, taxAmount);
}

public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService() throws PosException {
return new TransLineTxnLineService();
}

/**
 * The line and transaction service forms each take an ISku, unlike the service charge, which takes
 * an IPlu.
 */
public uk.co.calvanex.beanstore.tranbase.TransLineTxnLineService newTransLineTxnLineService( ISku sku) throws PosException {
return new TransLineTxnLineService( sku);
}

public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService() throws PosException {
return new TransLineTxnService();
}

public uk.co.calvanex.beanstore.tranbase.TransLineTxnService newTransLineTxnService( ISku sku) throws PosException {
return new TransLineTxnService( sku);
}

public  uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid() throws PosException {
return new TransLineVoid();
}

/**
 * Takes the tranbase TransLineCommon imported above, so the line being voided is passed as that
 * base type.
 */
public  uk.co.calvanex.beanstore.tranbase.TransLineVoid newTransLineVoid( TransLineCommon voidLine) throws PosException {
return new TransLineVoid( voidLine);
}

public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration() throws PosException {
return new TransactionCalibration();
}

public uk.co.calvanex.beanstore.tranbase.TransactionCalibration newTransactionCalibration( IReason reason) throws PosException {
return new TransactionCalibration( reason);
}

public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut() throws PosException {
return new TransactionChargeTipPaidOut();
}

public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut( IOperator operator, IReason reason) throws PosException {
return new TransactionChargeTipPaidOut( operator, reason);
}

/**
 * The long form adds salesPerson as a String and tipsPayee as a second IOperator. The two operator
 * arguments are told apart only by position.
 */
public uk.co.calvanex.beanstore.tranbase.TransactionChargeTipPaidOut newTransactionChargeTipPaidOut( IOperator operator, IReason reason, String salesPerson, IOperator tipsPayee) throws PosException {
return new TransactionChargeTipPaidOut( operator, reason, salesPerson, tipsPayee);
}

public  uk.co.calvanex.beanstore.tranbase.TransactionCommon newTransactionCommon() throws PosException {
return new TransactionCommon();
}

public uk.co.calvanex.beanstore.tranbase.TransactionForceChangePassword newTransactionForceChangePassword() throws PosException {
return new TransactionForceChangePassword();
}

public uk.co.calvanex.beanstore.tranbase.TransactionForceOpen newTransactionForceOpen() throws PosException {
return new TransactionForceOpen();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionInfo newTransactionInfo() throws PosException {
return new TransactionInfo();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon() throws PosException {
return new TransactionInvalidLogon();
}

/**
 * The attempted logon String is forwarded as given, with no trimming or masking here.
 */
public  uk.co.calvanex.beanstore.tranbase.TransactionInvalidLogon newTransactionInvalidLogon( String logon) throws PosException {
return new TransactionInvalidLogon( logon);
}

public  uk.co.calvanex.beanstore.tranbase.TransactionLabel newTransactionLabel() throws PosException {
return new TransactionLabel();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionLogoff newTransactionLogoff() throws PosException {
return new TransactionLogoff();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionLogoffNoSession newTransactionLogoffNoSession() throws PosException {
return new TransactionLogoffNoSession();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionLogon newTransactionLogon() throws PosException {
return new TransactionLogon();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionLogonNoSession newTransactionLogonNoSession() throws PosException {
return new TransactionLogonNoSession();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionMCClose newTransactionMCClose() throws PosException {
return new TransactionMCClose();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionMCStart newTransactionMCStart() throws PosException {
return new TransactionMCStart();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionRefund newTransactionRefund() throws PosException {
return new TransactionRefund();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionSale newTransactionSale() throws PosException {
return new TransactionSale();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon() throws PosException {
return new TransactionSaleCommon();
}

/**
 * goodsTotal is handed over as given. Later lines are not summed into it by this factory.
 */
public  uk.co.calvanex.beanstore.tranbase.TransactionSaleCommon newTransactionSaleCommon( ICurrency goodsTotal) throws PosException {
return new TransactionSaleCommon( goodsTotal);
}

public  uk.co.calvanex.beanstore.tranbase.TransactionSaleDining newTransactionSaleDining() throws PosException {
return new TransactionSaleDining();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment() throws PosException {
return new TransactionStockAdjustment();
}

/**
 * A reason can be given at construction, or set later on the object from the empty form.
 */
public  uk.co.calvanex.beanstore.tranbase.TransactionStockAdjustment newTransactionStockAdjustment( IReason reason) throws PosException {
return new TransactionStockAdjustment( reason);
}

public  uk.co.calvanex.beanstore.tranbase.TransactionStoreClosed newTransactionStoreClosed() throws PosException {
return new TransactionStoreClosed();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionStoreOpened newTransactionStoreOpened() throws PosException {
return new TransactionStoreOpened();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTillClose newTransactionTillClose() throws PosException {
return new TransactionTillClose();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTillOpen newTransactionTillOpen() throws PosException {
return new TransactionTillOpen();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTillStatusChange newTransactionTillStatusChange() throws PosException {
return new TransactionTillStatusChange();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTimeClockEvent newTransactionTimeClockEvent() throws PosException {
return new TransactionTimeClockEvent();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport() throws PosException {
return new TransactionTipReport();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTipReport newTransactionTipReport( IOperator operator, IReason reason) throws PosException {
return new TransactionTipReport( operator, reason);
}

public  uk.co.calvanex.beanstore.tranbase.TransactionTipReportPostVoid newTransactionTipReportPostVoid() throws PosException {
return new TransactionTipReportPostVoid();
}

public  uk.co.calvanex.beanstore.tranbase.TransactionZRead newTransactionZRead() throws PosException {
return new TransactionZRead();
}

public  uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale() throws PosException {
return new UpgradedTariffSale();
}

/**
 * Same shape as the phone sale forms, yielding the upgraded tariff class.
 */
public  uk.co.calvanex.beanstore.tranbase.UpgradedTariffSale newUpgradedTariffSale( int quantity, ISku sku, boolean bFractional) throws PosException {
return new UpgradedTariffSale( quantity, sku, bFractional);
}

public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown() throws PosException {
return new ItemUnknown();
}

/**
 * Three unknown-item forms: with description, without it, or without it but with brand and style.
 * itemNum and bQtyPrompt keep their relative order in all three.
 */
public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown( ICurrency value, int quantity, ILevel5 department, String description, String itemNum, boolean bQtyPrompt) throws PosException {
return new ItemUnknown( value, quantity, department, description, itemNum, bQtyPrompt);
}

public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown( ICurrency value, int quantity, ILevel5 department, String itemNum, boolean bQtyPrompt) throws PosException {
return new ItemUnknown( value, quantity, department, itemNum, bQtyPrompt);
}

/**
 * brand and style trail the flag. Both are Strings, so their order must be kept.
 */
public uk.co.calvanex.beanstore.unknownitem.ItemUnknown newItemUnknown( ICurrency value, int quantity, ILevel5 department, String itemNum, boolean bQtyPrompt, String brand, String style) throws PosException {
return new ItemUnknown( value, quantity, department, itemNum, bQtyPrompt, brand, style);
}

public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu() throws PosException {
return new VendedItemPlu();
}

/**
 * Vended PLU forms always end with serialNumber. The seven-argument form puts description just
 * before it.
 */
public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu( int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String serialNumber) throws PosException {
return new VendedItemPlu( quantity, logicalPlu, isFractional, isQuantityPrompt, serialNumber);
}

public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu( ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String serialNumber) throws PosException {
return new VendedItemPlu( value, quantity, logicalPlu, isFractional, isQuantityPrompt, serialNumber);
}

public uk.co.calvanex.beanstore.vending.VendedItemPlu newVendedItemPlu( ICurrency value, int quantity, IPlu logicalPlu, boolean isFractional, boolean isQuantityPrompt, String description, String serialNumber) throws PosException {
return new VendedItemPlu( value, quantity, logicalPlu, isFractional, isQuantityPrompt, description, serialNumber);
}

public uk.co.calvanex.beanstore.warranty.ExtendedProductInfoLine newExtendedProductInfoLine() throws PosException {
return new ExtendedProductInfoLine();
}

public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo() throws PosException {
return new WarrantyInfo();
}

/**
 * Warranty overloads grow from purchase date and extension period to adding a department, serial
 * number and product info, plus either an IPlu or an ISku before the department.
 */
public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo( LocalDate purchDate, int extPeriod) throws PosException {
return new WarrantyInfo( purchDate, extPeriod);
}

public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo( LocalDate purchDate, int extPeriod, ILevel5 extendedDepartment, String serialNum,  IExtendedProductInfoLine extendedProductInfo) throws PosException {
return new WarrantyInfo( purchDate, extPeriod, extendedDepartment, serialNum, extendedProductInfo);
}

public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo( LocalDate purchDate, int extPeriod, IPlu extendedPlu, ILevel5 extendedDepartment, String serialNum,  IExtendedProductInfoLine extendedProductInfo) throws PosException {
return new WarrantyInfo( purchDate, extPeriod, extendedPlu, extendedDepartment, serialNum, extendedProductInfo);
}

/**
 * The ISku here and the IPlu in the form above sit in the same slot, so the argument's type picks
 * the overload.
 */
public uk.co.calvanex.beanstore.warranty.WarrantyInfo newWarrantyInfo( LocalDate purchDate, int extPeriod, ISku extendedProduct, ILevel5 extendedDepartment, String serialNum,  IExtendedProductInfoLine extendedProductInfo) throws PosException {
return new WarrantyInfo( purchDate, extPeriod, extendedProduct, extendedDepartment, serialNum, extendedProductInfo);
}

public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured() throws PosException {
return new ItemMeasured();
}

/**
 * weightGrams is a double in grams. For example, 250.5 is passed as 250.5; conversion to other
 * units or rounding is not done here.
 */
public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured( ICurrency value, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException {
return new ItemMeasured( value, tupleId, weightGrams, sku, bSecureWeighement, bError, bIgnorePluQty, bQuantityOverride);
}

/**
 * ppu is a second currency after value. This form and the scale price form below share the same
 * nine parameters.
 */
public uk.co.calvanex.beanstore.weighedItem.ItemMeasured newItemMeasured( ICurrency value, ICurrency ppu, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException {
return new ItemMeasured( value, ppu, tupleId, weightGrams, sku, bSecureWeighement, bError, bIgnorePluQty, bQuantityOverride);
}

public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc() throws PosException {
return new ItemWeighedScalePriceCalc();
}

/**
 * Identical argument list to the nine-argument measured item. Only the returned class differs, so
 * the price source is decided by which method is called.
 */
public uk.co.calvanex.beanstore.weighedItem.ItemWeighedScalePriceCalc newItemWeighedScalePriceCalc( ICurrency value, ICurrency ppu, int tupleId, double weightGrams, IPlu sku, boolean bSecureWeighement, boolean bError, boolean bIgnorePluQty, boolean bQuantityOverride) throws PosException {
return new ItemWeighedScalePriceCalc( value, ppu,  tupleId, weightGrams, sku, bSecureWeighement, bError, bIgnorePluQty, bQuantityOverride);
}

}
