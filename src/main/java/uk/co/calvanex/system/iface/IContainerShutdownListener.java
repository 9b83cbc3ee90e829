package uk.co.calvanex.system.iface;

/**
 * Told when the servlet container shuts the web application down
 * (see uk.co.calvanex.system.engine2.ContextListener).
 */
public interface IContainerShutdownListener
{
    public void shutdown(String name);
}
