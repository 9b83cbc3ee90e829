/*
 * Represents one event within an ISession. An event carries a reason, a sequence number and an
 * optional pickup number, and it points back to its owning session. addMedia and subtractMedia
 * apply IMediaLine amounts to the event, and updateRunningTotal adjusts its running total. These
 * mutators declare SQLException. The String constants are the event type codes passed to
 * ISession.getEvent and ISessionEventLookup.create.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ISessionEvent {

    /**
     * Holds Short.MIN_VALUE, which is -32768; getPickupNumber returns a boxed Integer, so a
     * missing pickup number may also show up as null there.
     */
    public static final short NULL_PICKUP_NUMBER = Short.MIN_VALUE;
    // Event type codes.
    public static final String FLOAT = "F";
    public static final String EXCLUDED_FLOAT = "X";
    public static final String TRANSACTION = "T";
    public static final String AUTO_RECONCILED = "A";
    public static final String MEDIA_IN_OUT = "I";
    public static final String PICKUP = "P";
    public static final String PICKUP_PENDING = "J";
    public static final String ENDED_SESSION = "E";
    public static final String DECLARED_SESSION = "D";

    public BigDecimal getReasonId();

    public BigDecimal getReasonTypeId();

    public String getReasonCode();

    public String getReasonType();
    
    /**
     * Links back to the owning session, so code holding only an event can reach its store and
     * company codes.
     */
    public ISession getSession();

    public int getSequenceNr();

    /**
     * A boxed Integer, unlike the int pickup number passed into getPickupEvent.
     */
    public Integer getPickupNumber();

    /**
     * Takes an event sequence and a deposit flag; subtractMedia below is its counterpart with a
     * payout flag.
     */
    public void addMedia(IMediaLine m, int eventSequence, boolean deposit)
        throws SQLException;

    public void subtractMedia(IMediaLine m, int eventSequence, boolean payout)
        throws SQLException;

	/**
	 * Takes a value and a zero value; ISession.updateRunningTotal takes only the zero amount.
	 */
	public void updateRunningTotal(BigDecimal value, BigDecimal zeroValue)
      throws SQLException;
}
