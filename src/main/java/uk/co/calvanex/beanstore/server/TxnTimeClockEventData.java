/*
 * Carries one employee time clock event as public fields: who (employee number, role), when (event
 * date and time, trading date), where (company, store, till, transaction number, sequence) and the
 * event and modify type codes. serverClass names the server-side class that takes the row.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;


/**
 * A TXN_TIME_CLOCK_EVENT row as posted from the till (the post classes fill it in flatten).
 */
public class TxnTimeClockEventData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String bulk;
    public String companyCode;
    public String employeeNo;
    public int eventConstant;
    public LocalDate eventDate;
    public LocalTime eventTime;
    public String roleCode;
    public BigDecimal scheduleId;
    public int sequence;
    public String storeCode;
    public String tillNumber;
    public int timeClockModifyType;
    public LocalDate tradingDate;
    public int transactionNumber;

    public String serverClass()
    {
        return "TxnTimeClockEvent";
    }
}
