package com.miletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The launcher activity: it forwards each callback to BtGameMain and starts the SDK in onCreate.
 */
public class GameActivity extends Activity {
    private final BtGameMain main = new BtGameMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main.onCreate(this);
        QuickSdkMgr.I.requestPermissions(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        main.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        main.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        main.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        main.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        main.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        main.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        main.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        main.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        main.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return main.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
