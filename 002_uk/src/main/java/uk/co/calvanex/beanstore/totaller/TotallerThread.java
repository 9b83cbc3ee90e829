/*
 * Worker loop that totals queued transactions store by store. Each thread has its own Context from
 * the connection manager and its own totaller array from TotallerFactory. It repeatedly acquires a
 * store from the queue manager, totals all of that store's transactions under one commit, and
 * releases the store in a finally block so the store returns to the queue even on failure. If the
 * batch fails, the work is rolled back and redone one transaction at a time, and transactions that
 * still fail after the retry passes get status B. On interrupt the thread removes itself from the
 * pool and closes its context; an SQLException escaping run makes the pool fail and restart.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Vector;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotallerThread extends Thread {
	private static final ILogHandler log = IDebug.debug.getLogHandler(TotallerThread.class
			.getName());

	private static final boolean commitSingle = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.commitsingle");

	private static final int retryLimit = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.retrylimit");

	private Context context;

	private TotallerPool pool;

	private IQueueManager queueManager;

	private ITotaller[] totallers;
	/**
	 * Set at the start of each totalTransaction call and read by other threads through
	 * getCurrentTransaction for status reporting.
	 */
	private ITransaction currentTransaction;
  private IHourTotaller[] hourTotallers;

  public TotallerThread(TotallerPool pool, IConnectionManager connManager, String threadName, IQueueManager queueManager)
			throws SQLException, ClassNotFoundException {
		super(threadName);
		this.context = ContextFactory.newInstance(connManager);
		this.pool = pool;
		this.queueManager = queueManager;
		totallers = TotallerFactory.makeTotallers(this.context);
	}

  public ITransaction getCurrentTransaction() {
    return this.currentTransaction;
  }

  private static final boolean stopOnError = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.stoponerror");

	@Override
	public void run() {
		try {
			try {
				// Thread.interrupted clears the flag as it tests it. An InterruptedException from
				// the queue manager calls ends the loop through the catch below instead.
				while (!Thread.interrupted()) {
					IStore store = null;
					try {
						store = queueManager.acquireStore();
						if (log.isLogInfoEnabled()) {
							log.logInfo("Acquired store "
									+ store.getStoreCode(), null);
						}
						process(store);
						processHour(store);
					} finally {
						if (store != null) {
							if (log.isLogInfoEnabled()) {
								log.logInfo("Released store "
										+ store.getStoreCode(), null);
							}
							queueManager.releaseStore(store);
						}
					}
				}
			} catch (InterruptedException e) {
				pool.removeThread(this);
				try {
					context.close();
				} catch (SQLException e1) {
					Debug.fail("Unable to close context", e1);
				}
				return;
			} catch (Throwable e) {
				// Any other failure still removes this thread from the pool and closes its context
				// before rethrowing, so pool.fail can stop the pool without waiting on this
				// thread.
				pool.removeThread(this);
				try {
					context.close();
				} catch (SQLException e1) {
					Debug.fail("Unable to close context", e1);
				}
				throw e;
			}
			pool.removeThread(this);
			try {
				context.close();
			} catch (SQLException e) {
				Debug.fail("Unable to close context", e);
			}
		} catch (SQLException e) {
			log.logError("Error in TotallerThread; restarting", e);
			try {
				pool.fail();
			} catch (InterruptedException e1) {
			}
		} catch (Throwable t) {
			Debug.fail("Unknown Exception", t);
		}
	}

	/**
	 * A store batch is all or nothing: one failing transaction rolls back the whole store, and
	 * handleError then redoes the store one transaction at a time.
	 */
	private void process(IStore store) throws SQLException {
		try {
			processStore(store);
		} catch (SQLException e) {
			log.logAlert("Unable to process store " + store, e);
			context.rollback();
			handleError(store);
		}
	}

	private void processHour(IStore store) throws SQLException, PosException,
			ParseException {
	  
	}

	/**
	 * Each of the retryLimit passes starts with an empty failed list, so a transaction that failed
	 * in one pass is tried again in the next; only the last pass's failures are marked bad. With
	 * retryLimit 3 and one transaction that always fails, it is tried three times and then gets
	 * status B. With retryLimit 0, failed stays null and nothing is marked.
	 */
	private void handleError(IStore store) throws SQLException {
		int tries;
		ITransactionLookup tranLookup;
		IRecordIterator tranIter;
		ITransaction tran;
		Vector failed;

		tranLookup = context.getTransactionLookup();
		failed = null;
		tries = 0;
		while (tries < retryLimit) {
			failed = new Vector();
			for (;;) {
				tran = null;
				// The lookup is queried again after every commit or rollback, and the first
				// transaction not already in failed is taken; the pass ends when only failed ones
				// are returned.
				tranIter = tranLookup.getTransactions(store);
				try {
					do {
						tran = (ITransaction) tranIter.nextRecord();
					} while (tran != null && failed.contains(tran));
				} finally {
					tranIter.close();
				}
				if (tran == null) {
					// No more transactions to process.
					break;
				} else {

					try {
						totalTransaction(tran);
						context.commit();
						progress(tran);
					} catch (SQLException e) {
						log.logAlert("Failed to process transaction: " + tran,
								e);
						failed.addElement(tran);
						context.rollback();

						// With stoponerror set, the first failing transaction ends the whole
						// process.
						if (stopOnError) {
							System.exit(1);
						}

					}
				}

			}
			tries++;
		}
		if (failed != null) {
			markAsBad(store, failed);
		}
		return;
	}

	private void markAsBad(IStore store, Vector failed) throws SQLException {
		ITransactionLookup tranLookup;
		IRecordIterator tranIter;
		ITransaction tran;

		// Queries again after each commit and marks the first transaction found in failed,
		// stopping when none is left to find.
		for (;;) {
			tranLookup = context.getTransactionLookup();
			tranIter = tranLookup.getTransactions(store);
			tran = null;
			try {
				do {
					tran = (ITransaction) tranIter.nextRecord();
				} while (tran != null && !failed.contains(tran));
			} finally {
				tranIter.close();
			}
			if (tran == null) {
				break;
			}
			tran.setStatus("B"); // Bad transaction.

			log.logAlert("Transaction marked as Broken: "
					+ "Store: " + tran.getStoreCode() + " # "
					+ tran.getTxnNumber() + " for till " + tran.getTillId()
					+ " trans type " + tran.getTxnType());


			context.commit();
		}
	}

	private void processStore(IStore store) throws SQLException {
		int counter;
		ITransactionLookup tranLookup;
		IRecordIterator tranIter;

		counter = 0;
		StopWatch.push("TransactionRate");

		tranLookup = context.getTransactionLookup();
		tranIter = tranLookup.getTransactions(store);
		try {
			// Every transaction of the store is totalled before the single commit below;
			// StopWatch.pop gets the count even if totalling throws.
			while (tranIter.hasMoreRecords()) {
			  totalTransaction((ITransaction)tranIter.nextRecord());
				counter++;
			}
		} finally {
			StopWatch.pop(counter);
			tranIter.close();			
		}

		context.commit();
	}

	private void totalTransaction(ITransaction tran) throws SQLException {
		boolean ignoreTran;

	    currentTransaction = tran;
	    validateTransaction(tran);
		// Set ignoreTran to true to ignore invalid transaction.
		ignoreTran = false;
		tran.getTrainingMode();
		// Voided transactions are ignored except types 3 and 73, and any state other than 0 or 5
		// is also ignored. Training-mode transactions are not ignored but skip the totallers, so
		// they still get status T.
		if (!ignoreTran && tran.getVoided() && tran.getTxnType() != 3
				&& tran.getTxnType() != 73) {
			ignoreTran = true;
		}
		if (tran.getState() != 0
				&& tran.getState() != 5) {
			ignoreTran = true;
		}

		if (!ignoreTran) {
			if (!tran.getTrainingMode()) {
				int index = 0;
				try {
					for (index = 0; index < totallers.length; index++) {
						totallers[index].process(tran);
					}
				} catch (Exception er) {
					// Any totaller exception is turned into an SQLException, so the caller rolls
					// back every totaller's work for this transaction or batch.
					log.logError("Exception caught on transaction " 
							+ tran.getTxnNumber() + " for till " 
							+ tran.getTillId() + " trans type " + tran.getTxnType());
					er.printStackTrace(System.out);
					throw new SQLException(er.getMessage());
				}
			}
		}

		if (!ignoreTran) {
			tran.setStatus("T"); // TotalledStatus
		} else {
			tran.setStatus("I"); // IgnoredStatus
		}

		progress(tran);
	}

	protected void progress(ITransaction tran) {
		StringBuffer sb;

		if (log.isLogInfoEnabled()) {
			sb = new StringBuffer();
			sb.append("Totaller totalled ");
			sb.append(tran.getCompanyCode());
			sb.append(":");
			sb.append(tran.getStoreCode());
			sb.append(":");
			sb.append(tran.getTillId());
			sb.append(":");
			sb.append(tran.getTxnNumber());
			sb.append(":");
			sb.append(tran.getStartTime());
			log.logInfo(sb.toString());
		}
	}

	/**
	 * A null in any of these fields makes the transaction fail like a database error, which sends
	 * it through the retry and mark-as-bad path.
	 */
	private void validateTransaction(ITransaction tran) throws SQLException {
		if (tran.getTradingDate() == null
				|| tran.getStartTime() == null
				|| tran.getStatus() == null
				|| tran.getStoreCode() == null
				|| tran.getTillId() == null) {
			throw new SQLException("Null field not allowed:  " + "storeCode="
					+ tran.getStoreCode() + " tillId=" + tran.getTillId()
					+ " startTime=" + tran.getStartTime() + " tradingDate="
					+ tran.getTradingDate());
		}
	}
}
