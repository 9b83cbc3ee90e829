package uk.co.calvanex.beanstore.common;

import com.cytelin.v21.iface.ICommit;

import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.error.PosException;

/**
 * The till's "Commit" service (SessionEventSupport.commit and rollback): ends the unit of work
 * of the till's database, keeping or dropping what was written since the last one.
 */
public class Commit extends BeansApplet implements ICommit
{
    public void commit() throws PosException
    {
        try
        {
            LookupFactory.database().commit();
        }
        catch (java.sql.SQLException e)
        {
            throw new PosException(e.getMessage(), e);
        }
    }

    public void rollback()
    {
        try
        {
            LookupFactory.database().rollback();
        }
        catch (java.sql.SQLException e)
        {
            log.logError("Commit.rollback", e);
        }
    }
}
