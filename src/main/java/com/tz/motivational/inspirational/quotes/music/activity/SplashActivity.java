/*
 * Runs the opening screen: it applies fonts, starts looping background music, counts launches,
 * preloads interstitial ads through Ads_Interstitial and runs an ad-consent check that can raise
 * an agreement dialog. On resume it either redraws a row of promoted-app icons or starts a
 * MoreappsData fetch; changeAdBool polls that fetch every 200 ms, then MoreAppsMethod copies the
 * parser's lists and MoreAppsDisplayMethod binds them into a horizontal RecyclerView only when
 * every icon file decodes. The start button opens MainActivity and closes the parser, and back
 * raises an exit dialog. Static fields (player, context, activity, dialog) and MainActivity's
 * static flags are shared with other screens and decide when music plays and when the exit dialog
 * appears.
 */
package com.tz.motivational.inspirational.quotes.music.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.utils.Ads_Interstitial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Shared player: onCreate replaces it, onDestroy releases and nulls it, and playPlayer
     * rebuilds it from the static context when it is null.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    Button startbtn, yesbtn, nobtn, rateusbtn;
    TextView titletxt, exittext, quotetxt, moreappstxt;
    Typeface pacifico_typeface, roboto_typeface, skia_typeface, typeface2;

    /**
     * Point at the most recently created SplashActivity, so the static playPlayer and the adapter
     * can reach resources without an instance.
     */
    static Context context;
    static Activity activity;
    static Dialog dialogR;
    String[] publisherIds;
    Dialog dialogD;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ConsentInformation consentInformation;


    /**
     * Static, so the launch count in interstitialAppLaunch rises at most once per process, not
     * once per onCreate.
     */
    public static Boolean applaunched = false;

    /**
     * Screen width and height in pixels, read in onCreate and used to size the exit and consent
     * dialogs.
     */
    int sw, sh;
    LinearLayout exitlayout;

    RecyclerView moreappsRecycler;
    MoreappsAdapter moreappsAdapter;
    LinearLayout moreappsLayout;

    //Moreapps URL of icons
    private String URL = "https://assets.example/android/icon_xml/Inspiro.xml";
    /**
     * Static and created fresh in each startRunnable; the start and exit-yes paths close it.
     */
    private static MoreappsData parser;
    private Handler mHandler = new Handler();

    /**
     * Set while polling is active, so startRunnable starts only one fetch and stopRunnable removes
     * callbacks only when something was posted.
     */
    private boolean startbool = false;
    /**
     * Parallel lists from the parser: the same index gives one app's name, icon file, link,
     * campaign and description.
     */
    private ArrayList<String> app_name = new ArrayList<>();
    private ArrayList<String> icon_name = new ArrayList<>();
    private ArrayList<String> app_link = new ArrayList<>();
    private ArrayList<String> campaign_name = new ArrayList<>();
    private ArrayList<String> short_dec = new ArrayList<>();
    /**
     * Becomes true once the parser reports its data ready; onResume then rebinds instead of
     * fetching again.
     */
    private static boolean showIconAds = false;
    private String source = "Good_Morning_Messages";
    private String mediumicon = "Moreapps_AppIcons";
    /**
     * Indices into the parallel lists; shuffling this list reorders the display while keeping
     * name, icon and link aligned.
     */
    ArrayList<Integer> moreapps;

    int bgmusicid = R.raw.bgmusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        showIconAds = false;

        context = this;
        activity = this;
        pacifico_typeface = Typeface.createFromAsset(getAssets(), MainActivity.pacifico_fontpath);
        roboto_typeface = Typeface.createFromAsset(getAssets(), MainActivity.roboto_fontpath);
        skia_typeface = Typeface.createFromAsset(getAssets(), MainActivity.skia_fontpath);
        typeface2 = Typeface.createFromAsset(getAssets(), MainActivity.medfontpath);

        moreapps = new ArrayList<>();


        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        consentInformation = ConsentInformation.getInstance(getApplicationContext());

        // Releases a player left by an earlier instance before building the new one, so two
        // players never run at once.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, bgmusicid);
        mediaPlayer.setLooping(true);
        // Volume = 1 - ln 25 / ln 100 = 1 - 0.699 ≈ 0.30, applied equally to both channels.
        double log1 = Math.log(25);
        double log2 = Math.log(100);
        float volume = (float) (1 - (log1 / log2));
        mediaPlayer.setVolume((volume), (volume));
        // Music starts only when MainActivity's sound setting is on; the player is still prepared
        // either way.
        if (MainActivity.bgSoundPlay)
            mediaPlayer.start();


        publisherIds = new String[]{"pub-0000000000000000"};
        // The consent check runs at creation and again on each onResume.
        EUCONSENT_DEMO1();

        // app_name is still empty at this point, so this loop adds no indices; moreapps starts
        // empty and is filled in MoreAppsMethod.
        moreapps = new ArrayList<>();
        for (int i = 0; i < app_name.size(); i++) {
            moreapps.add(i);
        }

        // Counts this launch before the ad helper starts, so the stored count is current.
        interstitialAppLaunch();
        Ads_Interstitial.INSTANCE.startRunnable(this);
        Ads_Interstitial.INSTANCE.loadExitInterstitialAds(this);
        Ads_Interstitial.INSTANCE.loadInterstitialAds(this);

        // Start button action
        startbtn = findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(skia_typeface, Typeface.BOLD);

        titletxt = findViewById(R.id.appname);
        titletxt.setTypeface(pacifico_typeface);

        quotetxt = findViewById(R.id.quoteText);
        quotetxt.setTypeface(skia_typeface);

        // Exit layout setting start from here
        exittext = findViewById(R.id.exitmsg);
        exittext.setTypeface(pacifico_typeface);

        moreappstxt = findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(roboto_typeface, Typeface.BOLD);


        yesbtn = findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(pacifico_typeface);

        nobtn = findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(pacifico_typeface);

        rateusbtn = findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(pacifico_typeface);

        exitlayout = findViewById(R.id.exitlayout);
        // Kept hidden here; the exit flow uses a separate dialog.
        exitlayout.setVisibility(View.INVISIBLE);

        moreappsRecycler = findViewById(R.id.moreapps_recycler);
        moreappsLayout = findViewById(R.id.moreappsview);
        // Stays invisible until MoreAppsDisplayMethod finds every icon decodable.
        moreappsLayout.setVisibility(View.INVISIBLE);
    }

    // Polls the parser until the more-apps data is ready
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            // The first check runs synchronously from startRunnable; if data is not ready it
            // reposts itself every 200 ms until getVAlBool turns true, then cancels pending posts
            // and loads the lists.
            if (!parser.getVAlBool()) {
                mHandler.postDelayed(changeAdBool, 200);
                showIconAds = false;
            } else {
                stopRunnable();
                MoreAppsMethod();
                showIconAds = true;
            }
        }
    };

    //Get data from Moreapps then define it to strings
    private void MoreAppsMethod() {
        //assign data to strings
        try {
            // Takes the parser's lists in place of the empty ones; an exception here leaves
            // earlier values and is only logged.
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            short_dec = parser.getShortDescription();

            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);

            // Appends indices 0..n-1; with 6 apps moreapps gets 0..5.
            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }

            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Display is attempted only when at least one index exists, so an empty fetch shows
            // nothing.
            if (moreapps.size() > 0) {
                // set recycle view to home page
                MoreAppsDisplayMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get and define recyclerview
    private void MoreAppsDisplayMethod() {
        // Each app lands in at most one counter: missing files count as absent, decoded bitmaps as
        // present, and files that decode to null in neither.
        int imageNotPresent = 0;
        int imagePresent = 0;

        for (int i = 0; i < app_name.size(); i++) {
            try {
                File f = null;
                try {
                    // An icon list shorter than the name list throws here, and the method returns
                    // without showing anything.
                    f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                } // catch
                FileInputStream in = new FileInputStream(f);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();

                if (b != null) {
                    imagePresent++;
                }
            } catch (FileNotFoundException e) {
                // print the exception
                e.printStackTrace();
                imageNotPresent++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If image not present
        if ((imageNotPresent <= app_name.size()) && (imageNotPresent > 0)) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }
        if (imagePresent != app_name.size()) {
            Log.e("AAAAA", "Data incomplete");
        } else {
            try {
                // Shuffles only the index list, so each card's name, icon, link and campaign still
                // come from the same app.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA", "moreapps " + moreapps);

            // The adapter gets names and icons; links and campaigns are read from the activity's
            // fields when each item is bound.
            moreappsAdapter = new MoreappsAdapter(app_name, icon_name);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moreappsRecycler.setLayoutManager(layoutManager);
            moreappsRecycler.setAdapter(moreappsAdapter);


            moreappsLayout.setVisibility(View.VISIBLE);
        }
    }

    //Recycler view Adapterclass
    public class MoreappsAdapter extends RecyclerView.Adapter<MoreappsAdapter.Holder>  {


        private ArrayList<String> iconname;
        private ArrayList<String> appname;
        private int screenWidth;
        private int screenHeight;

        /**
         * Screen size is read once from the static context and fixes each item's width.
         */
        public MoreappsAdapter(ArrayList<String> appname, ArrayList<String> iconname) {
            this.iconname = iconname;
            this.appname = appname;
            DisplayMetrics displayMetrics = SplashActivity.context.getResources().getDisplayMetrics();
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
        }

        @Override
        public MoreappsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapp_item, parent, false);

            MoreappsAdapter.Holder holder = new MoreappsAdapter.Holder(itemLayoutView);
            return holder;
        }


        @Override
        public void onBindViewHolder(MoreappsAdapter.Holder holder, final int position) {

            try {
                File f = null;
                // The row position maps through moreapps to the original list index, so a shuffled
                // order still picks matching data.
                f = new File(SplashActivity.context.getFilesDir().getAbsolutePath(), iconname.get(moreapps.get(position)));
                FileInputStream in = new FileInputStream(f);
                Bitmap b = BitmapFactory.decodeStream(in);
                in.close();
                // Glide draws the bitmap already decoded from the files directory.
                Glide.with(SplashActivity.context).load(b).into(holder.moreappsImage);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            holder.moreappsText.setText(appname.get(moreapps.get(position)));
            holder.moreappsText.setTypeface(roboto_typeface);
            // Builds the link to open by appending an install referrer to the stored one. The inner
            // separators are percent-encoded (%3D, %26) so all utm pairs travel inside the single
            // referrer parameter. For campaign "X" this appends
            // "&referrer=utm_source%3DGood_Morning_Messages%26utm_medium%3DMoreapps_AppIcons%26utm_content%3DX_Icon%26utm_campaign%3DX_Icon".
            final String link = app_link.get(moreapps.get(position)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(position)) + "_Icon%26utm_campaign%3D" + campaign_name.get(moreapps.get(position)) + "_Icon";
            // Each item takes a third of the screen width: at 1080 px it is 360 px, so about three
            // of up to six items show at once.
            holder.moreappslinear.getLayoutParams().width = (screenWidth / 3);

            holder.moreappsImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The link is built once per bind from the stored one, so the referrer is
                    // appended once however often the item is bound.
                    MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", app_name.get(moreapps.get(position)), false, false);
                    //Open url
                    Uri uri = Uri.parse(link);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });

        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView moreappsText;
            ImageView moreappsImage;
            LinearLayout moreappslinear;

            public Holder(View itemLayoutView) {
                super(itemLayoutView);

                moreappsText = itemLayoutView.findViewById(R.id.text1);
                moreappsImage = itemLayoutView.findViewById(R.id.img1);
                moreappslinear = itemLayoutView.findViewById(R.id.moreapps_linear);
            }
        }

        @Override
        public int getItemCount() {
            // The row is capped at six items even when more apps are loaded.
            return Math.min(6, moreapps.size());
        }
    }

    private void stopRunnable() {
        if (startbool) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable   SA");
            // Removes any pending poll so changeAdBool stops reposting; startbool then lets a
            // later startRunnable begin again.
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }

    }

    private void startRunnable() {
        if (!startbool) {
            // Relaxes the StrictMode thread policy for this thread before the parser fetch is
            // started from it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, URL, "icon", 1, 0, 0, 0);

            // Calls run directly instead of posting it, so the first readiness check happens right
            // away.
            changeAdBool.run();
            Log.e("AAAAA", "Moreapps getData startrunnable   SA");
        }
    }

    private void interstitialAppLaunch() {
        if (!applaunched) {
            applaunched = true;
            // Stored count rises by one per process launch up to 5: a previous value of 0..4
            // becomes 1..5, and at 5 or above it is left as is.
            int previousapp = sharedPreferences.getInt("applaunched", 0);
            if (previousapp <= 4) {
                editor.putInt("applaunched", (previousapp + 1));
                editor.commit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        System.gc();

        // Only the start and rate buttons have cases; other views sent here do nothing beyond the
        // gc call.
        switch (v.getId()) {
            case R.id.startbtn:
                System.gc();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // The parser is closed and polling stopped after MainActivity is launched, since
                // this screen no longer shows the icon row.
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();

                break;

            case R.id.ratebtn:
                // Opens this app's own store page.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.tz.motivational.inspirational.quotes.music");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                System.gc();

                break;

        }

    }

    public void Exit_DIALOG(final Context mContext) {
        if (mContext == null) {
            finish();
        }
        // Returns early so a second exit dialog never stacks on one already shown.
        if (dialogR != null && dialogR.isShowing()) {
            return;
        }
        View dialogLayout = View.inflate(mContext, R.layout.exit_dialog, null);

        // Static, so onPause, onStop and onDestroy can dismiss it before the window goes away.
        dialogR = new Dialog(mContext);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogR.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogR.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        dialogR.setContentView(dialogLayout);
        // Not cancelable, so only the yes or no button closes it.
        dialogR.setCancelable(false);

        TextView title = dialogLayout.findViewById(R.id.title);
        ImageView exitImage = dialogLayout.findViewById(R.id.exitImage);

        Button nobtn = dialogLayout.findViewById(R.id.exit_no);
        Button yesbtn = dialogLayout.findViewById(R.id.exit_yes);

        // Image is 30% of screen height and 90% of width; on 1080x1920 that is 972x576 px.
        exitImage.getLayoutParams().height = (int) (sh * 0.3);
        exitImage.getLayoutParams().width = (int) (sw * 0.9);

        yesbtn.setTypeface(skia_typeface, Typeface.BOLD);
        nobtn.setTypeface(skia_typeface, Typeface.BOLD);


        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes resets MainActivity's shared flags and stops its polling, closes the parser,
                // stops this screen's polling and finishes, so the app leaves with nothing left
                // posting.
                MainActivity.stopbool = true;
                MainActivity.startbool = false;
                MainActivity.i = 0;
                MainActivity.stopRunnable();
                MainActivity.exitbool = false;
                if (parser != null) {
                    parser.CloseParserMA();
                }
                SplashActivity.this.stopRunnable();
                showIconAds = false;
                dialogR.dismiss();
                finish();

            }
        });


        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing exitbool keeps the next onResume from reopening the dialog.
                MainActivity.exitbool = false;
                dialogR.dismiss();
            }
        });


        // Shows only while the static activity is alive, as showing a dialog on a finishing
        // activity fails.
        if (!activity.isFinishing()) {
            dialogR.show();
        }

    }

    @Override
    public void onBackPressed() {
        Exit_DIALOG(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        Ads_Interstitial.INSTANCE.adsOnResume(this);

        playPlayer();


        //Exit from exitdialog
        if (MainActivity.exitbool) {
            //This method is used to show exitdialog
            Exit_DIALOG(context);
            // The exit interstitial appears together with the dialog; clearing exitbool afterwards
            // stops both from repeating on the next resume.
            Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
            MainActivity.exitbool = false;

        }


        //For display Moreapps icon
        if (showIconAds && moreapps.size() > 0) {
            // When icon data is already loaded, the row is rebuilt from the stored lists without a
            // new fetch.
            MoreAppsDisplayMethod();

        } else if (this.app_link.size() > 0) {

        } else {
            // With no links loaded, a fetch and poll begin; startbool makes this a no-op if
            // polling is already running.
            startRunnable();
        }
        // Consent is rechecked on every resume; the dialog guard in EUCONSENT_DEMO stops a second
        // copy while one is showing.
        EUCONSENT_DEMO1();
    }


    public static void playPlayer() {
        Log.e("play", "play player");
        // Plays only when sound is enabled, recreating the player if onDestroy released it and
        // starting it only if it is not already playing.
        if (MainActivity.bgSoundPlay) {

            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(context, R.raw.bgmusic);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            mediaPlayer.setLooping(true);
            Log.e("play", "Bg music start play player");
        }
    }


    public static void playerPlay() {

        if (MainActivity.bgSoundPlay) {

            // Starts the shared player directly, without the recreate, isPlaying and looping steps
            // of playPlayer.
            mediaPlayer.start();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Initialise Flurry
        new FlurryAgent.Builder().build(SplashActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);

        // Glide requires disk-cache clearing off the main thread, so it runs in a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The static dialog is dismissed before the window is destroyed, so it never outlives the
        // activity.
        if (dialogR != null) {
            dialogR.dismiss();
        }
        stopRunnable();
        // Releasing Media Player
        if (mediaPlayer != null) {
            // Stop, reset, release and null free the player fully and let playPlayer build a new
            // one later.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        }).start();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Ends the Flurry session opened in onStart and closes the exit dialog while the screen is
        // hidden.
        FlurryAgent.onEndSession(this);
        if (dialogR != null) {
            dialogR.dismiss();
        }
        super.onStop();
    }
    @Override
    protected void onPause() {
        // IronSource's onPause pairs with the onResume call; the exit dialog is dismissed so it
        // cannot outlive the pause.
        IronSource.onPause(this);
        if (dialogR != null) {
            dialogR.dismiss();
        }
        super.onPause();
    }

    public void EUCONSENT_DEMO1() {
        // A missing flag reads as false, so until the user taps agree this shows the consent
        // dialog on every call; afterwards it only asks the SDK for the current status.
        boolean ispersonalized = sharedPreferences.getBoolean("googleads_consent", false);
        if (!ispersonalized) {
            editor.putBoolean("googleads_consent", false);
            editor.commit();
            EUCONSENT_DEMO();
        }
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                // Unknown status: inside the EEA, or where location is unknown, the app records
                // the non-personalized flag and sets NON_PERSONALIZED; elsewhere it clears the
                // flag and sets PERSONALIZED. Both branches reopen the dialog if agreement is
                // still missing.
                if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    } else {
                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }
                    }
                } else {
                    // A known status in the EEA is forced to NON_PERSONALIZED; outside the EEA a
                    // known status is left unchanged.
                    if ((consentInformation.isRequestLocationInEeaOrUnknown()) && ((consentStatus.equals(ConsentStatus.PERSONALIZED)) || (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)))) {
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        if (!sharedPreferences.getBoolean("googleads_consent", false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            EUCONSENT_DEMO();
                        }
                    }

                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

        sharedPreferences.getBoolean("googleads_consent", false);
    }

    public void EUCONSENT_DEMO() {

        // Returns while a consent dialog is showing, so repeated callbacks do not stack dialogs.
        if (dialogD != null && dialogD.isShowing()) {
            return;
        }
        View dialogLayout = View.inflate(this, R.layout.consent_iagree1, null);

        dialogD = new Dialog(this);
        dialogD.getWindow();
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(dialogLayout);
        dialogD.setCancelable(false);
        TextView displayads_text = dialogD.findViewById(R.id.displayads_text);
        displayads_text.setTextColor(Color.BLACK);
        displayads_text.setText(R.string.read_policy_btn);

        final Button agreeButton = dialogD.findViewById(R.id.btn_agree);
        // Agree starts unclickable; only ticking the checkbox enables it and changes its color.
        agreeButton.setClickable(false);

        TextView displayads_text1 = dialogD.findViewById(R.id.displayads_text1);
        displayads_text1.setTextColor(Color.BLACK);
        displayads_text1.setText(R.string.privacy_policy);
        // LinkMovementMethod makes the links in the policy text clickable.
        displayads_text1.setMovementMethod(LinkMovementMethod.getInstance());

        final CheckBox checkBox = dialogD.findViewById(R.id.check_agree);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    agreeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    agreeButton.setClickable(true);
                } else {
                    agreeButton.setBackgroundColor(getResources().getColor(R.color.c_p_disabled));
                    agreeButton.setClickable(false);
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the box, so a tap is ignored unless it is ticked.
                if (checkBox.isChecked()) {
                    FlurryAgent.logEvent("I_Agree_Button");
                    // Storing true stops EUCONSENT_DEMO1 and its callbacks from reopening this
                    // dialog.
                    editor.putBoolean("googleads_consent", true);
                    editor.commit();
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentInformation.getConsentStatus());
                    dialogD.cancel();
                }
            }
        });

        // Text sizes and button height follow the screen-size class; the height is a share of
        // screen width: 11% extra-large, 13% large, 15% otherwise, so 1080 px gives 162 px on a
        // normal screen.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            displayads_text.setTextSize(24);
            displayads_text1.setTextSize(32);
            agreeButton.setTextSize(36);
            agreeButton.getLayoutParams().height = (int) (sw * 0.11);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            displayads_text.setTextSize(20);
            displayads_text1.setTextSize(28);
            agreeButton.setTextSize(30);
            agreeButton.getLayoutParams().height = (int) (sw * 0.13);
        } else {
            displayads_text.setTextSize(16);
            displayads_text1.setTextSize(20);
            agreeButton.setTextSize(22);
            agreeButton.getLayoutParams().height = (int) (sw * 0.15);
        }

        displayads_text.setTypeface(typeface2);
        displayads_text1.setTypeface(typeface2);
        agreeButton.setTypeface(typeface2);

        // Shown only while the activity is alive, as a dialog on a finishing activity cannot
        // attach.
        if (!isFinishing()) {
            dialogD.show();
        }

    }

}
