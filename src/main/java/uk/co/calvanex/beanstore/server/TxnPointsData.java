/*
 * Records loyalty points for a transaction as int bonus, earn and promotion counts, against a
 * level-5 node given by id, company code and two int type codes, in the company, store, till and
 * transaction key.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A TXN_POINTS row as posted from the till (the post classes fill it in flatten).
 */
public class TxnPointsData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public int bonusPoints;
    public String companyCode;
    public int earnPoints;
    public String level5Level5ID;
    public String level5LevelCompanyCode;
    public int level5PrgtType;
    public int level5StructureType;
    public int promotionPoints;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "TxnPoints";
    }
}
