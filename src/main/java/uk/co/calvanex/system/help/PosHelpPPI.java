package uk.co.calvanex.system.help;

/**
 * TODO
 */
public class PosHelpPPI extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
