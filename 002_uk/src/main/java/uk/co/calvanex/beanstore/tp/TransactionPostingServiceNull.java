/*
 * Posting service whose postRecords ignores its argument, even null, and writes nothing anywhere.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ITransactionPostingService;

public class TransactionPostingServiceNull extends BasicSupport implements ITransactionPostingService {

    @Override
    public void postRecords(Vector posts) throws VException {
        ;
    }
}
