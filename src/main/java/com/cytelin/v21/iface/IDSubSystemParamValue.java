/*
 * Read-only view of a parameter value: the parameter it belongs to, and its text.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

/**
 * The value of an application subsystem parameter.
 */
public interface IDSubSystemParamValue
{
    public BigDecimal getSubSystemParameter();

    public String getValue();
}
