package uk.co.calvanex.util;

/**
 * TODO
 */
public class DeepVector extends java.util.Vector
{
}
