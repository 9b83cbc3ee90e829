/*
 * Accumulates elapsed processing time and transaction counts per named Clock, shared by all
 * threads. Each thread gets its own Timer per Clock and keeps a stack of the Timers it has
 * started. Because of this, push and pop must pair up on the same thread, and nested names are
 * timed separately. Clock.pop counts time only while at least one timer is active, so overlapping
 * work on several threads is not counted twice.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class StopWatch {
	/**
	 * Only read and written inside the synchronized getClock, which creates a Clock the first time
	 * a name is seen.
	 */
	private static java.util.Map clocks = new java.util.HashMap();
	private static ThreadStack context = new ThreadStack();

	// Start a clock.
	//
	public static void push(String name){
		Timer t = getClock(name).getTimer();
		context.push(t);
		t.start();
	}

	// Stop a clock and add the time to the total.
	//
	public static void pop(){
		Timer t = (Timer)context.pop();
		t.split();	//TODO Should this be .pop()
	}

	// Stop a clock and add the time to the total.
	//
	public static void pop(int trans){
		// The timer stack is per thread, so this pops the most recent push on the calling thread;
		// an empty stack makes LinkedList.removeLast throw NoSuchElementException.
		Timer t = (Timer)context.pop();
		t.pop(trans);
	}

	public static void split(){
		Timer t = (Timer)context.peek();
		t.split();
	}

	private static synchronized Clock getClock(String name){
		Clock c = (Clock)clocks.get(name);
		if(c == null){
			c = new Clock(name);
			clocks.put(name, c);
		}

		return c;
	}

	private static long currentTime(){
		return System.currentTimeMillis();
	}

	// System.currentTimeMillis() - Time is calculated in milliseconds.
	private static int getMultiplier(){
		// Dividing milliseconds by this gives seconds.
		return 1000;
	}

	/**
	 * A total time for processing a type of unit of work.
	 */
	public static class Clock {
		private ILogHandler log;
		private long totalTime = 0;
		private int transactions = 0;
		private int currentTimers;
		private long lastStartTime;
		/**
		 * One Timer per thread for this clock, so start times from different threads never clash.
		 */
		private ThreadLocal timer = new ThreadLocal(){
			@Override
			public Object initialValue(){
				return new Timer(Clock.this);
			}
		};

		public Clock(String name){
			log = IDebug.debug.getLogHandler("StopWatch."+name);
		}

		public synchronized long add(long time){
			return totalTime += time;
		}

		public synchronized void push(){
			// Only the first active timer sets the start. For example, A starts at 0 and B at 5; A
			// pops at 10, adding 10; B pops at 15, adding 5. The total is 15 rather than 20.
			if(currentTimers == 0){
				lastStartTime = currentTime();
			}

			currentTimers++;
		}

		public synchronized long pop(int trans){
			currentTimers--;
			transactions += trans;
			
			long currentTime = currentTime();
			long difference = currentTime - lastStartTime;
			totalTime += difference;
			lastStartTime = currentTime;

			return totalTime;
		}

		public Timer getTimer(){
			return (Timer)timer.get();
		}
	}

	/**
	 * A local sequence of start, split ... stop.
	 */
	public static class Timer {
		private long lastStartTime;
		private Clock clock;

		public Timer(Clock clock){
			this.clock = clock;
		}

		// Start or restart a Clock.
		//
		public void start(){
			lastStartTime = currentTime();
			clock.push();
		}

		// Add the time since the last start or split to the Clock's total.
		public void split(){
			long now = currentTime();
			long difference = now - lastStartTime;
			lastStartTime = now;
			// Adds this timer's own interval directly, without the overlap handling of Clock.pop.
			long totalTime = clock.add(difference);
			if(clock.log.isLogInfoEnabled()){
				clock.log.logInfo("Processing time: "+(float)difference/getMultiplier()+"s"+" (total "+(float)totalTime/getMultiplier()+"s)");
			}
		}

		// Stop a clock and add the time to the Clock's total.
		public void pop(int trans){
			long now = currentTime();
			long difference = now - lastStartTime;
			lastStartTime = now;
			long totalTime = clock.pop(trans);
			if(clock.log.isLogInfoEnabled()){
				// For example, 10 transactions over 2000 ms give 10 / 2.0 = 5 tps; the total rate
				// uses the clock's counts across all threads.
				float rate = trans / ((float)difference / getMultiplier());
				float totalRate = clock.transactions / ((float)totalTime / getMultiplier());
				clock.log.logInfo("Processing rate: "+rate+"tps"+" (total "+totalRate+"tps)");
			}
		}
	}

	private static class ThreadStack {
		/**
		 * Static, so every ThreadStack shares the same per-thread lists; the most recent timer
		 * sits at the end.
		 */
		private static ThreadLocal tl = new ThreadLocal(){
		  public Object initialValue(){
			return new java.util.LinkedList();
		  }
		};

		public void push(Timer t){
			java.util.LinkedList ll = (java.util.LinkedList)tl.get();
			ll.addLast(t);		
		}

		public Timer pop(){
			java.util.LinkedList ll = (java.util.LinkedList)tl.get();
			return (Timer)ll.removeLast();
		}

		public Timer peek(){
			java.util.LinkedList ll = (java.util.LinkedList)tl.get();
			return (Timer)ll.getLast();
		}
	}

	/**
	 * Five threads each time one outer TTT interval around 10000 short Stt intervals; the elapsed
	 * milliseconds go to standard error.
	 */
	public static class Test {
		public static void main(String[] args)
		  throws InterruptedException {
		  long startTime = currentTime();

		  TestThread tt1 = new TestThread(); tt1.limit = 10000; tt1.start();
		  TestThread tt2 = new TestThread(); tt2.limit = 10000; tt2.start();
		  TestThread tt3 = new TestThread(); tt3.limit = 10000; tt3.start();
		  TestThread tt4 = new TestThread(); tt4.limit = 10000; tt4.start();
		  TestThread tt5 = new TestThread(); tt5.limit = 10000; tt5.start();

		  tt1.join();
		  tt2.join();
		  tt3.join();
		  tt4.join();
		  tt5.join();

		  System.err.println(currentTime() - startTime);
		}

		public static class TestThread extends Thread {
		  int limit;
		  public void run(){
			push("TTT");
			for(int i = 0; i < limit; i++){
				push("Stt");
				pop(1);
			}
			pop(10000);
		  }
		}
	}
}
