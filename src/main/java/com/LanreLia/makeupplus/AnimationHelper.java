/*
 * Plays short one-shot view animations through the YoYo library and reports completion to an
 * optional ActionCallback. One lazily created instance is shared, and its public isAnimating flag
 * is set when an animation it started begins and cleared when one ends or is cancelled. Each play
 * method builds a fresh listener that carries that call's own callback.
 */
package com.LanreLia.makeupplus;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationHelper {
    private static AnimationHelper instance;
    public boolean isAnimating;

    private class AnimationCallbackListener implements Animator.AnimatorListener {
        private ActionCallback callback;

        public AnimationCallbackListener(ActionCallback callback) {
            this.callback = callback;
        }

        public void onAnimationStart(Animator animator) {
            isAnimating = true;
        }

        /**
         * Only a normal end reaches the callback, and it always receives null, so callers can use
         * it only as a completion signal.
         */
        public void onAnimationEnd(Animator animator) {
            isAnimating = false;
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        /**
         * A cancelled animation clears the flag but never invokes the callback.
         */
        public void onAnimationCancel(Animator animator) {
            isAnimating = false;
        }

        public void onAnimationRepeat(Animator animator) {
        }
    }

    private AnimationHelper() {
    }

    public static AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    public void slideInRight(View view, ActionCallback callback) {
        // Plays once for 300 ms; repeat(0) means no extra repetitions. The slide-out below uses
        // the same timing, and the pulse is shorter at 200 ms.
        YoYo.with(Techniques.SlideInRight).duration(300).repeat(0).withListener(new AnimationCallbackListener(callback)).playOn(view);
    }

    public void slideOutLeft(View view, ActionCallback callback) {
        YoYo.with(Techniques.SlideOutLeft).duration(300).repeat(0).withListener(new AnimationCallbackListener(callback)).playOn(view);
    }

    public void pulse(View view, ActionCallback callback) {
        YoYo.with(Techniques.Pulse).duration(200).repeat(0).withListener(new AnimationCallbackListener(callback)).playOn(view);
    }
}
