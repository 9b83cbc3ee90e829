package com.cytelin.ui.iface;

/**
 * A control (usually a button) whose state follows the completeness of the mandatory fields.
 */
public interface IMandatoryAwareField
{
    /** Called with true when every mandatory field is filled. */
    public void mandatoryStateChanged(boolean complete);
}
