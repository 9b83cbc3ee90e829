package uk.co.calvanex.system.event;

/**
 * TODO
 */
public class LanguageEvent extends java.util.EventObject
{
    public LanguageEvent(Object source)
    {
        super(source);
    }
}
