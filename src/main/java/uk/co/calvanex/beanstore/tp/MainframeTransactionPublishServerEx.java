/*
 * Filters the detail lines given to the inherited mainframe feed's fetchEqual, then delegates, so
 * child lines without a PLU never reach it.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.error.VException;

/**
	The mainframe feed as the central server runs it (records.properties names it for
	".MainframeTransactionPublishServer"). The feed totals each sale line by its PLU; the lines
	under an outfit's line (its outfit lines, type 7, and their warranties, type 8) post no PLU
	and no price of their own, the outfit being sold on its own line, so they are not given to it.
 */
public class MainframeTransactionPublishServerEx extends MainframeTransactionPublishServer
{
	public Object fetchEqual(String className,Object[] key) throws VException
	{
		Vector posts = new Vector();

		for (Enumeration e = ((Vector)key[0]).elements(); e.hasMoreElements();)
		{
			Object obj = e.nextElement();

			// A line is dropped only when it is a TxnDetailData with a null PLU and a nonzero
			// parent number. For example, parent 3 with no PLU is dropped, while parent 0 or any
			// PLU is kept. Objects of other types are always kept.
			if (!(obj instanceof TxnDetailData && ((TxnDetailData)obj).pluNumber == null && ((TxnDetailData)obj).parentNumber != 0))
			{
				posts.addElement(obj);
			}
		}

		// The caller's vector is left as it was, and the superclass receives a fresh key array
		// holding only the filtered vector.
		return super.fetchEqual(className,new Object[] { posts });
	}
}
