/*
 * Activity whose whole content is a WebView. start passes the link as an intent extra, onCreate
 * loads whatever getLink returns, and subclasses override getLink to show a fixed page instead.
 * CustomFragment also uses openWebView, so both get the same cookie setup and link handling.
 */
package com.zaldevo.imooc.logic.JSBridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.base.MCBaseActivity;

/**
 * 网页界面：打开 intent 的 "link"
 */
public class MCWebViewNetActivity extends MCBaseActivity {
	private WebView webView;

	public static void start(Activity activity, String link) {
		Intent intent = new Intent(activity, MCWebViewNetActivity.class);
		intent.putExtra("link", link);
		activity.startActivity(intent);
	}

	/** 带上会话 cookie 加载 url 的 WebView，页面中的链接也在其中打开 */
	public static WebView openWebView(Context context, String url) {
		WebView webView = new WebView(context);
		WebViewUtil.configWebViewAndCookies(webView, url);
		// A plain WebViewClient keeps navigation inside this WebView instead of handing links to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLink is called here, so an override takes effect without any "link" extra.
		webView = openWebView(this, getLink());
		setContentView(webView);
	}

	protected String getLink() {
		return getIntent().getStringExtra("link");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view that onCreate created.
		WebViewUtil.DestoryWebView(webView);
	}
}
