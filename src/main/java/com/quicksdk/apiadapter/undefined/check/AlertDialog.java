/*
 * Abstract dialog that shows a given BaseLinearLayout with the loading style and calls the
 * subclass's onDismiss when the user closes it by the close button or by cancelling.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 弹出式对话框
 */
public abstract class AlertDialog extends Dialog {

    private Button button;

    public AlertDialog(BaseLinearLayout baseLinearLayout) {
        super(baseLinearLayout.getContext(), baseLinearLayout.getContext().getResources().getIdentifier("qk_game_style_loading",
                "style", baseLinearLayout.getContext().getPackageName()));
        setContentView(baseLinearLayout, baseLinearLayout.getMyLayoutParams());
        // Runs from the constructor, so it sees the content view but not any fields a subclass
        // sets in its own constructor.
        init();
    }

    public void init() {
        // The layout may have no close button. In that case only the cancel path calls
        // onDismiss.
        button = findViewById(BaseLinearLayout.CLOSE_BUTTON_ID);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not fire the cancel listener, so a close-button tap calls
                    // onDismiss once.
                    onDismiss();
                    dismiss();
                }
            });
        }
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDismiss();
            }
        });
    }

    public abstract void onDismiss();

    @Override
    public void show() {
        super.show();
    }
}
