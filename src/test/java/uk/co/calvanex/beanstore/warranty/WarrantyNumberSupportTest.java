/*
 * Checks WarrantyNumberSupport's Luhn check digit against the test's own Luhn check, then builds a
 * warranty number from mocked engine data and checks its length, its store and transaction digits
 * and its validity.
 */
package uk.co.calvanex.beanstore.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.system.engine.AppData;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The warranty number (J34): the last four digits of the store, the seconds, the last three
 * digits of the transaction, and a check digit that makes the whole a valid Luhn number.
 */
public class WarrantyNumberSupportTest
{
    /** The Luhn check, counted from the right. */
    private static boolean luhn(String n)
    {
        // Example: "0001123454" read from the right is 4, 5→1, 4, 3→6, 2, 1→2, 1, 0, 0, 0. The sum
        // is 20, so it is valid.
        int sum = 0;
        for (int i = 0; i < n.length(); i++)
        {
            int d = n.charAt(n.length() - 1 - i) - '0';
            // Every second digit from the right is doubled; a result over 9 has 9 taken off, which
            // equals the sum of its two digits.
            if (i % 2 == 1)
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    @Test
    public void checkDigitAndNumber() throws Exception
    {
        WarrantyNumberSupport support = new WarrantyNumberSupport();
        // All zeros and all nines are included as the edge cases of the digit sums.
        String[] numbers = {"000112345", "123456789", "999999999", "000000000", "000105007"};
        for (int i = 0; i < numbers.length; i++)
            assertTrue(numbers[i], luhn(numbers[i] + support.getLuhn(numbers[i])));
        assertEquals(4, support.getLuhn("000112345"));
        // With 5 in place of 4, the digits other than the check digit sum to 1+5+6+2+2+1 = 17, so
        // the check digit must be 3 to reach 20.
        assertEquals(3, support.getLuhn("000112355"));     // one digit keyed wrong: another check digit

        final AppData appData = new AppData();
        // The store proxy answers only getStoreCode and the engine proxy only getAppData; every
        // other call returns null. The store code "12" shows up padded as "0012" and transaction
        // 12345 as its last three digits, "345".
        appData.setValue("store", Proxy.newProxyInstance(IStore.class.getClassLoader(), new Class[] {IStore.class},
            (p, m, a) -> m.getName().equals("getStoreCode") ? "12" : null));
        appData.setValue("transactionNumber", Integer.valueOf(12345));
        support.initialize((IPosEngine)Proxy.newProxyInstance(IPosEngine.class.getClassLoader(), new Class[] {IPosEngine.class},
            (p, m, a) -> m.getName().equals("getAppData") ? appData : null));
        String number = support.getWarrantyNumber();
        assertEquals(10, number.length());
        assertEquals("0012", number.substring(0, 4));
        assertEquals("345", number.substring(6, 9));
        assertTrue(number, luhn(number));
    }
}
