/*
 * Declares a lookup of the prefix matching an item number, returned as a plain Object.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * Item number prefixes (price embedded, weighed, ...).
 */
public interface IPrefixSupport
{
    public Object findMatchingPrefix(String itemNumber) throws uk.co.calvanex.system.error.PosException;
}
