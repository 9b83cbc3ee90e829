package uk.co.calvanex.system.controls;

/**
 * TODO
 */
public class ButtonIndicator
{
}
