/*
 * Extends the base item-void text line with property-by-property equality, a matching hash, lookup
 * by property name and a text dump. equals and getValue cover the creation timestamp, end data,
 * override operator, parent line, parent transaction, quantity, reason and voided line, all read
 * through inherited getters. hashCode and toString use only the timestamp, end data, override
 * operator, quantity and reason. A recursion guard field keeps equals from looping when referenced
 * objects compare back to this one.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TextInfoItemVoid extends uk.co.calvanex.beanstore.tranbase.TextInfoItemVoid implements ITransLine, ICloneable {
	/**
	 * Class version identification
	**/
	private static final long serialVersionUID = 2L;   

	public TextInfoItemVoid() throws PosException {
		super();
	}

	public Object clone() {
		return super.clone();
	}

	/**
	 * Uses the same guarded comparison as the other post lines: instanceof admits subclasses,
	 * nulls match only nulls, and the first mismatch returns false.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (!(obj instanceof TextInfoItemVoid))
			return false;

		if (obj == recursive)
			return true;

		recursive = obj;
		try {
			TextInfoItemVoid another = (TextInfoItemVoid)obj;
			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null)
					return false;

			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
				return false;

			if (getEndData() == null) {
				if (another.getEndData() != null)
					return false;

			} else if (!getEndData().equals(another.getEndData()))
				return false;

			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null)
					return false;

			} else if (!getOverrideOperator().equals(another.getOverrideOperator()))
				return false;

			// Parent and voided lines are compared with their own equals; if that leads back here,
			// the guard returns true and the outer comparison continues.
			if (getParentLine() == null) {
				if (another.getParentLine() != null)
					return false;

			} else if (!getParentLine().equals(another.getParentLine()))
				return false;

			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null)
					return false;

			} else if (!getParentTransaction().equals(another.getParentTransaction()))
				return false;

			if (getQuantity() != another.getQuantity())
				return false;

			if (getReason() == null) {
				if (another.getReason() != null)
					return false;

			} else if (!getReason().equals(another.getReason()))
				return false;

			if (getVoidedLine() == null) {
				if (another.getVoidedLine() != null)
					return false;

			} else if (!getVoidedLine().equals(another.getVoidedLine()))
				return false;

			return true;
		} finally {
			recursive = null;
		}
	}

	/**
	 * XORs the hashes of five simple properties, each of which equals also compares; the parent,
	 * transaction and voided-line links are left out.
	 */
	public int hashCode() {
		int hash = 0;
		if (getCreationTimestamp() != null)
			hash ^= getCreationTimestamp().hashCode();
		if (getEndData() != null)
			hash ^= getEndData().hashCode();
		if (getOverrideOperator() != null)
			hash ^= getOverrideOperator().hashCode();
		hash ^= new Integer(getQuantity()).hashCode();
		if (getReason() != null)
			hash ^= getReason().hashCode();
		return hash;
	}

	/**
	 * Resolves a dotted name by its first segment, as in the other post lines; plain names not
	 * listed here, and dotted names whose head is not an IData, go to the superclass.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			if (obj instanceof IData)
				return ((IData)obj).getValue(name.substring(i + 1));

		} else if (name.equals("creationTimestamp"))
			return getCreationTimestamp();

		else if (name.equals("endData"))
			return getEndData();

		else if (name.equals("overrideOperator"))
			return getOverrideOperator();

		else if (name.equals("parentLine"))
			return getParentLine();

		else if (name.equals("parentTransaction"))
			return getParentTransaction();

		else if (name.equals("quantity"))
			return new Integer(getQuantity());

		else if (name.equals("reason"))
			return getReason();

		else if (name.equals("voidedLine"))
			return getVoidedLine();

		return super.getValue(name);
	}

	public void flatten(Vector posts, ITransaction header, IData root) {
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root) {
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
	}

	/**
	 * When those getters return null and 0, the result is
	 * "TextInfoItemVoid:creationTimestamp=null:endData=null:overrideOperator=null:quantity=0:reason=null".
	 */
	public String toString() {
		String s = null;

		s = "TextInfoItemVoid:" +
			"creationTimestamp=" + getCreationTimestamp() + ":" +
			"endData=" + getEndData() + ":" +
			"overrideOperator=" + getOverrideOperator() + ":" +
			"quantity=" + getQuantity() + ":" +
			"reason=" + getReason();

		return s;
	}

	// Object currently being compared in equals, to stop endless recursion over cyclic references
	private Object recursive;
}
