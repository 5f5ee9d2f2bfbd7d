/*
 * Wraps a LoginDialogLayout in a Dialog and wires up its controls. Builder creates the dialog and
 * the layout up front and stores the title, button texts and listeners. Only create() pushes these
 * into the layout, attaches the click handlers and installs the layout as content. getUserName
 * works only after that, because it finds the name field by USER_NAME_ID inside the content. The
 * requirements link swaps the login dialog for an alert, and the alert's onDismiss override shows
 * the login dialog again.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * 继承自Dialog，定制自己的对话框
 */
public class LoginDialog extends Dialog {
    public LoginDialog(Context context) {
        // The theme is looked up by name at run time. If the app has no style with that name,
        // getIdentifier returns 0 and Dialog uses its default theme.
        super(context, context.getResources().getIdentifier(
                "qk_game_style_loading", "style", context.getPackageName()));
        // Touches outside the dialog do not close it, but the back key can still cancel it, which
        // reaches the listener set through setOnCancelListener.
        this.setCanceledOnTouchOutside(false);
    }

    public String getUserName() {
        EditText userName = this.findViewById(LoginDialogLayout.USER_NAME_ID);
        // findViewById returns null until create() installs the layout, so calling this earlier
        // throws.
        return userName.getText().toString();
    }

    public static class Builder {
        LoginDialog dialog;
        LoginDialogLayout layout;
        Context context;

        private String title;
        private String negativeText;
        private String positiveText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new LoginDialog(context);
            this.layout = new LoginDialogLayout(context);
        }

        public Builder setTitle(int titleId) {
            title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int textId,
                                         DialogInterface.OnClickListener listener) {
            positiveText = (String) context.getText(textId);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId,
                                         DialogInterface.OnClickListener listener) {
            negativeText = (String) context.getText(textId);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Unlike the other setters, this is applied to the dialog at once instead of being stored
         * for create().
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            dialog.setOnCancelListener(onCancelListener);
            return this;
        }

        public LoginDialog create() {
            // Both listeners are expected to be set before this; the click handlers call them with
            // no null check.
            layout.setTitle(title);
            layout.setRightButton(positiveText);
            layout.getRightButton().setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The typed name goes to saveUserName before the listener runs. Unlike the
                    // negative button, this handler does not dismiss the dialog.
                    new CheckUtils(context).saveUserName(layout.userNameEdit.getText().toString());
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            layout.getLeftButton().setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View view) {
                            negativeListener
                                    .onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            // Dismissal comes after the listener, so the dialog is still showing
                            // while the listener runs.
                            dialog.dismiss();
                        }
                    });
            layout.getShowAlertButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = new AlertDialog(new LoginAlertDialogLayout(context)) {
                        @Override
                        public void onDismiss() {
                            dialog.show();
                        }
                    };
                    // dismiss hides the dialog but keeps the same object, so the show() call in
                    // the alert's onDismiss brings back this dialog with its typed text.
                    dialog.dismiss();
                    alertDialog.show();
                }
            });
            layout.setLeftButton(negativeText);
            // Passing getMyLayoutParams here gives the content width 260 instead of the params the
            // layout set on itself.
            dialog.setContentView(layout, layout.getMyLayoutParams());
            return dialog;
        }

    }
}
