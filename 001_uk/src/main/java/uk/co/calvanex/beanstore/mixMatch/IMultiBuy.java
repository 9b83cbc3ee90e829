/*
 * Describes a multi-buy offer with a short id, description, amount, rate, reason and discount
 * code. Its start and finish dates have getters only.
 */
package uk.co.calvanex.beanstore.mixMatch;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;

public interface IMultiBuy extends IData, ICloneable {
	/**
	 * Redeclares clone to return Object, so callers must cast the copy back to IMultiBuy.
	 */
	public Object clone();
	short getId();
	void setId(short value);
	String getDescription();
	void setDescription(String value);
	ICurrency getAmount();
	void setAmount(ICurrency value);
	double getRate();
	void setRate(double value);
	IReason getReason();
	void setReason(IReason value);
	IDiscountCode getDiscountCode();
	void setDiscountCode(IDiscountCode value);
	LocalDate getStartDate();
    LocalDate getFinishDate();

}
