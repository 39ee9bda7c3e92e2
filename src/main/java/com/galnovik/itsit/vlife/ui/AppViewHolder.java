/*
 * Caches the icon, title and description views of one app row so that a reused row skips
 * findViewById.
 */
package com.galnovik.itsit.vlife.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

	final AppRecommendationAdapter adapter;
	ImageView icon;
	TextView title;
	TextView description;

	AppViewHolder(AppRecommendationAdapter adapter) {
		this.adapter = adapter;
	}

}
