/*
 * ImageView clipped to a circle on each draw. Its tag holds the current address and is shared with
 * HttpUtils.loadImage, which uses it to drop results for an address no longer shown.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaldevo.base.utils.HttpUtils;

/**
 * 圆形头像：在子线程加载网络图片，加载完之前或失败时显示默认图片
 */
public class CircleImageView extends ImageView {
	private final Path mClipPath = new Path();
	/**
	 * Stays 0 until set, and setImageResource(0) then clears the image while loading.
	 */
	private int mDefaultImageId;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	/** 已显示同一地址时不再加载 */
	public void setImageUrl(String url) {
		// A null url always goes through, which clears the tag and shows only the default image.
		if (url == null || !url.equals(getTag())) {
			setImageUrl(url, 0);
		}
	}

	/** 重新加载，即使已显示同一地址 */
	public void setImageUrl(String url, int stamp) {
		setImageResource(mDefaultImageId);
		setTag(url);
		if (!TextUtils.isEmpty(url)) {
			HttpUtils.loadImage(this, url);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClipPath.reset();
		// The radius is half the shorter side. Example: a view 100 by 60 gives a circle of radius
		// 30 centred at (50, 30).
		mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
	}
}
