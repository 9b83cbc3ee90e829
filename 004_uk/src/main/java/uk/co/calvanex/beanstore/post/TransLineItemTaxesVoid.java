/*
 * Represents a transaction line that voids a taxes line and references it through voidedLine.
 * equals, hashCode, getValue(String) and toString work over shared bean properties read from the
 * base class. flatten is empty, so this line adds nothing to the posts vector.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class TransLineItemTaxesVoid
extends uk.co.calvanex.beanstore.tranbase.TransLineItemTaxesVoid
implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2;

	public TransLineItemTaxesVoid() throws PosException { super(); }

	/*\
	|*|  Cloneable
	\*/

	public Object clone() { return super.clone(); }

	/*\
	|*|  Equality
	\*/

	/**
	 * Compare this object to another object
	 *
	 * @param obj
	 * @return true->objects are equal, false->objects are different
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// Accepts subclasses as well as this exact class.
		if (!(obj instanceof TransLineItemTaxesVoid)) return false;
		// Stops recursion when a property such as parentLine or voidedLine leads back to an object
		// that is already being compared; that nested comparison counts as equal.
		if (obj == recursive) return true;
		recursive = obj;
		try {
			TransLineItemTaxesVoid another = (TransLineItemTaxesVoid)obj;
			if (this.getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if (this.getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else if (!this.getEndData().equals(another.getEndData())) return false;
			if (this.getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) return false;
			} else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if (this.getParentLine() == null) {
				if (another.getParentLine() != null) return false;
			} else if (!this.getParentLine().equals(another.getParentLine())) return false;
			if (this.getParentTransaction() == null) {
				if (another.getParentTransaction() != null) return false;
			} else if (!this.getParentTransaction().equals(another.getParentTransaction())) return false;
			if ( this.getQuantity() != another.getQuantity() ) return false;
			if (this.getReason() == null) {
				if (another.getReason() != null) return false;
			} else if (!this.getReason().equals(another.getReason())) return false;
			// The voided line is compared with its own equals, which may recurse into more lines;
			// the guard above handles cycles back to this object.
			if (this.getVoidedLine() == null) {
				if (another.getVoidedLine() != null) return false;
			} else if (!this.getVoidedLine().equals(another.getVoidedLine())) return false;
		} finally { recursive = null; }
		return true;
	}
	private Object recursive;

	/**
	 * Generate the hash code for this object
	 *
	 * @return hash code
	 */
	public int hashCode() {
		// Hashes only the timestamp, endData, operator, quantity and reason. parentLine,
		// parentTransaction and voidedLine are compared in equals but left out here, which still
		// gives equal objects equal hashes. Null properties add nothing.
		int hash = 0;
		if (this.getCreationTimestamp() != null) hash ^= this.getCreationTimestamp().hashCode();
		if (this.getEndData() != null) hash ^= this.getEndData().hashCode();
		if (this.getOverrideOperator() != null) hash ^= this.getOverrideOperator().hashCode();
		hash ^= new Integer( this.getQuantity() ).hashCode();
		if (this.getReason() != null) hash ^= this.getReason().hashCode();
		return hash;
	}

	/*\
	|*|  getValue()
	\*/

	/**
	 * Get the value of a named property
	 *
	 * @param name property name
	 * @return Object
	 */
	public Object getValue(String name) {
		// Dotted names resolve the first segment here and pass the rest to it when it is IData,
		// for example "voidedLine.tax" reads tax from the voided line.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = this.getValue( name.substring(0, i) );
			if (obj instanceof IData)
				return ((IData)obj).getValue( name.substring(i+1) );
		} else {
			if ( name.equals( "creationTimestamp" ) ) return this.getCreationTimestamp();
			if ( name.equals( "endData" ) ) return this.getEndData();
			if ( name.equals( "overrideOperator" ) ) return this.getOverrideOperator();
			if ( name.equals( "parentLine" ) ) return this.getParentLine();
			if ( name.equals( "parentTransaction" ) ) return this.getParentTransaction();
			if ( name.equals( "quantity" ) ) return new Integer( this.getQuantity() );
			if ( name.equals( "reason" ) ) return this.getReason();
			if ( name.equals( "voidedLine" ) ) return this.getVoidedLine();
		}
		// Names not matched above, and dotted paths whose first value is not IData, go to the base
		// class with the full name.
		return super.getValue(name);
	}

	/*\
	|*|  ITransLine
	\*/

	public void flatten(Vector posts, ITransaction header, IData root) {}

	/**
	 * Like flattenLinesImpl below, this has an empty body and flatten does not call it, so neither
	 * contributes records.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)  {}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {}

	/*\
	|*|  toString()
	\*/

	public String toString() {
		// The text covers only the timestamp, endData, operator, quantity and reason, not
		// voidedLine or the parent links.
		return new StringBuffer()
		.append("TransLineItemTaxesVoid").append(":")
		.append("creationTimestamp").append("=").append(this.getCreationTimestamp()).append(":")
		.append("endData").append("=").append(this.getEndData()).append(":")
		.append("overrideOperator").append("=").append(this.getOverrideOperator()).append(":")
		.append("quantity").append("=").append(this.getQuantity()).append(":")
		.append("reason").append("=").append(this.getReason())
		.toString();
	}
}
