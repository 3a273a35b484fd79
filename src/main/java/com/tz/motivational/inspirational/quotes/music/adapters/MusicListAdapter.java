/*
 * Shows the stories of one list as cards and opens the player screen with the whole list when a
 * card is tapped. The constructor stores the parallel lists, turns analytics collection on and
 * loads the font. onCreateViewHolder inflates a card, Holder finds its views, and onBindViewHolder
 * fills them, picks text sizes by screen size class and sets the tap handler. isFavoriteLoaded
 * decides both whether the tap is tracked and the "isFavclick" flag the player screen receives.
 * The row count comes from the names list, so the other lists must be at least that long.
 */
package com.tz.motivational.inspirational.quotes.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {

    Context mContext;
    /**
     * Holds the name of the most recently tapped row and is overwritten on each tap.
     */
    private String selectedsong;
    /**
     * Must not be null: it is unboxed in the click handler, and unboxing null throws
     * NullPointerException.
     */
    Boolean isFavoriteLoaded = false;
    ArrayList<Integer> music_id;
    FirebaseAnalytics mFirebaseAnalytics;

    private ArrayList<Integer> MusicImages, BgImages;
    private ArrayList<String> MusicName, MusicDesc, stories;
    Typeface skia_typeface;

    public MusicListAdapter(Context mContext, ArrayList<Integer> music_id, ArrayList<String> musicName, ArrayList<String> musicdesc, ArrayList<String> stories, ArrayList<Integer> musicImages, ArrayList<Integer> bgImages, Boolean isFavoriteLoaded) {
        this.mContext = mContext;
        this.music_id = music_id;
        MusicImages = musicImages;
        BgImages = bgImages;
        MusicName = musicName;
        MusicDesc = musicdesc;
        this.stories = stories;
        this.isFavoriteLoaded = isFavoriteLoaded;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // Runs on every construction of the adapter, so each new list turns collection on again.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        skia_typeface = Typeface.createFromAsset(mContext.getAssets(), MainActivity.skia_fontpath);

    }

    public MusicListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_item, parent, false);

        return new Holder(v);
    }

    public void onBindViewHolder(Holder holder, final int position) {
        final String music = MusicName.get(position);
        holder.musicnameText.setText(music);

        final String subcat = MusicDesc.get(position);

        final String story = stories.get(position);

        holder.musicdescText.setText(subcat);

        holder.musicnameText.setTextColor(Color.WHITE);
        holder.musicdescText.setTextColor(Color.WHITE);

        holder.musicnameText.setTypeface(skia_typeface, Typeface.BOLD);
        holder.musicdescText.setTypeface(skia_typeface);

        Glide.with(mContext).load(MusicImages.get(position)).into(holder.musicImage);

        holder.music_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are sent as "category" events only when isFavoriteLoaded is false.
                if (!isFavoriteLoaded)
                    MyApplication.eventAnalytics.trackEvent("Story_Name", "category", music, false, false);

                Intent intent = new Intent(mContext, playerscreen.class);
                Bundle b = new Bundle();
                selectedsong = music;
                // The full name, description, story and background lists go along with the tapped
                // entry's name under "poem", its description and its story. The player screen
                // therefore gets the whole list, and isFavoriteLoaded is passed on unchanged as
                // "isFavclick".
                b.putIntegerArrayList("Allmusicid", music_id);
                b.putString("poem", selectedsong);
                b.putString("subtitle", subcat);
                b.putString("story", story);
                b.putBoolean("isTodaysclick", false);
                b.putBoolean("isFavclick", isFavoriteLoaded);
                b.putStringArrayList("allpoems", MusicName);
                b.putStringArrayList("allsubtitles", MusicDesc);
                b.putStringArrayList("allstories", stories);
                b.putIntegerArrayList("bgimgArr", BgImages);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });


        // setTextSize(float) uses scaled pixels, so name and description are 36 and 30 sp on
        // xlarge, 30 and 26 on large, and 20 and 18 on smaller screens. The size is set on every
        // bind, so recycled rows always get the size for this screen.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            holder.musicnameText.setTextSize(36);
            holder.musicdescText.setTextSize(30);

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            holder.musicnameText.setTextSize(30);
            holder.musicdescText.setTextSize(26);

        } else {
            holder.musicnameText.setTextSize(20);
            holder.musicdescText.setTextSize(18);
        }
    }


    public int getItemCount() {
        return MusicName.size();
    }


    /**
     * Static nested class, so holders keep no reference to the adapter. The tap listener goes on
     * music_cardview, which covers the whole card.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView musicnameText, musicdescText;
        ImageView musicImage;
        CardView music_cardview;

        public Holder(View itemView) {
            super(itemView);
            musicnameText = itemView.findViewById(R.id.text_musicname);
            musicdescText = itemView.findViewById(R.id.text_musicdesc);
            musicImage = itemView.findViewById(R.id.img_music);

            music_cardview = itemView.findViewById(R.id.music_card);
        }
    }
}
