/*
 * Shows the list of shayri categories read from a local SQLite database. onCreate sets up the
 * toolbar, then ads, then the database and adapter, and then loads the rows. loadItems
 * dereferences both dbHelper and the adapter, so it has to run after both are created. Tapping a
 * row opens Shayri_List with that row's id and name. Back press and the toolbar home button both
 * go through onBackClick, which may show an interstitial before finishing. onDestroy releases the
 * banner, the adapter and the database helper.
 */
package com.daltezo.hindishayri;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltezo.adapter.ActAdapter;
import com.daltezo.adapter.Actinfo;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Shayri_Activity  extends AppCompatActivity implements AbsListView.OnScrollListener {
    SqlLiteDbHelper dbHelper;
    ListView listView;
    ActAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    private int pageSize = 5;
    private int offset = 0;
    private int currentPage = 0;
    private boolean hasMoreItems = true;
    int startIndex = 0;
    int maxItems = 100;
    /**
     * Sum of first visible index and visible count the last time the bottom of the list was
     * logged; starts at 0.
     */
    private int lastItemPosition;
    String queryText = "";
    /**
     * Category rows parsed by loadItems, the same list handed to the adapter.
     */
    ArrayList<Actinfo> items = null;
    String title = "";

    /**
     * Gets every row of the shayrititle table from the helper as one JSON string and parses it
     * into Actinfo objects with Gson. The anonymous TypeToken subclass keeps the generic
     * List<Actinfo> type, which a plain class literal would lose to erasure.
     */
    private void loadItems() {
        String json = dbHelper.getAllValurFromTable("shayrititle");
        Type listType = new TypeToken<List<Actinfo>>() {}.getType();

        Gson gson = new Gson();
        items = gson.fromJson(json, listType);
        adapter.AddAll(items);
    }

    /**
     * Copies the bundled database out of the assets, then opens it. An IOException from either
     * step is only printed, so onCreate carries on with whatever state the helper is left in.
     */
    private void initDatabase() {
        dbHelper = new SqlLiteDbHelper(this);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the Mobile Ads SDK with the app id string, requests a banner for the layout's
     * adView and prepares an interstitial. The banner is made visible when a load succeeds and
     * removed from layout (GONE) when it fails, so a failed request leaves no blank space. Closing
     * the interstitial requests a new one, so another ad can be ready for the next show.
     */
    private void setupAds() {
        MobileAds.initialize(this.getApplicationContext(), this.getResources().getString(R.string.hshayriappid));
        this.bannerAd = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.bannerAd.loadAd(adRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Shayri_Activity.this.bannerAd.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Shayri_Activity.this.bannerAd.setVisibility(View.VISIBLE);
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.fullpagead1));
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Shayri_Activity.this.loadInterstitial();
            }
        });
        // First request goes out now so an ad may be loaded by the time the user leaves.
        this.loadInterstitial();
    }

    private void loadInterstitial() {
        AdRequest adRequest = (new AdRequest.Builder()).build();
        this.interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it exists and has finished loading; otherwise it just logs,
     * so the caller never waits for an ad.
     */
    private void showInterstitial() {
        if(this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }

    }

    /**
     * The interstitial is offered only while bannerAd is set, which happens in
     * setupAds. The slide animations replace the default exit transition.
     */
    public void onBackClick() {
        // The result is set before finish so a caller that used startActivityForResult receives
        // RESULT_OK.
        this.setResult(RESULT_OK);
        if(this.bannerAd != null) {
            this.bannerAd.destroy();
            this.showInterstitial();
        }
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * onBackClick has already called finish; the default back handling then runs on the finishing
     * activity.
     */
    public void onBackPressed() {
        this.onBackClick();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shayri_activity);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.indx));
        // Must follow setContentView, because setupAds looks up R.id.adView.
        this.setupAds();
        this.listView = this.findViewById(R.id.list);
        this.initDatabase();
        this.adapter = new ActAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Runs only after the adapter is attached and the database opened, since loadItems uses
        // both.
        this.loadItems();
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent nextpage = new Intent(Shayri_Activity.this, Shayri_List.class);
                Bundle b = new Bundle();
                // Shayri_List reads SSid back with getString and parses it as an int, so the id
                // here is expected to be numeric text.
                b.putSerializable("SSid", Shayri_Activity.this.adapter.getItem(position).id);
                b.putSerializable("STitle", Shayri_Activity.this.adapter.getItem(position).name);
                nextpage.putExtras(b);
                Shayri_Activity.this.startActivity(nextpage);
            }
        });
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Tears down the banner, the adapter and the database helper before the framework teardown.
     */
    public void onDestroy() {
        if(this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        this.adapter.close();
        this.dbHelper.close();

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar's up arrow leaves the same way as the back key.
            case android.R.id.home:
                this.onBackClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reacts only when the list's id is R.id.list. The last row is visible when first +
     * visible equals the total, e.g. 15 + 5 = 20 of 20. lastItemPosition stops repeat logs while
     * the list stays at the bottom.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view.getId() != R.id.list) {
            return;
        }

        // Log once each time the end of the list is reached
        final int lastItem = firstVisibleItem + visibleItemCount;
        if(lastItem == totalItemCount) {
            if(this.lastItemPosition == lastItem) {
                return;
            }

            this.lastItemPosition = lastItem;
            Log.d("Last", "Last");
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
