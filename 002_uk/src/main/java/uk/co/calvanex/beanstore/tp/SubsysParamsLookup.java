/*
 * Lookup type whose BasicLookupEx hooks for keys and unflattening all throw
 * UnsupportedOperationException, leaving fetchParameters as the only working method; it reads
 * DatabaseConfig rows for one parameter type code through the inherited xserver and prints them.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.base.server.BasicLookupEx;
import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.base.server.ILookupKey;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.util.database.IIndexableKey;

public class SubsysParamsLookup extends BasicLookupEx {
    /**
     * Any caller of the four overrides below gets UnsupportedOperationException, so the base
     * lookup machinery can't key or unflatten entries with this class.
     */
    public ILookupDataEx unflatten(Object data) throws VException {
        throw new UnsupportedOperationException("Method unflatten() not yet implemented.");
    }

    protected int getNrKeys() {
        throw new UnsupportedOperationException("Method getNrKeys() not yet implemented.");
    }

    protected IIndexableKey getKeyFromServerData(Object data) {
        throw new UnsupportedOperationException("Method getKeyFromServerData() not yet implemented.");
    }

    protected ILookupKey getKey(ILookupDataEx data) {
        throw new UnsupportedOperationException("Method getKey() not yet implemented.");
    }

    public void fetchParameters(String parameterTypeCode) throws PosException { 
  		String className=".DatabaseConfig";
		// The result is only printed to standard output, one line per element with its index;
		// nothing is returned or kept, and an empty result prints nothing.
		Vector vector = xserver.fetchBy(className, "parameterTypeCode", parameterTypeCode);
		for (int i = 0; i < vector.size(); i++) {
			System.out.println("Element[" + i + "] = " + vector.elementAt(i));
		}
    }
}
