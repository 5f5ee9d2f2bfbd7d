/*
 * Callbacks for the result of exit: success, or failure with a message and trace.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
