package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;

/**
 * A sale of electronic top-up (phone credit).
 */
public interface IETopUpItem extends ITransLineSaleBase
{
}
