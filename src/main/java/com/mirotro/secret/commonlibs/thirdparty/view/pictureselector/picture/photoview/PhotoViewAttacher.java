/*
 * Makes an ImageView zoomable by drawing its drawable through a matrix built from two parts:
 * baseMatrix fits the drawable, centred, into the view's padded area, and suppMatrix holds the
 * user's zoom and pan in view coordinates. Touch events go first to a ScaleGestureDetector for
 * pinches, then to a GestureDetector for taps, double taps, long presses and drags. Every change
 * edits suppMatrix and goes through applyMatrix, which clamps the picture with fixBounds and then
 * sets the combined matrix on the view. update must run whenever the drawable or the view size
 * changes, because it rebuilds the fit and drops any zoom.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * Adds zooming to an ImageView: pinch to zoom between 1x and 3x, drag to pan a zoomed picture,
 * double tap to switch between 1x and 2x. At 1x the picture fits the view, centred. Single taps go
 * to the OnViewTapListener (or the view's own click listener), long presses to the long-click
 * listener. While the picture is zoomed, horizontal drags stay with it until an edge is reached,
 * then a parent such as a ViewPager may take over.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Scales are measured on suppMatrix alone, so 1 means the plain fit and 3 means three times
     * the fitted size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    /**
     * Length of the double-tap zoom animation, in milliseconds.
     */
    private static final long ZOOM_DURATION = 200;

    private final ImageView imageView;
    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer for baseMatrix followed by suppMatrix; each call to currentMatrix overwrites
     * it, and so does getDisplayRect.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused result of getDisplayRect; it is overwritten on the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * The running double-tap animation; it is cancelled on touch down, on a new zoom, on update
     * and on detach.
     */
    private ValueAnimator zoomAnimator;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).attach(this);
        }
        // Replaces any touch listener the view already had.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // The GestureDetector reports this only after the double-tap timeout, so a
                        // double tap never also counts as a single tap.
                        if (viewTapListener != null) {
                            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                        } else {
                            imageView.performClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // For example, at scale 1 the target is 2, and at 2 or 2.5 it is 1. The
                        // 0.01 margin lets a scale of 1.9999 left by float error count as 2.
                        float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                        zoomTo(target, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(imageView);
                        } else {
                            imageView.performLongClick();
                        }
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
                        // While a pinch runs, finger movement only scales and does not also pan.
                        if (scaleDetector.isInProgress()) {
                            return false;
                        }
                        onDrag(distanceX, distanceY, e2.getPointerCount());
                        return true;
                    }
                });

        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // A NaN or infinite factor would corrupt suppMatrix for good.
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // The clamped absolute target is turned into a relative factor. For
                        // example, at scale 2.5 with factor 1.6 the target is min(3, 4.0) = 3, so
                        // applied = 1.2 and the result lands exactly on 3.
                        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                        float applied = target / scale;
                        suppMatrix.postScale(applied, applied, detector.getFocusX(),
                                detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });

        // Before layout the view has no size, so baseMatrix stays identity until onLayoutChange
        // calls update again.
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /** Fits the current drawable again and drops any zoom; call after the drawable changed. */
    public void update() {
        // Without this cancel, a running animation would scale the matrix again right after the
        // reset.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, a non-positive intrinsic size or an unmeasured view, baseMatrix stays
        // identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Scales uniformly so the whole picture fits. For example, 2000x1000 in a 1000x1000
            // view becomes 1000x500, shifted down by 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Stops reacting to the view; used when a newer attacher takes the view over. */
    void detach() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        imageView.removeOnLayoutChangeListener(this);
        imageView.setOnTouchListener(null);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; a view that moves keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (zoomAnimator != null) {
                zoomAnimator.cancel();
            }
            // Keep the gesture until onDrag decides the parent may have it.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && parent != null) {
            // A second finger takes the gesture back from the parent in case onDrag released it,
            // so the pinch is not intercepted.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector goes first so that isInProgress already reflects this event when
        // onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consuming keeps the whole event stream, including the up event, coming to this
        // view.
        return true;
    }

    private void onDrag(float distanceX, float distanceY, int pointerCount) {
        RectF before = getDisplayRect();
        int viewWidth = getImageViewWidth();
        // Edges are read before the move because fixBounds clamps afterwards; this shows whether
        // the picture was already at an edge when the finger pushed further. There is 0.5 px of
        // slack for float error.
        boolean atLeftEdge = before == null || before.left >= -0.5f;
        boolean atRightEdge = before == null || before.right <= viewWidth + 0.5f;

        // distanceX and distanceY are the old position minus the new one, so they are negated to
        // follow the finger.
        suppMatrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();

        ViewParent parent = imageView.getParent();
        // Multi-finger drags never hand the gesture to the parent.
        if (parent == null || pointerCount > 1) {
            return;
        }
        boolean mostlyHorizontal = Math.abs(distanceX) > Math.abs(distanceY);
        boolean notZoomed = getScale() <= MIN_SCALE + 0.01f;
        // distanceX < 0: the finger moves right, towards the left edge of the picture.
        boolean pushingPastEdge = (distanceX < 0 && atLeftEdge) || (distanceX > 0 && atRightEdge);
        // For example, at 2x with the picture's left edge at 0, a finger moving right (distanceX
        // -10) lets a parent such as a ViewPager intercept and page.
        if (mostlyHorizontal && (notZoomed || pushingPastEdge)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void zoomTo(float target, float focusX, float focusY) {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            // suppMatrix already holds the previous frame's scale, so each frame applies only the
            // ratio to it. fixBounds may then shift the picture away from the focus point.
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
        });
        zoomAnimator.start();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // This is the length of the matrix's x axis. suppMatrix only receives uniform scales and
        // translations here, so it equals MSCALE_X.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Keeps the picture centred when smaller than the view and its edges inside otherwise. */
    private void fixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        float dx;
        float dy;
        // For example, a picture 800 wide with left at 50 in a 1000 view gives dx = 100 - 50 = 50,
        // which centres it; a wider picture with left at 30 gets dx = -30.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        } else {
            dx = 0;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        } else {
            dy = 0;
        }
        // The shift goes into suppMatrix so that baseMatrix stays the plain fit for the next
        // update.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        fixBounds();
        imageView.setImageMatrix(currentMatrix());
    }

    private Matrix currentMatrix() {
        // suppMatrix is applied after the fit, in view coordinates, so gesture focus points taken
        // from touch events can be used directly.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Where the drawable is shown, in view content coordinates; null without a drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic bounds are mapped through the full matrix to find where the
        // picture appears.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        currentMatrix().mapRect(displayRect);
        return displayRect;
    }

    private int getImageViewWidth() {
        // Padding is left out so the fit and the bounds use only the content area.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
