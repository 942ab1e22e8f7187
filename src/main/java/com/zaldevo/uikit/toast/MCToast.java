/*
 * Shows short toasts: show uses the given context, while toastSuccess and toastFail both use the
 * application instance and show their text the same way.
 */
package com.zaldevo.uikit.toast;

import android.content.Context;
import android.widget.Toast;

import com.zaldevo.imooc.ui.mymooc.MoocApplication;

public class MCToast {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toastSuccess(String text) {
		show(MoocApplication.getInstance(), text);
	}

	public static void toastFail(String text) {
		show(MoocApplication.getInstance(), text);
	}
}
