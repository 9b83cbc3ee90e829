/*
 * Turns a Z read into posting rows: getValue serves its properties by name and follows dotted
 * paths, and flatten posts a header row and a queue row between two passes over the item lines.
 * Lines whose getPostBeforeHeader is true go ahead of the header and the rest go after the queue
 * row. Without recursive, only the two rows are posted.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Z read (end-of-day read of the till totals). Flattens like the till-close transaction: the
 * lines to post first, the header and queue rows, then the other lines.
 */
public class TransactionZRead extends uk.co.calvanex.beanstore.tranbase.TransactionZRead implements ITransaction, ICloneable {
  private static final long serialVersionUID = 2L;

  public TransactionZRead() throws PosException {
  }

  public Object clone() {
    return super.clone();
  }

  public Object getValue(String name) {
    int i = name.indexOf('.');
    // A dotted name resolves its first segment here and asks the rest of it; if that segment is
    // not IData, the full dotted name falls through to super.getValue.
    if (i >= 0) {
      Object obj = this.getValue(name.substring(0, i));
      if (obj instanceof IData)
        return ((IData)obj).getValue(name.substring(i + 1));
    }
    else if (name.equals("endData")) return getEndData();
    else if (name.equals("startData")) return getStartData();
    else if (name.equals("itemLines")) return getItemLines();
    else if (name.equals("sealNumber")) return getSealNumber();
    else if (name.equals("tillStatus")) return new Integer(getTillStatus());
    else if (name.equals("transactionType")) return new Short(getTransactionType());
    else if (name.equals("voided")) return new Boolean(getVoided());
    return super.getValue(name);
  }

  public void flatten(Vector posts, IData root, boolean recursive) {
    // The first pass posts only lines that ask to go before the header, and the pass after the
    // queue row takes the others, so each line is posted exactly once.
    if (recursive) flattenLines(posts, root, true);
    TxnHeaderData h = new TxnHeaderData();
    h.companyCode = (String)getValue("endData.store.companyCode");
    h.storeCode = (String)getValue("endData.store.storeCode");
    h.tillNumber = (String)getValue("endData.till.tillNumber");
    h.transactionNumber = FlattenHelper.unwrapInteger(getValue("endData.transactionNumber"));
    h._action = action();
    // Only the key and action are set before addToPosts; the remaining fields go on the row it
    // returns.
    h = (TxnHeaderData)addToPosts(posts, h);
    h.finishDateTime = (LocalTimestamp)getValue("endData.dateTime");
    h.startDateTime = (LocalTimestamp)getValue("startData.dateTime");
    h.operatorOperatorCode = (String)getValue("endData.operator.operatorCode");
    h.tradingDate = (LocalDate)getValue("endData.tradingDate");
    h.trainingMode = FlattenHelper.unwrapBoolean(getValue("endData.trainingMode"));
    h.sealNumber = getSealNumber();
    h.tillStatus = getTillStatus();
    h.voided = getVoided();
    h.transactionTypeTransactionType = getTransactionType();
    TransactionQueueData q = new TransactionQueueData();
    q.companyCode = h.companyCode;
    q.storeCode = h.storeCode;
    q.tillNumber = h.tillNumber;
    // The queue row takes the header's key, so both rows name the same Z read.
    q.transactionNumber = h.transactionNumber;
    q._action = action();
    q = (TransactionQueueData)addToPosts(posts, q);
    q.status = "N";
    if (recursive) flattenLines(posts, root, false);
  }

  private void flattenLines(Vector posts, IData root, boolean before) {
    Vector v = getItemLines();
    for (int i = 0; v != null && i < v.size(); i++) {
      ITransLine t = (ITransLine)v.elementAt(i);
      // Each line gets this transaction as its header, so it reads the store and till key through
      // the getValue above.
      if (t.getPostBeforeHeader() == before) t.flatten(posts, this, root);
    }
  }

  public String toString() {
    return "TransactionZRead:endData=" + getEndData() + ":transactionType=" + getTransactionType() + ":voided=" + getVoided();
  }
}
