/*
 * Shows two comment rankings in one list, switched by two tab buttons: mode "31.1" fills the well
 * list through WellAdapter and mode "32.1" fills the week list through WeekAdapter.
 * loadCommentView receives each parsed CommentList, inflates the layout on first use and rebuilds
 * the list of the mode the data carries. A tab click asks the activity for page "0" of that mode,
 * and the footer's next button fetches a further page with a DownloadTask whose callback appends
 * rows in place. The static selectedIndex decides which list item clicks and paging act on.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.comment.CommentItem;
import com.zalrorix.newdnstwitter_package341.channel.comment.CommentList;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.comment.CommentListParse;
import com.zalrorix.newdnstwitter_package341.parse.comment.NewCommentListParse;
import com.zalrorix.newdnstwitter_package341.son_view.CommentDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class CommentView extends BaseView {
	private DnsTwitter_package341 activity;
	
	LinearLayout mainLayout = null;
	private TextView mBtn_weekComment;// 本周得分排行
	private TextView mBtn_weelComment;// 总分榜
	/**
	 * Static, so the selected mode is shared by every CommentView and outlives this instance;
	 * until changeSelect first sets it, it is "", which the item click and paging code treat like
	 * "31.1".
	 */
	public static String selectedIndex = "";
	private ListView 	mComment_listView;
	private CommentList commentList;
	private SimpleAdapter mComment_week_adapter;
	private ArrayList<HashMap<String, Object>> mComment_week_list;
	private ArrayList<HashMap<String, Object>> mComment_well_list;
	private Vector<CommentItem> mCommentItems;
	/**
	 * Page flags of each list; only "down" or "up/down" makes its adapter add the next-page footer
	 * row.
	 */
	private String weekFlag;
	private String wellFlag;
	/**
	 * Last page number asked for in each list; 0 means not yet known, and the next button then
	 * seeds it from the CommentList page number.
	 */
	private int weekNum;
	private int wellNum;
	
	public CommentView(DnsTwitter_package341 activity){
		this.activity = activity;
	}

	/**
	 * Expects a CommentList at index 0 of param; with a null param nothing changes and this is
	 * returned as is.
	 */
	public BaseView loadCommentView(Vector param){
		if (param != null) {
			commentList = (CommentList) param.get(0);
			weekFlag	= commentList.getPage_Flag();
			wellFlag	= commentList.getPage_Flag();
			// The layout and its listeners are built only once; later calls reuse them and only
			// refill a list.
			if (mainView == null) {
				mCommentItems = commentList.getCommentItems();
				initComment();
			}
			// Modes are matched by the suffix of getMode(). Resetting the page counter makes the
			// next button seed it again from this reply's page number; only the "31.1" branch also
			// updates the tab state here.
			if (commentList.getMode().endsWith("31.1")) {
				wellNum = 0;
				initWellListData();
				changeSelect("31.1");
			}else if(commentList.getMode().endsWith("32.1")){
				weekNum = 0;
				initWeekListData();
			}
		}
		
		return this;
	}
	

	private void initComment() {
		mainView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.comment, null);
		
		mComment_listView	= (ListView) mainView.findViewById(R.id.comment_list);
		mBtn_weelComment 	= (TextView) mainView.findViewById(R.id.btn_weelComment); // 总分榜
		mBtn_weekComment 	= (TextView) mainView.findViewById(R.id.btn_weekComment); // 本周得分排行
		
		// changeSelect both restyles the tabs and reports whether the mode really changed, so a
		// click on the tab already selected sends no request.
		mBtn_weelComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (changeSelect("31.1")) {
					
					int[] netWorkStyles = new int[]{
							NetTask.NETWORK_GET_COMMENT_LIST,
							0,
					};
					
					// The first page is always requested again with "0" and preInfoNum, discarding any
					// pages loaded through the next button.
					activity.netWork(netWorkStyles,activity, 
							new CommentListParse("0", Constants.preInfoNum,"31.1"), true);
				}
			}
		});
		mBtn_weekComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (changeSelect("32.1")) {
					
					int[] netWorkStyles = new int[]{
							NetTask.NETWORK_GET_COMMENT_LIST,
							0,
					};
					
					activity.netWork(netWorkStyles,activity, 
							new CommentListParse("0", Constants.preInfoNum,"32.1"), true);
					
				}
			}
		});
		// The list read from follows selectedIndex, and the row's CommentItem goes to
		// CommentDetail under the key "comment".
		mComment_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					Intent intent = new Intent(activity,
							CommentDetail.class);
					if ("32.1".equals(selectedIndex)) {
						// An empty list shows only the nodata row, so a click on it opens nothing.
						if (!mComment_week_list.isEmpty()) {
							CommentItem commentItem = (CommentItem) mComment_week_list
									.get(position).get("comment");
							intent.putExtra("comment", commentItem);
						}else{
							return;
						}
					} else {
						if (!mComment_well_list.isEmpty()) {
							CommentItem commentItem = (CommentItem) mComment_well_list
								.get(position).get("comment");
							intent.putExtra("comment", commentItem);
						}else{
							return;
						}
					}
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//改变选择的模式状态。
	private boolean changeSelect(String mode){
		// Returns true only when mode differs from selectedIndex and both tab buttons exist;
		// otherwise neither the styles nor selectedIndex change. A mode other than the two known
		// ones still becomes selectedIndex, with the tab styles left as they were.
		boolean changed = false;
		if (!mode.equals(selectedIndex)) {
			if (mBtn_weelComment!=null&&mBtn_weekComment!=null) {
				// The selected tab gets the filled background and white text, the other the plain
				// background and the son_select color.
				if (mode.equals("31.1")) {
					mBtn_weelComment.setBackgroundResource(R.drawable.comment_btned_bg);
					mBtn_weekComment.setBackgroundResource(R.drawable.comment_btn_bg);
					mBtn_weelComment.setTextColor(Color.WHITE);
					mBtn_weekComment.setTextColor(activity.getResources().getColor(R.drawable.son_select));
					
				}else if (mode.equals("32.1")) {
					mBtn_weelComment.setBackgroundResource(R.drawable.comment_btn_bg);
					mBtn_weekComment.setBackgroundResource(R.drawable.comment_btned_bg);
					mBtn_weekComment.setTextColor(Color.WHITE);
					mBtn_weelComment.setTextColor(activity.getResources().getColor(R.drawable.son_select));
				}
				selectedIndex = mode;
				changed = true;
			}
			
		}
		return changed;
	}
	
	//总分榜数据列表。针对与 commentList
	private void initWellListData() {
		// The list is replaced, not appended to, so rows added by earlier next-page clicks are
		// dropped; each map keeps the CommentItem itself under "comment" for the item click.
		mComment_well_list = new ArrayList<HashMap<String, Object>>();
		for (CommentItem commentItem : commentList.getCommentItems()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("comment_content", commentItem.getContent());
			map.put("comment_userName", commentItem.getUserName());
			map.put("news_title", commentItem.getTitle());
			map.put("comment", commentItem);
			mComment_well_list.add(map);
		}
		mWellAdapter = new WellAdapter();
		mComment_listView.setAdapter(mWellAdapter);
		// Makes the root view fill its parent in both directions.
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	private void initWeekListData() {
		// Same rebuild as the well list, but each row keeps only the count and the title for the
		// comment_week_item layout.
		mComment_week_list = new ArrayList<HashMap<String, Object>>();
		for (CommentItem commentItem : commentList.getCommentItems()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("comment_count", commentItem.getCount());
			map.put("news_title", commentItem.getTitle());
			map.put("comment", commentItem);
			mComment_week_list.add(map);
		}
		mWeekAdapter = new WeekAdapter();
		mComment_listView.setAdapter(mWeekAdapter);
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	/**
	 * Shared by the footer rows of both adapters; the tab selected at click time picks the counter
	 * and the mode. Example: with getPage_Num() "1", the first click seeds weekNum to 1 and asks
	 * for page 2, the next click for page 3.
	 */
	private View.OnClickListener buttonNextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each counter still at 0 is seeded from the page number of the last full load,
			// whichever tab is selected; a page number that is not an integer makes parseInt
			// throw.
			if(weekNum == 0){
				weekNum = Integer.parseInt(commentList.getPage_Num());
			}
			if (wellNum == 0) {
				wellNum = Integer.parseInt(commentList.getPage_Num());
			}
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.setDownloadInterface(new DownLoadSerialize() {
				
				@Override
				public void onUpload(int part, Object ex, Serializable ser) {
					// New rows go to the list of the mode the reply is for, the one selected when
					// the request was made, even if the tab was switched in between.
					Vector<CommentItem> commentItems = ((CommentList)ser).getCommentItems();
					for (int i = 0; i < commentItems.size(); i++) {
						CommentItem comment = commentItems.get(i);
								if(((CommentList)ser).getMode().endsWith("32.1")){
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("comment_count", comment.getCount());
									map.put("news_title", comment.getTitle());
									map.put("comment", comment);
									mComment_week_list.add(map);
								}else{
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("comment_content", comment.getContent());
									map.put("comment_userName", comment.getUserName());
									map.put("news_title", comment.getTitle());
									map.put("comment", comment);
									mComment_well_list.add(map);
								}
					}
					// Storing the reply's flag decides the footer: once it is no longer "down" or
					// "up/down", getCount drops the extra row and the next button leaves that
					// list.
					if(((CommentList)ser).getMode().endsWith("32.1")){
						weekFlag = ((CommentList)ser).getPage_Flag();
						mWeekAdapter.notifyDataSetChanged();
					}else{
						wellFlag = ((CommentList)ser).getPage_Flag();
						mWellAdapter.notifyDataSetChanged();
					}
					
				}
				
				@Override
				public void onEnd() {
					
				}
			}, activity);
			
			String mode = "";
			int page = 0;
			if ("32.1".equals(selectedIndex)) {
				mode  = "32.1";
				// Pre-increment: the counter holds the last page asked for, so the request goes
				// for the page after it and each further click moves on by one.
				page = ++weekNum;
			}else{
				mode  = "31.1";
				page = ++wellNum;
			}
			SerializeEntity se = new SerializeEntity();
			// The request carries the page and mode chosen above in a NewCommentListParse; the
			// onUpload callback set above appends whatever CommentList it is handed.
			se.setFormMethod(1);
			se.setParse(new NewCommentListParse(page+"", Constants.preInfoNum, mode));
			downloadTask.execute(new SerializeEntity[]{se});
			
		}
		
	};
	
	private WellAdapter mWellAdapter;
	private WeekAdapter mWeekAdapter;
	
	private class WellAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// An empty list gives 1 for the nodata row, and the flags "down" and "up/down" add one
			// footer row. Example: 10 rows with flag "down" give 11, and position 10 becomes the
			// pager.
			return mComment_well_list.size()<=0?1:("down".equals(wellFlag) ||"up/down".equals(wellFlag))?mComment_well_list.size()+1:mComment_well_list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if(mComment_well_list.size()<=0){
				view = activity.getLayoutInflater().inflate(R.layout.nodata, null);
				return view;
			}
			// The last position is the footer only while the flag allows paging; otherwise it is
			// an ordinary row.
			if(position==getCount()-1 &&("down".equals(wellFlag) ||"up/down".equals(wellFlag))){
				view = activity.getLayoutInflater().inflate(R.layout.page, null);
				Button nextButton = (Button) view.findViewById(R.id.Buttonnext);
				nextButton.setOnClickListener(buttonNextClick);
			}else{
				view = activity.getLayoutInflater().inflate(R.layout.comment_item, null);
				TextView comment_content = (TextView) view.findViewById(R.id.comment_content);
				TextView comment_userName = (TextView) view.findViewById(R.id.comment_userName);
				TextView news_title = (TextView) view.findViewById(R.id.news_title);
				HashMap<String, Object> map = mComment_well_list.get(position);
				// Values come from CommentItem getters stored in the map; toString() needs each to
				// be non-null.
				comment_content.setText(map.get("comment_content").toString());
				comment_userName.setText(map.get("comment_userName").toString());
				news_title.setText(map.get("news_title").toString());
			}
			
			return view;
		}
	}
	
	private class WeekAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Same count rule as WellAdapter, using the week list and weekFlag.
			return mComment_week_list.size()<=0?1:("down".equals(weekFlag) ||"up/down".equals(weekFlag))?mComment_week_list.size()+1:mComment_week_list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if(mComment_week_list.size()<=0){
				view = activity.getLayoutInflater().inflate(R.layout.nodata, null);
				return view;
			}
			if(position==getCount()-1&& ("down".equals(weekFlag) ||"up/down".equals(weekFlag))){
				view = activity.getLayoutInflater().inflate(R.layout.page, null);
				Button nextButton = (Button) view.findViewById(R.id.Buttonnext);
				nextButton.setOnClickListener(buttonNextClick);
			}else{
				mComment_week_adapter= new SimpleAdapter(activity, mComment_week_list, R.layout.comment_week_item, new String[]{
						"comment_count",	"news_title"}, new int[] { 
						R.id.comment_num,	R.id.news_title });
				view = activity.getLayoutInflater().inflate(R.layout.comment_week_item, null);
				TextView count = (TextView) view.findViewById(R.id.comment_num);
				TextView news_title = (TextView) view.findViewById(R.id.news_title);
				HashMap<String, Object> map = mComment_week_list.get(position);
				// Rows show the count and title stored by initWeekListData or by onUpload.
				count.setText(map.get("comment_count").toString());
				news_title.setText(map.get("news_title").toString());
			}
			
			return view;
		}
	}

}
