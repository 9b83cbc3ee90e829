/*
 * Transaction line for a cancelled tender, with no fields or behaviour beyond its superclass
 * TransLineOther.
 */
package uk.co.calvanex.beanstore.cancelTender;

import uk.co.calvanex.beanstore.tranbase.TransLineOther;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineCancelTender extends TransLineOther
{
    private static final long serialVersionUID = 2L;


    public TransLineCancelTender()
    {
    }
}
