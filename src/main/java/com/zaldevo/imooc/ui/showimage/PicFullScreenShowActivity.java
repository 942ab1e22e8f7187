/*
 * Full-screen image pager. The "imgPath" extra must be a serializable list of image addresses.
 * Each page is an ImageView that starts loading its address when it is created, and pages the
 * pager drops are removed from the container. The pager is built in code and becomes the whole
 * content.
 */
package com.zaldevo.imooc.ui.showimage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevo.base.utils.HttpUtils;
import com.zaldevo.imooc.ui.base.MCBaseActivity;

import java.util.List;

/**
 * 全屏浏览图片："imgPath" 为图片地址，从 "startIndex" 开始
 */
public class PicFullScreenShowActivity extends MCBaseActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is required, because getCount reads its size.
		final List<String> paths = (List<String>) getIntent().getSerializableExtra("imgPath");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its own ImageView, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PicFullScreenShowActivity.this);
				// loadImage tags the view with its address, so an image that arrives after the
				// page is destroyed only sets a detached view.
				HttpUtils.loadImage(image, paths.get(position));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter, because without one there are no items to select; ViewPager
		// clamps an index past the end.
		pager.setCurrentItem(getIntent().getIntExtra("startIndex", 0));
		setContentView(pager);
	}
}
