package uk.co.calvanex.beanstore.tp;

/**
 * Marker interface specifying that there is no requirement to 
 * post transactions to an accounting system.
 */
public interface IDontNeedPosting
{

}
