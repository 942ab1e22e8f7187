/*
 * Stores the logged-in user's id, nickname and picture url as strings in the private "user_info"
 * preferences, and reads them back by key.
 */
package com.zaldevo.imooc.logic.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCUserModel;

/**
 * 登录用户的数据
 */
public class MCSaveData {
	private static final String USER_INFO = "user_info";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	}

	/** UID 默认为 Contants.DEFAULT_UID，其它默认为 "" */
	public static Object getUserInfo(String key, Context context) {
		// Always returns a String despite the Object type, so callers call toString. Example: with
		// nothing saved, key "uid" gives "-1" and key "pic" gives "".
		return preferences(context).getString(key, Contants.UID.equals(key) ? Contants.DEFAULT_UID : "");
	}

	public static void saveUserInfo(MCUserModel user, Context context) {
		// commit writes synchronously, so the data is stored before login continues.
		preferences(context).edit().putString(Contants.UID, user.getId())
				.putString(Contants.NICKNAME, user.getNickName())
				.putString(Contants.PIC, user.getImageUrl()).commit();
	}
}
