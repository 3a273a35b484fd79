/*
 * Builds the home screen from three parts: a horizontal strip of categories read from
 * DataBaseHelper, a vertical list of the stories whose ids are in MainActivity.titleTextids, and a
 * button that opens playerscreen with one quote of the day. Each image is found by turning a name
 * into a drawable resource name. Rows get shuffled artwork plus a category background chosen at
 * random from five. The daily pick is kept in SharedPreferences under keys suffixed with the
 * device language, so repeated clicks on the same date replay the same story.
 */
package com.tz.motivational.inspirational.quotes.music.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;
import com.tz.motivational.inspirational.quotes.music.adapters.BottomCategoryAdapter;
import com.tz.motivational.inspirational.quotes.music.adapters.TopCategoryAdapter;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class HomeFragment extends Fragment {

    private RecyclerView topcatRecycler;
    private TopCategoryAdapter topCategoryAdapter;
    private RecyclerView bottomcatRecycler;
    private BottomCategoryAdapter bottomCategoryAdapter;
    /**
     * Static, so these lists are shared by every HomeFragment instance; each onCreateView replaces
     * them with new lists.
     */
    private static ArrayList<String> categoriesText;
    private static ArrayList<Integer> categoryIds;
    private static ArrayList<String> titleText;
    private static ArrayList<String> subtitleText;
    private static ArrayList<String> StoriesText;
    private static ArrayList<String> allSelectedSong;
    private static ArrayList<String> allSubtitles;
    private static ArrayList<String> allStories;
    private static ArrayList<String> categorynames;


    private DataBaseHelper baseHelper;
    ArrayList<Integer> CategoryImgs;
    Typeface pacifico_typeface, insptypeface, thintypeface, skia_typeface, roboto_typeface;
    TextView appTitle, appSubTitle, categoryText;
    Button todaymotbutton;
    int categoryimage, musicbgimage;
    String musicname, bgname;
    private int[] arrImage;
    ArrayList<Integer> numbers = new ArrayList<>();
    ArrayList<Integer> ran_img = new ArrayList<>();
    ArrayList<Integer> randbg_img = new ArrayList<>();

    int randomid;
    String selectedsong, selectedsubtitle, selectedstory, selsongcat;

    ArrayList<Integer> TommSelids = new ArrayList<>();
    ArrayList<Integer> TommSelbg = new ArrayList<>();
    /**
     * Public and static so other code can reach the "MyPref" store; both are reassigned each time
     * the view is created, so they are null before the first onCreateView.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Only ever set to false in this class, here in onResume and in onCreateView.
     */
    public static boolean check_paused;

    @Override
    public void onResume() {
        super.onResume();
        if (check_paused) {
            check_paused = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        check_paused = false;
        // Font paths come from MainActivity, and the container supplies the Context, so the view
        // must be created with a non-null container.
        pacifico_typeface = Typeface.createFromAsset((container.getContext().getAssets()), MainActivity.pacifico_fontpath);
        insptypeface = Typeface.createFromAsset((container.getContext().getAssets()), MainActivity.inspfontpath);
        thintypeface = Typeface.createFromAsset((container.getContext().getAssets()), MainActivity.thinfontpath);
        skia_typeface = Typeface.createFromAsset((container.getContext().getAssets()), MainActivity.skia_fontpath);
        roboto_typeface = Typeface.createFromAsset((container.getContext().getAssets()), MainActivity.roboto_fontpath);

        topcatRecycler = view.findViewById(R.id.horizontal_category);
        baseHelper = new DataBaseHelper(container.getContext());
        categoriesText = new ArrayList<>();
        categoryIds = new ArrayList<>();
        CategoryImgs = new ArrayList<>();
        allSelectedSong = new ArrayList<>();
        allSubtitles = new ArrayList<>();
        allStories = new ArrayList<>();
        sharedPreferences = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        categoriesText = baseHelper.GetAllCategories();
        categoryIds = baseHelper.GetAllCategoryids();

        // Maps each category name to a drawable of the same name: spaces become underscores, case
        // is lowered, and apostrophes and commas are dropped, so "Self Love's" gives "self_loves".
        // getIdentifier returns 0 when no such drawable exists, and that 0 is still added so
        // CategoryImgs stays index-aligned with categoriesText and categoryIds.
        for (int i = 0; i <= categoriesText.size() - 1; i++) {
            musicname = categoriesText.get(i);
            musicname = musicname.replace(" ", "_").toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            categoryimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            CategoryImgs.add(categoryimage);
        }


        // The top adapter is given the host activity cast to AppCompatActivity, so the fragment
        // must be hosted by one.
        AppCompatActivity act = (AppCompatActivity) getActivity();
        topCategoryAdapter = new TopCategoryAdapter(container.getContext(), act, categoriesText, categoryIds, CategoryImgs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        appTitle = view.findViewById(R.id.appTitle);
        appTitle.setTypeface(pacifico_typeface);
        appSubTitle = view.findViewById(R.id.appSubTitle);
        appSubTitle.setTypeface(skia_typeface);
        todaymotbutton = view.findViewById(R.id.todaymotbutton);
        todaymotbutton.setTypeface(skia_typeface, Typeface.BOLD);
        categoryText = view.findViewById(R.id.category_text);
        categoryText.setTypeface(roboto_typeface, Typeface.BOLD);
        topcatRecycler.setLayoutManager(layoutManager);
        topcatRecycler.setAdapter(topCategoryAdapter);

        bottomcatRecycler = view.findViewById(R.id.vertical_category);
        titleText = new ArrayList<>();
        subtitleText = new ArrayList<>();
        StoriesText = new ArrayList<>();
        categorynames = new ArrayList<>();

        // Four lookups per id keep categorynames, titleText, subtitleText and StoriesText
        // index-aligned with MainActivity.titleTextids, which the bottom adapter receives together
        // with them.
        for (int i = 0; i < MainActivity.titleTextids.size(); i++) {
            categorynames.add(baseHelper.GetCategoryfromid(MainActivity.titleTextids.get(i)));
            titleText.add(baseHelper.GetTitlefromid(MainActivity.titleTextids.get(i)));
            subtitleText.add(baseHelper.GetSubTitlefromid(MainActivity.titleTextids.get(i)));
            StoriesText.add(baseHelper.GetStoryfromid(MainActivity.titleTextids.get(i)));
        }


        arrImage = new int[]{R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12};

        // numbers is an instance field, so it is emptied first; otherwise a second onCreateView on
        // the same instance would append another twelve entries.
        numbers.removeAll(numbers);
        ran_img.clear();

        // One pass adds the twelve drawables in order and then shuffles them. The list then has
        // size 12, so the loop condition ends it after that single pass.
        do {
            for (int i = 0; i < 12; i++) {
                numbers.add(i, (arrImage[i]));
            }
            Collections.shuffle(numbers);
        } while (numbers.size() < 12);


        // Fills ran_img with one artwork id per title row. For the first twelve rows j runs from 0
        // to 11 and entries are appended in shuffled order. After that j restarts at 1, and add(j,
        // …) inserts at index j, shifting later entries: with 14 titles, numbers[1] and numbers[2]
        // are inserted at positions 1 and 2. An empty titleText skips the loop.
        int j = 0;
        while (ran_img.size() < titleText.size()) {
            if (j >= 12) {
                j = 1;
            }
            ran_img.add(j, numbers.get(j));
            j++;
        }


        // Gives one background per row, named after the row's category plus a random suffix from 1
        // to 5, so "Success" with 3 becomes "success3". A missing drawable yields 0.
        randbg_img.clear();
        for (int k = 0; k <= categorynames.size() - 1; k++) {
            int ranNum = new Random().nextInt(5) + 1;
            bgname = (categorynames.get(k) + ranNum);
            bgname = bgname.replace(" ", "_").toLowerCase();
            bgname = bgname.replaceAll("[',]", "");
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            randbg_img.add(musicbgimage);
        }


        // ran_img and randbg_img each hold one entry per title, matching the text lists passed
        // with them.
        bottomCategoryAdapter = new BottomCategoryAdapter(container.getContext(), MainActivity.titleTextids, titleText, subtitleText, StoriesText, ran_img, randbg_img);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(container.getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        bottomcatRecycler.setLayoutManager(layoutManager2);
        bottomcatRecycler.setAdapter(bottomCategoryAdapter);


        todaymotbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Draws ids uniformly from MainActivity.min to MainActivity.max inclusive until
                // one is in titleTextids, so at least one listed id must fall in that range or the
                // loop never ends. Each draw also fetches a title, subtitle and story.
                do {
                    randomid = new Random().nextInt((MainActivity.max - MainActivity.min) + 1) + MainActivity.min;
                    selectedsong = baseHelper.GetTitlefromid(randomid);
                    selectedsubtitle = baseHelper.GetSubTitlefromid(randomid);
                    selectedstory = baseHelper.GetStoryfromid(randomid);

                } while (!MainActivity.titleTextids.contains(randomid));


                Date currentTime = Calendar.getInstance().getTime();
                // Formats the date as a zero-padded day, an unpadded month and the year, and pairs
                // it with the language code so each language keeps its own daily pick.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
                String strDate = sdf.format(currentTime);
                String lang = Locale.getDefault().getLanguage();

                // Reuses the stored pick when the date saved for this language equals today and
                // the flag is set, so every click on the same day opens the same story and the
                // random draw above is discarded. Otherwise the new draw is saved with today's
                // date and becomes the pick for the rest of the day.
                if ((sharedPreferences.getString("date" + lang, "").equalsIgnoreCase(strDate)) && sharedPreferences.getBoolean("quoteoftheday" + lang, false)) {
                    Log.e("AAAAAA", "same");

                    randomid = sharedPreferences.getInt("randomid" + lang, 0);
                    selectedsong = sharedPreferences.getString("selectedsong" + lang, "");
                    selectedsubtitle = sharedPreferences.getString("selectedsubtitle" + lang, "");
                    selectedstory = sharedPreferences.getString("selectedstory" + lang, "");

                } else {
                    Log.e("AAAAAA", "not same");
                    editor.putInt("randomid" + lang, randomid);
                    editor.putString("selectedsong" + lang, selectedsong);
                    editor.putString("selectedsubtitle" + lang, selectedsubtitle);
                    editor.putString("selectedstory" + lang, selectedstory);
                    editor.putString("date" + lang, strDate);
                    // commit writes synchronously; the flag is stored by a second commit after the
                    // pick and date.
                    editor.commit();
                    editor.putBoolean("quoteoftheday" + lang, true);
                    editor.commit();
                }

                // The player receives one-element lists, holding only this story.
                allSelectedSong.clear();
                allSelectedSong.add(selectedsong);
                allSubtitles.clear();
                allSubtitles.add(selectedsubtitle);
                allStories.clear();
                allStories.add(selectedstory);

                // The background is drawn anew on each click and is not stored, so the same day's
                // story can show any of the five backgrounds of its category.
                selsongcat = baseHelper.GetCategoryfromid(randomid);
                int ranNum = new Random().nextInt(5) + 1;
                bgname = (selsongcat + ranNum);
                bgname = bgname.replace(" ", "_").toLowerCase();
                bgname = bgname.replaceAll("[',]", "");
                musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());


                TommSelids.clear();
                TommSelbg.clear();
                TommSelids.add(randomid);
                TommSelbg.add(musicbgimage);

                MyApplication.eventAnalytics.trackEvent("Story_Name", "todays", selectedsong, false, false);
                // Starts playerscreen with the id, texts and background wrapped as single-entry
                // lists, plus isTodaysclick set to true and isFavclick set to false.
                Intent k = new Intent(getContext(), playerscreen.class);
                Bundle b = new Bundle();
                b.putIntegerArrayList("Allmusicid", TommSelids);
                b.putString("poem", selectedsong);
                b.putString("subtitle", selectedsubtitle);
                b.putString("story", selectedstory);
                b.putBoolean("isTodaysclick", true);
                b.putBoolean("isFavclick", false);
                b.putStringArrayList("allpoems", allSelectedSong);
                b.putStringArrayList("allsubtitles", allSubtitles);
                b.putStringArrayList("allstories", allStories);
                b.putIntegerArrayList("bgimgArr", TommSelbg);
                k.putExtras(b);
                getContext().startActivity(k);
            }
        });

        return view;
    }

}
