/*
 * Keypad whose visibility can be switched.
 */
package uk.co.calvanex.beanstore.controls;

/**
 * A keypad bean.
 */
public interface IKeypad
{
    public void setVisible(boolean visible);
}
