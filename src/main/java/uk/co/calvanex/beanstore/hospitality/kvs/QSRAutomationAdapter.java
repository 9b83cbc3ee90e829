package uk.co.calvanex.beanstore.hospitality.kvs;

/**
 * TODO
 */
public class QSRAutomationAdapter
{
}
