/*
 * Opens the note search page whatever "link" extra was given, by overriding getLink.
 */
package com.zaldevo.imooc.ui.search;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.utils.RequestUrl;

/**
 * 搜索我的笔记
 */
public class MCMyNoteSearchActivity extends MCWebViewNetActivity {
	@Override
	protected String getLink() {
		return RequestUrl.getInstance().NOTE_SEARCH_URL;
	}
}
