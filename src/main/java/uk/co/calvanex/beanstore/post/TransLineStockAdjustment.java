/*
 * Turns one stock adjustment line into a single detail row. The key comes from the header
 * transaction's end data and the line's own detail number. The remaining fields come from the
 * line's sku, quantity, reason, value and voided flag.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Persistence view of a stock adjustment line: one detail row (line type 42) holding the sku,
 * quantity, reason and description that TransLineStockAdjustment.recallSelf reads back.
 */
public class TransLineStockAdjustment extends com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransLineStockAdjustment
    implements ITransLine, ICloneable {
    private static final long serialVersionUID = 2L;

    public Object clone() {
        return super.clone();
    }

    public void flatten(Vector posts, ITransaction header, IData root) {
        TxnDetailData _dTxnDetail = new TxnDetailData();
        _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
        // Without end data, the detail, level and parent numbers all become 0.
        _dTxnDetail.detailNumber = (getEndData() == null) ? (short)0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // Only the key fields are set before addToPosts; everything after is written to the row it
        // returns, so that returned row is the one carrying the data.
        _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
        _dTxnDetail.description = getDescription();
        _dTxnDetail.itemVoid = getVoided();
        _dTxnDetail.level = (getEndData() == null) ? (short)0 : getEndData().getLevel();
        _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnDetail.parentNumber = (getEndData() == null) ? (short)0 : getEndData().getParent();
        _dTxnDetail.quantitySold = getQuantity();
        // Reason type and reason code are null when there is no reason, and the type is also null
        // when the reason has no reason type.
        _dTxnDetail.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null) ? null : getReason().getReasonType().getReasonType();
        _dTxnDetail.reasonReasonCode = (getReason() == null) ? null : getReason().getReasonCode();
        _dTxnDetail.saleDate = getCreationTimestamp();
        _dTxnDetail.skuCode = (getSku() == null) ? null : getSku().getSkuCode();
        _dTxnDetail.skuOwner = (getSku() == null) ? null : getSku().getOwner();
        // Without a sku, the code and owner are null and the owner type is 0.
        _dTxnDetail.skuOwnerType = (getSku() == null) ? 0 : getSku().getOwnerType();
        _dTxnDetail.transLineTypeTransLineType = 42;
        // A missing value is posted as zero rather than null.
        _dTxnDetail.valueLine = (getValue() == null) ? ScaledNumber.ZERO : getValue().scaledNumberValue();
    }
}
