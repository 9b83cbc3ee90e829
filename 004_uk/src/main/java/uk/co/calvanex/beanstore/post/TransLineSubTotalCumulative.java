/*
 * Defines a cumulative subtotal transaction line that adds stock, refund, discount, reason, SKU
 * and line-value properties to an inherited subtotal line. Each added property has a getter and a
 * setter, and the setter notifies property-change listeners. equals, hashCode, toString and the
 * string-keyed getValue all read through getters, so inherited and local properties are handled
 * alike. When the transaction is posted, flatten writes one TxnDetailData record for this line
 * into the shared posts vector. Child lines from the discounts, linked-items and taxes vectors go
 * before or after that record, according to each child's post-before-header flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Values declared here sit alongside the inherited ones, and the overridden methods below treat
 * both sets as one bean.
 */
public class 
TransLineSubTotalCumulative
extends com.cytelin.v21.beanstore.subtotal.TransLineSubTotalCumulative	
implements 
ITransLine
, ICloneable
{
private static final long serialVersionUID = 2L; // constant for serialization 

/**
 * Only compared, hashed, exposed by key and printed here; no behaviour in this class depends on
 * it.
 */
protected boolean adjustStock = false;

protected boolean applyToTransactionTotal = false;

protected boolean discountable = false;

/**
 * Copied into the detail record's lineRefund field when flattened.
 */
protected boolean lineRefund = false;

protected ICurrency nonContributableValue = null;

protected ICurrency priceDiscountable = null;

/**
 * Flattening reads both the reason code and the nested reason type from it, and writes nulls when
 * it is absent.
 */
protected IReason reason = null;

protected ITransLineRefund refundLine = null;

protected ISku sku = null;

/**
 * Kept as a double, unlike the inherited integer quantity, so fractional stock amounts survive.
 */
protected double stockQuantity = 0;

/**
 * A null here is posted as ScaledNumber.ZERO rather than as null.
 */
protected ICurrency valueLine = null;

/**
 * Declares PosException so that callers must handle it; all set-up happens in the base
 * constructor, and every local field keeps its initializer default.
 */
public 
TransLineSubTotalCumulative()
throws PosException
{
    super();
}

/**
 * The copy comes entirely from the base class implementation; nothing here adjusts the fields
 * declared in this class.
 */
public Object
clone()
{
    return super.clone();
}

/**
 * Holds the argument of an equals call that is still in progress, so a reference cycle that leads
 * back to that same object returns true instead of recursing without end.
 */
private Object recursive;

public boolean
equals( Object obj )
{
    if( obj == this )
        return true;
    if( !(obj instanceof TransLineSubTotalCumulative) )
        return false;
    // Reached when a nested comparison, for example through the parent or linked-items properties,
    // comes back to the object already being compared.
    if( obj == recursive )
        return true;
    recursive = obj;
    // The finally block below clears the guard on every return path, so a later, unrelated
    // comparison is never short-circuited by a stale value.
    try
    {
    TransLineSubTotalCumulative another = (TransLineSubTotalCumulative)obj;
    if( getAdjustStock() != another.getAdjustStock() )
        return false;
    if( getApplyToTotal() != another.getApplyToTotal() )
        return false;
    if( getApplyToTransactionTotal() != another.getApplyToTransactionTotal() )
        return false;
    // Every object-valued property follows the same pattern: two nulls match, and one null against
    // a non-null value does not.
    if( getCalcSubTotalValue() == null )
    {
        if( another.getCalcSubTotalValue() != null )
            return false;
    }
    else
    {
        if( !getCalcSubTotalValue().equals( another.getCalcSubTotalValue() ) )
            return false;
    }
    if( getCreationTimestamp() == null )
    {
        if( another.getCreationTimestamp() != null )
            return false;
    }
    else
    {
        if( !getCreationTimestamp().equals( another.getCreationTimestamp() ) )
            return false;
    }
    if( getDiscountable() != another.getDiscountable() )
        return false;
    if( getDiscounts() == null )
    {
        if( another.getDiscounts() != null )
            return false;
    }
    else
    {
        if( !getDiscounts().equals( another.getDiscounts() ) )
            return false;
    }
    if( getEndData() == null )
    {
        if( another.getEndData() != null )
            return false;
    }
    else
    {
        if( !getEndData().equals( another.getEndData() ) )
            return false;
    }
    if( getInformationLineType() != another.getInformationLineType() )
        return false;
    if( getLineRefund() != another.getLineRefund() )
        return false;
    if( getLinkedItems() == null )
    {
        if( another.getLinkedItems() != null )
            return false;
    }
    else
    {
        if( !getLinkedItems().equals( another.getLinkedItems() ) )
            return false;
    }
    if( getNonContributableValue() == null )
    {
        if( another.getNonContributableValue() != null )
            return false;
    }
    else
    {
        if( !getNonContributableValue().equals( another.getNonContributableValue() ) )
            return false;
    }
    if( getParent() == null )
    {
        if( another.getParent() != null )
            return false;
    }
    else
    {
        if( !getParent().equals( another.getParent() ) )
            return false;
    }
    if( getParentSale() == null )
    {
        if( another.getParentSale() != null )
            return false;
    }
    else
    {
        if( !getParentSale().equals( another.getParentSale() ) )
            return false;
    }
    if( getParentTender() == null )
    {
        if( another.getParentTender() != null )
            return false;
    }
    else
    {
        if( !getParentTender().equals( another.getParentTender() ) )
            return false;
    }
    if( getParentTransaction() == null )
    {
        if( another.getParentTransaction() != null )
            return false;
    }
    else
    {
        if( !getParentTransaction().equals( another.getParentTransaction() ) )
            return false;
    }
    if( getPriceDiscountable() == null )
    {
        if( another.getPriceDiscountable() != null )
            return false;
    }
    else
    {
        if( !getPriceDiscountable().equals( another.getPriceDiscountable() ) )
            return false;
    }
    if( getPriceSold() == null )
    {
        if( another.getPriceSold() != null )
            return false;
    }
    else
    {
        if( !getPriceSold().equals( another.getPriceSold() ) )
            return false;
    }
    // Primitive properties are compared directly, so quantity 2 against 3 fails here without any
    // boxing.
    if( getQuantity() != another.getQuantity() )
        return false;
    if( getReason() == null )
    {
        if( another.getReason() != null )
            return false;
    }
    else
    {
        if( !getReason().equals( another.getReason() ) )
            return false;
    }
    if( getRefundLine() == null )
    {
        if( another.getRefundLine() != null )
            return false;
    }
    else
    {
        if( !getRefundLine().equals( another.getRefundLine() ) )
            return false;
    }
    if( getSku() == null )
    {
        if( another.getSku() != null )
            return false;
    }
    else
    {
        if( !getSku().equals( another.getSku() ) )
            return false;
    }
    // The != test on doubles treats 0.0 and -0.0 as equal.
    if( getStockQuantity() != another.getStockQuantity() )
        return false;
    if( getSubTotalValue() == null )
    {
        if( another.getSubTotalValue() != null )
            return false;
    }
    else
    {
        if( !getSubTotalValue().equals( another.getSubTotalValue() ) )
            return false;
    }
    if( getTaxMethod() != another.getTaxMethod() )
        return false;
    if( getTaxable() != another.getTaxable() )
        return false;
    if( getTaxes() == null )
    {
        if( another.getTaxes() != null )
            return false;
    }
    else
    {
        if( !getTaxes().equals( another.getTaxes() ) )
            return false;
    }
    if( getValue() == null )
    {
        if( another.getValue() != null )
            return false;
    }
    else
    {
        if( !getValue().equals( another.getValue() ) )
            return false;
    }
    if( getValueDiscountable() == null )
    {
        if( another.getValueDiscountable() != null )
            return false;
    }
    else
    {
        if( !getValueDiscountable().equals( another.getValueDiscountable() ) )
            return false;
    }
    if( getValueLine() == null )
    {
        if( another.getValueLine() != null )
            return false;
    }
    else
    {
        if( !getValueLine().equals( another.getValueLine() ) )
            return false;
    }
    if( getValueNoDiscounts() == null )
    {
        if( another.getValueNoDiscounts() != null )
            return false;
    }
    else
    {
        if( !getValueNoDiscounts().equals( another.getValueNoDiscounts() ) )
            return false;
    }
    if( getVoided() != another.getVoided() )
        return false;
    return true;
    }
    finally
    {
    recursive = null;
    }
}

/**
 * Combines by XOR only the scalar and single-object properties. The discounts, linked-items,
 * parent, refund-line and taxes properties are compared in equals but left out here, which keeps
 * equal objects with equal hashes while avoiding walks of child collections.
 */
public int
hashCode()
{
    int hash = 0;
    // Boolean hash codes are 1231 for true and 1237 for false, so two true flags cancel to 0 under
    // XOR; collisions between different lines are therefore common.
    hash ^= new Boolean(getAdjustStock()).hashCode();
    hash ^= new Boolean(getApplyToTotal()).hashCode();
    hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
    if( getCalcSubTotalValue() != null )
        hash ^= getCalcSubTotalValue().hashCode();
    if( getCreationTimestamp() != null )
        hash ^= getCreationTimestamp().hashCode();
    hash ^= new Boolean(getDiscountable()).hashCode();
    if( getEndData() != null )
        hash ^= getEndData().hashCode();
    hash ^= new Integer(getInformationLineType()).hashCode();
    hash ^= new Boolean(getLineRefund()).hashCode();
    if( getNonContributableValue() != null )
        hash ^= getNonContributableValue().hashCode();
    if( getPriceDiscountable() != null )
        hash ^= getPriceDiscountable().hashCode();
    if( getPriceSold() != null )
        hash ^= getPriceSold().hashCode();
    hash ^= new Integer(getQuantity()).hashCode();
    if( getReason() != null )
        hash ^= getReason().hashCode();
    if( getSku() != null )
        hash ^= getSku().hashCode();
    // Double.hashCode folds the 64-bit pattern into an int, so 1.0 and -1.0 hash differently, and
    // so do 0.0 and -0.0.
    hash ^= new Double(getStockQuantity()).hashCode();
    if( getSubTotalValue() != null )
        hash ^= getSubTotalValue().hashCode();
    hash ^= new Integer(getTaxMethod()).hashCode();
    hash ^= new Boolean(getTaxable()).hashCode();
    if( getValue() != null )
        hash ^= getValue().hashCode();
    if( getValueDiscountable() != null )
        hash ^= getValueDiscountable().hashCode();
    if( getValueLine() != null )
        hash ^= getValueLine().hashCode();
    if( getValueNoDiscounts() != null )
        hash ^= getValueNoDiscounts().hashCode();
    hash ^= new Boolean(getVoided()).hashCode();
    return hash;
}

/**
 * Resolves a property by name, boxing primitives. Any name not matched here, including a dotted
 * path whose head is not IData, goes to the base class with the full key.
 */
public Object
getValue(
    String key )
{
    // The split is at the first dot only. For "endData.store.companyCode", pos is 7, the head
    // "endData" is looked up here and "store.companyCode" is passed to that object.
    int pos = key.indexOf( '.' );
    if( pos>=0 )
    {
    Object value = this.getValue( key.substring( 0, pos ) );
    // When the head value is null or not IData, this branch falls through to the super call with
    // the whole dotted key.
    if( value instanceof IData )
        return ((IData)value).getValue( key.substring( pos+1 ) );
    }
    else
    if( key.equals( "adjustStock" ) )
        return new Boolean( getAdjustStock() );
    else
    if( key.equals( "applyToTotal" ) )
        return new Boolean( getApplyToTotal() );
    else
    if( key.equals( "applyToTransactionTotal" ) )
        return new Boolean( getApplyToTransactionTotal() );
    else
    if( key.equals( "calcSubTotalValue" ) )
        return getCalcSubTotalValue();
    else
    if( key.equals( "creationTimestamp" ) )
        return getCreationTimestamp();
    else
    if( key.equals( "discountable" ) )
        return new Boolean( getDiscountable() );
    else
    if( key.equals( "discounts" ) )
        return getDiscounts();
    else
    if( key.equals( "endData" ) )
        return getEndData();
    else
    if( key.equals( "informationLineType" ) )
        return new Integer( getInformationLineType() );
    else
    if( key.equals( "lineRefund" ) )
        return new Boolean( getLineRefund() );
    else
    if( key.equals( "linkedItems" ) )
        return getLinkedItems();
    else
    if( key.equals( "nonContributableValue" ) )
        return getNonContributableValue();
    else
    if( key.equals( "parent" ) )
        return getParent();
    else
    if( key.equals( "parentSale" ) )
        return getParentSale();
    else
    if( key.equals( "parentTender" ) )
        return getParentTender();
    else
    if( key.equals( "parentTransaction" ) )
        return getParentTransaction();
    else
    if( key.equals( "priceDiscountable" ) )
        return getPriceDiscountable();
    else
    if( key.equals( "priceSold" ) )
        return getPriceSold();
    else
    if( key.equals( "quantity" ) )
        return new Integer( getQuantity() );
    else
    if( key.equals( "reason" ) )
        return getReason();
    else
    if( key.equals( "refundLine" ) )
        return getRefundLine();
    else
    if( key.equals( "sku" ) )
        return getSku();
    else
    if( key.equals( "stockQuantity" ) )
        return new Double( getStockQuantity() );
    else
    if( key.equals( "subTotalValue" ) )
        return getSubTotalValue();
    else
    if( key.equals( "taxMethod" ) )
        return new Integer( getTaxMethod() );
    else
    if( key.equals( "taxable" ) )
        return new Boolean( getTaxable() );
    else
    if( key.equals( "taxes" ) )
        return getTaxes();
    else
    if( key.equals( "value" ) )
        return getValue();
    else
    if( key.equals( "valueDiscountable" ) )
        return getValueDiscountable();
    else
    if( key.equals( "valueLine" ) )
        return getValueLine();
    else
    if( key.equals( "valueNoDiscounts" ) )
        return getValueNoDiscounts();
    else
    if( key.equals( "voided" ) )
        return new Boolean( getVoided() );
    // Also catches unknown simple names, so the base class decides what an unrecognised key
    // returns.
    return super.getValue( key );
}

//
// ITransLine implementation
//
public void
flatten(
    java.util.Vector posts
    , ITransaction header
    , IData root )
{
    // The order matters: children flagged to post before the header go first, then this line's own
    // detail record, then the remaining children.
    flattenLinesImpl( posts, header, root, true );
    flattenImpl( posts, header, root );
    flattenLinesImpl( posts, header, root, false );
}

private void
flattenImpl(
    java.util.Vector posts
    , ITransaction header
    , IData root )
{
    {
    uk.co.calvanex.beanstore.server.TxnDetailData _dTxnDetail;
    // Only the identifying values (company, store, till, transaction number, detail number and
    // action) are filled before addToPosts. The other columns are written to whichever record
    // addToPosts returns.
    _dTxnDetail = new uk.co.calvanex.beanstore.server.TxnDetailData();
    // The header must answer these dotted keys with Strings; any other type makes the cast throw
    // ClassCastException.
    _dTxnDetail.companyCode = (String)header.getValue( "endData.store.companyCode" );
    // Without end data, the detail, level and parent numbers all post as 0.
    _dTxnDetail.detailNumber = getEndData()==null?0:getEndData().getDetail();
    _dTxnDetail.storeCode = (String)header.getValue( "endData.store.storeCode" );
    _dTxnDetail.tillNumber = (String)header.getValue( "endData.till.tillNumber" );
    _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.transactionNumber" ) );
    _dTxnDetail._action = header.action();
    _dTxnDetail._opaqueData = null;
    // The returned object replaces the local reference, so the assignments that follow affect the
    // record actually held in posts.
    _dTxnDetail = (uk.co.calvanex.beanstore.server.TxnDetailData)addToPosts( posts, _dTxnDetail );
    _dTxnDetail.itemVoid = getVoided();
    _dTxnDetail.level = getEndData()==null?0:getEndData().getLevel();
    _dTxnDetail.lineRefund = getLineRefund();
    _dTxnDetail.operatorOperatorCode = (String)header.getValue( "endData.operator.operatorCode" );
    _dTxnDetail.parentNumber = getEndData()==null?0:getEndData().getParent();
    // Guards both the reason and its reason type, so a reason with no type still posts its code,
    // with a null type.
    _dTxnDetail.reasonReasonTypeReasonType = getReason()==null||getReason().getReasonType()==null?null:getReason().getReasonType().getReasonType();
    _dTxnDetail.reasonReasonCode = getReason()==null?null:getReason().getReasonCode();
    _dTxnDetail.saleDate = getCreationTimestamp();
    _dTxnDetail.salesPersonCode = getEndData()==null||getEndData().getSalesPerson()==null?null:getEndData().getSalesPerson().getCode();
    // A fixed line-type code is written for every line of this class.
    _dTxnDetail.transLineTypeTransLineType = 37;
    _dTxnDetail.valueLine = getValueLine()==null?ScaledNumber.ZERO:getValueLine().scaledNumberValue();
    }
}

/**
 * Visits the discounts, linked items and taxes in that order and flattens only those children
 * whose getPostBeforeHeader matches before. Called once with true and once with false, it
 * therefore posts each child exactly once.
 */
private void
flattenLinesImpl(
    java.util.Vector posts
    , ITransaction header
    , IData root
    , boolean before )
{
    // Reused for each of the three collections; a null vector is skipped, and an empty one posts
    // nothing.
    Vector children;
    if((children=getDiscounts())!=null )
    {
    Enumeration list = children.elements(); 
    while( list.hasMoreElements() )
    {
        ITransLine child = (ITransLine)list.nextElement(); 
        // Each element must implement ITransLine, or the cast above throws ClassCastException.
        if( child.getPostBeforeHeader() == before )
            child.flatten( posts, header, root );
    }
    }
    // Linked items are handled the same way as discounts, after them within the same pass.
    if((children=getLinkedItems())!=null )
    {
    Enumeration list = children.elements(); 
    while( list.hasMoreElements() )
    {
        ITransLine child = (ITransLine)list.nextElement(); 
        if( child.getPostBeforeHeader() == before )
            child.flatten( posts, header, root );
    }
    }
    // Taxes come last in each pass.
    if((children=getTaxes())!=null )
    {
    Enumeration list = children.elements(); 
    while( list.hasMoreElements() )
    {
        ITransLine child = (ITransLine)list.nextElement(); 
        if( child.getPostBeforeHeader() == before )
            child.flatten( posts, header, root );
    }
    }
}

public boolean
getAdjustStock()
{
    return this.adjustStock;
}

public void
setAdjustStock(
    boolean value )
{
    boolean _oldValue = this.adjustStock;
    this.adjustStock = value;
    // Primitive setters notify only when the value actually changes and someone is listening.
    if( _oldValue != value && hasListeners() )
    firePropertyChange( "adjustStock", new Boolean( _oldValue ), new Boolean( value ) );
}

public boolean
getApplyToTransactionTotal()
{
    return this.applyToTransactionTotal;
}

public void
setApplyToTransactionTotal(
    boolean value )
{
    boolean _oldValue = this.applyToTransactionTotal;
    this.applyToTransactionTotal = value;
    if( _oldValue != value && hasListeners() )
    firePropertyChange( "applyToTransactionTotal", new Boolean( _oldValue ), new Boolean( value ) );
}

public boolean
getDiscountable()
{
    return this.discountable;
}

public void
setDiscountable(
    boolean value )
{
    boolean _oldValue = this.discountable;
    this.discountable = value;
    if( _oldValue != value && hasListeners() )
    firePropertyChange( "discountable", new Boolean( _oldValue ), new Boolean( value ) );
}

public boolean
getLineRefund()
{
    return this.lineRefund;
}

public void
setLineRefund(
    boolean value )
{
    boolean _oldValue = this.lineRefund;
    this.lineRefund = value;
    if( _oldValue != value && hasListeners() )
    firePropertyChange( "lineRefund", new Boolean( _oldValue ), new Boolean( value ) );
}

public ICurrency
getNonContributableValue()
{
    return this.nonContributableValue;
}

public void
setNonContributableValue(
    ICurrency value )
{
    ICurrency _oldValue = this.nonContributableValue;
    this.nonContributableValue = value;
    // Object-valued setters notify whenever listeners exist, even when the new reference equals
    // the old one; whether a notice reaches them then depends on the inherited firePropertyChange.
    if( hasListeners() )
    firePropertyChange( "nonContributableValue", _oldValue, value );
}

public ICurrency
getPriceDiscountable()
{
    return this.priceDiscountable;
}

public void
setPriceDiscountable(
    ICurrency value )
{
    ICurrency _oldValue = this.priceDiscountable;
    this.priceDiscountable = value;
    if( hasListeners() )
    firePropertyChange( "priceDiscountable", _oldValue, value );
}

public IReason
getReason()
{
    return this.reason;
}

public void
setReason(
    IReason value )
{
    IReason _oldValue = this.reason;
    this.reason = value;
    if( hasListeners() )
    firePropertyChange( "reason", _oldValue, value );
}

public ITransLineRefund
getRefundLine()
{
    return this.refundLine;
}

public void
setRefundLine(
    ITransLineRefund value )
{
    ITransLineRefund _oldValue = this.refundLine;
    this.refundLine = value;
    if( hasListeners() )
    firePropertyChange( "refundLine", _oldValue, value );
}

public ISku
getSku()
{
    return this.sku;
}

public void
setSku(
    ISku value )
{
    ISku _oldValue = this.sku;
    this.sku = value;
    if( hasListeners() )
    firePropertyChange( "sku", _oldValue, value );
}

public double
getStockQuantity()
{
    return this.stockQuantity;
}

public void
setStockQuantity(
    double value )
{
    double _oldValue = this.stockQuantity;
    this.stockQuantity = value;
    if( _oldValue != value && hasListeners() )
    firePropertyChange( "stockQuantity", new Double( _oldValue ), new Double( value ) );
}

public ICurrency
getValueLine()
{
    return this.valueLine;
}

public void
setValueLine(
    ICurrency value )
{
    ICurrency _oldValue = this.valueLine;
    this.valueLine = value;
    if( hasListeners() )
    firePropertyChange( "valueLine", _oldValue, value );
}

public String
toString()
{
    // Prints the same properties that hashCode uses, in alphabetical order, separated by colons.
    // The parents, child vectors and refund line are left out, so printing a line never walks its
    // related objects.
    return 
    "TransLineSubTotalCumulative"
    +":"+"adjustStock"+"="+getAdjustStock()
    +":"+"applyToTotal"+"="+getApplyToTotal()
    +":"+"applyToTransactionTotal"+"="+getApplyToTransactionTotal()
    +":"+"calcSubTotalValue"+"="+getCalcSubTotalValue()
    +":"+"creationTimestamp"+"="+getCreationTimestamp()
    +":"+"discountable"+"="+getDiscountable()
    +":"+"endData"+"="+getEndData()
    +":"+"informationLineType"+"="+getInformationLineType()
    +":"+"lineRefund"+"="+getLineRefund()
    +":"+"nonContributableValue"+"="+getNonContributableValue()
    +":"+"priceDiscountable"+"="+getPriceDiscountable()
    +":"+"priceSold"+"="+getPriceSold()
    +":"+"quantity"+"="+getQuantity()
    +":"+"reason"+"="+getReason()
    +":"+"sku"+"="+getSku()
    +":"+"stockQuantity"+"="+getStockQuantity()
    +":"+"subTotalValue"+"="+getSubTotalValue()
    +":"+"taxMethod"+"="+getTaxMethod()
    +":"+"taxable"+"="+getTaxable()
    +":"+"value"+"="+getValue()
    +":"+"valueDiscountable"+"="+getValueDiscountable()
    +":"+"valueLine"+"="+getValueLine()
    +":"+"valueNoDiscounts"+"="+getValueNoDiscounts()
    +":"+"voided"+"="+getVoided()
    ;
}

}
