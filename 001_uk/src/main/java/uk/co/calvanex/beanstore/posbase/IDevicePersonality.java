/*
 * Data record of a device personality. It holds a BigDecimal id and key group id, a code and a
 * name, an app version string, receipt and single-line flags, a BigDecimal hot key and a script
 * name.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDevicePersonality extends IData {

    /**
     * Unlike the other records here, setters come before getters and every member is marked
     * public, which the Java language already implies for interface methods.
     */
    public void setDevicePersonalityId(java.math.BigDecimal devicePersonalityId);

    public java.math.BigDecimal getDevicePersonalityId();

    public void setKeyGroupId(java.math.BigDecimal keyGroupId);

    public java.math.BigDecimal getKeyGroupId();

    public void setDevicePersonalityCode(String devicePersonalityCode);

    public String getDevicePersonalityCode();

    public void setDevicePersonalityName(String devicePersonalityName);

    public String getDevicePersonalityName();

    public void setAppVersion(String appVersion);

    public String getAppVersion();

    public void setPrintReceipt(boolean printReceipt);

    public boolean getPrintReceipt();

    public void setSingleLine(boolean singleLine);

    public boolean getSingleLine();

    /**
     * The hot key is a BigDecimal, not a character or key-code type, so callers map it to a key
     * themselves.
     */
    public void setHotKey(java.math.BigDecimal hotKey);

    public java.math.BigDecimal getHotKey();

    public void setScriptName(String scriptName);

    public String getScriptName();

}
