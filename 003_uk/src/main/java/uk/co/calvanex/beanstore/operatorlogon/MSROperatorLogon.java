package uk.co.calvanex.beanstore.operatorlogon;

import uk.co.calvanex.beanstore.loyalty.ICustomerLoyaltyCard;
import uk.co.calvanex.beanstore.loyalty.ICustomerLoyaltyCardLookup;
import uk.co.calvanex.beanstore.posbase.OperatorLogon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMSRInput;

/**
 * This class is an implementation which extends the posbase OperatorLogon and 
 * adds the ability to read a POS operator code from a Magnetic Stripe Reader.
 * <p>
 * The account number read from the card is looked up as a customer loyalty
 * card, and the operator code of the operator linked to that card is used.
 * </p>
 * <p>
 * <b>Usage:</b> To be used as Operator Logon Method
 * </p>
 * <p>
 * <b>Parameters:</b> None
 * </p>
 */
public class MSROperatorLogon
  extends OperatorLogon
  implements ILogonMethod
  {
  private static final String METHOD_NAME = "MSR";
  private int track = 0; // 0=default
  private int startPosition = -1;
  private int endPosition = -1;
  private StringBuffer errorMsg = new StringBuffer("");
  private static final int TRACK1=1;
  private static final int TRACK2=2;
  private static final int TRACK3=3;

  private IMSRInput msrInput = null;
  
  /**
   * Track from which data is to be obtained.
   * <p>
   * <b>Default:</b> 0 No default, value must be set.
   * <p>
   * @param value The track from which data is to be obtained.
   */
  public void setTrack(int value)
    {
    track = value;
    }
    
  /**
   * Track from which data is to be obtained.
   * @return The track from which data is to be obtained.
   */
  public int getTrack()
    {
    return track;
    }
    
  /**
   * Start position of the field to read.
   * <p>
   * <b>Default:</b> -1 No default, value must be set
   * <p>
   * @param value The start position of the field to read.
   */
  public void setStartPosition(int value)
    {
    // Configured positions are 1-based and stored 0-based, so setStartPosition(1) stores 0 and
    // getStartPosition() then returns 0.
    startPosition = value-1;
    }

  /**
   * Start position of the field to read.
   * @return The start position of the field to read.
   */
  public int getStartPosition()
    {
    return startPosition;
    }

  /**
   * End position of the field to read.
   * <p>
   * <b>Default:</b> -1 No default, value must be set
   * <p>
   * @param value the end position of the field to read.
   */
  public void setEndPosition(int value)
    {
    // Stored unchanged and used as the exclusive substring end, so a start of 1 and an end of 16
    // take characters 1 to 16 (16 characters).
    endPosition = value;
    }

  /**
   * End position of the field to read.
   * @return the end position of the field to read.
   */
  public int getEndPosition()
    {
    return endPosition;
    }

  /**
   * Returns the data from the correct track.
   * @return String Data from MSR card track.
   * @throws PosException
   */
  private String getTrackData() throws PosException
    {
    // Track 0 (the default) and any value other than 1, 2 or 3 give an empty string.
    switch(track)
      {
      case TRACK1:
        return this.msrInput.getTrack1Data();
      case TRACK2:
        return this.msrInput.getTrack2Data();
      case TRACK3:
        return this.msrInput.getTrack3Data();
      default: return "";
      }
    }
    
  /**
   * Gets the employee code or number from the given data
   * using the start and end character
   * values of the member variables. The method also catches 
   * StringIndexOutOfBoundsException if the start and end character
   * values exceed the string length, or if the string is empty.
   * If any other exception is caught, a general error message
   * is set.
   * @param data The data read from the MSR card.
   * @return String
   */
  private String parseCode(String data)
    {
    String code = "";
    try
      {
      // With positions 0 and 16 the data needs at least 16 characters. Shorter data leaves code as
      // "", and null data is caught by the general handler below.
      code = data.substring(startPosition, endPosition);
      }
    catch (StringIndexOutOfBoundsException se)
      {
      errorMsg.append("MSR (Error)  : The string from the MSR device could not be parsed correctly\n");
      errorMsg.append("MSR (Causes) : 1. The start and end position values exceed the string length\n");
      errorMsg.append("             : 2. The start and end position values are not of type int");
      errorMsg.append("             : 3. The string read from the MSR device was blank");
      }
    catch (Exception ex)
      {
      errorMsg.append("MSR (Error)  : An error has occurred with the MSR device, please try again\n");
      }
    return code;
    }

  /**
   * Read the MSR card employee code.
   * @param data The IInput from which data is to be obtained.
   * @throws PosException
   * @return String Returns the employee code or number read from the 
   * MSR card.
   */
  public String getOperatorCode(IInput data) throws PosException
    {
    // The error buffer is reset on each call so a failure from an earlier card is not reported
    // again.
    this.errorMsg = new StringBuffer("");
    String code = "";
    msrInput = (IMSRInput)data;
    // The positions are fixed to the first 16 characters on every call, replacing any values set
    // through the setters.
    setStartPosition(1);
    setEndPosition(16);
    code = msrInput.getAccountNumber();
    String operatorCode = parseCode(code);
    // A failed parse always returns "", so the whole account number is used instead and the parse
    // error is dropped.
    if ((operatorCode == null)||  (operatorCode.length()<=0))
      {
      operatorCode= code;
      errorMsg = new StringBuffer(""); // resetting the errorMsg
                                       // to prevent the user from
                                       // receiving an MSR parsing
                                       // exception
      }

    // The lookup runs even when the fallback account number is used.
    ICustomerLoyaltyCardLookup cardLookup = (ICustomerLoyaltyCardLookup)posEngine.getSupportObject("CustomerLoyaltyCardLookup");
    try
    {
    	ICustomerLoyaltyCard loyaltycard = cardLookup.fetchEqual(operatorCode);
    	// With no card or no linked operator, the account-derived code is returned unchanged.
    	if ((loyaltycard!=null) && (loyaltycard.getOperator() != null))
    		operatorCode = loyaltycard.getOperator().getOperatorCode();
    	else
    	    log.logWarn("No Loyalty Card, or No Operator for card");
    }
    catch (PosException e)
    {
    	// The operator sees the failure, but the account-derived code is still returned.
    	messageBox.showMessage("Card could not be be found in the database.", "Error", 32);
    	log.logError(e);
    	e.printStackTrace(System.out);
    }
    catch (NullPointerException e)
    {
    // A NullPointerException is only logged and no message is shown.
    log.logError(e);
    e.printStackTrace(System.out);
    }
    if (!this.errorMsg.toString().equals(""))
      {
      debug(2, this.errorMsg.toString());
      messageBox.showMessage("Card could not be read correctly", "Error", 32);
      }
    return operatorCode;
    }

  /**
   * Get a small description of the method to be used by the system.
   * <p>
   * @return The name of the method.
   */
  public String getLogonMethodName()
    {
    return METHOD_NAME;
    }

  }
