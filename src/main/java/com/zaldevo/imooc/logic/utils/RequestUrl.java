/*
 * Each getInstance call builds a new object, so every address is computed from the current
 * Const.BASE_PATH, while a stored instance keeps the base it was built with. Example: with base B,
 * LOGIN_URL is B + "/login".
 */
package com.zaldevo.imooc.logic.utils;

/**
 * 平台的地址，都由 Const.BASE_PATH 拼成，随它变化
 */
public class RequestUrl {
	public final String LOGIN_URL = Const.BASE_PATH + "/login";
	public final String USER_INFO_URL = Const.BASE_PATH + "/userinfo";
	public final String USER_INFO_PAGE_URL = Const.BASE_PATH + "/mobile/userinfo.html";
	public final String IDEA_FEED_URL = Const.BASE_PATH + "/mobile/feedback.html";
	public final String MY_COURSE_URL = Const.BASE_PATH + "/mobile/mycourse.html";
	public final String MY_NOTE_URL = Const.BASE_PATH + "/mobile/mynote.html";
	public final String MY_QUESTION_URL = Const.BASE_PATH + "/mobile/myquestion.html";
	public final String MY_HOMEWORK_URL = Const.BASE_PATH + "/mobile/myhomework.html";
	public final String MY_FRIENDS_URL = Const.BASE_PATH + "/mobile/myfriends.html";
	public final String NOTE_SEARCH_URL = Const.BASE_PATH + "/mobile/search_note.html";
	public final String QUESTION_SEARCH_URL = Const.BASE_PATH + "/mobile/search_question.html";
	public final String HOMEWORK_SEARCH_URL = Const.BASE_PATH + "/mobile/search_homework.html";

	/**
	 * Correct addresses need MoocApplication.onCreate to have set Const.BASE_PATH; before that,
	 * the fields use whatever base Const held.
	 */
	public static RequestUrl getInstance() {
		return new RequestUrl();
	}
}
