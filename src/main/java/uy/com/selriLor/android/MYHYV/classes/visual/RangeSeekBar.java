/*
 * Draws a horizontal track with two thumbs and turns drags into a selected range. Positions live
 * as two normalized doubles from 0 to 1, with the minimum never above the maximum.
 * normalizedToScreen and screenToNormalized map them to pixels inside a margin of one thumb
 * radius, and valueToNormalized and normalizedToValue map them to the bounds' type. A touch picks
 * a thumb on press, then trackTouch moves it and notifies the listener; the public setters clamp
 * but never notify.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that select a range between an absolute minimum and maximum. Values are
 * kept normalized from 0 to 1 and converted back to the type of the bounds.
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int LINE_COLOR = Color.LTGRAY;
    private static final int RANGE_COLOR = Color.rgb(0xE9, 0x1E, 0x63);

    /**
     * The bounds are fixed. The runtime type of absoluteMinValue decides what type the getters
     * return.
     */
    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    /**
     * Starts at the full range. The setters and trackTouch keep 0 ≤ min ≤ max ≤ 1.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * The thumb being dragged: TRUE for the minimum, FALSE for the maximum, null for none.
     */
    private Boolean pressedMinThumb;

    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        // 12 dp in pixels. It also sets the track margin, the stroke width and the default view
        // size.
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    /**
     * Kept between the absolute minimum and the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        // Example: bounds 18 to 60, with the maximum at 0.5 (39). Setting 50 normalizes to about
        // 0.76 and is pulled down to 0.5. Setting 10 gives about -0.19 and is raised to 0.
        normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), normalizedMaxValue));
        invalidate();
    }

    /**
     * Kept between the selected minimum and the absolute maximum.
     */
    public void setSelectedMaxValue(T value) {
        // Mirrors the minimum: a value below the selected minimum is raised to it, and one above
        // the absolute maximum is cut to 1.
        normalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the bar asks for 20 radii (240 dp). Its height is always three
        // radii, which leaves room for a thumb's diameter.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) (thumbRadius * 20);
        setMeasuredDimension(width, (int) (thumbRadius * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(LINE_COLOR);
        // The grey line spans the whole track; the selected stretch and both thumbs are drawn over
        // it afterwards, so they cover it.
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(minX, centerY, maxX, centerY, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    /**
     * A touch takes the nearer thumb and drags it; the listener hears every move and the release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Actions other than these four fall through and are still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
                // Distances are measured to the thumb centers, and the closer thumb is taken. On a
                // tie, a touch left of the minimum (thumbs together) takes the minimum so it can
                // move left. Every other tie, including a touch exactly midway between separated
                // thumbs, takes the maximum.
                float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
                // When the thumbs lie together, the side touched picks the one that can move.
                pressedMinThumb = minDistance < maxDistance
                        || (minDistance == maxDistance && x < normalizedToScreen(normalizedMinValue));
                setPressed(true);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied and reported before the thumb is cleared, so the
                // listener sees the final values.
                trackTouch(event);
                pressedMinThumb = null;
                setPressed(false);
                break;
        }
        // Returning true for every enabled event keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // Ignores events when no thumb is picked, such as a MOVE after the release.
        if (pressedMinThumb == null) {
            return;
        }
        double normalized = screenToNormalized(event.getX());
        if (pressedMinThumb) {
            // The dragged thumb stops at the other one instead of passing it, so the two never
            // swap roles.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float normalizedToScreen(double normalized) {
        // Example: width 300 px and radius 24. Then 0 maps to 24, 1 maps to 276, and 0.5 maps to
        // 150.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float screenX) {
        float width = getWidth() - 2 * thumbRadius;
        // A view narrower than two radii has no track, so every touch reads as 0.
        if (width <= 0) {
            return 0d;
        }
        // Clamped, so a drag past either end pins the thumb there. In the example, x 10 gives 0
        // and x 150 gives 0.5.
        return Math.min(1d, Math.max(0d, (screenX - thumbRadius) / width));
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // Equal bounds would divide by zero, so every value maps to 0 instead. The result is not
        // clamped here; callers do that.
        return max == min ? 0d : (value.doubleValue() - min) / (max - min);
    }

    /**
     * Gives the value back in the type of the bounds; whole types are rounded.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double value = absoluteMinValue.doubleValue()
                + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        // Integer and Long bounds round to the nearest whole number: bounds 18 to 60 at 0.3 give
        // 30.6, returned as 31. Float narrows the result, and any other type comes back as a
        // Double.
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
