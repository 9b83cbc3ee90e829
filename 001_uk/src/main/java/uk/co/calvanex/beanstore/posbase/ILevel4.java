/*
 * Fourth hierarchy level with a string Level4ID and its parent held as an ILevel3 object.
 */
package uk.co.calvanex.beanstore.posbase;

public interface ILevel4 extends IBaseLevel {
	
	public String getLevel4ID();
	public void setLevel4ID(String pLevel4ID);
	
	public ILevel3 getLevel3();
	public void setLevel3(ILevel3 pLevel3);
}
