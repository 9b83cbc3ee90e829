/*
 * Warns the operator when coupon discounts look inconsistent, returning 1 to continue or 0 to
 * stop. A first pass checks that the dining item lines among each applied discount's triggers
 * share one seat number, and a second pass flags coupon-type dining lines that received no
 * discount. Each warning is a message box, and a response of 16 ends the interaction with 0 at
 * once.
 */
package uk.co.calvanex.beanstore.hospitality;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.promotions.iface.IPromotion;
import uk.co.calvanex.beanstore.promotions.iface.IPromotionLookup;
import uk.co.calvanex.beanstore.promotions.server.iface.IDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class CheckCouponItems extends PosPPI {

	protected IDiningOrderSupport diningSupport = null;
	protected IPostFactory postFactory;
	protected String action = "SEAT";
	ITransactionSaleDining currentOrder = null;
	
	protected IPromotionsSupportEx m_promotionsSupportEx;

    /** Gains access to pos promotional discounting */
    protected IPromotionLookup          	m_PromotionLookup;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		m_PromotionLookup = (IPromotionLookup) posEngine.getSupportObject("PromotionLookup");
		postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
		diningSupport = (IDiningOrderSupport)posEngine.getSupportObject("DiningOrderSupport");
		m_promotionsSupportEx = (IPromotionsSupportEx)posEngine.getSupportObject("Promotions");
	}

	public int doInteraction(IInput data, ITransaction trans) throws PosException {
		ITransactionSaleDining currentOrder = null;
		ITransactionSale sale = null;
		int retval = 0;
		String seat = "";
		Enumeration lineEnum = null;
		

		Vector discounts = m_promotionsSupportEx.getAppliedDiscounts();
		Enumeration discountEnum = discounts.elements();
		while (discountEnum.hasMoreElements()){
			IDiscount discount = (IDiscount)discountEnum.nextElement();

			Vector triggers = discount.getTriggers();
			// A discount with trigger -1 and an empty item array is skipped before any seat check.
			if (discount.getTrigger() == -1 && discount.getItems().length == 0) continue;

			// CHECK THAT EACH TRIGGER FOR A COUPON ARE SAME SEAT
			lineEnum = ((ITransactionSale)trans).getItemLines(true).elements();
			// Reset for every discount; -1 means no trigger line has been seen yet, so the first
			// matching line only records its seat.
			int seatNumber = -1;

			while (lineEnum.hasMoreElements()){
				Object obj = lineEnum.nextElement();
				if (obj instanceof ITransLineSaleDining){
					// Vector.indexOf compares with equals, so a line matches when the triggers
					// hold an equal Integer for its sale-line index.
					int startIndex = triggers.indexOf(new Integer(((ITransLineSaleBase)obj).getSaleLineIndex()));

					if (startIndex != -1){
						int endIndex = 	triggers.lastIndexOf(new Integer(((ITransLineSaleBase)obj).getSaleLineIndex()));
						int thisSeat = ((ITransLineSaleDining)obj).getSeatNumber();
						// Check if this has a seat same as last seat
						if (thisSeat != seatNumber && seatNumber != -1){
							// Can't do a coupon because this
							// does not contain same seat
							IPromotion promotion = m_PromotionLookup.fetchEqual(discount.getPromotionID());
							DataWrapper amountData = new DataWrapper(promotion.getDescription());
							int res = messageBox.showMessage("CouponDiffSeat", amountData, "WarningTitle", 24);
							if (res == 16){
								return 0;
							}

							// Any other response leaves this discount after one warning and moves
							// on to the next discount.
							break;
						}else{
							seatNumber = thisSeat;
						}

					}
				}
			}
		}
		
		

		lineEnum = ((ITransactionSale)trans).getItemLines(true).elements();

		while (lineEnum.hasMoreElements()){
			Object obj = lineEnum.nextElement();
			if (obj instanceof ITransLineSaleDining){

				long type = ((ITransLineSaleDining) obj).getSku().getProdType().getValidationCodeConstant();
				// Dining lines whose product type validation code constant is 402 must carry at
				// least one discount; a null or empty discount list raises a warning.
				if (type == 402L){
					if (((ITransLineSaleDining) obj).getDiscounts() != null && ((ITransLineSaleDining) obj).getDiscounts().size() != 0){
						// Coupon was triggered
					}else{

						DataWrapper amountData = new DataWrapper(((ITransLineSaleDining) obj).getSku().getFullDescription());
						int res = messageBox.showMessage("CouponNotTriggered", amountData, "WarningTitle", 24);
						if (res == 16){
							return 0;
						}
					}
				}

			}
		}

		// Reached when no warning was shown or every one was answered with something other than
		// 16.
		return 1;
	}

}
