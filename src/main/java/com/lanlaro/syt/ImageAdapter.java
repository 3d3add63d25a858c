/*
 * Supplies an AdapterView with four fixed drawable pages, one per position, and shows a start
 * button only on the last page. A click on that button is forwarded to the CallBack given at
 * construction. Row views are reused whenever the adapter view passes one back as convertView.
 */
package com.lanlaro.syt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The guide pages; the last one shows the start button, which calls the CallBack. */
public class ImageAdapter extends BaseAdapter {

	/**
	 * The array order is the page order, and both getCount and the last-page test in getView read
	 * this array's length.
	 */
	private static final int[] IMAGES = {R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4};
	private LayoutInflater mInflater;
	private CallBack callBack;

	public ImageAdapter(Context context, CallBack callBack) {
		mInflater = LayoutInflater.from(context);
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return IMAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With attachToRoot false the adapter view adds the row itself, while the parent still
			// supplies layout params for inflation.
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.imgView)).setImageResource(IMAGES[position]);
		View start = convertView.findViewById(R.id.start);
		// Visibility is set on every call, in both directions, because a reused row may have been
		// the last page. With four images, only position 3 shows the button.
		start.setVisibility(position == IMAGES.length - 1 ? View.VISIBLE : View.GONE);
		// A new listener replaces the old one on each bind. It ignores position because only the
		// visible button can receive clicks.
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.callBack();
			}
		});
		return convertView;
	}

	public interface CallBack {
		public void callBack();
	}
}
