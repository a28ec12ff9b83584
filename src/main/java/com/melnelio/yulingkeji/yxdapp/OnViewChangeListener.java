/*
 * Single-method listener that a screen-switching view notifies with the shown index.
 */
package com.melnelio.yulingkeji.yxdapp;

public interface OnViewChangeListener {

	/**
	 * 切换屏幕时，传入当前屏幕的下标
	 */
	public void OnViewChange(int whichViewShown);
	
}
