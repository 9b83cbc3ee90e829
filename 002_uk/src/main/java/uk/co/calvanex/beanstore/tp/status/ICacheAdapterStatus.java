/*
 * Read-only view of a cache adapter's import state: waiting, importing and importing cache or
 * deltas flags, record counts, cache version, last import status and exception, whether a restart
 * is safe, and device online state and error message.
 */
package uk.co.calvanex.beanstore.tp.status;

public interface ICacheAdapterStatus
{   
    public boolean getWaitingToImport();
    
    public boolean getImporting();
    
    public boolean getImportingCache();
    
    public boolean getImportingDeltas();
    
    public Integer getLastDataRecord();
    
    public Integer getTotalRecordCount();
    
    public boolean getCacheActive();
    
    public Integer getCurrentCacheVersion();
    
    public Integer getLastImportStatus();
    
    public String getLastImportException();
    
    public boolean getSafeToRestart();
            
    public boolean getDeviceOnline();
    
    public String getExceptionMessage();
}
