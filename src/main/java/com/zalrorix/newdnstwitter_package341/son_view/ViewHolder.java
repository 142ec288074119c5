/*
 * Groups the title and date text views and the image view of one item.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView photoTitle; // 标题
	public TextView photoDate; // 时间
	public ImageView photo; // 图片
}
