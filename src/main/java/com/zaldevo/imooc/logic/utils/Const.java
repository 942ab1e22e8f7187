/*
 * Holds process-wide mutable static state that other code reads and overwrites: boolean flags that
 * pick behaviour, plus session values such as the entered user name and password, site codes,
 * cookie keys and the login id. Nothing here is synchronized or reset, so each value lives until
 * the process ends or other code assigns it. WebViewUtil reads IS_BY, IS_JSSF, IS_JGS, IS_YOUXUN
 * and IS_DZS to choose text size and viewport settings.
 */
package com.zaldevo.imooc.logic.utils;

import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;

import java.util.ArrayList;
import java.util.List;

public class Const {
	public static boolean IS_NORMAL = false;

	public static boolean IS_SY = false;
	public static boolean IS_ZQ = false;

	public static boolean IS_JSSF = false;

	public static boolean IS_JGS = false;
	public static boolean IS_BJJT = false;
	public static boolean IS_BY = false;
	public static boolean IS_ZKY = false;
	public static boolean IS_ZHJX = false;
	public static boolean IS_DZS = false;
	public static boolean IS_JNCJ = false;
	public static boolean IS_YOUXUN = false;
	/**
	 * Null until assigned, like the other String fields without an initializer.
	 */
	public static String DZS_VERSION;

	public static boolean IS_LINYI = false;
	public static boolean IS_YOUXUN_DEAF = false;
	public static boolean IS_EXAM = false;
	public static String Cookies_Val;
	public static String JGS_PIC = null;

	/**  调试用内部debug  */
	public static final boolean DEBUG = true;

	/** 调试用  */
	public static final boolean DO_VC = false;

	/** 是否显示用户名  */
	public static boolean SHOW_USERNAME = false;

	/**
	 * Boxed Boolean, unlike the primitive flags, so it can hold null, and unboxing null in a
	 * condition throws NullPointerException.
	 */
	public static Boolean WHATYPALYBACKGROUP = false;

	public static boolean DISPLAY_SPEED = true;
	/** 分页大小  */
	public static final int PAGESIZE = 10;
	/** 用户输入的用户名  */
	public static String USERNAME;
	/** 用户输入的密码  */
	public static String PASSWORD;
	/** 是否可以注册  */
	public static boolean CAN_REGESIT = true;
	public static String SITE_LOCAL_URL;
	public static String SITECODE;
	public static String MY_OWN_SITECODE;

	public static String SFP_VIDEO;
	public static String SFP_SCREEN;

	/** 是否开启崩溃日志  */
	public static boolean COLLECTION_CRASH_COMPANY = false;

	/** 基础路径  */
	public static String BASE_PATH;
	/** 系统名字  */
	public static String SITENAME;

	public static boolean FIRST = true;

	/**
	 * Raw, untyped list shared by the whole process; any element type can be added.
	 */
	public static List list = new ArrayList();

	/**存储一下域名  */
	public static String LEARNSPACEADRESS = null;
	public static String LEARNSPACECODE = null;

	public static String COOKIE_KEY = "";
	public static String JSESSIONID_KEY = "";
	public static String COOKIE_VALUE = null;

	public static boolean IS_XL = false;

	/** 用户id  */
	public static String LOGINID;
	public static String DOWNURL = null;

	/** 需要显示的item的类型  */
	public static String ITEMTYPE;

	public static boolean AUTOLOGIN = false;
	/**
	 * Starts as an empty array, so looping over it does nothing until another array is assigned.
	 */
	public static String[] SENDMAIL = new String[] {  };
	public static MCAnalyzeBackBlock block;

	public static boolean DSTATE = true;

	public static int SEQ = 1;

	public static String ITEM_ID = null;

}
