package uk.co.calvanex.beanstore.totaller;

/**
 * Adds no members, so callers can tell sub totallers apart by type.
 */
public interface ISubTotaller extends ITotaller
{
	// No additional members required
}
