/*
 * Mutable implementation of ISumTimeClockDTO that keeps a span's fields in memory and sends every
 * database action to the ISumTimeClockLookup given at construction. Setters change only the
 * object. Each add method sets a field and then calls lookup.update with a fixed column name and
 * the value, while save, insert and delete pass the whole object to the lookup. The static helpers
 * pick a span's final time, hours or role, preferring the adjusted value over the actual one.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.beanstore.totaller.ISumTimeClockLookup;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

public class SumTimeClockDTO implements ISumTimeClockDTO {
	private BigDecimal id;
	private String orguCompanyCode;
	private String orguCode;
	private String tradingDate;
	/**
	 * The app user id is stored in userId, which getAppUserId and setAppUserId read and write.
	 */
	private int userId;
    private BigDecimal actualRoleId;
	private BigDecimal adjustedRoleId;
	private int type;
	private String actualIn;
	private String actualOut;
	private BigDecimal actualHours;
	private String adjustedIn;
	private String adjustedOut;
	private BigDecimal adjustedHours;
	private int inTransactionNumber;
	private int outTransactionNumber;
    /**
     * These three fields are protected, unlike the rest, so subclasses can reach them directly.
     */
    protected String tillShortDescIn;
    protected String tillShortDescOut;
    protected int differentiator;
    
	/**
	 * The lookup is stored as given, so a null lookup fails only when an add, save, insert or
	 * delete method runs.
	 */
	private ISumTimeClockLookup lookup;
    
    public SumTimeClockDTO(ISumTimeClockLookup lookup) {
        this.lookup = lookup;
    }

    public BigDecimal getActualHours() {
    	return actualHours;
    }

	public void setActualHours(BigDecimal actualHours) {
		this.actualHours = actualHours;
	}

	public String getActualIn() {
    	return actualIn;
    }

	public void setActualIn(String actualIn) {
		this.actualIn = actualIn;
	}

	public String getActualOut() {
    	return actualOut;
    }

	public void setActualOut(String actualOut) {
		this.actualOut = actualOut;
	}

	public BigDecimal getAdjustedHours() {
    	return adjustedHours;
    }

	public void setAdjustedHours(BigDecimal adjustedHours) {
		this.adjustedHours = adjustedHours;
	}

	public String getAdjustedIn() {
    	return adjustedIn;
    }

	public void setAdjustedIn(String adjustedIn) {
		this.adjustedIn = adjustedIn;
	}

	public String getAdjustedOut() {
    	return adjustedOut;
    }

	public void setAdjustedOut(String adjustedOut) {
		this.adjustedOut = adjustedOut;
	}

	public BigDecimal getId() {
    	return id;
    }

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getOrguCompanyCode() {
    	return orguCompanyCode;
    }

	public void setOrguCompanyCode(String orguCompanyCode) {
		this.orguCompanyCode = orguCompanyCode;
	}

	public String getOrguCode() {
    	return orguCode;
    }

	public void setOrguCode(String orguCode) {
		this.orguCode = orguCode;
	}

    public BigDecimal getActualRoleId() {
        return actualRoleId;
    }

    public void setActualRoleId(BigDecimal roleId) {
        this.actualRoleId = roleId;
    }

    public String getTradingDate() {
    	return tradingDate;
    }

	public void setTradingDate(String tradingDate) {
		this.tradingDate = tradingDate;
	}

	public int getType() {
    	return type;
    }

	public void setType(int type) {
		this.type = type;
	}

	public int getAppUserId() {
    	return userId;
    }

	public void setAppUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The field is set before update is called, so if update throws SQLException the object still
	 * holds the new value even though it was not written.
	 */
	public void addActualIn(String value) throws SQLException {
        actualIn = value;
    	lookup.update(this, "SUTC_ACT_IN", value);
    }

	public void addActualOut(String value) throws SQLException {
        actualOut = value;
    	lookup.update(this, "SUTC_ACT_OUT", value);
    }

	public void addActualHours(BigDecimal value) throws SQLException {
        actualHours = value;
    	lookup.update(this, "SUTC_HOURS", value);
    }

	public void addAdjustedIn(String value) throws SQLException {
        adjustedIn = value;
    	lookup.update(this, "SUTC_ADJ_IN", value);
    }

	public void addAdjustedOut(String value) throws SQLException {
        adjustedOut = value;
    	lookup.update(this, "SUTC_ADJ_OUT", value);
    }

	public void addAdjustedHours(BigDecimal value) throws SQLException {
        adjustedHours = value;
    	lookup.update(this, "SUTC_ADJ_HOURS", value);
    }

	public void addInTransactionNumber(int value) throws SQLException {
        inTransactionNumber = value;
    	// The value is boxed to Integer, so update receives an object here, as it does for the
    	// string and BigDecimal columns.
    	lookup.update(this, "TXHD_TXN_NR_IN", new Integer(value));
	}

	public void addOutTransactionNumber(int value) throws SQLException {
        outTransactionNumber = value;
    	lookup.update(this, "TXHD_TXN_NR_OUT", new Integer(value));
	}

	public int getInTransactionNumber() {
		return inTransactionNumber;
	}

	public void setInTransactionNumber(int inTransactionNumber) {
		this.inTransactionNumber = inTransactionNumber;
	}

	public int getOutTransactionNumber() {
		return outTransactionNumber;
	}

	public void setOutTransactionNumber(int outTransactionNumber) {
		this.outTransactionNumber = outTransactionNumber;
	}

	public String getTillShortDescIn() {
		return tillShortDescIn;
	}

	public void setTillShortDescIn(String tillShortDescIn) {
		this.tillShortDescIn = tillShortDescIn;
	}

	public String getTillShortDescOut() {
		return tillShortDescOut;
	}

	public void setTillShortDescOut(String tillShortDescOut) {
		this.tillShortDescOut = tillShortDescOut;
	}	
    
    /**
     * For BEGIN it returns the adjusted in time if set, else the actual in time, parsed with the
     * yyyyMMddHHmmssSS pattern. For END it returns the adjusted out time, else the actual out
     * time, else null. Any other value of in also gives null. For example, END with adjustedOut
     * null and actualOut set parses actualOut, and END with both null returns null.
     */
    static public ICalendarWrapper getFinalTime(ISumTimeClockDTO sumTimeClock, int in) throws DateTimeException {
		if (in == ISumTimeClock.BEGIN) {
			if (sumTimeClock.getAdjustedIn() == null) {
				return DateFactory.newCalendarWrapperStatic(sumTimeClock.getActualIn(), "yyyyMMddHHmmssSS");
			} else {
				return DateFactory.newCalendarWrapperStatic(sumTimeClock.getAdjustedIn(), "yyyyMMddHHmmssSS");
			}
		} else if (in == ISumTimeClock.END) {
			if (sumTimeClock.getAdjustedOut() != null) {
				return DateFactory.newCalendarWrapperStatic(sumTimeClock.getAdjustedOut(), "yyyyMMddHHmmssSS");
			} else if (sumTimeClock.getActualOut() != null) {
				return DateFactory.newCalendarWrapperStatic(sumTimeClock.getActualOut(), "yyyyMMddHHmmssSS");
			}
		}
		return null;
     }
    
	/**
	 * Returns adjusted hours when they are not null, otherwise actual hours, which may themselves
	 * be null. A zero adjusted value still wins, because only null is checked.
	 */
	static public BigDecimal getFinalHours(ISumTimeClockDTO sumTimeClock) {
		if (sumTimeClock.getAdjustedHours() != null) {
			return sumTimeClock.getAdjustedHours();
		} else {
			return sumTimeClock.getActualHours();
		}
	}

    /**
     * Follows the same rule for role: the adjusted role id when it is not null, else the actual
     * role id.
     */
    static public BigDecimal getFinalRoleId(ISumTimeClockDTO sumTimeClock) {
        if (sumTimeClock.getAdjustedRoleId() != null) {
            return sumTimeClock.getAdjustedRoleId();
        } else {
            return sumTimeClock.getActualRoleId();
        }
    }

	/**
	 * delete, save and insert only hand this object to the lookup. The caller chooses which
	 * applies, and isNew tells whether an id has been assigned.
	 */
	public void delete() throws SQLException {
        lookup.deleteDTO(this);
	}

	public void save() throws SQLException {
        lookup.saveDTO(this);
	}

	public void insert() throws SQLException {
        lookup.insertDTO(this);
	}

	public BigDecimal getAdjustedRoleId() {
		return adjustedRoleId;
	}

	public void setAdjustedRoleId(BigDecimal adjustedRoleId) {
		this.adjustedRoleId = adjustedRoleId;
	}

	/**
	 * A record counts as new until an id is set, and setId(null) makes it new again.
	 */
	public boolean isNew() {
		return id == null;
	}

	public int getDifferentiator() {
		return differentiator;
	}

	public void setDifferentiator(int differentiator) {
		this.differentiator = differentiator;
	}

}
