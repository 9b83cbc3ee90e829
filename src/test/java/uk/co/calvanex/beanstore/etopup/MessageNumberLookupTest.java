/*
 * Seeds the corporate database with a card range for acquirer 5, two of its terminals and a
 * merchant link, then checks the lookup. Message numbers are found by terminal and card and can be
 * advanced. The merchant number comes from the link. A card outside every range, or an unknown
 * terminal, gives null.
 */
package uk.co.calvanex.beanstore.etopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;

import org.junit.Test;

import uk.co.calvanex.beanstore.tp.status.ToolsDb;

public class MessageNumberLookupTest
{
    @Test
    public void readsAndAdvancesTheTerminalsMessageNumber() throws Exception
    {
        // 6012345678901234 falls inside acquirer 5's range; 4012345678901234 does not.
        Connection c = ToolsDb.corporate(
            "INSERT INTO CARD_RANGE (ACQU_ID, CCCR_LOWER_RANGE, CCCR_UPPER_RANGE) VALUES (5, '6000000000000000', '6999999999999999')",
            "INSERT INTO ACQUIRER_TERMINAL (ACQT_ID, ACQT_TERMINAL_ID, ACQT_MESSAGE_NO) VALUES (5, 'T100', 41), (5, 'T200', 7)",
            "INSERT INTO ORGU_ACQUIRER_LINK (ORGU_ID, ACQU_ID, OUAL_MERCHANT_NO) VALUES (101, 5, 'M-0001')");
        MessageNumberLookup lookup = new MessageNumberLookup();
        try
        {
            assertEquals("41", lookup.getMessageNumber("T100", "6012345678901234"));
            assertEquals("M-0001", lookup.getMerchantNumber());
            // Returns the count of rows updated: one, for terminal T100; T200 keeps 7.
            assertEquals(1, lookup.setMessageNumber("T100", 42));
            assertEquals("42", lookup.getMessageNumber("T100", "6012345678901234"));
            assertEquals("7", lookup.getMessageNumber("T200", "6012345678901234"));
            assertNull("a card of no acquirer", lookup.getMessageNumber("T100", "4012345678901234"));
            assertNull(lookup.getMessageNumber("T999", "6012345678901234"));
        }
        finally
        {
            // The connection holds the seeded database, so it stays open until the assertions are
            // done.
            c.close();
        }
    }
}
