package com.miletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Base of the game's activity proxy: the launcher activity forwards its callbacks to it. The hooks
 * do nothing here; a subclass such as BtGameMain fills them.
 */
public class GameActivityProxy {
    public static GameActivityProxy I;
    public Activity activity;

    public void onCreate(Activity activity) {
        this.activity = activity;
        I = this;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
