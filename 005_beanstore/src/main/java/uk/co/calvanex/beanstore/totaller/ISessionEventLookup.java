/*
 * Finds and creates ISessionEvent objects for a session and is an IContextComponent. fetchEvent
 * matches an event by reason code, reason id and reason type id. The create overloads and
 * createPendingPickup build events tied to a transaction number. Their argument lists are those of
 * ISession.getNewEvent and getPickupEvent, with the session and transaction number added in front.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ISessionEventLookup extends IContextComponent {

    /**
     * Matches on the reason code and ids only; the event type is not an argument here.
     */
    public ISessionEvent fetchEvent(ISession fSession, String reasonCode, BigDecimal reasonId, BigDecimal reasonTypeId)
            throws SQLException;

    /**
     * The short form has no reason ids, description or code; the overload below adds all four.
     */
    public ISessionEvent create(ISession fSession, int transactionNumber, String eventType, String reasonCode,
                                String reasonType)
            throws SQLException;

    public ISessionEvent create(ISession fSession, int transactionNumber, String eventType, String reasonCode,
                                String reasonType, BigDecimal reasonId, BigDecimal reasonTypeId, String description,
                                String code)
            throws SQLException;

    /**
     * Same as the long create form with an int pickup number inserted after the reason type.
     */
    public ISessionEvent createPendingPickup(ISession fSession, int transactionNumber, String eventType,
                                             String reasonCode, String reasonType, int pickupNumber,
                                             BigDecimal reasonId, BigDecimal reasonTypeId, String description,
                                             String code)
            throws SQLException;
}
