/*
 * Login screen. The button sends account and password through MCUpdateUserInfoService.requestUser,
 * whose main-thread callback stores the returned user in mUser and then calls OnLoginBack with the
 * result. OnLoginBack relies on that order, since a success reads mUser. Const.block is the
 * callback that MCLoginProxy.login stored before opening this screen.
 */
package com.zaldevo.imooc.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.base.login.MCLoginBackListener;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.model.MCUserModel;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCUpdateUserInfoService;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.base.MCBaseActivity;
import com.zaldevo.uikit.toast.MCToast;

import java.util.Collections;
import java.util.List;

/**
 * 登录：成功时保存用户、发出登录广播、回调 Const.block 并关闭；失败时提示平台的信息
 */
public class MCLoginActivity extends MCBaseActivity implements MCLoginBackListener {
	private EditText mAccount;
	private EditText mPassword;
	/**
	 * Set only from a non-empty callback list, which requestUser produces only on success.
	 */
	private MCUserModel mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mAccount = (EditText) findViewById(R.id.account);
		mPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		MCUpdateUserInfoService.requestUser(new MCAnalyzeBackBlock() {
			@Override
			public void OnAnalyzeBackBlock(MCServiceResult result, List backDataSourceList) {
				// On failure the list is empty and mUser keeps its previous value, but OnLoginBack
				// returns before reading it.
				if (!backDataSourceList.isEmpty()) {
					mUser = (MCUserModel) backDataSourceList.get(0);
				}
				OnLoginBack(result);
			}
		}, RequestUrl.getInstance().LOGIN_URL, "account", mAccount.getText().toString(),
				"password", mPassword.getText().toString());
	}

	@Override
	public void OnLoginBack(MCCommonResult result) {
		// On failure the description, which is the exception message from requestUser, is shown
		// and the screen stays open for another try.
		if (result.getResultCode() != MCResultCode.MC_RESULT_CODE_SUCCESS) {
			MCToast.toastFail(result.getResultDesc());
			return;
		}
		// Saved before the broadcast, so receivers can read the new data from the preferences.
		MCSaveData.saveUserInfo(mUser, this);
		Contants.USERID = mUser.getId();
		sendBroadcast(new Intent(Contants.USER_LOGIN_ACTION));
		if (Const.block != null) {
			// The cast holds for the results requestUser creates, which are always
			// MCServiceResult.
			Const.block.OnAnalyzeBackBlock((MCServiceResult) result, Collections.singletonList(mUser));
		}
		finish();
	}
}
