/*
 * Describes a loyalty card record, identified by its card number, with a points balance, int codes
 * for card type and status, a scheme, and issue, operational and expiry dates.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.customer.ICustomer;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;

public interface ICustomerLoyaltyCard extends IData {

	String getLoyaltyCardNumber();

	void setLoyaltyCardNumber(String loyaltyCardNumber);

	/**
	 * Customer, operator, employee number, organization and designation have getters only, so
	 * callers cannot change these links through this interface.
	 */
	ICustomer getCustomer();

	int getLoyaltyPoints();

	void setLoyaltyPoints(int loyaltyPoints);

	boolean getTemporaryCard();

	void setTemporaryCard(boolean temporaryCard);

	int getCardType();

	void setCardType(int cardType);

	int getCardStatus();

	void setCardStatus(int cardStatus);

	ILoyaltyScheme getLoyaltyScheme();

	void setLoyaltyScheme(ILoyaltyScheme loyaltyScheme);

	IOperator getOperator();

	String getEmployeeNumber();

	BigDecimal getOrganization();

	BigDecimal getDesignation();

	LocalDate getIssueDate();

	void setIssueDate(LocalDate issueDate);

	LocalDate getOperationalDate();

	void setOperationalDate(LocalDate operationalDate);
	
	void setExpiryDate(LocalDate expiryDate);
	
	LocalDate getExpiryDate();

}
