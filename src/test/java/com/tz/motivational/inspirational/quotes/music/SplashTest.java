/*
 * Robolectric tests for the splash screen: launch counting in MYPREFERENCE, the ad-consent
 * agreement and consent update, the start, rate and exit buttons, and the more-apps row built from
 * an XML list on a local HTTP server. The more-apps tests create the splash, point its URL field
 * at the server before it starts, and then poll the static parser field by reflection until it
 * reports the list read. A pause and resume then rebuilds the row from what was downloaded.
 * SplashActivity keeps static state (applaunched, mediaPlayer, parser) that the tests reset or
 * read directly.
 */
package com.tz.motivational.inspirational.quotes.music;

import static com.tz.motivational.inspirational.quotes.music.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.moreappslibrary.MoreappsData;
import com.sun.net.httpserver.HttpServer;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Maps request paths to response bodies. Because the server reads the same map, icons put in
     * later are served on the next fetch.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Holds applaunched, googleads_consent and googleads_consent_np.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    @Test
    public void launchShowsTheSplashPlaysTheMusicAndCountsLaunchesUpToFive() {
        // applaunched is a static once-per-process flag; clearing it makes the next launch count
        // as a new process.
        SplashActivity.applaunched = false;
        SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.app_name), text(splash.findViewById(R.id.appname)));
        assertFalse(text(splash.findViewById(R.id.quoteText)).isEmpty());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ratebtn).getVisibility());
        MediaPlayer music = SplashActivity.mediaPlayer;
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // The splash music loops at a left volume of about 0.3.
        assertEquals(0.3f, shadowOf(music).getLeftVolume(), 0.01f);
        assertEquals(1, prefs().getInt("applaunched", 0));

        // A second launch in the same process adds nothing. Counting stops at five: 4 becomes 5,
        // and one more launch leaves 5.
        launch();
        assertEquals("counted once per process", 1, prefs().getInt("applaunched", 0));
        prefs().edit().putInt("applaunched", 4).commit();
        SplashActivity.applaunched = false;
        launch();
        assertEquals(5, prefs().getInt("applaunched", 0));
        SplashActivity.applaunched = false;
        launch();
        assertEquals(5, prefs().getInt("applaunched", 0));
    }

    @Test
    public void agreementStoresConsentOnlyOnceTheBoxIsTicked() {
        launch();
        Dialog agreement = dialog();
        assertTrue(agreement.isShowing());
        View agree = agreement.findViewById(R.id.btn_agree);
        // Agreeing without the tick keeps the dialog open and stores nothing.
        agree.performClick();
        assertTrue(agreement.isShowing());
        assertFalse(prefs().getBoolean("googleads_consent", false));

        agreement.findViewById(R.id.check_agree).performClick();
        agree.performClick();
        assertFalse(agreement.isShowing());
        assertTrue(prefs().getBoolean("googleads_consent", false));

        launch();
        // A later launch opens no new dialog, so the latest dialog is still the first one.
        assertSame("no agreement on later launches", agreement, dialog());
    }

    @Test
    public void consentUpdateInTheEeaEndsNonPersonalised() {
        ConsentInformation consent = ConsentInformation.getInstance(app());
        // Both an unknown and a personalised status end as non-personalised, since the consent
        // information always counts the location as in the EEA or unknown.
        for (ConsentStatus before : new ConsentStatus[]{ConsentStatus.UNKNOWN, ConsentStatus.PERSONALIZED}) {
            consent.setConsentStatus(before);
            // The flag is cleared in each round, so the assertion reflects that round's launch.
            prefs().edit().putBoolean("googleads_consent_np", false).commit();
            launch();
            assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
            assertTrue(prefs().getBoolean("googleads_consent_np", false));
        }
    }

    @Test
    public void startOpensHomeAndRateOpensTheStorePage() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.startbtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.ratebtn).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + splash.getPackageName(), store.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhereNoStaysAndYesCloses() {
        SplashActivity splash = launch();
        splash.onBackPressed();
        Dialog exit = dialog();
        exit.findViewById(R.id.exit_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        dialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backingOutOfMainShowsTheExitDialog() {
        // The splash is driven through its lifecycle by hand. It can then be paused and stopped
        // while Main runs, and restarted after Main finishes; the restart brings up the exit
        // dialog.
        ActivityController<SplashActivity> controller = createSplash().start().resume().visible();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.startbtn).performClick();
        controller.pause().stop();
        MainActivity main = follow(splash, MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());

        controller.restart().resume();
        Dialog exit = dialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(splash.isFinishing());
    }

    /** Serves a list of count apps whose icons are served when iconsServed. */
    private ActivityController<SplashActivity> launchWithMoreApps(int count, boolean iconsServed) throws Exception {
        server = serve(files);
        // Each app entry carries a name, an icon file name, an icon URL on the test server, a
        // store link, a campaign and a description.
        StringBuilder xml = new StringBuilder("<apps>");
        for (int i = 1; i <= count; i++) {
            xml.append("<app name=\"App ").append(i).append("\" icon=\"app").append(i).append(".png\" iconurl=\"")
                    .append(url(server, "/icons/app" + i + ".png")).append("\" link=\"https://store.example/app?id=").append(i)
                    .append("\" campaign=\"App").append(i).append("\" description=\"A story app\"/>");
            // Icons are put in files only when iconsServed is true, so otherwise every icon
            // request finds nothing.
            if (iconsServed) files.put("/icons/app" + i + ".png", png());
        }
        files.put("/apps.xml", xml.append("</apps>").toString().getBytes("UTF-8"));
        return launchWithList("/apps.xml");
    }

    /** Launches the splash with its more-apps list at path and waits until the list is read. */
    private ActivityController<SplashActivity> launchWithList(String path) throws Exception {
        // URL is set on the created but not yet started activity, so the list is fetched from the
        // test server.
        ActivityController<SplashActivity> controller = createSplash();
        set(controller.get(), "URL", url(server, path));
        controller.start().resume().visible();
        // Each check first runs 200 ms of looper time, then asks the parser whether the list has
        // been read. The extra idle afterwards lets work posted after the read complete.
        waitUntil(() -> {
            idleFor(200);
            return parser().getVAlBool();
        });
        idleFor(200);
        return controller;
    }

    private static MoreappsData parser() {
        try {
            // parser is a private static field, so it is read by reflection with a null receiver.
            Field parser = SplashActivity.class.getDeclaredField("parser");
            parser.setAccessible(true);
            return (MoreappsData) parser.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void moreAppsRowShowsEachAppAndOpensItsLinkWithTheReferrerOnce() throws Exception {
        ActivityController<SplashActivity> controller = launchWithMoreApps(3, true);
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
        RecyclerView row = splash.findViewById(R.id.moreapps_recycler);
        assertEquals("no blank tiles", 3, row.getAdapter().getItemCount());
        // Pausing and resuming rebuilds the row from the downloaded list and icons.
        controller.pause().resume();
        idle();
        for (int position = 0; position < 3; position++) {
            View item = holder(row, position).itemView;
            String name = text(item.findViewById(R.id.text1));
            assertTrue(name, name.matches("App [1-3]"));
            ImageView icon = item.findViewById(R.id.img1);
            waitUntil(() -> icon.getDrawable() != null);
            icon.performClick();
            // name is "App N", so substring(4) yields N. The opened link adds a URL-encoded
            // referrer that names the app's campaign, for example App2_Icon.
            String i = name.substring(4);
            assertEquals("https://store.example/app?id=" + i + "&referrer=utm_source%3DGood_Morning_Messages%26utm_medium%3DMoreapps_AppIcons"
                            + "%26utm_content%3DApp" + i + "_Icon%26utm_campaign%3DApp" + i + "_Icon",
                    shadowOf(splash).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void missingIconsAreFetchedAgainAndTheRowWaitsForThem() throws Exception {
        // Seven apps but no icons: the list is read, yet the row stays hidden while icons are
        // missing.
        ActivityController<SplashActivity> controller = launchWithMoreApps(7, false);
        SplashActivity splash = controller.get();
        assertEquals(7, parser().getAppName().size());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());

        // Now that the icons are served, the next resume fetches them again, and the test waits
        // until the seventh file exists. A further resume shows the row, capped at six tiles.
        for (int i = 1; i <= 7; i++) files.put("/icons/app" + i + ".png", png());
        File lastIcon = new File(splash.getFilesDir(), "app7.png");
        controller.pause().resume();
        waitUntil(lastIcon::exists);
        controller.pause().resume();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
        assertEquals("at most six tiles", 6, ((RecyclerView) splash.findViewById(R.id.moreapps_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void unreachableListEndsWithNoAppsAndNoRow() throws Exception {
        // The server has no entry for /missing.xml, so the list fetch fails.
        server = serve(files);
        SplashActivity splash = launchWithList("/missing.xml").get();
        assertTrue(parser().getAppName().isEmpty());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
    }
}
