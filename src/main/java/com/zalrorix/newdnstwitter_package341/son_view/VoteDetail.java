/*
 * Shows a vote page in a WebView using the "vote_url" extra. It appends parameters for platform,
 * font size, page count and the user's mobile number. Links on the same scheme and host get the
 * same parameters, other links load unchanged, and every navigation stays inside the WebView.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.constant.Constants;

public class VoteDetail extends Activity {
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		
		url = getIntent().getStringExtra("vote_url");
		
		initVoteView();
	}
	
	private void initVoteView(){
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		WebView contentWeb = (WebView) findViewById(R.id.content);
		// The suffix starts with "&", so the vote URL is expected to already contain a query
		// string.
		contentWeb.loadUrl(url + "&from=android&fontsize=" + Constants.textSize + "&p=y&pagecount=20&username=" +Constants.mobileNumber);
		contentWeb.setWebViewClient(mWebViewClient);
	}
	
	private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isVoteSite(url)) {
                view.loadUrl(url + "&from=android&fontsize=" + Constants.textSize + "&p=y&pagecount=20&username=" +Constants.mobileNumber);
            } else {
                view.loadUrl(url);
            }
            // Returning true stops the WebView's own load; the explicit loadUrl calls above do the
            // navigation.
            return true;
        }
    };
	
	/**
	 * Host and scheme are compared case-insensitively while port and path are ignored; a null base
	 * URL, a null link or a link without a host gives false.
	 */
	private boolean isVoteSite(String link) {
		if (url == null || link == null) {
			return false;
		}
		Uri base = Uri.parse(url);
		Uri target = Uri.parse(link);
		return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
	}
}
