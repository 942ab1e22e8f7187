/*
 * Runs before any activity. Stores itself for the static getInstance that the helpers use, sets
 * the platform base address that RequestUrl builds on, and loads the saved user id into
 * Contants.USERID.
 */
package com.zaldevo.imooc.ui.mymooc;

import android.app.Application;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.Const;

public class MoocApplication extends Application {
	private static MoocApplication instance;

	public static MoocApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 平台地址来自设置 base_path
		Const.BASE_PATH = getString(R.string.base_path);
		// With no saved user, this sets "-1".
		Contants.USERID = MCSaveData.getUserInfo(Contants.UID, this).toString();
	}
}
