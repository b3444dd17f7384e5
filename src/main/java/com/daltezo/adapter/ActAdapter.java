/*
 * Supplies a list view with one title per row. The constructor copies the bundled database out of
 * assets and opens it through the helper. AddAll replaces the rows and redraws, and getView shows
 * each item's name. The helper stays open until the owner calls close.
 */
package com.daltezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltezo.hindishayri.R;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ActAdapter extends BaseAdapter {

	private ArrayList<Actinfo> items = new ArrayList<Actinfo>();
	private Context context;

	int position = 0;
	SqlLiteDbHelper dbHelper;

	public ActAdapter(Context context) {
		this.context = context;
		openDatabase(context);

	}

	private void openDatabase(Context context) {

		dbHelper = new SqlLiteDbHelper(context);

		try {
			// The copy must run before the open so the open finds the file. An IOException from
			// either step is only printed, and construction still completes.
			dbHelper.CopyDataBaseFromAsset();
			dbHelper.openDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Clears before adding, so the call replaces the rows rather than appending, and an empty list
	 * empties the view.
	 */
	public void AddAll(ArrayList<Actinfo> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Actinfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HolderView {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		View view = convertView;

		// A recycled row already carries its holder in its tag, so only new rows are inflated and
		// searched for the text view.
		if (convertView == null) {

			holderView = new HolderView();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_itemlist, null);

			holderView.nameView = view.findViewById(R.id.text_name);

			view.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.nameView.setText(items.get(position).name);
		return view;
	}

}
