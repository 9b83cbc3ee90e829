/*
 * Adds no members to IAnalysis but gives IAnalysis2Lookup its own record type.
 */
package uk.co.calvanex.beanstore.posbase;

public interface IAnalysis2 extends IAnalysis
{
}
