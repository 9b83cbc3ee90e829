/*
 * Adds only a voided flag, read through getVoided, to the information line.
 */
package com.cytelin.v21.beanstore.selfscan;

import uk.co.calvanex.beanstore.tranbase.IInfoItem;

/**
 * Information line from a self-scan session.
 */
public interface ISelfScanInfoItem extends IInfoItem
{
    public boolean getVoided();
}
