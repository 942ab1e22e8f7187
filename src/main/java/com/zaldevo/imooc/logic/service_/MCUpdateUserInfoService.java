/*
 * Fetches a user from the platform. requestUser posts the form on a new thread, parses the
 * response as one JSON user object and reports back on the main thread. getUserInfo sends the
 * saved uid to the user info address; MCLoginActivity sends account and password to the login
 * address through the same method.
 */
package com.zaldevo.imooc.logic.service_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.base.utils.HttpUtils;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.model.MCUserModel;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.RequestUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取登录用户的信息
 */
public class MCUpdateUserInfoService {

	public void getUserInfo(MCAnalyzeBackBlock block, Context context) {
		// With no saved user, the uid sent is "-1".
		requestUser(block, RequestUrl.getInstance().USER_INFO_URL, "uid",
				MCSaveData.getUserInfo(Contants.UID, context).toString());
	}

	/**
	 * 在子线程请求平台，主线程回调：成功时带 [MCUserModel]，失败时带平台的提示和空列表
	 * @param form 参数名与值，依次成对
	 */
	public static void requestUser(final MCAnalyzeBackBlock block, final String url, final String... form) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				MCServiceResult result;
				final List<MCUserModel> list = new ArrayList<MCUserModel>();
				try {
					// Any failure here ends in the catch: no connection, a non-200 answer or
					// unparsable JSON. For a non-200 answer the message is the response body.
					String json = new String(HttpUtils.request(url, form), "UTF-8");
					list.add(new MCUserModel(new JSONObject(json)));
					result = new MCServiceResult(MCResultCode.MC_RESULT_CODE_SUCCESS, "", false);
				} catch (Exception e) {
					result = new MCServiceResult(MCResultCode.MC_RESULT_CODE_FAILURE, e.getMessage(), true);
				}
				// Copied into a final local because the runnable can only capture effectively
				// final variables.
				final MCServiceResult back = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						block.OnAnalyzeBackBlock(back, list);
					}
				});
			}
		}.start();
	}
}
