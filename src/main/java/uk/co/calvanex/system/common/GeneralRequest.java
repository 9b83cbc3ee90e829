/*
 * Names the service and method that a serialized request is for; as a GeneralResponse it can also
 * be sent back.
 */
package uk.co.calvanex.system.common;

/**
 * A request posted, serialized, to a BasicServlet: the service and method it is for.
 */
public class GeneralRequest implements GeneralResponse
{
    private static final long serialVersionUID = 1L;

    public String service;
    public String method;

    public String toString()
    {
        return getClass().getName() + "[" + service + "." + method + "]";
    }
}
