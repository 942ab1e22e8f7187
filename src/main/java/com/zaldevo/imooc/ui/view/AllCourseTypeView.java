/*
 * Plain LinearLayout with no children of its own; its receiver release method has no work to do.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 全部课程分类（菜单创建并释放，不显示；不注册广播）
 */
public class AllCourseTypeView extends LinearLayout {

	public AllCourseTypeView(Context context) {
		super(context);
	}

	public void unRegisterReceiver() {
	}
}
