package uk.co.calvanex.system.device;

import uk.co.calvanex.system.engine.BasicComponent;

/**
 * The magnetic stripe reader bean ("MSR"): while disabled it reads no cards.
 */
public class MSR extends BasicComponent
{
}
