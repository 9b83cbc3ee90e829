/*
 * Joins InfoItem with the ISelfScanInfoItem interface as an abstract base that adds no fields or
 * behaviour.
 */
package uk.co.calvanex.beanstore.tranbase;

import com.cytelin.v21.beanstore.selfscan.ISelfScanInfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class SelfScanInfoItem extends InfoItem implements ISelfScanInfoItem
{
    private static final long serialVersionUID = 2L;


    public SelfScanInfoItem()
    {
    }
}
