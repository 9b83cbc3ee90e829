package uk.co.calvanex.system.iface2;

/**
 * A business object that a lookup list shows and hands back.
 */
public interface IBusinessObject
{
}
