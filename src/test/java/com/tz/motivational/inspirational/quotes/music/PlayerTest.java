/*
 * Robolectric tests for the story player screen, driven through the home screen as a user would.
 * Each test puts audio bytes into the files map, which is handed to a local HTTP server by serve,
 * then clicks a story tile and collects the playerscreen activity that opens. The player's views
 * and its MediaPlayer are read through static fields of playerscreen, so the checks always see the
 * screen opened last. main and server are created on the first openStory call in a test and reused
 * by later calls, and stopServer shuts the server down after each test.
 */
package com.tz.motivational.inspirational.quotes.music;

import static com.tz.motivational.inspirational.quotes.music.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Maps request paths to response bodies for the test server. The same map object is handed to
     * serve, so later puts and clears change what the server offers while a test runs.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private MainActivity main;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Starts the server and the home screen only when none exist yet. A second call therefore
     * reopens a story from the same home screen and the same server. It then clicks the image of
     * the vertical-category tile at position, passes the server's /audios/ address to player and
     * returns the activity that yields.
     */
    private playerscreen openStory(int position) throws Exception {
        if (main == null) {
            server = serve(files);
            main = startMain();
        }
        holder(main.findViewById(R.id.vertical_category), position).itemView.findViewById(R.id.imgcategory).performClick();
        return player(main, url(server, "/audios/")).get();
    }

    /** The three stories of the "Never Give Up" category, already downloaded. */
    private playerscreen openCachedCategory() throws Exception {
        server = serve(files);
        main = startMain();
        // A 100-byte file is written for each story before any click, so the player finds every
        // track already present and starts playing without a download; the assertion at the end
        // relies on this.
        for (String name : new String[]{"One_More_Step", "The_Long_Climb", "Keep_Going"}) {
            java.nio.file.Files.write(new File(main.getFilesDir(), name + ".mp3").toPath(), new byte[100]);
        }
        // Horizontal category 1 opens the story list, and idle lets that list fill before its
        // first row is clicked.
        holder(main.findViewById(R.id.horizontal_category), 1).itemView.performClick();
        idle();
        holder(main.findViewById(R.id.musiclist_recycler), 0).itemView.performClick();
        playerscreen player = player(main, url(server, "/audios/")).get();
        assertTrue(playerscreen.player.isPlaying());
        return player;
    }

    /**
     * Checks for null first because player stays null until a story has loaded, as the no-network
     * test shows.
     */
    private static boolean playing() {
        return playerscreen.player != null && playerscreen.player.isPlaying();
    }

    private static String title(playerscreen player) {
        return text(player.findViewById(R.id.poemtitile));
    }

    /**
     * Holds the counters these tests set and read: rateagain, applaunched and inappreview.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void downloadsTheAudioOnceWithProgressThenPlaysIt() throws Exception {
        files.put("/audios/Rise_Again.mp3", new byte[50000]);
        // The latch is created before the story opens, so the screen can be checked in its
        // downloading state (progress bar shown, story text hidden, play disabled) until hold is
        // counted down.
        hold = new CountDownLatch(1);
        playerscreen player = openStory(0);
        assertEquals("Rise Again", title(player));
        assertEquals("Every fall is a lesson", text(player.findViewById(R.id.setmindsettext)));
        assertEquals(View.VISIBLE, playerscreen.pgsBar.getVisibility());
        assertEquals(View.INVISIBLE, playerscreen.storyText.getVisibility());
        assertFalse(playerscreen.signButton.isEnabled());
        // This first MediaPlayer is kept so the test can check it reaches END once playback starts
        // on another player.
        MediaPlayer waiting = playerscreen.player;
        hold.countDown();
        waitUntil(PlayerTest::playing);
        assertEquals("the player that waited for the download is released", ShadowMediaPlayer.State.END, shadowOf(waiting).getState());
        assertEquals(50000, new File(player.getFilesDir(), "Rise_Again.mp3").length());
        assertEquals(View.VISIBLE, playerscreen.storyText.getVisibility());
        assertTrue(playerscreen.signButton.isEnabled());
        // The seek bar maximum is the track duration, and the total-time label shows that duration
        // as minutes:seconds.
        assertEquals(DURATION_MS, ((SeekBar) player.findViewById(R.id.seekBar)).getMax());
        assertEquals("1:00", text(player.findViewById(R.id.textView3)));
        ImageView background = player.findViewById(R.id.Moving_Image);
        waitUntil(() -> background.getDrawable() != null);
        // After three seconds of playback the seek bar follows the player position to within a
        // second. The elapsed label shows the progress in whole seconds; for example, progress
        // 3000 gives 0:03.
        idleFor(3000);
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        assertEquals(playerscreen.player.getCurrentPosition(), seekBar.getProgress(), 1000);
        assertEquals(String.format("0:%02d", seekBar.getProgress() / 1000), text(player.findViewById(R.id.textView2)));

        // The sign button toggles playback: the first click pauses it and the second resumes it.
        playerscreen.signButton.performClick();
        assertFalse(playing());
        playerscreen.signButton.performClick();
        assertTrue(playing());

        // With the server emptied, playback on reopening shows that the file saved by the first
        // download is used.
        files.clear();
        player.onBackPressed();
        openStory(0);
        assertTrue("played from the files, not downloaded again", playing());
    }

    @Test
    public void withoutNetworkTheDialogShowsAndPlayRetriesLater() throws Exception {
        files.put("/audios/Rise_Again.mp3", new byte[1000]);
        // The active network is saved before it is cleared, so it can be restored for the retry.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        playerscreen player = openStory(0);
        AlertDialog noNetwork = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(noNetwork).getTitle().toString());
        // No MediaPlayer is created while offline; the later click on the sign button retries the
        // load.
        assertNull(playerscreen.player);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        playerscreen.signButton.performClick();
        waitUntil(PlayerTest::playing);
        assertEquals("Rise Again", title(player));
    }

    @Test
    public void failedDownloadReEnablesTheControlsAndPlaysNothing() throws Exception {
        // No file is put for this story, so the server has nothing to return and the download
        // fails.
        playerscreen player = openStory(1);
        // Waits until the progress bar leaves, which marks the end of the failed download.
        waitUntil(() -> playerscreen.pgsBar.getVisibility() != View.VISIBLE);
        assertTrue(playerscreen.next.isEnabled());
        assertTrue(playerscreen.signButton.isEnabled());
        assertFalse(new File(player.getFilesDir(), "The_Quiet_Strength.mp3").exists());
        assertFalse(playing());
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndAFinishedStoryStartsTheNext() throws Exception {
        playerscreen player = openCachedCategory();
        assertEquals("One More Step", title(player));
        // On the first story, previous is dimmed to half alpha, and a click on it changes nothing.
        assertEquals(0.5f, playerscreen.previous.getAlpha(), 0);
        playerscreen.previous.performClick();
        assertEquals("One More Step", title(player));
        assertTrue("the dimmed previous leaves the story playing", playing());
        playerscreen.next.performClick();
        idle();
        assertEquals("The Long Climb", title(player));
        assertEquals(1f, playerscreen.previous.getAlpha(), 0);
        assertTrue(playing());

        MediaPlayer finished = playerscreen.player;
        // Idling past the track's duration finishes The Long Climb. Its completion starts Keep
        // Going on a new MediaPlayer and releases the old one.
        idleFor(DURATION_MS + 2000);
        assertEquals("Keep Going", title(player));
        assertEquals("the finished story's player is released", ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        // On the last story, next is dimmed, and its click is ignored.
        assertEquals(0.5f, playerscreen.next.getAlpha(), 0);
        playerscreen.next.performClick();
        assertEquals("Keep Going", title(player));
        assertTrue("the dimmed next leaves the story playing", playing());
        playerscreen.previous.performClick();
        assertEquals("The Long Climb", title(player));

        player.onBackPressed();
        // The story list is opened again, and the bgimgArr extra is removed from the pending
        // intent before player takes it, so the screen starts without background images. Next must
        // still advance and show the second entry of allsubtitles.
        holder(main.findViewById(R.id.musiclist_recycler), 0).itemView.performClick();
        Intent withoutBackgrounds = shadowOf(main).peekNextStartedActivity();
        withoutBackgrounds.removeExtra("bgimgArr");
        player = player(main, url(server, "/audios/")).get();
        playerscreen.next.performClick();
        assertEquals("The Long Climb", title(player));
        assertEquals(withoutBackgrounds.getStringArrayListExtra("allsubtitles").get(1), text(player.findViewById(R.id.setmindsettext)));
    }

    @Test
    public void forwardAndRewindJumpTenSecondsFromWherePlaybackIs() throws Exception {
        openCachedCategory();
        // After three seconds of play the sign button pauses, so the seeks below place the
        // position without playback moving it: 20000 plus 10000 gives 30000, and 10000 minus 10000
        // gives 0.
        idleFor(3000);
        playerscreen.signButton.performClick();
        playerscreen.player.seekTo(20000);
        idle();
        playerscreen.forwardbutton.performClick();
        assertEquals("You have Jumped forward 10 seconds", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(30000, playerscreen.player.getCurrentPosition());
        playerscreen.player.seekTo(10000);
        idle();
        playerscreen.backwardbutton.performClick();
        assertEquals("You have Jumped backward 10 seconds", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, playerscreen.player.getCurrentPosition());

        // At 0 a backward jump is refused. Close to the end, with less than ten seconds left, a
        // forward jump is refused too.
        playerscreen.backwardbutton.performClick();
        assertEquals("Cannot jump backward 10 seconds", ShadowToast.getTextOfLatestToast());
        playerscreen.player.seekTo(DURATION_MS - 8000);
        idleFor(1500);
        playerscreen.forwardbutton.performClick();
        assertEquals("Cannot jump forward 10 seconds", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartTogglesTheFavouriteWhichSurvivesTheNextStart() throws Exception {
        openCachedCategory();
        // More reveals the favourite and share buttons.
        playerscreen.moreButton.performClick();
        playerscreen.favButton.performClick();
        DataBaseHelper db = new DataBaseHelper(app());
        // The first cached story is stored under id 4 and the next under id 5; getFavorite returns
        // "1" when marked and "0" when not.
        assertEquals("1", db.getFavorite(4));
        assertEquals(app().getString(R.string.marked), ShadowToast.getTextOfLatestToast());
        playerscreen.next.performClick();
        // Two clicks mark and then unmark, which leaves "0".
        playerscreen.favButton.performClick();
        playerscreen.favButton.performClick();
        assertEquals("0", db.getFavorite(5));
        assertEquals(app().getString(R.string.unmarked), ShadowToast.getTextOfLatestToast());

        // Starting the home screen again must not reset the stored flags.
        startMain();
        assertEquals("1", db.getFavorite(4));
        assertEquals("0", db.getFavorite(5));
    }

    @Test
    public void shareSendsTheTitleAndTheAppLinkAndCountsIt() throws Exception {
        playerscreen player = openCachedCategory();
        playerscreen.moreButton.performClick();
        playerscreen.shareButton.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("One More Step"));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=" + player.getPackageName()));
        // Sharing raises the rateagain counter from 0 to 1.
        assertEquals(1, prefs().getInt("rateagain", 0));
    }

    @Test
    public void moreShowsFavouriteAndShareAndCloseHidesThemAndLeaves() throws Exception {
        playerscreen player = openStory(0);
        // The favourite button stays hidden until More is clicked.
        assertEquals(View.GONE, playerscreen.favButton.getVisibility());
        playerscreen.moreButton.performClick();
        assertEquals(View.VISIBLE, playerscreen.favButton.getVisibility());
        assertEquals(View.VISIBLE, playerscreen.shareButton.getVisibility());
        assertEquals(View.GONE, playerscreen.moreButton.getVisibility());
        // applaunched is set to 1 before the second player opens. Its close button then hides
        // share and finishes that player, which is reached through the button's context.
        prefs().edit().putInt("applaunched", 1).commit();
        openStory(0);
        playerscreen.closeButton.performClick();
        assertEquals(View.GONE, playerscreen.shareButton.getVisibility());
        assertTrue(playerscreen.class.cast(playerscreen.closeButton.getContext()).isFinishing());
    }

    @Test
    public void backRunsTheReviewOrTheInterstitialByTheCounters() throws Exception {
        // On the first back press no store is present, so the app's own rating dialog opens,
        // applaunched becomes 1, and Maybe later finishes the screen.
        playerscreen first = openStory(0);
        first.onBackPressed();
        assertTrue("the store is not there: the app's own rate dialog", dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.ratingBar));
        assertFalse(first.isFinishing());
        assertEquals(1, prefs().getInt("applaunched", 0));
        dialog().findViewById(R.id.maybe_rate).performClick();
        assertTrue(first.isFinishing());

        // With applaunched already at 1, back takes the interstitial path and finishes the screen.
        playerscreen second = openStory(0);
        second.onBackPressed();
        assertTrue("interstitial branch closes", second.isFinishing());

        // With rateagain at 13, back keeps the screen open and resets that counter to 0.
        prefs().edit().putInt("rateagain", 13).commit();
        playerscreen third = openStory(0);
        third.onBackPressed();
        assertFalse(third.isFinishing());
        assertEquals(0, prefs().getInt("rateagain", -1));

        // With inappreview at 6, back keeps the screen open and restarts that counter at 1.
        prefs().edit().putInt("inappreview", 6).commit();
        playerscreen seventh = openStory(0);
        seventh.onBackPressed();
        assertFalse(seventh.isFinishing());
        assertEquals(1, prefs().getInt("inappreview", 0));
    }
}
