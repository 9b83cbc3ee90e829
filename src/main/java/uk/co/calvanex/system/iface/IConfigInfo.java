/*
 * Gives access to the till's configuration: currency factories, the current transaction, system
 * data, per-user language info with listeners, and printing and commit calls.
 */
package uk.co.calvanex.system.iface;

import java.io.PrintWriter;

/**
 * The till's configuration information: currency, language, print buffer, commit.
 */
public interface IConfigInfo
{
    /**
     * There are two factories for the same amount type: one takes a double amount, the other a
     * ScaledNumber.
     */
    public ICurrency newCurrency(String currency, double value);

    public ICurrency newCurrency(String currency, uk.co.calvanex.util.ScaledNumber value);

    public ITransaction currentTransaction(boolean create);

    public ISystemData getSystemData();

    public ILangInfo getLangInfo(String user);

    public void setLangInfo(String user, String language);

    /** The language info of the operator (user) <code>user</code> (null: the current one). */
    public ILangInfo getLangUser(String user);

    /**
     * Listeners receive langNotification calls. Remove them with the matching method so that none
     * outlive their owner.
     */
    public void addLangInfoListener(ILangInfoListener listener);

    public void removeLangInfoListener(ILangInfoListener listener);

    public void printBuffer(int code);

    /** Commits the data written since the last commit. */
    public void commit();

    public PrintWriter getDebugWriter();
}
