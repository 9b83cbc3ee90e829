/*
 * Third hierarchy level with a string Level3ID and its parent held as an ILevel2 object.
 */
package uk.co.calvanex.beanstore.posbase;

public interface ILevel3 extends IBaseLevel {
	
	public String getLevel3ID();
	public void setLevel3ID(String pLevel3ID);
	
	public ILevel2 getLevel2();
	public void setLevel2(ILevel2 pLevel2);
}
