/*
 * Tests WebViewUtil's HTML helpers and the JavaScript interfaces it installs, each against a fresh
 * WebView in an MCWebViewNetActivity. They check how content is wrapped, cleaned and given resize
 * scripts, how cookies and settings are applied, and how an image tap becomes a
 * PicFullScreenShowActivity intent carrying the image list and the tapped index. One test runs
 * src/main/assets/replace.js in node on a scripted document object and feeds its openImg call back
 * into JSImageInterface. The last checks the feedback screen's page, its progress bar and its
 * handling of page alerts.
 */
package com.zaldevo.imooc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.jalnorio.wx.R;

import com.jalnorio.imooc.ui.setting.YXFeedBackActivity;
import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.openotherurl.JSOpenWebViewInterface;
import com.zaldevo.imooc.ui.showimage.PicFullScreenShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class WebContentTest extends AppTestBase {
	private Activity host;
	private WebView web;

	@Before
	public void openHost() {
		// Built before each test so the helpers have an activity to start screens from and to host
		// WebViews.
		host = Robolectric.buildActivity(MCWebViewNetActivity.class).setup().get();
		web = new WebView(host);
	}

	private String loadedData() {
		// Reads the HTML last passed to loadDataWithBaseURL on this WebView.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void contentWithPicIsWrappedAndGetsScriptInterfaces() {
		WebViewUtil.loadContentWithPic("<p>正文</p>", web, host);
		assertEquals(WebViewUtil.HTML_START + "<p>正文</p>" + WebViewUtil.HTML_END, loadedData());
		// A fresh WebView, so the interface checks below see only what loadContentWithPic_by
		// added.
		web = new WebView(host);
		WebViewUtil.loadContentWithPic_by("<img src='a.png'>", web, host);
		assertEquals(WebViewUtil.HTML_START + "<img src='a.png'>" + WebViewUtil.HTML_END, loadedData());
		assertTrue(shadowOf(web).getJavascriptInterface("jalnorio") instanceof WebViewUtil.JSImageInterface);
		assertTrue(shadowOf(web).getJavascriptInterface("wahtyopenurl") instanceof JSOpenWebViewInterface);
	}

	/** Runs assets/replace.js in node on two spans and two images, taps the second image, and hands the call to openImg. */
	@Test
	public void replaceScriptTapOpensThatImage() throws Exception {
		// A minimal document with spans a and webInfo and two images, plus a jalnorio object whose
		// openImg prints its three arguments and then the ids whose attribute was removed, one per
		// line.
		String page = "var removed=[];function el(id,src){return {id:id,src:src,removeAttribute:function(){removed.push(id);}};}"
				+ "var tags={span:[el('a'),el('webInfo')],img:[el('','http://h/1.png'),el('','http://h/2.png')]};"
				+ "var document={getElementsByTagName:function(t){return tags[t];}};"
				+ "var jalnorio={openImg:function(i,s,k){console.log(i+'\\n'+s+'\\n'+k+'\\n'+removed);}};"
				+ new String(Files.readAllBytes(Paths.get("src/main/assets/replace.js")), "UTF-8")
				+ "rmspanStlye();prettyImage();tags.img[1].onclick();";
		File script = File.createTempFile("replace", ".js");
		Files.write(script.toPath(), page.getBytes("UTF-8"));
		// Needs node on the PATH; call then holds the index, the joined sources, the separator and
		// the removed ids.
		Process node = new ProcessBuilder("node", script.getPath()).start();
		String[] call = new String(node.getInputStream().readAllBytes(), "UTF-8").split("\n");
		// Only span a lost an attribute; the webInfo span was left alone.
		assertEquals("a", call[3]);
		new WebViewUtil.JSImageInterface(host).openImg(call[0], call[1], call[2]);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Arrays.asList("http://h/1.png", "http://h/2.png"), intent.getSerializableExtra("imgPath"));
		// Tapping the second image gives index 1 and both sources in page order.
		assertEquals(1, intent.getIntExtra("startIndex", -1));
	}

	@Test
	public void openImgPagesFromThatImageAndOpenUrlOpensWebScreen() {
		WebViewUtil.JSImageInterface images = new WebViewUtil.JSImageInterface(host);
		// Index 2 of a.png@@b.png@@c.png, split on @@, opens a three-page pager on c.png.
		images.openImg("2", "a.png@@b.png@@c.png", "@@");
		ViewPager pager = (ViewPager) page(Robolectric.buildActivity(PicFullScreenShowActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get().findViewById(android.R.id.content));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// An index that isn't a number falls back to 0, and an empty source list starts no screen
		// at all.
		images.openImg("x", "a.png", "@@");
		assertEquals(0, shadowOf(host).getNextStartedActivity().getIntExtra("startIndex", -1));
		images.openImg("1", "", "@@");
		assertNull(shadowOf(host).getNextStartedActivity());
		new JSOpenWebViewInterface(host).openUrl("http://h/page");
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(MCWebViewNetActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://h/page", intent.getStringExtra("link"));
	}

	@Test
	public void cleanedContentGetsResizeScripts() {
		WebViewUtil.loadContent("<p>文</p><a href='x' target=\"_blank\">链</a>", web);
		String html = loadedData();
		// loadContent wraps the body with its font style and onload resize call, rewrites the
		// link's quotes as double quotes and drops its target attribute.
		assertTrue(html.contains("<body onload=\"resizePic();\" style=\"font-size:18px;word-break:break-all;line-height:100%;margin:0;\"><p>文</p><a href=\"x\" >链</a>"));
		assertTrue(html.contains("function resizePic()") && html.contains("ps[j].style.margin"));
		WebViewUtil.loadContentTest("<p>文</p>", web);
		// loadContentTest appends a paragraph with id show just before the closing body tag.
		assertTrue(loadedData().contains("<p>文</p><p id ='show'>要显示的信息：<br/><p></body> <script"));
		String resized = WebViewUtil.resizeHtmlContent("<p>文</p>");
		// resizeHtmlContent uses a different onload function, resizeP, and sets no font size.
		assertTrue(resized.startsWith("<!DOCTYPE><html><body onload=\"resizeP();\" style=\"word-break:break-all;margin:0;\"><p>文</p></body>"));
		assertTrue(resized.trim().endsWith("</script>   </html>"));
	}

	@Test
	public void cookiesSystemBrowserAndDestroy() {
		Const.COOKIE_VALUE = "JSESSIONID=s2";
		// Turns on JavaScript and stores Const.COOKIE_VALUE as a cookie for the given URL.
		WebViewUtil.configWebViewAndCookies(web, base + "/p");
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(CookieManager.getInstance().getCookie(base + "/p").contains("JSESSIONID=s2"));
		WebViewUtil.loadContentWithPic("", web, host);
		WebViewUtil.openSystemWebView("http://h/doc");
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://h/doc"), intent.getData());
		WebViewUtil.DestoryWebView(web);
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void feedbackFillsPageAndAnswersAlerts() {
		Contants.USERID = "1001";
		// The feedback page fills its loginId field from Contants.USERID, so the id has to be set
		// before setup.
		YXFeedBackActivity feedback = Robolectric.buildActivity(YXFeedBackActivity.class).setup().get();
		assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.titleBar)).getText().toString());
		WebView page = (WebView) feedback.findViewById(R.id.wv_feedback);
		View bar = feedback.findViewById(R.id.pb_load);
		assertEquals(RequestUrl.getInstance().IDEA_FEED_URL, shadowOf(page).getLastLoadedUrl());
		WebChromeClient client = shadowOf(page).getWebChromeClient();
		// Below 100 the bar shows the progress value; at 100 it is hidden.
		client.onProgressChanged(page, 40);
		assertEquals(40, ((android.widget.ProgressBar) bar).getProgress());
		client.onProgressChanged(page, 100);
		assertEquals(View.GONE, bar.getVisibility());
		// Reaching 100 loaded a javascript: URL that sets each form field through a jQuery id
		// selector; otherInfo is filled with an empty value.
		String js = shadowOf(page).getLastLoadedUrl();
		for (String field : new String[] { "appName').val('慕课学习", "appCode').val('1", "packageName').val('cn.com.zaldevo.mooc",
				"version').val('1.0", "loginId').val('1001", "otherInfo').val('" }) {
			assertTrue(js, js.startsWith("javascript:") && js.contains("$('#" + field + "');"));
		}
		JsResult result = new JsResult(r -> { });
		// A failure text only gives a toast; the success text also closes the screen and confirms
		// the alert.
		client.onJsAlert(page, "", "提交失败", result);
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		client.onJsAlert(page, "", "提交成功", result);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing() && result.getResult());
	}
}
