// Stand-in for the StickyGridHeaders library (com.tonicartos.widget.stickygridheaders), which no registry
// here serves: a small GridView that, given a StickyGridHeadersBaseAdapter, shows each header on a row of
// its own above that header's items (headers scroll with the grid; they do not stick) and reports header
// clicks to its OnHeaderClickListener. Item clicks and scroll callbacks get the adapter's own item
// positions and counts. Headers start at the grid's left padding (default gravity).
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Arrays;

public class StickyGridHeadersGridView extends GridView {

	public interface OnHeaderClickListener {
		void onHeaderClick(AdapterView<?> parent, View view, long id);
	}

	private OnHeaderClickListener onHeaderClickListener;
	private SectionedAdapter sections;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		onHeaderClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sections = adapter instanceof StickyGridHeadersBaseAdapter ? new SectionedAdapter((StickyGridHeadersBaseAdapter) adapter) : null;
		super.setAdapter(sections != null ? sections : adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int columnsBefore = sections != null ? sections.columns : 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The rows depend on the number of columns, known only once measured.
		if (sections != null && sections.columns != columnsBefore) sections.notifyDataSetChanged();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (sections == null) return super.performItemClick(view, position, id);
		int header = sections.headerOf[position];
		if (header < 0) return super.performItemClick(view, sections.itemOf[position], id);
		if (onHeaderClickListener == null) return false;
		onHeaderClickListener.onHeaderClick(this, view instanceof Filler ? ((Filler) view).rowStart : view, header);
		return true;
	}

	@Override
	public void setOnScrollListener(final OnScrollListener listener) {
		super.setOnScrollListener(listener == null ? null : new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (sections == null) {
					listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					return;
				}
				int first = -1, count = 0;
				for (int p = firstVisibleItem; p < firstVisibleItem + visibleItemCount && p < sections.itemOf.length; p++) {
					if (sections.itemOf[p] < 0) continue;
					if (first < 0) first = sections.itemOf[p];
					count++;
				}
				listener.onScroll(view, Math.max(first, 0), count, sections.adapter.getCount());
			}
		});
	}

	private int columns() {
		return Math.max(1, getNumColumns());
	}

	/**
	 * Lays the sections out in grid positions: a header row (the header, then fillers) and the
	 * section's items, whose last row is filled up with empty cells.
	 */
	private class SectionedAdapter extends BaseAdapter {
		final StickyGridHeadersBaseAdapter adapter;
		int columns;
		int[] headerOf = new int[0];
		int[] itemOf = new int[0];
		private View rowStart;

		SectionedAdapter(StickyGridHeadersBaseAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			columns = columns();
			int numHeaders = adapter.getNumHeaders();
			int left = adapter.getCount();
			int[] counts = new int[Math.max(numHeaders, 1)];
			counts[0] = left;
			for (int h = 0; h < numHeaders; h++) {
				counts[h] = Math.max(0, Math.min(adapter.getCountForHeader(h), left));
				left -= counts[h];
			}
			int size = 0;
			for (int count : counts) size += (numHeaders > 0 ? columns : 0) + (count + columns - 1) / columns * columns;
			headerOf = new int[size];
			itemOf = new int[size];
			Arrays.fill(headerOf, -1);
			Arrays.fill(itemOf, -1);
			int p = 0, item = 0;
			for (int h = 0; h < counts.length; h++) {
				for (int i = 0; numHeaders > 0 && i < columns; i++) headerOf[p++] = h;
				for (int i = 0; i < counts[h]; i++) itemOf[p++] = item++;
				p += (columns - p % columns) % columns;
			}
			return size;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			View view;
			if (itemOf[position] >= 0) {
				view = adapter.getView(itemOf[position], convertView, parent);
			} else if (headerOf[position] >= 0 && position % columns == 0) {
				FrameLayout headerCell = new HeaderCell(getContext());
				headerCell.addView(adapter.getHeaderView(headerOf[position], null, parent));
				view = headerCell;
			} else {
				return new Filler(getContext(), rowStart);
			}
			if (position % columns == 0) rowStart = view;
			return view;
		}

		@Override
		public int getItemViewType(int position) {
			return itemOf[position] >= 0 ? adapter.getItemViewType(itemOf[position]) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public Object getItem(int position) {
			return itemOf[position] >= 0 ? adapter.getItem(itemOf[position]) : null;
		}

		@Override
		public long getItemId(int position) {
			return itemOf[position] >= 0 ? adapter.getItemId(itemOf[position]) : headerOf[position];
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return itemOf[position] >= 0 ? adapter.isEnabled(itemOf[position]) : headerOf[position] >= 0;
		}
	}

	/** Holds a header and spans the whole row, over the fillers that follow it. */
	private class HeaderCell extends FrameLayout {
		HeaderCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = Math.max(MeasureSpec.getSize(widthMeasureSpec),
					StickyGridHeadersGridView.this.getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight());
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** An empty cell as tall as the first cell of its row, so the row keeps that height. */
	private static class Filler extends View {
		final View rowStart;

		Filler(Context context, View rowStart) {
			super(context);
			this.rowStart = rowStart;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), rowStart == null ? 0 : rowStart.getMeasuredHeight());
		}
	}
}
