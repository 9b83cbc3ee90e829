/*
 * Finds the transaction header among the posted records and, by its transaction type code and its
 * status, voided and training flags, sends the transaction to refund-line, authorisation-log,
 * stock, unknown-item and loyalty services. It also builds a transaction-search record. Services
 * are looked up by name through the current instance's service manager and cached in fields after
 * the first successful load; each service is used only if its manager reports it loaded. New
 * records are gathered in a separate vector and appended to the posted data only after all
 * processing, so scans of the posted data never see them.
 */
package uk.co.calvanex.beanstore.tp;

import java.math.BigDecimal;
import java.util.Vector;

import uk.co.calvanex.beanstore.loyalty.ILoyaltyService;
import uk.co.calvanex.beanstore.ola.IAuthorizationLogService;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnSearch;
import uk.co.calvanex.beanstore.posupdate.ITxnSearchLookup;
import uk.co.calvanex.beanstore.server.InformationLineData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.stock.IStockService;
import uk.co.calvanex.beanstore.totaller.ITransactionQueue;
import uk.co.calvanex.beanstore.unknownitem.IUnknownItemService;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IProcessPostModule;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * Module run on a posted transaction's records; process returns the same vector, possibly extended
 * with a new search record.
 */
public class TxnHeaderDataProcessModule extends BasicSupport implements IProcessPostModule {
    protected IStockService stockService = null;
    protected ITxnHeaderLookup txnHeaderLookup = null;
    protected IUnknownItemService unknownItemService = null;
    protected ILoyaltyService loyaltyService = null;
    protected IAuthorizationLogService authLogService = null;
    protected IRefundLineService refundLineService = null;
    /**
     * Set lazily from the current thread by ensureInstanceComponentInitialised; the optional
     * service lookups and isLoaded resolve their service manager from this field.
     */
    protected IInstanceComponent instance = null;

    /**
     * When false, addTxnSearchDataToTransaction does nothing, so process adds no records and
     * touches no existing search rows.
     */
    private boolean createTxnSearchData = true;

    /**
     * Resolves the header lookup from the current thread's instance, not the instance field, so it
     * works before that field is set.
     */
    private void setup() throws VException {
        IServiceManager osm = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());
        txnHeaderLookup = (ITxnHeaderLookup) osm.getServiceObject("TxnHeaderLookup");
    }

    private ITxnSearchLookup getSearchLookup() throws VException {
        IServiceManager osm = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());
        return (ITxnSearchLookup) osm.getServiceObject("TxnSearchLookup");
    }

    /**
     * Takes the first TxnHeaderData in the vector; if there is none, nothing is processed and the
     * vector is returned unchanged.
     */
    @SuppressWarnings("rawtypes") public Vector process(Vector data) throws VException {
        if (log.isLogTraceEnabled()) {
            log.logTrace("TxnHeaderDataProcessModule.process starting up...");
        }
        if (txnHeaderLookup == null) {
            setup();
        }
        TxnHeaderData thd = null;
        for (int i = 0; i < data.size(); i++) {
            // Once a header is found, later elements are still visited but ignored, so a second
            // header never replaces the first.
            if (thd == null) {
                Object obj = (Object) data.elementAt(i);
                if (obj instanceof TxnHeaderData) {
                    thd = (TxnHeaderData) obj;
                }
            }
        }
        // Collects records built here; adding them straight to data during processing would let
        // the search scan read its own output.
        Vector extraData = new Vector();
        if (thd != null) {
            // A type-3 header in training mode skips this branch, fails the post-void and stock
            // tests, and reaches the final else, so it still gets a search record but no service
            // updates.
            if (thd.transactionTypeTransactionType == 3 && !thd.trainingMode) {
                processSaleTransaction(thd, data, extraData);
            } else if (isPostVoidButNotTraining(thd)) {
                processPostVoidTransaction(thd, data);
                addTxnSearchDataToTransaction(data, thd, extraData);
            } else if (isStockAdjustment(thd)) {
                addTxnSearchDataToTransaction(data, thd, extraData);
                // Must precede doStock, since isLoaded and the stock lookup resolve their service
                // manager from the instance field.
                ensureInstanceComponentInitialised();
                doStock(data);
            } else if (shouldntAppearInTxnSearch(thd)) {
                if (log.isLogTraceEnabled()) {
                    log.logTrace("TxnHeaderDataProcessModule.process transaction not a sale, refund, or stock adj.");
                }
            } else {
                addTxnSearchDataToTransaction(data, thd, extraData);
            }
        }
        data.addAll(extraData);
        if (log.isLogTraceEnabled()) {
            log.logTrace("TxnHeaderDataProcessModule.process finished");
        }
        return (data);
    }

    private boolean shouldntAppearInTxnSearch(TxnHeaderData thd) {
        return false;
    }

    /**
     * Type code 20 outside training mode routes to processPostVoidTransaction.
     */
    private boolean isPostVoidButNotTraining(TxnHeaderData thd) {
        return thd.transactionTypeTransactionType == 20 && !thd.trainingMode;
    }

    /**
     * Needs one of eight listed type codes plus status 0, not voided and not training; for example
     * type 47 with status 1 fails and falls to the final branch.
     */
    private boolean isStockAdjustment(TxnHeaderData thd) {
        return (thd.transactionTypeTransactionType == 4 || thd.transactionTypeTransactionType == 47 || thd.transactionTypeTransactionType == 48 || thd.transactionTypeTransactionType == 49 || thd.transactionTypeTransactionType == 40 || thd.transactionTypeTransactionType == 42 || thd.transactionTypeTransactionType == 43 || thd.transactionTypeTransactionType == 44)
                && thd.status == 0 && !thd.voided && !thd.trainingMode;
    }

    /**
     * Unlike the stock, unknown-item and loyalty helpers, a failed lookup here is logged and
     * swallowed, so the sale continues without an authorisation-log update.
     */
    @SuppressWarnings("rawtypes") protected void doAuthLog(Vector data) {
        if (authLogService == null && isLoaded("AuthorizationLogService")) {
            try {
                authLogService = (IAuthorizationLogService) ServiceManagerFactory.findServiceManager(instance).getServiceObject(
                        "AuthorizationLogService");
            } catch (VException e) {
                log.logError("Unable to load AuthorizationLogService object", e);
            }
        }
        if (authLogService == null) {
            return;
        }
        authLogService.updateAuthorizationLog(data);
    }

    /**
     * A lookup failure propagates as VException and aborts the rest of the sale processing.
     */
    @SuppressWarnings("rawtypes") protected void doUnknownItems(Vector data) throws VException {
        if (unknownItemService == null && isLoaded("UnknownItemService")) {
            unknownItemService = (IUnknownItemService) ServiceManagerFactory.findServiceManager(instance)
                    .getServiceObject("UnknownItemService");
        }
        if (unknownItemService == null) {
            return;
        }
        unknownItemService.updateUnknownItems(data);
    }

    @SuppressWarnings("rawtypes") protected void doLoyalty(Vector data) throws VException {
        if (loyaltyService == null && isLoaded("LoyaltyService")) {
            loyaltyService = (ILoyaltyService) ServiceManagerFactory.findServiceManager(instance).getServiceObject("LoyaltyService");
        }
        if (loyaltyService == null) {
            return;
        }
        loyaltyService.updateLoyalty(data);
    }

    @SuppressWarnings("rawtypes") protected void doStock(Vector data) throws VException {
        if (stockService == null && isLoaded("StockService")) {
            stockService = (IStockService) ServiceManagerFactory.findServiceManager(instance).getServiceObject("StockService");
        }
        if (stockService == null) {
            return;
        }
        stockService.updateStock(data);
    }

    /**
     * Refund lines are updated with postVoid set to true; no stock, loyalty or authorisation-log
     * update is made here.
     */
    @SuppressWarnings("rawtypes") private void processPostVoidTransaction(TxnHeaderData thd, Vector data) throws VException {

        if (log.isLogTraceEnabled()) {
            log.logTrace("TxnHeaderDataProcessModule.process dealing with post void");
        }
        ensureInstanceComponentInitialised();
        doRefundLines(thd, data, true);
    }

    /**
     * If the header names an original transaction in the same company and store, that original's
     * existing search row gets its status refreshed before a new row for this transaction is
     * built.
     */
    private void addTxnSearchDataToTransaction(Vector data, TxnHeaderData thd, Vector extraData) throws VException {
        if (createTxnSearchData) {
            ITxnHeader original = null;
            // All four original keys must be present, with Integer.MIN_VALUE marking an absent
            // transaction number, and company and store must match this header's.
            if (thd.originalCompanyCode != null && thd.originalStoreCode != null && thd.originalTillID != null && thd.originalTransactionNumber != Integer.MIN_VALUE && thd.companyCode.equals(thd.originalCompanyCode)
                    && thd.storeCode.equals(thd.originalStoreCode)) {
                try {
                    original = txnHeaderLookup.fetchEqual(thd.originalCompanyCode, thd.originalStoreCode, thd.originalTillID, thd.originalTransactionNumber);
                } catch (PosException pe) {
                    log.logError("Error during fetchEqual", pe);
                    // A lookup failure is logged and rethrown wrapped, so no search record is
                    // added for this transaction.
                    throw new VException("TxnHeaderDataProcessModule Fetch Exception", pe);
                }
            }

            ITxnSearchLookup txnSearchLookup = getSearchLookup();
            if (original != null) {
                ITxnSearch oldSearch = txnSearchLookup.fetchEqual(original.getCompanyCode(), original.getStoreCode(), original.getTillNumber(), original.getTransactionNumber());
                if (oldSearch != null) {
                    // The status is taken from the stored original header, not from the incoming
                    // one.
                    oldSearch.setStatus(original.getStatus());
                    txnSearchLookup.update(oldSearch);
                }
            }
            // A blank record from the lookup is filled first from the header, then from the posted
            // lines.
            ITxnSearch txnSearch = txnSearchLookup.fetchEmpty();
            populateSearchFromHeader(thd, txnSearch);
            populateSearchFromTransactionDataList(data, txnSearch);
            // The record is converted to server data with status 3 and queued in extraData, to be
            // appended by process.
            addToTransaction(txnSearch, extraData, 3);
        }
    }

    /**
     * Splits the header's start and finish timestamps into separate date and time fields.
     */
    private void populateSearchFromHeader(TxnHeaderData thd, ITxnSearch txnSearch) {
        txnSearch.setCompanyCode(thd.companyCode);
        txnSearch.setDateFinish(new LocalDate(thd.finishDateTime.getYear(), thd.finishDateTime.getMonth(), thd.finishDateTime.getDay()));
        txnSearch.setDateStart(new LocalDate(thd.startDateTime.getYear(), thd.startDateTime.getMonth(), thd.startDateTime.getDay()));
        txnSearch.setOperatorOperatorCode(thd.operatorOperatorCode);
        txnSearch.setReasonReasonCode(thd.reasonReasonCode);
        txnSearch.setStatus(thd.status);
        txnSearch.setStoreCode(thd.storeCode);
        txnSearch.setTillLocation(thd.tillLocation);
        txnSearch.setTillNumber(thd.tillNumber);
        txnSearch.setTillPersonality(thd.tillPersonality);
        txnSearch.setTimeFinish(new LocalTime(thd.finishDateTime.getHour(), thd.finishDateTime.getMinute(), thd.finishDateTime.getSecond()));
        txnSearch.setTimeStart(new LocalTime(thd.startDateTime.getHour(), thd.startDateTime.getMinute(), thd.startDateTime.getSecond()));
        txnSearch.setTradingDate(thd.tradingDate);
        txnSearch.setTrainingMode(thd.trainingMode);
        txnSearch.setTransactionNumber(thd.transactionNumber);
        txnSearch.setTransactionTypeTransactionType(thd.transactionTypeTransactionType);

        // A missing value due is stored as zero rather than left unset.
        if (thd.valueDue != null) {
            txnSearch.setValueDue(thd.valueDue.toBigDecimal());
        } else {
            txnSearch.setValueDue(new BigDecimal(0));
        }
        txnSearch.setVoided(thd.voided);
        txnSearch.setRstyType(thd.reasonReasonTypeReasonType);
    }

    /**
     * Flags are only ever set to true, never cleared, so one matching record anywhere in the
     * vector is enough to set a flag.
     */
    @SuppressWarnings("rawtypes") private void populateSearchFromTransactionDataList(Vector data, ITxnSearch txnSearch) {
        // The type checks run in order, so an object matching an earlier type is not tested
        // against later ones.
        for (int i = 0; i < data.size(); i++) {
            Object postedData = (Object) data.elementAt(i);
            if (postedData instanceof InformationLineData) {
                populateSearchFromInformationLine(txnSearch, (InformationLineData) postedData);
            } else if (postedData instanceof TxnDetailData) {
                populateSearchFromDetail(txnSearch, (TxnDetailData) postedData);
            } else if (postedData instanceof TxnMediaData) {
                populateSearchFromMedia(txnSearch, (TxnMediaData) postedData);
            } else if (postedData instanceof TxnDetailDiscountData) {
                txnSearch.setItemDiscount(true);
            } else if (postedData instanceof TxnDiscountData) {
                txnSearch.setTxnDiscount(true);
            } else if (postedData instanceof ITransactionQueue) {
                ITransactionQueue queue = (ITransactionQueue) postedData;
                // The session id comes from whichever queue entry is met last in the vector.
                txnSearch.setSession(queue.getSessionId());
            }
        }
    }

    /**
     * Each listed constant sets one flag on the search record; 43005 and 43016 both set the
     * item-on-stop flag, and any other value changes nothing.
     */
    private void populateSearchFromInformationLine(ITxnSearch txnSearch, InformationLineData data) {
        switch (data.valcConst) {
        case 43004:
            txnSearch.setReqAuth(true);
            break;
        case 43005:
            txnSearch.setItemOnStop(true);
            break;
        case 43007:
            txnSearch.setTimeRefused(true);
            break;
        case 43008:
            txnSearch.setQtyRefused(true);
            break;
        case 43013:
            txnSearch.setPriceEnquiry(true);
            break;
        case 43014:
            txnSearch.setOffline(true);
            break;
        case 43016:
            txnSearch.setItemOnStop(true);
            break;
        case 43018:
            txnSearch.setPasswordChange(true);
            break;
        case 43019:
            txnSearch.setSecure(true);
            break;
        case 43031:
            txnSearch.setAgeAllowed(true);
            break;
        case 43032:
            txnSearch.setAgeRefused(true);
            break;
        case 43044:
            txnSearch.setReceiptReprint(true);
            break;
        case 43045:
            txnSearch.setScaleInfo(true);
            break;
        case 43046:
            txnSearch.setScreenCalibration(true);
            break;
        case 43047:
            txnSearch.setTillShutdown(true);
            break;
        }
    }

    private void populateSearchFromMedia(ITxnSearch txnSearch, TxnMediaData media) {
        if (media.voided) {
            txnSearch.setMediaVoid(true);
        }
        // Capture modes 4 and 5 both set the chip flag and mode 1 sets the keyed flag; other modes
        // set neither.
        if (media.captureMode == 4 || media.captureMode == 5) {
            txnSearch.setMediaChipAndPin(true);
        }
        if (media.captureMode == 1) {
            txnSearch.setMediaKeyed(true);
        }
    }

    private void populateSearchFromDetail(ITxnSearch txnSearch, TxnDetailData detail) {
        if (detail.itemVoid) {
            txnSearch.setItemVoid(true);
        }
        if (detail.priceOverridden) {
            txnSearch.setItemPrcOvrd(true);
        }
        if (detail.itemUnknown) {
            txnSearch.setItemUnknown(true);
        }
        if (detail.byDepartment) {
            txnSearch.setItemByDept(true);
        }
        if (detail.lineRefund) {
            txnSearch.setItemRefund(true);
        }
        // The reason type is held as a string here, so the number is compared via its string form,
        // "15".
        if (String.valueOf(15).equals(detail.reasonReasonTypeReasonType)) {
            txnSearch.setGoodwill(true);
        }
        if (12 == detail.transLineTypeTransLineType) {
            txnSearch.setAccountPayment(true);
        }
    }

    /**
     * Refund lines and the search record are handled for every sale reaching this method; the
     * other services run only for status 0, not-voided sales.
     */
    @SuppressWarnings("rawtypes") private void processSaleTransaction(TxnHeaderData thd, Vector data, Vector extraData) throws VException {
        if (log.isLogTraceEnabled()) {
            log.logTrace("TxnHeaderDataProcessModule.process dealing with sale");
        }
        ensureInstanceComponentInitialised();
        // Runs with postVoid false, the counterpart of processPostVoidTransaction's true.
        doRefundLines(thd, data, false);
        addTxnSearchDataToTransaction(data, thd, extraData);
        if (thd.status == 0 && !thd.voided) {
            if (log.isLogTraceEnabled()) {
                log.logTrace("TxnHeaderDataProcessModule.process updating authorization log...");
            }
            doAuthLog(data);
            if (log.isLogTraceEnabled()) {
                log.logTrace("TxnHeaderDataProcessModule.process updating stock...");
            }
            doStock(data);
            if (log.isLogTraceEnabled()) {
                log.logTrace("TxnHeaderDataProcessModule.process unknown items...");
            }
            doUnknownItems(data);
            // Loyalty is updated only when a customer designator is present and non-empty; for
            // example an id of "" skips it even for a completed sale.
            if (thd.customerDesignatorID != null && !thd.customerDesignatorID.equals("")) {
                if (log.isLogTraceEnabled()) {
                    log.logTrace("TxnHeaderDataProcessModule.process card=" + thd.customerDesignatorID);
                }
                doLoyalty(data);
            }
        }
    }

    /**
     * Shared by sale and post-void handling; a failed lookup is logged and the refund update is
     * skipped rather than failing the transaction.
     */
    @SuppressWarnings("rawtypes") private void doRefundLines(TxnHeaderData thd, Vector data, boolean postVoid) throws VException {
        if (refundLineService == null && isLoaded("RefundLineService")) {
            try {
                refundLineService = (IRefundLineService) ServiceManagerFactory.findServiceManager(instance).getServiceObject("RefundLineService");
            } catch (VException e) {
                log.logError("Unable to load RefundLineService object", e);
            }
        }
        if (refundLineService == null) {
            return;
        }
        refundLineService.updateRefundLines(thd, data, postVoid);
    }

    /**
     * Used before each optional lookup, so a service that is not loaded is skipped rather than
     * requested.
     */
    protected boolean isLoaded(String key) {
        return ServiceManagerFactory.findServiceManager(instance).isServiceObjectLoaded(key);
    }

    /**
     * The object must implement ILookupDataEx; its server-data form, not the object itself, goes
     * into extraData.
     */
    private void addToTransaction(Object object, Vector extraData, int status) {
        extraData.add(((ILookupDataEx) object).toServerData(status));
    }

    /**
     * Sets the field once; later calls keep the first instance seen.
     */
    private void ensureInstanceComponentInitialised() {
        if (instance == null) {
            instance = InstanceThread.currentInstance();
        }
    }

    public boolean getCreateTxnSearchData() {
        return createTxnSearchData;
    }

    public void setCreateTxnSearchData(boolean createTxnSearchData) {
        this.createTxnSearchData = createTxnSearchData;
    }
}
