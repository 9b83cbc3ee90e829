/*
 * Recalls a stock adjustment and posts a TransStockAdjustmentPostVoid of all its lines.
 * doInteraction relies on TxnRecallBarcode's state: getTransactionInfo reads store, till and
 * number from the input or sets escAbort, recall fetches the adjustment, and
 * setupTransactionHashtable pairs it with the new post-void. The post-void replaces the till's
 * empty transaction and its lines are shown. confirmTransaction then decides whether
 * endOfTransaction runs. updateRecalledTransaction writes the status value 5 that doInteraction
 * checks, so a second post-void of the same adjustment is refused.
 */
package com.cytelin.v21.beanstore.stockAdjustment;

import java.util.Vector;

import com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransStockAdjustment;
import com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransStockAdjustmentPostVoid;

import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.post.TransStockAdjustmentPostVoid;
import uk.co.calvanex.beanstore.suspendRecall.TxnRecallBarcode;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * PPI class to post-void a stock adjustment of this store (transaction type 48): the adjustment
 * named by till and number ("1/25") or its receipt barcode is recalled with its lines, the reason
 * (reason type 12) is asked for and, once confirmed, the post-void of its lines ends. A transaction
 * that is no stock adjustment is refused ("NotStockAdjustment"), so is one post-voided already
 * ("TransactionVoided"); No leaves the till as it was.
 */
public class StockAdjustmentVoid extends TxnRecallBarcode {

	/**
	 * Set in initialize; asked for a reason of type "12" before the post-void is shown.
	 */
	protected IGetReason getReason = null;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		getReason = (IGetReason)posEngine.getSupportObject("GetReason");
	}

	/**
	 * Returns 1 once the post-void has ended, 0 when it was abandoned.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// A till with a transaction in progress returns 0 before anything is recalled.
		if (!checkEmptyTransaction(transaction, true))
			return 0;
		getTransactionInfo(data.stringValue());
		// escAbort is read after getTransactionInfo, so an escape at that prompt ends the request
		// with 0 before any recall.
		if (escAbort)
			return 0;
		if (till == null)
			throw new PosWarning("UnableToRecall");
		recalledTransaction = ((ITransactionBase)transaction).recall(store, till, getRecallTransactionNumber(), true, false, false);
		// Both a transaction of another kind and an adjustment post-void are refused, so a
		// post-void itself never gets post-voided.
		if (!(recalledTransaction instanceof ITransStockAdjustment) || recalledTransaction instanceof ITransStockAdjustmentPostVoid)
			throw new PosWarning("NotStockAdjustment");
		// The value 5 is the one updateRecalledTransaction writes.
		if (recalledTransaction.getStatus() == 5)
			throw new PosWarning("TransactionVoided");

		TransStockAdjustmentPostVoid postVoid = new TransStockAdjustmentPostVoid((ITransStockAdjustment)recalledTransaction);
		postVoid.setReason(getReason.getReason("12"));
		posEngine.destroyTransaction();
		posEngine.addTransaction(postVoid);
		// Runs after the post-void becomes the till's transaction and before its lines are added
		// to the display.
		setupTransactionHashtable(recalledTransaction, postVoid);
		// Every item line of the recalled adjustment, as the post-void exposes them, is added to
		// the till so the operator sees what will be voided.
		Vector lines = postVoid.getItemLines();
		for (int i = 0; i < lines.size(); i++)
			posEngine.addTransLine((ITransLine)lines.elementAt(i));
		// On No, endOfTransaction is skipped, so nothing is posted and the recalled adjustment
		// keeps its status; the EJ display is cleared on both paths.
		if (!confirmTransaction()) {
			posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
			return 0;
		}
		posEngine.endOfTransaction();
		posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
		return 1;
	}

	/** The adjustment voided is marked post-voided (status 5): it cannot be voided again. */
	protected void updateRecalledTransaction() throws PosException {
		recalledTransaction.updateStatus(5);
	}
}
