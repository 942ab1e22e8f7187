/*
 * Reads application facts from the package manager through the MoocApplication instance, so every
 * method needs MoocApplication.onCreate to have run.
 */
package com.zaldevo.imooc.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaldevo.imooc.ui.mymooc.MoocApplication;

/**
 * 应用名称、包名与版本（来自 manifest）
 */
public class DeviceUtils {

	private static PackageInfo packageInfo() {
		try {
			return MoocApplication.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The checked exception is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static String getAppName() {
		MoocApplication app = MoocApplication.getInstance();
		return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
	}

	public static String getVersionCode() {
		// versionCode is an int and is returned as text.
		return String.valueOf(packageInfo().versionCode);
	}

	public static String getPackageName() {
		return MoocApplication.getInstance().getPackageName();
	}

	public static String getVersionName() {
		return packageInfo().versionName;
	}
}
