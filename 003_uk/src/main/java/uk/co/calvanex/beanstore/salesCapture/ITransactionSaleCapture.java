/*
 * Marker interface that adds no members to ITransactionSaleCommon.
 */
package uk.co.calvanex.beanstore.salesCapture;

import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;

public interface ITransactionSaleCapture extends ITransactionSaleCommon {

}
