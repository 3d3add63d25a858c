/* Stand-in for android-viewflow's ViewFlow (not served by any registry): shows an adapter's views one page at a time, paged by swipe. */
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

public class ViewFlow extends ViewGroup {

	private final int touchSlop;
	private CircleFlowIndicator indicator;
	private int current;
	private float downX;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter, int position) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every adapter view is built up front; android-viewflow keeps only a buffer of views
			// around the current page.
			addView(adapter.getView(i, null, this));
		}
		show(position);
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	int getCurrentPage() {
		return current;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(current * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = downX - ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo((int) Math.max(0, Math.min(max, current * getWidth() + dx)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Paging here depends only on the drag passing a quarter of the width;
			// android-viewflow also pages on fling velocity.
			show(dx > getWidth() / 4 ? current + 1 : dx < -getWidth() / 4 ? current - 1 : current);
			break;
		}
		return true;
	}

	private void show(int page) {
		current = Math.max(0, Math.min(getChildCount() - 1, page));
		// The flow jumps straight to the page, with none of the animated scroll that
		// android-viewflow uses.
		scrollTo(current * getWidth(), 0);
		if (indicator != null) {
			indicator.invalidate();
		}
	}
}
