/*
 * Caches a list row's child views by id so each row is inflated and searched only once.
 * QuickAdapter.getView calls get, which inflates a new row when no recycled view is offered and
 * otherwise takes the helper stored in that view's tag. The setters look each child up through the
 * cache and return the helper, so calls can be chained.
 */
package com.zaldevo.base.adaper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一行的子控件，按 id 找到后缓存
 */
public class BaseAdapterHelper {
	/**
	 * Filled lazily by retrieveView. An id that finds no view is stored as null, so it is searched
	 * again on the next call.
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private BaseAdapterHelper(View convertView) {
		this.convertView = convertView;
		// The tag is how get recovers this helper from a recycled row, so get assumes every
		// recycled view came through this constructor.
		convertView.setTag(this);
	}

	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
		return (BaseAdapterHelper) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setTextColor(int viewId, int textColor) {
		TextView view = retrieveView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
		return this;
	}
}
