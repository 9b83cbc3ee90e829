/*
 * ETopUpServlet.init creates the processor from its class name, so an implementation needs a
 * public no-argument constructor. configure is called once before the first request.
 */
package uk.co.calvanex.beanstore.etopup;

import javax.servlet.ServletConfig;

import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * An e-top-up processor: sends a till's top-up request to its host and turns the reply into a
 * response. Set up once by the e-top-up servlet from its init parameters.
 */
public interface IProcessor
{
    /**
     * Receives the servlet config so that the implementation can read its own init parameters.
     */
    public void configure(ServletConfig config, ILogHandler log);

    /** Returns the host's response, or null when the request failed. */
    public IETopUpRequestResponse request(IETopUpRequest request);
}
