package uk.co.calvanex.system.util;

/**
 * TODO
 */
public class FontName
{
}
