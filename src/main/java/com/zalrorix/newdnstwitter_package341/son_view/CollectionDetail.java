/*
 * Favourites screen that shows saved news, photo sets, comments or magazines, one tab at a time,
 * in the contentView area of the collection layout, reading them through three DbProvider
 * instances. onCreate builds the frame, tab buttons and providers, then shows news. Each tab click
 * reloads its data from the database, swaps its view in through changeView and recolours the tabs
 * through changeBtn. News and comments share the ListView list, adapter and news_list. Photo sets
 * use a grid whose thumbnails arrive through a DownloadTask, and magazines get a new ListView on
 * each load. The providers are closed in onPause and reopened in onResume.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Favourites screen with four tabs: news, photo sets, comments and magazines. Indices 0-3 in
 * buttons match the news, pictorial, comment and magazine fields.
 */
public class CollectionDetail extends Activity {

	/**
	 * Created by initDB and closed by closeDB. Every load method reads through them, so a tab must
	 * be loaded while they are open.
	 */
	private DbProvider<NewsListItem> newsDB;
	private DbProvider<MagazineItem> magezineDB;
	private DbProvider<PhotoListItem> photoDB;
	
	List<MagazineItem> magezines;
	
	private LinearLayout mContentView;
	private ListView list;
	private SimpleAdapter picAdapter;
	private ArrayAdapter<NewsListItem> adapter;
	/**
	 * Shared by the news and comment tabs. Each load replaces it, and the click handlers read
	 * whichever list was loaded last.
	 */
	private List<NewsListItem> news_list;					// 列表(新闻、评论)    
	private ArrayList<HashMap<String, Object>> mPictorials;		// 图集
	private ArrayList<PhotoListItem> pictorialList;
	
	private View view;
	
	private int news = 0;
	private int pictorial = 1;
	private int comment = 2;
	private int magazine = 3;
	
	ArrayList<TextView> buttons = new ArrayList<TextView>(4);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		initMainView();
		initBtns();
		initDB();
		// Order matters: initMainView finds list and mContentView, and initDB opens newsDB, which
		// loadNewsData needs.
		loadNewsData();
		changeBtn(news);
	}
	// 数据库连接的初始化
	private void initDB() {
		newsDB = new DbProvider<NewsListItem>(this, NewsListItem.class);
		magezineDB = new DbProvider<MagazineItem>(this, MagazineItem.class);
		photoDB= new DbProvider<PhotoListItem>(this,PhotoListItem.class);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeDB();
	}
	// 数据库连接的关闭
	private void closeDB() {
		if(newsDB != null) {
		    newsDB.close();
		}
		if(magezineDB != null) {
			magezineDB.close();
		}
		if(photoDB != null) {
			photoDB.close();
		}
	}
	// 4个按钮，新闻，图集，评论，杂志
	private void initBtns() {
		TextView btnNews = (TextView) findViewById(R.id.btn_news);
		TextView btnPictorial = (TextView) findViewById(R.id.btn_pictorial);
		TextView btnComment = (TextView) findViewById(R.id.btn_comment);
		TextView btnMagazine = (TextView) findViewById(R.id.btn_magazine);
		
		// The order of add() sets the index of each tab and must match the news, pictorial,
		// comment and magazine values.
		buttons.add(btnNews);
		buttons.add(btnPictorial);
		buttons.add(btnComment);
		buttons.add(btnMagazine);
		
		buttons.get(news).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNewsData();
				changeBtn(news);
			}
		});
		
		buttons.get(comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCommentData();
				changeBtn(comment);
			}
		});
		
		buttons.get(pictorial).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPictorialData();
				changeBtn(pictorial);
			}
		});
		
		buttons.get(magazine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMagazineData();
				changeBtn(magazine);
			}
		});
	}
	
	private void loadImageDownloadTask(String[] dnsUrls){
		 // A shallow copy holding the same HashMap objects as mPictorials, so a bitmap put into
		 // one of them changes the map that the adapter shows.
		 final ArrayList<HashMap<String, Object>> pictorials = new ArrayList<HashMap<String, Object>>(mPictorials);
		 DownloadTask   task=new DownloadTask();		
		  task.setDownloadInterface(new DownLoadImage(){
			@Override
			public void onUpload(int index, Object myresult, Bitmap bitmap) {
				
				// index is the position in dnsUrls, which was built in the same order as
				// mPictorials; pictorials keeps that order when a set is deleted or the tab
				// loaded again, so each image goes to its own grid cell.
				pictorials.get(index).put("imageContent", bitmap);
				// picAdapter is read when the callback runs, not when the task is built, so it
				// refers to the adapter assigned further down in loadPictorialData.
				picAdapter.notifyDataSetChanged();
			}
			@Override
			public void onEnd() {
				
				}
			
		   }, this);
		task.execute(dnsUrls);
	}
	
	// 加载收藏的图集
	protected void loadPictorialData() {
		LinearLayout layout_AtlasView = (LinearLayout) getLayoutInflater()
		.inflate(R.layout.pictorial, null);
	    layout_AtlasView.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	    GridView gridPictorial = 
	    	(GridView)layout_AtlasView.findViewById(R.id.pictorial_gridview);
	    
	    	mPictorials = new ArrayList<HashMap<String,Object>>();
			pictorialList =new ArrayList<PhotoListItem> (photoDB.findAll());
			int size = pictorialList.size();
		    String[] dnsUrls = new String[size];
			for(int i= 0;i<size;i++){
				PhotoListItem item = pictorialList.get(i);
				HashMap<String, Object> pictorial=new HashMap<String, Object>();
				// Each cell starts with the placeholder's resource id. The binder below handles
				// only Bitmap values, so this Integer goes to SimpleAdapter's default binding,
				// which sets it as an image resource.
				pictorial.put("imageContent", R.drawable.pic_wait);
				pictorial.put("textContent", item.getName());
				mPictorials.add(pictorial);
				dnsUrls[i] = item.getPic_Path();
			}
			loadImageDownloadTask(dnsUrls);
			picAdapter=new SimpleAdapter(this, mPictorials,
						R.layout.pictorial_item, new String[]{"imageContent", "textContent"},
						new int[]{R.id.imageContent, R.id.textContent});
	    	
	    	picAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				
				@Override
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					boolean ret=false;
					// Returning false for any other value hands it back to SimpleAdapter's default
					// binding, which fills textContent and the placeholder image.
					if(view instanceof ImageView &&data instanceof Bitmap){
						((ImageView)view).setImageBitmap((Bitmap)data);
						ret=true;
					}
					return ret;
				}
			});
	    	gridPictorial.setAdapter(picAdapter);
	    	// 选择一个图集体,弹出显示图集大图(可切换)的Activity
	    	gridPictorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(CollectionDetail.this, PictorialDetail.class);
					// toArray() on the photo ids gives an Object[], which is passed along with the
					// set's id and the whole item.
					intent.putExtra("photo_ids",pictorialList.get(position).getPhoto_Id().toArray());
					intent.putExtra("id", pictorialList.get(position).getId());
					intent.putExtra("photo", pictorialList.get(position));
					startActivity(intent);
				}
            });
	    	gridPictorial.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
						long id) {
					// pictorialList and mPictorials lose the same position, so grid cell i keeps
					// matching item i for later clicks.
					photoDB.delete(pictorialList.remove(position));
					
					mPictorials.remove(position);
					picAdapter.notifyDataSetChanged();
					Toast.makeText(CollectionDetail.this, R.string.delete_success, Toast.LENGTH_LONG).show();
					return true;
				}
            });
	    	changeView(layout_AtlasView);
	}
	// 改变按钮的背景和文字颜色
	private void changeBtn(int checkIndex) {
		// Loops over all four tabs so that exactly one is highlighted; an index outside 0-3 leaves
		// none highlighted.
		for(int i=0; i<buttons.size(); i++) {
			if(i == checkIndex) {
				buttons.get(i).setBackgroundResource(R.drawable.collection_butbg);
				buttons.get(i).setTextColor(getResources().getColor(R.drawable.blue1));
			} else {
				buttons.get(i).setBackgroundResource(R.drawable.collection_btn_no_bg);
				buttons.get(i).setTextColor(getResources().getColor(R.drawable.son_select));
			}
		}
    }
	
	// 加入显示内容
	private void changeView(View view) {
		// removeAllViews also detaches the shared list; the news and comment tabs add that same
		// ListView back.
		mContentView.removeAllViews();//显示视图，同时将之前显示的内容删除
		mContentView.addView(view);
	}
	
	private void initMainView() {
		LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
		view = getLayoutInflater().inflate(R.layout.collection, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		mainView.removeAllViews();
		mainView.addView(view);
		mContentView = (LinearLayout) view.findViewById(R.id.contentView);
		
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CollectionDetail.this.finish();	
			}
		});
		
		// Looked up once, here, because after another tab calls changeView the list is no longer
		// in the view tree.
		list = (ListView)mContentView.findViewById(R.id.list);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so the providers opened in onCreate are closed before
		// initDB makes new ones; onPause closes them all.
		closeDB();
		initDB();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Every provider is closed here, and onResume opens new ones.
		closeDB();
	}
	 
	
	private void loadNewsData() {
		NewsListItem example = new NewsListItem();
		example.setCollectionState("news");
		// Copied into a new ArrayList so that remove() on long press acts on a list this screen
		// owns.
		news_list = new ArrayList<NewsListItem>(newsDB.findAllByExample(example));
		Collections.sort( news_list,new Comparator<NewsListItem>() {		// 指定排序器
			public int compare(NewsListItem a, NewsListItem b) {
				// Sorted ascending by collectionData and then reversed, so the largest comes
				// first: values 1, 3, 2 end up as 3, 2, 1.
				return a.collectionData.compareTo(b.collectionData);
			}
		});
		Collections.reverse( news_list);	
		adapter = new ArrayAdapter<NewsListItem>(this, 
				R.layout.array_textview, news_list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CollectionDetail.this, NewsDetail.class);
				if(news_list != null) {
				    intent.putExtra("news", news_list.get(position));
				}
				startActivity(intent);
			}
        });
		
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// remove returns the removed item, which is passed to delete, so the database and
				// the list drop the same entry. The adapter wraps news_list itself, so notifying
				// it shows the change.
				newsDB.delete(news_list.remove(position));
				adapter.notifyDataSetChanged();
				Toast.makeText(CollectionDetail.this, R.string.delete_success, Toast.LENGTH_LONG).show();
				return true;
			}
		});
		changeView(list);
	}
	
	// load comment
	private void loadCommentData() {
		NewsListItem example = new NewsListItem();
		example.setCollectionState("comment");
		// No sort here, so comments keep the order the provider returns. The long-press listener
		// set by loadNewsData stays on the shared list and acts on news_list, which now holds the
		// comments.
		news_list = new ArrayList<NewsListItem>(newsDB.findAllByExample(example));
		adapter = new ArrayAdapter<NewsListItem>(this, 
				R.layout.array_textview, news_list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CollectionDetail.this, NewsDetail.class);
				if(news_list != null) {
				    intent.putExtra("news", news_list.get(position));
				}
				startActivity(intent);
			}
        });
		changeView(list);
	}
	
	// 加载收藏的杂志, in a list of its own so that its long press never acts on the news list
	private void loadMagazineData() {
		magezines = new ArrayList<MagazineItem>(magezineDB.findAll());
		// final so that the long-press listener below can notify this adapter after removing from
		// magezines.
		final ArrayAdapter<MagazineItem> magazineAdapter = new ArrayAdapter<MagazineItem>(this,
				R.layout.array_textview, magezines);
		// Built in code on every load rather than taken from the layout, so it carries no
		// listeners from other tabs.
		ListView magazineList = new ListView(this);
		magazineList.setAdapter(magazineAdapter);
		
		magazineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CollectionDetail.this, MagazineDetail.class);
				intent.putExtra("magazine", magezines.get(position));
				startActivity(intent);
			}
        });
		
		magazineList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				magezineDB.delete(magezines.remove(position));
				magazineAdapter.notifyDataSetChanged();
				Toast.makeText(CollectionDetail.this, R.string.delete_success, Toast.LENGTH_LONG).show();
				return true;
			}
		});
		changeView(magazineList);
	}
}
