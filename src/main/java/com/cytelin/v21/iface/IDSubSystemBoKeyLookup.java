/*
 * Finds subsystems by their type code; the result is an array, so one type code may match several
 * or none.
 */
package com.cytelin.v21.iface;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Finds IDSubSystem records by their business key.
 */
public interface IDSubSystemBoKeyLookup extends ISupport
{
    public IDSubSystem[] fetchByTypeCode(String typeCode) throws VException;
}
