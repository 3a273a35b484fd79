/*
 * Robolectric tests that reach MainActivity through the splash's start button and then act as a
 * user would. They pick bottom bar items and tap list rows and dialog buttons. They then check the
 * fragment in fragment_container, the intents handed to the player, the MyPref preferences and the
 * dialogs. Fragment commits and clicks are queued on the main looper, so the helpers call idle
 * before reading the screen.
 */
package com.tz.motivational.inspirational.quotes.music;

import static com.tz.motivational.inspirational.quotes.music.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.SplashActivity;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;
import com.tz.motivational.inspirational.quotes.music.fragment.FavoriteFragment;
import com.tz.motivational.inspirational.quotes.music.fragment.MusicListFragment;
import com.tz.motivational.inspirational.quotes.music.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * setSelectedItemId fires MainActivity's selection listener as a tap would, and idle then runs
     * the queued replace.
     */
    private static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        idle();
    }

    /**
     * holder scrolls to the position and lays out the list first, so the view holder for that
     * position exists.
     */
    private static View row(MainActivity main, int list, int position) {
        return holder(main.findViewById(list), position).itemView;
    }

    /**
     * Pictures arrive from background work, so the looper is polled until a drawable is set, for
     * 10 seconds at most.
     */
    private static void showsPicture(View item, int image) throws InterruptedException {
        ImageView picture = item.findViewById(image);
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void bottomBarSwitchesTabsAndEachBackButtonReturnsHome() {
        MainActivity main = startMain();
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        assertSame(MainActivity.homeFragment, shown(main));
        // Pairs of a bottom bar item id and the fragment class it must show.
        Object[][] tabs = {{R.id.favorite, FavoriteFragment.class}, {R.id.settings, SettingsFragment.class}};
        for (Object[] item : tabs) {
            tab(main, (Integer) item[0]);
            assertEquals(item[1], shown(main).getClass());
            shown(main).getView().findViewById(R.id.back_button).performClick();
            idle();
            assertSame(MainActivity.homeFragment, shown(main));
            assertEquals(R.id.home, bar.getSelectedItemId());
        }
        row(main, R.id.horizontal_category, 0).performClick();
        idle();
        shown(main).getView().findViewById(R.id.back_button).performClick();
        idle();
        assertSame(MainActivity.homeFragment, shown(main));
    }

    @Test
    public void categoryStripListsEveryCategoryAndOpensItsStories() throws Exception {
        MainActivity main = startMain();
        DataBaseHelper db = new DataBaseHelper(main);
        List<String> categories = db.GetAllCategories();
        assertEquals(Arrays.asList("Self Belief", "Never Give Up", "Daily Habits"), categories);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.horizontal_category)).getAdapter().getItemCount());
        for (int i = 0; i < categories.size(); i++) {
            View card = row(main, R.id.horizontal_category, i);
            assertEquals(categories.get(i), text(card.findViewById(R.id.textcategory)));
            showsPicture(card, R.id.imgcategory);
        }
        row(main, R.id.horizontal_category, 1).performClick();
        idle();
        assertTrue(shown(main) instanceof MusicListFragment);
        assertEquals("Never Give Up", text(main.findViewById(R.id.action_bar_title)));
        RecyclerView stories = main.findViewById(R.id.musiclist_recycler);
        assertEquals(3, stories.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View item = row(main, R.id.musiclist_recycler, i);
            // Row i of category 2 is story 4 + i; for example, row 0 is story 4.
            assertEquals(db.GetTitle(4 + i), text(item.findViewById(R.id.text_musicname)));
            assertEquals(db.GetSubTitle(4 + i), text(item.findViewById(R.id.text_musicdesc)));
            showsPicture(item, R.id.img_music);
        }
    }

    @Test
    public void storyListShowsEveryStoryAndOpensThePlayerWithTheWholeList() throws Exception {
        MainActivity main = startMain();
        DataBaseHelper db = new DataBaseHelper(main);
        assertEquals(db.GetAllTitleids(), MainActivity.titleTextids);
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.vertical_category)).getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            View card = row(main, R.id.vertical_category, i);
            assertEquals(db.GetTitle(i + 1), text(card.findViewById(R.id.textcategory)));
            assertEquals(db.GetSubTitle(i + 1), text(card.findViewById(R.id.subtextcategory)));
            showsPicture(card, R.id.imgcategory);
        }
        row(main, R.id.vertical_category, 2).findViewById(R.id.imgcategory).performClick();
        playerscreen player = player(main, "http://127.0.0.1:9/").get();
        assertEquals("Don't Stop Now", text(player.findViewById(R.id.poemtitile)));
        assertEquals(db.GetStory(3), text(player.findViewById(R.id.storytext)));
        assertEquals(9, player.getIntent().getStringArrayListExtra("allpoems").size());
    }

    @Test
    public void todaysMotivationOpensOneStoryKeptAllDayForEachLanguage() {
        MainActivity main = startMain();
        View today = main.findViewById(R.id.todaymotbutton);
        today.performClick();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertTrue(first.getBooleanExtra("isTodaysclick", false));
        // allpoems holds only the drawn story, whose id is read from Allmusicid.
        assertEquals(1, first.getStringArrayListExtra("allpoems").size());
        int id = first.getIntegerArrayListExtra("Allmusicid").get(0);
        assertEquals(new DataBaseHelper(main).GetTitle(id), first.getStringExtra("poem"));
        for (int i = 0; i < 10; i++) {
            today.performClick();
            assertEquals(first.getStringExtra("poem"), shadowOf(main).getNextStartedActivity().getStringExtra("poem"));
        }

        SharedPreferences prefs = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Locale before = Locale.getDefault();
        String lang = before.getLanguage();
        // Storing an old date with id 0 forces a redraw; the draw comes from story ids that start
        // at 1, so a fresh pick cannot be 0.
        prefs.edit().putString("date" + lang, "01-1-2000").putInt("randomid" + lang, 0).commit();
        today.performClick();
        // The date is stored as day-month-year with the month unpadded, under a key ending in the
        // language code.
        assertEquals(new SimpleDateFormat("dd-M-yyyy").format(new Date()), prefs.getString("date" + lang, ""));
        assertNotEquals("a new day draws again", 0, prefs.getInt("randomid" + lang, 0));
        // Under French the keys end in fr; the finally block restores the default locale so later
        // tests are unaffected.
        Locale.setDefault(Locale.FRENCH);
        try {
            today.performClick();
            assertTrue(prefs.contains("randomid" + "fr"));
        } finally {
            Locale.setDefault(before);
        }

        today.performClick();
        playerscreen player = player(main, "http://127.0.0.1:9/").get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.fivemintext).getVisibility());
    }

    @Test
    public void categoryListOpensThePlayerWithinThatCategory() {
        MainActivity main = startMain();
        row(main, R.id.horizontal_category, 2).performClick();
        idle();
        row(main, R.id.musiclist_recycler, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Morning Promise", intent.getStringExtra("poem"));
        assertEquals(Arrays.asList("Small Wins", "Morning Promise", "The Five Minutes"), intent.getStringArrayListExtra("allpoems"));
        assertEquals(Arrays.asList(7, 8, 9), intent.getIntegerArrayListExtra("Allmusicid"));
        assertFalse(intent.getBooleanExtra("isFavclick", true));
    }

    @Test
    public void favouritesListTheMarkedStoriesOrSayThereAreNone() {
        MainActivity main = startMain();
        tab(main, R.id.favorite);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nofavorite).getVisibility());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.favorite_recycler)).getAdapter().getItemCount());

        new DataBaseHelper(main).updateFavorite(1, 5);
        tab(main, R.id.home);
        tab(main, R.id.favorite);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nofavorite).getVisibility());
        View item = row(main, R.id.favorite_recycler, 0);
        assertEquals("The Long Climb", text(item.findViewById(R.id.text_musicname)));
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isFavclick", false));
        assertEquals("The Long Climb", intent.getStringExtra("poem"));

        // Marking 1 to 8 makes story 7 the seventh row, as the rows follow id order here; every
        // background id sent must be non-zero.
        for (int id = 1; id <= 8; id++) new DataBaseHelper(main).updateFavorite(1, id);
        tab(main, R.id.home);
        tab(main, R.id.favorite);
        row(main, R.id.favorite_recycler, 6).performClick();
        Intent seventh = shadowOf(main).getNextStartedActivity();
        assertEquals("Small Wins", seventh.getStringExtra("poem"));
        assertFalse("every favourite has a background", seventh.getIntegerArrayListExtra("bgimgArr").contains(0));
    }

    @Test
    public void soundSwitchStopsAndRestartsTheMusicAndOffHoldsOnTheNextLaunch() {
        MainActivity main = startMain();
        tab(main, R.id.settings);
        View sound = row(main, R.id.setting_recycler, 0).findViewById(R.id.switchsettings);
        assertEquals(View.VISIBLE, sound.getVisibility());
        sound.performClick();
        assertFalse(MainActivity.bgSoundPlay);
        assertFalse(SplashActivity.mediaPlayer.isPlaying());
        launch();
        assertFalse(SplashActivity.mediaPlayer.isPlaying());
        sound.performClick();
        assertTrue(MainActivity.bgSoundPlay);
        assertTrue(SplashActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void privacyOpensThePolicyAndHelpAMailChooser() {
        MainActivity main = startMain();
        tab(main, R.id.settings);
        row(main, R.id.setting_recycler, 1).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://www.app-vendor.example/privacy/", policy.getDataString());
        row(main, R.id.setting_recycler, 2).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/email", mail.getType());
    }

    @Test
    public void rateDialogSendsHighRatingsToTheStoreLowToMailAndShakesOnNone() {
        MainActivity main = startMain();
        tab(main, R.id.settings);
        row(main, R.id.setting_recycler, 3).performClick();
        Dialog rate = dialog();
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        View ok = rate.findViewById(R.id.ok_rate);
        assertNotEquals(View.VISIBLE, ok.getVisibility());
        stars.setRating(4);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        for (int rating : new int[]{3, 1}) {
            stars.setRating(rating);
            ok.performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
        stars.setRating(0);
        ok.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(60, stars.getAnimation().getDuration());
        rate.findViewById(R.id.maybe_rate).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void adsConsentStoresTheChoiceAndHighlightsItNextTime() {
        MainActivity main = startMain();
        tab(main, R.id.settings);
        SharedPreferences prefs = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Each button id is paired with 1 when googleads_consent_np must be true and 0 when it
        // must be false.
        int[][] choices = {{R.id.btn_np, 1}, {R.id.btn_p, 0}};
        for (int[] choice : choices) {
            row(main, R.id.setting_recycler, 4).performClick();
            Dialog consent = dialog();
            consent.findViewById(choice[0]).performClick();
            assertFalse(consent.isShowing());
            assertTrue(prefs.getBoolean("googleads_consent", false));
            assertEquals(choice[1] == 1, prefs.getBoolean("googleads_consent_np", false));

            row(main, R.id.setting_recycler, 4).performClick();
            View highlighted = dialog().findViewById(choice[0]);
            assertEquals(R.drawable.bgsettingsconsentads, shadowOf(highlighted.getBackground()).getCreatedFromResId());
            dialog().dismiss();
        }
    }
}
