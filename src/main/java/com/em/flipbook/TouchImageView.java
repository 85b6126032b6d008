/*
 * Pinch-zooms the image by post-scaling one Matrix about the gesture's focus point, with the
 * running zoom kept between 1 and 4.
 */
package com.em.flipbook;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image zooms with a pinch, between its own size and four times that.
 */
public class TouchImageView extends ImageView {

	private static final float MIN_ZOOM = 1f;
	private static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total, not the step: at zoom 3.5 a factor of 1.5 asks for 5.25,
				// which becomes 4.
				float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
				// Only the remaining step, 4 / 3.5 ≈ 1.14, is applied, so the matrix scale stays
				// equal to zoom.
				float factor = newZoom / zoom;
				zoom = newZoom;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}
}
