package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ICashDrawer;

/**
 * The cash drawer as the steps see it (with training-mode and jam handling).
 */
public interface ICashDrawerSupport extends ICashDrawer
{
}
