package uk.co.calvanex.system.iface2;

/**
 * One running instance of the framework (a till, a server): the key under which its
 * managers (services, configuration, data, ...) are found.
 */
public interface IInstanceComponent
{
}
