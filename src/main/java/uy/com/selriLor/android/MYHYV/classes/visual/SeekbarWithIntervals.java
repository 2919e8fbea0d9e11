/*
 * Stacks a row of labels over a SeekBar inside a vertical LinearLayout. setIntervals rebuilds the
 * labels and resizes the bar's range. The progress methods and the listener pass straight through
 * to the inner SeekBar.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * A row of interval labels over a SeekBar with one step per label, so the progress is the index
 * of the chosen label.
 */
public class SeekbarWithIntervals extends LinearLayout {

    /**
     * The inner row keeps LinearLayout's default horizontal orientation, so the labels sit side by
     * side.
     */
    private LinearLayout labels;
    private SeekBar seekBar;

    public SeekbarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labels = new LinearLayout(context);
        seekBar = new SeekBar(context);
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows one label per interval, evenly spread, and sets the last progress to the last index.
     */
    public void setIntervals(List<String> intervals) {
        // Old labels are dropped first, so repeated calls don't pile up.
        labels.removeAllViews();
        for (String interval : intervals) {
            TextView label = new TextView(getContext());
            label.setText(interval);
            label.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives every label an equal share of the row, whatever its text
            // length.
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // One step per label: five intervals give a max of 4, so progress runs from 0 to 4 and
        // indexes the list.
        seekBar.setMax(intervals.size() - 1);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
