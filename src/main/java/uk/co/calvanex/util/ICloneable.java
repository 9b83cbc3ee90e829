/*
 * Marks objects whose clone is public, so code such as DeepVector can call it through this type
 * without reflection.
 */
package uk.co.calvanex.util;

/**
 * An object with a public clone.
 */
public interface ICloneable extends Cloneable
{
    public Object clone();
}
