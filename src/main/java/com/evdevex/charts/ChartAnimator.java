/*
 * Runs one 0-to-1 animation for either a chart series or a financial technical indicator, and
 * calls that owner's updateAnimation on every frame so it can redraw at the current progress.
 * animate builds an ObjectAnimator on the animationValue property, adds listeners for the owner
 * and starts it. While that animator exists, further animate calls are ignored. When it ends, the
 * end listener clears the listeners, drops the animator and resets the owner's mIsAnimationActive
 * flag. For a series, data markers are hidden for the run and faded in afterwards.
 */
package com.evdevex.charts;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

class ChartAnimator {

    private ChartSeries mSeries;
    /**
     * Progress written by the animator from 0 to 1; it starts at 1, so a read before any animation
     * returns the final value.
     */
    float mAnimationValue = 1;
    /**
     * Non-null only from animate until onAnimationEnd.
     */
    ObjectAnimator mAnimator;
    ValueAnimator.AnimatorUpdateListener mListener;
    private FinancialTechnicalIndicator mTechnicalIndicator;

    /**
     * Each constructor sets only one owner, so animate takes exactly one of its two paths.
     */
    ChartAnimator(ChartSeries chartSeries) {
        mSeries = chartSeries;
        if (mListener == null) {
            mListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSeries.updateAnimation();
                }
            };
        }
    }

    ChartAnimator(FinancialTechnicalIndicator technicalIndicator) {
        mTechnicalIndicator = technicalIndicator;
        if (mListener == null) {
            mListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTechnicalIndicator.updateAnimation();
                }
            };

        }
    }

    /**
     * Duration is in milliseconds and is applied only when a new animator is built; a call during
     * a running animation changes nothing.
     */
    void animate(int duration) {

        if (mAnimator == null) {
            // The animator finds setAnimationValue and getAnimationValue by the property name
            // "animationValue", so renaming those methods stops the animation.
            mAnimator = ObjectAnimator.ofFloat(this, "animationValue", new float[]{0, 1f});
            mAnimator.setDuration(duration);
            if (mSeries != null)
                animateSeries();
            if (mTechnicalIndicator != null)
                animateTechnicalIndicators();

            mAnimator.start();
        }

    }

    private void animateSeries() {
        // Markers of any series except TriangularSeries are hidden here and again in
        // onAnimationStart, and are shown only by animateDataMarker when the run finishes.
        if ((mSeries.mDataMarkerRenderer != null) && !(mSeries instanceof TriangularSeries)) {
            mSeries.mDataMarkerRenderer.getView().setVisibility(View.INVISIBLE);
            mSeries.mDataMarkerRenderer.getView().invalidate();
        }
        mAnimator.addUpdateListener(mListener);
        // With factor 0.9 the curve is 1 - (1 - t)^1.8, so halfway through the time the progress
        // is about 0.71.
        mAnimator.setInterpolator(new DecelerateInterpolator(0.9f));
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (ChartBehavior behavior : mSeries.mArea.getBehaviors()) {
                    if (behavior instanceof ChartTooltipBehavior)
                        ((ChartTooltipBehavior) behavior).hide(false);
                }
                if ((mSeries.mDataMarkerRenderer != null) && !(mSeries instanceof TriangularSeries)) {
                    mSeries.mDataMarkerRenderer.getView().setVisibility(View.INVISIBLE);
                    mSeries.mDataMarkerRenderer.getView().invalidate();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled animation also ends here; if progress stopped below 1, the markers
                // stay hidden.
                if ((mSeries.mDataMarkerRenderer != null) && !(mSeries instanceof TriangularSeries) && mAnimationValue >= 1)
                    animateDataMarker();
                // Dropping the animator lets the next animate call build a fresh one.
                mAnimator.getListeners().clear();
                mAnimator = null;
                mSeries.mIsAnimationActive = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void animateTechnicalIndicators() {
        mAnimator.addUpdateListener(mListener);
        mAnimator.setInterpolator(new DecelerateInterpolator(0.9f));
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator.getListeners().clear();
                mAnimator = null;
                mTechnicalIndicator.mIsAnimationActive = false;
                // Marks the indicator's points as generated once its animation has run out.
                mTechnicalIndicator.mPointsGenerated = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Needs mSeries and its marker renderer to be non-null, which onAnimationEnd checks before
     * calling.
     */
    void animateDataMarker() {
        mSeries.mDataMarkerRenderer.getView().setVisibility(View.VISIBLE);
        mSeries.mDataMarkerRenderer.getView().invalidate();
        mSeries.mDataMarkerRenderer.getView().startAnimation(AnimationUtils.loadAnimation(mSeries.mArea.getContext(), R.anim.fadein));
    }

    float getAnimationValue() {
        return mAnimationValue;
    }

    void setAnimationValue(float requestingValue) {
        mAnimationValue = requestingValue;
    }

}
