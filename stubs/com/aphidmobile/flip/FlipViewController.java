// Plain stand-in for the page-flip control, whose renderer animates the turn: it shows the adapter's
// view of the selected page, and setSelection turns to a page as a user's flip does.
package com.aphidmobile.flip;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FlipViewController extends AdapterView<Adapter>
{
	private Adapter adapter;
	private View page;
	private int selection = INVALID_POSITION;

	/**
	 * flipOrientation is ignored here; the library's controller uses it to choose vertical or
	 * horizontal turns.
	 */
	public FlipViewController(Context context, int flipOrientation)
	{
		super(context);
	}

	@Override
	public Adapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		this.adapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView()
	{
		return page;
	}

	@Override
	public int getSelectedItemPosition()
	{
		return selection;
	}

	@Override
	public void setSelection(int position)
	{
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		removeAllViewsInLayout();
		page = adapter.getView(position, null, this);
		addViewInLayout(page, 0, generateDefaultLayoutParams(), true);
		selection = position;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (page != null) {
			page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (page != null) {
			page.layout(0, 0, right - left, bottom - top);
		}
	}

	/**
	 * Empty here; the library's onResume and onPause resume and pause its GL surface.
	 */
	public void onResume()
	{
	}

	public void onPause()
	{
	}
}
