/*
 * Adds only a voided flag, read through getVoided, to the information line.
 */
package com.cytelin.v21.beanstore.selfscan;

import uk.co.calvanex.beanstore.tranbase.IInfoItem;

/**
 * Additional self-scan information line.
 */
public interface ISelfScanAdditionalInfoItem extends IInfoItem
{
    public boolean getVoided();
}
