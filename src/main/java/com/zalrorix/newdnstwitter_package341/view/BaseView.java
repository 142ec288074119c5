/*
 * Base for screen views: a root View and an empty leave hook.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.view.View;

public class BaseView {
	public 	View mainView		= null;
	
	/**
	 * 离开视图时的处理，默认不做任何事。
	 */
	public void leaveView()
	{
	}
}
