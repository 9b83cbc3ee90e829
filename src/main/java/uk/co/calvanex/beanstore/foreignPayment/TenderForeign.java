/*
 * Holds a foreign-currency tender line. The two constructors use value differently: in one it is
 * the foreign amount, in the other the local amount. No method of this class changes a field after
 * construction.
 */
package uk.co.calvanex.beanstore.foreignPayment;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderForeign extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected ICurrency amountForeign;
    /**
     * No constructor here sets this, so it stays 0.0 within this class; passportNumber likewise
     * stays null.
     */
    protected double exchangeRate;
    protected IMedia localNcuMedia;
    protected boolean ncuOrEuroSupplemental;
    protected ICurrency ncuOrEuroValue;
    protected String passportNumber;

    public TenderForeign()
    {
    }

    /**
     * Here value holds the foreign amount, the local amount goes to the named value localCurrency,
     * and amountForeign stays null.
     */
    public TenderForeign(ICurrency foreignCurrency, ICurrency localCurrency, IMedia media)
    {
        this.value = foreignCurrency;
        setValue("localCurrency", localCurrency);
        this.media = media;
    }

    /**
     * Here amountForeign holds the foreign amount and value the local one. The ncu or euro amount
     * and its media are kept with the supplemental flag exactly as given.
     */
    public TenderForeign(ICurrency amountForeign, ICurrency value, ICurrency ncuOrEuroValue, IMedia foreignMedia, IMedia localNcuMedia, boolean ncuOrEuroSupplemental)
    {
        this.amountForeign = amountForeign;
        this.value = value;
        this.ncuOrEuroValue = ncuOrEuroValue;
        this.media = foreignMedia;
        this.localNcuMedia = localNcuMedia;
        this.ncuOrEuroSupplemental = ncuOrEuroSupplemental;
    }

    public ICurrency getAmountForeign()
    {
        return amountForeign;
    }

    public double getExchangeRate()
    {
        return exchangeRate;
    }

    public IMedia getLocalNcuMedia()
    {
        return localNcuMedia;
    }

    public boolean getNcuOrEuroSupplemental()
    {
        return ncuOrEuroSupplemental;
    }

    public ICurrency getNcuOrEuroValue()
    {
        return ncuOrEuroValue;
    }

    public String getPassportNumber()
    {
        return passportNumber;
    }
}
