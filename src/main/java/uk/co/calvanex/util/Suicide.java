package uk.co.calvanex.util;

/**
 * TODO
 */
public class Suicide
{
}
