/*
 * Expands a session reconciliation request into the full set of stored records for that session,
 * ready for publishing. process reads the request from the first element. It temporarily replaces
 * the instance's root mapping data with one built from the request's store and company codes at
 * level 2. It then fetches the session, its events, each event's media and each media's details
 * through the server, restores the old mapping and appends the session's transaction queue
 * records. TransactionProcessor uses the returned vector in place of the incoming records when it
 * finds this module under the key SessionReconciliationDataProcessModule.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.SessionDetailData;
import uk.co.calvanex.beanstore.server.SessionEventData;
import uk.co.calvanex.beanstore.server.SessionMediaData;
import uk.co.calvanex.beanstore.server.SessionReconciliationData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.MappingData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.TransactionManagerFactory;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IProcessModule;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface.server.IServerEx;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.ITransactionManager;

public class SessionReconciliationDataProcessModule extends BasicSupport implements IProcessModule {

    @Override
    public Vector process(Vector data) throws VException {
        // Output order is the session, then for each kept event the event followed by each of its
        // media, each media directly followed by its own details, and last the transaction queue
        // records.
        Vector publish = new Vector();
        // Only the first element is read; it must be a SessionReconciliationData or the cast
        // throws ClassCastException, and any further elements are ignored.
        SessionReconciliationData record = (SessionReconciliationData) data.elementAt(0);
        log.logTrace("SessionReconciliationDataProcessModule record=" + record);
        // The server is reached through the thread's current instance, its transaction manager and
        // that manager's server factory manager, the same chain TransactionPostingService uses.
        IInstanceComponent instanceComponent = InstanceThread.currentInstance();
        ITransactionManager transactionManager = TransactionManagerFactory.findTransactionManager(instanceComponent);
        IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(transactionManager);
        IServer server = serverFactoryManager.getServer();
        log.logTrace("SessionReconciliationDataProcessModule.process server=" + server);
        IRootData rootData = DataManagerFactory.findDataManager(instanceComponent).getRootData();
        // The existing mapping is kept so the finally block can put it back once the fetches below
        // have run under the request's store and company codes.
        IServerEx oldMapping = (IServerEx) rootData.getMappingData();
        IServerEx mapping = new MappingData();
        mapping.setStoreCode(record.storeCode);
        mapping.setCompanyCode(record.companyCode);
        mapping.setLevel(2);
        // From here until the finally block every fetch on this instance sees the new mapping, so
        // the restore has to stay in finally or a failing fetch would leave this store's mapping
        // on the instance.
        rootData.setMappingData((IMappingData) mapping);
        try {
        // The session is fetched by its id alone, passed as a one-element key array.
        SessionData session = (SessionData) server.fetchEqual(".Session", new Object[]{new Integer(record.sessionId)});
        log.logTrace("SessionReconciliationDataProcessModule.process session=" + session);
        publish.add(session);
        Vector events = server.fetchBy(".SessionEventSession", "session", new Object[]{new Integer(record.sessionId)});
        for (int i = 0; i < events.size(); i++) {
            SessionEventData event = (SessionEventData) events.elementAt(i);
            log.logTrace("SessionReconciliationDataProcessModule.process event=" + event);
            // An eventSequence of zero or less publishes every event of the session; a positive
            // value keeps only the matching event, e.g. eventSequence 3 keeps just the event with
            // sequenceNumber 3 together with its media and details.
            boolean publishEvent = true;
            // If a sequence number is present then ensure it is matched by the record sequence 
            if ((record.eventSequence > 0) && (record.eventSequence != event.sequenceNumber)) {
                publishEvent = false;
            }
            // If all ok then publish
            if (publishEvent) {
                // Media are fetched only for published events, keyed by the event's session id and
                // sequence number.
                publish.add(event);
                // Add the media of this event
                Vector medias = server.fetchBy(".SessionMediaSessionEvent", "sessionEvent", new Object[]{new Integer(event.sessionID), new Short(event.sequenceNumber)});
                for (int j = 0; j < medias.size(); j++) {
                    SessionMediaData media = (SessionMediaData) medias.elementAt(j);
                    log.logTrace("SessionReconciliationDataProcessModule.process media=" + media);
                    // Details for a media are keyed by four parts taken from the media record:
                    // session id, event sequence, media type and media number.
                    publish.add(media);
                    // Add the details of this media
                    Vector details = server.fetchBy(".SessionDetailSessionMedia", "sessionMedia", new Object[]{new Integer(media.sessionEventSessionSessionID), new Short(media.sessionEventSequenceNumber), new Short(media.mediaMediaTypeMediaType), new Short(media.mediaMediaNumber)});
                    for (int k = 0; k < details.size(); k++) {
                        SessionDetailData detail = (SessionDetailData) details.elementAt(k);
                        log.logTrace("SessionReconciliationDataProcessModule.process detail=" + detail);
                        publish.add(detail);
                    }
                }
            }
        }
        } finally {
            // The mapping is restored before the transaction queue fetch, so those records are
            // read with the caller's mapping rather than the request's store and company.
            rootData.setMappingData((IMappingData) oldMapping);
        }
        // Unlike the fetches above, the session id is passed as a single Integer rather than an
        // array.
        Vector transactions = server.fetchBy(".TransactionQueueSession", "sessionId", new Integer(record.sessionId));
        for (int i = 0; i < transactions.size(); i++) {
            TransactionQueueData transaction = (TransactionQueueData) transactions.elementAt(i);
            log.logTrace("SessionReconciliationDataProcessModule.process transaction=" + transaction);
            publish.add(transaction);
        }
        return publish;
    }
}
