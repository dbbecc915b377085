/*
 * Feeds a ListView from a list of NavDrawerItem entries: the count and the items come straight
 * from that list, and each row is a main_list_item layout whose icon and title are filled from the
 * entry at the row's position.
 */
package com.miritro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritro.fbvideos.free.NavDrawerItem;
import com.miritro.fbvideos.free.R;

import java.util.List;

/**
 * The home list's adapter: each row shows its item's icon and title.
 */
public class MainActivityAdapter extends BaseAdapter {

	Context context;
	List<NavDrawerItem> items;

	/**
	 * Keeps a reference to the given list, not a copy, so rows show whatever that list holds when
	 * they are next drawn.
	 */
	public MainActivityAdapter(Context context, List<NavDrawerItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both of its views are overwritten below, so nothing
		// of the previous entry remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_list_item, parent, false);
		}
		NavDrawerItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		return convertView;
	}
}
