/*
 * A Vector whose clone clones each ICloneable element and shares the rest, so changing a cloned
 * element in the copy leaves the original element unchanged.
 */
package uk.co.calvanex.util;

import java.util.Vector;

/**
 * A vector whose clone copies its elements too (each that is {@link ICloneable}).
 */
public class DeepVector extends Vector
{
    public DeepVector()
    {
    }

    public DeepVector(int initialCapacity, int capacityIncrement)
    {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Synchronized, so the elements cannot change while they are copied; the copy starts with
     * default capacity settings.
     */
    public synchronized Object clone()
    {
        DeepVector copy = new DeepVector();
        for (int i = 0; i < size(); i++)
        {
            Object o = elementAt(i);
            copy.addElement(o instanceof ICloneable ? ((ICloneable)o).clone() : o);
        }
        return copy;
    }
}
