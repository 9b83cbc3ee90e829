/*
 * Ends a point-of-sale transaction and tidies up after it. doInteraction clears the input queued
 * ahead, skips transactions that are already posted, and zeroes the balance of a sale. It then
 * calls endTransaction, deletes the card authorisation log, reprints any receipts waiting in the
 * inherited reprintVector and, if asked, starts a background garbage collection. endTransaction
 * adds voided dining lines, strips seat-removal discounts and checks the trading date. It then
 * hands the transaction either to the engine or, when card tenders were counted, to the
 * EndDataAdder. initialize must run first, because it sets messageBox, dataAdder, reprint and rt.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.creditagreement.ITenderCreditAgreement;
import uk.co.calvanex.beanstore.paycard.ICardAuthorization;
import uk.co.calvanex.beanstore.tranbase.EndData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineVoid;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.beanstore.tranbase.StartData;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscountVoid;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.DeepVector;

public class EOT extends NetworkError {

    /**
     * Runs finalization and then garbage collection on its own thread, so doInteraction returns
     * without waiting for them; it reads rt, so it must not be started before initialize.
     */
    private class GarbageCollector extends Thread {
        @Override
        public void run() {
            rt.runFinalization();
            rt.gc();
        }
    }

    @Override
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);
        // Each support object is looked up by name and cast; a registered object of another type
        // makes the cast throw ClassCastException.
        messageBox = (IMessageBox) posEngine.getSupportObject("MessageBox");
        dataAdder = (EndDataAdder) posEngine.getSupportObject("EndDataAdder");
        reprint = (IReprintReceipt) posEngine.getSupportObject("ReprintReceipt");
        rt = Runtime.getRuntime();
    }

    /**
     * Returns 1 for any ITransactionCommon and for a null transaction, and throws for every other
     * type; null reaches its own branch because instanceof is false for null.
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {
        posEngine.clearAhead("EJ");

        // The extra clear-ahead runs only when clearAheadList is set and non-empty; "EJ" is always
        // cleared first.
        if (clearAheadList != null && !clearAheadList.equals("")) posEngine.clearAhead(clearAheadList);

        if (transaction instanceof ITransactionCommon) {

            // check if transaction already posted
            if (transaction.isPosted()) return 1;

            // zero the balance of a sale transaction
            if (transaction instanceof ITransactionSale) ((ITransactionSale) transaction).clearBalance();

            endTransaction(transaction);

            // clear card authorization log file
            if (authSupport == null) {
                try {
                    authSupport = (ICardAuthorization) posEngine.getSupportObject(
                            cardAuthorizationDevice);
                } catch (PosException pe) {
                    log.logError(
                            this.getName() + " <doInteraction> unable to locate card authorization support",
                            pe);
                }
            }
            if (authSupport != null) {
                if (log.isLogInfoEnabled()) {
                    log.logInfo(this.getName() + " <doInteraction> delete log file", null);
                }
                authSupport.deleteTransactionLog();
            }

            // reprint lost receipts
            if (!reprintVector.isEmpty()) {
                messageBox.showMessage("TillOffLineDuplicateReceipt", "Warning", 32);
                Enumeration e = reprintVector.elements();
                while (e.hasMoreElements()) {
                    reprint.reprintReceipt((ITransactionSale) e.nextElement());
                }
                reprintVector.removeAllElements();
            }

            // ask garbage collector to run in separate thread
            if (cleanUp) new GarbageCollector().start();

            return 1;
        } else if (transaction == null) {
            return 1;
        } else {
            log.logError("EOT: Unknown Transaction Type: " + transaction.getClass().getName());
            throw new PosException("EotUnknownTransactionType");
        }
    }

    public long getRevision() {
        return determineRevision("$Revision: 1$");
    }

    public boolean getCleanUp() {
        return cleanUp;
    }

    public void setCleanUp(boolean cleanUp) {
        this.cleanUp = cleanUp;
    }

    /**
     * num counts card tenders only when checkCardTenders is set; otherwise it stays 0 and the
     * engine's endOfTransaction is always used.
     */
    protected void endTransaction(ITransaction transaction) throws PosException {
        int num = 0;
        if (transaction instanceof ITransactionSale) {
            if (checkCardTenders) {
                Vector tenders = ((ITransactionSale) transaction).getTenderLines(true);
                int count = tenders.size();
                for (int i = 0; i < count; i++) {
                    ITransLineTenderBase tender = (ITransLineTenderBase) tenders.elementAt(i);
                    // Pay-card tenders count but credit agreements do not, so a sale with one
                    // pay-card tender and one credit-agreement tender gives num = 1.
                    if (tender instanceof ITenderPayCard && !(tender instanceof ITenderCreditAgreement))
                        num++;
                }
            }
        }
        // Voided lines are added before discounts are adjusted, so both steps see the transaction
        // as it stands after the other's changes in that order.
        if (transaction instanceof ITransactionSale) addVoidedLines((ITransactionSale) transaction);
        if (transaction instanceof ITransactionSale) adjustDiscountLines((ITransactionSale) transaction);
        // sanity check of the trading date against the start date
        if (transaction instanceof ITransactionSale) {
            ITransactionSale saleTran = (ITransactionSale) transaction;
            EndData endData = (EndData) saleTran.getEndData();
            StartData startData = (StartData) saleTran.getStartData(); // allow for start data missing
            // Skipped when start data or its date is missing; a start date earlier than the
            // trading date only logs an alert and the transaction still ends normally.
            if (startData != null && startData.getDate() != null) {
                if (startData.getDate().before(endData.getTradingDate())) {
                    log.logAlert(
                            "EOT sanity check found bad trading date for " + transaction);
                }
            }
        }
        // With no counted card tenders the engine ends the transaction directly; otherwise the
        // EndDataAdder receives it through beforeTransaction.
        if (num == 0) {
            posEngine.endOfTransaction();
        } else {
            dataAdder.beforeTransaction(transaction);
        }
    }

    /**
     * Removes from the discount vector every discount carrying a "SeatRemoveVoid" value, and every
     * discount void whose voided line is such a discount. Only if something was removed are the
     * remaining lines copied into a DeepVector and set back on the transaction, which must then be
     * a TransactionSale.
     */
    protected void adjustDiscountLines(ITransactionSale trans) {

        Vector discounts = trans.getDiscountLines(false);
        ITransLine item = null;

        boolean didIt = false;

        if (discounts != null) {
            Iterator iter = discounts.iterator();

            while (iter.hasNext()) {
                item = (ITransLine) iter.next();

                if (item instanceof TransLineDiscount) {
                    if (item.getValue("SeatRemoveVoid") != null) {
                        iter.remove();
                        didIt = true;
                    }
                } else if (item instanceof TransLineDiscountVoid) {
                    // For a discount void, the test is applied to the discount it cancels, so a
                    // void and its discount are removed together.
                    item = ((TransLineDiscountVoid) item).getVoidedLine();
                    if (item != null && item instanceof TransLineDiscount
                            && item.getValue("SeatRemoveVoid") != null) {
                        iter.remove();
                        didIt = true;
                    }
                }
            }

            if (didIt) {
                DeepVector deepDisc = new DeepVector();
                deepDisc.addAll(discounts);
                ((TransactionSale) trans).setDiscountLines(deepDisc);
            }
        }
    }

    /**
     * Pulls voided dining lines from the linked order into this transaction. Seat numbers are
     * collected from the order's sales whose "saleReference" equals this transaction. Order items
     * not already in the transaction are then examined: voided dining lines on those seats are
     * kept, and so are void lines whose target was already kept.
     */
    protected void addVoidedLines(ITransactionSale transaction) {
        ITransactionSaleDining order = (ITransactionSaleDining) transaction.getValue("orderReference");
        if (order != null) {
            Collection c = order.getSales();
            int numSales = 0;
            Vector aVect = new Vector();
            Vector seatVect = new Vector();

            if (c != null) {
                // Make a list of the seat numbers in this transaction
                Iterator it = c.iterator();

                while (it.hasNext()) {
                    ITransactionSale seatSale = (ITransactionSale) it.next();
                    if (seatSale.getValue("saleReference") != null
                            && seatSale.getValue("saleReference").equals(transaction)) {
                        Object thisSeat = seatSale.getValue("seatNumber");
                        // The seat number is stored as a String and parsed here; "3" becomes 3 and
                        // then matches a dining line whose getSeatNumber() is 3, while a
                        // non-numeric value throws NumberFormatException.
                        seatVect.add(new Integer((String) thisSeat));
                    }
                }
            }

            // get the current list of item vectors in the transaction
            Vector currentItems = transaction.getItemLines(false);

            // get all the items in the order
            Vector items = order.getItemLines(false);

            Enumeration e = items.elements();

            while (e.hasMoreElements()) {
                Object o = (Object) e.nextElement();
                // Uses equals through Vector.contains, so lines already in the transaction are
                // never added a second time.
                if (!currentItems.contains(o)) {
                    if (o instanceof ITransLine) {
                        ITransLine saleItem = (ITransLine) o;

                        // first look for voided seats
                        if (saleItem instanceof ITransLineSaleDining) {
                            Integer itemSeatNumber = new Integer(
                                    ((ITransLineSaleDining) saleItem).getSeatNumber());
                            if (seatVect.contains(itemSeatNumber)) {
                                if (((ITransLineSaleDining) saleItem).getVoided()) {
                                    aVect.add(saleItem);
                                }
                            }
                        }

                        // now look for voided lines (linked items)
                        // which are voids of lines already in the transaction items
                        else if (saleItem instanceof ITransLineVoid) {
                            // A void line is kept only if its target was kept earlier in this
                            // loop, so this depends on the target coming before its void in the
                            // order's item list.
                            if (aVect.contains(((ITransLineVoid) saleItem).getVoidedLine())) {
                                aVect.add(saleItem);
                            }
                        }
                    }
                }
            }

            // All collected lines are added in a single call, and only when at least one was
            // found.
            if (aVect.size() > 0) transaction.add(aVect);
        }
    }

    public boolean getCheckCardTenders() {
        return checkCardTenders;
    }

    public void setCheckCardTenders(boolean checkCardTenders) {
        this.checkCardTenders = checkCardTenders;
    }

    public String getClearAheadList() {
        return clearAheadList;
    }

    public void setClearAheadList(String clearAheadList) {
        this.clearAheadList = clearAheadList;
    }

    /**
     * Used only while authSupport is still null; once a device has been found and cached, changing
     * this name has no effect.
     */
    public void setCardAuthorizationDevice(String cardAuthorizationDevice) {
        this.cardAuthorizationDevice = cardAuthorizationDevice;
    }

    public String getCardAuthorizationDevice() {
        return cardAuthorizationDevice;
    }

    protected Runtime rt;
    protected boolean cleanUp = false;
    protected IMessageBox messageBox = null;
    protected IReprintReceipt reprint = null;
    protected EndDataAdder dataAdder = null;
    protected boolean checkCardTenders = false;
    protected String clearAheadList = null;
    /**
     * Stays null if the lookup fails, in which case deleting the authorisation log is skipped.
     */
    protected ICardAuthorization authSupport; // Optional use of Card Authorisation
    protected String cardAuthorizationDevice = "CardAuthorization";

}
