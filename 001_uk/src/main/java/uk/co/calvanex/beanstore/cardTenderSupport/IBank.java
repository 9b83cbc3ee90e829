/*
 * Declares a bank data bean, extending IData, holding a BigDecimal id, a String code and a String
 * name as get/set pairs.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * interface to the Bank Bean
 */

public interface IBank extends IData
{
    public abstract BigDecimal getId();

    public abstract void setId(BigDecimal id);

    public abstract String getCode();

    public abstract void setCode(String code);

    public abstract String getName();

    public abstract void setName(String name);
}
