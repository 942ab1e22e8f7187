/*
 * Web page fragment that passes true, so onShown can show the search button.
 */
package com.zaldevo.imooc.ui.homework;

import com.zaldevo.imooc.logic.JSBridge.CustomFragment;

/**
 * 我的作业
 */
public class MCAllMyHomeWorkFragment extends CustomFragment {
	public MCAllMyHomeWorkFragment() {
		super(true);
	}
}
