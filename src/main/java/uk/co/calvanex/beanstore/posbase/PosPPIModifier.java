package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.BasicPPIAndModifier;

/**
 * A step of the till that is also a modifier.
 */
public class PosPPIModifier extends BasicPPIAndModifier
{
}
