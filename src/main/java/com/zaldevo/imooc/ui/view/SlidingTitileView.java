/*
 * Title bar built entirely in code as a horizontal row: the arrow, a text that takes all free
 * width, and the right image button. The arrow and button start hidden and are shown through their
 * setters. Clicks on the button go to whichever IRightListener is set at click time, and clicks on
 * the text go to a plain click listener.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 内容区的标题栏：箭头、中间文字、右侧图片按钮（开始时隐藏）
 */
public class SlidingTitileView extends LinearLayout {
	public interface IRightListener {
		void onRightListener();
	}

	private final ImageView mArrowImage;
	private final TextView mMidView;
	private final ImageView mRightView;
	private IRightListener mRightListener;

	public SlidingTitileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		mArrowImage = new ImageView(context);
		mMidView = new TextView(context);
		mRightView = new ImageView(context);
		mMidView.setTextColor(Color.WHITE);
		mMidView.setTextSize(18);
		mMidView.setGravity(Gravity.CENTER);
		addView(mArrowImage);
		// Width 0 with weight 1 makes the text fill the space the two images leave, keeping it
		// between them.
		addView(mMidView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mRightView);
		mArrowImage.setVisibility(View.GONE);
		mRightView.setVisibility(View.GONE);
		mRightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before any listener is set is ignored.
				if (mRightListener != null) {
					mRightListener.onRightListener();
				}
			}
		});
	}

	public void setMidViewText(String text) {
		mMidView.setText(text);
	}

	public void setOnMidListener(OnClickListener listener) {
		mMidView.setOnClickListener(listener);
	}

	/** @param resId 0 时清除图片 */
	public void setRightViewImage(int resId) {
		mRightView.setImageResource(resId);
	}

	public void setRightViewVisibility(boolean visible) {
		mRightView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnRightListener(IRightListener listener) {
		// Passing null stops the button from reacting to clicks.
		mRightListener = listener;
	}

	public void setArrowImageVisibility(boolean visible) {
		mArrowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returned so callers can set the arrow's image or click handling, which this class does not
	 * set.
	 */
	public ImageView getArrowImageView() {
		return mArrowImage;
	}
}
