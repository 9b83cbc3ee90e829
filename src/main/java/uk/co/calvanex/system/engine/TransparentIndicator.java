package uk.co.calvanex.system.engine;

/**
 * TODO
 */
public class TransparentIndicator extends BasicComponent
{
}
