package uk.co.calvanex.beanstore.posbase;

/**
 * The base of the steps of the later till features (vouchers and the like): a till step.
 */
public class PosBasePPI extends PosPPI
{
}
