/*
 * Defines a reason action bean that links an IReason to an IValidationCode action, with a
 * BigDecimal id and a BigDecimal extra percent.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public abstract interface IReasonAction extends IData {
	
	abstract public IReason getReason();
	abstract public void setReason(IReason reason);
	abstract public BigDecimal getId();
	abstract public void setId(BigDecimal id);
	/**
	 * Compare with compareTo, because BigDecimal equals treats 5 and 5.0 as unequal.
	 */
	abstract public BigDecimal getExtraPercent();
	abstract public void setExtraPercent(BigDecimal extraPercent);
	abstract public IValidationCode getAction();
	abstract public void setAction(IValidationCode aAction);
}
