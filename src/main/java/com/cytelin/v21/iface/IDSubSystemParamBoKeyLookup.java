/*
 * Lists the parameters of one subsystem, keyed by the same kind of id that
 * IDSubSystemParam.getSubSystemId returns; failures come back as VException.
 */
package com.cytelin.v21.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Finds IDSubSystemParam records by their business key.
 */
public interface IDSubSystemParamBoKeyLookup extends ISupport
{
    public IDSubSystemParam[] fetchBySubSystemId(BigDecimal subSystemId) throws VException;
}
