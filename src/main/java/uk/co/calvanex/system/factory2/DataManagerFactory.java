package uk.co.calvanex.system.factory2;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.iface.IMappingData;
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

        public void setMappingData(IMappingData mappingData)
        {
            this.mappingData = mappingData;
        }
    }

    static class DataManager implements IDataManager
    {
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
