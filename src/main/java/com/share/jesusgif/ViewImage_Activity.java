/*
 * Shows one GIF full-screen: the index under "Wallid" becomes the drawable name "a" plus the
 * index, for example "a2", which is resolved to a resource id and loaded by Glide into the webView
 * ImageView.
 */
package com.share.jesusgif;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Full view of the GIF whose index AlbumDetail passes under "Wallid".
 */
public class ViewImage_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        String wallid = getIntent().getStringExtra("Wallid");
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget((ImageView) findViewById(R.id.webView));
        // getIdentifier returns 0 when no drawable has that name.
        Glide.with(getApplicationContext()).load(getResources().getIdentifier("a" + wallid, "drawable", getPackageName())).into(imageViewTarget);
    }
}
