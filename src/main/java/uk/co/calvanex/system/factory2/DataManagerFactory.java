/*
 * Returns the instance's data manager, created once and stored under DataManager. Each data
 * manager owns one root data object, made together with it. The root data holds the current
 * mapping and a logon listener. Setting a non-null mapping notifies the listener, and a guard
 * stops a nested notification.
 */
package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.ServerException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IMappingLogonListener;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface2.IDataManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * Finds the data manager of an instance; it holds the instance's root data.
 */
public class DataManagerFactory
{
    static class RootData implements IRootData
    {
        private IMappingData mappingData;

        public IMappingData getMappingData()
        {
            return mappingData;
        }

        private IMappingLogonListener listener;
        /**
         * True only while logonNotify runs, so a setMappingData made from inside the listener
         * stores the mapping without calling the listener again.
         */
        private boolean notifying;

        /** Sets the mapping: a logon under it, which the logon listener is told of (once, not again from inside it). */
        public void setMappingData(IMappingData mappingData)
        {
            this.mappingData = mappingData;
            // The mapping is stored first, so the listener sees the new one. With no listener, or
            // a null mapping, no one is notified.
            if (listener == null || notifying || mappingData == null)
                return;
            notifying = true;
            try
            {
                listener.logonNotify();
            }
            catch (ServerException e)
            {
                IDebug.debug.getLogHandler(DataManagerFactory.class.getName()).logError("mapping logon listener", e);
            }
            finally
            {
                notifying = false;
            }
        }

        public void setMappingLogonListener(IMappingLogonListener listener)
        {
            this.listener = listener;
        }
    }

    static class DataManager implements IDataManager
    {
        /**
         * Created with the data manager, so every lookup for the same instance shares this root
         * data.
         */
        private IRootData rootData = new RootData();

        public IRootData getRootData()
        {
            return rootData;
        }
    }

    public static synchronized IDataManager findDataManager(IInstanceComponent instance)
    {
        Instance inst = (Instance)instance;
        IDataManager manager = (IDataManager)inst.getComponent("DataManager");
        if (manager == null)
        {
            manager = new DataManager();
            inst.setComponent("DataManager", manager);
        }
        return manager;
    }
}
