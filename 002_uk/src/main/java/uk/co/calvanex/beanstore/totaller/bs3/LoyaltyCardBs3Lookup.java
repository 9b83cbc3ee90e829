/*
 * Gives the BS3 build of the loyalty-card lookup, extending BaseLoyaltyCardLookup with overrides
 * that do no database work at all. Every method shown returns the card number it receives. The
 * card id, both scheme codes and each of the three select-statement strings are therefore just
 * that number: a caller passing "1234" gets "1234" back from all of them.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import uk.co.calvanex.beanstore.totaller.BaseLoyaltyCardLookup;
import uk.co.calvanex.beanstore.totaller.Context;

public class LoyaltyCardBs3Lookup extends BaseLoyaltyCardLookup {

    public LoyaltyCardBs3Lookup( Context context ) {
        super(context);
    }
    
    // The card number itself serves as the card id
    public String fetchCardIdByCardNumber( String cardNumber ) throws java.sql.SQLException {
        return cardNumber;
    }

    protected String sqlStatement( String cardNumber, String col ) {
        return cardNumber;
    }
    public String fetchSchemeCodeByCardNumber( String cardNumber ) throws java.sql.SQLException {
        return cardNumber;
    }
    public String fetchSchemeCodeFromCardRange( String cardNumber ) throws java.sql.SQLException {
        return cardNumber;
    }
    
    public String cardIdByCardNumberSelectStatement( String cardNumber ) {
        return cardNumber;
    }

    public String orguIdByCardNumberSelectStatement( String cardNumber ) {
        return cardNumber;
    }
    
    public String schemeIdByCardNumberSelectStatement( String cardNumber ) {
        return cardNumber;
    }
}
