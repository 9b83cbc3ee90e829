/*
 * Represents a transaction line that extends the warranty product-info line with stock, refund,
 * discount, SKU, reason and line-value properties. Each added property has a bean setter that
 * raises change events through the inherited hasListeners and firePropertyChange. equals compares
 * every property, inherited ones and parent links included, and uses a guard field so that
 * comparisons which loop back through linked objects end. getValue(String) resolves property names
 * and dotted paths, passing unknown names to the superclass. flattenLinesImpl walks the discount,
 * linked-item and tax child lines and asks each one to flatten itself into a shared posts vector.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * @see uk.co.calvanex.beanstore.warranty.ExtendedProductInfoLine
 */
public class ExtendedProductInfoLine
	extends uk.co.calvanex.beanstore.warranty.ExtendedProductInfoLine
	implements ITransLine, ICloneable
{
	/**
	 * Changing this value stops instances serialized under the old value from being deserialized
	 * into this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Properties added on top of the superclass. Each one has a getter and a setter below, and
	 * each is read through its getter in equals and getValue(String). The booleans start false,
	 * the references start null and stockQuantity starts at 0.0.
	 */
	protected boolean		adjustStock = false;
	protected boolean		applyToTransactionTotal = false;
	protected boolean		discountable = false;
	protected boolean		lineRefund = false;
	protected ICurrency		nonContributableValue = null;
	protected ICurrency		priceDiscountable = null;
	protected IReason		reason = null;
	protected ITransLineRefund	refundLine = null;
	protected ISku			sku = null;
	protected double		stockQuantity = 0.0;
	protected ICurrency		valueLine = null;

	/**
	 * The body only runs the implicit superclass constructor; the field initialisers above supply
	 * every default.
	 */
	public ExtendedProductInfoLine()
		throws PosException
	{
	}
	/**
	 * Returns whatever the superclass clone produces. This method does no extra copying of the
	 * currency, SKU, reason or refund references declared here.
	 */
	public Object clone()
	{
		return super.clone();
	}
	/**
	 * Holds the object this instance is currently being compared with. A comparison that loops
	 * back to the same pair ends with true instead of recursing without end. The finally block in
	 * equals clears it after every call.
	 */
	private Object recursive;
	/**
	 * Two lines are equal only when every property below matches, read through the getters, so
	 * overridden getters take part. Primitive values are compared with != and references with
	 * equals.
	 */
	public boolean equals(Object obj)
	{
		if(obj==this)
			return true;
		if(!(obj instanceof ExtendedProductInfoLine))
			return false;
		ExtendedProductInfoLine i;
		// If a.equals(b) is running and a nested comparison, for example through getParent(),
		// calls a.equals(b) again, then obj is already in recursive and the inner call returns
		// true.
		if(obj==recursive)
			return true;
		// Set after the cheap identity and type checks, so those early exits leave the guard
		// untouched.
		recursive=obj;
		try
		{
			i=(ExtendedProductInfoLine)obj;
			if(getAdjustStock()!=i.getAdjustStock())
				return false;
			if(getApplyToTotal()!=i.getApplyToTotal())
				return false;
			if(getApplyToTransactionTotal()!=i.getApplyToTransactionTotal())
				return false;
			// The same null handling repeats for each reference property: both null counts as
			// equal, exactly one null counts as unequal, and otherwise this side's equals decides.
			if(getBarcodeNo()==null)
			{
				if(i.getBarcodeNo()!=null)
					return false;
			}
			else
			if(!getBarcodeNo().equals(i.getBarcodeNo()))
				return false;
			if(getBranchOfPurchase()==null)
			{
				if(i.getBranchOfPurchase()!=null)
					return false;
			}
			else
			if(!getBranchOfPurchase().equals(i.getBranchOfPurchase()))
				return false;
			if(getCreationTimestamp()==null)
			{
				if(i.getCreationTimestamp()!=null)
					return false;
			}
			else
			if(!getCreationTimestamp().equals(i.getCreationTimestamp()))
				return false;
			if(getDescription()==null)
			{
				if(i.getDescription()!=null)
					return false;
			}
			else
			if(!getDescription().equals(i.getDescription()))
				return false;
			if(getDiscountable()!=i.getDiscountable())
				return false;
			// Vectors are compared with Vector.equals, which compares the elements in order, so
			// the same discounts in a different order make the lines unequal.
			if(getDiscounts()==null)
			{
				if(i.getDiscounts()!=null)
					return false;
			}
			else
			if(!getDiscounts().equals(i.getDiscounts()))
				return false;
			if(getEndData()==null)
			{
				if(i.getEndData()!=null)
					return false;
			}
			else
			if(!getEndData().equals(i.getEndData()))
				return false;
			if(getInformationLineType()!=i.getInformationLineType())
				return false;
			if(getLineRefund()!=i.getLineRefund())
				return false;
			if(getLinkedItems()==null)
			{
				if(i.getLinkedItems()!=null)
					return false;
			}
			else
			if(!getLinkedItems().equals(i.getLinkedItems()))
				return false;
			if(getMake()==null)
			{
				if(i.getMake()!=null)
					return false;
			}
			else
			if(!getMake().equals(i.getMake()))
				return false;
			if(getModelNo()==null)
			{
				if(i.getModelNo()!=null)
					return false;
			}
			else
			if(!getModelNo().equals(i.getModelNo()))
				return false;
			if(getNonContributableValue()==null)
			{
				if(i.getNonContributableValue()!=null)
					return false;
			}
			else
			if(!getNonContributableValue().equals(i.getNonContributableValue()))
				return false;
			// Parent, sale, tender and transaction links are compared with their own equals, which
			// may call back into this method; the recursive guard exists for that case.
			if(getParent()==null)
			{
				if(i.getParent()!=null)
					return false;
			}
			else
			if(!getParent().equals(i.getParent()))
				return false;
			if(getParentSale()==null)
			{
				if(i.getParentSale()!=null)
					return false;
			}
			else
			if(!getParentSale().equals(i.getParentSale()))
				return false;
			if(getParentTender()==null)
			{
				if(i.getParentTender()!=null)
					return false;
			}
			else
			if(!getParentTender().equals(i.getParentTender()))
				return false;
			if(getParentTransaction()==null)
			{
				if(i.getParentTransaction()!=null)
					return false;
			}
			else
			if(!getParentTransaction().equals(i.getParentTransaction()))
				return false;
			if(getPrice()==null)
			{
				if(i.getPrice()!=null)
					return false;
			}
			else
			if(!getPrice().equals(i.getPrice()))
				return false;
			if(getPriceDiscountable()==null)
			{
				if(i.getPriceDiscountable()!=null)
					return false;
			}
			else
			if(!getPriceDiscountable().equals(i.getPriceDiscountable()))
				return false;
			if(getPriceSold()==null)
			{
				if(i.getPriceSold()!=null)
					return false;
			}
			else
			if(!getPriceSold().equals(i.getPriceSold()))
				return false;
			if(getPurchaseDate()==null)
			{
				if(i.getPurchaseDate()!=null)
					return false;
			}
			else
			if(!getPurchaseDate().equals(i.getPurchaseDate()))
				return false;
			if(getQuantity()!=i.getQuantity())
				return false;
			if(getReason()==null)
			{
				if(i.getReason()!=null)
					return false;
			}
			else
			if(!getReason().equals(i.getReason()))
				return false;
			if(getReceiptNumber()==null)
			{
				if(i.getReceiptNumber()!=null)
					return false;
			}
			else
			if(!getReceiptNumber().equals(i.getReceiptNumber()))
				return false;
			if(getRefundLine()==null)
			{
				if(i.getRefundLine()!=null)
					return false;
			}
			else
			if(!getRefundLine().equals(i.getRefundLine()))
				return false;
			if(getSerialNo()==null)
			{
				if(i.getSerialNo()!=null)
					return false;
			}
			else
			if(!getSerialNo().equals(i.getSerialNo()))
				return false;
			if(getSku()==null)
			{
				if(i.getSku()!=null)
					return false;
			}
			else
			if(!getSku().equals(i.getSku()))
				return false;
			if(getSpecialsCode()==null)
			{
				if(i.getSpecialsCode()!=null)
					return false;
			}
			else
			if(!getSpecialsCode().equals(i.getSpecialsCode()))
				return false;
			// A double compared with != treats 0.0 and -0.0 as equal but treats NaN as unequal to
			// itself.
			if(getStockQuantity()!=i.getStockQuantity())
				return false;
			if(getTaxMethod()!=i.getTaxMethod())
				return false;
			if(getTaxable()!=i.getTaxable())
				return false;
			if(getTaxes()==null)
			{
				if(i.getTaxes()!=null)
					return false;
			}
			else
			if(!getTaxes().equals(i.getTaxes()))
				return false;
			if(getValue()==null)
			{
				if(i.getValue()!=null)
					return false;
			}
			else
			if(!getValue().equals(i.getValue()))
				return false;
			if(getValueDiscountable()==null)
			{
				if(i.getValueDiscountable()!=null)
					return false;
			}
			else
			if(!getValueDiscountable().equals(i.getValueDiscountable()))
				return false;
			if(getValueLine()==null)
			{
				if(i.getValueLine()!=null)
					return false;
			}
			else
			if(!getValueLine().equals(i.getValueLine()))
				return false;
			if(getValueNoDiscounts()==null)
			{
				if(i.getValueNoDiscounts()!=null)
					return false;
			}
			else
			if(!getValueNoDiscounts().equals(i.getValueNoDiscounts()))
				return false;
			if(getVoided()!=i.getVoided())
				return false;
			return true;
		}
		finally
		{
			// Runs on every return path, so the next top-level comparison starts with no guard
			// set.
			recursive=null;
		}
	}
	/**
	 * XORs the hashes of a subset of the properties that equals compares, so lines that are equal
	 * always hash the same. The order of the terms does not matter, and null properties add
	 * nothing.
	 */
	public int hashCode()
	{
		int hash=0;
		// Boolean hashes are 1231 for true and 1237 for false. With adjustStock true and
		// applyToTotal false, the first two steps give 1231 ^ 1237 = 26.
		hash^=new Boolean(getAdjustStock()).hashCode();
		hash^=new Boolean(getApplyToTotal()).hashCode();
		hash^=new Boolean(getApplyToTransactionTotal()).hashCode();
		if(getBarcodeNo()!=null)
			hash^=getBarcodeNo().hashCode();
		if(getBranchOfPurchase()!=null)
			hash^=getBranchOfPurchase().hashCode();
		if(getCreationTimestamp()!=null)
			hash^=getCreationTimestamp().hashCode();
		if(getDescription()!=null)
			hash^=getDescription().hashCode();
		hash^=new Boolean(getDiscountable()).hashCode();
		if(getEndData()!=null)
			hash^=getEndData().hashCode();
		// Primitive values are boxed only to borrow the wrapper hashCode. For an int, that hash is
		// the value itself.
		hash^=new Integer(getInformationLineType()).hashCode();
		hash^=new Boolean(getLineRefund()).hashCode();
		if(getMake()!=null)
			hash^=getMake().hashCode();
		if(getModelNo()!=null)
			hash^=getModelNo().hashCode();
		if(getNonContributableValue()!=null)
			hash^=getNonContributableValue().hashCode();
		if(getPrice()!=null)
			hash^=getPrice().hashCode();
		if(getPriceDiscountable()!=null)
			hash^=getPriceDiscountable().hashCode();
		if(getPriceSold()!=null)
			hash^=getPriceSold().hashCode();
		if(getPurchaseDate()!=null)
			hash^=getPurchaseDate().hashCode();
		hash^=new Integer(getQuantity()).hashCode();
		if(getReason()!=null)
			hash^=getReason().hashCode();
		if(getReceiptNumber()!=null)
			hash^=getReceiptNumber().hashCode();
		if(getSerialNo()!=null)
			hash^=getSerialNo().hashCode();
		if(getSku()!=null)
			hash^=getSku().hashCode();
		if(getSpecialsCode()!=null)
			hash^=getSpecialsCode().hashCode();
		hash^=new Double(getStockQuantity()).hashCode();
		hash^=new Integer(getTaxMethod()).hashCode();
		hash^=new Boolean(getTaxable()).hashCode();
		if(getValue()!=null)
			hash^=getValue().hashCode();
		if(getValueDiscountable()!=null)
			hash^=getValueDiscountable().hashCode();
		if(getValueLine()!=null)
			hash^=getValueLine().hashCode();
		if(getValueNoDiscounts()!=null)
			hash^=getValueNoDiscounts().hashCode();
		hash^=new Boolean(getVoided()).hashCode();
		return hash;
	}
	/**
	 * Resolves a property by name. A dotted path such as "sku.description" is split at the first
	 * dot, the head is resolved here, and the rest is handed to that object. A null queryStr
	 * throws NullPointerException at indexOf.
	 */
	public Object getValue(String queryStr)
	{
		Object obj;
		int pos=queryStr.indexOf('.');
		if(pos>=0)
		{
			// Resolves the head through this same method, so heads unknown here still reach
			// super.getValue.
			obj=getValue(queryStr.substring(0,pos));
			// The remainder may contain more dots; the child's getValue splits those in turn. For
			// example, "a.b.c" becomes "a" here and "b.c" there.
			if(obj instanceof IData)
				return ((IData)obj).getValue(queryStr.substring(pos+1));
			// When the head is not IData, null included, the whole dotted string goes to the
			// superclass unchanged.
			return super.getValue(queryStr);
		}
		// Names match exactly and case-sensitively. Primitive properties are returned boxed, so
		// the caller always receives an Object.
		if(queryStr.equals("adjustStock"))
			return new Boolean (getAdjustStock());
		if(queryStr.equals("applyToTotal"))
			return new Boolean (getApplyToTotal());
		if(queryStr.equals("applyToTransactionTotal"))
			return new Boolean (getApplyToTransactionTotal());
		if(queryStr.equals("barcodeNo"))
			return getBarcodeNo();
		if(queryStr.equals("branchOfPurchase"))
			return getBranchOfPurchase();
		if(queryStr.equals("creationTimestamp"))
			return getCreationTimestamp();
		if(queryStr.equals("description"))
			return getDescription();
		if(queryStr.equals("discountable"))
			return new Boolean (getDiscountable());
		if(queryStr.equals("discounts"))
			return getDiscounts();
		if(queryStr.equals("endData"))
			return getEndData();
		if(queryStr.equals("informationLineType"))
			return new Integer (getInformationLineType());
		if(queryStr.equals("lineRefund"))
			return new Boolean (getLineRefund());
		if(queryStr.equals("linkedItems"))
			return getLinkedItems();
		if(queryStr.equals("make"))
			return getMake();
		if(queryStr.equals("modelNo"))
			return getModelNo();
		if(queryStr.equals("nonContributableValue"))
			return getNonContributableValue();
		if(queryStr.equals("parent"))
			return getParent();
		if(queryStr.equals("parentSale"))
			return getParentSale();
		if(queryStr.equals("parentTender"))
			return getParentTender();
		if(queryStr.equals("parentTransaction"))
			return getParentTransaction();
		if(queryStr.equals("price"))
			return getPrice();
		if(queryStr.equals("priceDiscountable"))
			return getPriceDiscountable();
		if(queryStr.equals("priceSold"))
			return getPriceSold();
		if(queryStr.equals("purchaseDate"))
			return getPurchaseDate();
		if(queryStr.equals("quantity"))
			return new Integer (getQuantity());
		if(queryStr.equals("reason"))
			return getReason();
		if(queryStr.equals("receiptNumber"))
			return getReceiptNumber();
		if(queryStr.equals("refundLine"))
			return getRefundLine();
		if(queryStr.equals("serialNo"))
			return getSerialNo();
		if(queryStr.equals("sku"))
			return getSku();
		if(queryStr.equals("specialsCode"))
			return getSpecialsCode();
		if(queryStr.equals("stockQuantity"))
			return new Double (getStockQuantity());
		if(queryStr.equals("taxMethod"))
			return new Integer (getTaxMethod());
		if(queryStr.equals("taxable"))
			return new Boolean (getTaxable());
		if(queryStr.equals("taxes"))
			return getTaxes();
		if(queryStr.equals("value"))
			return getValue();
		if(queryStr.equals("valueDiscountable"))
			return getValueDiscountable();
		if(queryStr.equals("valueLine"))
			return getValueLine();
		if(queryStr.equals("valueNoDiscounts"))
			return getValueNoDiscounts();
		if(queryStr.equals("voided"))
			return new Boolean (getVoided());
		// Names not listed here are left to the superclass.
		return super.getValue(queryStr);
	}
	public void flatten(Vector posts,ITransaction header,IData root)
	{
	}
	private void flattenImpl(Vector posts,ITransaction header,IData root)
	{
	}
	/**
	 * Flattens child lines in a fixed order: discounts, then linked items, then taxes. Only
	 * children whose getPostBeforeHeader() equals before are flattened. Calling this once with
	 * true and once with false therefore splits the children into two groups without posting any
	 * child twice.
	 */
	private void flattenLinesImpl(Vector posts,ITransaction header,IData root,boolean before)
	{
		Vector vec;
		Enumeration elems;
		ITransLine line;
		vec=getDiscounts();
		// A null vector is skipped. An element that is not an ITransLine throws ClassCastException
		// at the cast.
		if(vec!=null)
		{
			elems=vec.elements();
			while(elems.hasMoreElements())
			{
				line=(ITransLine)elems.nextElement();
				// posts, header and root are passed through unchanged, so every child writes into
				// the same posts vector.
				if(line.getPostBeforeHeader()==before)
					line.flatten(posts,header,root);
			}
		}
		vec=getLinkedItems();
		if(vec!=null)
		{
			elems=vec.elements();
			while(elems.hasMoreElements())
			{
				line=(ITransLine)elems.nextElement();
				if(line.getPostBeforeHeader()==before)
					line.flatten(posts,header,root);
			}
		}
		vec=getTaxes();
		if(vec!=null)
		{
			elems=vec.elements();
			while(elems.hasMoreElements())
			{
				line=(ITransLine)elems.nextElement();
				if(line.getPostBeforeHeader()==before)
					line.flatten(posts,header,root);
			}
		}
	}
	public boolean getAdjustStock()
	{
		return adjustStock;
	}
	/**
	 * Primitive setters store the value first and fire an event only when it actually changed and
	 * listeners exist. Setting the same value again is silent.
	 */
	public void setAdjustStock(boolean value)
	{
		boolean _oldValue;
		_oldValue=this.adjustStock;
		this.adjustStock=value;
		if(_oldValue!=value&&hasListeners())
		{
			// The old and new values are boxed because the change event carries Objects.
			firePropertyChange("adjustStock",new Boolean (_oldValue),new Boolean (value));
		}
	}
	public boolean getApplyToTransactionTotal()
	{
		return applyToTransactionTotal;
	}
	public void setApplyToTransactionTotal(boolean value)
	{
		boolean _oldValue;
		_oldValue=this.applyToTransactionTotal;
		this.applyToTransactionTotal=value;
		if(_oldValue!=value&&hasListeners())
		{
			firePropertyChange("applyToTransactionTotal",new Boolean (_oldValue),new Boolean (value));
		}
	}
	public boolean getDiscountable()
	{
		return discountable;
	}
	public void setDiscountable(boolean value)
	{
		boolean _oldValue;
		_oldValue=this.discountable;
		this.discountable=value;
		if(_oldValue!=value&&hasListeners())
		{
			firePropertyChange("discountable",new Boolean (_oldValue),new Boolean (value));
		}
	}
	public boolean getLineRefund()
	{
		return lineRefund;
	}
	public void setLineRefund(boolean value)
	{
		boolean _oldValue;
		_oldValue=this.lineRefund;
		this.lineRefund=value;
		if(_oldValue!=value&&hasListeners())
		{
			firePropertyChange("lineRefund",new Boolean (_oldValue),new Boolean (value));
		}
	}
	public ICurrency getNonContributableValue()
	{
		return nonContributableValue;
	}
	/**
	 * Reference setters do not compare the old and new values themselves. Whenever listeners
	 * exist, they call firePropertyChange even when the same reference is set again.
	 */
	public void setNonContributableValue(ICurrency value)
	{
		ICurrency _oldValue;
		_oldValue=this.nonContributableValue;
		this.nonContributableValue=value;
		if(hasListeners())
		{
			firePropertyChange("nonContributableValue",_oldValue,value);
		}
	}
	public ICurrency getPriceDiscountable()
	{
		return priceDiscountable;
	}
	public void setPriceDiscountable(ICurrency value)
	{
		ICurrency _oldValue;
		_oldValue=this.priceDiscountable;
		this.priceDiscountable=value;
		if(hasListeners())
		{
			firePropertyChange("priceDiscountable",_oldValue,value);
		}
	}
	public IReason getReason()
	{
		return reason;
	}
	public void setReason(IReason value)
	{
		IReason _oldValue;
		_oldValue=this.reason;
		this.reason=value;
		if(hasListeners())
		{
			firePropertyChange("reason",_oldValue,value);
		}
	}
	public ITransLineRefund getRefundLine()
	{
		return refundLine;
	}
	public void setRefundLine(ITransLineRefund value)
	{
		ITransLineRefund _oldValue;
		_oldValue=this.refundLine;
		this.refundLine=value;
		if(hasListeners())
		{
			firePropertyChange("refundLine",_oldValue,value);
		}
	}
	public ISku getSku()
	{
		return sku;
	}
	public void setSku(ISku value)
	{
		ISku _oldValue;
		_oldValue=this.sku;
		this.sku=value;
		if(hasListeners())
		{
			firePropertyChange("sku",_oldValue,value);
		}
	}
	public double getStockQuantity()
	{
		return stockQuantity;
	}
	/**
	 * Uses the same changed-and-listened test as the boolean setters. Because NaN != NaN,
	 * replacing NaN with NaN still reaches firePropertyChange.
	 */
	public void setStockQuantity(double value)
	{
		double _oldValue;
		_oldValue=this.stockQuantity;
		this.stockQuantity=value;
		if(_oldValue!=value&&hasListeners())
		{
			firePropertyChange("stockQuantity",new Double (_oldValue),new Double (value));
		}
	}
	public ICurrency getValueLine()
	{
		return valueLine;
	}
	public void setValueLine(ICurrency value)
	{
		ICurrency _oldValue;
		_oldValue=this.valueLine;
		this.valueLine=value;
		if(hasListeners())
		{
			firePropertyChange("valueLine",_oldValue,value);
		}
	}
	/**
	 * Builds "ExtendedProductInfoLine" followed by ":name=value" pairs. It covers the scalar, text
	 * and currency properties and leaves out the discount, linked-item and tax vectors, the parent
	 * links and the refund line, so printing a line does not walk those objects. Null properties
	 * print as "null".
	 */
	public String toString()
	{
		String str;

		str="ExtendedProductInfoLine";
		str+=":adjustStock="+getAdjustStock();
		str+=":applyToTotal="+getApplyToTotal();
		str+=":applyToTransactionTotal="+getApplyToTransactionTotal();
		str+=":barcodeNo="+getBarcodeNo();
		str+=":branchOfPurchase="+getBranchOfPurchase();
		str+=":creationTimestamp="+getCreationTimestamp();
		str+=":description="+getDescription();
		str+=":discountable="+getDiscountable();
		str+=":endData="+getEndData();
		str+=":informationLineType="+getInformationLineType();
		str+=":lineRefund="+getLineRefund();
		str+=":make="+getMake();
		str+=":modelNo="+getModelNo();
		str+=":nonContributableValue="+getNonContributableValue();
		str+=":price="+getPrice();
		str+=":priceDiscountable="+getPriceDiscountable();
		str+=":priceSold="+getPriceSold();
		str+=":purchaseDate="+getPurchaseDate();
		str+=":quantity="+getQuantity();
		str+=":reason="+getReason();
		str+=":receiptNumber="+getReceiptNumber();
		str+=":serialNo="+getSerialNo();
		str+=":sku="+getSku();
		str+=":specialsCode="+getSpecialsCode();
		str+=":stockQuantity="+getStockQuantity();
		str+=":taxMethod="+getTaxMethod();
		str+=":taxable="+getTaxable();
		// getValue() with no argument is the inherited value accessor, not the lookup by name
		// above.
		str+=":value="+getValue();
		str+=":valueDiscountable="+getValueDiscountable();
		str+=":valueLine="+getValueLine();
		str+=":valueNoDiscounts="+getValueNoDiscounts();
		str+=":voided="+getVoided();
		return str;
	}
}
