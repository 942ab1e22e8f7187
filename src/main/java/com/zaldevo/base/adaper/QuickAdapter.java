/*
 * Base list adapter over an in-memory list. getView gets a row through BaseAdapterHelper, which
 * reuses recycled rows, and passes it with the item at that position to the subclass's convert.
 * Items are only added through addAll, which refreshes the list.
 */
package com.zaldevo.base.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每行的布局只加载一次，由子类在 convert 中填写
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data = new ArrayList<T>();

	public QuickAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; since addAll only appends, an item keeps its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
		convert(helper, getItem(position));
		return helper.getView();
	}

	/**
	 * Must set every child it uses, because a recycled row still shows the values of the item it
	 * held before.
	 */
	protected abstract void convert(BaseAdapterHelper helper, T item);

	public void addAll(List<T> elem) {
		data.addAll(elem);
		notifyDataSetChanged();
	}
}
