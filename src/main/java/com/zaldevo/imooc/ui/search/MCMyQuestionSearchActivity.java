/*
 * Opens the question search page whatever "link" extra was given, by overriding getLink.
 */
package com.zaldevo.imooc.ui.search;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.utils.RequestUrl;

/**
 * 搜索我的问答
 */
public class MCMyQuestionSearchActivity extends MCWebViewNetActivity {
	@Override
	protected String getLink() {
		return RequestUrl.getInstance().QUESTION_SEARCH_URL;
	}
}
