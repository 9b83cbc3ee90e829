/*
 * A void line points at the line it voids, and that link can be set after creation.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ITransLine;

/**
 * A line that records the void of another line.
 */
public interface ITransLineVoid extends ITransLineOther
{
    public ITransLine getVoidedLine();

    public void setVoidedLine(ITransLine voidedLine);
}
