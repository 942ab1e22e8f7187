/*
 * Web page fragment for notes; passing true lets onShown show the search button.
 */
package com.zaldevo.imooc.ui.note;

import com.zaldevo.imooc.logic.JSBridge.CustomFragment;

/**
 * 我的笔记
 */
public class MCAllNoteMenuFragment extends CustomFragment {
	public MCAllNoteMenuFragment() {
		super(true);
	}
}
