/*
 * Shared string keys and broadcast actions. UID, NICKNAME and PIC are the preference keys
 * MCSaveData uses; the strings ending in ACTION are intent actions; USERID holds the logged-in id
 * in memory.
 */
package com.zaldevo.imooc.logic.contants;

/**
 * 保存数据的键与广播
 */
public class Contants {
	public static final String UID = "uid";
	/**
	 * Read back for UID when no user was saved; MoocApplication copies it into USERID at start.
	 */
	public static final String DEFAULT_UID = "-1";
	/** 昵称：保存的键，也是修改昵称的广播 */
	public static final String NICKNAME = "com.zaldevo.imooc.NICKNAME";
	public static final String PIC = "pic";

	/**
	 * Sent by MCLoginActivity after the new user's data is saved.
	 */
	public static final String USER_LOGIN_ACTION = "com.zaldevo.imooc.USER_LOGIN";
	public static final String USER_LOGOUT_ACTION = "com.zaldevo.imooc.USER_LOGOUT";
	public static final String UPDATE_UNREAD_NUM_ACTION = "com.zaldevo.imooc.UPDATE_UNREAD_NUM";
	public static final String QUERY_MESSAGE_FINISH_ACTION = "com.zaldevo.imooc.QUERY_MESSAGE_FINISH";
	public static final String USER_UPDATE_HANDIMG_ACTION = "com.zaldevo.imooc.USER_UPDATE_HANDIMG";

	/** 侧边栏头像宽度（设计宽度 720） */
	public static final int USER_PIC_WIDTH_SLIDING = 140;

	/** 登录用户的 id */
	public static String USERID;
}
