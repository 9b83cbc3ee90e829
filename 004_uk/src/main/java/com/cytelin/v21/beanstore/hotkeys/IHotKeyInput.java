/*
 * Input view that exposes the hot-key action type behind it.
 */
package com.cytelin.v21.beanstore.hotkeys;

import uk.co.calvanex.system.iface.IInput;

public interface IHotKeyInput extends IInput {

	public int getHotKeyActionConstant();

}
