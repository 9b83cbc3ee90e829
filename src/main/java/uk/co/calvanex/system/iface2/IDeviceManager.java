package uk.co.calvanex.system.iface2;

/**
 * TODO
 */
public interface IDeviceManager
{
}
