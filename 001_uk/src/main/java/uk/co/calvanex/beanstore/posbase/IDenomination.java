/*
 * Data record of a cash denomination indexed by a BigDecimal. It holds the denomination's value as
 * ICurrency, a name, a coin flag and a declare type.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IDenomination extends IData {

    java.math.BigDecimal getIndex();

    void setIndex(java.math.BigDecimal _index);

    ICurrency getDenominationValue();

    void setDenominationValue(ICurrency _denominationValue);

    String getDenominationName();

    void setDenominationName(String _denominationName);

    boolean getCoin();

    void setCoin(boolean _coin);

    /**
     * The declare type is a BigDecimal, and this interface gives no constants for its allowed
     * values.
     */
    java.math.BigDecimal getDeclareType();

    void setDeclareType(java.math.BigDecimal _declareType);

}
