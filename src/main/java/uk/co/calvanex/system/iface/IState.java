/*
 * A read-only view of a state: its name, prompt and help reference.
 */
package uk.co.calvanex.system.iface;

/**
 * A state of the till: its name, prompt and help reference.
 */
public interface IState
{
    public String getName();

    public String getPrompt();

    public String getHelpRef();
}
