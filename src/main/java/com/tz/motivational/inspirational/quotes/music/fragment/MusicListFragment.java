/*
 * Shows the stories of the category held in MainActivity.Catid_selected and
 * MainActivity.Cat_selected as a vertical list, with a back button that returns to the home
 * fragment. Titles, subtitles and stories are loaded per id from DataBaseHelper into parallel
 * lists. Each row gets an image named after its title and a background drawn from five numbered
 * drawables of the category, and all of these go to MusicListAdapter.
 */
package com.tz.motivational.inspirational.quotes.music.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.adapters.MusicListAdapter;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class MusicListFragment extends Fragment {

    private RecyclerView bottomcatRecycler;
    private MusicListAdapter musicListAdapter;
    /**
     * Static, so these lists hold the most recently built list for every instance and for other
     * classes in this package.
     */
    protected static ArrayList<Integer> titleIds;
    protected static ArrayList<String> titleText;
    protected static ArrayList<String> subtitleText;
    protected static ArrayList<String> storyText;
    TextView title;
    ImageView backbutton;
    private DataBaseHelper db;
    static Typeface skia_typeface;
    String musicname, bgname;
    int musicnameimage, musicbgimage;
    private int[] arrImage;
    ArrayList<Integer> numbers = new ArrayList<>();
    ArrayList<Integer> ran_img = new ArrayList<>();
    ArrayList<Integer> randbg_img = new ArrayList<>();
    ArrayList<Integer> bg_img = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_musiclist, container, false);
        skia_typeface = Typeface.createFromAsset(getActivity().getAssets(), MainActivity.skia_fontpath);

        backbutton = view.findViewById(R.id.back_button);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity act = (AppCompatActivity) getActivity();
                if (act != null)
                    setHomeItem(act);
            }
        });

        title = view.findViewById(R.id.action_bar_title);
        title.setTypeface(skia_typeface, Typeface.BOLD);
        title.setText(MainActivity.Cat_selected);

        db = new DataBaseHelper(container.getContext());
        titleIds = new ArrayList<>();
        // With no selected category, titleIds stays empty, so every list below and the adapter are
        // empty too.
        if (MainActivity.Catid_selected != null) {
            titleIds = db.GetTitleids(MainActivity.Catid_selected);
        }

        bottomcatRecycler = view.findViewById(R.id.musiclist_recycler);
        titleText = new ArrayList<>();
        subtitleText = new ArrayList<>();
        storyText = new ArrayList<>();

        // Counts from 1 and reads index i - 1, so each title, subtitle and story lines up with
        // titleIds at the same position.
        for (int i = 1; i <= titleIds.size(); i++) {
            titleText.add(db.GetTitlebyCat(MainActivity.Catid_selected, titleIds.get(i - 1)));
            subtitleText.add(db.GetSubTitlebyCat(MainActivity.Catid_selected, titleIds.get(i - 1)));
            storyText.add(db.GetStorybyCat(MainActivity.Catid_selected, titleIds.get(i - 1)));
        }

        ran_img.clear();
        bg_img.clear();

        // Names the row image after the title with the same rule as the backgrounds: spaces become
        // underscores, case is lowered, and apostrophes and commas are removed. The id is 0 when
        // no drawable matches.
        for (int i = 0; i <= titleText.size() - 1; i++) {
            musicname = titleText.get(i);
            musicname = musicname.replace(" ", "_").toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            musicnameimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            ran_img.add(musicnameimage);
        }

        // Builds five candidate backgrounds from the category name with suffixes 1 to 5, so "Deep
        // Focus" gives "deep_focus1" to "deep_focus5".
        for (int i = 1; i <= 5; i++) {
            bgname = MainActivity.Cat_selected + i;
            bgname = bgname.replace(" ", "_").toLowerCase();
            bgname = bgname.replaceAll("[',]", "");
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            bg_img.add(musicbgimage);
        }

        numbers.clear();
        randbg_img.clear();


        // Copies bg_img once and shuffles it; a size of 5 already meets the condition, so there is
        // only one pass.
        do {
            for (int i = 0; i < bg_img.size(); i++) {
                numbers.add(i, (bg_img.get(i)));
            }
            Collections.shuffle(numbers);
        } while (numbers.size() < bg_img.size() - 1);

        // Takes one background per row from the shuffled copy. j runs from 0 to 3 and then
        // restarts at 1, so index 4 of numbers is not reached. Once wrapped, add(j, …) inserts at
        // position j instead of appending: 6 titles take numbers 0 to 3, then insert numbers[1] at
        // 1 and numbers[2] at 2.
        int j = 0;
        while (randbg_img.size() < titleText.size()) {
            if (j >= bg_img.size() - 1) {
                j = 1;
            }
            randbg_img.add(j, numbers.get(j));
            j++;
        }


        musicListAdapter = new MusicListAdapter(container.getContext(), titleIds, titleText, subtitleText, storyText, ran_img, randbg_img, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(container.getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        bottomcatRecycler.setLayoutManager(layoutManager2);
        bottomcatRecycler.setAdapter(musicListAdapter);


        return view;
    }

    /**
     * Static so the back button can call it with only the activity. It selects the home item of
     * bottom_navigation, checks the first menu entry and swaps fragment_container to the shared
     * MainActivity.homeFragment. The activity must contain both views and that fragment must be
     * set, since none of them is checked.
     */
    public static void setHomeItem(AppCompatActivity act) {
        BottomNavigationView navView = act.findViewById(R.id.bottom_navigation);
        navView.setSelectedItemId(R.id.home);
        Menu menu = navView.getMenu();
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);
        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, MainActivity.homeFragment);
        transaction.commit();
    }


}
