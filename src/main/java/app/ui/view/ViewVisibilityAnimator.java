package app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

public class ViewVisibilityAnimator {
  private final View view;
  private final int duration;

  private Thread animationThread;

  public ViewVisibilityAnimator(Context context, View view) {
    // Duration defaults to 300 ms.
    this(context, view, 300);
  }

  public ViewVisibilityAnimator(Context context, View view, int duration) {
    this.view = view;
    this.duration = duration;
  }

  public void show() {
    if (animationThread != null && animationThread.isAlive()) {
      animationThread.interrupt();
      animationThread = null;
    }

    // Only a GONE view, or one that a hide is fading out, is animated in; the new animation
    // replaces the hide. VISIBLE is set at animation start so the fade and slide can be seen.
    if (view.getVisibility() == View.GONE || view.getAlpha() < 1) {
      view
        .animate()
        .translationY(0)
        .setDuration(duration)
        .alpha(1)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            view.setVisibility(View.VISIBLE);
          }
        });
    }
  }

  public void hide() {
    // Slides up by the view's own height while fading; GONE is set only at the end so the view
    // stays laid out during the animation.
    if (view.getVisibility() == View.VISIBLE) {
      view
        .animate()
        .translationY(-view.getHeight())
        .setDuration(duration)
        .alpha(0)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.setVisibility(View.GONE);
          }
        });
    }
  }
}
