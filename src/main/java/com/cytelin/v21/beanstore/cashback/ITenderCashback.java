/*
 * Adds setters to the tender line base for the authorisation details, the sequence number, the
 * terminal and merchant identifiers and a state; no getters are declared here.
 */
package com.cytelin.v21.beanstore.cashback;

import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;

/**
 * Cash back given on a card tender.
 */
public interface ITenderCashback extends ITransLineTenderBase
{
    public void setAuthMethod(int authMethod);
    public void setAuthorisationCode(String authorisationCode);
    public void setCVM(int cVM);
    public void setEftSequenceNumber(int eftSequenceNumber);
    public void setMerchantID(String merchantID);
    public void setOlaMethod(int olaMethod);
    public void setState(int state);
    public void setTerminalID(String terminalID);
}
