package uk.co.calvanex.beanstore.paycard;

/**
 * TODO
 */
public class PayCardTenderUpdate extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
