package com.share.jesusgif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Start: fetches the promoted apps, opens the GIF grid and, once the user leaves it, the exit
 * screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts before the grid opens, so the exit screen's list can be ready when the
        // user leaves.
        MoreApps.getAppInfo();
        startActivityForResult(new Intent(this, AlbumDetail.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result of request 1 opens the exit screen, including a cancel. The request code and
        // result code are not checked.
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
