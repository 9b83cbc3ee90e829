/*
 * Read-only view of an organisation unit: its code and default currency.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

/**
 * An organisation unit (ORG_UNIT): a company, region or store, by code.
 */
public interface IDOrgUnit
{
    public String getCode();

    public BigDecimal getDefaultCurrency();
}
