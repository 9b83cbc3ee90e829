/*
 * Contract of a card tender line. It reads the captured card through ICardDetails and adds paired
 * getters and setters for the authorisation result and the terminal's identifiers, on top of the
 * tender base it extends.
 */
package uk.co.calvanex.beanstore.cardProcessing;

import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * A tender paid by card: its card, the authorisation and the card terminal's data.
 */
public interface ITenderPayCard extends ITransLineTenderBase
{
    public ICardDetails getCardDetails();

    public short getCaptureMode();

    public void setValue(ICurrency value);

    public String getAuthorisationCode();

    public void setAuthorisationCode(String code);

    public int getAuthMethod();

    public void setAuthMethod(int method);

    public boolean getIsAuthorised();

    public int getState();

    public void setState(int state);

    public int getVoidCode();

    public void setVoidCode(int code);

    public int getCVM();

    public void setCVM(int cvm);

    public String getMerchantID();

    public void setMerchantID(String id);

    public String getTerminalID();

    public void setTerminalID(String id);

    public int getEftSequenceNumber();

    public void setEftSequenceNumber(int number);

    /**
     * setPs2000Data, setOrderNumber, setOlaMethod and setForcedSale have no getter in this
     * interface, so a caller holding only ITenderPayCard can set these values but not read them
     * back.
     */
    public void setPs2000Data(String data);

    public String getOtherCardData();

    public void setOtherCardData(String data);

    public void setOrderNumber(String orderNumber);

    public void setOlaMethod(int method);

    /** Marks a tender as reversed by a forced refund (or sale) on the card terminal. */
    public void setForcedRefund(boolean forced);

    public void setForcedSale(boolean forced);

    public String getCustInstructions();

    public void setCustInstructions(String instructions);
}
