/*
 * Drives the image matrix from touch: one finger translates, two fingers scale about their
 * midpoint, and a press that never moves ends in performClick. Each move rebuilds matrix from
 * savedMatrix plus the total change since the gesture began, rather than adding small steps, so
 * repeated move events do not compound. mode records which gesture the move events belong to.
 */
package com.telvinix.warmtime.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：单指拖动，双指缩放。
 * A new bitmap is shown fitted to the view; the first touch takes over that fitted matrix, so
 * dragging and zooming start from what is on screen. A tap without movement is a click.
 */
public class ZoomImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * matrix is the one on screen, and savedMatrix is its copy at the start of the current drag or
	 * pinch.
	 */
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	/**
	 * Finger distance when the pinch began; each move scales by newDist / oldDist.
	 */
	private float oldDist;
	private int mode = NONE;
	/** true while the finger has not moved beyond the touch slop since it went down */
	private boolean tap;
	/**
	 * How far a finger may move and still count as a tap, from the device's ViewConfiguration.
	 */
	private final int touchSlop;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// 新图片重新居中显示
		setScaleType(ScaleType.FIT_CENTER);
		super.setImageBitmap(bm);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no drawable there is nothing to move, so touches go to ImageView as usual.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Only the first touch after FIT_CENTER copies the fitted matrix; switching to MATRIX
			// without that copy would lose the fitted scale and position.
			if (getScaleType() != ScaleType.MATRIX) {
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
			}
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			tap = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			tap = false;
			// Fingers closer than 10 px do not start a pinch, which also keeps oldDist well above
			// zero for the division below; the gesture then stays a drag.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - start.x;
				float dy = event.getY() - start.y;
				// Until the finger leaves the slop square nothing moves, so a tap does not jiggle
				// the image; once it leaves, tap stays false for the rest of the gesture.
				if (tap && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
					break;
				}
				tap = false;
				// Total offset from the touch-down point, applied to the saved matrix.
				matrix.set(savedMatrix);
				matrix.postTranslate(dx, dy);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// E.g. fingers 200 px apart at the start and 300 px now give a scale of 1.5
					// about the first midpoint.
					float scale = newDist / oldDist;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
			if (tap) {
				performClick();
			}
			mode = NONE;
			break;
		// Lifting one of two fingers ends the gesture, and the remaining finger moves nothing
		// until a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		default:
			break;
		}
		// Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
