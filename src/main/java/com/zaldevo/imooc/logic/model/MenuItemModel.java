package com.zaldevo.imooc.logic.model;

/**
 * 侧边栏菜单项
 */
public class MenuItemModel {
	public String name;
	/** 数字字符串，即 layout id */
	public String layout;
	/** Fragment 类名 */
	public String fragment;
	public String webviewUrl;
	/** drawable 名称 */
	public String leftIcon;
	public String leftIconSelected;
	public boolean currentSelect;
}
