/*
 * Read-only view of a subsystem: its numeric id and type code.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

/**
 * An application subsystem (POS, ...) whose parameters are kept in the database.
 */
public interface IDSubSystem
{
    public BigDecimal getId();

    public String getTypeCode();
}
