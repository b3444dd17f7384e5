/*
 * Shows one shayri with its category title and lets the user step through, share or copy shayris.
 * onCreate reads the tapped Detinfo and the text extras sent by Shayri_List and shows them. It
 * then takes the cursor that getAllData returns for the shayridetail table and moves it to the
 * item's hindiid minus one. The next and previous buttons move that shared cursor, wrapping at
 * either end, and show column 2 of the new row; the title is left unchanged. Sharing and the copy
 * button also try an interstitial, while a long press copies the text with a store link added.
 * onDestroy closes the banner, the cursor and the helper.
 */
package com.daltezo.hindishayri;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.daltezo.adapter.Detinfo;
import com.daltezo.util.SqlLiteDbHelper;

import java.io.IOException;

public class Shayri_Detail extends AppCompatActivity {
    TextView contentView;
    TextView titleView;
    String mainTitle = "";
    String shayriText = "";
    ImageView nextButton;
    ImageView prevButton;
    ImageView shareButton;
    ImageView copyButton;
    /**
     * Shared by the next and previous listeners; set in onCreate and closed in onDestroy.
     */
    Cursor cursor;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    int index = 1;
    /**
     * One-based row number taken from the Detinfo; the cursor position is this value minus one.
     */
    int hindiId = 0;
    /**
     * Row count of the list that opened this screen, from the totShayri extra.
     */
    int totalCount = 0;
    /**
     * Category id from the Shsid extra.
     */
    int categoryId = 0;
    SqlLiteDbHelper dbHelper;
    Detinfo detail;
    /**
     * Advances one row and goes back to the first row after the last. With 3 rows the positions
     * run 0, 1, 2, 0. Column index 2 of the row is shown as the text.
     */
    View.OnClickListener nextListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(Shayri_Detail.this.cursor.isLast()) {
                Shayri_Detail.this.cursor.moveToFirst();
            } else {
                Shayri_Detail.this.cursor.moveToNext();
            }
            Shayri_Detail.this.contentView.setText(Shayri_Detail.this.cursor.getString(2));
        }
    };

    /**
     * Mirror of nextListener: from the first row it jumps to the last, so with 3 rows position 0
     * goes to 2.
     */
    View.OnClickListener prevListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(Shayri_Detail.this.cursor.isFirst()) {
                Shayri_Detail.this.cursor.moveToLast();
            } else {
                Shayri_Detail.this.cursor.moveToPrevious();
            }

            Shayri_Detail.this.contentView.setText(Shayri_Detail.this.cursor.getString(2));
        }
    };

    /**
     * Sends the title, the current text and a store link as plain text through ACTION_SEND. The
     * interstitial is tried right after the share activity is started.
     */
    View.OnClickListener shareListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, Shayri_Detail.this.titleView.getText().toString() + "\n" + Shayri_Detail.this.contentView.getText().toString() + "\nShayri Collection in Hindi :\n\nhttps://play.google.com/store/apps/details?id=com.daltezo.hindishayri");
            share.setType("text/plain");
            Shayri_Detail.this.startActivity(share);
            Shayri_Detail.this.showInterstitial();
        }
    };

    /**
     * Acts only when the trimmed text is non-empty; whitespace-only text gives no copy, toast or
     * ad. Below Honeycomb it uses the older text clipboard, from Honeycomb on a ClipData. Unlike
     * the long press, it copies no link.
     */
    View.OnClickListener copyListener = new View.OnClickListener() {
        public void onClick(View v) {
            String fullText = Shayri_Detail.this.contentView.getText().toString().trim();
            if(fullText.length() > 0) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager)Shayri_Detail.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(fullText);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)Shayri_Detail.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied text", fullText);
                    clipboard.setPrimaryClip(clip);
                }

                Toast.makeText(Shayri_Detail.this.getApplication().getBaseContext(), "Copied to Clipboard.", Toast.LENGTH_SHORT).show();
                Shayri_Detail.this.showInterstitial();
            }

        }
    };

    /**
     * Copies the bundled database out of the assets, then opens it. An IOException is only
     * printed, so onCreate continues and later gets its cursor from the same helper.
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
     * Sets up the banner, shown on a successful load and removed (GONE) on failure, and an
     * interstitial that requests a new ad each time it is closed. Needs setContentView first,
     * because it looks up R.id.adView.
     */
    private void setupAds() {
        MobileAds.initialize(this.getApplicationContext(), this.getResources().getString(R.string.hshayriappid));
        this.bannerAd = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.bannerAd.loadAd(adRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Shayri_Detail.this.bannerAd.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                Shayri_Detail.this.bannerAd.setVisibility(View.VISIBLE);
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getString(R.string.fullpagead1));
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Shayri_Detail.this.loadInterstitial();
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
     * Unlike the two list screens, this sets no result before finishing. The interstitial is tried
     * only while bannerAd is set, and the slide animations replace the default exit transition.
     */
    public void onBackClick() {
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
        this.setContentView(R.layout.detail_shayri);
        // Applies the slide-in animation as the screen opens.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.indx));
        // setupAds follows setContentView because it needs the adView from this layout.
        this.setupAds();
        this.initDatabase();
        // The Detinfo row tapped in Shayri_List, passed under the shayris key.
        this.detail = (Detinfo)this.getIntent().getSerializableExtra("shayris");
        this.contentView = this.findViewById(R.id.tvContent);
        this.titleView = this.findViewById(R.id.text_maintitle);
        this.shareButton = this.findViewById(R.id.ivShare);
        this.copyButton = this.findViewById(R.id.ivCopy);
        Intent in = this.getIntent();
        // These keys match the ones Shayri_List puts: MainTitle, Shtitle, Shsid and totShayri.
        this.mainTitle = in.getExtras().getString("MainTitle");
        this.shayriText = in.getExtras().getString("Shtitle");
        this.categoryId = in.getExtras().getInt("Shsid");
        this.totalCount = in.getExtras().getInt("totShayri");
        // Concatenating with an empty string turns a null extra into the text "null" rather than
        // throwing.
        this.titleView.setText("" + this.mainTitle);
        this.contentView.setText("" + this.shayriText);
        // A long press copies the trimmed text; from Honeycomb on, a store link is appended. It
        // returns true even for empty text, so the press is consumed and no other long-click
        // handling runs.
        this.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint({"NewApi"})
            public boolean onLongClick(View v) {
                String fullText = Shayri_Detail.this.contentView.getText().toString().trim();
                if(fullText.length() > 0) {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager)Shayri_Detail.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(fullText);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)Shayri_Detail.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied text", fullText + "\n\nShayri Collection in Hindi :\nhttps://play.google.com/store/apps/details?id=com.daltezo.hindishayri");
                        clipboard.setPrimaryClip(clip);
                    }

                    Toast.makeText(Shayri_Detail.this.getApplication().getBaseContext(), "Copied to Clipboard.", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
        this.shareButton.setOnClickListener(this.shareListener);
        this.copyButton.setOnClickListener(this.copyListener);
        this.nextButton = this.findViewById(R.id.ivSNext);
        this.prevButton = this.findViewById(R.id.ivSPrev);
        // The cursor has to exist before the next and previous listeners are attached below, since
        // both dereference it.
        this.cursor = this.dbHelper.getAllData("shayridetail");
        // hindiid is text in Detinfo and is parsed as a one-based row, so "7" puts the cursor at
        // position 6. Non-numeric text makes Integer.parseInt throw NumberFormatException.
        this.hindiId = Integer.parseInt(this.detail.hindiid);
        this.cursor.moveToPosition(this.hindiId - 1);
        this.nextButton.setOnClickListener(this.nextListener);
        this.prevButton.setOnClickListener(this.prevListener);
    }

    /**
     * Fills the options menu from menu_share.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * The cursor is closed before the helper that produced it.
     */
    public void onDestroy() {
        if(this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        this.cursor.close();
        this.dbHelper.close();

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leaves the same way as the back key.
        if(item.getItemId() == android.R.id.home) {
            this.onBackClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
