/*
 * An engine Input that also carries the hot-key action type, so consumers of queued input can tell
 * which hot key produced it.
 */
package com.cytelin.v21.beanstore.hotkeys;

import uk.co.calvanex.system.engine.Input;

public class HotKeyInput extends Input implements IHotKeyInput {

	protected int hotKeyActionConstant;

	/**
	 * Constructor for HotKeyInput
	 */
	public HotKeyInput(String sourceName, Object value, boolean changed, boolean visible, int hotKeyActionConstant) {
		super(sourceName, value, changed, visible);
		this.hotKeyActionConstant = hotKeyActionConstant;
	}

	public int getHotKeyActionConstant() {
		return hotKeyActionConstant;
	}

}
