/* Stand-in for android-viewflow's CircleFlowIndicator (not served by any registry): one circle a page of its ViewFlow, the current one filled. */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is fixed at 4 dp and the colour at white; android-viewflow's indicator takes
		// its radius and colours from XML attributes, which are ignored here.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(radius / 3);
	}

	void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = viewFlow == null ? 0 : viewFlow.getChildCount();
		int width = (int) (count * 3 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewFlow == null ? 0 : viewFlow.getChildCount();
		float left = (getWidth() - count * 3 * radius) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == viewFlow.getCurrentPage() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + (3 * i + 1.5f) * radius, getHeight() / 2f, radius, paint);
		}
	}
}
