/*
 * Adds no members to IAnalysis but gives IAnalysis6Lookup its own record type.
 */
package uk.co.calvanex.beanstore.posbase;

public interface IAnalysis6 extends IAnalysis
{
}
