/*
 * Declares an information line type for additional self scan data, joining InfoItem to
 * ISelfScanAdditionalInfoItem without adding any state of its own.
 */
package uk.co.calvanex.beanstore.tranbase;

import com.cytelin.v21.beanstore.selfscan.ISelfScanAdditionalInfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class SelfScanAdditionalInfoItem extends InfoItem implements ISelfScanAdditionalInfoItem
{
    private static final long serialVersionUID = 2L;


    public SelfScanAdditionalInfoItem()
    {
    }
}
