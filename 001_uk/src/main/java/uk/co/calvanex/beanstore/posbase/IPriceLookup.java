/*
 * Declares data access for IPrice records, plus the price-code constants. fetchEqual takes four
 * keys that match IPrice's pluSkuCode, effDateTime, priceCode and priceBand properties, and
 * fetchByPluSkuCode narrows on the first key alone. Most methods throw PosException, but the
 * QQuery and QCondition reads throw VException, so a caller that uses both kinds must handle both.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.LocalTimestamp;

public abstract interface IPriceLookup extends ISupport {
	abstract public IPrice fetchEmpty();
	abstract public IPrice fetchEqual(String pluSkuCode, LocalTimestamp localTimestamp, String priceCode, IPriceBand priceBand) throws PosException;
	abstract public IPrice fetchRecord(int index, IPrice price, int column) throws PosException;
	abstract public IPrice[] fetchAll() throws PosException;
	abstract public int fetchOpen(boolean forUpdate) throws PosException;
	abstract public int fetchQuery(String source) throws PosException;
	abstract public int fetchQueryEx(String metaSql) throws PosException;
	abstract public IPrice fetchNext(int handle) throws PosException;
	abstract public void fetchClose(int handle) throws PosException;
	abstract public void delete(IPrice price) throws PosException;
	abstract public void update(IPrice price) throws PosException;
	abstract public void insert(IPrice price) throws PosException;
	abstract public void post(IPrice price) throws PosException;
	abstract public void deleteAll() throws PosException;
	/**
	 * This overload returns an array, whereas fetchQuery(String) above returns an int handle.
	 */
	abstract public IPrice[] fetchQuery(QQuery query) throws VException;
	abstract public IPrice[] fetchCondition(QCondition condition) throws VException;
	/**
	 * This is an int constant, unlike the string price codes below; as an interface field it is
	 * implicitly public static final.
	 */
	public static final int QUERY_BY_PLU_SKU = 1;
	abstract public IPrice[] fetchByPluSkuCode(String pluSkuCode) throws PosException;
	/**
	 * The price codes are strings, so test them with equals and not ==, for example
	 * getPriceCode().equals(PRICE_CODE_BLS_PLU) to match "3".
	 */
	public static final String PRICE_CODE_BLS_SKU = "1";
	public static final String PRICE_CODE_BLS_PLU = "3";
	public static final String PRICE_CODE_BLS_SKU_ORIG = "4";
	public static final String PRICE_CODE_BLS_SKU_RECOM = "5";
}
