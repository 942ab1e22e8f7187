/*
 * Immutable pair of an outcome code and a description; MCServiceResult adds a flag to it, and
 * failed service calls put the error message in the description.
 */
package com.zaldevo.base.model;

/**
 * 一次调用的结果
 */
public class MCCommonResult {
	public enum MCResultCode {
		MC_RESULT_CODE_SUCCESS, MC_RESULT_CODE_EMPTY, MC_RESULT_CODE_FAILURE
	}

	private final MCResultCode resultCode;
	private final String resultDesc;

	public MCCommonResult(MCResultCode resultCode, String resultDesc) {
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public MCResultCode getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}
}
