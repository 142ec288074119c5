/*
 * Shows the about page: onCreate sets the son_view frame, and initMainView replaces the contents
 * of its mainView container with the about layout, then makes the back text close the activity.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;

public class About extends Activity {
	
	protected boolean isFullScreen=false;
		
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.son_view);
		initMainView();

	}	
	DbProvider<MagazineItem> db;
	MagazineItem mmagazine;
	
	
	
	/**
	 * @说明 初始化关于页面的View
	 */
	private void initMainView(){
		LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
		// Inflated with a null parent, so the fill-parent LayoutParams are set by hand before the
		// view is added.
		View mContentView = getLayoutInflater().inflate(R.layout.about, null);
		mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Clears whatever son_view placed in mainView, so only the about content stays.
		mainView.removeAllViews();
		mainView.addView(mContentView);		
		
		
		// findViewById on the activity searches the whole hierarchy, including the about content
		// just added.
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				About.this.finish();
				
			}
		});
	}	

}
