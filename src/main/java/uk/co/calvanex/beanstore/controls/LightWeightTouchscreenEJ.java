package uk.co.calvanex.beanstore.controls;

/**
 * TODO
 */
public class LightWeightTouchscreenEJ extends uk.co.calvanex.system.engine.BasicComponent
{
}
