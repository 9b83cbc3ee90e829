/*
 * Adds no members to IAnalysis but gives IAnalysis3Lookup its own record type.
 */
package uk.co.calvanex.beanstore.posbase;

public interface IAnalysis3 extends IAnalysis
{
}
