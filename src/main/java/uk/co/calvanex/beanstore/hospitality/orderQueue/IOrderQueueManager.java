package uk.co.calvanex.beanstore.hospitality.orderQueue;

/**
 * TODO
 */
public interface IOrderQueueManager
{
}
