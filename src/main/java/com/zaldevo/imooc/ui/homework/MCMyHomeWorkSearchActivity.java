/*
 * Opens the homework search page whatever "link" extra was given, by overriding getLink.
 */
package com.zaldevo.imooc.ui.homework;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.utils.RequestUrl;

/**
 * 搜索我的作业
 */
public class MCMyHomeWorkSearchActivity extends MCWebViewNetActivity {
	@Override
	protected String getLink() {
		return RequestUrl.getInstance().HOMEWORK_SEARCH_URL;
	}
}
