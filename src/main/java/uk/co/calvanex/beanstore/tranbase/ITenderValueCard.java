/*
 * A value card tender exposes its card number and its EFT sequence number.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * A value (gift) card tender.
 */
public interface ITenderValueCard extends ITransLineTenderBase
{
    public String getCardNumber();
    public int getEftSequenceNumber();
}
