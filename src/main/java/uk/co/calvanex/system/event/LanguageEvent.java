/*
 * Carries only its source; listeners get no other detail of the change.
 */
package uk.co.calvanex.system.event;

/**
 * The language of the till has changed.
 */
public class LanguageEvent extends java.util.EventObject
{
    public LanguageEvent(Object source)
    {
        super(source);
    }
}
