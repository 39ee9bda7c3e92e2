/*
 * Shows a gallery of member pictures and, under it, the introduction text for whichever picture is
 * selected. onCreate loads the text array, then sets up the gallery's adapter and selection
 * listener. initData, a hook from TitleBarActivity, sets the title and shows the back button.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.itsit.vlife.R;

public class AboutUsActivity extends TitleBarActivity implements AdapterView.OnItemSelectedListener {
	private int[] memberImages = new int[] { 
			R.drawable.member0, 
			R.drawable.member1,
			R.drawable.member2, 
			R.drawable.member3,
			R.drawable.member4, 
			R.drawable.member5,
			R.drawable.member6, 
			R.drawable.member7, };
	private String[] introduceTexts;
	private TextView introduceText;
	private Gallery galleryView;

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.lb_title_about_us);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);

		introduceTexts = getResources().getStringArray(R.array.about_us_introduce);
		introduceText = (TextView) findViewById(R.id.tv_person_introduce);

		galleryView = (Gallery) findViewById(R.id.gallery);

		ImageGalleryAdapter adapter = new ImageGalleryAdapter(this, this, memberImages);
		galleryView.setAdapter(adapter);
		galleryView.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The selected position indexes straight into the string array, so about_us_introduce must
		// hold at least as many entries as memberImages (eight), or selecting a later picture
		// throws ArrayIndexOutOfBoundsException.
		introduceText.setText(introduceTexts[position]);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
