/*
 * Shows an exit screen with a four-column grid of promoted apps and Yes/No buttons. The grid reads
 * Global.AdData.arrAdDataExit1, the list MoreApps.getAppInfo fills from the server, and a tapped
 * cell opens that app's store page. Yes closes this activity, while No starts SplashActivity and
 * closes this one. The back key only exits when pressed twice within two seconds.
 */
package com.share.jesusgif;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BackActivity extends Activity {
    private RecyclerView ad_exit_recycle_view;
    private TextView yes, no;
    private GridView appGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // Each creation starts with the back-press guard cleared.
        doubleBackToExitPressedOnce = false;
        ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);
        ad_exit_recycle_view.setHasFixedSize(true);
        ad_exit_recycle_view.setLayoutFrozen(true);
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);

        // If the list was never filled it is null, and the NullPointerException from size() is
        // caught here, leaving the grid empty while the buttons below are still bound.
        try {
            if (Global.AdData.arrAdDataExit1.size() > 0) {
                showMoreApps();
            } else {
                showMoreApps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindConfirmExit();
    }

    private void bindConfirmExit() {
        yes = (TextView) findViewById(R.id.btnYes);
        no = (TextView) findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No returns to SplashActivity and finishes this screen, so it is not left on the
                // back stack.
                Intent i = new Intent(getApplicationContext(),SplashActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * True for two seconds after the first back press; a second press in that window exits.
     */
    boolean doubleBackToExitPressedOnce;

    private void showMoreApps() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter and the click handler read the same shared list, so a click position
                // indexes the entry that was drawn at that position.
                BackActivityListAdapter adViewAdapter = new BackActivityListAdapter(getApplicationContext(), Global.AdData.arrAdDataExit1);
                ad_exit_recycle_view.setAdapter(adViewAdapter);
                ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        gotoAppStore(Global.AdData.arrAdDataExit1.get(position).getApp_name(), Global.AdData.arrAdDataExit1.get(position).getPackage_name());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            // Clears the flag after 2000 ms, so a press after that only shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    private void gotoAppStore(String appname, String packagename) {
        try {
            // Opens the store app for the package; without one, the ActivityNotFoundException
            // branch opens the web store URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }

    }

    /**
     * Binds each Global.AdData to an AdViewHolderView showing its icon and name.
     */
    public class BackActivityListAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        /**
         * Starts as an empty list, so the no-argument constructor yields zero items; the other
         * constructor replaces it with the caller's list.
         */
        ArrayList<Global.AdData> data = new ArrayList<Global.AdData>();
        Context context;

        public BackActivityListAdapter() {

        }

        public BackActivityListAdapter(Context context, ArrayList<Global.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_apps_back, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdViewHolderView holder, int position) {
            Global.AdData adData = data.get(position);
            // Picasso fetches the icon from the URL stored by MoreApps and places it in the cell
            // asynchronously.
            Picasso.with(getApplicationContext()).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // Text size 12 is in scaled pixels, the unit setTextSize(float) uses.
            holder.appname.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
