/*
 * Adds no members to IAnalysis but gives IAnalysis5Lookup its own record type.
 */
package uk.co.calvanex.beanstore.posbase;

public interface IAnalysis5 extends IAnalysis
{
}
