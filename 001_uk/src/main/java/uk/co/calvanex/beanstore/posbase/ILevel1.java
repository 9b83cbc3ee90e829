/*
 * Top level of the five-level hierarchy, which adds a string Level1ID to IBaseLevel and, unlike
 * levels 2 to 5, has no parent.
 */
package uk.co.calvanex.beanstore.posbase;

public interface ILevel1 extends IBaseLevel {
	
	public String getLevel1ID();
	public void setLevel1ID(String pLevel1ID);
}
