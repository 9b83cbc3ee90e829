package uk.co.calvanex.system.common;

/**
 * What a BasicServlet sends back to its client. A request that the server fills in is
 * its own response.
 */
public interface GeneralResponse extends java.io.Serializable
{
}
