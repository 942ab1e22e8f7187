/*
 * Callback for service results; the list holds the returned data and is empty when the call
 * failed.
 */
package com.zaldevo.imooc.logic.service_;

import com.zaldevo.imooc.logic.model.MCServiceResult;

import java.util.List;

/**
 * 服务调用回调
 */
public interface MCAnalyzeBackBlock {
	void OnAnalyzeBackBlock(MCServiceResult result, List backDataSourceList);
}
