/*
 * Boxed types let each value be null, and PSIStep leaves out any step whose property is null.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * addItem: the item code scanned or keyed, its price as the adapter knows it and the quantity
 * (null: one).
 */
public interface IItemData
{
    public Boolean getScanned();

    public String getItemCode();

    public Double getPrice();

    public Integer getQuantity();
}
