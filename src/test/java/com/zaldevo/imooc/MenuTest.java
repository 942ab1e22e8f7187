/*
 * Checks the main screen's side menu: five rows whose label color, underline and icon mark the
 * selected one, the title and web page each row brings into content_frame, and the title bar's
 * right button. Signed in, picking a row swaps the content, and picking a row again returns its
 * earlier fragment. The right button opens the search screen for notes, questions or homework, and
 * with Const.IS_ZHJX set it shows only on friends. Two tests check that recreating the activity
 * and tearing down a menu fragment hosted in a plain activity both run without error.
 */
package com.zaldevo.imooc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.JSBridge.CustomFragment;
import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.homework.MCMyHomeWorkSearchActivity;
import com.zaldevo.imooc.ui.index.MCFragmentChangeActivity;
import com.zaldevo.imooc.ui.index.MCMenuItemFragment;
import com.zaldevo.imooc.ui.search.MCMyNoteSearchActivity;
import com.zaldevo.imooc.ui.search.MCMyQuestionSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppTestBase {
	/**
	 * Text color of the selected row's label; every other label is white.
	 */
	private static final int THEME = 0xFF2A9BD8;

	private void assertRow(int position, String name, boolean selected, int icon) {
		View row = menu().getChildAt(position);
		TextView label = (TextView) row.findViewById(R.id.label_name);
		assertEquals(name, label.getText().toString());
		assertEquals(selected ? THEME : Color.WHITE, label.getCurrentTextColor());
		assertEquals(selected ? View.VISIBLE : View.GONE, row.findViewById(R.id.hor_line).getVisibility());
		// Icons are compared by the resource the drawable was made from; the selected row uses the
		// _selected variant.
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.left_icon)).getDrawable()).getCreatedFromResId());
	}

	private String loadedUrl(View root) {
		// The first child of a fragment's view or an activity's content is the WebView; this
		// returns the URL it last loaded.
		return shadowOf((WebView) page(root)).getLastLoadedUrl();
	}

	@Test
	public void startShowsMenuAndMyCoursesSignedOut() {
		start();
		assertEquals(5, menu().getChildCount());
		assertRow(0, "我的课程", true, R.drawable.menu_course_selected);
		assertRow(1, "我的笔记", false, R.drawable.menu_note);
		assertRow(2, "我的问答", false, R.drawable.menu_question);
		assertRow(3, "我的作业", false, R.drawable.menu_homework);
		assertRow(4, "我的好友", false, R.drawable.menu_friends);
		assertEquals("我的课程", title());
		// Signed out, the first row is selected and its page loads while the header shows no user.
		assertEquals(RequestUrl.getInstance().MY_COURSE_URL, loadedUrl(content().getView()));
		assertEquals(View.VISIBLE, find(R.id.login_pic).getVisibility());
		assertEquals(View.INVISIBLE, find(R.id.pic).getVisibility());
		assertEquals(View.INVISIBLE, find(R.id.nickname).getVisibility());
	}

	@Test
	public void pickWhileSignedInSwitchesContentAndReusesFragment() throws Exception {
		signIn("1001", "");
		start();
		pick(4);
		assertEquals("我的好友", title());
		assertRow(0, "我的课程", false, R.drawable.menu_course);
		assertRow(4, "我的好友", true, R.drawable.menu_friends_selected);
		CustomFragment friends = (CustomFragment) content();
		assertEquals(RequestUrl.getInstance().MY_FRIENDS_URL, loadedUrl(friends.getView()));
		pick(0);
		assertEquals("我的课程", title());
		pick(4);
		// The second pick of friends gives back the same fragment instance instead of creating a
		// new one.
		assertSame(friends, content());
	}

	@Test
	public void searchButtonOpensMatchingSearchPage() throws Exception {
		signIn("1001", "");
		start();
		RequestUrl urls = RequestUrl.getInstance();
		@SuppressWarnings("unchecked")
		Class<? extends MCWebViewNetActivity>[] screens = new Class[] { MCMyNoteSearchActivity.class, MCMyQuestionSearchActivity.class, MCMyHomeWorkSearchActivity.class };
		String[] pages = { urls.NOTE_SEARCH_URL, urls.QUESTION_SEARCH_URL, urls.HOMEWORK_SEARCH_URL };
		// Rows 1 to 3 line up with screens[i] and pages[i]; each click's intent is read before the
		// next pick.
		for (int i = 0; i < 3; i++) {
			pick(i + 1);
			assertEquals(View.VISIBLE, rightButton().getVisibility());
			rightButton().performClick();
			Intent intent = nextStarted();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			MCWebViewNetActivity search = Robolectric.buildActivity(screens[i], intent).setup().get();
			assertEquals(pages[i], loadedUrl(search.findViewById(android.R.id.content)));
		}
		pick(4);
		// Friends has no search screen, so the button is hidden there.
		assertEquals(View.GONE, rightButton().getVisibility());
	}

	@Test
	public void zhjxShowsAddFriendsOnlyOnFriends() throws Exception {
		Const.IS_ZHJX = true;
		signIn("1001", "");
		start();
		pick(1);
		// With IS_ZHJX set, notes lose the search button that the previous test showed.
		assertEquals(View.GONE, rightButton().getVisibility());
		pick(4);
		assertEquals(View.VISIBLE, rightButton().getVisibility());
		rightButton().performClick();
		Intent intent = nextStarted();
		assertEquals(MCWebViewNetActivity.class.getName(), intent.getComponent().getClassName());
		// The add-friends page opens in the general web screen with a fixed link that doesn't come
		// from BASE_PATH.
		assertEquals("http://portal.example/weixin/auth/mine_recommend_friends.action", intent.getStringExtra("link"));
	}

	@Test
	public void rotationKeepsMenuWorking() throws Exception {
		signIn("1001", "");
		ActivityController<MCFragmentChangeActivity> controller = Robolectric.buildActivity(MCFragmentChangeActivity.class).setup();
		// recreate destroys and rebuilds the activity, as on rotation; the field must be read
		// again from the controller or find would keep using the old activity.
		controller.recreate();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		pick(4);
		assertEquals("我的好友", title());
		controller.pause().stop().destroy();
	}

	@Test
	public void menuInHostWithoutInfoLayoutClosesCleanly() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		// A plain FragmentActivity lacks the main screen's layout, so the menu fragment runs
		// without its host's views; the test passes if setup and teardown throw nothing.
		controller.get().getSupportFragmentManager().beginTransaction().add(new MCMenuItemFragment(), "menu").commit();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
	}
}
