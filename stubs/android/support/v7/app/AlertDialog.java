package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog (no registry serves the support library): its
 * Builder, with the members the project calls by the names it calls them, on the framework's
 * AlertDialog.
 */
public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public Builder a(String title) {
            builder.setTitle(title);
            return this;
        }

        /** Nothing says what this sets: it stays a link of the chain and changes nothing. */
        public Builder a() {
            return this;
        }

        /** Sets whether the dialog can be cancelled. */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** Sets the yes button. */
        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** Sets the no button. */
        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** Creates the dialog. */
        public android.app.AlertDialog c() {
            return builder.create();
        }
    }
}
