/*
 * Shows one photo group as swipeable pages, with buttons to add it to favourites, share the
 * current image, or save it. onCreate reads the photo ids, the group id and the list item from the
 * Intent, then builds the layout and wires the buttons. It then starts a DownloadTask that fetches
 * each photo's details into picInfoList. When that task ends, a second task downloads the images
 * by path, and each bitmap that arrives is wrapped by addImage, appended to the ViewFlipper, and
 * the loading dialog is closed. Horizontal flings move between the pages already added and take
 * the title from picInfoList at the displayed index. When Constants.isFull is set, a single tap
 * hides or shows the top and bottom bars.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoInfo;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.photo.PhotoInfoParse;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 图片详情页 <br>
 * 
 */
public class PictorialDetail extends Activity implements GestureDetector.OnGestureListener {
	
	/** id参数 */
	private String id;
	
	/** 方块adapter */
	private SimpleAdapter mAdapter;
	
	private ImageAdapter mgallery_adapter;
	
	/** 图片旋转 */
	private ViewFlipper flipper = null;
	
	/** 图片信息集合 */
	private ArrayList picInfoList;
	
	/** 详细数据List */
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	
	/** 图片ID集合对象 */
	private Object[] photo_ids;
	private PhotoListItem photo;	
	private DbProvider<PhotoListItem> photoDB;
	
	/** 数据集合 */
	private ArrayList data4imageList = new ArrayList();

	private GestureDetector detector = null;
	private boolean isFullScreen;
	
	private ProgressDialog myProgressDialog;
	
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.son_view);

		showProgressDialog();
		// photo_ids must be present: initTask sizes its request array from it, and addImage shows
		// its length as the page total.
		photo_ids = (Object[]) getIntent().getSerializableExtra("photo_ids");
		id = getIntent().getStringExtra("id");
		// This item is what the favourite button stores in or deletes from photoDB.
		photo = (PhotoListItem) getIntent().getSerializableExtra("photo");
		picInfoList = new ArrayList();
		
		photoDB = new DbProvider<PhotoListItem>(this, PhotoListItem.class);
		// Order matters: initMainView creates view and flipper, initButton looks up its buttons
		// inside view, and the task callbacks add pages to flipper.
		initMainView();
		initButton();
		initTask();
	}
	
	/**
	 * 设置“收藏”、“分享”、“下载”按钮
	 * 
	 */
	private void initButton() {
		// 收藏
		ImageView collection = (ImageView) view.findViewById(R.id.collection);
		collection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A true result from store only shows the success text; a false result deletes the
				// item and shows the failure text.
				if (photoDB.store(photo)) {
					Toast.makeText(PictorialDetail.this, R.string.collection_success, Toast.LENGTH_LONG).show();
				} else {
					photoDB.delete(photo);
					Toast.makeText(PictorialDetail.this, R.string.collection_failure, Toast.LENGTH_LONG).show();
				}

			}
		});
		
		// 分享
		ImageView share = (ImageView) view.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();  
                intent.setAction(Intent.ACTION_SEND);  
                intent.setType("image/jpeg");  
                // The flipper has no children until the first image arrives.
                if (flipper.getChildAt(flipper.getDisplayedChild()) == null) {
                    return;
                }
                ImageView img=(ImageView)flipper.getChildAt(flipper.getDisplayedChild()).findViewById(R.id.image);
                Bitmap bitmap=((BitmapDrawable)img.getDrawable()).getBitmap();
                // The displayed page's bitmap is inserted into the MediaStore, and the content URI
                // returned by insertImage is passed as the shared stream.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(  
                        getContentResolver(), bitmap, null,null)));  
                try {  
                    // If no app can receive the image, the exception is caught and the tap does
                    // nothing.
                    startActivity(Intent.createChooser(intent, getText(R.string.sendImage)));  
                } catch (ActivityNotFoundException ex) {  
                }  
			}
		});

		// 保存图片
		ImageView download = (ImageView) view.findViewById(R.id.downlaod);
		download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Before the first image arrives the flipper has no child, so the user is told to
				// wait instead.
				if(flipper.getChildAt(flipper.getDisplayedChild())!=null)
				{
					ImageView img=(ImageView)flipper.getChildAt(flipper.getDisplayedChild()).findViewById(R.id.image);
					Bitmap bitmap=((BitmapDrawable)img.getDrawable()).getBitmap();
					// The file name is the displayed page's photo id, so each page is saved apart.
					FileManager.saveFile(getString(R.string.app_name)+"/"+((PhotoInfo) picInfoList.get(flipper.getDisplayedChild())).getPhoto_Id()+".png", bitmap2Bytes(bitmap));
					Toast.makeText(PictorialDetail.this,R.string.downlaod2photo, Toast.LENGTH_LONG).show();
				}else
				{
			Toast.makeText(PictorialDetail.this, "请等待图片加载完成后下载", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 图片转为PNG字节数组
	 * 
	 * @param bm
	 */
	private byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the whole bitmap is written to an in-memory stream and returned as
		// one byte array for FileManager.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private View view;
	
	/**
	 * 初始化view
	 */
	private void initMainView() {
		
		LinearLayout mainView = (LinearLayout) this.findViewById(R.id.mainView);

		// The layout is inflated with no parent, so its layout params are set explicitly before it
		// is added to mainView.
		view = getLayoutInflater().inflate(R.layout.pictorial_detail, null);
		
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		mainView.removeAllViews();
		mainView.addView(view);
		
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backMethod();
			}
		});
		
		// This activity is the listener, and onTouchEvent forwards every touch here, which is how
		// onFling and onSingleTapUp are reached.
		detector = new GestureDetector(this);
		
		flipper = (ViewFlipper) mainView.findViewById(R.id.ViewFlipper01);
	}


	private void showProgressDialog() {

		// The dialog is only created when none exists; closeProgressDialog sets the field back to
		// null, so a later call could show a new one.
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(this);
			myProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			myProgressDialog.setIndeterminate(true);
			myProgressDialog.setCancelable(true);
			myProgressDialog.show();
		}
	}

	public void closeProgressDialog() {
		if (null != myProgressDialog && myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
			myProgressDialog = null;
		}
	}
	
	private void initTask() {
		// Builds one request per photo id, each parsed with the group id and that photo's id;
		// results come back through onUpload and then onEnd.
		SerializeEntity[] entitys = new SerializeEntity[photo_ids.length];
		for (int i = 0; i < photo_ids.length; i++) {
			entitys[i] = new SerializeEntity(new PhotoInfoParse(id, photo_ids[i].toString()));
			entitys[i].setFormMethod(1);
		}
		
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadSerialize() {

			@Override
			public void onUpload(int index, Object tag, Serializable serializable) {

				// picInfoList and dataList are both kept in arrival order; a failed request is
				// skipped, so index can be past the end of dataList.
				PictorialDetail.this.picInfoList.add(serializable);
				
				/* 加入内容 */
				Map<String, Object> map = new HashMap<String, Object>();
				// The image slot starts empty; only the caption text is filled from the detail.
				map.put("image",null);
				map.put("data", ((PhotoInfo) serializable).getPhoto_content());
				dataList.add(map);
				if (null != mAdapter) 
				{
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onEnd() {
				// Paths and captions are built in picInfoList order, so photoPaths[i] and
				// data4imageList entry i describe the same photo.
				String[] photoPaths = new String[picInfoList.size()];
				for (int i = 0; i < picInfoList.size(); i++) {

					photoPaths[i] = ((PhotoInfo) picInfoList.get(i)).getPhoto_Path();
					data4imageList.add(((PhotoInfo) picInfoList.get(i)).getPhoto_content());
				}
				
				// When every detail request failed, picInfoList is empty and there is no title.
				if (null != flipper && !picInfoList.isEmpty() && picInfoList.get(flipper.getDisplayedChild()) != null) 
				{
					setTitle(((PhotoInfo) picInfoList.get(flipper.getDisplayedChild())).getTitle());
				}
				DownloadTask task = new DownloadTask();
				task.setDownloadInterface(new DownLoadImage() {
					@Override
					public void onUpload(int index, Object tag, Bitmap bitmap) {
						if (flipper != null) {
							// The image task's index picks the caption and the page number, while
							// pages are appended in the order their bitmaps arrive; flipper is
							// null after backMethod, so late images are dropped.
							flipper.addView(addImage(bitmap, data4imageList.get(index).toString(), index));
						}
						// Only the first image closes the dialog; later calls find
						// myProgressDialog null and do nothing.
						closeProgressDialog();
					}
					
					@Override
					public void onEnd() {

					}
				}, PictorialDetail.this);
				task.execute(photoPaths);
				
			}

		}, this);
		task.execute(entitys);
	}
	
	/**
	 * 生成单张图片的显示view
	 * 
	 * @param bitmap
	 * @param data
	 * @param index
	 * @return 图片为null时返回null
	 */
	private View addImage(Bitmap bitmap, String data, int index) {

		View view = null;
		// A null bitmap makes this return null without inflating anything.
		if (bitmap != null) {
			view = this.getLayoutInflater().inflate(R.layout.pictorial_detail_item, null);

			ImageView iv = (ImageView) view.findViewById(R.id.image);
			iv.setImageDrawable(new BitmapDrawable(bitmap));

			TextView tv = (TextView) view.findViewById(R.id.data);
			tv.setText(data);
			TextView dataNum = (TextView) view.findViewById(R.id.data_num);
			// For example, index 0 with five photo ids shows "1/5".
			dataNum.setText((index + 1) + "/" + photo_ids.length);

		}
		return view;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	private void setTitle(String str)
	{
		title = (TextView) findViewById(R.id.img_title);
		title.setText(str);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A fling to the left of more than 120 pixels moves forward; for example, going from x=400
		// to x=250 gives 150. A fling of less than 120 pixels either way falls through and returns
		// false.
		if (e1.getX() - e2.getX() > 120) {
			
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			
			synchronized (flipper) {
				// On the last added page the fling is ignored; the loading toast appears only
				// while fewer pages exist than details received.
				if (flipper.getChildCount() - 1 == flipper.getDisplayedChild()) {
					if (flipper.getChildCount() < picInfoList.size()) {
						Toast.makeText(this,R.string.loading_pic, Toast.LENGTH_LONG).show();
					}
					return false;
				}
			}
			flipper.showNext();
			// The title follows the new displayed index, read from picInfoList.
			setTitle(((PhotoInfo) picInfoList.get(flipper.getDisplayedChild())).getTitle());
			return true;
			
		} else if (e1.getX() - e2.getX() < -120) {
			
				// On the first page a rightward fling does nothing.
				if (flipper.getDisplayedChild() == 0) {
					return false;
				}

			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			flipper.showPrevious();
			
			setTitle(((PhotoInfo) picInfoList.get(flipper.getDisplayedChild())).getTitle());
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Hides the flipper, recycles any bitmap set as a background on each page's image view, then
	 * clears flipper so pending image callbacks skip adding pages, and finishes.
	 */
	private void backMethod()
	{
		if (flipper != null) {
			flipper.setVisibility(View.INVISIBLE);
			for(int i=0;i<flipper.getChildCount();i++)
			{
				ImageView iv = (ImageView) flipper.getChildAt(i).findViewById(R.id.image);
				Drawable drawable=iv.getBackground();
				if(drawable!=null)
				{
					((BitmapDrawable)(drawable)).getBitmap().recycle();
				}
				
			}
		}
		flipper = null;
		System.gc();
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on key down and routed to backMethod; every other key goes to the
		// default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				backMethod();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
			
		// isFullScreen starts false and records whether the bars are currently hidden; each tap
		// flips it while Constants.isFull is set.
		if(Constants.isFull)
		{
			if(isFullScreen)
			{
				findViewById(R.id.top).setVisibility(View.VISIBLE);
				findViewById(R.id.bottom).setVisibility(View.VISIBLE);
				isFullScreen = false;
			}else
			{
				findViewById(R.id.top).setVisibility(View.GONE);
				findViewById(R.id.bottom).setVisibility(View.GONE);
				isFullScreen = true;
			}
		}

		// Returning true marks every single tap as handled, even when full-screen mode is off.
		return true;
	}

	// gallery_ImageAdapter
	public class ImageAdapter extends BaseAdapter {

		// 显示的图片
		private HashMap<Integer, Bitmap> dateCache = new HashMap<Integer, Bitmap>(
				3);
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return picInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is returned; callers get the position as the id instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pictorial_detail_item, null);
				holder = new ViewHolder();
				holder.photo = (ImageView) convertView.findViewById(R.id.image);
				holder.photoDate = (TextView) convertView
						.findViewById(R.id.data);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PhotoInfo info = (PhotoInfo) picInfoList.get(position);

			Bitmap current = dateCache.get(position);
			if (current != null) {
				holder.photo.setImageBitmap(current);
			} else {
				DownloadTask task = new DownloadTask();

				BitmapEntity entity = new BitmapEntity();
				// The position travels as the tag, so the callback caches the bitmap under the
				// right row even if this view has been reused.
				entity.setTag(position);
				entity.setUrl(info.getPhoto_Path());

				task.setDownloadInterface(new DownLoadImage() {

					@Override
					public void onUpload(int index, Object tag, Bitmap bitmap) {
						dateCache.put((Integer) tag, bitmap);
						// Notifying the adapter makes getView run again, and this time it finds
						// the bitmap in dateCache.
						mgallery_adapter.notifyDataSetChanged();
						flipper.postInvalidate();
					}

					@Override
					public void onEnd() {

					}
				}, mContext);
				task.execute(entity);
			}
			holder.photoDate.setText(info.getPhoto_content());
			return convertView;
		}
	}
}
