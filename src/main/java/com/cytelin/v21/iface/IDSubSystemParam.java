/*
 * Read-only view of a subsystem parameter: its id, its name and the id of its subsystem.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

/**
 * A named parameter of an application subsystem.
 */
public interface IDSubSystemParam
{
    public BigDecimal getId();

    public String getName();

    public BigDecimal getSubSystemId();
}
