/*
 * Shows a photo-album grid. loadPictorial takes a PhotoList from a Vector and sets mainView to
 * either a nodata layout or a GridView backed by a SimpleAdapter over maps that each hold an image
 * and a caption. Each cell starts with a waiting drawable, which is replaced in its map once the
 * Bitmap downloads; a custom ViewBinder draws Bitmaps. When the page flag says more pages exist, a
 * trailing "more" cell is appended. Tapping it calls downMore, which inserts the next page's cells
 * before that cell and removes it once no pages remain. Other taps open PictorialDetail for the
 * tapped item.
 */
package com.zalrorix.newdnstwitter_package341.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoList;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.photo.NewPhotoListParse;
import com.zalrorix.newdnstwitter_package341.son_view.PictorialDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PictorialView extends BaseView {
	// 内容
	private LinearLayout NewsContentView = null;
	// 图集
	private PhotoList pictorialList = null;
	// 杂志
	private Magazine mMagazine = null;
	// 图集试图
	LinearLayout layout_AtlasView = null;
	// SimpleAdapter
	private SimpleAdapter picAdapter;
	/**
	 * Adapter rows, where index i matches photo item i. When more pages exist, one extra "more"
	 * entry sits last.
	 */
	private ArrayList<HashMap<String, Object>> mPictorials;
	private DnsTwitter_package341 activity;

	public PictorialView(DnsTwitter_package341 activity) {
		this.activity = activity;
	}

	public BaseView loadPictorial(Vector vector) {
		if (vector != null) {
			pictorialList = (PhotoList) vector.get(0);
			// Resets paging so that downMore seeds again from this list's page number.
			num = 0;
			initPhoto();
		}
		return this;
	}

	/**
	 * 加载图集试图
	 * */
	private void initPhoto() {

		// An empty list shows only the nodata layout. No grid is built and no images are
		// requested.
		if (pictorialList.getPhotoListItem().size() == 0) {

			mainView = activity.getLayoutInflater().inflate(
					R.layout.nodata, null);
		} else {
			layout_AtlasView = (LinearLayout) activity.getLayoutInflater()
					.inflate(R.layout.pictorial, null);
			layout_AtlasView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

			GridView gridPictorial = (GridView) layout_AtlasView
					.findViewById(R.id.pictorial_gridview);
			mPictorials = new ArrayList<HashMap<String, Object>>();

			// 图片url
			int size = pictorialList.getPhotoListItem().size();
			BitmapEntity[] entitys = new BitmapEntity[pictorialList
					.getPhotoListItem().size()];
			for (int i = 0; i < size; i++) {
				PhotoListItem item = pictorialList.getPhotoListItem().get(i);

				HashMap<String, Object> pictorial = new HashMap<String, Object>();
				// A drawable resource id is the placeholder. The binder returns false for it, so
				// SimpleAdapter's default binding shows it as an image resource.
				pictorial.put("imageContent", R.drawable.pic_wait);
				pictorial.put("textContent", item.getName());
				mPictorials.add(pictorial);
				// 图片url
				entitys[i] = new BitmapEntity();
				entitys[i].setUrl(item.getPic_Path());
				// The uuid is the cell index, which onUpload in loadImageDownloadTask uses to find
				// the map to update.
				entitys[i].setUuid(i);
			}
			// 如果有更多  则展开
			if ("down".equals(pictorialList.getPage_Flag())
					|| "up/down".equals(pictorialList.getPage_Flag())) {
				HashMap<String, Object> pictorial = new HashMap<String, Object>();
				pictorial.put("imageContent", R.drawable.pic_more);
				pictorial.put("textContent", "");
				mPictorials.add(pictorial);
			}

			loadImageDownloadTask(entitys);
			picAdapter = new SimpleAdapter(activity, mPictorials,
					R.layout.pictorial_item, new String[] { "imageContent",
							"textContent" }, new int[] { R.id.imageContent,
							R.id.textContent });

			picAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					// 判断是否为我们要处理的对象
					boolean bool = false;
					// Only Bitmap values for ImageViews are handled here. Returning false leaves
					// captions and resource ids to SimpleAdapter's default binding.
					if (view instanceof ImageView && data instanceof Bitmap) {
						((ImageView) view).setImageBitmap((Bitmap) data);
						bool = true;
					}
					return bool;
				}
			});

			gridPictorial.setAdapter(picAdapter);

			gridPictorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// When more pages exist, the last cell is the "more" cell and loads the next
					// page. Any other cell opens the detail screen with that item's photo ids, id
					// and the item itself.
					if (("down".equals(pictorialList.getPage_Flag()) || "up/down"
							.equals(pictorialList.getPage_Flag()))
							&& position == mPictorials.size() - 1) {
						downMore();
					} else {
						Intent intent = new Intent(activity,
								PictorialDetail.class);
						intent.putExtra("photo_ids", pictorialList
								.getPhotoListItem().get(position).getPhoto_Id()
								.toArray());
						intent.putExtra("id", pictorialList.getPhotoListItem()
								.get(position).getId());
						intent.putExtra("photo", pictorialList
								.getPhotoListItem().get(position));
						activity.startActivity(intent);
					}
				}
			});
			mainView = layout_AtlasView;
		}
	}

	/**
	 * 下载更多.
	 * */
	private int num;

	protected void downMore() {
		// On the first load, num starts from the server page. For example, page "1" requests page
		// 2 first, then 3, then 4.
		if (num == 0) {
			num = Integer.parseInt(pictorialList.getPage_Num());
		}
		num++;
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadSerialize() {

			@Override
			public void onUpload(int index, Object object,
					Serializable serializable) {
				// New items are appended to the photo list, keeping photo index and cell index
				// equal.
				Vector<PhotoListItem> items = ((PhotoList) serializable)
						.getPhotoListItem();

				BitmapEntity[] entitys = new BitmapEntity[items.size()];
				for (int i = 0; i < items.size(); i++) {
					PhotoListItem item = items.get(i);

					pictorialList.getPhotoListItem().add(item);
					HashMap<String, Object> pictorial = new HashMap<String, Object>();
					pictorial.put("imageContent", R.drawable.pic_wait);
					pictorial.put("textContent", item.getName());
					// j is the position of the trailing "more" cell. Inserting at j pushes that
					// cell down one place. For example, with 8 photos plus "more" (size 9), the
					// first new cell goes to 8, and the next goes to 9.
					int j = mPictorials.size() - 1;
					mPictorials.add(j, pictorial);
					entitys[i] = new BitmapEntity();
					entitys[i].setUrl(item.getPic_Path());
					entitys[i].setUuid(j);
				}
				loadImageDownloadTask(entitys);
				// When the new page reports no further pages, the trailing "more" cell is removed.
				if (!"down".equals(((PhotoList) serializable).getPage_Flag())
						&& !"up/down".equals(((PhotoList) serializable)
								.getPage_Flag()))
					mPictorials.remove(mPictorials.size() - 1);
				// Stores the flag so that the click handler stops treating the last cell as "more"
				// once paging ends.
				pictorialList.setPage_Flag(((PhotoList) serializable)
						.getPage_Flag());
				picAdapter.notifyDataSetChanged();

			}

			@Override
			public void onEnd() {

			}
		}, activity);
		SerializeEntity entity = new SerializeEntity();
		entity.setFormMethod(1);
		// Requests page num with Constants.preInfoNumPhoto photos per page.
		entity.setParse(new NewPhotoListParse(String.valueOf(num), Constants.preInfoNumPhoto));
		task.execute(entity);
	}

	/**
	 * 加载图片.
	 * */
	private void loadImageDownloadTask(BitmapEntity[] entity) {
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadImage() {

			@Override
			public void onUpload(int index, Object tag, Bitmap bitmap) {

				// Replaces the placeholder id with the Bitmap in the cell's map, then redraws so
				// the binder shows it.
				mPictorials.get(index).put("imageContent", bitmap);
				picAdapter.notifyDataSetChanged();

			}

			@Override
			public void onEnd() {

			}

		}, activity);
		task.execute(entity);
	}
}
