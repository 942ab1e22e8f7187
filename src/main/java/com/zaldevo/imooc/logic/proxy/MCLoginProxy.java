/*
 * Lazily created singleton with two entry points. login stores the callback in the shared
 * Const.block and opens MCLoginActivity, which calls that block after a successful login.
 * jumpUserInfo opens the profile page in a web view activity.
 */
package com.zaldevo.imooc.logic.proxy;

import android.app.Activity;
import android.content.Intent;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.login.MCLoginActivity;

/**
 * 登录入口
 */
public class MCLoginProxy {
	private static MCLoginProxy instance;

	public static MCLoginProxy loginInstance() {
		if (instance == null) {
			instance = new MCLoginProxy();
		}
		return instance;
	}

	/** 打开登录界面，登录结果回调给 block */
	public void login(Activity activity, MCAnalyzeBackBlock block) {
		// Nothing here clears the block; MCLoginActivity reads it whenever a login succeeds.
		Const.block = block;
		activity.startActivity(new Intent(activity, MCLoginActivity.class));
	}

	/** 打开平台的个人资料页 */
	public void jumpUserInfo(Activity activity) {
		MCWebViewNetActivity.start(activity, RequestUrl.getInstance().USER_INFO_PAGE_URL);
	}
}
