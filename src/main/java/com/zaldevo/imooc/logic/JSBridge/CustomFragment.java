/*
 * Fragment that shows one menu entry's web page. setUrl must be called before the view is created;
 * onCreateView then builds a WebView for that url through MCWebViewNetActivity.openWebView, and
 * onDestroyView releases it. The hosting activity calls onShown after switching to this page to
 * set the title bar's right button.
 */
package com.zaldevo.imooc.logic.JSBridge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;
import com.zaldevo.imooc.ui.view.SlidingTitileView;

/**
 * 网页内容页：加载菜单项的 url
 */
public class CustomFragment extends MCBaseV4Fragment {
	/**
	 * Only subclasses can turn this on, through the protected constructor.
	 */
	private final boolean searchable;
	private String url;
	private WebView webView;

	public CustomFragment() {
		this(false);
	}

	/** @param searchable 显示时标题栏右侧为搜索按钮 */
	protected CustomFragment(boolean searchable) {
		this.searchable = searchable;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 切换到本页时调用；IS_ZHJX 时右侧按钮只属于我的好友 */
	public void onShown(SlidingTitileView title) {
		// Nothing is hidden here: when the condition fails, the button keeps whatever state the
		// title bar already had.
		if (searchable && !Const.IS_ZHJX) {
			title.setRightViewImage(R.drawable.search);
			title.setRightViewVisibility(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = MCWebViewNetActivity.openWebView(getActivity(), url);
		return webView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		WebViewUtil.DestoryWebView(webView);
	}
}
