package uk.co.calvanex.system.iface;

/**
 * The online authorisation host.
 */
public interface IOnlineAuthorization
{
}
