package uk.co.calvanex.system.help;

/**
 * TODO
 */
public class HelpContext
{
}
