/*
 * Shows a payment check dialog that lists order and role fields and lets the user report the
 * payment as succeeded or failed. The Builder stores texts and listeners. It creates the PayDialog
 * and its PayDialogLayout up front, and create() pushes the texts into the layout and wires its
 * three clickable views. The right and left buttons call the matching listener with the dialog and
 * a BUTTON_POSITIVE or BUTTON_NEGATIVE code, then dismiss it. The third view swaps this dialog for
 * an alert and shows it again when that alert's onDismiss runs.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * @类介绍：支付对话框
 */
public class PayDialog extends Dialog {

    public PayDialog(Context context) {
        // The style is looked up by name at run time. If the package has no such style,
        // getIdentifier returns 0 and Dialog falls back to its default theme.
        super(context, context.getResources().getIdentifier(
                "qk_game_style_loading", "style", context.getPackageName()));
        // Taps outside the window do not close it. The back key can still cancel it, and that
        // reaches any listener given to setOnCancelListener.
        this.setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        /**
         * Made once in the constructor, so setOnCancelListener acts on it at once and create()
         * returns this same instance.
         */
        PayDialog dialog;
        private PayDialogLayout layout;
        Context context;
        private String title;
        private String payInfo;
        private String positiveText;
        private String negativeText;

        android.content.DialogInterface.OnClickListener positiveListener;
        android.content.DialogInterface.OnClickListener negativeListener;


        public Builder(Context context) {
            super();
            this.context = context;
            dialog = new PayDialog(context);
            layout = new PayDialogLayout(context);
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Writes one key=value pair per line, with no newline after the last. A null field shows
         * as text, e.g. "serverName=null". A null orderInfo or roleInfo throws.
         */
        public Builder setPayInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
            StringBuilder sb = new StringBuilder();
            sb.append("goodsName=" + orderInfo.getGoodsName() + "\n")
                    .append("goodsID=" + orderInfo.getGoodsID() + "\n")
                    .append("count=" + orderInfo.getCount() + "\n")
                    .append("amount=" + orderInfo.getAmount() + "\n")
                    .append("gameRoleID=" + roleInfo.getGameRoleID() + "\n")
                    .append("gameRoleName=" + roleInfo.getGameRoleName() + "\n")
                    .append("gameRoleLevel=" + roleInfo.getGameRoleLevel() + "\n")
                    .append("serverID=" + roleInfo.getServerID() + "\n")
                    .append("serverName=" + roleInfo.getServerName());
            this.payInfo = sb.toString();
            return this;
        }

        /**
         * The text goes on the right button in create(). The listener is kept and called from that
         * button's click handler with BUTTON_POSITIVE.
         */
        public Builder setPositiveButton(int positiveText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The text goes on the left button. Its listener receives BUTTON_NEGATIVE before the
         * dialog is dismissed.
         */
        public Builder setNegativeButton(int negativeText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * Copies the stored texts into the layout, so the setters must be called before this. A
         * title or pay info that was never set is passed on as null.
         */
        public PayDialog create() {
            layout.setTitle(title);
            layout.setRightButton(positiveText);
            layout.setPayInfo(payInfo);
            layout.getRightButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener runs before dismiss, so it sees the dialog still
                            // showing.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
            layout.getLeftButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
            layout.getShowAlertButton().setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The anonymous subclass overrides onDismiss to show this pay dialog
                            // again, so the pay dialog returns once the alert goes away.
                            AlertDialog alertDialog = new AlertDialog(
                                    new PayAlertDialogLayout(context)) {
                                @Override
                                public void onDismiss() {

                                    dialog.show();
                                }
                            };
                            // Hides the pay dialog first so only the alert is on screen.
                            dialog.dismiss();
                            alertDialog.show();
                        }
                    });
            layout.setLeftButton(negativeText);
            // Sizes the content with the layout's own params, whose width argument is 260.
            dialog.setContentView(layout, layout.getMyLayoutParams());
            return dialog;
        }

    }
}
