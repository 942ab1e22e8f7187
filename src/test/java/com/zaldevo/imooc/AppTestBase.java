/*
 * Base for the Robolectric tests of the main screen. Once per class it starts the HTTP server from
 * PlatformStub on a free port, with the users and images of the stubs folder, and before each test
 * it points Const.BASE_PATH at that server. After each test it clears the Const statics that tests
 * set, so one test's cookie, flag or block can't reach the next. Helpers build
 * MCFragmentChangeActivity, click rows of its side menu, read its title bar and the fragment in
 * content_frame, and wait for answers from other threads by idling the main looper.
 */
package com.zaldevo.imooc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zaldevo.mooc.R;

import com.sun.net.httpserver.HttpServer;
import com.zaldevo.imooc.logic.model.MCUserModel;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.ui.index.MCFragmentChangeActivity;
import com.zaldevo.imooc.ui.mymooc.MoocApplication;
import com.zaldevo.stub.PlatformStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the platform's stand-in, points the app at it and resets the statics that tests set. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Shared by every test of a subclass; calling startPlatform again replaces both it and base,
	 * and the next test's pointAtPlatform then picks up the new port.
	 */
	static HttpServer platform;
	static String base;
	MCFragmentChangeActivity activity;

	@BeforeClass
	public static void startPlatform() throws Exception {
		platform = PlatformStub.start(0, Paths.get("stubs"));
		base = "http://127.0.0.1:" + platform.getAddress().getPort();
	}

	@AfterClass
	public static void stopPlatform() {
		platform.stop(0);
	}

	@Before
	public void pointAtPlatform() {
		Const.BASE_PATH = base;
	}

	@After
	public void resetStatics() {
		Const.IS_ZHJX = false;
		Const.COOKIE_VALUE = null;
		Const.block = null;
	}

	static void signIn(String uid, String pic) throws Exception {
		MCSaveData.saveUserInfo(new MCUserModel(new JSONObject().put("id", uid).put("nickname", "小明").put("pic", pic)),
				MoocApplication.getInstance());
	}

	/** Idles the main looper, 100 ms of its clock a step, until cond holds (for answers from other threads). */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// At most 100 rounds, each a 30 ms real sleep for the other thread plus 100 ms of looper
		// time, so about 3 s of wall time pass before the assertion below fails.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(cond.getAsBoolean());
	}

	MCFragmentChangeActivity start() {
		activity = Robolectric.buildActivity(MCFragmentChangeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	View find(int id) {
		return activity.findViewById(id);
	}

	ListView menu() {
		return (ListView) find(R.id.menu_lv);
	}

	void pick(int position) {
		// The position serves as both the item position and the id; the idle then runs any work
		// the click queued on the main looper.
		menu().performItemClick(menu().getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	Fragment content() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The view of a fragment, or of an activity's content. */
	static View page(View root) {
		return ((ViewGroup) root).getChildAt(0);
	}

	String title() {
		// Child 1 of the sliding_title bar holds the title text; rightButton reads child 2 of the
		// same bar.
		return ((TextView) ((ViewGroup) find(R.id.sliding_title)).getChildAt(1)).getText().toString();
	}

	View rightButton() {
		return ((ViewGroup) find(R.id.sliding_title)).getChildAt(2);
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
