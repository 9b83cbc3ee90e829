package uk.co.calvanex.system.device;

/**
 * TODO
 */
public class MSR
{
}
