/*
 * Reads the cheque guarantee card from the keyboard and judges its expiry. getChequeCardDetails
 * prompts twice in a fixed order and wraps the two trimmed answers in an immutable anonymous
 * IChequeCardDetails. checkValidDate compares the MMYY expiry with the current month by counting
 * months.
 */
package uk.co.calvanex.beanstore.cheque;

import java.util.Calendar;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.iface.IInput;

/**
 * Asks the cashier for the cheque guarantee card ("GetChequeCardDetails"): its number, then
 * its expiry date as MMYY (Esc gives up the tender). A card is valid to the end of its month.
 */
public class GetChequeCardDetails extends PosSupport implements IGetChequeCardDetails
{
    public IChequeCardDetails getChequeCardDetails() throws PosException
    {
        // If the first prompt is abandoned, the exception leaves before the expiry is asked for.
        final String number = ask("EnterChequeCard");
        final String expiry = ask("EnterChequeCardExpiry");
        return new IChequeCardDetails()
        {
            public String getCardNumber() { return number; }
            public String getExpiryDate() { return expiry; }
        };
    }

    private String ask(String prompt) throws PosException
    {
        IInput in = posEngine.getInput(prompt, "Keyboard", "%q", false, null);
        // Only input ending with the keyboard Enter key is accepted. Any other source, such as
        // Esc, throws PosUserAbort to the caller.
        if (!in.sourceName().equals("Keyboard.Enter"))
            throw new PosUserAbort();
        return in.stringValue().trim();
    }

    public boolean checkValidDate(IChequeCardDetails details)
    {
        String e = details == null ? null : details.getExpiryDate();
        if (e == null || !e.matches("(0[1-9]|1[0-2])[0-9]{2}"))
            return false;
        Calendar now = Calendar.getInstance();
        // Years are counted as 20YY. Expiry "0325" gives 2025*12+3 = 24303. In month 3 of that
        // year, the current count is 2025*12+2+1 (Calendar.MONTH starts at 0), which is equal, so
        // the card still passes; a month later it fails.
        int expires = (2000 + Integer.parseInt(e.substring(2))) * 12 + Integer.parseInt(e.substring(0, 2));
        return expires >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }
}
