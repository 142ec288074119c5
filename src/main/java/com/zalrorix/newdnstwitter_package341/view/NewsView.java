/*
 * Builds the news screen: a horizontal strip of section tabs, a ListView of news items with an
 * optional headline row and a trailing "next page" row, and thumbnails that download in the
 * background. loadNewsView takes a Vector whose first element is a NewsPage. On the first call it
 * inflates the layout and builds the tabs; on later calls it only restyles the existing tabs from
 * the static selectedIndex. In both cases it then puts the headline at the top of the item list
 * and rebuilds the list. Tapping a tab or an arrow asks the activity to fetch another section,
 * while the next row fetches and appends the following page. Images are kept in bitmaps keyed by
 * list position, and each download callback compares the list it started with against the current
 * newsListItems so that results for a replaced list are dropped.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewNewsParse;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewsParse;
import com.zalrorix.newdnstwitter_package341.son_view.NewsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class NewsView extends BaseView {
	/**
	 * 内容
	 * */
	private LinearLayout NewsContentView = null;
	/**
	 * 新闻section
	 * */
	private LinearLayout mNewsSection = null;
	/**
	 * listview
	 * */
	private LinearLayout layout_ListView = null;
	/**
	 * mainlist适配器
	 * */
	private MainNewsListAdapter adapterMainNews = null;
	/**
	 * 新闻列表
	 * */
	private ArrayList<NewsListItem> newsListItems;
	/**
	 * 新闻数据
	 * */
	private NewsPage mNewsPage = null;
	/**
	 * 图片集合
	 * */
	private HashMap<Integer, Bitmap> bitmaps = null;
	/**
	 * 滑动部件
	 * */
	private HorizontalScrollView hsv = null;
	/**
	 * 滑动控制参数
	 * */
	private int mNewItemPreScrollX = 0;
	/**
	 * 被选中标记
	 * */
	public static Object selectedIndex = 0;
	/**
	 * 滑动控制
	 * */

	private View.OnTouchListener touchNewItem = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			// Hides the left arrow at offset 0. It hides the right arrow when the offset is
			// unchanged since the previous touch and is not 0, which is taken as the right end.
			// For example, a previous offset of 120 and a current one of 120 hide it. Returning
			// false lets the scroll view still handle the touch.
			int i = hsv.getScrollX();

			if (hsv.getScrollX() == 0)
				mChannelLeftButton.setVisibility(View.INVISIBLE);
			else
				mChannelLeftButton.setVisibility(View.VISIBLE);

			// 控制右按钮显示和隐藏
			if ((mNewItemPreScrollX == i) && (i != 0))
				mChannelRightButton.setVisibility(View.INVISIBLE);
			else
				mChannelRightButton.setVisibility(View.VISIBLE);

			// Saved so that the next touch can tell whether the strip moved.
			mNewItemPreScrollX = i;

			return false;
		}
	};
	/**
	 * 新闻section VEC
	 * */
	private Vector<TextView> NewsSectionVec = new Vector<TextView>();
	/**
	 * section 适配器
	 * */
	private NewsSectionAdapter adapter = null;
	/**
	 * section 被选中的位置
	 * */
	private int index;
	/**
	 * section 点击事件
	 * */
	private View.OnClickListener clickItem = new View.OnClickListener() {

		public void onClick(View v) {
			// Views without a tag are ignored. The tag is stored in the static selectedIndex
			// before the request, so that the next loadNewsView highlights this tab through
			// loadNewsSectionStyle.
			if (v != null && v.getTag() != null)
				selectedIndex = v.getTag();
			else
				return;

			// The tag must be a decimal integer in String form, because it is parsed here and also
			// cast to String for the parser below.
			int[] netWorkStyles = { NetTask.NETWORK_GET_NEWS,
					Integer.parseInt(v.getTag().toString()) };
			// Asks the activity to fetch the tapped section, starting with an empty page argument
			// and Constants.preInfoNum items.
			activity.netWork(netWorkStyles, activity, new NewsParse("", Constants.preInfoNum, (String)v.getTag()), true);
			
		}
	};
	/**
	 * 主体Activity
	 * */
	private DnsTwitter_package341 activity;
	/**
	 * section左
	 * */
	private ImageView mChannelLeftButton = null;
	/**
	 * section右
	 * */
	private ImageView mChannelRightButton = null;

	/**
	 * 构造函数
	 * */
	public NewsView(DnsTwitter_package341 activity) {
		this.activity = activity;
	}

	/**
	 * A null vector changes nothing and returns this view. Resetting num makes the next "next
	 * page" click seed again from this page's own page number.
	 */
	public BaseView loadNewsView(Vector vector) {
		if (vector != null) {
			bitmaps = null;
			mNewsPage = (NewsPage) vector.get(0);
			num = 0;

			newsListItems = mNewsPage.getNewsListItems();
			// mainView survives across loads, so the tabs are built only once. Later loads only
			// recolour them to match selectedIndex.
			if (mainView == null) {
				mainView = (LinearLayout) activity.getLayoutInflater().inflate(
						R.layout.news, null);

				loadNewsSection();
			} else {

				loadNewsSectionStyle();

			}

			/**
			 * 滑动控件
			 * */
			hsv = (HorizontalScrollView) mainView.findViewById(R.id.hslide);
			hsv.setOnTouchListener(touchNewItem);
			/**
			 * 新闻内容试图列表
			 * */
			NewsContentView = (LinearLayout) mainView
					.findViewById(R.id.news_text);
			// A fresh list layout is inflated on every load, and initMainNews swaps it into
			// NewsContentView in place of the previous one.
			layout_ListView = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.news_listview, null);
			loadHeadLine2NewsItem();
			initMainNews();
		}
		return this;
	}

	/**
	 * 加载新闻section样式
	 * */
	private void loadNewsSectionStyle() {
		// Highlights the tab whose tag equals selectedIndex. While selectedIndex is still its
		// initial Integer 0, which no String tag equals, the first tab is highlighted instead.
		// index follows the highlighted tab, so the arrows step from there.
		for (int i = 0; i < mNewsSection.getChildCount(); i++) {
			TextView tv = (TextView) mNewsSection.getChildAt(i);
			if (tv.getTag().equals(selectedIndex)
					|| (i == 0 && selectedIndex.equals(0))) {
				index = i;
				tv.setTextColor(android.graphics.Color.WHITE);
				tv.setBackgroundResource(R.drawable.buttonbg);
			} else {
				tv.setTextColor(android.graphics.Color.BLACK);
				tv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				tv.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * 头条新闻加入到新闻列表
	 * */
	private void loadHeadLine2NewsItem() {
		// A non-empty headline title becomes item 0 of the list. This is why the adapter treats
		// position 0 as the headline row under the same test.
		if (mNewsPage.getHeadline_title() != null
				&& !"".equals(mNewsPage.getHeadline_title())) {
			NewsListItem item = new NewsListItem();
			item.setTitle(mNewsPage.getHeadline_title());
			item.setImg_url(mNewsPage.getHeadline_img_url());
			item.setUrl(mNewsPage.getHeadline_url());
			item.setComment_url(mNewsPage.getHeadline_comment_url());
			item.id = mNewsPage.getHeadline_id();
			newsListItems.add(0, item);
		}
		// A new map is created on every load, so thumbnails belonging to the previous list are
		// never shown.
		bitmaps = new HashMap<Integer, Bitmap>();
	}

	/**
	 * 下一页按钮
	 * */
	private Button nextButton;

	private void loadNewsSection() {
		NewsSectionVec.clear();

		/**
		 * 加载左右按钮
		 * */
		mChannelLeftButton = (ImageView) mainView
				.findViewById(R.id.channel_leftbutton);
		mChannelLeftButton.setClickable(true);
		// 向左按钮事件
		mChannelLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps one tab left and reuses clickItem to load it. Nothing happens at the first
				// tab. mNewsSection is assigned below, but the listener only reads it at click
				// time.
				if (index > 0) {
					View view = mNewsSection.getChildAt(--index);
					clickItem.onClick(view);
				}
			}
		});
		mNewsSection = (LinearLayout) mainView.findViewById(R.id.news_section);
		/**
		 * 新闻section
		 * */
		ArrayList<Type> newsTypes = mNewsPage.getNewsTypes();
		for (int i = 0; i < newsTypes.size(); i++) {

			TextView textView = (TextView) activity.getLayoutInflater()
					.inflate(R.layout.buttontext, null);
			textView.setText(newsTypes.get(i).name);
			textView.setTag(newsTypes.get(i).id);
			textView.setId(i);
			textView.setOnClickListener(clickItem);
			// A tab is selected when its id equals the page's type_id, or when type_id is empty
			// and the tab is the first one. That tab also sets index.
			if (mNewsPage.getType_id().equals(newsTypes.get(i).id)
					|| (mNewsPage.getType_id().equals("") && i == 0)) {
				textView.setTextColor(android.graphics.Color.WHITE);
				index = i;
				textView.setBackgroundResource(R.drawable.buttonbg);
			} else {
				textView.setBackgroundResource(0);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The side margins are in pixels, since LayoutParams margins are pixel values.
			lp.setMargins(5, 0, 5, 0);
			textView.setLayoutParams(lp);
			mNewsSection.addView(textView);
		}
		/**
		 * 加载左右按钮
		 * */
		mChannelRightButton = (ImageView) mainView
				.findViewById(R.id.channel_rightbutton);
		// With no section types there is nothing to step to, so the right arrow is removed from
		// the layout.
		if (newsTypes == null || newsTypes.size() <= 0)
			mChannelRightButton.setVisibility(View.GONE);
		else
			mChannelRightButton.setVisibility(View.VISIBLE);
		// 向右按钮事件
		mChannelRightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Stops at the last tab. Otherwise it advances index and loads that tab the same
				// way a direct tap would.
				if (index < mNewsSection.getChildCount() - 1) {
					View view = mNewsSection.getChildAt(++index);
					clickItem.onClick(view);
				}
			}
		});

		if (adapter == null)
			adapter = new NewsSectionAdapter();

	}

	/**
	 * 新闻section适配器
	 * */
	private class NewsSectionAdapter extends BaseAdapter {

		/**
		 * Serves the TextViews stored in NewsSectionVec directly, one per position, and never
		 * recycles convertView.
		 */
		@Override
		public int getCount() {
			return NewsSectionVec.size();
		}

		@Override
		public Object getItem(int position) {
			return NewsSectionVec.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return NewsSectionVec.get(position);
		}

	}

	/**
	 * 加载新闻列表
	 * */
	private void initMainNews() {
		// Drops the previous list layout before adding the one inflated for this load.
		NewsContentView.removeAllViews();
		NewsContentView.addView(layout_ListView);
		if (adapterMainNews == null)
			adapterMainNews = new MainNewsListAdapter();
		ListView listView_News = (ListView) layout_ListView
				.findViewById(R.id.listview);
		listView_News.setAdapter(adapterMainNews);

		// 图片url
		ArrayList<NewsListItem> items = this.newsListItems;
		// Creates one image request per item, with uuid set to the item's list position. The
		// headline counts as position 0, so rows and bitmaps keys line up.
		BitmapEntity[] entitys = new BitmapEntity[items.size()];
		for (int i = 0; i < items.size(); i++) {
			entitys[i] = new BitmapEntity();
			entitys[i].setUrl(items.get(i).getImg_url());
			entitys[i].setUuid(i);
		}
		// An empty list starts no image download.
		if (entitys.length > 0)
			loadImageDownloadTask(entitys);

		listView_News
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// When the list is empty, the only row is the nodata placeholder, so a tap
						// opens nothing. Otherwise the tapped item is passed to NewsDetail.
						if (newsListItems.size() > 0) {
							Intent intent = new Intent(activity,
									NewsDetail.class);
							intent.putExtra("news", newsListItems.get(position));
							activity.startActivity(intent);
						}
					}
				});
	}

	/**
	 * 新闻列表适配器
	 * */
	private class MainNewsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An empty list yields one row for the nodata placeholder. Otherwise the count is the
			// item count plus one row for the next-page button when the page flag is "down" or
			// "up/down". For example, 10 items with "down" give 11 rows, and row 10 is the button.
			int count = 0;
			if (newsListItems.size() <= 0)
				count = 1;
			else {
				if ("down".equals(mNewsPage.getPage_Flag())
						|| "up/down".equals(mNewsPage.getPage_Flag()))
					count++;

				count += (newsListItems.size());
			}
			return count;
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
			View row;
			// Row kinds are tried in this order: placeholder, headline at position 0, next-page
			// button at the last row when more pages exist, and otherwise a news item. Every call
			// inflates a new row.
			if (newsListItems.size() <= 0) {
				row = activity.getLayoutInflater().inflate(
						R.layout.nodata, null);
			} else if (position == 0 && mNewsPage.getHeadline_title() != null
					&& !"".equals(mNewsPage.getHeadline_title())) {
				NewsListItem newsListItem = newsListItems.get(position);

				row = activity.getLayoutInflater().inflate(
						R.layout.heard_line, null);

				TextView main_title = (TextView) row
						.findViewById(R.id.main_title);
				main_title.setText(newsListItem.getTitle());

				ImageView head_image = (ImageView) row
						.findViewById(R.id.main_image);

				Bitmap bitmap = null;
				// Bitmaps arrive out of order and some never come, so a missing key leaves the
				// row its default image.
				if (bitmaps.containsKey(position)) {
					bitmap = bitmaps.get(position);
				}
				if (bitmap != null)
					head_image.setImageBitmap(bitmap);

			} else if (position == getCount() - 1
					&& ("down".equals(mNewsPage.getPage_Flag()) || "up/down"
							.equals(mNewsPage.getPage_Flag()))) {// 底部加载下载

				row = activity.getLayoutInflater().inflate(
						R.layout.page, null);
				// The field is reassigned each time the button row is built, and every instance
				// shares buttonNextClick.
				nextButton = (Button) row
						.findViewById(R.id.Buttonnext);
				nextButton.setOnClickListener(buttonNextClick);
			} else {
				row = activity.getLayoutInflater().inflate(
						R.layout.news_item, null);
				ImageView img = (ImageView) row
						.findViewById(R.id.newstext_img);
				TextView title = (TextView) row
						.findViewById(R.id.newstext_title);
				TextView content = (TextView) row
						.findViewById(R.id.newstext_content);

				NewsListItem newsListItem = newsListItems.get(position);

				// The row carries the item's URL as its tag.
				row.setTag(newsListItem.getUrl());

				Bitmap bitmap = null;
				// When no bitmap has arrived for this position, the default icon is set
				// explicitly.
				if (bitmaps != null && bitmaps.containsKey(position)) {
					bitmap = bitmaps.get(position);
				}
				if (bitmap != null)
					img.setImageBitmap(bitmap);
				else
					img.setImageResource(R.drawable.newsicon);
				title.setText(newsListItem.getTitle());
				content.setText(newsListItem.getContent());
			}
			return row;
		}

	}

	/**
	 * 请求图片
	 * */
	private void loadImageDownloadTask(BitmapEntity[] entitys) {
		// Captures the list this request belongs to. If loadNewsView replaces newsListItems before
		// the images arrive, they are discarded.
		final ArrayList<NewsListItem> items = newsListItems;
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadImage() {

			@Override
			public void onUpload(int index, Object tag, Bitmap bitmap) {

				// Keyed by list position; every arrival redraws the whole list. Images of a
				// list that a later load has replaced are dropped.
				if (items == newsListItems)
					bitmaps.put(index, bitmap);

				// The list is redrawn even when the bitmap was dropped.
				adapterMainNews.notifyDataSetChanged();

			}

			@Override
			public void onEnd() {

			}

		}, activity);
		task.execute(entitys);
	}

	/**
	 * 下载更多
	 * */
	private int num;

	private View.OnClickListener buttonNextClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// On the first click after a load, num is seeded from the server's page number. For
			// example, page "1" requests "2" first, and later clicks request "3", "4" and so on.
			if (num == 0) {
				num = Integer.parseInt(mNewsPage.getPage_Num());
			}
			num++;
			// Captured so that a page that arrives after a new load has replaced the list is
			// ignored.
			final ArrayList<NewsListItem> shown = newsListItems;
			DownloadTask task = new DownloadTask();
			task.setDownloadInterface(new DownLoadSerialize() {

				@Override
				public void onUpload(int index, Object object,
						Serializable serializable) {
					// a page of a list that a later load has replaced is dropped
					if (shown != newsListItems)
						return;
					ArrayList<NewsListItem> items = ((NewsPage) serializable)
							.getNewsListItems();

					BitmapEntity[] entitys = new BitmapEntity[items.size()];
					// The current size is taken before appending, so the new uuids continue the
					// positions. With 11 rows of items and 5 new ones, the uuids are 11 to 15.
					int size = newsListItems.size();
					for (int i = 0; i < items.size(); i++) {
						NewsListItem item = items.get(i);

						newsListItems.add(item);
						entitys[i] = new BitmapEntity();
						entitys[i].setUrl(item.getImg_url());
						entitys[i].setUuid(size + i);
					}

					adapterMainNews.notifyDataSetChanged();
					loadImageDownloadTask(entitys);

					// The new page's flag decides whether getCount keeps the next-page row on
					// later counts.
					mNewsPage.setPage_Flag(((NewsPage) serializable)
							.getPage_Flag());
				}

				@Override
				public void onEnd() {

				}
			}, activity);
			SerializeEntity entity = new SerializeEntity();
			entity.setFormMethod(1);
			// Requests page num of the current section, identified by type_id, with
			// Constants.preInfoNum items per page.
			entity.setParse(new NewNewsParse(String.valueOf(num), Constants.preInfoNum,
					mNewsPage.getType_id()));
			task.execute(entity);
		}

	};
}
