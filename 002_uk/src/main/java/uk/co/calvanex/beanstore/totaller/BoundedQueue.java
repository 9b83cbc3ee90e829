package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Trivial blocking bounded queue implementation.
 * 
 */
public class BoundedQueue
{
   private static final ILogHandler log = IDebug.debug.getLogHandler(BoundedQueue.class.getName());
   /** The underlying data (it is circular). */
   private Object[] elements;

   /** First element in the queue. */
   private int first = 0;

   /** Slot after the last element in the queue. */
   private int last = 0;

   /** Size of the underlying array; the queue holds at most size - 1 elements. */
   private int size;

   /**
    * Create a new BoundedQueue.
    */
   public BoundedQueue(int size)
   {
      // One slot always stays empty to tell a full queue from an empty one, so capacity is size -
      // 1. A size of 2 holds one element.
      Debug.assertThis(size > 1);
      elements = new Object[size];
      this.size = size;
   }

   /**
    * Add an element to the queue.
    * 
    * @param object Object to add.
    * @exception InterruptedException Thrown in case of an interrupt.
    */
   public synchronized void enqueue(Object object) throws InterruptedException
   {
      // The queue is full when advancing last would reach first. The loop rechecks after every
      // wake-up.
      while ((last + 1) % size == first)
      {
         wait();
      }
      elements[last] = object;
      last = (last + 1) % size;
      // notifyAll wakes both waiting producers and waiting consumers.
      notifyAll();
   }

   /**
    * Get an element from the queue.
    * 
    * @return The object.
    * @exception InterruptedException Thrown in case of an interrupt.
    */
   public synchronized Object dequeue() throws InterruptedException
   {
      while (first == last)
      {
         wait();
      }
      Object element = elements[first];
      first = (first + 1) % size;
      notifyAll();
      return element;
   }

   /**
    * Clear the queue.
    */
   public synchronized void clear()
   {
      // Queued elements are dropped, though the array keeps their references until they are
      // overwritten.
      first = 0;
      last = 0;
      notifyAll();
   }
}
