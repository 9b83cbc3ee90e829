package uk.co.calvanex.system.factory2;

/**
 * TODO
 */
public class JMXManagerFactory
{
}
