/*
 * Declares a card type data bean, extending IData, keyed by a String type and holding a
 * description, an int owner id and a String owner type.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import uk.co.calvanex.system.iface.IData;

/**
 * interface to the Card Type Bean
 */

public interface ICardType extends IData
{

    public abstract String getType();

    public abstract void setType(String code);

    public abstract String getDescription();

    public abstract void setDescription(String desc);

    public abstract int getOwnerId();

    public abstract void setOwnerId(int ownerId);

    public abstract String getOwnerType();

    public abstract void setOwnerType(String ownerType);
}
