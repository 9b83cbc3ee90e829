/*
 * Persistable record of one summed time clock span for an app user on a trading date. It carries
 * actual and adjusted in, out, hours and role, in and out transaction numbers, and till
 * descriptions. Plain setters change only the object, while the add methods, together with save,
 * insert and delete, also reach storage, which is why they declare SQLException.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ISumTimeClockDTO {

    /**
     * The in and out transaction numbers are ints, so in SumTimeClockDTO an unset one reads as 0.
     */
    public int getInTransactionNumber();

    public void setInTransactionNumber(int inTransactionNumber);

    public int getOutTransactionNumber();

    public void setOutTransactionNumber(int outTransactionNumber);
    
    public BigDecimal getId();

    public void setId(BigDecimal id);

    public String getOrguCompanyCode();

    public void setOrguCompanyCode(String orguCompanyCode);

    public String getOrguCode();

    public void setOrguCode(String orguCode);

    public String getTradingDate();

    public void setTradingDate(String tradingDate);

    public int getAppUserId();

    public void setAppUserId(int userId);

    public BigDecimal getActualRoleId();

    public void setActualRoleId(BigDecimal roleId);

    public int getType();

    public void setType(int type);

    public String getActualIn();

    public void setActualIn(String actualIn) throws SQLException;

    public String getActualOut();

    public void setActualOut(String actualOut);

    public BigDecimal getActualHours();

    public void setActualHours(BigDecimal actualHours);

    public String getAdjustedIn();

    public void setAdjustedIn(String adjustedIn);

    public String getAdjustedOut();

    public void setAdjustedOut(String adjustedOut);

    public BigDecimal getAdjustedHours();

    public void setAdjustedHours(BigDecimal adjustedHours);
    
    /**
     * Unlike the setters, each add method also persists its value. In SumTimeClockDTO it sets the
     * field first and then hands a column name and the value to the lookup.
     */
    public void addActualIn(String value) throws SQLException;

    public void addActualOut(String value) throws SQLException;

    public void addActualHours(BigDecimal value) throws SQLException; 

    public void addAdjustedIn(String value) throws SQLException;

    public void addAdjustedOut(String value) throws SQLException;

    public void addAdjustedHours(BigDecimal value) throws SQLException;
    
    public void addInTransactionNumber(int value) throws SQLException;

    public void addOutTransactionNumber(int value) throws SQLException;

    public String getTillShortDescIn();

    public void setTillShortDescIn(String tillShortDescIn);

    public String getTillShortDescOut();

    public void setTillShortDescOut(String tillShortDescOut);

    /**
     * True while the record has no id, which in SumTimeClockDTO means the id is null.
     */
    public boolean isNew();
 
    public BigDecimal getAdjustedRoleId();

	public void setAdjustedRoleId(BigDecimal adjustedRoleId);

    /**
     * In SumTimeClockDTO, save, delete and insert each pass the whole record to the lookup.
     */
    public void save() throws SQLException;

    public void delete() throws SQLException;

    public void insert() throws SQLException;
    
    public int getDifferentiator();

    public void setDifferentiator(int differentiator);

}
