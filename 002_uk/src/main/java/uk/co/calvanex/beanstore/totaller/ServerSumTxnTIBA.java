/*
 * Holds one SUM_TXN_TIBA period total in memory. The constructor sets the identity fields and the
 * starting totals. Each addTo method adds a delta, then writes the new total, not the delta,
 * through the lookup. The lookup's update finds the row by company, org unit, org type, valc, date
 * and start time, and these fields have no setters.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ServerSumTxnTIBA implements IServerSumTxnTIBA
{
private String orgUnitCode;
private String companyCode;
private BigDecimal orgtId;
private BigDecimal valcId;
private String date;
private String startTime;
/**
 * Period length; it is read back with the row but is not part of the key that update uses.
 */
private int timeLength;
private int count;
private int guestCount;
private int itemCount;
private BigDecimal value;
private BigDecimal taxValue;
private IServerSumTxnTIBALookup lookup;

public ServerSumTxnTIBA(IServerSumTxnTIBALookup lookup,String companyCode,String orgUnitCode,BigDecimal orgtId, BigDecimal valcId,
						String date,String startTime,int timeLength,int count,int guestCount, int itemCount,BigDecimal value,BigDecimal taxValue)
{
	this.companyCode=companyCode;
	this.orgUnitCode=orgUnitCode;
	this.orgtId=orgtId;
	this.valcId=valcId;
	this.date=date;
	this.startTime=startTime;
	this.timeLength=timeLength;
	this.count=count;
	this.guestCount=guestCount;
	this.itemCount=itemCount;
	this.value=value;
	this.taxValue=taxValue;
	this.lookup=lookup;
}

public BigDecimal getValcId() { return valcId; }	
public String getDate() { return date; }
public int getCount() { return count; }
public BigDecimal getValue() { return value; }
public BigDecimal getTaxValue() { return taxValue; }
public int getTimeLength() { return timeLength; }
public String getCompanyCode() { return companyCode; }
public String getOrgUnitCode() { return orgUnitCode; }
public String getStartTime() { return startTime; }
public BigDecimal getOrgtId() { return orgtId; }
public IServerSumTxnTIBALookup getLookup() { return lookup; }
public int getItemCount() { return itemCount; }
public int getGuestCount() { return guestCount; }


/**
 * Counts are int, e.g. an itemCount of 10 plus 3 writes 13 to SUTT_TOT_ITEMS, boxed as an Integer.
 */
public void addToItemCount(int value) throws SQLException
{
	itemCount+=value;
	lookup.update(this,"SUTT_TOT_ITEMS",new Integer(itemCount));
}

public void addToTxnCount(int value) throws SQLException
{
	count+=value;
	lookup.update(this,"SUTT_TXN_COUNT",new Integer(count));
}

public void addToGuestCount(int value) throws SQLException
{
	guestCount+=value;
	lookup.update(this,"SUTT_GUEST_COUNT",new Integer(guestCount));
}

/**
 * value must be non-null; the lookup's create starts it at 0.00. Memory changes before the write,
 * so a failed update leaves this object ahead of the row.
 */
public void addToValue(BigDecimal value) throws SQLException
{
	this.value=this.value.add(value);
	lookup.update(this,"SUTT_TXN_VALUE",this.value);
}

public void addToTaxValue(BigDecimal value) throws SQLException
{
	 taxValue=taxValue.add(value);
	lookup.update(this,"SUTT_SALES_TAX",taxValue);
}

/**
 * Lists every field on one line for logging.
 */
public String toString()
{
	return "ServerSumTxnTIBA Company="+companyCode+" Org Unit="+orgUnitCode+" OrgTypeId="+orgtId+" ValcId="+valcId+" Date="+date+" Time="+startTime+" Item Count="+itemCount+" Trans Count="+count+" Guest Count="+guestCount+" Sales Value="+value+" Tax Value="+taxValue+" Period="+timeLength;
}


}
