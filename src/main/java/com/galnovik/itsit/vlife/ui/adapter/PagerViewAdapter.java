/*
 * PagerAdapter over a list of prebuilt page views. Each page is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.galnovik.itsit.vlife.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class PagerViewAdapter extends PagerAdapter {

  public PagerViewAdapter(ArrayList pages) {
    this.pages = pages;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    View v = (View) pages.get(position);
    container.removeView(v);
  }

  @Override
  public final int getCount() {
    return pages.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    container.addView((View) pages.get(position));
    return pages.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // An identity check is enough because instantiateItem returns the same view it added.
    return view == object;
  }

  private ArrayList pages;
}
