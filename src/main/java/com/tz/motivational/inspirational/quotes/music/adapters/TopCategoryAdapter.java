/*
 * Shows a horizontal strip of category cards. On a tap, it writes the chosen category to
 * MainActivity's static fields and swaps MainActivity.musicListFragment into the fragment
 * container. The constructor stores the names, ids and images as parallel lists and reads the
 * screen size and font. onBindViewHolder fills each card and sizes it from the screen, and Holder
 * finds the views. The ids and images lists are indexed like the names list that gives the count,
 * so both must be at least that long.
 */
package com.tz.motivational.inspirational.quotes.music.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;

import java.util.ArrayList;

public class TopCategoryAdapter extends RecyclerView.Adapter<TopCategoryAdapter.Holder> {

    Context mContext;
    /**
     * Static, so these values are shared by all instances and overwritten by each constructor.
     */
    private static int screenHeight, screenWidth;
    /**
     * Used for its support fragment manager, while the plain Context serves resources, assets and
     * Glide.
     */
    AppCompatActivity appCompatActivity;
    private ArrayList<Integer> RecyclerImage, categoryids;
    private ArrayList<String> categories;
    Typeface roboto_typeface;

    public TopCategoryAdapter(Context mContext, AppCompatActivity appCompatActivity, ArrayList<String> musicname, ArrayList<Integer> categoryids, ArrayList<Integer> musicImages) {
        this.mContext = mContext;
        this.appCompatActivity = appCompatActivity;
        RecyclerImage = musicImages;
        categories = musicname;
        this.categoryids = categoryids;

        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        roboto_typeface = Typeface.createFromAsset(mContext.getAssets(), MainActivity.roboto_fontpath);
    }

    public TopCategoryAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);

        return new Holder(v);
    }

    public void onBindViewHolder(TopCategoryAdapter.Holder holder, final int position) {
        String cat = categories.get(position);
        holder.catText.setText(cat);

        holder.catText.setTypeface(roboto_typeface, Typeface.BOLD);

        Glide.with(mContext).load(RecyclerImage.get(position)).into(holder.catImage);

        // The card is 20% of the screen height and the image is 80% of that card height: on a
        // 2000-pixel-tall screen the card is 400 pixels and the image 320. The image reads the
        // card height that was just set, so these two steps must stay in this order.
        ViewGroup.LayoutParams cardparams = holder.main_cardview.getLayoutParams();
        cardparams.height = (int) (screenHeight * 0.2);

        ViewGroup.LayoutParams imgparams = holder.catImage.getLayoutParams();
        imgparams.height = (int) (holder.main_cardview.getLayoutParams().height * 0.8);

        //horizontal_card
        ViewGroup.LayoutParams params = holder.main_cardview.getLayoutParams();

        // All three branches give the same 35% of the screen width, for example 378 pixels on a
        // 1080-pixel-wide screen.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            params.width = (int) (screenWidth * 0.35);

        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            params.width = (int) (screenWidth * 0.35);

        } else {
            params.width = (int) (screenWidth * 0.35);
        }

        // The params were changed in place, so requestLayout asks for a layout pass that applies
        // the new height and width.
        holder.main_cardview.requestLayout();

        holder.main_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time selects the id and name that are written to
                // MainActivity's shared static fields before the list fragment is shown.
                MainActivity.Catid_selected = categoryids.get(position);
                MainActivity.Cat_selected = categories.get(position);
                MyApplication.eventAnalytics.trackEvent("Category", "category", categories.get(position), false, false);

                FragmentTransaction fragmentTransaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in the container and shows the single
                // shared musicListFragment instance. The transaction is not added to the back
                // stack.
                fragmentTransaction.replace(R.id.fragment_container, MainActivity.musicListFragment);
                fragmentTransaction.commit();
            }
        });
    }


    public int getItemCount() {
        return categories.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        TextView catText;
        ImageView catImage;
        CardView main_cardview;

        public Holder(View itemView) {
            super(itemView);

            catText = itemView.findViewById(R.id.textcategory);
            catImage = itemView.findViewById(R.id.imgcategory);
            main_cardview = itemView.findViewById(R.id.horizontal_card);

        }
    }


}
