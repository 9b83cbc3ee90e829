/*
 * Data record for one member of a key layout. It holds a BigDecimal id, a button number, top and
 * bottom labels, up and down image names, an action type and free-form member data.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

public interface IKeyMember extends IData {

	public BigDecimal getId();
	public void setId(BigDecimal pId);

	public int getButton();
	public void setButton(int pButton);

	public String getTopLabel();
	public void setTopLabel(String pTopLabel);

	public String getBottomLabel();
	public void setBottomLabel(String pBottomLabel);
	
	public String getImageUp();
	public void setImageUp(String pImageUp);
	
	public String getImageDown();
	public void setImageDown(String pImageDown);
	
	/**
	 * The action type is an IValidationCode object rather than a plain code, so setting it needs a
	 * full validation-code record.
	 */
	public IValidationCode getActionType();
	public void setActionType(IValidationCode iValidationCode);
	
	/**
	 * The member data is an untyped String whose meaning is left to whatever handles the action
	 * type.
	 */
	public String getMemberData();
	public void setMemberData(String pMemberData);
	
}
