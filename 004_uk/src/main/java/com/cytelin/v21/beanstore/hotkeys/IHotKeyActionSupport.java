package com.cytelin.v21.beanstore.hotkeys;

/**
 * HotKeyActionSupport - This is called when one of the 'hot' keys is pressed
 */
public interface IHotKeyActionSupport {
	
	public void processHotKeyAction(int actionType, Object actionData);

}
