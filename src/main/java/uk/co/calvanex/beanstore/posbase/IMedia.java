/*
 * Declares a tender media's identity, display text, currency and amount limits, plus conversions
 * between its amounts and euro or the local currency.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.system.iface.IData;

/**
 * A tender media as the till uses it: type and number (the media key) and mnemonic.
 */
public interface IMedia extends IData
{
    /**
     * Type and number together identify a media; Media bases its equals and hashCode on them.
     */
    public short getMediaType();

    public short getMediaNumber();

    public String getMnemonic();

    public boolean isAlwaysEuro();

    public IMediaInfo getMediaInfo();

    public String getDescription();

    public ICurrencyInfo getCurrencyInfo();

    public boolean getCanBeRefunded();

    /** The smallest amount the media tenders (cash rounding). */
    public ICurrency getMinimumAcceptableUnit();

    /**
     * GetAmount.validateAmount checks the size of a keyed amount against this.
     */
    public ICurrency getMinimumTender();

    /** Floor limits of card media: above them a card is authorised (on line / off line). */
    public ICurrency getValueFloor();

    public ICurrency getValueFloorOffLine();

    /** An amount of another currency as this (local) media's currency. */
    public ICurrency castToLocalMedia(ICurrency value);

    public ICurrency convertToEuroMedia(ICurrency value, int rounding);

    public ICurrency convertFromEuroMedia(ICurrency value, int rounding);
}
