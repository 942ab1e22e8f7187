/*
 * Drives the side menu of the host MCFragmentChangeActivity: it fills a ListView from the
 * activity's menu item list, shows either a login icon or the user's avatar and nickname depending
 * on whether the stored UID equals the default UID, and swaps the main content when an item is
 * tapped. Content fragments are built by reflection from each item's class name and cached in a
 * SparseArray handed in through the constructor, keyed by the item's layout number. Login, logout,
 * avatar and nickname broadcasts update the header through a receiver registered in initData and
 * removed in onDestroy. User info comes from a service whose callback posts the result to a
 * Handler for error toasts and then updates the avatar URL.
 */
package com.zaldevo.imooc.ui.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.base.adaper.BaseAdapterHelper;
import com.zaldevo.base.adaper.QuickAdapter;
import com.zaldevo.base.login.MCLoginBackListener;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.imooc.logic.JSBridge.CustomFragment;
import com.zaldevo.imooc.logic.JSBridge.MCWebViewNetActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.model.MCUserModel;
import com.zaldevo.imooc.logic.model.MenuItemModel;
import com.zaldevo.imooc.logic.proxy.MCLoginProxy;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCUpdateUserInfoService;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.StringUtils;
import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;
import com.zaldevo.imooc.ui.homework.MCAllMyHomeWorkFragment;
import com.zaldevo.imooc.ui.homework.MCMyHomeWorkSearchActivity;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;
import com.zaldevo.imooc.ui.question.MCAllQuestionMenuFragment;
import com.zaldevo.imooc.ui.search.MCMyNoteSearchActivity;
import com.zaldevo.imooc.ui.search.MCMyQuestionSearchActivity;
import com.zaldevo.imooc.ui.view.AllCourseTypeView;
import com.zaldevo.imooc.ui.view.CircleImageView;
import com.zaldevo.imooc.ui.view.SlidingTitileView;
import com.zaldevo.uikit.resolution.MCResolution;
import com.zaldevo.uikit.toast.MCToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment 菜单项菜单加载页面
 */

@SuppressLint("ValidFragment")
public class MCMenuItemFragment extends MCBaseV4Fragment implements
		OnClickListener,MCLoginBackListener,MCAnalyzeBackBlock {
	private static final String TAG = "MCMenuItemFragment";
	public ListView lv_menu;
	public QuickAdapter adapter;
	// 侧边栏菜单
	private List<MenuItemModel> itemModelList = new ArrayList<MenuItemModel>();
	/**
	 * Fragment currently shown in the main area; rightListener picks a search screen from its
	 * type, and initSlideTitle clears it before each switch.
	 */
	private Fragment newContent;
	private CircleImageView mHeadImageView;
	private MCUserModel mcUserModel;
	private ImageView login_ic;
	private TextView name;
	/** 头像路径 */
	private String photo;
	private SlidingTitileView mSlidingTitle;
	private String uid;
	private AllCourseTypeView mCourseTypeView;
	/**
	 * Cache of content fragments keyed by Integer.parseInt(model.layout), so revisiting an item
	 * reuses the same instance.
	 */
	private SparseArray fragments;
	/**
	 * A fresh empty cache means every item's fragment is rebuilt by reflection on first tap.
	 */
	public MCMenuItemFragment() {
		// 系统重建 fragment（旋转、进程恢复）时走这里，缓存从空开始
		this(new SparseArray());
	}

	/**
	 * Asynchronous; the result comes back through OnAnalyzeBackBlock because this fragment is
	 * passed as the callback.
	 */
	public void requestImageUrl() {
		new MCUpdateUserInfoService().getUserInfo(this, getActivity());
	}



	/*
	 * mHandler 用来接收更新user info的返回结果，失败时提示用户
	 */
	private Handler mHandler;

	/*
	 * 收到userinfo相应后进行用户头像的设置
	 */

	@Override
	public void OnAnalyzeBackBlock(MCServiceResult result,
			List backDataSourceList) {
		// The result is posted 500 ms later to mHandler, which shows a toast only for a
		// non-success, non-empty result marked as exposed to the user.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		mHandler.sendMessageDelayed(msg, 500);

		/*
		 * 获取数据后有返回值 取出用户数据模型
		 */
		if (backDataSourceList != null&&backDataSourceList.size()>0) {

			/* 获取用户数据模型 */
			mcUserModel = (MCUserModel) backDataSourceList.get(0);

		}

		/*
		 * 设置用户头像
		 */
		if (mcUserModel != null) {
			// A null image URL keeps the previous photo, so the avatar is not cleared by a reply
			// without one.
			if (mcUserModel.getImageUrl() != null)
				photo = mcUserModel.getImageUrl();
			// mHeadImageView stays null when onActivityCreated returned early, so the callback
			// must not touch it then.
			if(null !=mHeadImageView)
			mHeadImageView.setImageUrl(photo, (int)System.currentTimeMillis());

		}

	}
	@Override
	public void OnLoginBack(MCCommonResult result) {
		
	}
	/**
	 * Logged in means the stored UID differs from Contants.DEFAULT_UID; this is read fresh on
	 * every call instead of using the uid field.
	 */
	private boolean isLogined(){
		String uid = MCSaveData.getUserInfo(Contants.UID,
				 getActivity()).toString();
		
		if(uid.equals(Contants.DEFAULT_UID)){
			return false;
		}
		else
			return true;
	}
	private SlidingTitileView.IRightListener rightListener;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without info_layout in the host view nothing is set up: no views, adapter, item listener
		// or receiver, which onDestroy relies on.
		if (getActivity().findViewById(R.id.info_layout) == null) {
			return;
		}
		// 初始化控件
		initView();
		// 初始化数据
		initData();

		if (Const.IS_ZHJX) {
			mSlidingTitle.setRightViewVisibility(false);
		}
		// Requires the activity's list to be non-empty; get(0) throws on an empty list. The first
		// item's name is the initial title.
		mSlidingTitle.setMidViewText(itemModelList.get(0).name);
		initAdapter();
		lv_menu.setAdapter(adapter);
		// The adapter must exist before setAdapter, so initAdapter runs first.
		adapter.addAll(itemModelList);
		
		lv_menu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets the title bar before the chosen fragment configures it again.
				initSlideTitle();
				MenuItemModel model = itemModelList.get(position);
				// Clears every item's flag so exactly one row is highlighted once the tapped model
				// is set.
				Iterator<MenuItemModel> iter = itemModelList.iterator();
				while (iter.hasNext()) {
					MenuItemModel menuItemModel = iter.next();
					menuItemModel.currentSelect = false;
				}
				model.currentSelect = true;
				adapter.notifyDataSetChanged();
				// The highlight moves even when logged out; then the login screen opens instead of
				// switching content.
				if(isLogined()){
					initNewFragment(model);
				}else{
					login();
				}
				
			}
		});
		// Runs after initData, so the login state it checks is the one read there.
		goInfoActivity();
	}
	private void  initNewFragment(MenuItemModel model){
		mSlidingTitle.setMidViewText(model.name);

		// In this mode the right icon and its link listener are set for every item, but the view
		// is made visible only for names containing "好友".
		if (Const.IS_ZHJX) {
			if (model.name.contains("好友")) {
				mSlidingTitle.setRightViewVisibility(true);
			}
			mSlidingTitle.setRightViewImage(R.drawable.add_friends);
			mSlidingTitle
					.setOnRightListener(new SlidingTitileView.IRightListener() {
						@Override
						public void onRightListener() {
							Intent intent = new Intent(getActivity(),
									MCWebViewNetActivity.class);
							intent.putExtra(
									"link",
									"http://portal.example/weixin/auth/mine_recommend_friends.action");
							startActivity(intent);
						}
					});
		}

		// A non-numeric layout throws NumberFormatException here, outside the try below.
		newContent = (Fragment) fragments
				.get(Integer.parseInt(model.layout));
		if (newContent == null) {

			// model.fragment must name a Fragment class with a public no-arg constructor; any
			// failure prints the trace, leaves newContent null, and nothing is cached or shown.
			try {
				Class<?> cl = Class.forName(model.fragment);
				newContent = (Fragment) cl.newInstance();
				// CustomFragment instances get their page URL before being displayed.
				if (newContent instanceof CustomFragment)
					((CustomFragment) newContent).setUrl(model.webviewUrl);
				// Example: first tap on an item with layout "3" finds no entry, creates the
				// fragment and stores it under 3; the next tap on it reuses that instance.
				fragments.put(Integer.parseInt(model.layout), newContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (newContent != null) {
			switchFragment(newContent,
					Integer.parseInt(model.layout));
		}
		
	}
	
	public void onResume() {

		super.onResume();

	}
	
	

	/*
	 * 个人资料界面跳转
	 */
	private void goInfo() {
		// Opens the user info screen via the login proxy.
		MCLoginProxy.loginInstance().jumpUserInfo(getActivity());

	}
	/**
	 * Whatever the login result, the header is refreshed from saved user data afterwards.
	 */
	private void goLogin(){
		MCLoginProxy.loginInstance().login(getActivity(), new MCAnalyzeBackBlock() {
			
			@Override
			public void OnAnalyzeBackBlock(MCServiceResult result, List backDataSourceList) {
				refreshAfterLogin();
			}
		});
	}
	/**
	 * Passes this fragment as the callback, so its OnAnalyzeBackBlock handles the result instead
	 * of goLogin's refresh block.
	 */
	private void login(){
		MCLoginProxy.loginInstance().login(getActivity(), this);
	}
	/**
	 * 个人资料界面跳转
	 */
	private void goInfoActivity() {
		// Only when logged in at creation does a tap on the avatar open user info; this replaces
		// the listener set in initView.
		if(isLogined()){
			mHeadImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goInfo();
				}
			});
		}
	}
	/**
	 * Clears the right icon, arrow and middle listener left by the previous fragment.
	 */
	private void initSlideTitle() {
		newContent = null;
		mSlidingTitle.setRightViewImage(0);
		mSlidingTitle.setRightViewVisibility(false);
		mSlidingTitle.setArrowImageVisibility(false);
		mSlidingTitle.setOnMidListener(null);
	}
	private void initData() {

		// The avatar is kept square, its side scaled from a fixed width constant for the screen
		// resolution.
		LayoutParams params = mHeadImageView.getLayoutParams();
		params.width = MCResolution.getInstance(getActivity()).scaleWidth(
				Contants.USER_PIC_WIDTH_SLIDING);
		params.height = params.width;
		mHeadImageView.setLayoutParams(params);
		login_ic= (ImageView) getActivity().findViewById(R.id.login_pic);
		login_ic.setOnClickListener(this);
		// This replaces the listener set just above, so a tap on the login icon runs goLogin, not
		// onClick.
		login_ic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goLogin();
			}
		});
		// If reading the UID fails, uid keeps the constructor's default and the logged-out branch
		// below is taken.
		try {
			uid = MCSaveData.getUserInfo(Contants.UID, getActivity())
					.toString();
		} catch (Exception e) {
		}

		if (uid.equals(Contants.DEFAULT_UID)) {
			login_ic.setVisibility(View.VISIBLE);
			mHeadImageView.setVisibility(View.INVISIBLE);
			name.setVisibility(View.INVISIBLE);
		} else {
			refreshAfterLogin();
		}
		// The receiver is registered on the activity, so it must be unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Contants.USER_LOGIN_ACTION);
		filter.addAction(Contants.USER_LOGOUT_ACTION);
		filter.addAction(Contants.UPDATE_UNREAD_NUM_ACTION);
		filter.addAction(Contants.QUERY_MESSAGE_FINISH_ACTION);
		filter.addAction(Contants.USER_UPDATE_HANDIMG_ACTION);
		filter.addAction(Contants.NICKNAME);
		getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * The host must be an MCFragmentChangeActivity or the cast throws; its list replaces any list
	 * given through setList.
	 */
	private void initView() {
		name = (TextView) getActivity().findViewById(R.id.nickname);
		mHeadImageView = (CircleImageView) getActivity().findViewById(
				R.id.pic);
		mHeadImageView.setOnClickListener(this);
		MCFragmentChangeActivity activity = (MCFragmentChangeActivity) getActivity();
		mSlidingTitle = activity.getSlidingTitle();
		mSlidingTitle.setOnRightListener(rightListener);
		mCourseTypeView = new AllCourseTypeView(getActivity());
		itemModelList = activity.getList();
	}
	/**
	 * Builds the title listener, result handler and receiver before any view exists; they reach
	 * views only through fields filled in later by initView and initData.
	 */
	public MCMenuItemFragment(SparseArray fragments){
		super();
		newContent = (Fragment) fragments.get(R.id.mycourse_layout);
		uid= Contants.DEFAULT_UID;
		this.fragments = fragments;
		rightListener = new SlidingTitileView.IRightListener(){
			@Override
			public void onRightListener() {
				// The search screen matches the current content; any other fragment type makes the
				// right button do nothing.
				if(newContent instanceof MCAllNoteMenuFragment){
					getActivity().startActivity(new Intent(getActivity(),MCMyNoteSearchActivity.class));
				}else if (newContent instanceof MCAllQuestionMenuFragment){
					getActivity().startActivity(new Intent(getActivity(),MCMyQuestionSearchActivity.class));
				}else if(newContent instanceof MCAllMyHomeWorkFragment){
					getActivity().startActivity(new Intent(getActivity(),MCMyHomeWorkSearchActivity.class));
				}
			}
		};
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Success results are ignored; empty results and those not exposed to the user
				// show nothing.
				MCServiceResult result = (MCServiceResult) msg.obj;
				if (result.getResultCode() != MCResultCode.MC_RESULT_CODE_SUCCESS) {
					if (result.getResultCode() != MCResultCode.MC_RESULT_CODE_EMPTY) {
						if (result.isExposedToUser()) {
							MCToast.show(getActivity(), result.getResultDesc());
						}
					}
					super.handleMessage(msg);
				}
			}
		};
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Dispatches on the action; unread-count and query-finish broadcasts are accepted
				// but change nothing.
				if (intent.getAction().equals(Contants.USER_LOGIN_ACTION)) {
					refreshAfterLogin();
				} else if (intent.getAction().equals(
						Contants.USER_LOGOUT_ACTION)) {
					refreshAfterLogout();

				} else if (intent.getAction().equals(
						Contants.USER_UPDATE_HANDIMG_ACTION)) {
					// The new avatar URL arrives in the "path" extra.
					String imageUrl = intent.getStringExtra("path");
					mHeadImageView.setImageUrl(imageUrl);
				} else if (intent.getAction().equals(
						Contants.NICKNAME)) {
					// The new nickname arrives in the "newNickName" extra.
					String nickname = intent.getStringExtra("newNickName");
					name.setText(nickname);
				} else if (intent.getAction().equals(
						Contants.UPDATE_UNREAD_NUM_ACTION)
						|| intent.getAction().equals(
								Contants.QUERY_MESSAGE_FINISH_ACTION)) {
					
				}

			}
		};
	}
	/**
	 * Overwritten by initView once onActivityCreated runs.
	 */
	public void setList(List<MenuItemModel> list){
		this.itemModelList = list;
		
	}
	/**
	 * Stops any animation on the title's arrow image, if it has one.
	 */
	@Override
	public void onClick(View v) {
		if (this.mSlidingTitle.getArrowImageView() != null)
			this.mSlidingTitle.getArrowImageView().clearAnimation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The menu ListView is looked up here, before onActivityCreated binds the adapter to it.
		View v = inflater.inflate(R.layout.sliding_behind_layout, null);
		lv_menu = (ListView) v.findViewById(R.id.menu_lv);
		
		return v;
	}
	
	/**
	 * Rows show the name; the selected row gets the underline, theme colour and selected icon,
	 * others white text and the normal icon, with icons resolved from names by
	 * StringUtils.getResId.
	 */
	private void initAdapter() {
		adapter = new QuickAdapter<MenuItemModel>(getActivity(),
				R.layout.menu_lv_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, MenuItemModel model) {
				helper.setText(R.id.label_name, model.name);
				if (model.currentSelect) {
					helper.setVisible(R.id.hor_line, true);
					helper.setTextColor(R.id.label_name, getResources().getColor(R.color.theme_color));
					helper.setImageResource(R.id.left_icon,StringUtils.getResId(model.leftIconSelected));
				} else {
					helper.setVisible(R.id.hor_line, false);
					helper.setTextColor(R.id.label_name, Color.WHITE);
					helper.setImageResource(R.id.left_icon,StringUtils.getResId(model.leftIcon));
				}
			}

		};

	}
	@Override
	public void onDestroy() {
		// receiver 只在 onActivityCreated 找到 info_layout 后才注册
		if (mSlidingTitle != null)
			getActivity().unregisterReceiver(receiver);
		// The course type view was created in initView and has its own receiver to remove.
		if(mCourseTypeView!=null){
			mCourseTypeView.unRegisterReceiver();
		}
		super.onDestroy();

	}

	/**
	 * 注销后，更新界面
	 */
	public void refreshAfterLogout() {
		// Re-reads the UID and switches the header to the logged-out look with an empty nickname.
		uid = MCSaveData.getUserInfo(Contants.UID, getActivity())
				.toString();
		name.setVisibility(View.INVISIBLE);
		name.setText("");
		login_ic.setVisibility(View.VISIBLE);
		mHeadImageView.setVisibility(View.INVISIBLE);

	}
	public void refreshAfterLogin() {

		// Starts the async user info request first; the saved nickname and picture are shown at
		// once, and the callback may later replace the avatar.
		requestImageUrl();
		uid = MCSaveData.getUserInfo(Contants.UID, getActivity())
				.toString();
		name.setVisibility(View.VISIBLE);
		login_ic.setVisibility(View.INVISIBLE);
		mHeadImageView.setVisibility(View.VISIBLE);

		// 设置用户名
		name.setText((MCSaveData.getUserInfo(Contants.NICKNAME,
				getActivity())).toString());
		// 设置头像
		
		String picUrl = MCSaveData.getUserInfo(Contants.PIC,
				getActivity()).toString();
		
		// The default image shows while the URL loads or if it fails.
		mHeadImageView.setDefaultImageResId(R.drawable.user_default_img);
		mHeadImageView.setImageUrl(picUrl);

	}

	private BroadcastReceiver receiver;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void switchFragment(Fragment fragment, int layout) {
		// Does nothing when detached or hosted elsewhere; the activity itself performs the content
		// swap for the given layout key.
		if (getActivity() == null || !(getActivity() instanceof MCFragmentChangeActivity)) {
			return;
		}
		((MCFragmentChangeActivity) getActivity()).switchContent(fragment, layout);
	}

}
