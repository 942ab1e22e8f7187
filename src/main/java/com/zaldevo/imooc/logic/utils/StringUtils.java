/*
 * Resolves a drawable name to its id through the application's resources, so it needs
 * MoocApplication.onCreate to have run; getInstance is null before then.
 */
package com.zaldevo.imooc.logic.utils;

import com.zaldevo.imooc.ui.mymooc.MoocApplication;

public class StringUtils {

	/** 资源名对应的 drawable id，没有时为 0 */
	public static int getResId(String name) {
		MoocApplication app = MoocApplication.getInstance();
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}
}
