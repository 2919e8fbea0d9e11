/*
 * Moves a panel and a neighbouring view together between two positions. Below Honeycomb, both
 * views' top margins are animated frame by frame through Animation subclasses, using the dip
 * values given to the constructor. From Honeycomb on, both views are shifted with translationY so
 * that only a 10 dip strip of the panel stays visible. On that path a flag makes the in and out
 * moves alternate. Every animation lasts 250 ms.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SlideHelper {

    protected Context context;
    protected View layoutToSlide;
    protected View contiguousView;
    /**
     * A dip value. The pre-Honeycomb path uses it as the panel's top margin at one end of the
     * slide, with 0 at the other end.
     */
    protected int heightToHideSlide;
    /**
     * Both contiguous margins are in dip and are used only on the pre-Honeycomb path.
     * animateOptionsIn moves from the first to the second, and animateOptionsOut moves back.
     */
    protected int initialContiguousTopMargin;
    protected int finalContiguousTopMargin;
    /**
     * True while the panel sits at translation 0. It changes only when an animation ends, so each
     * public method starts its AnimatorSet only from the matching state.
     */
    private boolean in= true;

    public SlideHelper(Context context, View layoutToSlide, View contiguousView, int heightToHideSlide, int topMarginOnAppearedState, int topMarginOnHiddenState){
        this.context = context;
        this.layoutToSlide = layoutToSlide;
        this.contiguousView = contiguousView;
        this.heightToHideSlide = heightToHideSlide;
        this.initialContiguousTopMargin =  topMarginOnAppearedState;
        this.finalContiguousTopMargin = topMarginOnHiddenState;
    }

    public void animateOptionsIn() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {




            final int oldOptionsTopMargin = heightToHideSlide;
            final int oldListTopMargin = initialContiguousTopMargin;
            final int newListTopMargin =  finalContiguousTopMargin;


            Animation a1 = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {

                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutToSlide
                            .getLayoutParams();
                    // Linear interpolation from heightToHideSlide down to 0. With 40 dip, an
                    // interpolatedTime of 0.5 gives 20 dip, which is then converted to pixels. The
                    // margin itself is changed, so the last value remains after the animation
                    // ends.
                    params.topMargin = dipToPixels(
                            context,
                            oldOptionsTopMargin + ((0 - oldOptionsTopMargin) * interpolatedTime));

                    layoutToSlide.setLayoutParams(params);
                }


            };


            Animation a2 = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {

                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contiguousView
                            .getLayoutParams();
                    // Moves the neighbour's margin from the appeared-state value to the
                    // hidden-state value at the same rate as the panel.
                    params.topMargin = dipToPixels(
                            context,
                            oldListTopMargin + ((newListTopMargin - oldListTopMargin) * interpolatedTime));
                    contiguousView.setLayoutParams(params);
                }


            };

            // Both animations use 250 ms and start together, so the two views move in step.
            a2.setDuration(250);
            a1.setDuration(250);
            contiguousView.startAnimation(a2);
            layoutToSlide.startAnimation(a1);

        }else{

            // Negative panel height plus 10 dip in pixels. Example: a height of 300 px at density
            // 2 gives -300 + 20 = -280, which leaves 20 px of the panel on screen. The height is
            // read at this moment, so before the first layout getHeight is 0 and the result is
            // +20.
            int layoutToSlideTranslation = -layoutToSlide.getHeight() + dipToPixels(context, getDpsToShow());


            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator animUp = ObjectAnimator.ofFloat(layoutToSlide,
                    "translationY", 0, layoutToSlideTranslation);
            // The neighbour moves by exactly the same offset as the panel.
            ObjectAnimator animTabsUp = ObjectAnimator.ofFloat(contiguousView,
                    "translationY", 0, layoutToSlideTranslation);
            animatorSet.playTogether(animUp, animTabsUp);
            animatorSet.setStartDelay(0);

            // The bottom margin is set to the negative offset right away, even when the animation
            // below does not start. animateOptionsOut resets it to 0 when its own animation ends.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contiguousView
                    .getLayoutParams();
            params.bottomMargin = layoutToSlideTranslation;
            contiguousView.setLayoutParams(params);
            contiguousView.invalidate();


            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    in = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Starts only while the panel is at rest at translation 0, so repeated in calls
            // produce no further motion.
            if (in) {
                animatorSet.setDuration(250).start();
            }
        }
    }

    public void animateOptionsOut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

            final int newOptionsTopMargin = heightToHideSlide;
            final int oldListTopMargin = finalContiguousTopMargin;
            final int newListTopMargin = initialContiguousTopMargin;



            Animation a1 = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {

                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutToSlide
                            .getLayoutParams();
                    // Runs from 0 to heightToHideSlide, the reverse of the panel move in
                    // animateOptionsIn.
                    params.topMargin = dipToPixels(
                            context,
                            0 + (newOptionsTopMargin + 0) * interpolatedTime);

                    layoutToSlide.setLayoutParams(params);
                }


            };

            Animation a2 = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {

                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contiguousView
                            .getLayoutParams();
                    // Runs from the hidden-state margin back to the appeared-state margin.
                    params.topMargin = dipToPixels(
                            context,
                            oldListTopMargin + ((newListTopMargin - oldListTopMargin) * interpolatedTime));
                    contiguousView.setLayoutParams(params);
                }


            };

            a1.setDuration(250);
            a2.setDuration(250);
            layoutToSlide.startAnimation(a1);
            contiguousView.startAnimation(a2);

        }else{
            // Recomputed from the current height rather than stored, so it matches the in move
            // only if the panel's height has not changed since then.
            int layoutToSlideTranslation = -layoutToSlide.getHeight() + dipToPixels(context, getDpsToShow());


            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator animDown = ObjectAnimator.ofFloat(layoutToSlide,
                    "translationY", layoutToSlideTranslation, 0);
            ObjectAnimator animTabsDown = ObjectAnimator.ofFloat(contiguousView,
                    "translationY", layoutToSlideTranslation, 0);
            animatorSet.playTogether(animDown, animTabsDown);
            animatorSet.setStartDelay(0);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the bottom margin that animateOptionsIn set and marks the panel as
                    // down again, which lets animateOptionsIn run once more.
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contiguousView
                            .getLayoutParams();
                    params.bottomMargin = 0;
                    contiguousView.setLayoutParams(params);
                    contiguousView.invalidate();
                    in = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Skipped unless an in move has finished, so repeated out calls do nothing.
            if (!in) {
                animatorSet.setDuration(250).start();
            }
        }

    }

    /**
     * The fixed strip of the panel, in dip, that stays visible after the Honeycomb in move.
     */
    private int getDpsToShow() {
        return 10;
    }

    /**
     * applyDimension multiplies the value by the display density. For example, 10 dip at density
     * 1.5 gives 15 px after rounding.
     */
    public int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }

}
