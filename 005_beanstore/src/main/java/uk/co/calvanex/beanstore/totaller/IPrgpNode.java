/*
 * Bean for a Prgp node with a name, code, id and level, plus a Pstr constant. All numeric values
 * are BigDecimal.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IPrgpNode {

	public java.lang.String getPrgpName();
	public void setPrgpName(java.lang.String value);
	public java.lang.String getPrgpCode();
	public void setPrgpCode(java.lang.String value);
	public java.math.BigDecimal getPstrConstant();
	public void setPstrConstant(java.math.BigDecimal value);
	public java.math.BigDecimal getPrgpId();
	public void setPrgpId(java.math.BigDecimal value);
	public java.math.BigDecimal getPrgpLevel();
	public void setPrgpLevel(java.math.BigDecimal value);
}
