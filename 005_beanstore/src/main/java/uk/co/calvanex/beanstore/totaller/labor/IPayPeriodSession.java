/*
 * Keeps pay period labor totals in step with transactions. Add, modify and remove each take one
 * transaction and return an int defined by the implementation. Retotal rebuilds totals for a store
 * and orgu, and retotalForHour does the same for the hour given by a transaction stamp.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;

import uk.co.calvanex.beanstore.totaller.IStore;
import uk.co.calvanex.beanstore.totaller.ITransaction;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface IPayPeriodSession {
    
    public int addTransaction(ITransaction txn) throws Exception;
    
    public int modifyTransaction(ITransaction txn) throws Exception;
    
    public int removeTransaction(ITransaction txn) throws Exception;
    
    public void retotal(BigDecimal orguId, IStore store) throws ParseException, SQLException,
            PosException;

    public void retotalForHour(IStore store, ICalendarWrapper transactionStamp) throws ParseException, SQLException, PosException;
}
