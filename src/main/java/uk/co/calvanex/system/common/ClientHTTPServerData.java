/*
 * Carries what the transaction servlet needs beyond service and method: the rows, their mapping
 * data, a match flag, the servlet, the caller and a class name.
 */
package uk.co.calvanex.system.common;

import java.util.Vector;

import uk.co.calvanex.system.iface.IMappingData;

/**
 * Rows posted to the central server's transaction servlet: <code>vector</code> holds the
 * IFlattened rows, <code>mappingData</code> the company and store they belong to,
 * <code>match</code> is non-zero when they may have been posted before.
 */
public class ClientHTTPServerData extends GeneralRequest
{
    private static final long serialVersionUID = 1L;

    public Vector vector;
    public IMappingData mappingData;
    public int match;
    public String servlet;
    public String callerId;
    public String className;

    public String toString()
    {
        // Gives, for example, "...ClientHTTPServerData[LookupService.postData] from X, 3 rows"; a
        // null vector shows as 0 rows.
        return super.toString() + " from " + callerId + ", " + (vector == null ? 0 : vector.size()) + " rows";
    }
}
