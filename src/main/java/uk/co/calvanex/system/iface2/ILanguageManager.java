/*
 * Looks up the language info to use for a given user.
 */
package uk.co.calvanex.system.iface2;

import uk.co.calvanex.system.iface.ILangInfo;

/**
 * The languages of the till by user.
 */
public interface ILanguageManager
{
    public ILangInfo getLangInfo(String user);
}
