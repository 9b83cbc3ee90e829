package uk.co.calvanex.system.base;

/**
 * A bean of the till that works with the engine (menu data sources and the like).
 */
public class PosApplet extends BeansApplet
{
}
