/*
 * Shows a feedback web page in a WebView under a titled bar, with a progress bar that tracks
 * loading. onCreate binds and configures the views before initWebView loads the feedback URL and
 * installs a chrome client. When loading reaches 100, the client injects JavaScript that fills the
 * page's form with app and user details. Page alerts become success or failure toasts, and a
 * success alert closes the screen.
 */
package com.jalnorio.imooc.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.com.jalnorio.wx.R;

import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.DeviceUtils;
import com.zaldevo.imooc.ui.base.MCBaseActivity;
import com.zaldevo.imooc.ui.view.BaseTitleView;
import com.zaldevo.uikit.toast.MCToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 *
 */
public class YXFeedBackActivity extends MCBaseActivity{
    private WebView wv_feedback;
    private ProgressBar  pb_load;
    private BaseTitleView titleBar;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mContext = this;
        // initView must run first: initWebView uses wv_feedback, and the chrome client uses
        // pb_load, so the reverse order would dereference null fields.
        initView();
        initWebView();
    }

    /** Escapes a value for use inside a single-quoted JavaScript string literal. */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private void initWebView(){
        wv_feedback.loadUrl(RequestUrl.getInstance().IDEA_FEED_URL);
        wv_feedback.setWebChromeClient(new WebChromeClient(){
             @Override
             public void onProgressChanged(WebView view, int newProgress) {
                 // Below 100 the bar is shown again if an earlier load hid it, so a later
                 // navigation also shows progress.
                 if (newProgress == 100) {
                     pb_load.setVisibility(View.GONE);
                     String js = "";
                     Map<String,String> map = new HashMap<String,String>();
                     map.put("appName", DeviceUtils.getAppName());
                     map.put("appCode", DeviceUtils.getVersionCode());
                     map.put("packageName", DeviceUtils.getPackageName());
                     map.put("version", DeviceUtils.getVersionName());
                     map.put("otherInfo","");
                     map.put("loginId", Contants.USERID);
                     // Fill the page's form fields with the app and user info
                     js += "appName='"+escapeJs(DeviceUtils.getAppName())+"';updateTipsInfo();";
                     // Each entry becomes a statement such as $('#loginId').val('...'). HashMap
                     // order is unspecified, so the order of these statements can vary; otherInfo
                     // is always filled with an empty string.
                     for(String key:map.keySet()){
                         js+="$('#"+key+"').val('"+escapeJs(map.get(key))+"');";
                     }
                     // A javascript: URL runs the script in the currently loaded page instead of
                     // navigating away.
                     wv_feedback.loadUrl("javascript:"+js);
                 } else {
                     if (pb_load.getVisibility() == View.GONE) {
                         pb_load.setVisibility(View.VISIBLE);
                     }
                     pb_load.setProgress(newProgress);
                 }
             }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                 // Any alert whose text contains 成功 counts as success and closes the screen; all
                 // other alerts only show a failure toast.
                 if (message.contains("成功")){
                     MCToast.toastSuccess(message);
                     YXFeedBackActivity.this.finish();
                     WebViewUtil.DestoryWebView(wv_feedback);
                 }else {
                     MCToast.toastFail(message);

                 }
                 // confirm() releases the page's blocked alert() call, and returning true stops
                 // the WebView from showing its own dialog.
                 result.confirm();
                 return true;
            }
         });
    }
    private void initView() {
        this.titleBar = (BaseTitleView) this.findViewById(R.id.titleBar);
        this.pb_load = (ProgressBar) this.findViewById(R.id.pb_load);
        this.wv_feedback = (WebView) this.findViewById(R.id.wv_feedback);
        this.titleBar.setTitle("意见反馈");
        WebViewUtil.configWebview(wv_feedback);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown happens here as well, for exits that do not come through a success alert.
        WebViewUtil.DestoryWebView(wv_feedback);
    }
}
