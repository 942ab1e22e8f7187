/*
 * Drives sign-in against the local server: opening the login screen from the menu or the header,
 * submitting the form, and then checking the header, the session cookie and Contants.USERID.
 * Header tests save a user with signIn, start the main activity and wait for the server's answer,
 * for its error toasts, or for the toast shown once the server is stopped. Other tests follow the
 * avatar to the user-info web page carrying the session cookie, and send the header's broadcasts
 * for avatar, nickname, logout and login.
 */
package com.zaldevo.imooc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.login.MCLoginActivity;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * Fails unless the last started intent targets MCLoginActivity, then builds that screen from
	 * the intent.
	 */
	private MCLoginActivity openLogin() {
		Intent intent = nextStarted();
		assertEquals(MCLoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MCLoginActivity.class, intent).setup().get();
	}

	private static void submit(MCLoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void assertHeader(boolean signedIn, String nickname) {
		// Signed in, the login_pic placeholder is hidden while the avatar and nickname show;
		// signed out, it is the reverse.
		assertEquals(signedIn ? View.INVISIBLE : View.VISIBLE, find(R.id.login_pic).getVisibility());
		assertEquals(signedIn ? View.VISIBLE : View.INVISIBLE, find(R.id.pic).getVisibility());
		assertEquals(signedIn ? View.VISIBLE : View.INVISIBLE, find(R.id.nickname).getVisibility());
		assertEquals(nickname, ((TextView) find(R.id.nickname)).getText().toString());
	}

	@Test
	public void pickWhileSignedOutOpensLogin() {
		start();
		pick(1);
		// The picked row is marked as selected, yet while signed out the content stays on the
		// courses page.
		assertEquals(View.VISIBLE, menu().getChildAt(1).findViewById(R.id.hor_line).getVisibility());
		openLogin();
		assertEquals("我的课程", title());
		assertFalse(content() instanceof MCAllNoteMenuFragment);
	}

	@Test
	public void loginShowsUserInHeaderAndKeepsIt() throws Exception {
		start();
		find(R.id.login_pic).performClick();
		MCLoginActivity login = openLogin();
		submit(login, "student", "123456");
		waitFor(login::isFinishing);
		// The cookie comes from the server's Set-Cookie header, and the id is the one the server
		// returns for account student.
		assertTrue(Const.COOKIE_VALUE.startsWith("JSESSIONID="));
		assertEquals("1001", Contants.USERID);
		assertHeader(true, "小明");
		String avatar = base + "/avatar/avatar.png";
		assertEquals(avatar, find(R.id.pic).getTag());
		// A resource id of -1 means the drawable wasn't made from a resource, so the placeholder
		// has been replaced.
		waitFor(() -> shadowOf(((android.widget.ImageView) find(R.id.pic)).getDrawable()).getCreatedFromResId() == -1);
		pick(1);
		assertTrue(content() instanceof MCAllNoteMenuFragment);
		// A second activity still shows the user, so the sign-in was saved and not only held by
		// the first screen.
		start();
		assertHeader(true, "小明");
	}

	@Test
	public void wrongPasswordOrEmptyFieldsShowPlatformText() throws Exception {
		MCLoginActivity login = Robolectric.buildActivity(MCLoginActivity.class).setup().get();
		submit(login, "student", "654321");
		waitForToast("账号或密码错误");
		submit(login, "", "");
		waitForToast("请输入账号和密码");
		assertFalse(login.isFinishing());
	}

	@Test
	public void headerFollowsUserInfoAndShowsItsErrors() throws Exception {
		signIn("1001", base + "/avatar/old.png");
		start();
		// The header asks the server for uid 1001 and replaces the saved avatar URL with the one
		// returned.
		waitFor(() -> (base + "/avatar/avatar.png").equals(find(R.id.pic).getTag()));
		signIn("9999", "");
		start();
		waitForToast("用户不存在");
		// With the server down the request fails and the network error toast appears; finally
		// restarts the server on a new port so later tests have one.
		platform.stop(0);
		try {
			start();
			waitForToast("网络连接失败");
		} finally {
			startPlatform();
		}
	}

	@Test
	public void avatarOpensUserInfoPageWithCookie() throws Exception {
		Const.COOKIE_VALUE = "JSESSIONID=s1";
		signIn("1001", "");
		start();
		find(R.id.pic).performClick();
		Intent intent = nextStarted();
		String page = RequestUrl.getInstance().USER_INFO_PAGE_URL;
		assertEquals(page, intent.getStringExtra("link"));
		MCWebViewNetActivity web = Robolectric.buildActivity(MCWebViewNetActivity.class, intent).setup().get();
		assertEquals(page, shadowOf((WebView) page(web.findViewById(android.R.id.content))).getLastLoadedUrl());
		// The page is opened with Const.COOKIE_VALUE set as a cookie for its URL.
		assertTrue(CookieManager.getInstance().getCookie(page).contains("JSESSIONID=s1"));
	}

	@Test
	public void broadcastsUpdateHeader() throws Exception {
		signIn("1001", "");
		start();
		activity.sendBroadcast(new Intent(Contants.USER_UPDATE_HANDIMG_ACTION).putExtra("path", base + "/avatar/new.png"));
		activity.sendBroadcast(new Intent(Contants.NICKNAME).putExtra("newNickName", "小红"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(base + "/avatar/new.png", find(R.id.pic).getTag());
		assertHeader(true, "小红");
		activity.sendBroadcast(new Intent(Contants.USER_LOGOUT_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertHeader(false, "");
		// Login restores the nickname from the saved user, not the one the earlier broadcast set.
		activity.sendBroadcast(new Intent(Contants.USER_LOGIN_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertHeader(true, "小明");
	}
}
