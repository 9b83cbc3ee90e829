/*
 * Each column has a getter and a matching setter, so a total can be built or changed field by
 * field. The card is referred to by a BigDecimal, the same type as IDLoyaltyCard.getId(). Points
 * and transactions are plain ints, while spend and currency are BigDecimal.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalDate;

/**
 * The spend, points and transactions of one loyalty card in one earning period
 * (LOYALTY_CARD_TOT).
 */
public interface IDLoyaltyCardTotal
{
    public BigDecimal getId();

    public void setId(BigDecimal id);

    public BigDecimal getLoyaltyCard();

    public void setLoyaltyCard(BigDecimal loyaltyCard);

    public LocalDate getStartDate();

    public void setStartDate(LocalDate startDate);

    public LocalDate getEndDate();

    public void setEndDate(LocalDate endDate);

    public int getPoints();

    public void setPoints(int points);

    public BigDecimal getSpend();

    public void setSpend(BigDecimal spend);

    public int getTransactions();

    public void setTransactions(int transactions);

    public BigDecimal getCurrency();

    public void setCurrency(BigDecimal currency);
}
