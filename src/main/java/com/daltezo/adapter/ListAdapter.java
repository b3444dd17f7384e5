/*
 * Supplies a list of shayri rows, each showing the text and a share icon. The constructor copies
 * the bundled database from assets and then opens it, with the same copy-before-open order as the
 * title adapter. AddAll swaps in new data and refreshes the list. getView binds the text and the
 * share action for each row. The owner must call close to release the helper.
 */
package com.daltezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltezo.hindishayri.R;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

	private ArrayList<Detinfo> items = new ArrayList<Detinfo>();
	private Context context;

	int position = 0;
	SqlLiteDbHelper dbHelper;

	public ListAdapter(Context context) {
		this.context = context;
		openDatabase(context);
		

	}
	private void openDatabase(Context context) {

		dbHelper = new SqlLiteDbHelper(context);

		try {
			dbHelper.CopyDataBaseFromAsset();
			dbHelper.openDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	public void close() {
		dbHelper.close();
	}

	public void AddAll(ArrayList<Detinfo> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Detinfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HolderView {
		TextView textView;
		ImageView imageView;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		View view = convertView;

		// New rows are inflated once and keep their two views in a holder tag, so recycled rows
		// skip the inflation and the view lookups.
		if (convertView == null) {

			holderView = new HolderView();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_shayri, null);

			holderView.textView = view.findViewById(R.id.text_name);

			holderView.imageView = view.findViewById(R.id.share_shayri);

			view.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		holderView.textView.setText(items.get(position).sms);
		// A new listener is set on every bind, replacing the one left on a recycled row, so a tap
		// shares the text of the row's current position.
		holderView.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the row's sms, then a blank line and a fixed suffix. It is
				// sent as plain text to whichever app handles ACTION_SEND.
				sendIntent.putExtra(
						Intent.EXTRA_TEXT,
						items.get(position).sms
								+ "\n\nhttps://play.google.com/store/apps/details?id=com.daltezo.hindishayri");

				sendIntent.setType("text/plain");
				context.startActivity(sendIntent);

			}
		});

		 return view;
	}

}
