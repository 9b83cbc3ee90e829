/*
 * The two constants give the tender type values the type getter is expected to return.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * addTender: the tender type (CASH or CARD) and the amount.
 */
public interface ITenderData
{
    public static final String CASH = "CASH";

    public static final String CARD = "CARD";

    public String getTenderType();

    public Double getAmount();
}
