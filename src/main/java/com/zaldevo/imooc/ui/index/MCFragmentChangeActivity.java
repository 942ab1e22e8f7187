/*
 * Main screen. onCreate places the menu fragment and the first content page; the menu later calls
 * switchContent to show another page, which also updates the title bar through
 * CustomFragment.onShown. getList builds the five menu entries once. Their layout values identify
 * the entries, and only the first uses a real view id, which is also the key under which the
 * course fragment is passed to the menu.
 */
package com.zaldevo.imooc.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.JSBridge.CustomFragment;
import com.zaldevo.imooc.logic.model.MenuItemModel;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.base.MCBaseActivity;
import com.zaldevo.imooc.ui.homework.MCAllMyHomeWorkFragment;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;
import com.zaldevo.imooc.ui.question.MCAllQuestionMenuFragment;
import com.zaldevo.imooc.ui.view.SlidingTitileView;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面：左侧菜单，右侧标题栏与内容，开始时显示我的课程
 */
public class MCFragmentChangeActivity extends MCBaseActivity {
	private SlidingTitileView mSlidingTitle;
	private List<MenuItemModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_change);
		mSlidingTitle = (SlidingTitileView) findViewById(R.id.sliding_title);
		// Page for the first menu entry; calling getList here also builds the list before the menu
		// fragment is created.
		CustomFragment myCourse = new CustomFragment();
		myCourse.setUrl(getList().get(0).webviewUrl);
		SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		fragments.put(R.id.mycourse_layout, myCourse);
		// Both replacements are in one transaction, so the menu and the first page appear
		// together.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MCMenuItemFragment(fragments))
				.replace(R.id.content_frame, myCourse).commit();
	}

	public SlidingTitileView getSlidingTitle() {
		return mSlidingTitle;
	}

	public List<MenuItemModel> getList() {
		// Built once per activity instance; later calls return the same list, so changes callers
		// make to currentSelect persist.
		if (list == null) {
			RequestUrl urls = RequestUrl.getInstance();
			list = new ArrayList<MenuItemModel>();
			addItem("我的课程", R.id.mycourse_layout, CustomFragment.class, urls.MY_COURSE_URL, "menu_course");
			addItem("我的笔记", 1, MCAllNoteMenuFragment.class, urls.MY_NOTE_URL, "menu_note");
			addItem("我的问答", 2, MCAllQuestionMenuFragment.class, urls.MY_QUESTION_URL, "menu_question");
			addItem("我的作业", 3, MCAllMyHomeWorkFragment.class, urls.MY_HOMEWORK_URL, "menu_homework");
			addItem("我的好友", 4, CustomFragment.class, urls.MY_FRIENDS_URL, "menu_friends");
			// The first entry starts selected, matching the course page that onCreate shows.
			list.get(0).currentSelect = true;
		}
		return list;
	}

	private void addItem(String name, int layout, Class<?> fragment, String url, String icon) {
		MenuItemModel model = new MenuItemModel();
		model.name = name;
		// Stored as text, so 1 becomes "1", matching MenuItemModel's string field.
		model.layout = String.valueOf(layout);
		model.fragment = fragment.getName();
		model.webviewUrl = url;
		model.leftIcon = icon;
		// The selected icon name is the plain name plus a suffix, so "menu_note" gives
		// "menu_note_selected".
		model.leftIconSelected = icon + "_selected";
		list.add(model);
	}

	/** 在内容区显示 fragment */
	public void switchContent(Fragment fragment, int layout) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// Only CustomFragment pages adjust the title bar; other fragments leave it as it was.
		if (fragment instanceof CustomFragment) {
			((CustomFragment) fragment).onShown(mSlidingTitle);
		}
	}
}
