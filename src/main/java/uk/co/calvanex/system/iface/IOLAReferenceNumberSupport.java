/*
 * Gives the current authorisation reference number or returns a new one.
 */
package uk.co.calvanex.system.iface;

/**
 * Hands out the reference numbers of online authorisations.
 */
public interface IOLAReferenceNumberSupport
{
    public String getCurrentReferenceNumber();

    public String getNewReferenceNumber();
}
