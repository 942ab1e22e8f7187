/*
 * Reads the user fields from one JSON object at construction. optString gives an empty string for
 * a missing key instead of failing, so a response without these fields still builds a user.
 */
package com.zaldevo.imooc.logic.model;

import org.json.JSONObject;

/**
 * 登录用户：id、昵称、头像地址（平台返回的 JSON）
 */
public class MCUserModel {
	private final String id;
	private final String nickName;
	private final String imageUrl;

	public MCUserModel(JSONObject json) {
		id = json.optString("id");
		nickName = json.optString("nickname");
		imageUrl = json.optString("pic");
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
