/*
 * Fetches the values of one subsystem parameter, keyed the same way as
 * IDSubSystemParamValue.getSubSystemParameter; query failures come back as VException.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Finds IDSubSystemParamValue records by their business key.
 */
public interface IDSubSystemParamValueBoKeyLookup extends ISupport
{
    public IDSubSystemParamValue[] fetchBySubSystemParameter(BigDecimal subSystemParameter) throws VException;
}
