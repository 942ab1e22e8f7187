/*
 * Web page fragment for questions; passing true lets onShown show the search button.
 */
package com.zaldevo.imooc.ui.question;

import com.zaldevo.imooc.logic.JSBridge.CustomFragment;

/**
 * 我的问答
 */
public class MCAllQuestionMenuFragment extends CustomFragment {
	public MCAllQuestionMenuFragment() {
		super(true);
	}
}
