/*
 * Reads, creates and updates SESSION_MEDIA rows through the context's connection and update
 * manager, and turns each row into a SessionMedia. fetchMedia and update identify a row by store,
 * company, session id, event sequence number, media type id and payment id, all taken from the
 * session event. create inserts a row and returns an object whose totals start at zero.
 * SessionMedia.addMedia then calls update to write the new count and value.
 * getPreviousSessionDeclaration instead walks back to the prior cash session of the same till.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SessionMediaLookup extends ContextComponent implements ISessionMediaLookup {

  private static final ILogHandler log = IDebug.debug.getLogHandler(SessionMediaLookup.class.getName());

  public SessionMediaLookup(Context context)
  {
    super(context);
  }
  
  /**
   * Returns null when no row matches, so callers can tell whether they need to call create first.
   */
  public ISessionMedia fetchMedia(ISessionEvent event, BigDecimal medtId, BigDecimal paymId)
  throws SQLException
  {
    String company = event.getSession().getCompanyCode();
    String storeCode = event.getSession().getStoreCode();
    int sessionId = event.getSession().getSessionId();
    int sequenceNr = event.getSequenceNr();
    
    String sql = "select "+
                 "SEME_MEDIA_COUNT, " +
                 "       SEME_MEDIA_VALUE, " +
                 "       LEGT_CURRENCY_CODE, "+
                 "       MEDT_CONST, "+
                 "       PAYM_CONST " +
                 "  from SESSION_MEDIA " +
                 " where ORGU_CODE=? and " +
                 "       ORGU_CODE_CMPY=? and "+
                 "       CSSN_SESSION_ID=? and "+
                 "       SEEV_SEQ_NUMBER=? and "+
                 "       MEDT_ID=? and "+
                 "       PAYM_ID=?";
    if(log.isLogValuesEnabled())log.logValues("SessionMedia SQL="+sql,null);
    PreparedStatement ps = getContext().getConnection().prepareStatement(sql);
    try {
      ps.setString (1,storeCode);
      ps.setString (2, company);
      ps.setInt    (3, sessionId);
      ps.setInt    (4, sequenceNr);
      ps.setBigDecimal(5, medtId);
      ps.setBigDecimal(6, paymId);
      ResultSet rs = ps.executeQuery();
      // Only the first row is read, since the where clause names the full key.
      if(!rs.next())
        return null;
      else {
        int count = rs.getInt(1);
        BigDecimal value = rs.getBigDecimal(2);
        String legalTenderCode = rs.getString(3);
        short medtConstant = rs.getShort(4);
        short paymConstant = rs.getShort(5);
        
        // The ids passed in are reused rather than read back, because the query already filtered
        // on them.
        return new SessionMedia (getContext(),event,medtId,paymId,medtConstant,paymConstant,value,count,legalTenderCode);
      }
    }
    finally {
      // Runs on both the return and the exception paths, so the statement is always handed back to
      // the connection.
      getContext().getConnection().releaseStatement(ps);  
    }
  }
  
  /**
   * Picks the highest session id below sessionId for the same till, company and store, then reads
   * media from its event of type "D" in that session.
   */
  public ISessionMedia getPreviousSessionDeclaration(String storeCode, String companyCode, String tillId, int sessionId)
  throws SQLException
  {

	  
	String sql = "    select sm.MEDT_ID, sm.PAYM_ID, sm.MEDT_CONST, sm.PAYM_CONST, sm.SEME_MEDIA_VALUE, sm.LEGT_CURRENCY_CODE"+
	      "      FROM    CASH_SESSION cssn "+
	      "    INNER JOIN SESSION_EVENT se on se.CSSN_SESSION_ID = cssn.CSSN_SESSION_ID "+
	      "    INNER JOIN SESSION_MEDIA sm on sm.CSSN_SESSION_ID = se.CSSN_SESSION_ID and sm.SEEV_SEQ_NUMBER = se.SEEV_SEQ_NUMBER "+
	      "    INNER JOIN PAYMENT_MEDIA pm on sm.PAYM_ID = pm.PAYM_ID "+
	      "    INNER JOIN DEVICE dev on dev.DEVC_SHORT_DESC = cssn.TILL_SHORT_DESC "+
	      "    INNER JOIN DEVICE_TYPE dt on dt.DVTP_ID=dev.DVTP_ID "+
	      "    INNER JOIN VALIDATION_CODE devType on devType.VALC_ID=dt.VALC_ID_DEVC_TYPE "+
	      "    WHERE ((cssn.TILL_SHORT_DESC IS NULL) OR (devType.VALC_CONST != ?)) "+
	      "    AND cssn.CSSN_SESSION_ID = "+
	      "    ( "+
	      "       SELECT "+
	      "       MAX(cs.CSSN_SESSION_ID) "+
	      "       FROM CASH_SESSION cs "+
	      "       WHERE TILL_SHORT_DESC = ? "+
	      "       and ORGU_CODE_CMPY = ? "+
	      "       and ORGU_CODE = ? "+
	      "       AND cs.CSSN_SESSION_ID < ?) "+
	      "    and cssn.CSSN_STATUS_CODE = ? "+
	      "    and se.SEEV_EVENT_TYPE = ? "+
	      "    and pm.PAYM_BS_MEDIANR = ? ";
	  
	  PreparedStatement ps = getContext().getConnection().prepareStatement(sql);
	  try
	  {

		  // The fixed literals fill the placeholders in order: the device type constant to
		  // exclude, the session status, the event type and the payment media number.
		  ps.setInt(1, 1303);
		  ps.setString(2, tillId);
		  ps.setString(3, companyCode);
		  ps.setString(4, storeCode);
		  ps.setInt(5, sessionId);
		  ps.setInt(6, 4);
		  ps.setString(7, "D");
		  ps.setInt(8, 1);

		  ResultSet rs = ps.executeQuery();
			
		  // Any further matching rows are ignored.
		  if(!rs.next())
			  return null;
			  
		      BigDecimal medtId = rs.getBigDecimal(1);
		      BigDecimal paymId = rs.getBigDecimal(2);
		      short medtConstant = rs.getShort(3);
		      short paymConstant = rs.getShort(4);
		      BigDecimal value = rs.getBigDecimal(5);
		      String legalTenderCode = rs.getString(6);
		        
		      // The result has no session event and a count of 0, so it must not be passed to
		      // update or addMedia, which read the event's session. The stored value is made
		      // positive, e.g. -50.00 becomes 50.00.
		      return new SessionMedia(getContext(), null, medtId, paymId, medtConstant, paymConstant, value.abs(), 0, legalTenderCode);
	  }
	  finally
	  {
		  getContext().getConnection().releaseStatement(ps);
		  
	  }
  }
  
  /**
   * A null value or quantity is stored as zero. The returned object starts at IMediaLine.ZERO and
   * count 0 whatever was inserted, so the first addMedia writes that constant plus the added
   * amount over the inserted value.
   */
  public ISessionMedia create(ISessionEvent event, BigDecimal medtId, BigDecimal paymId, short medtConstant,
                              short paymConstant, BigDecimal value, BigDecimal quantity, String legalTenderCode)
  throws SQLException
  {
    String storeCode = event.getSession().getStoreCode();
    String companyCode = event.getSession().getCompanyCode();
    int sessionId = event.getSession().getSessionId();
    int sequenceNr = event.getSequenceNr();
    
    BigDecimal mediaValue = BigDecimal.ZERO;
    if(value!=null)
      mediaValue = value;
    
    BigDecimal mediaQuantity = BigDecimal.ZERO;
    if(quantity!=null)
      mediaQuantity = quantity;
    
    // Hashtable rejects null values, so a null media type id, payment id or legal tender code
    // makes put throw NullPointerException before anything is inserted.
    Hashtable values = new Hashtable();
    values.put("ORGU_CODE", storeCode);
    values.put("ORGU_CODE_CMPY", companyCode);
    values.put("CSSN_SESSION_ID", new Integer(sessionId));
    values.put("SEEV_SEQ_NUMBER", new Integer(sequenceNr));
    values.put("MEDT_ID", medtId);
    values.put("PAYM_ID", paymId);
    // The short constants are autoboxed to Short.
    values.put("MEDT_CONST", medtConstant);
    values.put("PAYM_CONST", paymConstant);
    values.put("SEME_MEDIA_VALUE", mediaValue);
    values.put("SEME_MEDIA_COUNT", mediaQuantity);
    values.put("LEGT_CURRENCY_CODE",legalTenderCode);
    
    getContext().getUpdateManager().insert("SESSION_MEDIA", values);


    return new SessionMedia(getContext(), event, medtId, paymId, medtConstant, paymConstant, IMediaLine.ZERO, 0, legalTenderCode);
  }
  
  public void update(ISessionMedia media)
  throws SQLException
  {
    String company = media.getSessionEvent().getSession().getCompanyCode();
    String storeCode = media.getSessionEvent().getSession().getStoreCode();
    int sessionId = media.getSessionEvent().getSession().getSessionId();
    int sequenceNr = media.getSessionEvent().getSequenceNr();

    
    Hashtable where = new Hashtable();    
    where.put("ORGU_CODE_CMPY", company);
    where.put("ORGU_CODE", storeCode);
    where.put("CSSN_SESSION_ID", new Integer(sessionId));
    where.put("SEEV_SEQ_NUMBER", new Integer(sequenceNr));
    where.put("MEDT_ID", media.getMediaTypeId());
    where.put("PAYM_ID", media.getPaymentId());
    
    // The second set call gets its own copy, so the two calls never share one map.
    Hashtable whereCopy = (Hashtable)where.clone();
    
    // Count and value are written as two separate set calls, count first, both using the same key.
    getContext().getUpdateManager().set("SESSION_MEDIA","SEME_MEDIA_COUNT",new Integer(media.getCount()), where);
    getContext().getUpdateManager().set("SESSION_MEDIA","SEME_MEDIA_VALUE",media.getAmount(), whereCopy);
  }
 
}
