package uk.co.calvanex.system.engine;

/**
 * TODO
 */
public class TestInput
{
}
