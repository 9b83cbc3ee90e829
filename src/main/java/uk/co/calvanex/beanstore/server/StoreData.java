/*
 * Maps a store code within a company code to a BigDecimal id, under the name Store.
 */
package uk.co.calvanex.beanstore.server;

import java.math.BigDecimal;


/**
 * A STORE row as posted from the till (the post classes fill it in flatten).
 */
public class StoreData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public BigDecimal id;
    public String storeCode;

    public String serverClass()
    {
        return "Store";
    }
}
