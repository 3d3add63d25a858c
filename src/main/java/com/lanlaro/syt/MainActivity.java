/*
 * Builds a bottom tab bar by inflating one tab_nav view per entry of parallel name and icon
 * arrays, then selects the first tab. Selecting a tab recolours every tab and swaps the content
 * area to a new fragment for that index. ViewUtils.inject must run before the loop, since it fills
 * the tabs field.
 */
package com.lanlaro.syt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends AbstractFragmentActivity {

	/**
	 * TAB_NAMES, TAB_ICONS and TAB_ICONS_NORMAL are read with the same index, so they must keep
	 * equal length and matching order.
	 */
	private static final String[] TAB_NAMES = {"健康管理", "我的"};
	private static final int[] TAB_ICONS = {R.drawable.tab_1, R.drawable.tab_2};
	private static final int[] TAB_ICONS_NORMAL = {R.drawable.tab_1_normal, R.drawable.tab_2_normal};

	@ViewInject(R.id.tabs)
	private LinearLayout tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			// The final copy gives each click listener its own tab's index rather than the loop
			// variable.
			final int index = i;
			View tab = getLayoutInflater().inflate(R.layout.tab_nav, tabs, false);
			((TextView) tab.findViewById(R.id.tv_icon)).setText(TAB_NAMES[i]);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			tabs.addView(tab);
		}
		// Runs on every create, so the first tab is shown again after a recreation.
		selectTab(0);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			((ImageView) tab.findViewById(R.id.iv_icon)).setImageResource(i == index ? TAB_ICONS[i] : TAB_ICONS_NORMAL[i]);
			((TextView) tab.findViewById(R.id.tv_icon)).setTextColor(getResources().getColor(i == index ? R.color.active_tab : R.color.gray));
		}
		// Index 0 gives MainFragment and any other index gives MeFragment. A new instance is
		// created on every selection, even for the tab already shown.
		Fragment fragment = index == 0 ? new MainFragment() : new MeFragment();
		// replace removes whatever fragment was in realtabcontent. commit is asynchronous, so the
		// new fragment is attached only once the main looper runs.
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
	}
}
