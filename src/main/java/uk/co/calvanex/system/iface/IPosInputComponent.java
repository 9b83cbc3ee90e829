/*
 * Exposes only the text currently in the input field.
 */
package uk.co.calvanex.system.iface;

/**
 * The text field of the pos input bean.
 */
public interface IPosInputComponent
{
    public String getText();
}
