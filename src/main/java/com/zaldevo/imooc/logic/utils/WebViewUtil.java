/*
 * Configures Android WebViews and loads HTML fragments into them. The three configWebview variants
 * apply the same settings and differ only in which Const flags select the largest text size.
 * loadContentWithPic and loadContentWithPic_by store the Activity in a static weak reference,
 * configure the view, wrap the content in HTML_START and HTML_END, and register two JavaScript
 * bridges; JSImageInterface, exposed as "jalnorio", opens the full-screen picture screen.
 * openSystemWebView starts its intent from that stored Activity, so it depends on one of those two
 * loads having run first. loadContent and loadContentTest instead clean the HTML with HtmlCleaner
 * and inject an image-resizing script.
 */
package com.zaldevo.imooc.logic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldevo.base.utils.HttpUtils;
import com.zaldevo.imooc.ui.mymooc.MoocApplication;
import com.zaldevo.imooc.ui.openotherurl.JSOpenWebViewInterface;
import com.zaldevo.imooc.ui.showimage.PicFullScreenShowActivity;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class WebViewUtil {

	/**
	 * 配置WebView
	 * @param wb
	 */
	public static void configWebview(WebView wb) {


		if (wb != null) {
			wb.getSettings().setJavaScriptEnabled(true);// 设置该浏览器可以调用javascript
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置浏览器是否支持窗口
			wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
			wb.getSettings().setSupportZoom(true);//是否支持缩放
			wb.getSettings().setBuiltInZoomControls(false);//是否添加缩放控制带
			wb.getSettings().setUseWideViewPort(true);//是否将图片调整到屏幕适合的大小
			wb.getSettings().setLoadWithOverviewMode(true);
			// App cache limit: 1024*1024*8 = 8,388,608 bytes.
			wb.getSettings().setAppCacheMaxSize(1024*1024*8);
			// Depends on MoocApplication.getInstance() being available; the cache lives in the
			// app's private "cache" directory.
			String appCachePath = MoocApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
			wb.getSettings().setAppCachePath(appCachePath);
			wb.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
			wb.getSettings().setAppCacheEnabled(true);
			wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			if( Const.IS_BY || Const.IS_JSSF ||Const.IS_JGS || Const.IS_YOUXUN)
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
			else
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.NORMAL); 
			}
			// Alpha is zero in "#00000000", so the WebView is fully transparent and whatever lies
			// behind it shows through.
			wb.setBackgroundColor(Color.parseColor("#00000000"));
		}
	}


	/**
	 * Same settings as configWebview, except that IS_YOUXUN does not enlarge the text. After the
	 * settings it calls HttpUtils.setCookies with the given url, and only when wb is not null.
	 */
	public static void configWebViewAndCookies(WebView wb,String url) {




		if (wb != null) {
			wb.getSettings().setJavaScriptEnabled(true);// 设置该浏览器可以调用javascript
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置浏览器是否支持窗口
			wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
			wb.getSettings().setSupportZoom(true);//是否支持缩放
			wb.getSettings().setBuiltInZoomControls(false);//是否添加缩放控制带
			wb.getSettings().setUseWideViewPort(true);//是否将图片调整到屏幕适合的大小
			wb.getSettings().setLoadWithOverviewMode(true);
			wb.getSettings().setAppCacheMaxSize(1024*1024*8);
			String appCachePath = MoocApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
			wb.getSettings().setAppCachePath(appCachePath);
			wb.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
			wb.getSettings().setAppCacheEnabled(true);
			wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			if( Const.IS_BY || Const.IS_JSSF ||Const.IS_JGS)
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
			else
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.NORMAL); 
			}
			wb.setBackgroundColor(Color.parseColor("#00000000"));
			/** 设置cookie */
			HttpUtils.setCookies(url);
		}

	}

	/**
	 * 配置WebView
	 * @param wb
	 */
	public static void configWebview_by(WebView wb) {


		if (wb != null) {
			wb.getSettings().setJavaScriptEnabled(true);// 设置该浏览器可以调用javascript
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置浏览器是否支持窗口
			wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //自适应屏幕
			wb.getSettings().setSupportZoom(true);//是否支持缩放
			wb.getSettings().setBuiltInZoomControls(false);//是否添加缩放控制带
			wb.getSettings().setUseWideViewPort(true);//是否将图片调整到屏幕适合的大小
			wb.getSettings().setLoadWithOverviewMode(true);
			wb.getSettings().setAppCacheMaxSize(1024*1024*8);
			String appCachePath = MoocApplication.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
			wb.getSettings().setAppCachePath(appCachePath);
			wb.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
			wb.getSettings().setAppCacheEnabled(true);
			wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			if( Const.IS_BY || Const.IS_JSSF  || Const.IS_YOUXUN)
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
			else
			{
				wb.getSettings().setTextSize(WebSettings.TextSize.NORMAL); 
			}
			wb.setBackgroundColor(Color.parseColor("#00000000"));
		}
	}

	/**
	 * 加载正文
	 * @param content
	 * @param wb
	 */
	@Deprecated
	public static void loadContent(String content,WebView wb) {

		if(wb != null && !TextUtils.isEmpty(content)){

			configWebview(wb);

			HtmlCleaner hc = new HtmlCleaner();

			TagNode clean = null;
			try {

				clean = hc.clean(new ByteArrayInputStream( content.getBytes("UTF-8")));

			} catch (Exception e) {
				e.printStackTrace();
			}
			String doc =hc.getInnerHtml(clean);

			String tmp = "<body onload=\"resizePic();\" style=\"font-size:18px;word-break:break-all;line-height:100%;margin:0;\">";
			// Only an exact "<body>" tag with no attributes is replaced. If it is absent, no
			// onload hook or body styling is added.
			String substring = doc.replace("<body>", tmp);

			StringBuffer buffer = new StringBuffer();


			// Script that replaces "</body>". On load, each image wider than the screen loses its
			// height and style attributes and gets width:100%, so the aspect ratio is kept; for
			// example, an 800px image on a 360px screen is shown 360px wide. Every paragraph
			// margin is then set to 0. The chunks are joined with no newlines, so each statement
			// must end in a semicolon or brace.
			buffer.append( "</body> <script type=\"text/javascript\">                       ");
			buffer.append( "  \tfunction resizePic()                                       ");
			buffer.append( "  \t{                                                          ");
			buffer.append( "  \t\tvar imgs=document.getElementsByTagName(\"img\");       ");
			buffer.append( "  \t\tvar screenW =  window.innerWidth || document.documentElement.clientWidth || document.body.clientWidth;                     ");
			buffer.append( "  \t\tvar cssText=\"width:100%\";                            ");
			buffer.append( "  \t\tfor(i=0;i<imgs.length; i++){                           ");
			buffer.append( "  \t\t\tif(imgs[i].width >  screenW){    \t\t\t\t   ");
			buffer.append( "  \t\t\t\timgs[i].removeAttribute(\"height\");           ");
			buffer.append( "  \t\t\t\timgs[i].removeAttribute(\"style\");            ");		
			buffer.append( "  \t\t\t\timgs[i].setAttribute(\"style\",cssText);       ");
			buffer.append( "  \t\t\t}                                                  ");
			buffer.append( "  \t\t}                                                      ");
			buffer.append( "         var ps = document.getElementsByTagName(\"p\");         ");
			buffer.append( "         for( var j =0; j<ps.length; j++)                       ");
			buffer.append( "         {                                                      ");
			buffer.append( "             ps[j].style.margin =\"0\";                         ");
			buffer.append( "          }                                                     ");
			buffer.append( "  \t}                                                          ");
			buffer.append( "  </script>                                                     ");

			// replaceAll treats the pattern as a regex, and this one has no special characters.
			// Dropping target="_blank" keeps links from asking for a new window.
			substring = substring.replace("</body>", buffer.toString()).replaceAll("target=\"_blank\"", "");

			wb.setBackgroundColor(Color.parseColor("#00000000"));
			// With a null base URL, relative links and images in the content cannot resolve
			// against a server.
			wb.loadDataWithBaseURL(null, substring, "text/html", "utf-8", null);

		}
	
	}



	/**
	 * Variant of loadContent that does not call configWebview. It uses a grey background and 150%
	 * line height, and adds a paragraph with id "show" where the script logs each image's width
	 * against the screen width, for example "<br/>800->360".
	 */
	public static void loadContentTest(String content,WebView wb) {

		if(wb != null && !TextUtils.isEmpty(content)){

			HtmlCleaner hc = new HtmlCleaner();

			TagNode clean = null;
			try {

				clean = hc.clean(new ByteArrayInputStream( content.getBytes("UTF-8")));

			} catch (Exception e) {
				e.printStackTrace();
			}
			String doc =hc.getInnerHtml(clean);

			String tmp = "<body onload=\"resizePic();\" style=\"background-color:#f0f0f0;font-size:18px;word-break:break-all;line-height:150%\">";

			String substring = doc.replace("<body>", tmp);

			StringBuffer buffer = new StringBuffer();

			buffer.append( "<p id ='show'>要显示的信息：<br/><p></body> <script type=\"text/javascript\">                       ");
			buffer.append( "  \tfunction resizePic()                                       ");
			buffer.append( "  \t{                                                          ");
			buffer.append( "  \t\tvar imgs=document.getElementsByTagName(\"img\");       ");
			buffer.append( "  \t\tvar screenW =  window.innerWidth || document.documentElement.clientWidth || document.body.clientWidth;                     ");
			buffer.append( "  \t\tvar cssText=\"width:100%\";                            ");
			buffer.append( "  \t\tfor(i=0;i<imgs.length; i++){                           ");
			buffer.append( "  \t\t\tvar text =   document.getElementById('show');\t\t\t   ");
			buffer.append( "  \t\t\ttext.innerHTML += '<br/>' + imgs[i].width + '->' + screenW;\t\t\t   ");
			buffer.append( "  \t\t\tif(imgs[i].width >  screenW){    \t\t\t\t   ");
			buffer.append( "  \t\t\t\timgs[i].removeAttribute(\"height\");           ");
			buffer.append( "  \t\t\t\timgs[i].removeAttribute(\"style\");            ");		
			buffer.append( "  \t\t\t\timgs[i].setAttribute(\"style\",cssText);       ");
			buffer.append( "  \t\t\t}                                                  ");
			buffer.append( "  \t\t}                                                      ");
			buffer.append( "  \t}                                                          ");
			buffer.append( "  </script>                                                     ");

			substring = substring.replace("</body>", buffer.toString()).replaceAll("target=\"_blank\"", "");


			wb.loadDataWithBaseURL(null, substring, "text/html", "utf-8", null);

		}

	}

	/**
	 * Weak, so keeping it does not keep a finished Activity alive. Set by loadContentWithPic and
	 * loadContentWithPic_by, and null before either runs.
	 */
	private static WeakReference<Activity> activity = null;

	
	// html start标签(回复)
	public static String HTML_START = "<!DOCTYPE><html><head>"
			+ "<link href=\"file:///android_asset/style.css\" type=\"text/css\" rel=\"stylesheet\" />"
			+ "<link href=\"file:///android_asset/prettify.css\" type=\"text/css\" rel=\"stylesheet\" />"
			+ "<script type=\"text/javascript\" src=\"file:///android_asset/replace.js\"></script>"
			+ "<script type=\"text/javascript\" src=\"file:///android_asset/prettify.js\"></script>"
			+ "</head><body style = \"word-break:break-all;\" onload =\"rmspanStlye();\"><div  class=\"detail-content\">";
	// html end标签(回复)
	public static String HTML_END = "<span id='webInfo' style='display:none;'></span>"
			+ "</div><script>prettyImage();</script></body></html>";
	
	
	/**
	 * 加载内容含有图片，就是可以显示正文的图片
	 * @param content
	 * @param wb
	 * @param activity
	 */
	public static void loadContentWithPic(String content,WebView wb,Activity activity) {
		WebViewUtil.activity = new WeakReference<Activity>(activity);
		configWebview( wb);
		addJSAndCss(content, wb, activity);
	}

	public static void loadContentWithPic_by(String content,WebView wb,Activity activity) {
		WebViewUtil.activity = new WeakReference<Activity>(activity);
		configWebview_by( wb);
		// For IS_DZS, the wide viewport and overview mode that configWebview_by just turned on are
		// turned off again, so the page is laid out at the view's own width.
		if( Const.IS_DZS)
		{
			wb.getSettings().setUseWideViewPort(false);//是否将图片调整到屏幕适合的大小
			wb.getSettings().setLoadWithOverviewMode(false);
		}
		addJSAndCss(content, wb, activity);
	}
	
	

	/**
	 * 添加js和css，并设置正文
	 * @param content
	 * @param wb
	 * @param activity
	 */
	private static void addJSAndCss(String content, WebView wb, Activity activity) {
		String html = HTML_START + content + HTML_END;
		wb.loadDataWithBaseURL(null, html , "text/html", "utf-8", null);
		// 添加点击网页图片后显示相应图片js代码
		JSImageInterface jsInterface = new JSImageInterface(activity);
		wb.addJavascriptInterface(jsInterface, "jalnorio");
		
		//通过js代码添加点击事件
		JSOpenWebViewInterface jsOpenWebViewInterface = new JSOpenWebViewInterface(activity);
		wb.addJavascriptInterface(jsOpenWebViewInterface, "wahtyopenurl");
	}



	//关闭WebView
	public static void DestoryWebView( WebView webView) {

		if (webView != null) {
			try {
				Method m = WebView.class.getMethod("onPause");
				m.invoke(webView);
			} catch (Exception e) {
			}

			webView.removeAllViews();
			webView.destroy();
		}
	}

	/**
	 * 调用系统的浏览器打开相应的连接
	 */
	public static void openSystemWebView(String urlStr) {
		Uri uri = Uri.parse(urlStr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.get().startActivity(intent);
	}

	
	/**
	 * Only builds and returns the string; nothing is loaded. On load, the appended script removes
	 * the height and style attributes from every paragraph and sets font-size:16px. The content is
	 * inserted unescaped and the page has no head.
	 */
	public static String resizeHtmlContent(String content) {

		
			String before = "<!DOCTYPE><html><body onload=\"resizeP();\" style=\"word-break:break-all;margin:0;\">";
		

			StringBuffer after = new StringBuffer();

			after.append( "</body> <script type=\"text/javascript\">                       ");
			after.append( "  \tfunction resizeP()                                       ");
			after.append( "  \t{                                                          ");
			after.append( "         var ps = document.getElementsByTagName(\"p\");         ");
			after.append( "         for( var j =0; j<ps.length; j++)                       ");
			after.append( "         {                                                      ");
			after.append( "  \t\t   ps[j].removeAttribute(\"height\");            ");
			after.append( "  \t\t   ps[j].removeAttribute(\"style\");            ");		
			after.append( "  \t\t   ps[j].setAttribute(\"style\",\"font-size:16px;\");       ");
			
			after.append( "          }                                                     ");
			after.append( "  \t}                                                          ");
			after.append( "  </script>   </html>                                                  ");
			return before+content+after.toString();
	}
	
	
	/**
	 * 用于在webview中控制点击事件的类
	 *
	 */
	public static class JSImageInterface {


		/**
		 * Stays null when the no-argument constructor is used.
		 */
		private Activity activity;

		/**
		 * JSInterface 默认的构造方法
		 */
		public JSImageInterface() {

		}

		/**
		 * JSInterface 带有参数的构造方法
		 * @param activity
		 */
		public JSImageInterface(Activity activity) {
			this.activity = activity;
		}


		/**
		 * Called from page JavaScript, which on Android runs on a background bridge thread.
		 * splitKey is used as a regex by String.split, and empty pieces are dropped. For example,
		 * picStr "a.jpg,,b.jpg" with "," gives [a.jpg, b.jpg], and id "1" gives startIndex 1. A
		 * non-numeric id leaves the index at 0, and any empty argument returns without action.
		 */
		@JavascriptInterface 
		public void openImg(String id,String picStr,String splitKey){
			if (TextUtils.isEmpty(id) || TextUtils.isEmpty(picStr) || TextUtils.isEmpty(splitKey)) {
				return;
			}
			List<String> picPaths = new ArrayList<String>();
			String[] split = picStr.split(splitKey);
			for(String str:split){
				if(!TextUtils.isEmpty(str)){
					picPaths.add(str);
				}
			}
			if(picPaths !=null && picPaths.size() >0 ){
				int index=0;
				try{
					index = Integer.valueOf(id);
				}catch(Exception e){
					//异常直接跳过
					e.printStackTrace();
				}
				Intent intent = new Intent(activity, PicFullScreenShowActivity.class);
				Bundle bundle = new Bundle();
				// The cast works because ArrayList implements Serializable. The screen reads the
				// list under "imgPath" and the start position under "startIndex".
				bundle.putSerializable("imgPath", (Serializable)picPaths);
				bundle.putInt("startIndex", index);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}   


	}
	
}
