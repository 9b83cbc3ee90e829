package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.system.iface.IData;

public interface ICustomerType extends IData {

	/**
	 * setCustomerType takes String codes such as these. Nothing here limits it to "R" and "B".
	 */
	public String RETAIL = "R";
	public String BUSINESS = "B";

    // Getter and Setter methods for 'CustomerType' field
	public String getCustomerType();
	public void setCustomerType(String iD);

    // Getter and Setter methods for 'Description' field
	public String getDescription();
	public void setDescription(String description);

}
