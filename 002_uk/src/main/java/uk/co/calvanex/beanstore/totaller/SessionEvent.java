/*
 * One event within a session. It carries optional reason ids, codes and a pickup number, and it
 * builds up media totals. addMedia and subtractMedia both go through the private addMedia. That
 * method finds or creates the session-media record for a media type and payment id and caches it
 * per event. It then optionally feeds the session running total and adds the amount and count to
 * the record. Foreign media use the foreign amount, all others the local amount.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

public class SessionEvent implements ISessionEvent {
  private ISession session;
  private int sequenceNr;
  private BigDecimal reasonTypeId; 
  private BigDecimal reasonId;  
  private String reasonType;  
  private String reasonCode;
  private Context context;
  private Integer pickupNumber;
  /**
   * Keyed as "mediaType/paymentId"; for example, type 3 with payment 1 gives "3/1". Each record is
   * fetched or created at most once per event object.
   */
  private Hashtable mediaCache = new Hashtable();;

  public SessionEvent(Context context,
		      ISession session,
		      int sequenceNr) {
    this.context = context;
    this.session = session;
    this.sequenceNr = sequenceNr;
    reasonTypeId=null;  
    reasonId=null;  
    reasonType=null;  
    reasonCode=null;
  }

  public SessionEvent(Context context,
          ISession session,
          int sequenceNr,
          BigDecimal pReasonTypeId,
          BigDecimal pReasonId,
          String pReasonType,
          String pReasonCode) {
    this.context = context;
    this.session = session;
    this.sequenceNr = sequenceNr;
    reasonTypeId=pReasonTypeId;
    reasonId=pReasonId;
    reasonType=pReasonType;
    reasonCode=pReasonCode;

  }

  /**
   * Delegates the reason fields, then sets the pickup number; the other constructors leave it
   * null.
   */
  public SessionEvent(Context context,
          ISession session,
          int sequenceNr,
          Integer pPickupNumber,
          BigDecimal pReasonTypeId,
          BigDecimal pReasonId,
          String pReasonType,
          String pReasonCode) {
    this(context,session,sequenceNr,pReasonTypeId,pReasonId,pReasonType,pReasonCode);
    pickupNumber=pPickupNumber;
  }


  public BigDecimal getReasonId() {
      return reasonId;
      }

	 public BigDecimal getReasonTypeId() {
      return reasonTypeId;
      }

	  public String getReasonCode() {
      return reasonCode;
      }

	  public String getReasonType() {
      return reasonType;
      }



  public ISession getSession() {
    return session;
  }

  public int getSequenceNr() {
    return sequenceNr;
  }

  public Integer getPickupNumber() {
    return pickupNumber;
  }

  public void addMedia(IMediaLine media,
		       int count,boolean updateRunningTotal)
    throws SQLException {
    // Foreign media use the foreign amount, others the local amount. The media line's legal
    // tender code goes with it.
    addMedia(media.getMediaTypeId(),
	     media.getPaymentMediaId(),
        media.getTypeConst(),
        media.getPaymConst(),
        (media.isForeign()?media.getForeignAmount():media.getLocalAmount()),
	     count,updateRunningTotal,media instanceof MediaLine?((MediaLine)media).getLegalTenderCode():null);
  }

  /**
   * Only the amount is negated; the count is passed on unchanged. The legal tender code is taken
   * only from MediaLine instances and is null otherwise.
   */
  public void subtractMedia(IMediaLine media,int count, boolean updateRunningTotal)
      throws SQLException {
    addMedia(media.getMediaTypeId(),
	     media.getPaymentMediaId(),
        media.getTypeConst(),
        media.getPaymConst(),
        (media.isForeign()?
	  media.getForeignAmount().negate():
	  media.getLocalAmount().negate()),
	     count,updateRunningTotal,media instanceof MediaLine?((MediaLine)media).getLegalTenderCode():null);
    }
  /**
   * A record created here starts with both totals at zero; the amount and count are added
   * afterwards like any other update.
   */
  private void addMedia(BigDecimal mediaType,
			BigDecimal paymentId,
		        short typeConst,
		        short paymConst,
			BigDecimal amount,
			int count,
			boolean updateRunningTotal,
			String legalTenderCode)
    throws SQLException {
    String cacheKey = mediaType.toString()+"/"+paymentId.toString();
    ISessionMedia sm = (ISessionMedia)mediaCache.get(cacheKey);
    if(sm==null) {
      ISessionMediaLookup sml = context.getSessionMediaLookup();
      // Find the session medium line
      sm = sml.fetchMedia(this,mediaType,paymentId);
      if(sm==null) {
        // Not found - create a new record for this session, medium & event
        sm = sml.create(this,mediaType,paymentId,typeConst,paymConst,
	                      BigDecimal.ZERO,BigDecimal.ZERO,legalTenderCode);
       }

      // Save the session media in the cache
      mediaCache.put(cacheKey,sm);
    }
    // The running total is updated before the media record, so it has already changed if
    // sm.addMedia throws.
    if(updateRunningTotal)
      updateRunningTotal(paymentId,amount);

    // Update the record...
    sm.addMedia(amount,count);
  }


  /**
   * compareTo ignores scale, so a payment id of 1 or 1.00 both count; equals would reject 1.00.
   */
  public void updateRunningTotal(BigDecimal paymentId,BigDecimal amount)
    throws SQLException {
    // Only payment medium 1 counts towards the session running total
    if(paymentId.compareTo(new BigDecimal(1))==0)
      session.updateRunningTotal(amount);
  }

}
