/*
 * Lets the user reorder and delete a list of id/name pairs kept in the private SharedPreferences
 * "tagConfig_info". getData loads the pairs, falling back to the defaults when nothing is saved.
 * The adapter shares the same array with the drag-and-drop list, so drops and confirmed deletions
 * edit that array in place. The save button writes ids and names back as comma-joined strings in
 * the current order and closes the screen; the back control closes it without saving.
 */
package com.zalrorix.framework.tagconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalrorix.newdnstwitter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagConfig extends Activity {
	private DraggableListView mListView;
	private ArrayList<Map<String, String>> array;
	private DraggableArrayAdapter adapter = null;
	private Button save;
	/**
	 * Defaults for five entries; getData reads as many entries as the saved ids split into.
	 */
	String[] ssId = { "1", "2", "3", "4", "5" };
	String[] ssName = { "1", "2", "3", "4", "5" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.draglist3);
		TextView btnBack=(TextView)findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				finish();
			}});

		mListView = (DraggableListView) findViewById(R.id.draggable_list);
		array = getData();
		adapter = new DraggableArrayAdapter();
		mListView.setAdapter(adapter);
		mListView.setDropListener(onDrop);
		
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				StringBuffer sbIds = new StringBuffer();
				StringBuffer sbNames = new StringBuffer();
				// Reads ids and names from the adapter's list, so rows scrolled out of view are
				// saved too, in the list's order.
				int counts =array.size();
				for(int i=0; i<counts; i++){
					sbIds.append(array.get(i).get("id")+",");
					sbNames.append(array.get(i).get("name")+",");
				}
				
				// Each string ends with a comma, for example ids "3,1,2,", and getData's split
				// drops the trailing empty piece. The ids and names are written in two separate
				// commits.
				SharedPreferences tagConfig = getSharedPreferences("tagConfig_info",  MODE_PRIVATE);
				tagConfig.edit().putString("sectionIds",sbIds.toString()).commit();
				tagConfig.edit().putString("sectionNames",sbNames.toString()).commit();
				finish();
			}
		});
		

	}

	private ArrayList<Map<String, String>> getData() {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		SharedPreferences tagConfig = getSharedPreferences("tagConfig_info",
				MODE_PRIVATE);
		// "-1" marks a key that was never saved; in that case the default arrays stay in place.
		String sectionIds = tagConfig.getString("sectionIds", "-1");
		String sectionNames = tagConfig.getString("sectionNames", "-1");

		if (!sectionIds.equals("-1") && !sectionNames.equals("-1")) {
			// An empty ids string, as saved after every row was deleted, gives zero rows, whereas
			// split would give one empty id. The names string must split into at least as many
			// entries as the ids.
			ssId = "".equals(sectionIds) ? new String[0] : sectionIds.split(",");
			ssName = sectionNames.split(",");
		}

		// The loop runs by id count and reads ssName at the same index, pairing the nth id with
		// the nth name.
		for (int i = 0; i < ssId.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ssId[i]);
			map.put("name", ssName[i]);
			list.add(map);
		}
		return list;
	}
  // 删除
	private void delete(final int index) {
		// The index is captured when the dialog opens and used unchanged when the user confirms.
		String prompt = "delete " + array.get(index).get("name").toString()
				+ " " + array.get(index).get("id").toString() + "?";
		new AlertDialog.Builder(TagConfig.this).setTitle("删除?").setMessage(
				prompt).setCancelable(true).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adapter.remove(adapter.getItem(index));
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * Built on the same array object as the activity, so ArrayAdapter's remove and insert change
	 * array directly, and getView reads array by position.
	 */
	class DraggableArrayAdapter extends ArrayAdapter<Map<String, String>> {
		DraggableArrayAdapter() {
			super(TagConfig.this, R.layout.row_simple_list_item_4, array);
		}

		public ArrayList<Map<String, String>> getList() {
			return array;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = getLayoutInflater().inflate(
						R.layout.row_simple_list_item_4, parent, false);
			}
			
			TextView code = (TextView) row.findViewById(R.id.code);
			// The order label is 1-based: position 0 shows 1.
			code.setText("顺序 " +(position+1)+ "：");
			TextView name = (TextView) row.findViewById(R.id.name);
			name.setText(array.get(position).get("name").toString());
			row.setTag(array.get(position).get("name").toString());
			// Each id must parse as an integer after trimming, or getView throws
			// NumberFormatException.
			row.setId(Integer.valueOf(array.get(position).get("id").toString().trim()));
			return (row);
		}

	}

	private DraggableListView.DropListener onDrop = new DraggableListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// The item is removed first, so "to" is an index into the list without it; for
			// example, moving from 0 to 2 in [a,b,c] gives [b,c,a].
			Map<String, String> item = adapter.getItem(from);
			adapter.remove(item);
			adapter.insert(item, to);
		}
		@Override
		public void onDeleteClicked(int index) {
			delete(index);
		}
	};
}
