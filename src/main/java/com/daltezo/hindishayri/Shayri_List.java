/*
 * Lists the shayris of one category. onCreate reads the category id and title sent by
 * Shayri_Activity as SSid and STitle and opens the database. It then attaches a ListAdapter and
 * fills it from the JSON the helper returns for the shayridetail table and that id. Tapping a row
 * opens Shayri_Detail with the tapped Detinfo, its text, the category id, the adapter's row count
 * and the title. Back and home both go through onBackClick, which may show an interstitial;
 * onDestroy releases the banner, adapter and helper.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltezo.adapter.Detinfo;
import com.daltezo.adapter.ListAdapter;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Shayri_List extends AppCompatActivity implements AbsListView.OnScrollListener {
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    ListView listView;
    ListAdapter adapter;
    SqlLiteDbHelper dbHelper;
    TextView titleView;
    private int pageSize = 5;
    private int offset = 0;
    private int pageCount = 0;
    private boolean hasMoreItems = true;
    int startIndex = 0;
    int maxItems = 100;
    String query = "";
    /**
     * Category id exactly as received in the SSid extra; it is passed unchanged to the detail
     * query.
     */
    String categoryIdText = "";
    /**
     * Numeric form of categoryIdText, sent on to Shayri_Detail as Shsid.
     */
    int categoryId = 0;
    /**
     * Sum of first visible index and visible count the last time the bottom was logged; starts at
     * 0.
     */
    private int lastPosition;
    String categoryTitle = "";
    /**
     * Rows parsed by loadItems, the same list given to the adapter.
     */
    ArrayList<Detinfo> items = null;
    String filterText = "";

    /**
     * Asks the helper for the shayridetail rows matching categoryIdText as a JSON string. It
     * parses them into Detinfo objects with Gson, using a TypeToken to keep the generic list type,
     * and hands them to the adapter.
     */
    private void loadItems() {
        String json = dbHelper.getAllValurFromTableDetail("shayridetail", categoryIdText);
        Type listType = new TypeToken<List<Detinfo>>() {}.getType();

        Gson gson = new Gson();
        items = gson.fromJson(json, listType);
        adapter.AddAll(items);
    }

    /**
     * Copies the bundled database out of the assets, then opens it. An IOException is only
     * printed, so loading still runs against the helper afterwards.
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
     * Sets up the banner, shown on load and removed (GONE) on failure, and an interstitial that
     * requests a new ad whenever it is closed. Needs the layout set first, since it looks up
     * R.id.adView.
     */
    private void setupAds() {
        MobileAds.initialize(this.getApplicationContext(), this.getResources().getString(R.string.hshayriappid));
        this.bannerAd = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.bannerAd.loadAd(adRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Shayri_List.this.bannerAd.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Shayri_List.this.bannerAd.setVisibility(View.VISIBLE);
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.fullpagead1));
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Shayri_List.this.loadInterstitial();
            }
        });
        this.loadInterstitial();
    }

    private void loadInterstitial() {
        AdRequest adRequest = (new AdRequest.Builder()).build();
        this.interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it exists and has loaded; otherwise it logs and returns at
     * once.
     */
    private void showInterstitial() {
        if(this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }

    }

    /**
     * The interstitial is offered only once setupAds has set bannerAd.
     */
    public void onBackClick() {
        // Set before finish so a caller that used startActivityForResult receives RESULT_OK.
        this.setResult(RESULT_OK);
        if(this.bannerAd != null) {
            this.bannerAd.destroy();
            this.showInterstitial();
        }

        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onBackPressed() {
        this.onBackClick();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shayri_list);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.indx));
        this.setupAds();
        Intent in = this.getIntent();
        // These keys match the extras put by Shayri_Activity's row click listener.
        this.categoryIdText = in.getExtras().getString("SSid");
        this.categoryTitle = in.getExtras().getString("STitle");
        this.titleView = this.findViewById(R.id.text_maintitle);
        this.listView = this.findViewById(R.id.list);
        this.initDatabase();
        this.adapter = new ListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.titleView.setText("" + this.categoryTitle);
        // Runs after the database is opened and the adapter attached, because loadItems uses both.
        this.loadItems();
        // For example, SSid "3" gives categoryId 3; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        this.categoryId = Integer.parseInt(this.categoryIdText);
        this.listView.setOnScrollListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent nextpage = new Intent(Shayri_List.this, Shayri_Detail.class);
                Bundle b = new Bundle();
                // The whole Detinfo goes across as a Serializable so Shayri_Detail can read its
                // hindiid. totShayri is the adapter's row count at the moment of the tap.
                b.putSerializable("shayris", Shayri_List.this.adapter.getItem(position));
                b.putSerializable("Shsid", Shayri_List.this.categoryId);
                b.putSerializable("totShayri", Shayri_List.this.adapter.getCount());
                b.putSerializable("MainTitle", "" + Shayri_List.this.categoryTitle);
                b.putSerializable("Shtitle", Shayri_List.this.adapter.getItem(position).sms);
                nextpage.putExtras(b);
                Shayri_List.this.startActivity(nextpage);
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
     * visible equals the total, e.g. 10 + 6 = 16 of 16. lastPosition stops repeat logs while the
     * list stays at the bottom.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view.getId() != R.id.list) {
            return;
        }

        // Log once each time the end of the list is reached
        final int lastItem = firstVisibleItem + visibleItemCount;
        if(lastItem == totalItemCount) {
            if(this.lastPosition == lastItem) {
                return;
            }

            this.lastPosition = lastItem;
            Log.d("Last", "Last");
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
