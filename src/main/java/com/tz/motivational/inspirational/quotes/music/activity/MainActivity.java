/*
 * Prepares the bundled database, caches every story id with their lowest and highest values in
 * static fields, then shows Home in fragment_container and swaps fragments as the bottom bar
 * changes. Home and the story list are created once per onCreate and held statically so other
 * classes can reach them, while Favourites and Settings are rebuilt on every tap. The music lives
 * in SplashActivity's static player, and this screen only forwards play and pause to it. On back,
 * it sets exitbool and then finishes.
 */
package com.tz.motivational.inspirational.quotes.music.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;
import com.tz.motivational.inspirational.quotes.music.fragment.FavoriteFragment;
import com.tz.motivational.inspirational.quotes.music.fragment.HomeFragment;
import com.tz.motivational.inspirational.quotes.music.fragment.MusicListFragment;
import com.tz.motivational.inspirational.quotes.music.fragment.SettingsFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Main screen: fragment_container above a bottom bar of Home, Favourites and Settings. The static
 * members are shared with the fragments and adapters that read them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Font file paths, public and static so any class can read them without an instance of this
     * activity.
     */
    public static String pacifico_fontpath = "fonts/pacifico.ttf";
    public static String roboto_fontpath = "fonts/roboto_regular.ttf";
    public static String skia_fontpath = "fonts/skia.ttf";
    public static String medfontpath = "fonts/medium.ttf";
    public static String inspfontpath = "fonts/inspiration.ttf";
    public static String thinfontpath = "fonts/thin.ttf";
    public static String regfontpath = "fonts/regular.ttf";
    public static String greatvibes_fontpath = "fonts/greatvibes.ttf";
    public static String kaushan_fontpath = "fonts/kaushan.ttf";
    public static String kalamReg_fontpath = "fonts/kalam_regular.ttf";
    public static String kalamlight_fontpath = "fonts/kalam_light.ttf";
    public static String kalambold_fontpath = "fonts/kalam_bold.ttf";

    // Story ids that Home lists; today's pick draws from min to max and keeps only listed ids.
    public static ArrayList<Integer> titleTextids = new ArrayList<>();
    /**
     * Bounds of titleTextids, set in onCreate; for example, ids 1 to 9 give min 1 and max 9.
     */
    public static int min, max;

    /**
     * Replaced with a new instance on every onCreate; the bar's default branch shows this same
     * object, which is why the tests can compare it with assertSame.
     */
    public static HomeFragment homeFragment;
    public static MusicListFragment musicListFragment;
    // Set by TopCategoryAdapter, read by MusicListFragment.
    public static Integer Catid_selected;
    public static String Cat_selected;

    public static boolean bgSoundPlay = true;
    // Set when the user backs out of this screen; the splash then shows its exit dialog.
    public static boolean exitbool = false;
    public static boolean startbool = false, stopbool = false;
    public static int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The copy has to run before the queries below, since the ids are read from the database
        // it prepares; an IOException is only printed, and onCreate continues.
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        try {
            dataBaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        titleTextids = dataBaseHelper.GetAllTitleids();
        // Collections.min and max throw NoSuchElementException on an empty list, so the database
        // must hold at least one title.
        min = Collections.min(titleTextids);
        max = Collections.max(titleTextids);

        homeFragment = new HomeFragment();
        musicListFragment = new MusicListFragment();

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // Only favorite and settings build a fresh fragment; every other item id, home included,
        // falls through to the shared homeFragment.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                switch (item.getItemId()) {
                    case R.id.favorite:
                        fragment = new FavoriteFragment();
                        break;
                    case R.id.settings:
                        fragment = new SettingsFragment();
                        break;
                    default:
                        fragment = homeFragment;
                }
                showFragment(fragment);
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        showFragment(homeFragment);
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment was there and adds nothing to the back stack, so back
        // never steps between tabs; commit is queued on the main looper rather than run at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Set before finish() so the flag is already true when the screen below comes back.
        exitbool = true;
        finish();
    }

    /**
     * Called by the splash's exit dialog. This screen posts no Runnable of its own, so there is
     * nothing pending to remove.
     */
    public static void stopRunnable() {
    }

    public static void playPlayer() {
        SplashActivity.playPlayer();
    }

    public static void pausePlayer() {
        // Pausing only a player that exists and is playing makes this a no-op before the music
        // starts or while it is already paused.
        if (SplashActivity.mediaPlayer != null && SplashActivity.mediaPlayer.isPlaying()) {
            SplashActivity.mediaPlayer.pause();
        }
    }
}
