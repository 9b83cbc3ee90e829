/*
 * Each setter stores one criterion and then rebuilds the whole five-slot parameter array in a
 * fixed order. The query therefore always sees every field, with null for any not yet set,
 * whatever order the setters are called in. Setting storeCode and then staffId gives storeCode,
 * staffId and three nulls.
 */
package uk.co.calvanex.beanstore.transactionsearch;

import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.LocalDate;

/**
 * What a transaction search looks for: store, staff member, transaction type and a range
 * of trading dates. It is the query (number 1) of the TransactionSearchLookup, its
 * parameters in that order.
 */
public class TransactionSearchCriteria extends QQuery
{
    private String storeCode;
    private String staffId;
    private String transactionType;
    private LocalDate dateRangeFrom;
    private LocalDate dateRangeTo;

    public TransactionSearchCriteria()
    {
        // Starts as query 1 with five null parameters, matching the slots that params fills.
        super(1, new Object[5]);
    }

    public void setStoreCode(String storeCode)
    {
        this.storeCode = storeCode;
        params();
    }

    public void setStaffId(String staffId)
    {
        this.staffId = staffId;
        params();
    }

    public void setTransactionType(String transactionType)
    {
        this.transactionType = transactionType;
        params();
    }

    public void setDateRangeFrom(LocalDate from)
    {
        this.dateRangeFrom = from;
        params();
    }

    public void setDateRangeTo(LocalDate to)
    {
        this.dateRangeTo = to;
        params();
    }

    private void params()
    {
        // These positions must stay in step with the query's parameters, since reordering them
        // changes what each slot filters on.
        setParameters(new Object[] {storeCode, staffId, transactionType, dateRangeFrom, dateRangeTo});
    }
}
