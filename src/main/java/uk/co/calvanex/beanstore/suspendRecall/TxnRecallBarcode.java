package uk.co.calvanex.beanstore.suspendRecall;

/**
 * TODO
 */
public class TxnRecallBarcode extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
