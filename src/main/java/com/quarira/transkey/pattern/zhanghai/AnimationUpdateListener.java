/*
 * On each animation frame, copies the animator's current value into a shared CellState and asks
 * the view to redraw, so drawing code can read animatedValue.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PatternView view;
    final CellState state;

    AnimationUpdateListener(PatternView view, CellState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast throws ClassCastException unless the animator produces Float values.
        state.animatedValue = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
