package uk.co.calvanex.system.help;

/**
 * TODO
 */
public interface IHelpSupport
{
}
