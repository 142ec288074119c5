package com.zalrorix.newdnstwitter_package341.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadFile;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;

import java.io.IOException;
import java.io.Serializable;

/**
 * Fetches its params one after another: an image URL (String) or a BitmapEntity is downloaded
 * as a Bitmap, a SerializeEntity is posted to the server and its reply parsed, a File4Down is
 * downloaded and saved through FileManager under its file name. Each result
 * reaches onUpload on the UI thread as it arrives, a failed item is skipped, and onEnd comes
 * after the last.
 */
public class DownloadTask extends AsyncTask<Object, Object, Void> {

	private DownLoadImage mImageInterface = null;
	private DownLoadSerialize mSerializeInterface = null;
	private DownLoadFile mFileInterface = null;
	private Activity mActivity = null;

	/**
	 * Each setter chooses one callback and replaces mActivity. The context must be an Activity, or
	 * the cast throws ClassCastException.
	 */
	public void setDownloadInterface(DownLoadImage imageInterface, Context context) {
		mImageInterface = imageInterface;
		mActivity = (Activity) context;
	}

	public void setDownloadInterface(DownLoadSerialize serializeInterface, Context context) {
		mSerializeInterface = serializeInterface;
		mActivity = (Activity) context;
	}

	public void setDownloadInterface(DownLoadFile fileInterface, Context context) {
		mFileInterface = fileInterface;
		mActivity = (Activity) context;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// the POST and the GET already written in NetTask and DownLoadImageTask
		NetTask netTask = new NetTask();
		// Neither helper gets a callback; their methods are called directly on this worker thread,
		// not run as tasks.
		netTask.setBackResultInterface(null, null, mActivity);
		DownLoadImageTask imageTask = new DownLoadImageTask();
		imageTask.setDownloadImageBackInterface(null, -1, "", mActivity);
		for (int i = 0; i < params.length; i++) {
			if (params[i] instanceof SerializeEntity) {
				BaseParse parse = ((SerializeEntity) params[i]).getParse();
				String reply = netTask.net(parse.getXML());
				// An ERROR reply is never parsed. That reply and a null parse result both leave
				// this item unpublished.
				Serializable result = NetTask.ERROR.equals(reply) ? null : parse.parse(reply);
				if (result != null) {
					publishProgress(i, params[i], result);
				}
			} else if (params[i] instanceof File4Down) {
				File4Down file = (File4Down) params[i];
				try {
					// An IOException from loading or saving skips the item with no callback.
					FileManager.saveFile(file.getFileName(), imageTask.load(file.getUrl()));
					publishProgress(i, file, null);
				} catch (IOException e) {
				}
			} else {
				// Params other than SerializeEntity, File4Down or BitmapEntity must be String
				// URLs. Anything else throws ClassCastException and ends the loop.
				BitmapEntity entity = params[i] instanceof BitmapEntity ? (BitmapEntity) params[i] : null;
				Bitmap bitmap = imageTask.doInBackground(entity == null ? (String) params[i] : entity.getUrl());
				if (bitmap != null) {
					// onProgressUpdate casts the first value to Integer. That value is the param
					// index for a URL and the entity's uuid otherwise.
					publishProgress(entity == null ? i : entity.getUuid(), entity == null ? null : entity.getTag(), bitmap);
				}
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Only one callback fires, chosen in the order image, serialize, file, even if several
		// were set.
		if (mImageInterface != null) {
			mImageInterface.onUpload((Integer) values[0], values[1], (Bitmap) values[2]);
		} else if (mSerializeInterface != null) {
			mSerializeInterface.onUpload((Integer) values[0], values[1], (Serializable) values[2]);
		} else if (mFileInterface != null) {
			mFileInterface.onUpload(values[1]);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mImageInterface != null) {
			mImageInterface.onEnd();
		} else if (mSerializeInterface != null) {
			mSerializeInterface.onEnd();
		} else if (mFileInterface != null) {
			// result is always null here, since doInBackground returns null.
			mFileInterface.onEnd(result);
		}
	}

}
