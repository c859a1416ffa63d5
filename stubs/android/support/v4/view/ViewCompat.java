package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat (no registry serves the support library): only
 * the member the project calls, by the name it calls it.
 */
public class ViewCompat {
    /** Invalidates the view on the next animation frame. */
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
