/*
 * On every animation frame, scales the view held in the text input's c_3 field uniformly, using
 * the animator's current value for both the X and the Y axis.
 */
package cc.evderen.downloader;

import android.animation.ValueAnimator;

public class EndIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a textInput;

    public EndIconScaleListener(com.google.android.material.textfield.a textInput) {
        this.textInput = textInput;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other type makes this cast throw a
        // ClassCastException.
        float scale = (float) animator.getAnimatedValue();
        this.textInput.c_3.setScaleX(scale);
        this.textInput.c_3.setScaleY(scale);
    }
}
