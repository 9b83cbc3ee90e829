/*
 * Runs the SQL that turns a loyalty card number into a card id or a scheme code, either from the
 * card's own row or, through fetchSchemeCodeFromCardRange, from the card-number range the number
 * falls in. The simple lookups hand a column expression to the inherited fetchCommon. The
 * statement-building methods splice the card number into SQL text after doubling its single
 * quotes. The range query instead binds the number as a parameter and gives the statement back to
 * the context connection when done.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Concrete lookup class for loyalty cards.
 * Responsible for issuing the data base commands and interpreting the
 * resulting ResultSet
 */
public class LoyaltyCardLookup extends BaseLoyaltyCardLookup {

	/**
	 * SQL function name spliced into the range query to cut out the card number's prefix; that
	 * query is built with this name.
	 */
	private static String ORACLE_SUBSTRING = "substr" ;
	private static String SQLSERVER_SUBSTRING = "substring" ;
	
	public LoyaltyCardLookup(Context context) {
		super(context);
	}

	public String fetchCardIdByCardNumber(String loyaltyCardNumber) throws SQLException {
		return fetchCommon(loyaltyCardNumber, "c.LOYC_ID") ;
	}
	
	public String fetchSchemeCodeByCardNumber(String loyaltyCardNumber) throws SQLException {
		return fetchCommon(loyaltyCardNumber, "s.LOYS_CODE") ;
	}
	
	public String fetchSchemeCodeFromCardRange(String loyaltyCardNumber) throws SQLException {
		// For each CARD_RANGE row the inner select cuts the first CCCR_RANGE_LENGTH characters of
		// the card number and keeps the row when that prefix lies between the lower and upper
		// bounds. Ordering by length descending puts the most specific range first, so if ranges
		// of length 4 and 6 both match, the length-6 range's scheme code is returned.
		String sql = "select s.LOYS_CODE, L, U, LEN, S from (" + 
			"select r.CCCR_LOWER_RANGE L, " + 
			"                 r.CCCR_UPPER_RANGE U, " + ORACLE_SUBSTRING + "(?, 1, cast(r.CCCR_RANGE_LENGTH as int)) C, " + 
			"                 r.CCCR_RANGE_LENGTH LEN, " + 
			"                 r.LOYS_ID S " + 
			"      from CARD_RANGE r) x, " + 
			"   LOYALTY_SCHEME s " + 
			"where x.L <= x.C and " + 
			"     x.C <= x.U and " + 
			"    s.LOYS_ID=x.S " + 
			"order by LEN desc" ;
		
		PreparedStatement ps = getContext().getConnection().prepareStatement(sql) ;
		try {
			ps.setString(1, loyaltyCardNumber) ;
			ResultSet rs = ps.executeQuery() ;
			
			String result = null ;
			// Only the first row is read; with no matching range the result stays null.
			if (rs.next())
				result = rs.getString(1) ;
			
			if (rs != null)
				rs.close() ;
			
			return result ;
		}
		finally {
			// Runs in finally so the statement goes back to the connection even when the query
			// throws.
			getContext().getConnection().releaseStatement(ps) ;
		}
	}

	// Doubles single quotes so the card number cannot end the SQL literal
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Joins the card to its scheme, so col may name columns of either table through the aliases c
	 * and s, as the fetch methods above pass them.
	 */
	protected String sqlStatement(String loyaltyCardNumber, String col) {
		return "SELECT " + col
			+ " FROM LOYALTY_CARD c, LOYALTY_SCHEME s WHERE c.LOYS_ID=s.LOYS_ID and c.LOYC_CARD_NO = '"
			+ quote(loyaltyCardNumber) + "'";
	}
	
	protected String cardIdByCardNumberSelectStatement(String loyaltyCardNumber) {
		return "SELECT LOYC_ID FROM LOYALTY_CARD WHERE LOYC_CARD_NO = '"
		+ quote(loyaltyCardNumber) + "'";
	}
	
	protected String schemeIdByCardNumberSelectStatement(String loyaltyCardNumber) {
		return "SELECT LOYS_ID FROM LOYALTY_CARD WHERE LOYC_CARD_NO = '"
		+ quote(loyaltyCardNumber) + "'";
	}
	
	protected String orguIdByCardNumberSelectStatement(String loyaltyCardNumber) {
		return "SELECT ORGU_ID FROM LOYALTY_CARD WHERE LOYC_CARD_NO = '"
		+ quote(loyaltyCardNumber) + "'";
	}	
}
