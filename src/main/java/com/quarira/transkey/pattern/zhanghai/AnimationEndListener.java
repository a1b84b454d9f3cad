/*
 * Adapts an animator's end callback into a plain Runnable, so code that starts an animation can
 * pass its follow-up step as endAction.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final PatternView view;
    final Runnable endAction;

    AnimationEndListener(PatternView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endAction.run();
    }
}
