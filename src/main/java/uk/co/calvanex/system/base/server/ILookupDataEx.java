package uk.co.calvanex.system.base.server;

/**
 * A record that can be turned into the server row posted for it.
 */
public interface ILookupDataEx
{
    /**
     * Returns the server row (uk.co.calvanex.beanstore.server.&lt;Stem&gt;Data) of the record,
     * its action set to the status given (1 delete, 2 update, 3 insert, 4 post).
     */
    public Object toServerData(int status);
}
