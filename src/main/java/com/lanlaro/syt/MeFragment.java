/*
 * Builds the personal page: a header with name, sex, age and avatar, and a four-row menu list. The
 * header is first filled from preferences so it shows at once. A token-authenticated POST then
 * fetches the logged-in user and, on success, overwrites both the views and the stored
 * preferences, including the barcode path that QRCodeActivity reads. The menu rows live in the
 * static ITEM list, which the static EfficientAdapter reads directly, so ITEM must be filled
 * before the adapter is set, and onItemClick's positions must follow ITEM's order.
 */
package com.lanlaro.syt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlaro.syt.utils.JSONUtils;
import com.lanlaro.syt.utils.PreferencesUtils;
import com.lanlaro.syt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MeFragment extends AbstractFragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.me)
	private TextView me;
	@ViewInject(R.id.sex)
	private TextView sex;
	@ViewInject(R.id.age)
	private TextView age;
	@ViewInject(R.id.headimg)
	private ImageView headimg;
	/**
	 * Shared by the fragment and EfficientAdapter, and rebuilt as a new list on every
	 * onCreateView; the adapter reads it on each call, so it sees whichever list was built last.
	 */
	public static ArrayList<ImageItem> ITEM;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		ViewUtils.inject(this, view);
		// Cached values show at once; when nothing is stored yet they are empty strings, so the
		// sex and age labels show only their fixed prefix and suffix.
		me.setText(PreferencesUtils.getString(getActivity(), "me", ""));
		sex.setText("性 别:  "+PreferencesUtils.getString(getActivity(), "sex", ""));
		age.setText("年 龄:  "+PreferencesUtils.getString(getActivity(), "age", "")+" 岁");
		String imgUrl = "http://app.clinic.example:9080/hdApp/"+PreferencesUtils.getString(getActivity(), "headimg", "");
		BitmapHelp.displayBitmap(getActivity(), headimg, imgUrl);
		HashMap<String, String> map= new HashMap<String, String>();
		map.put("token", LoginActivity.getLoginToken(getActivity()));
		// The header and cache are replaced only when the response holds a loginUser object;
		// otherwise the cached values stay on screen.
		AppRequest.httpPost(getActivity(), "http://app.clinic.example:9080/hdApp/api/patient/my.shtml",map,new AppRequest.CallBack() {
			@Override
			public void getJsonData(String data) {
				try {
					JSONObject json = JSONUtils.getJSONObject(data,"loginUser",null);
					if (json != null) {
						me.setText(json.getString("name"));
						sex.setText("性 别:  "+json.getString("sex"));
						age.setText("年 龄:  "+json.getString("age")+" 岁");
						// Each getString throws if its key is missing, which jumps to the catch;
						// views already set keep their new text, but the remaining preferences are
						// not written.
						PreferencesUtils.putString(getActivity(), "me", json.getString("name"));
						PreferencesUtils.putString(getActivity(), "sex", json.getString("sex"));
						PreferencesUtils.putString(getActivity(), "age", json.getString("age"));
						PreferencesUtils.putString(getActivity(), "headimg", json.getString("imagePath"));
						PreferencesUtils.putString(getActivity(), "barcode", json.getString("barcodePath"));
						// The URL is rebuilt from the value just stored, so the avatar follows the
						// fresh imagePath.
						String imgUrl = "http://app.clinic.example:9080/hdApp/"+PreferencesUtils.getString(getActivity(), "headimg", "");
						BitmapHelp.displayBitmap(getActivity(), headimg, imgUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Must be filled before setAdapter below, because getCount returns ITEM.size().
		ITEM = new ArrayList<ImageItem>();
		ITEM.add(new ImageItem("授权帐户",R.drawable.sqzh, ""));
		ITEM.add(new ImageItem("健康档案",R.drawable.jkda, ""));
		ITEM.add(new ImageItem("二维码",R.drawable.ewm, "扫一扫就诊签到"));
		ITEM.add(new ImageItem("设置",R.drawable.sz, ""));
		listview.setAdapter(new EfficientAdapter(getActivity()));
		listview.setOnItemClickListener(this);
		headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),ProfileActivity.class);
				startActivity(it);
			}
		});
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order the items were added to ITEM: 2 opens the QR page, 3 opens
		// the settings page, and 0 and 1 only show a toast.
		if (position == 0) {
			ToastUtils.show(getActivity(), "正在开发中");
		}else if (position == 1) {
			ToastUtils.show(getActivity(), "正在开发中");
		}else if(position == 2){
			Intent it = new Intent(getActivity(),QRCodeActivity.class);
			startActivity(it);
		}else if(position == 3){
			Intent it = new Intent(getActivity(),SettingActivity.class);
			startActivity(it);
		}
	}
	/**
	 * Holds no data of its own and reads the static ITEM list, which is why it can be a static
	 * nested class.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return ITEM.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated and has its children looked up; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_icon_text2, null);
				// Creates a ViewHolder and store references to the three children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.tip = (TextView) convertView.findViewById(R.id.listip);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(ITEM.get(position).name);
			holder.icon.setImageResource(ITEM.get(position).img);
			holder.tip.setText(ITEM.get(position).tip);
			return convertView;
		}
		static class ViewHolder {
			TextView text;
			TextView tip;
			ImageView icon;
		}
	}
	public static class ImageItem {
		public ImageItem(String name, int img, String tip) {
			this.name = name;
			this.img = img;
			this.tip = tip;
		}
		public String name;
		public int img;
		public String tip;
	}
}
