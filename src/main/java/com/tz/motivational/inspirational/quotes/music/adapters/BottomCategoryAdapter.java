/*
 * Shows a vertical list of story cards, each filled with the title, subtitle and image at the same
 * index of several parallel lists, and opens the player screen when a card's image is tapped. The
 * constructor stores the lists and reads the display size and font once. onCreateViewHolder
 * inflates a card, Holder finds its views, and onBindViewHolder fills them, sizes the card from
 * the screen height and attaches the tap handler. The item count comes from the titles list, so
 * every other list must be at least that long or binding throws IndexOutOfBoundsException.
 */
package com.tz.motivational.inspirational.quotes.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;
import com.tz.motivational.inspirational.quotes.music.activity.playerscreen;

import java.util.ArrayList;

public class BottomCategoryAdapter extends RecyclerView.Adapter<BottomCategoryAdapter.Holder> {

    Context mContext;
    /**
     * Static, so all instances share these values, and each new adapter overwrites them with the
     * display size at the time it is built.
     */
    private static int screenHeight, screenWidth;
    /**
     * Parallel lists: index i of each belongs to the same story, and the lists are handed on whole
     * to the player screen.
     */
    private ArrayList<Integer> BgImages, music_id, RecyclerImage;
    private ArrayList<String> categories, stories, subcategories;
    Typeface roboto_typeface;

    public BottomCategoryAdapter(Context mContext, ArrayList<Integer> music_id, ArrayList<String> musicname, ArrayList<String> subcategories, ArrayList<String> stories, ArrayList<Integer> musicImages, ArrayList<Integer> bgImages) {
        this.mContext = mContext;
        RecyclerImage = musicImages;
        BgImages = bgImages;
        this.music_id = music_id;
        categories = musicname;
        this.subcategories = subcategories;
        this.stories = stories;

        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        // The font is loaded from assets once here and reused for every bound row, not reloaded
        // per bind.
        roboto_typeface = Typeface.createFromAsset(mContext.getAssets(), MainActivity.roboto_fontpath);
    }

    public BottomCategoryAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_item, parent, false);

        return new Holder(v);
    }

    public void onBindViewHolder(BottomCategoryAdapter.Holder holder, final int position) {
        final String cat = categories.get(position);
        holder.catText.setText(cat);

        final String subcat = subcategories.get(position);

        final String story = stories.get(position);
        holder.subcatText.setText(subcat);

        holder.catText.setTextColor(Color.WHITE);
        holder.subcatText.setTextColor(Color.WHITE);

        holder.catText.setTypeface(roboto_typeface, Typeface.BOLD);
        holder.subcatText.setTypeface(roboto_typeface);

        // The list holds drawable resource ids, which Glide loads as local images into the card.
        Glide.with(mContext).load(RecyclerImage.get(position)).into(holder.catImage);

        holder.catImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped title under the "random_story" label before the player screen
                // is started.
                MyApplication.eventAnalytics.trackEvent("Story_Name", "random_story", cat, false, false);
                Intent intent = new Intent(mContext, playerscreen.class);
                Bundle b = new Bundle();
                // Besides the tapped item's own title, subtitle and story, the bundle carries the
                // full lists under these string keys, so the player screen receives every entry as
                // well as the chosen one. Both boolean flags are fixed to false in this adapter.
                b.putIntegerArrayList("Allmusicid", music_id);
                b.putString("poem", cat);
                b.putString("subtitle", subcat);
                b.putString("story", story);
                b.putBoolean("isTodaysclick", false);
                b.putBoolean("isFavclick", false);
                b.putStringArrayList("allpoems", categories);
                b.putStringArrayList("allsubtitles", subcategories);
                b.putStringArrayList("allstories", stories);
                b.putIntegerArrayList("bgimgArr", BgImages);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });

        // Card height follows the screen size class: 40% of the screen height on large and xlarge
        // screens, 30% otherwise. On a 2000-pixel-tall screen that is 800 or 600 pixels, and the
        // int cast truncates, so 0.3 × 1999 = 599.7 becomes 599. The params object is changed in
        // place, not replaced.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            ViewGroup.LayoutParams params = holder.main_cardview.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            ViewGroup.LayoutParams params = holder.main_cardview.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);

        } else {

            ViewGroup.LayoutParams params = holder.main_cardview.getLayoutParams();
            params.height = (int) (screenHeight * 0.3);

        }
    }


    public int getItemCount() {
        // The count comes from the titles list alone, which is why the other lists must match its
        // length.
        return categories.size();
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView catText, subcatText;
        ImageView catImage;
        CardView main_cardview;

        public Holder(View itemView) {
            super(itemView);

            catText = itemView.findViewById(R.id.textcategory);
            subcatText = itemView.findViewById(R.id.subtextcategory);
            catImage = itemView.findViewById(R.id.imgcategory);
            main_cardview = itemView.findViewById(R.id.vertical_card);

        }
    }


}
