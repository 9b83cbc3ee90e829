/*
 * Holds the running count and amount of one payment and media type pair for a session event, with
 * its constants and legal tender code. addMedia adds to both totals and at once writes them back
 * through the context's session media lookup, so each successful call leaves memory and the stored
 * row in step. The getters supply that lookup's update, which keys the row by event, media type id
 * and payment id.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class SessionMedia implements ISessionMedia {

  private Context context;
  private ISessionEvent sessionEvent;
  private BigDecimal value;
  private int count;
  private BigDecimal paymentId;
  private BigDecimal mediaType;
  private short paymentConstant;
  private short mediaTypeConstant;
  private String legalTenderCode;
  
  public SessionMedia(Context context, ISessionEvent sessionEvent, BigDecimal mediaType, BigDecimal paymentId, short mediaTypeConstant,
                       short paymentConstant, BigDecimal value, int count, String legalTenderCode)
  {
    this.context = context;
    this.sessionEvent = sessionEvent;
    this.mediaType = mediaType;
    this.paymentId = paymentId;
    this.mediaTypeConstant = mediaTypeConstant;
    this.paymentConstant = paymentConstant;
    this.value = value;
    this.count = count;
    this.legalTenderCode = legalTenderCode;
  }

  /**
   * Fields change before the write, so update sees the new totals, e.g. count 2 and 10.00 plus
   * addMedia(5.00, 1) stores 3 and 15.00; if update throws, the in-memory totals already hold the
   * new values.
   */
  public void addMedia(BigDecimal amount, int count)
  throws SQLException
  {
    this.count += count;
    this.value = value.add(amount);
    context.getSessionMediaLookup().update(this);
  }

  public ISessionEvent getSessionEvent() {
    return sessionEvent;
  }

  public BigDecimal getPaymentId() {
    return paymentId;
  }

public BigDecimal getMediaTypeId() {
	return mediaType;
}

public short getPaymentConstant() {
    return paymentConstant;
  }


  public short getMediaTypeConstant() {
	    return mediaTypeConstant;
	  }
  
  public BigDecimal getAmount() {
    return value;
  }

  public int getCount() {
    return count;
  }
  
  public String getLegalTenderCode()
  {
	  return legalTenderCode;
  }
  
  public String toString()
  {
	  return "SessionMedia: "+sessionEvent+";"+mediaType+";"+paymentId+";"+mediaTypeConstant+";"+paymentConstant+";"+value+";"+legalTenderCode+";"+count;
  }
	  
}
