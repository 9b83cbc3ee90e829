/*
 * Holds a version control record made of four Strings: DDL created, DDL applied, application code
 * version and version number.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IVersionControl extends IData {

    public String getDDLCreated();
    public void setDDLCreated( String versionno );
    public String getDDLApplied();
    public void setDDLApplied( String versionno );
    public String getAppCodeVersion();
    public void setAppCodeVersion( String code );
    public String getVersionNo();
    public void setVersionNo( String no );

}
