/*
 * Mandatory fields register with addMandatoryField, and aware controls register as listeners.
 * checkMandatoryList then works out whether every field is complete and passes the result to those
 * controls through mandatoryStateChanged.
 */
package com.cytelin.ui.iface;

/**
 * Tracks the mandatory fields of a panel and tells the mandatory-aware controls whether all are filled.
 */
public interface IMandatoryList
{
    public void addMandatoryListener(IMandatoryAwareField field);
    public void removeMandatoryListener(IMandatoryAwareField field);
    /** Rechecks the fields; listeners hear of a change, or always when <code>force</code> is set. */
    public void checkMandatoryList(boolean force);
    public void addMandatoryField(IMandatoryField field);
}
