package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog (no registry serves the support library): its
 * Builder, which is the framework's AlertDialog.Builder.
 */
public class AlertDialog {
    /**
     * Builds framework dialogs, unlike the support library's AppCompat AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
