/*
 * Binds a list of app entries to list rows that show an icon, a title and a description. A row is
 * inflated only when the list offers no old row to reuse, and its child views are cached in an
 * AppViewHolder kept as the row's tag. The icon goes through ImageLoader, which is also given the
 * launcher icon drawable.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.image.ImageLoader;
import com.galnovik.itsit.vlife.model.AppInfo;

import java.util.ArrayList;

final class AppRecommendationAdapter extends BaseAdapter {

	final AppRecommendationCenterActivity activity;
	/**
	 * The list is stored as given, so changes its owner makes show up once notifyDataSetChanged is
	 * called.
	 */
	private ArrayList items;
	private Context context;

    public AppRecommendationAdapter(AppRecommendationCenterActivity activity,
			Context context, ArrayList items) {
        super();
        this.activity = activity;
    	this.context = context;
    	this.items = items;
    }

	@Override
    public final int getCount() {
		return items.size();
	}

	@Override
    public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
    public final long getItemId(int position) {
		// A row's id is simply its position, so ids change if items are inserted ahead of it.
		return position;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_recommendation_center_item, null);
			holder = new AppViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_app_icon);
			holder.title = (TextView)convertView.findViewById(R.id.tv_app_title);
			holder.description = (TextView)convertView.findViewById(R.id.tv_app_description);
			convertView.setTag(holder);
		} else {
			// A reused row already carries its holder as tag, so the findViewById lookups are not
			// repeated for every row drawn.
			holder = (AppViewHolder)convertView.getTag();
		}
		// Each entry is cast to AppInfo, so the list must hold only AppInfo objects or this throws
		// a ClassCastException.
		AppInfo item = (AppInfo)items.get(position);
        ImageLoader.getInstance(context).displayImage(holder.icon, item.iconUrl, R.drawable.ic_launcher);
		holder.title.setText(item.title);
		holder.description.setText(item.description);
		return convertView;
	}

}
