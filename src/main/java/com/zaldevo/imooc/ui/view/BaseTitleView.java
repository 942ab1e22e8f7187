/*
 * TextView used as a screen title; setTitle only sets its text, so it behaves like setText.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 界面的标题栏
 */
public class BaseTitleView extends TextView {

	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitle(String title) {
		setText(title);
	}
}
