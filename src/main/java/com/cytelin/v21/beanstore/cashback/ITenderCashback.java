package com.cytelin.v21.beanstore.cashback;

import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;

/**
 * Cash back given on a card tender.
 */
public interface ITenderCashback extends ITransLineTenderBase
{
}
