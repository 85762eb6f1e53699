/*
 * Shows a grid of GIF drawables named a0, a1 and so on, up to the count given by the assetsize
 * string resource, and opens ViewImage_Activity with the tapped index. getDBRecord builds the
 * index list and hands it to the inner ImageAdapter, which loads each cell with Glide. A touch
 * listener on the grid counts touches and calls Global.showFullAdGoogle after enough of them. The
 * options menu offers back navigation, a store rating link and app sharing.
 */
package com.share.jesusgif;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.util.ArrayList;

public class AlbumDetail extends AppCompatActivity {
    public static int i = 1;
    /**
     * Holds the strings "0" to "n-1"; its entries are both the grid items and the extra passed to
     * the viewer.
     */
    ArrayList<String> WALLID;
    ArrayList<String> WALLPAPERTHUMBNILS;
    ArrayList<String> WALLPAPERORIGINAL;
    ImageAdapter imageAdapter;
    Dialog AboutUsDialog;
    private GridView gridView;
    /**
     * Counts touch DOWN and UP events on the grid since the last full-screen ad request, and goes
     * back to 0 when an ad is requested.
     */
    public int touchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Built with a transparent window background so only the dialog_aboutus layout itself
        // draws.
        AboutUsDialog = new Dialog(this, R.style.CustomTransparentPageDialog);
        AboutUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        AboutUsDialog.setContentView(R.layout.dialog_aboutus);

        gridView = (GridView) findViewById(R.id.gridview);
        getDBRecord();

        // The counter is checked before the current event is counted, so the ad fires on the event
        // after the count reaches 15: with one DOWN and one UP per tap, the eighth tap's UP
        // triggers the first ad, and after the reset that same UP counts as 1.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchCount==15){
                    Log.e("touch count","::"+touchCount);
                    Global.showFullAdGoogle();
                    touchCount = 0;
                }

                int action = event.getActionMasked();

                // Only DOWN and UP are counted; moves and cancels pass through without changing
                // the counter.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("touch count","::"+touchCount);
                        touchCount++;
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e("touch count","::"+touchCount);
                        touchCount++;
                        break;
                }
                // Returning false leaves the event unconsumed, so the GridView still scrolls and
                // delivers clicks to the cells.
                return false;
            }
        });
    }

    /**
     * Reads the item count from the string resource named assetsize; getIdentifier returns 0 when
     * no such resource exists, which makes getString throw, and a non-numeric value makes parseInt
     * throw.
     */
    public void getDBRecord() {

        WALLID = new ArrayList<String>();
        WALLPAPERTHUMBNILS = new ArrayList<String>();
        WALLPAPERORIGINAL = new ArrayList<String>();

            int sizeresourceid = getResources().getIdentifier("assetsize", "string", getPackageName());
            String size = getResources().getString(sizeresourceid);
            Log.e("size = ","=  == "+size);
            // For a size of 3 each list becomes "0", "1", "2", matching drawables a0 to a2.
            for (int i = 0; i < Integer.parseInt(size); i++) {
                WALLID.add(String.valueOf(i));
                WALLPAPERTHUMBNILS.add(String.valueOf(i));
                WALLPAPERORIGINAL.add(String.valueOf(i));
            }

        // The adapter keeps a reference to WALLID itself, so any later change to that list needs
        // another notifyDataSetChanged to show up.
        imageAdapter = new ImageAdapter( WALLID);
        gridView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each position to one grid cell; only the list size and the entry at the clicked
     * position are read, and the position itself names the drawable.
     */
    public class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        ArrayList<String> Wallid;

        public ImageAdapter(ArrayList<String> wallid) {
            inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Wallid = wallid;

        }

        @Override
        public int getCount() {
            return Wallid.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            final View rowView = inflater.inflate(R.layout.single_image_list_item, null);
            holder.img = (ImageView) rowView.findViewById(R.id.webView);

            //Dynamic Image
            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(holder.img);
            Log.e("image","$$a"+position+".gif");

            // The drawable name is "a" plus the position, so position 4 loads a4; the
            // GlideDrawableImageViewTarget lets an animated GIF play in the ImageView.
            Glide.with(getApplicationContext()).load(getResources().getIdentifier("a"+position,"drawable",getPackageName())).into(imageViewTarget);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AlbumDetail.this, ViewImage_Activity.class);
                    // Passes the list entry, which equals the position as a string (for example
                    // "4"), under the key Wallid.
                    i.putExtra("Wallid", Wallid.get(position));
                    startActivity(i);
                }
            });

            return rowView;
        }

        public class Holder {

            ImageView img;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newmenu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Up navigation ends the activity with RESULT_CANCELED and an empty intent.
            case android.R.id.home:

                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                finish();
                break;
            // Tries the market: scheme first; if no app handles it, the ActivityNotFoundException
            // branch opens the web store page for the same package.
            case R.id.optrating:
                final Uri marketUri = Uri
                        .parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                        marketUri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }

                break;
            // Shares the web store link as plain text through a chooser titled Share App.
            case R.id.optShareThisApps:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/*");
                i.putExtra(
                        Intent.EXTRA_TEXT,
                        "http://play.google.com/store/apps/details?id="
                                + getPackageName());
                startActivity(Intent.createChooser(i, "Share App"));
                break;
            // Unhandled items go to the superclass, and its return value is passed back.
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
