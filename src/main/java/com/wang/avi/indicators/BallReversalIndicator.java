/*
 * Draws two filled balls that trade places across the width in an endless back-and-forth, each
 * shrinking and fading while the other grows and brightens. onCreateAnimators builds three
 * repeating animators per ball. Their listeners write into the position, scale and alpha arrays
 * and request a redraw, and draw reads those arrays on each frame. Index 0 and index 1 always run
 * in opposite phase.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class BallReversalIndicator extends Indicator {
    /**
     * Per-ball radius multiplier, written by the scale animators; both balls start at full size
     * before any animation runs.
     */
    public float[] scaleFloats = new float[]{1, 1};

    public int[] alphas = new int[]{255, 255};

    /**
     * Per-ball horizontal centre in pixels; both start at 0 until the movement animators deliver
     * their first values.
     */
    public float[] translateX = new float[2];

    //调用draw()方法进行绘制
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The ball radius is one fifth of the width; with width 100 the radius is 20, and a ball
        // at scale 0.85 draws at 17.
        float radius = getWidth() / 5;
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                paint.setColor(Color.parseColor("#fff100"));
            } else {
                paint.setColor(Color.parseColor("#6bded1"));
            }
            // save and restore bracket the translation so the second ball is placed from the
            // original origin, not from the first ball's position.
            canvas.save();
            paint.setAlpha(alphas[i]);
            canvas.translate(translateX[i], getHeight() / 2);
            canvas.drawCircle(0, 0,  scaleFloats[i] * radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The path is inset by one radius at each end so a ball never crosses the edge: width 100
        // gives pad 20, so ball 0 moves from x 20 to 80 and ball 1 from 80 to 20.
        float pad = getWidth() / 5;
        for (int i = 0; i < 2; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(pad, getWidth() - pad);
            if (i == 1) {
                animator = ValueAnimator.ofFloat(getWidth() - pad, pad);
            }
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            // Repeat count -1 with REVERSE makes each animator run forever, swinging back along
            // the same range every 500 ms.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // The anonymous listener needs a final copy of the loop index to know which ball it
            // updates.
            final int index = i;
            addUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    translateX[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            // Ball 0 shrinks from 1 to 0.85 while ball 1 grows from 0.85 to 1; with equal
            // durations they stay mirrored.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, .85f);
            if (i == 1) {
                scaleAnim = ValueAnimator.ofFloat(.85f, 1);
            }
            scaleAnim.setDuration(500);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            final int index_d = i;
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index_d] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            // Alpha runs between 255 and 220 in the same mirrored way, so the shrinking ball also
            // dims slightly.
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 220);
            if (i == 1) {
                alphaAnim = ValueAnimator.ofInt(220, 255);
            }
            alphaAnim.setDuration(500);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
            final int index_a = i;
            addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index_a] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
            animators.add(alphaAnim);
            animators.add(animator);
        }
        return animators;
    }
}
