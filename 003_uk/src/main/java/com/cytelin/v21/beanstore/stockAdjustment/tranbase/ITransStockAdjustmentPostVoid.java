/*
 * Marker type for post-void stock adjustments; it declares no members.
 */
package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

public interface ITransStockAdjustmentPostVoid extends ITransStockAdjustment {

}
