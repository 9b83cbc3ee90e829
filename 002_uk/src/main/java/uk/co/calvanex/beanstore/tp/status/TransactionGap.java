/*
 * Holds the first and last transaction numbers of one missing range; the public fields and the
 * getters return the same values.
 */
package uk.co.calvanex.beanstore.tp.status;

/**
 * TXN gap tracking
 */
public class TransactionGap
{
	public int gapStart;
	public int gapEnd;

	public TransactionGap(int start, int end)
	{
		gapStart = start;
		gapEnd = end;
	}

	public int getGapStart()
	{
		return gapStart;
	}

	public int getGapEnd()
	{
		return gapEnd;
	}
}
