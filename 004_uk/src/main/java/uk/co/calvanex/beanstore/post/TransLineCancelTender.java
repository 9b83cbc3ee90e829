/*
 * Wraps the base cancel-tender line without adding properties: any two instances compare equal,
 * all hash to 0, and the text form is the fixed class name. getValue handles dotted paths itself
 * and passes every plain name to the superclass.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineCancelTender extends uk.co.calvanex.beanstore.cancelTender.TransLineCancelTender implements ITransLine, ICloneable {
	/**
	 * Class version identification
	**/
	private static final long serialVersionUID = 2L;   

	public TransLineCancelTender() throws PosException {
		super();
	}

	public Object clone() {
		return super.clone();
	}

	/**
	 * No properties are compared, so any two instances of this class or its subclasses are equal;
	 * the recursion guard is set and cleared but never changes the result.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (!(obj instanceof TransLineCancelTender))
			return false;

		if (obj == recursive)
			return true;

		recursive = obj;
		try {
			TransLineCancelTender another = (TransLineCancelTender)obj;
			return true;
		} finally {
			recursive = null;
		}
	}

	/**
	 * The constant 0 keeps the hash consistent with equals, which treats all instances as equal.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * Only dotted paths are handled here, and a head that is not an IData also ends at the
	 * superclass with the full name.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			if (obj instanceof IData)
				return ((IData)obj).getValue(name.substring(i + 1));

		}

		return super.getValue(name);
	}

	public void flatten(Vector posts, ITransaction header, IData root) {
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}

	public String toString() {
		String s = null;

		s = "TransLineCancelTender";

		return s;
	}

	// Object currently being compared in equals, to stop endless recursion over cyclic references
	private Object recursive;
}
