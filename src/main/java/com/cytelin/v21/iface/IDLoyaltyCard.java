/*
 * A read-only view of a card record; the scheme and the holder are given as numbers.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

/**
 * A loyalty card (LOYALTY_CARD): its number, scheme and holder.
 */
public interface IDLoyaltyCard
{
    public BigDecimal getId();

    public String getCardNo();

    public BigDecimal getLoyaltyScheme();

    public BigDecimal getPerson();
}
