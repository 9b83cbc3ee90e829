/*
 * Defines a reason bean keyed by an IReasonType and a reason code string, the two values that
 * IReasonLookup.fetchEqual takes. It also links an IDiscountType and carries boolean flags, an int
 * group and three float discount percentages.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public abstract interface IReason extends IData {
	
	abstract public IReasonType getReasonType();
	abstract public void setReasonType(IReasonType reasonType);
	abstract public IDiscountType getDiscountType();
	abstract public void setDiscountType(IDiscountType discountType);
	abstract public String getReasonCode();
	abstract public void setReasonCode(String reasonCode);
	abstract public String getDescription();
	abstract public void setDescription(String description);
	abstract public boolean getReasonSign();
	abstract public void setReasonSign(boolean reasonSign);
	abstract public boolean getEmployeeIdRequired();
	abstract public void setEmployeeIdRequired(boolean employeeIdRequired);
	abstract public boolean getReferenceRequired();
	abstract public void setReferenceRequired(boolean referenceRequired);
	/**
	 * These percentages are float, so a value such as 12.5 is held exactly but 0.1 is not;
	 * IReasonAction holds its extra percent as a BigDecimal instead.
	 */
	abstract public float getMaximumDiscountPercentage();
	abstract public void setMaximumDiscountPercentage(float maximumDiscountPercentage);
	abstract public float getMinimumDiscountPercentage();
	abstract public void setMinimumDiscountPercentage(float minimumDiscountPercentage);
	abstract public float getDefaultDiscountPercentage();
	abstract public void setDefaultDiscountPercentage(float defaultDiscountPercentage);
	abstract public int getReasonGroup();
	abstract public void setReasonGroup(int reasonGroup);
	abstract public void setExtraDataRequired(boolean extraDataRequired);
	abstract public boolean getExtraDataRequired();
	/**
	 * These boolean getters use the get prefix, as in getIsResellable, so bean introspection sees
	 * properties named isResellable and isSystem.
	 */
	abstract public boolean getIsResellable();
	abstract public void setIsResellable(boolean isResellable);
	abstract public boolean getIsSystem();
	abstract public void setIsSystem(boolean isSystem);
	
}
