/*
 * Receives a LanguageEvent each time the till's language changes.
 */
package uk.co.calvanex.system.iface;

import uk.co.calvanex.system.event.LanguageEvent;

/**
 * Told when the language of the till changes.
 */
public interface ILangInfoListener
{
    public void langNotification(LanguageEvent e);
}
