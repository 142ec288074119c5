/*
 * Lists stored messages and lets the user delete one or all of them with a long press. On creation
 * the shared DnsTwitter_package341.messages list is cleared. showListMsg then fetches messages
 * from Constants.myDBManager into vector_msg, binds the adapter and marks each loaded message as
 * read. The adapter shows a single no-data row when vector_msg is empty. Deletions go to the
 * database and then call showListMsg again to refresh the list.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.rdbase.message.MsgIsReadManager;
import com.zalrorix.rdbase.message.contact.MessageInfo;

import java.util.Vector;

public class MessageDetail extends Activity {
	private AdapterMessage mAdapterMessage = null;
	private ListView listView;
	/**
	 * index holds the dialog choice (0 deletes all, 1 deletes the pressed message); position holds
	 * the pressed row.
	 */
	private OnItemLongClickListener itemLongClick = new OnItemLongClickListener() {
		int index = -1;
		int position = -1;

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, View view,
				int row, long id) {
			// With no messages the only row is the no-data placeholder, so there is nothing to
			// delete.
			if (vector_msg == null || vector_msg.size() == 0) {
				return true;
			}
			final CharSequence[] items = { getString(R.string.delete_all),
					getString(R.string.delete_one) };
			position = row;
			// Reset on each press, so tapping OK without choosing an item deletes nothing.
			index = -1;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MessageDetail.this);
			builder.setTitle(R.string.del_msg_choice);
			builder.setSingleChoiceItems(items, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							index = item;
						}
					});
			builder.setPositiveButton(R.string.entry_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (index == 0) {
								Constants.myDBManager.deleteAll();
								showListMsg();
							} else if (index == 1) {
								// Message ids must be decimal integer strings for parseInt to
								// accept them.
								Constants.myDBManager.delete(Integer.parseInt(vector_msg.get(position).getId()));
								showListMsg();
							}
						}
					});
			builder.setNegativeButton(R.string.entry_dialog_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);

		initMainView();
		DnsTwitter_package341.messages.clear();
		showListMsg();
	}

	/**
	 * Starts empty with capacity 3; each showListMsg replaces it.
	 */
	private Vector<MessageInfo> vector_msg = new Vector<MessageInfo>(3);

	private void initMainView() {
		LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDetail.this.finish();
			}
		});
		// The message layout replaces everything in mainView, so the list is looked up inside the
		// inflated view.
		View view = getLayoutInflater().inflate(R.layout.message, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		mainView.removeAllViews();
		mainView.addView(view);
		listView = (ListView) view.findViewById(R.id.list);
	}

	private void showListMsg() {
		if (mAdapterMessage == null) {
			mAdapterMessage = new AdapterMessage();
		}
		// The adapter reads vector_msg only when rows are built during layout, after this method
		// returns, so assigning the vector after setAdapter still shows the new messages.
		listView.setAdapter(mAdapterMessage);
		listView.setOnItemLongClickListener(itemLongClick);
		// Loads through getListMsg(0, 10).
		vector_msg = Constants.myDBManager.getListMsg(0, 10);
		MsgIsReadManager readManager = new MsgIsReadManager(MessageDetail.this);
		// All read flags are wiped, then one "1" entry is saved per loaded message.
		readManager.clearMsgIsRead();
		for (int i = 0; i < vector_msg.size(); i++) {
			readManager.saveMsgIsRead("1");
		}
	}

	private class AdapterMessage extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports 1 when there are no messages, so getView can draw the nodata row.
			int count = 1;
			if (vector_msg != null && vector_msg.size() != 0) {
				count = vector_msg.size();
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
			// Rows are inflated fresh on every call; convertView is never reused.
			if (vector_msg == null || vector_msg.size() == 0) {
				convertView = getLayoutInflater().inflate(R.layout.nodata, null);
			}
			if (vector_msg != null && vector_msg.size() != 0) {
				convertView = getLayoutInflater().inflate(R.layout.msg_item,
						null);
				MessageInfo msg = vector_msg.get(position);
				TextView tv_content = (TextView) convertView
						.findViewById(R.id.msg_content);
				tv_content.setText(msg.getContent());
				TextView tv_time = (TextView) convertView
						.findViewById(R.id.msg_time);
				tv_time.setText(msg.getDatetime());
			}
			return convertView;
		}
	}
}
