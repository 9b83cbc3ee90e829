/*
 * Defines a void line for a tender line; the constructor stores the tender under the property name
 * "line" through setValue, not in a field.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineMediaVoid extends TransLineVoid implements ITransLineMediaVoid
{
    private static final long serialVersionUID = 2L;


    public TransLineMediaVoid()
    {
    }

    public TransLineMediaVoid(TransLineTender line)
    {
        setValue("line", line);
    }
}
