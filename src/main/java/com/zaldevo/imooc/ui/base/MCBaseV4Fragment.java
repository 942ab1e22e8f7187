package com.zaldevo.imooc.ui.base;

import android.support.v4.app.Fragment;

/**
 * 应用中 Fragment 的基类
 */
public class MCBaseV4Fragment extends Fragment {
}
