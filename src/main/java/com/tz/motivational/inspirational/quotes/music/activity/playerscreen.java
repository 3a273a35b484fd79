/*
 * Plays one audio track at a time from a list handed over by the launching Intent, showing each
 * track's title, subtitle, story text and background, with controls to step between tracks, seek,
 * pause, mark favourites and share. onCreate reads several parallel lists that share one index,
 * init builds the views, and changeUI fills the screen for a title and calls PlayMusic. PlayMusic
 * plays a cached file in the app's files directory, or starts a DownloadTask whose processFinish
 * callback can call PlayMusic again once the file is there. The MediaPlayer, many views, the
 * preferences and the context are static fields shared by static and instance methods. On back
 * press, counters kept in SharedPreferences choose between an in-app review, a custom rating
 * dialog, or an interstitial ad before leaving.
 */
package com.tz.motivational.inspirational.quotes.music.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;
import com.tz.motivational.inspirational.quotes.music.fragment.HomeFragment;
import com.tz.motivational.inspirational.quotes.music.utils.Ads_BannerAndNativeBanner;
import com.tz.motivational.inspirational.quotes.music.utils.Ads_Interstitial;
import com.tz.motivational.inspirational.quotes.music.utils.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the AnimationListener for the background slide (all three callbacks are empty), as the
 * click listener for every control registered in init, and as the DownloadTask delegate that
 * receives results in processFinish.
 */
public class playerscreen extends AppCompatActivity implements Animation.AnimationListener, View.OnClickListener, DownloadTask.AsyncResponse {

    /**
     * Replaced on each PlayMusic call; set to null by StopTimer, by the completion listener, or
     * when no network is available, so most uses check for null first.
     */
    public static MediaPlayer player;
    static boolean connected;
    static Typeface skia_typeface;
    public static String poemname;

    /**
     * Static so that the static disableControls can reach them; they point at the views of the
     * most recently created screen.
     */
    public static ImageView previous, next, signButton, moreButton, forwardbutton, backwardbutton, closeButton, favButton, shareButton;
    public static TextView storyText;
    public static ProgressBar pgsBar;
    /**
     * Used only by playCycle to repeat itself every second.
     */
    private static Handler handler;
    /**
     * Read by RATE_DIALOG to make the dialog image 30% of the screen height.
     */
    private static int screenHeight;
    private static final String TAG = "TimedTextTest";
    Activity activity;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    TextView poemtitle, setmindText, fiveminText, positionText, durationText;
    Typeface greatvibes_typeface, kaushan_typeface, regtypeface, roboto_typeface, kalambold_typeface, kalamlight_typeface,
            kalamReg_typeface;
    /**
     * Title of the track now shown; next, previous and completion find the current position with
     * allpoems.indexOf on this value.
     */
    String poemtiles;
    String music_url, msg2;
    private ImageView poemsbg;
    public static AdView adView;
    static Dialog dialogR;
    Runnable runnable;
    /**
     * When true, fiveminText is shown, the layout's own subtitle text is kept, and share events
     * are tagged "Todays_".
     */
    boolean isTodayloaded = false;
    /**
     * When true, share events are tagged "Favorite_".
     */
    boolean isFavloaded = false;
    int poemnameimage;
    /**
     * temp is scratch space for the jump checks; music_id is the database key used to read and
     * write the favourite flag.
     */
    int temp, resID, music_id;
    String server_url = "https://audio-host.example/audios/";
    /**
     * fav holds the favourite flag as text, "0" or "1"; it is parsed with Integer.parseInt, so any
     * non-numeric value from the database would throw.
     */
    String fav = "", musicname, subtitle, storytext;
    /**
     * These five lists are parallel: the same index picks a title, subtitle, story, background and
     * music id, so the caller must supply them in matching order and length.
     */
    ArrayList<String> allpoems = new ArrayList<>();
    ArrayList<String> allsubtitles = new ArrayList<>();
    ArrayList<String> allstories = new ArrayList<>();
    ArrayList<Integer> allmusicBgs = new ArrayList<>();
    ArrayList<Integer> allmusicids = new ArrayList<>();
    int txt;
    int favint;
    /**
     * Set on back press so that onPause does not try to pause a player that StopTimer has already
     * released.
     */
    Boolean Backpress = false;
    int currentbg;
    int curmusicindex = 0;
    SeekBar seekBar;
    /**
     * Both values are in milliseconds; finalTime stays 0 until setControls runs, which refuses
     * every forward jump before playback has started.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * Jump sizes for the forward and rewind buttons, 10000 ms each.
     */
    private int forwardTime = 10000;
    private int backwardTime = 10000;
    /**
     * Drives playMycycle, which refreshes the position label once a second.
     */
    private Handler myHandler = new Handler();

    File file;
    Runnable myRunnable;
    DownloadTask downloadTask;
    DownloadTask.MyObject myObject;
    DataBaseHelper dataBaseHelper;
    private NativeAd nativeAd;
    private Handler handler1;

    /**
     * Built by Req_Admob; Req_AdmobNative loads it through adLoader.
     */
    static AdRequest adRequest;
    private static AdLoader adLoader;
    ConsentInformation consentInformation;

    /**
     * The latest instance of this screen, used as the Context by instance and static helpers
     * alike.
     */
    static Context contextact;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerscreen);
        // Keeps the display on for as long as this screen is visible during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        contextact = this;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        sharedPreferences = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Counts each opening of the screen; on the first opening or any count above 6, review
        // info is fetched now so RateAndReview can use it on back press. For example, the count
        // reaches 7, the fetch runs, and RateAndReview later resets it to 1, so the next opening
        // makes it 2.
        editor.putInt("inappreview", sharedPreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1)
            RateAndReview1(getApplicationContext());

        // A fresh player is needed here because init attaches the buffering listener to it;
        // PlayMusic releases and replaces it.
        player = new MediaPlayer();
        activity = this;
        Intent intent = getIntent();
        allpoems.clear();
        allsubtitles.clear();
        allstories.clear();
        allmusicBgs.clear();
        allmusicids.clear();

        // musicname is the title the caller picked; changeUI uses it to find the starting index in
        // allpoems.
        allmusicids = intent.getIntegerArrayListExtra("Allmusicid");
        musicname = intent.getStringExtra("poem");
        subtitle = intent.getStringExtra("subtitle");
        storytext = intent.getStringExtra("story");
        isTodayloaded = intent.getBooleanExtra("isTodaysclick", false);
        isFavloaded = intent.getBooleanExtra("isFavclick", false);

        // The lists are replaced by the Intent extras; bgimgArr may be absent, which leaves
        // allmusicBgs null and makes changeUI load a fixed drawable.
        allpoems = intent.getStringArrayListExtra("allpoems");
        allsubtitles = intent.getStringArrayListExtra("allsubtitles");
        allstories = intent.getStringArrayListExtra("allstories");
        allmusicBgs = intent.getIntegerArrayListExtra("bgimgArr");

        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        // Any exception from creating the database is ignored; changeUI still reads the favourite
        // flag from it right after.
        try {
            dataBaseHelper.createDataBase();
        } catch (Exception ignored) {
        }

        // init must run before changeUI, which needs the views, the typefaces and the DownloadTask
        // set up there.
        init();
        changeUI(musicname);

        // The completion callback is empty, so ad loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Banner and native ads are loaded into the two containers from the layout.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, fl_adplaceholder);

    }

    public void init() {
        // Keeps this activity as delegate; PlayMusic builds each new task from this task's
        // delegate.
        downloadTask = new DownloadTask(contextact, this);
        // Font asset paths come from static fields of MainActivity.
        regtypeface = Typeface.createFromAsset(getAssets(), MainActivity.regfontpath);
        greatvibes_typeface = Typeface.createFromAsset(getAssets(), MainActivity.greatvibes_fontpath);
        kaushan_typeface = Typeface.createFromAsset(getAssets(), MainActivity.kaushan_fontpath);
        kalamReg_typeface = Typeface.createFromAsset(getAssets(), MainActivity.kalamReg_fontpath);
        kalamlight_typeface = Typeface.createFromAsset(getAssets(), MainActivity.kalamlight_fontpath);
        kalambold_typeface = Typeface.createFromAsset(getAssets(), MainActivity.kalambold_fontpath);
        skia_typeface = Typeface.createFromAsset(getAssets(), MainActivity.skia_fontpath);
        roboto_typeface = Typeface.createFromAsset(getAssets(), MainActivity.roboto_fontpath);

        poemtitle = findViewById(R.id.poemtitile);
        setmindText = findViewById(R.id.setmindsettext);
        fiveminText = findViewById(R.id.fivemintext);
        storyText = findViewById(R.id.storytext);

        favButton = findViewById(R.id.favoriteButton);
        previous = findViewById(R.id.previousbutton);
        next = findViewById(R.id.nextbutton);
        shareButton = findViewById(R.id.shareButton);
        poemsbg = findViewById(R.id.Moving_Image);
        pgsBar = findViewById(R.id.dwnld_process);
        closeButton = findViewById(R.id.closeButton);
        forwardbutton = findViewById(R.id.forward30button);
        signButton = findViewById(R.id.signbutton);
        backwardbutton = findViewById(R.id.rewind30button);
        moreButton = findViewById(R.id.moreButton);
        seekBar = findViewById(R.id.seekBar);
        positionText = findViewById(R.id.textView2);
        durationText = findViewById(R.id.textView3);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The moving background is one and a half screens wide
        // For a 1080 px wide screen this gives 1620 px.
        poemsbg.getLayoutParams().width = width + width / 2;


        // The five-minute text appears only when the screen was opened from today's pick.
        if (isTodayloaded) {
            fiveminText.setVisibility(View.VISIBLE);
        } else {
            fiveminText.setVisibility(View.INVISIBLE);
        }


        ViewGroup.MarginLayoutParams MlpSign = (ViewGroup.MarginLayoutParams) signButton.getLayoutParams();
        ViewGroup.MarginLayoutParams MlpNext = (ViewGroup.MarginLayoutParams) next.getLayoutParams();
        ViewGroup.MarginLayoutParams MlpPrevious = (ViewGroup.MarginLayoutParams) previous.getLayoutParams();
        ViewGroup.MarginLayoutParams MlpForward = (ViewGroup.MarginLayoutParams) forwardbutton.getLayoutParams();
        ViewGroup.MarginLayoutParams MlpBackward = (ViewGroup.MarginLayoutParams) backwardbutton.getLayoutParams();


        // Control sizes come from the screen width less a margin picked by size class (300, 200 or
        // 160 px), with the play button a fifth of that. For a 1080 px normal screen: 920 / 5 =
        // 184 px for play, 138 px for previous and next, 110 px for the seek buttons.
        if ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            width = width - 300;
            MlpSign.width = width / 5;
        } else if ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            width = width - 200;
            MlpSign.width = width / 5;
        } else {
            width = width - 160;
            MlpSign.width = width / 5;
        }

        MlpPrevious.width = (int) (MlpSign.width * 0.75);
        MlpNext.width = MlpPrevious.width;
        MlpForward.width = (int) (MlpSign.width * 0.60);
        MlpBackward.width = MlpForward.width;

        // Each button is made square by copying its width into its height.
        MlpSign.height = MlpSign.width;
        MlpPrevious.height = MlpPrevious.width;
        MlpNext.height = MlpNext.width;
        MlpForward.height = MlpForward.width;
        MlpBackward.height = MlpBackward.width;

        signButton.setLayoutParams(MlpSign);
        next.setLayoutParams(MlpNext);
        previous.setLayoutParams(MlpPrevious);
        forwardbutton.setLayoutParams(MlpForward);
        backwardbutton.setLayoutParams(MlpBackward);


        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        signButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        forwardbutton.setOnClickListener(this);
        backwardbutton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        poemsbg.setOnClickListener(this);

        // Both handlers are created on the main thread, so posted runnables run on the UI thread.
        handler = new Handler();
        handler1 = new Handler();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Seeks only when the user moved the bar, so the setProgress calls from the update
                // loops do not seek the player back.
                if (b)
                    if (player != null)
                        player.seekTo(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The buffering percentage is shown as the bar's secondary progress.
        player.setOnBufferingUpdateListener(
                (player1, percent) -> seekBar.setSecondaryProgress(percent));

        // Starts with favourite and share hidden behind the more button.
        hidePopup();
    }

    /**
     * Greys out and disables seven controls; the more and close buttons stay usable.
     */
    public static void disableControls() {

        forwardbutton.setEnabled(false);
        signButton.setEnabled(false);
        backwardbutton.setEnabled(false);
        previous.setEnabled(false);
        next.setEnabled(false);
        shareButton.setEnabled(false);
        favButton.setEnabled(false);
        forwardbutton.setAlpha(0.5f);
        signButton.setAlpha(0.5f);
        backwardbutton.setAlpha(0.5f);
        previous.setAlpha(0.5f);
        next.setAlpha(0.5f);
        shareButton.setAlpha(0.5f);
        favButton.setAlpha(0.5f);
    }

    /**
     * Undoes disableControls; called from changeUI and from processFinish after a download ends.
     */
    public void enableControls() {

        forwardbutton.setEnabled(true);
        signButton.setEnabled(true);
        backwardbutton.setEnabled(true);
        previous.setEnabled(true);
        next.setEnabled(true);
        shareButton.setEnabled(true);
        favButton.setEnabled(true);
        forwardbutton.setAlpha(1f);
        signButton.setAlpha(1f);
        backwardbutton.setAlpha(1f);
        previous.setAlpha(1f);
        next.setAlpha(1f);
        shareButton.setAlpha(1f);
        favButton.setAlpha(1f);
    }


    /**
     * Makes the title val current: finds its index, loads background, subtitle and story, sets the
     * typefaces, restarts the slide animation, reads the favourite state and ends by starting
     * playback.
     */
    private void changeUI(String val) {
        poemtiles = val;
        // val must be one of allpoems; indexOf gives -1 otherwise and the get calls throw.
        curmusicindex = allpoems.indexOf(val);
        if (allmusicBgs != null) {
            Glide.with(contextact).load(allmusicBgs.get(curmusicindex)).into(poemsbg);

        } else Glide.with(contextact).load(R.drawable.a1).into(poemsbg);

        Log.e("ChnageUI", poemtiles);
        subtitle = allsubtitles.get(curmusicindex);
        storytext = allstories.get(curmusicindex);

        poemtitle.setText(poemtiles);
        // For today's pick the subtitle from the list is not shown.
        if (!isTodayloaded) {
            setmindText.setText(subtitle);
        }

        storyText.setText(storytext);

        // Builds the file name key used for the download URL and the cached file: spaces become
        // underscores and apostrophes and commas are removed, case kept. "Don't Quit, Now" becomes
        // "Dont_Quit_Now".
        poemname = poemtiles.replace(" ", "_");
        musicname = musicname.replace(" ", "_").toLowerCase();
        musicname = musicname.replaceAll("[',]", "");
        poemname = poemname.replaceAll("[',]", "");
        // getIdentifier returns 0 when no resource of that name exists.
        poemnameimage = getResources().getIdentifier(poemname + "_bg", "drawable", getPackageName());
        txt = getResources().getIdentifier(poemname + "_text", "raw", getPackageName());


        poemtitle.setTypeface(kalambold_typeface);
        setmindText.setTypeface(kalamReg_typeface);
        fiveminText.setTypeface(kalamReg_typeface);
        storyText.setTypeface(kalamReg_typeface);
        positionText.setTypeface(roboto_typeface, Typeface.BOLD);
        durationText.setTypeface(roboto_typeface, Typeface.BOLD);
        pgsBar.setVisibility(View.INVISIBLE);
        storyText.setVisibility(View.VISIBLE);
        enableControls();

        // The background slide animation is reloaded and restarted for every track.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.move);
        anim.setAnimationListener(this);
        poemsbg.setAnimation(anim);


        // The database key comes from the same index as the title.
        music_id = allmusicids.get(curmusicindex);

        // A flag of 0 shows the empty heart; any other number shows the filled one.
        fav = dataBaseHelper.getFavorite(music_id);
        favint = Integer.parseInt(fav);
        if (favint == 0) // not fav
            Glide.with(contextact).load(R.drawable.ic_fav_blank).into(favButton);

        else
            Glide.with(contextact).load(R.drawable.ic_fav_fill).into(favButton);

        // Playback begins as the last step, after the screen is filled.
        PlayMusic();
    }

    /**
     * Counts shares in "rateagain", stopping at 13: from 12 it becomes 13 and then stays there.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("rateagain", 0) < 13) {
            int value = sharedPreferences.getInt("rateagain", 0) + 1;
            editor.putInt("rateagain", value);
            editor.commit();
            Log.e("clicks ", "" + value);
        }
    }

    /**
     * Fetches review info in the background; on success it is kept in reviewInfo together with
     * manager, on failure reviewInfo stays as it was.
     */
    void RateAndReview1(Context context) {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                } else {
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                }
            }
        });
    }

    /**
     * Shows the in-app review if its info arrived in time, finishing the screen when the flow
     * completes; otherwise, or on any exception, the custom rating dialog is shown instead.
     */
    public void RateAndReview() {
        // Restarts the opening count so the next review comes after several more openings.
        if (sharedPreferences.getInt("inappreview", 0) > 6)
            editor.putInt("inappreview", 1).apply();

        try {
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        playerscreen.this.finish();
                    }
                });
            } else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();
        }
    }

    /**
     * Shows the custom rating dialog; the first call also sets "applaunched" to 1, which
     * onBackPressed needs before it will take the interstitial path.
     */
    public void RATE_DIALOG() {
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int value = sharedPreferences.getInt("applaunched", 0) + 1;
            editor.putInt("applaunched", value);
            editor.commit();
        }

        View content = View.inflate(contextact, R.layout.rateus_dialog, null);

        dialogR = new Dialog(contextact);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogR.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogR.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        dialogR.setContentView(content);
        dialogR.show();

        TextView dialogText1 = content.findViewById(R.id.title);
        TextView dialogText = content.findViewById(R.id.text_content);
        ImageView imageView = content.findViewById(R.id.rateImage);
        RatingBar ratingBar = content.findViewById(R.id.ratingBar);
        Button btnMaybeLater = content.findViewById(R.id.maybe_rate);
        Button btnRateApp = content.findViewById(R.id.ok_rate);
        Animation anim = AnimationUtils.loadAnimation(contextact, R.anim.fade_in);
        // A single fade-in, delayed by 500 ms, is shared by four views of the dialog.
        anim.setStartOffset(500);
        dialogText.startAnimation(anim);
        ratingBar.startAnimation(anim);
        btnRateApp.startAnimation(anim);
        btnMaybeLater.startAnimation(anim);
        // For a 2000 px tall screen the image is 600 px high.
        imageView.getLayoutParams().height = (int) (screenHeight * 0.3);

        btnRateApp.setTypeface(skia_typeface, Typeface.BOLD);
        btnMaybeLater.setTypeface(skia_typeface, Typeface.BOLD);

        // The rate button is made visible on any rating change.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
                btnRateApp.setVisibility(View.VISIBLE);
            }
        });


        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Float rating = ratingBar.getRating();
                Log.d("Rate: ", "Rating  : " + rating);

                // 4 stars or more opens the store page, 1 up to under 4 opens an email chooser,
                // and anything lower (0 or 0.5) shakes the bar. In every case "rateagain" becomes
                // 1 and the dialog stays open.
                if (rating >= 4.0f)// For Good Ratings
                    openMarket(contextact);
                else if (rating >= 1.0f && rating < 4f) // For Bad Ratings
                    sendEmail(contextact);
                else {  //Wrong Rating
                    Animation myAnim2 = AnimationUtils.loadAnimation(contextact, R.anim.shake);
                    ratingBar.startAnimation(myAnim2);
                }
                editor.putInt("rateagain", 1);
                editor.commit();
            }
        });


        // Sets "rateagain" to 1 and leaves the screen, closing the dialog after finish is called.
        btnMaybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("rateagain", 1);
                editor.commit();
                finish();
                dialogR.dismiss();
            }
        });

    }

    /**
     * Tries the store app through the market scheme; if no activity can handle it, the store's web
     * page is opened instead.
     */
    private static void openMarket(Context contextact) {
        final String appPackageName = contextact.getPackageName(); // getPackageName() from Context or Activity object
        try {
            contextact.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            contextact.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Opens an email chooser with the support address filled in and the package name in the
     * subject.
     */
    private static void sendEmail(Context contextact) {
        Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
        mEmailIntent.setType("text/email");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + contextact.getPackageName() + ")");
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
        contextact.startActivity(Intent.createChooser(mEmailIntent, "Send mail..."));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextbutton:
                // Next moves one place forward only while inside the list: with 5 titles at index
                // 4 the result is 5, not below 5, so nothing happens. StopTimer releases the
                // current player before changeUI starts the new track.
                int music = (allpoems.indexOf(poemtiles)) + 1;
                if (music < allpoems.size()) {
                    StopTimer();
                    poemname = allpoems.get(music);
                    changeUI(poemname);
                }
                break;

            case R.id.previousbutton:
                // At index 0 the result is -1, so previous does nothing.
                int music1 = (allpoems.indexOf(poemtiles)) - 1;
                if (music1 > -1) {
                    StopTimer();
                    poemname = allpoems.get(music1);
                    changeUI(poemname);
                }

                break;

            // Toggles pause and resume; starTimer resumes by calling setControls, which starts the
            // player. If the player is null, after the last track ended or when no network was
            // available, PlayMusic rebuilds it.
            case R.id.signbutton:
                if (player != null) {
                    if (player.isPlaying()) {
                        pauseTimer();
                    } else {
                        try {
                            starTimer();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    PlayMusic();


                break;

            // Close hides the popup and then takes the same path as the back button.
            case R.id.closeButton:
                hidePopup();
                onBackPressed();
                break;
            case R.id.Moving_Image:
                hidePopup();
                break;

            case R.id.moreButton:
                showPopup();
                break;

            // Flips the favourite from the local fav string, writes the new flag to the database,
            // swaps the icon and shows a toast. fav is updated locally, so the next tap flips back
            // without rereading; a value other than 0 or 1 does nothing.
            case R.id.favoriteButton:
                favint = Integer.parseInt(fav);
                if (favint == 0) { // not fav
                    Glide.with(contextact).load(R.drawable.ic_fav_fill).into(favButton);
                    boolean added = dataBaseHelper.updateFavorite(1, music_id);
                    Toast.makeText(contextact, contextact.getResources().getString(R.string.marked), Toast.LENGTH_SHORT).show();
                    if (added) {
                        Log.e("fav", "Fav");
                    }
                    fav = "1";

                } else if (favint == 1) {
                    Glide.with(contextact).load(R.drawable.ic_fav_blank).into(favButton);
                    boolean added = dataBaseHelper.updateFavorite(0, music_id);
                    Toast.makeText(contextact, contextact.getResources().getString(R.string.unmarked), Toast.LENGTH_SHORT).show();
                    if (added) {
                        Log.e("fav", "unFav");
                    }
                    fav = "0";
                }
                break;

            case R.id.shareButton:
                // Sharing counts towards the rating prompt and logs an analytics event tagged by
                // where the screen was opened from.
                AddRateClicks();
                if (isTodayloaded) {
                    MyApplication.eventAnalytics
                            .trackEvent("Share", "storyname", "Todays_" + poemtiles, false, false);
                } else if (isFavloaded) {
                    MyApplication.eventAnalytics
                            .trackEvent("Share", "storyname", "Favorite_" + poemtiles, false, false);
                } else {
                    MyApplication.eventAnalytics
                            .trackEvent("Share", "storyname", poemtiles, false, false);
                }


                // Html.fromHtml strips markup and turns the br tags into line breaks, giving the
                // title, the extra text, then the "from" line and the store link.
                String msg = Html.fromHtml(poemtiles).toString() + Html.fromHtml(contextact.getResources().getString(R.string.extratext));
                msg2 = msg + "\n" + Html.fromHtml("<br>" + contextact.getResources().getString(R.string.from) + "<br>https://play.google.com/store/apps/details?id=com.tz.motivational.inspirational.quotes.music");

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, contextact.getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, msg2);

                activity.startActivity(Intent.createChooser(share, contextact.getResources().getString(R.string.from)));

                break;

            // Jumps are 10000 ms, that is 10 s. startTime is read from the player at the tap, so
            // the jump counts from where playback is. A jump is refused if it would pass
            // the end: at 55000 of 60000 ms, nothing happens.
            case R.id.forward30button:
                if (player != null)
                    startTime = player.getCurrentPosition();
                // Positions are compared as whole milliseconds; with finalTime still 0 the check 0
                // + 10000 <= 0 fails.
                temp = (int) startTime;
                if ((temp + forwardTime) <= finalTime) {
                    startTime = startTime + forwardTime;
                    if (player != null)
                        player.seekTo((int) startTime);
                    Toast.makeText(getApplicationContext(), "You have Jumped forward 10 seconds", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump forward 10 seconds", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rewind30button:
                if (player != null)
                    startTime = player.getCurrentPosition();
                temp = (int) startTime;
                // The target may be 0, so at exactly 10000 ms a rewind goes back to the start.
                if ((temp - backwardTime) >= 0) {
                    startTime = startTime - backwardTime;
                    if (player != null)
                        player.seekTo((int) startTime);
                    Toast.makeText(getApplicationContext(), "You have Jumped backward 10 seconds", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot jump backward 10 seconds", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The slide animation needs no callbacks; these three stay empty.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Swaps the more button for the favourite and share buttons.
     */
    public void showPopup() {
        moreButton.setVisibility(View.GONE);
        favButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

    }

    /**
     * Brings back the more button and hides favourite and share.
     */
    public void hidePopup() {
        moreButton.setVisibility(View.VISIBLE);
        favButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);

    }

    /**
     * Fetches or plays the track for poemname. Previous and next are only dimmed at the list ends
     * and stay enabled; the bounds checks in onClick stop moves past either end.
     */
    private void PlayMusic() {
        if (allpoems.indexOf(poemtiles) == 0 && allpoems.indexOf(poemtiles) == allpoems.size() - 1) { //OnlyFirstPoem
            next.setAlpha(0.5f);
            previous.setAlpha(0.5f);
        } else if (allpoems.indexOf(poemtiles) == 0)
            previous.setAlpha(0.5f);

        else if (allpoems.indexOf(poemtiles) == allpoems.size() - 1)
            next.setAlpha(0.5f);

        else {
            next.setAlpha(1f);
            previous.setAlpha(1f);
        }


        // The old player is released first so two tracks never play at once.
        if (player != null)
            player.release();
        player = new MediaPlayer();
        // The same name is used for the remote file and the cached copy in the files directory.
        music_url = server_url + poemname + ".mp3";
        Log.e("music_url", music_url);
        file = new File(contextact.getFilesDir(), poemname + ".mp3");

        // A zero-length file counts as missing, so it is downloaded again.
        if (file.exists() && file.length() != 0) {
            // prepare() runs synchronously; any exception is ignored, which leaves the player
            // unprepared.
            try {
                player.reset();
                player.setDataSource(String.valueOf(file));
                player.prepare();
            } catch (Exception e) {
            }

            // When prepared, shows the pause icon and starts playback through starTimer.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Glide.with(contextact).load(R.drawable.ic_pause).into(signButton);
                    starTimer();

                }
            });

            // On completion, moves to the next title if one exists. At the last title the player
            // stays null, so the play button goes through PlayMusic again.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Setting player to null first means StopTimer only clears handler1.
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    StopTimer();
                    int music = (allpoems.indexOf(poemtiles));
                    if (allpoems.indexOf(poemtiles) + 1 < allpoems.size()) {
                        poemname = allpoems.get(music + 1);
                        changeUI(poemname);
                    }
                }
            });

        } else {
            // Shows the progress bar and starts a new download whose result arrives in
            // processFinish.
            if (isNetworkAvailable()) {
                pgsBar.setVisibility(View.VISIBLE);
                downloadTask = new DownloadTask(contextact, downloadTask.delegate);
                myObject = new DownloadTask.MyObject(music_url);
                downloadTask.execute(myObject);
            } else {
                // Without a network, a dialog is shown and the player is dropped; a later play tap
                // retries through PlayMusic.
                ShowNetworkDialog();
                player.release();
                player = null;
            }
        }
    }

    /**
     * Moves the seek bar to the player position and repeats every 1000 ms while the player is
     * playing; any exception, such as a null player, is caught and printed.
     */
    private void playCycle() {
        try {

            seekBar.setProgress(player.getCurrentPosition());

            if (player.isPlaying()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        playCycle();
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the position label and the seek bar once a second while playing; the loop stops on
     * its next tick once playback pauses or ends, and setControls restarts it.
     */
    public void playMycycle() {
        if (player != null) {

            startTime = player.getCurrentPosition();

            // A position below 0 or past the known duration is shown as 0:00.
            if (startTime < 0 || startTime > finalTime) {
                startTime = 0;
            }
            // Seconds are zero-padded to two digits, so 65000 ms shows as "1:05".
            positionText.setText(String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
            seekBar.setProgress(player.getCurrentPosition());
            if (player.isPlaying()) {

                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        playMycycle();
                    }
                };
                myHandler.postDelayed(myRunnable, 1000);
            }
        }

    }


    /**
     * Builds a player from the cached file when it exists, with looping turned off, and starts
     * playback once it is prepared.
     */
    private void setUpPlayer() {
        File mediaFile = new File(contextact.getFilesDir(), poemname + ".mp3");
        if (mediaFile.exists()) {
            player = new MediaPlayer();
            try {
                player.setDataSource(mediaFile.toString());
                player.prepare();
            } catch (Exception e) {
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    starTimer();
                }
            });
            player.setLooping(false);
        }
    }

    /**
     * Starts playback and sets the seek bar range to the duration in milliseconds, so bar progress
     * and seekTo use the same unit. It then starts the label loop and records finalTime for the
     * jump checks. The seek listener registered here behaves the same as the one from init.
     */
    private void setControls() {

        player.start();

        seekBar.setMax(player.getDuration());
        playMycycle();
        if (player.isPlaying()) {
            Glide.with(contextact).load(R.drawable.ic_pause).into(signButton);
        }

        finalTime = player.getDuration();
        startTime = player.getCurrentPosition();
        // The duration label uses the same format; 185000 ms shows as "3:05".
        durationText.setText(String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b)
                    if (player != null)
                        player.seekTo(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        player.setOnBufferingUpdateListener(
                (player1, percent) -> seekBar.setSecondaryProgress(percent));
    }


    /**
     * Starts playback only when the cached file exists; exceptions, such as a null player in
     * setControls, are caught and printed.
     */
    public void starTimer() {
        File mediaFile = new File(contextact.getFilesDir(), poemname + ".mp3");
        if (mediaFile.exists()) {
            try {
                setControls();
                Glide.with(contextact).load(R.drawable.ic_pause).into(signButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an alert with a do-nothing OK button; any exception while showing it is ignored.
     */
    public void ShowNetworkDialog() {
        try{
            AlertDialog alertDialog = new AlertDialog.Builder(contextact).create();
            alertDialog.setTitle("No Internet Connection");
            alertDialog.setMessage("Please Check your Internet Connection and try again.");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }catch (Exception e){

        }

    }

    /**
     * Splits a count of seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
     * "01:02:05".
     */
    public String secondsToDuration(int seconds) {
        int hours = seconds / (60 * 60);
        int minutes = (seconds % (60 * 60)) / 60;
        seconds = seconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds, Locale.US);
    }


    /**
     * Cancels the download, interrupting it, when it is running or has not started yet.
     */
    public void checkStatus() {
        if (downloadTask != null)
            if ((downloadTask.getStatus() == AsyncTask.Status.RUNNING) || (downloadTask.getStatus() == AsyncTask.Status.PENDING))
                downloadTask.cancel(true);
    }


    /**
     * Shows the play icon and pauses; the update loops stop because isPlaying becomes false.
     */
    public void pauseTimer() {

        Glide.with(contextact).load(R.drawable.ic_play).into(signButton);
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops, resets and releases the player, then clears everything queued on handler1.
     */
    private void StopTimer() {
        Log.e("Stop", "Stop timer");
        if (player != null) {
            Log.e("Stop", "player not null");
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Forwards the resume to the interstitial helper and the IronSource SDK.
     */
    @Override
    public void onResume() {
        super.onResume();
        Ads_Interstitial.INSTANCE.adsOnResume(this);
        /////////////// IRONSOURCE AD///////////

        IronSource.onResume(this);
    }

    /**
     * Pauses playback unless the screen is leaving through the back button, where StopTimer has
     * already released the player.
     */
    @Override
    public void onPause() {
        if (!Backpress)
            pauseTimer();

        /////////////// IRONSOURCE AD///////////
        IronSource.onPause(this);
        Ads_Interstitial.INSTANCE.adsOnResume(this);
        super.onPause();
    }

    /**
     * Stops playback, the label loop and any download, then picks an exit. An opening count of 1
     * or above 6 goes to the review; otherwise, with "rateagain" at 12 or less and the dialog
     * shown before, an interstitial appears and the screen closes. Otherwise "rateagain" is reset
     * and the rating dialog appears; for example "rateagain" 13 after many shares with a count of
     * 3 takes this last path.
     */
    @Override
    public void onBackPressed() {
        HomeFragment.check_paused = true;
        Backpress = true;
        StopTimer();
        // Removes the pending playMycycle runnable so it does not run after the player is gone.
        myHandler.removeCallbacks(myRunnable);
        try {
            checkStatus();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The review and dialog branches do not call super; the screen closes later, from the
        // review callback or the dialog's later button.
        if (sharedPreferences.getInt("inappreview", 0) > 6 || sharedPreferences.getInt("inappreview", 0) == 1)
            RateAndReview();
        else if (sharedPreferences.getInt("rateagain", 0) <= 12 && sharedPreferences.getInt("applaunched", 0) != 0) {
            Ads_Interstitial.INSTANCE.displayInterstitial(this);
            super.onBackPressed();
        } else {
            editor.putInt("rateagain", 0);
            editor.commit();
            RATE_DIALOG();

        }

    }

    /**
     * Stopping also finishes the screen, so it does not survive being sent to the background.
     */
    @Override
    protected void onStop() {
        StopTimer();
        FlurryAgent.onEndSession(this);
        finish();
        super.onStop();
    }

    /**
     * Starts an analytics session with the key held by MyApplication; onStop ends it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the player if it still exists.
        StopTimer();
        super.onDestroy();
    }

    private void exitPeoms() {
    }

    /**
     * Called when a download ends: a null output is treated as success, a non-null one as an error
     * message. The controls come back either way, and on success PlayMusic runs again if a player
     * exists and is not playing, this time finding the cached file.
     */
    @Override
    public void processFinish(String output) {
        pgsBar.setVisibility(View.GONE);
        storyText.setVisibility(View.VISIBLE);
        enableControls();
        if (output != null) {

            if (isNetworkAvailable()) {
                // A message containing "Server returned HTTP" makes the task be cancelled.
                if (output.contains("Server returned HTTP"))
                    downloadTask.cancel(true);
                Log.e("Download", output);
            } else
                ShowNetworkDialog();
            Log.e("Download", "Download failed");

        } else {
            Log.e("Download", "Download Completed");
            if (player != null && !player.isPlaying())
                PlayMusic();
        }

    }


    /**
     * Decides ad personalization before building the ad request. Stored consent flags, or a
     * location outside the EEA, lead straight to the request; otherwise the consent SDK is asked.
     * An unknown status inside the EEA is stored as non-personalized, and a failed update still
     * makes the request.
     */
    public void EUCONSENT_DEMO1(final int val) {
        consentInformation = ConsentInformation.getInstance(getApplicationContext());

        String[] publisherIds = MyApplication.publisherIds;
        if (sharedPreferences.getBoolean("googleads_consent_np", false) || sharedPreferences.getBoolean("googleads_consent", false)) {
            Req_Admob(val);
        } else if (!consentInformation.isRequestLocationInEeaOrUnknown()) {
            Req_Admob(val);
        } else {
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus + "\n" + sharedPreferences.getBoolean("googleads_consent_np", false));
                    if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                        //unknown consent
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            editor.putBoolean("googleads_consent_np", true);
                            editor.commit();
                            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                            Req_Admob(val);
                        } else {
                            Req_Admob(val);
                        }

                    } else
                        Req_Admob(val);

                }

                @Override
                public void onFailedToUpdateConsentInfo(String s) {
                    Req_Admob(val);
                }

            });
        }
    }


    /**
     * Builds a personalized request unless non-personalized consent was stored, in which case the
     * "npa" extra is set to "1"; a val of 1 also loads the native ad.
     */
    void Req_Admob(int val) {

        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        if (val == 1)
            Req_AdmobNative();

    }

    /**
     * Loads the native ad with the static request built by Req_Admob.
     */
    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Works out the banner width in density-independent pixels: 1080 px at density 2.75 gives 392
     * dp after truncation, which is then passed to the anchored adaptive size for the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
