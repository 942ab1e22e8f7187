/*
 * Result with a flag for whether its description may be shown to the user; requestUser sets the
 * flag only on failure, where the description is the exception message.
 */
package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCCommonResult;

/**
 * 服务调用结果，失败信息是否提示给用户
 */
public class MCServiceResult extends MCCommonResult {
	private final boolean exposedToUser;

	public MCServiceResult(MCResultCode resultCode, String resultDesc, boolean exposedToUser) {
		super(resultCode, resultDesc);
		this.exposedToUser = exposedToUser;
	}

	public boolean isExposedToUser() {
		return exposedToUser;
	}
}
