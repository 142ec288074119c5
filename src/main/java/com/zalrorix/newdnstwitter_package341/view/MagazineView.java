/*
 * Shows a magazine channel screen: a horizontally scrolling strip of channel tabs above a list of
 * magazine items with thumbnails. loadMagazineView takes a Vector whose first element is a
 * Magazine; it inflates the layout and builds the tabs on the first call, and on later calls only
 * restyles the existing tabs against the static selectedIndex. Tapping a tab or an arrow stores
 * that tab's tag in selectedIndex and asks the activity to run a network load for that channel.
 * Thumbnails download asynchronously into bitmaps, keyed by row position, and the adapter reads
 * them from there. The paging row fetches the next page, appends its items and starts image
 * downloads whose uuids continue from the end of the list.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.magazine.MagazineParse;
import com.zalrorix.newdnstwitter_package341.parse.magazine.NewMagazineParse;
import com.zalrorix.newdnstwitter_package341.son_view.MagazineDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 时尚杂志界面 
 *
 */
public class MagazineView extends BaseView {
	
	/* new item 选中状态 */ 
	public static Object selectedIndex = 0; 
	
	/**
	 * Holds the list layout; it is emptied and refilled on each load.
	 */
	private LinearLayout NewsContentView = null;
	/**
	 * Thumbnails keyed by item position, which is the uuid given to each download; a fresh map is
	 * created once a load has started its downloads.
	 */
	protected HashMap<Integer, Bitmap> bitmaps;
	/* 滚动控件 */
	private HorizontalScrollView hsv;
	/**
	 * The tab strip; each child is a TextView whose id is its position and whose tag is its
	 * channel id.
	 */
	private LinearLayout mNewsSection = null;
	private LinearLayout layout_ListView = null;
	private MagazineListAdapter adapterMainNews = null;

	/* 左箭头 */
	private ImageView mChannelLeftButton;
	/* 右箭头 */
	private ImageView mChannelRightButton;
	/* 保存当前开始位 */
	protected int index;
	private DnsTwitter_package341 activity;
	/**
	 * Items of the current magazine. The paging row appends to this same list, and download
	 * callbacks compare against it by identity to tell whether a later load has replaced it.
	 */
	private ArrayList<MagazineItem> mMagazineItems ; 
	/**
	 * The current magazine; its Page_Flag and Page_Num are overwritten after each page that loads.
	 */
	private Magazine mMagazine = null ;
	private Button nextButton ;
	public MagazineView(DnsTwitter_package341 activity) {
		this.activity = activity;
	}
	
	/**
	 * Precondition: element 0 of the vector is a Magazine. A null vector leaves the view
	 * unchanged.
	 */
	public BaseView loadMagazineView(Vector vector) {
		if (vector != null) {
			bitmaps = null;
			mMagazine = (Magazine) vector.get(0) ;
			
			mMagazineItems = mMagazine.getMagazineItems();
			// The layout and tabs are built only once; later loads reuse them and just move the
			// highlight.
			if (mainView == null) {
				/* news layout */
				mainView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.news, null);
				loadMagazineSection();
			} else {
				loadNewsSectionStyle();
			}

			NewsContentView = (LinearLayout) mainView.findViewById(R.id.news_text);
			hsv = (HorizontalScrollView) mainView.findViewById(R.id.hslide);
			hsv.setOnTouchListener(touchNewItem);
			

			// A new list layout is inflated on every load, so the ListView and its click listener
			// are rebuilt each time.
			layout_ListView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.news_listview, null);

		    initMainMagazine();
		    
			bitmaps = new HashMap<Integer, Bitmap>();

		}
		return this;
	}
	/**
	 * 加载频道栏
	 */
	private void loadMagazineSection() {

		NewsSectionVec.clear();
		mNewsSection = (LinearLayout) mainView.findViewById(R.id.news_section);
		mChannelLeftButton = (ImageView)mainView.findViewById(R.id.channel_leftbutton);	
		mChannelLeftButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// Steps the highlight back one tab and reuses clickItem, so this triggers the same
				// load as tapping that tab; e.g. index 2 clicks child 1.
				if(index> 0){
					View view = mNewsSection.getChildAt(--index);
					clickItem.onClick(view);
				}
			}
		});
		/* 加载频道 */
		ArrayList<Type> newsTypes = mMagazine.getNewsTypes();
		for (int i = 0; i < newsTypes.size(); i++) {
			/* Text 控件 */
			TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.buttontext, null);
			textView.setText(newsTypes.get(i).name);
			textView.setTag(newsTypes.get(i).id);
			textView.setId(i);
			/* 添加点击Click事件 */
			textView.setOnClickListener(clickItem);
			/* 判断是否选中 */
			if(mMagazine.getType_id().equals(newsTypes.get(i).id)||
					(mMagazine.getType_id().equals("")&&i==0)){
				// A tab is selected when its id matches the magazine's type id, or when the type
				// id is empty and it is the first tab.
				textView.setTextColor(Color.WHITE);
				index = i;
				textView.setBackgroundResource(R.drawable.buttonbg);
			}else{
				
				// Unselected tabs keep the text color from the buttontext layout.
				textView.setBackgroundColor(Color.TRANSPARENT);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 10 on the left and right of each tab.
			lp.setMargins(10, 0, 10, 0);
			textView.setLayoutParams(lp);
			mNewsSection.addView(textView);
			
			
		}
		
		//控制HorizontalSrollView的左右滚动按钮 
		mChannelRightButton = (ImageView)mainView.findViewById(R.id.channel_rightbutton);
		// The right arrow is shown only when there is at least one channel.
		if(newsTypes!=null&&newsTypes.size()>0){
			mChannelRightButton.setVisibility(View.VISIBLE);
		}else{
			mChannelRightButton.setVisibility(View.GONE);
		}
		mChannelRightButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Stops at the last tab; with 5 tabs, index 4 does nothing.
				if(index<mNewsSection.getChildCount() - 1){
					View view = mNewsSection.getChildAt(++index);
					clickItem.onClick(view);
				}
			}
		});
	}
	/**
	 * 更新Section
	 */
	private void loadNewsSectionStyle() {
		TextView tv;
		/* 加载所有选择信息 */
		for (int i = 0; i < mNewsSection.getChildCount(); i++) {
		
			// The tags are the channel-id Strings that clickItem casts. selectedIndex.equals(0)
			// holds only while it still has its initial Integer 0, so before any tap the first tab
			// is highlighted.
			tv = (TextView)mNewsSection.getChildAt(i);
			/* 判断是否选中 */
			if(tv.getTag().equals(selectedIndex)||
					(i==0&&selectedIndex.equals(0))){
				index = i;
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.buttonbg);
			}else{
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundColor(Color.TRANSPARENT);
				// Clears the buttonbg drawable that an earlier selection may have set.
				tv.setBackgroundDrawable(null);
			}
		}
	}
	/**
	 * 初始化新闻内容ListViewContent
	 */
	private void initMainMagazine() {
		NewsContentView.removeAllViews();
		NewsContentView.addView(layout_ListView);
		// The adapter is created once and kept; it reads the fields directly, so it shows
		// whichever list is current.
		if(adapterMainNews==null)
			adapterMainNews = new MagazineListAdapter();
		ListView listView_News = (ListView)layout_ListView.findViewById(R.id.listview);
		listView_News.setAdapter(adapterMainNews);
		listView_News.setOnItemClickListener(new OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//有数据才可以进入内容页面
				if(mMagazineItems.size()>0){
					Intent intent = new Intent(activity, MagazineDetail.class);
					intent.putExtra("magazine", mMagazineItems.get(position));
					activity.startActivity(intent);
				}
				
			}
		});
		/* 初始化数据 */
		BitmapEntity[] entitys = new BitmapEntity[mMagazineItems.size()];
		for (int i = 0; i < mMagazineItems.size(); i++) {
			entitys[i] = new BitmapEntity();
			entitys[i].setUrl(mMagazineItems.get(i)
					.getImg_url());
			entitys[i].setUuid(i);

		}
		/* 开启Task 进行网络加载数据 */
		loadImageDownloadTask(entitys);
	}

	/**
	 * 通过异步加载数据
	 * 
	 * @param entitys
	 */
	private void loadImageDownloadTask(BitmapEntity[] entitys) {
		final ArrayList<MagazineItem> items = mMagazineItems;
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadImage() {

			// The index is the uuid set on the entity, which is the item's position in
			// mMagazineItems, so getView finds the bitmap by row position. Images of a list
			// that a later load has replaced are dropped.
			public void onUpload(int index, Object tag, Bitmap bitmap) {
				if (items == mMagazineItems)
					bitmaps.put(index, bitmap);
				adapterMainNews.notifyDataSetChanged();

			}

			public void onEnd() {

			}
		}, activity);
		task.execute(entitys);
	}

	/**
	 * 界面新闻适配器
	 *
	 */
	private class MagazineListAdapter extends BaseAdapter {
		public int getCount() {
			// An empty list gives 1 row (nodata). A page flag of "down" or "up/down" adds one
			// paging row; e.g. 10 items with "down" give 11 rows, and row 10 is the paging row.
			return mMagazineItems. size() <= 0 ? 1 : (("down".equals(mMagazine.getPage_Flag()) || "up/down"
					.equals(mMagazine.getPage_Flag())) ? (mMagazineItems.size() + 1)
					: mMagazineItems.size());
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			  View view = null;
			  
			  // convertView is not reused; every row is inflated anew.
			  if(mMagazineItems.size()<=0){
				  view = activity.getLayoutInflater().inflate(
							R.layout.nodata, null);
			  } else if (position == getCount() - 1 && ("down".equals(mMagazine.getPage_Flag()) || "up/down".equals(mMagazine.getPage_Flag()))) {
					// The last row becomes the paging button only when the flag allows another
					// page.
					view = activity.getLayoutInflater().inflate(
							R.layout.page, null);
					// nextButton ends up holding the most recently inflated paging button.
					nextButton = (Button)view.findViewById(R.id.Buttonnext);
					nextButton.setOnClickListener(buttonNextClick);
					
			  }else{
				    view = activity.getLayoutInflater().inflate(
							R.layout.news_item, null);
				  
				  ImageView img = (ImageView) view.findViewById(R.id.newstext_img);
				  TextView title =  (TextView) view.findViewById(R.id.newstext_title);

				  TextView content = (TextView) view.findViewById(R.id.newstext_content);
					
				  MagazineItem item = mMagazineItems.get(position);
					/* 设置Tag值 */
					view.setTag(item.getUrl());
					/* 取出保存的Bitmap */
					Bitmap bitmap = bitmaps.get(position);
					/* 判断图片是否为空 */
					if (bitmap != null) {
						// The newsicon placeholder shows until that row's download arrives and
						// notifyDataSetChanged redraws it.
						img.setImageBitmap(bitmap);
					} else {
						img.setImageResource(R.drawable.newsicon);
					}
					title.setText(item.getTitle().trim());
					content.setText(item.getContent().trim());
			  }
			
			return view;
		}
	}
	
	/* 监听频道滚动条触摸事件 */
	private  OnTouchListener touchNewItem = new OnTouchListener() {

		// The scroll X seen at the previous touch, kept across events.
		private int mNewItemPreScrollX;

		public boolean onTouch(View v, MotionEvent event) {
			/* 获取当前横向滚动条横坐标值 */
			int scrollX = hsv.getScrollX();
			//判断左箭头是否显示
			if(hsv.getScrollX()==0){
				// At scroll 0 nothing lies to the left, so the left arrow is hidden.
				mChannelLeftButton.setVisibility(View.INVISIBLE);
			}else{
				mChannelLeftButton.setVisibility(View.VISIBLE);
			}
			//判断右箭头是否显示
			if (mNewItemPreScrollX == scrollX && scrollX != 0) {
				// An unchanged, non-zero scroll since the last touch is taken to mean the strip is
				// at its right end; e.g. 340 then 340 hides the arrow.
				mChannelRightButton.setVisibility(View.INVISIBLE);
			} else {
				mChannelRightButton.setVisibility(View.VISIBLE);
			}
			//保存前一次的坐标值
			mNewItemPreScrollX = scrollX;
			// Returning false leaves the touch to the scroll view, so it still scrolls.
			return false;
		}
	};
	private Vector<TextView> NewsSectionVec = new Vector<TextView>();

	
	 /* 监听频道点击事件 */
	 private OnClickListener clickItem = new OnClickListener() {

		
		// Used by the tabs and by both arrows; a view without a tag is ignored.
		public void onClick(View v) {
			//判断有点击的信息Id存在
			if (v != null&&v.getTag()!=null) {
				//保存点击的标签
				selectedIndex = v.getTag();
				/*进行网络数据加载*/
				int[] netWorkStyles = { NetTask.NETWORK_GET_MAGAZINES ,Integer.parseInt(v.getTag().toString())};
				// The request pairs NETWORK_GET_MAGAZINES with the numeric channel id.
				// Integer.parseInt throws NumberFormatException if the tag is not numeric.
				activity.netWork(netWorkStyles, activity, new MagazineParse("",
						Constants.preInfoNum,(String) v.getTag()), true);
			}
		}
	};
	/**
	 * 监听下一页按钮事件
	 */
	private OnClickListener buttonNextClick = new OnClickListener() {

		
		// Asks for the page after the current one; e.g. Page_Num "1" requests "2".
		public void onClick(View v){
			//转化成int型
			int num = Integer.parseInt(mMagazine.getPage_Num());
			//页码自动+1
			num++;
			// Captured so a reply for a list that has since been replaced can be recognized.
			final ArrayList<MagazineItem> items = mMagazineItems;
			DownloadTask task = new DownloadTask();
			task.setDownloadInterface(new DownLoadSerialize() {
				
				public void onUpload(int index, Object tag, Serializable seri) {
					// a page of a list that a later load has replaced is dropped
					if (items != mMagazineItems)
						return;
					//进行数据更新
					ArrayList<MagazineItem> list = ((Magazine)seri).getMagazineItems();
					BitmapEntity[] entitys = new BitmapEntity[list.size()];
					// The new uuids continue from the current size; with 10 items and 5 new, they
					// are 10 to 14, which matches the rows getView reads.
					int j = mMagazineItems.size();
					//进行Item 更新
					for(int i = 0; i<list.size();i++){
						MagazineItem item  = list.get(i);
						mMagazineItems.add(item);
						entitys[i] = new BitmapEntity();
						entitys[i].setUrl(item
								.getImg_url());
						entitys[i].setUuid(j);
						j++;
					}
					// Rows appear at once with placeholders, and images follow from the download
					// task.
					adapterMainNews.notifyDataSetChanged();
					loadImageDownloadTask(entitys);
					//保存控制条信息
					mMagazine.setPage_Flag(((Magazine)seri).getPage_Flag());
					mMagazine.setPage_Num(((Magazine)seri).getPage_Num());
				}
				
				
				public void onEnd() {
					
				}
			}, MagazineView.this.activity);
			SerializeEntity entity = new SerializeEntity();
			entity.setFormMethod(1);
			//开启Serialize Task
			entity.setParse(new NewMagazineParse(String.valueOf(num),Constants.preInfoNum,mMagazine.getType_id()));
			task.execute(entity);
		}
		
	};
	
}
