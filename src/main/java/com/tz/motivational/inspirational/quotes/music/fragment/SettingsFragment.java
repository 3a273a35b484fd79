/*
 * Builds the settings screen and hosts static helpers for the dialogs it opens. onCreateView
 * inflates the layout and stores the activity, screen size, preferences, fonts and consent object
 * in static fields. It then fills a vertical RecyclerView with five labels that pair with five
 * icons by position. setHomeItem switches back to the home tab. RATE_DIALOG sends high star
 * ratings to the store page and lower ones to a mail chooser, and ShowConsent_DIALOG saves the
 * user's ad choice once a consent update succeeds. The static helpers read fields set in
 * onCreateView, so that method must run first.
 */
package com.tz.motivational.inspirational.quotes.music.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;
import com.tz.motivational.inspirational.quotes.music.adapters.SettingAdapter;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {

    ImageView backbutton;
    TextView titleText;
    /**
     * Set in onCreateView; ShowConsent_DIALOG checks it so it does not show a dialog on a
     * finishing activity.
     */
    static Activity activity;
    /**
     * skia_typeface styles the title and the rate buttons; typeface styles the two consent
     * buttons.
     */
    static Typeface skia_typeface, typeface;
    /**
     * Opened on the "MyPref" file; the consent dialog reads and writes its two consent flags
     * through this shared editor.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Pixel size of the display, captured in onCreateView; the dialogs size an image and padding
     * from these and get 0 if read earlier.
     */
    private static int screenWidth;
    private static int screenHeight;
    private SettingAdapter mAdapter;
    private RecyclerView settingsrecycler;
    /**
     * Order must match the labels added in onCreateView, because the adapter pairs icon i with
     * label i.
     */
    static int[] icon = new int[]{
            R.drawable.ic_sound_on,
            R.drawable.ic_privacy,
            R.drawable.ic_help,
            R.drawable.ic_rate,
            R.drawable.ic_ads_setting
    };


    public ArrayList<String> settinglist;

    /**
     * Shared by both consent buttons; set up and given its EEA debug geography in onCreateView.
     */
    static ConsentInformation consentInformation;
    static String[] publisherIds;

    /**
     * Static so the "later" button's listener can dismiss the rate dialog; a new dialog replaces
     * it on each call.
     */
    static Dialog dialogR;

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_settings, container, false);

        activity = getActivity();

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // MODE_PRIVATE keeps the preference file readable only by this app.
        sharedPreferences = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");

        consentInformation = ConsentInformation.getInstance(getContext());
        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};


        // Sets the consent SDK's debug geography to the EEA before the location check logged on
        // the next line.
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        Log.e("AAAAAAAAAAAA","***********"+consentInformation.isRequestLocationInEeaOrUnknown());

        // Title font path comes from MainActivity, so that asset must exist or createFromAsset
        // throws.
        skia_typeface = Typeface.createFromAsset(getActivity().getAssets(), MainActivity.skia_fontpath);

        backbutton = view.findViewById(R.id.back_button);
        titleText = view.findViewById(R.id.action_bar_title);
        titleText.setTypeface(skia_typeface, Typeface.BOLD);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
                // getActivity returns null once the fragment is detached, so the switch home is
                // skipped then.
                if (mainActivity != null) {
                    setHomeItem(mainActivity);
                }
            }
        });
        // Labels in the same order as the icon array: sound, privacy, help, rate, consent.
        settinglist = new ArrayList<>();

        settinglist.add(getString(R.string.sound));
        settinglist.add(getString(R.string.privacy));
        settinglist.add(getString(R.string.help));
        settinglist.add(getString(R.string.rate));
        settinglist.add(getString(R.string.consent));

        Log.e("AAAAAAAAAAAA", settinglist + "");
        settingsrecycler = view.findViewById(R.id.setting_recycler);
        mAdapter = new SettingAdapter(container.getContext(), settinglist, icon);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(container.getContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        settingsrecycler.setLayoutManager(mLayoutManager);
        settingsrecycler.setAdapter(mAdapter);

        return view;
    }

    /**
     * Selects the home item in the bottom bar, marks menu item 0 as checked, and replaces the
     * fragment container with the shared home fragment. commit is asynchronous, so the swap
     * happens on a later main-thread pass.
     */
    public static void setHomeItem(AppCompatActivity mainActivity) {
        BottomNavigationView bottomNavigation = mainActivity.findViewById(R.id.bottom_navigation);
        bottomNavigation.setSelectedItemId(R.id.home);
        bottomNavigation.getMenu().getItem(0).setChecked(true);
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, MainActivity.homeFragment);
        transaction.commit();
    }

    /**
     * Builds and shows a rating dialog over the given context. Nothing but the "later" button
     * dismisses it; confirming only starts another screen.
     */
    public static void RATE_DIALOG(final Context context) {

        final View view = View.inflate(context, R.layout.rateus_dialog, null);
        dialogR = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws, so this
        // comes before the content is set.
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialogR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogR.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogR.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        dialogR.setContentView(view);
        dialogR.show();

        final TextView titleView = view.findViewById(R.id.title);
        final TextView contentText = view.findViewById(R.id.text_content);
        ImageView rateImage = view.findViewById(R.id.rateImage);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        final Button mayberate_later = view.findViewById(R.id.maybe_rate);
        final Button ok_rate = view.findViewById(R.id.ok_rate);


        // One animation is shared by four views, and the 500 ms offset lets the text, bar and
        // buttons fade in after the dialog appears.
        Animation contentnFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        contentnFadeIn.setStartOffset(500);
        contentText.startAnimation(contentnFadeIn);
        ratingBar.startAnimation(contentnFadeIn);
        ok_rate.startAnimation(contentnFadeIn);
        mayberate_later.startAnimation(contentnFadeIn);

        // The header image takes 30% of the screen height, e.g. 1920 px gives (int)576.0 = 576 px.
        rateImage.getLayoutParams().height = (int) (screenHeight * 0.30);
        ok_rate.setTypeface(skia_typeface, Typeface.BOLD);
        mayberate_later.setTypeface(skia_typeface, Typeface.BOLD);
        // Any change to the rating makes the confirm button visible.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                ok_rate.setVisibility(View.VISIBLE);
            }
        });
        ok_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boxed Float; the comparisons below unbox it, e.g. 4.5 goes to the store, 3.0
                // goes to mail.
                Float rating = ratingBar.getRating();
                Log.d("Rate: ", "Rating  : " + rating);

                // Logs the confirm tap to analytics before branching on the rating.
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Yes_I_Will",false,false);

                // High ratings go to the store, low ratings to a feedback mail
                if (rating >= 4.0) {
                    openMarket(context);

                } else if ( rating >= 1 && rating < 4.0) {
                    sendEmail(context);
                } else {
                    // Ratings under 1, such as 0 when no star was chosen, shake the bar and keep
                    // the dialog open so the user can pick again.
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    ratingBar.startAnimation(shake);
                }
            }
        });
        mayberate_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the deferral, then closes the dialog through the static reference.
                MyApplication.eventAnalytics.trackEvent("Rate","rate","Rate_Later",false,false);
                dialogR.dismiss();
            }
        });
    }

    /**
     * Opens the store page for this app's own package with the market scheme. If no app handles
     * that scheme, it falls back to the web page for the same id.
     */
    private static void openMarket(Context context) {
        final String appPackageName = context.getPackageName();
        try {

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sends a feedback mail through a chooser so the user picks the mail app. The subject carries
     * the package name, e.g. "App Report (com.tz.motivational.inspirational.quotes.music)", and
     * the body starts empty.
     */
    private static void sendEmail(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/email");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
        i.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(i, "Send mail..."));
    }

    /**
     * Shows a dialog with personalized and non-personalized ad buttons. Each sets the status,
     * requests an update, saves flags on success and closes the dialog either way.
     */
    public static void ShowConsent_DIALOG(final Context context) {
        final View view = View.inflate(context, R.layout.consent_dialog, null);

        final Dialog dialog = new Dialog(context);
        dialog.getWindow();

        // Title removal must come before setContentView, as window features cannot be requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);


        final TextView displayads_text = dialog.findViewById(R.id.displayads_text);
        displayads_text.setTextColor(Color.BLACK);
        // The explanatory text and learn-more button are hidden, leaving only the two choice
        // buttons visible.
        displayads_text.setVisibility(View.GONE);

        Button btn_lmore = dialog.findViewById(R.id.btn_lmore);
        btn_lmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("http://www.appmaker.example/privacy/");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                context.startActivity(launchBrowser);
            }
        });
        btn_lmore.setVisibility(View.GONE);



        Button btn_np = dialog.findViewById(R.id.btn_np);

        btn_np.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The status is set locally before the update request, so it stays set even when
                // the request fails.
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                Log.e("AAAAAAAAAAAA", consentInformation.getConsentStatus() + "");

                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus);
                        // On success the non-personalized choice sets both flags to true. commit
                        // writes synchronously so the flags are on disk before the dialog closes.
                        editor.putBoolean("googleads_consent_np", true);
                        editor.commit();
                        editor.putBoolean("googleads_consent", true);
                        editor.commit();

                        dialog.cancel();
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                        Toast.makeText(context, context.getString(R.string.checkint), Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    }
                });
            }
        });
        Button btn_p = dialog.findViewById(R.id.btn_p);

        btn_p.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                Log.e("AAAAAAAAAAAA", consentInformation.getConsentStatus() + "");

                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus);
                        // The personalized choice sets googleads_consent true and clears
                        // googleads_consent_np, the reverse of the other button.
                        editor.putBoolean("googleads_consent", true);
                        editor.commit();
                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();

                        dialog.cancel();
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                        Toast.makeText(context, context.getString(R.string.checkint), Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    }
                });
            }
        });

        // Text size follows the screen size bucket: 32 sp on xlarge, 24 sp on large, 18 sp
        // otherwise, all in the same font.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            btn_np.setTypeface(typeface);
            btn_np.setTextSize(32);

            btn_p.setTypeface(typeface);
            btn_p.setTextSize(32);
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            btn_np.setTypeface(typeface);
            btn_np.setTextSize(24);

            btn_p.setTypeface(typeface);
            btn_p.setTextSize(24);
        } else {
            btn_np.setTypeface(typeface);
            btn_np.setTextSize(18);

            btn_p.setTypeface(typeface);
            btn_p.setTextSize(18);

        }
        // Padding on all sides is 7% of screen width, e.g. 1080 px gives (int)75.6 = 75 px.
        btn_p.setPadding((int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07));

        btn_np.setPadding((int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07), (int) (screenWidth * 0.07));

        // Highlight the currently chosen consent option
        if (!sharedPreferences.getBoolean("googleads_consent_np", false))
            btn_p.setBackgroundResource(R.drawable.bgsettingsconsentads);
        else
            btn_np.setBackgroundResource(R.drawable.bgsettingsconsentads);


        // Skips showing when the stored activity is finishing, since a dialog cannot attach to a
        // window that is going away.
        if (!activity.isFinishing())
        dialog.show();
    }


}
