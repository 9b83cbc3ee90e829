/*
 * Sets the device name that the component's texts are translated for.
 */
package com.cytelin.ui.iface;

/**
 * A component whose texts are translated for the device it belongs to.
 */
public interface ITranslatedField
{
    public void setDeviceName(String deviceName);
}
