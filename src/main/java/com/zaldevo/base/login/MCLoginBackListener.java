/*
 * Callback through which the login screen reports its outcome, for success and failure alike.
 */
package com.zaldevo.base.login;

import com.zaldevo.base.model.MCCommonResult;

/**
 * 登录结果回调
 */
public interface MCLoginBackListener {
	void OnLoginBack(MCCommonResult result);
}
