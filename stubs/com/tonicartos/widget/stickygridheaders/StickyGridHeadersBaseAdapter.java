// Stand-in for the StickyGridHeaders library (com.tonicartos.widget.stickygridheaders), which no registry
// here serves: an adapter whose items are split into sections, each under a header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/** Number of items under the given header; the sections follow one another in item order. */
	int getCountForHeader(int header);

	int getNumHeaders();

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
