/*
 * Exposes openUrl to page scripts through the JavascriptInterface annotation; each call starts a
 * new MCWebViewNetActivity on the given url.
 */
package com.zaldevo.imooc.ui.openotherurl;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;

/**
 * 网页脚本打开链接
 */
public class JSOpenWebViewInterface {
	private final Activity activity;

	public JSOpenWebViewInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openUrl(String url) {
		MCWebViewNetActivity.start(activity, url);
	}
}
