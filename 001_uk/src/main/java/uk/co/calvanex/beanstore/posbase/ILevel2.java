/*
 * Second hierarchy level with a string Level2ID and its parent held as an ILevel1 object rather
 * than an id.
 */
package uk.co.calvanex.beanstore.posbase;

public interface ILevel2 extends IBaseLevel {
	
	public String getLevel2ID();
	public void setLevel2ID(String pLevel2ID);
	
	public ILevel1 getLevel1();
	public void setLevel1(ILevel1 pLevel1);
}
