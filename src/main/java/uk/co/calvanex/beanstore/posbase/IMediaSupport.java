/*
 * Declares how steps reach the till's configured media and learn whether the till works with euro.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;

/**
 * The tender media of the till: local cash, cheque, euro handling.
 */
public interface IMediaSupport
{
    public IMedia getLocalMedia() throws PosException;

    public IMedia getChequeMedia() throws PosException;

    /** The national currency media in a euro base (null if none). */
    public IMedia getLocalNcuMedia() throws PosException;

    public boolean isEuroBaseMedia();

    public boolean isEuroland();
}
