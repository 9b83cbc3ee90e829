/*
 * Resolves a loyalty card number to its card id, scheme code, scheme id or Orgu id, each returned
 * as a String. One scheme code lookup works from a card range instead of the card itself.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ILoyaltyCardLookup  extends IContextComponent {

	public String fetchCardIdByCardNumber(String pCardNumber) throws SQLException;
	public String fetchSchemeCodeByCardNumber(String pCardNumber) throws SQLException; 
	public String fetchSchemeCodeFromCardRange(String cardNumber) throws SQLException; 
	public String fetchOrguIdByCardNumber(String cardNumber) throws SQLException;
	public String fetchSchemeIdByCardNumber(String pCardNumber) throws SQLException;
}
