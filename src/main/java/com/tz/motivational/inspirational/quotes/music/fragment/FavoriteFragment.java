/*
 * Shows the quotes the user has marked as favourites, rebuilding the list whenever the view is
 * created or the fragment resumes. ReloadFavoriteList asks DataBaseHelper for the favourite ids
 * and looks up each one's title, subtitle, story and category name. It then turns titles and
 * category names into drawable resource ids by name and passes all of these as parallel lists to
 * MusicListAdapter on the recycler view. The lists are static fields, and the back button switches
 * the bottom navigation to the home fragment.
 */
package com.tz.motivational.inspirational.quotes.music.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.adapters.MusicListAdapter;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    ImageView backbutton;
    TextView titleview;
    /**
     * Static and rebuilt on every reload; index i in each of these lists describes the same
     * favourite.
     */
    protected static ArrayList<Integer> favoriteIds;
    protected static ArrayList<String> favtitleText, favsubtitleText, favstoriesText, categorynames;
    private MusicListAdapter favmusicListAdapter;
    private RecyclerView favoriteRecycler;
    private int[] arrImage;
    Context context;
    static Typeface skia_typeface;
    TextView nofavtext;
    String musicname, bgname;
    int musicnameimage, musicbgimage;
    ArrayList<Integer> numbers = new ArrayList<>();
    ArrayList<Integer> ran_img = new ArrayList<>();
    ArrayList<Integer> bg_img = new ArrayList<>();
    DataBaseHelper baseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // The font path comes from MainActivity and is loaded from the app's assets on every view
        // creation.
        skia_typeface = Typeface.createFromAsset(getActivity().getAssets(), MainActivity.skia_fontpath);
        titleview = view.findViewById(R.id.action_bar_title);
        nofavtext = view.findViewById(R.id.nofavorite);
        titleview.setTypeface(skia_typeface, Typeface.BOLD);

        backbutton = view.findViewById(R.id.back_button);


        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                if (appCompatActivity != null) {
                    setHomeItem(appCompatActivity);
                }

            }
        });

        // The context is stored so that onResume can reload with it later.
        context = container.getContext();
        baseHelper = new DataBaseHelper(context);
        favoriteRecycler = view.findViewById(R.id.favorite_recycler);
        // The lists must be created before ReloadFavoriteList, which clears them first.
        favoriteIds = new ArrayList<>();
        favtitleText = new ArrayList<>();
        favsubtitleText = new ArrayList<>();
        favstoriesText = new ArrayList<>();
        categorynames = new ArrayList<>();
        ReloadFavoriteList(context);

        return view;
    }

    /**
     * Selects the home item in the bottom navigation, also checks the menu's first item, and swaps
     * the fragment container to MainActivity's shared home fragment.
     */
    public static void setHomeItem(AppCompatActivity appCompatActivity) {
        BottomNavigationView bottomNav = appCompatActivity.findViewById(R.id.bottom_navigation);
        bottomNav.setSelectedItemId(R.id.home);
        MenuItem home = bottomNav.getMenu().getItem(0);
        home.setChecked(true);
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, MainActivity.homeFragment);
        fragmentTransaction.commit();


    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set only in onCreateView, so this skips the reload if that has not run yet.
        if (context != null) {
            ReloadFavoriteList(context);
        }

    }

    public void ReloadFavoriteList(Context context) {
        favoriteIds.clear();
        favtitleText.clear();
        favsubtitleText.clear();
        favstoriesText.clear();
        categorynames.clear();
        // Replaces the cleared list with a new one from the database, in ascending id order.
        favoriteIds = baseHelper.GetFavMessageIds();
        // The empty-state text is shown only when there are no favourites.
        if (favoriteIds.size() == 0) {
            nofavtext.setVisibility(View.VISIBLE);
        }else {
            nofavtext.setVisibility(View.INVISIBLE);
        }
        // Each favourite causes four separate database lookups, and each one opens and closes the
        // database.
        for (int i = 0; i <= favoriteIds.size() - 1; i++) {
            favtitleText.add(baseHelper.GetTitle(favoriteIds.get(i)));
            favsubtitleText.add(baseHelper.GetSubTitle(favoriteIds.get(i)));
            favstoriesText.add(baseHelper.GetStory(favoriteIds.get(i)));
            categorynames.add(baseHelper.GetCategoryfromid(favoriteIds.get(i)));
        }


        ran_img.clear();
        for (int p = 0; p <= favtitleText.size() - 1; p++) {

            // A title becomes a drawable name: "Never Give Up" becomes "never_give_up", and "Don't
            // Stop, Now" becomes "dont_stop_now" once apostrophes and commas are removed.
            musicname = favtitleText.get(p).replace(" ", "_").toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as it
            // is.
            musicnameimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            ran_img.add(musicnameimage);
        }

        bg_img.clear();
        for (int y = 0; y <= categorynames.size() - 1; y++) {
            musicname = categorynames.get(y).replace(" ", "_").toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            // Each category has five backgrounds, so the suffix cycles 1..5 with the position in
            // the favourites list. A first or sixth entry in "Daily Motivation" looks up "daily_motivation1".
            bgname = musicname + (y % 5 + 1);
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            bg_img.add(musicbgimage);
        }

        // The adapter and layout manager are created anew on every reload, so the recycler always
        // shows the freshly read lists.
        favmusicListAdapter = new MusicListAdapter(context, favoriteIds, favtitleText, favsubtitleText,
                favstoriesText, ran_img,bg_img, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        favoriteRecycler.setLayoutManager(linearLayoutManager);


        favoriteRecycler.setAdapter(favmusicListAdapter);
    }


}
