/*
 * Builds the vote list screen from a VoteList and loads more pages into it on demand. loadVoteView
 * takes the list from element 0 of the vector and shows a "nodata" layout when it has no items,
 * otherwise a ListView driven by VoteAdapter. Tapping a row opens VoteDetail with that item's URL.
 * The "next page" row's button runs a DownloadTask with NewVoteListParse, appends the returned
 * items to the same Vector and replaces the page flag. backResultInterface receives network
 * results and opens VoteDetail only for vote-info results.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteInfo;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteItem;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteList;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.vote.NewVoteListParse;
import com.zalrorix.newdnstwitter_package341.son_view.VoteDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class VoteView extends BaseView implements NetWorkResultInterface {
	/**
	 * Page number last requested; 0 means no extra page has been fetched yet, so the next-page
	 * click first reads the page number from mVoteList.
	 */
	protected int 				num;
	private VoteList 			mVoteList;
	private Vector<VoteItem>	mVoteItems;
	private ListView 			mVote_listView;
	private DnsTwitter_package341 activity;
	public VoteView(DnsTwitter_package341 activity) {
		this.activity = activity;
		
	}
	/**
	 * Only element 0 is read, as a VoteList; a null vector leaves mainView untouched. Paging
	 * restarts because num is reset before the view is built.
	 */
	public BaseView loadVoteView(Vector vector){
		if (vector != null) {
			mVoteList = (VoteList)vector.get(0);
			num = 0;
			initVote();
		}
		return this;
	}

	/**
	 * The adapter and click listener read mVoteItems and mVoteList directly, so items appended
	 * later appear once notifyDataSetChanged runs.
	 */
	private void initVote() {
		mVoteItems = mVoteList.getVoteItems();
		if (mVoteItems.size()==0) {
			mainView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
		}else {
			
			mainView = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.vote_list, null);

			mVote_listView = (ListView)mainView.findViewById(R.id.vote_list);
			mVoteAdapter = new VoteAdapter();
			mVote_listView.setAdapter(mVoteAdapter);
			
			mVote_listView.setOnItemClickListener(clickVoteItem);
		}
		
	}
	LinearLayout mainLayout = null;
	private ArrayList<HashMap<String, Object>> mVoteList_list;
	private VoteAdapter mVoteAdapter;
	private    OnItemClickListener clickVoteItem = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes mVoteItems directly, so the row order must match the adapter's
			// item rows.
			if (mVoteItems.size()>0) {
				Intent it = new Intent(activity,
						VoteDetail.class);
				it.putExtra("vote_url", mVoteItems
						.get(position).getUrl());
				activity.startActivity(it);
			}
			
		}
	};
	
	private class VoteAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// An empty list still reports one row so getView can draw the nodata layout. For
			// example, 10 items with flag "down" give 11 rows, and the last one is the button.
			if (mVoteItems.size()<=0) {
				return 1;
			}
			// one extra row for the "next page" button when more pages exist
			return ("down".equals(mVoteList.getPage_Flag())||"up/down".equals(mVoteList.getPage_Flag()))?mVoteItems.size()+1:mVoteItems.size();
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
			// With 10 items and a "down" or "up/down" flag, getCount is 11, so position 10 becomes
			// the page-button row and positions 0 to 9 are vote rows.
			if (mVoteItems.size()<=0) {
				convertView = activity.getLayoutInflater().inflate(R.layout.nodata, null);
			}else if (position == getCount()-1&&("down".equals(mVoteList.getPage_Flag())||"up/down".equals(mVoteList.getPage_Flag()))) {
				convertView = activity.getLayoutInflater().inflate(R.layout.page, null);
				Button nextB =  (Button)convertView.findViewById(R.id.Buttonnext);
				
				nextB.setOnClickListener(buttonNextClick);
			} else {
				// A fresh layout is inflated on every call and convertView is never reused; the
				// tag keeps the item's URL.
				convertView = activity.getLayoutInflater().inflate(R.layout.vote_item, null);
				TextView num = (TextView)convertView.findViewById(R.id.vote_num);
				TextView title = (TextView)convertView.findViewById(R.id.news_title);
				VoteItem voteItem = mVoteItems.get(position);
				convertView.setTag(voteItem.getUrl());
				// Count and name are trimmed, so neither may be null.
				num.setText(voteItem.getCount().trim());
				title.setText(voteItem.getName().trim());
			}
			return convertView;
		}
		
	}
	
	private View.OnClickListener buttonNextClick = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Example: a page number of "1" makes the first click request page 2; each later click
			// adds one more, giving 3, 4 and so on.
			if (num==0) {
				 	num=Integer.parseInt(mVoteList.getPage_Num());
		            num++;
			}else{
				 num++;
			}
			
	        DownloadTask dTask = new DownloadTask();
	        dTask.setDownloadInterface(new DownLoadSerialize() {
				
				// New items are appended in arrival order, then the page flag is replaced. Once
				// the flag is no longer "down" or "up/down", getCount drops the button row.
				public void onUpload(int index, Object obj, Serializable item) {
					Vector<VoteItem> voteItems = ((VoteList)item).getVoteItems();
					for(int i=0;i<voteItems.size();i++){
						mVoteItems.add(voteItems.get(i));
					}
					mVoteAdapter.notifyDataSetChanged();
					mVoteList.setPage_Flag(((VoteList)item).getPage_Flag());
				}
				
				public void onEnd() {
				}
			}, activity);
	        SerializeEntity entity=new SerializeEntity();
	        entity.setFormMethod(1);
	       
	        entity.setParse(new NewVoteListParse(String.valueOf(num),Constants.preInfoNum));
	        dTask.execute(entity);
		}
	};
	
	/**  ***************************************  外部调用接口  *****************************************  */
	public void backResultInterface(final Vector vVerify,
			final int[] NetWorkStyles) {
		// The first array element carries the result type, so the array must not be empty. The
		// dialog is closed before any check, so it also closes on empty or null results.
		final int netWorkStyle = NetWorkStyles[0];
		activity.closeProgressDialog();
		if (vVerify == null || vVerify.size() == 0) {
			return;
		}

		// 为了防止有一些乱七八糟的信息进入这个界面，所以用标识来过滤
		Object entity = vVerify.get(0);
		if (entity == null) {
			return;
		}
		// Results of any other type are ignored here.
		if (NetTask.NETWORK_GET_VOTE_INFO.equals(netWorkStyle)) {
			Intent it = new Intent(activity, VoteDetail.class);
			it.putExtra("vote", (VoteInfo)vVerify.get(0));
			activity.startActivity(it);
		} 
	}
}
