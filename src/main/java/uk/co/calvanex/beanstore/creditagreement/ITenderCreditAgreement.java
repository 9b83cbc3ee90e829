package uk.co.calvanex.beanstore.creditagreement;

import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;

/**
 * A tender paid by a credit agreement.
 */
public interface ITenderCreditAgreement extends ITransLineTenderBase
{
}
