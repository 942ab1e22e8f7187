package com.zaldevo.imooc.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * 应用中 Activity 的基类
 */
public class MCBaseActivity extends FragmentActivity {
}
