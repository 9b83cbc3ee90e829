/*
 * Declares the cloneable base type that IAnalysis1 to IAnalysis6 extend, holding a String analysis
 * code and a description, each with a getter and setter.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IAnalysis extends IData, ICloneable
{
	/* IData */
	public Object clone();

	/* column values */
	public String getAnalysisCode();
	
	public void setAnalysisCode(String analysisCode);
	
	
	public String getAnalysisDescription();
	
	public void setAnalysisDescription(String description);

}
