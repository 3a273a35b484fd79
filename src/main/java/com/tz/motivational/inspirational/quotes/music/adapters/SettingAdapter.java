/*
 * Builds the settings list, one row per label with the icon at the matching index of the icon
 * array, and reacts to taps on rows and on the sound switch. Rows are recognised by whether their
 * label contains a localized string resource, not by position, so each action follows its label
 * wherever it sits in the list. Binding the sound row brings the shared background player in line
 * with MainActivity.bgSoundPlay, and the switch handler updates that flag and the player together.
 * Tapping other rows opens the privacy page, an email chooser, or a rate or consent dialog from
 * SettingsFragment.
 */
package com.tz.motivational.inspirational.quotes.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.motivational.inspirational.quotes.music.R;
import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.MyApplication;
import com.tz.motivational.inspirational.quotes.music.fragment.SettingsFragment;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyViewHolder> {

    private ArrayList<String> itemlist;

    /**
     * Drawable resource ids indexed like itemlist. The array must have at least itemlist.size()
     * entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] iconlist;

    private Context context;

    Typeface skia_typeface;

    public SettingAdapter(Context mcontext, ArrayList<String> itemList, int[] iconList) {
        itemlist = itemList;
        iconlist = iconList;
        context = mcontext;
        skia_typeface = Typeface.createFromAsset(context.getAssets(), MainActivity.skia_fontpath);
    }

    @Override
    public SettingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.itemtext.setText(itemlist.get(position));

        Glide.with(context).load(iconlist[position]).into(holder.itemicon);

        // Text size depends on the screen size class, in scaled pixels: 34 on xlarge, 26 on large
        // and 18 otherwise.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            holder.itemtext.setTextSize(34);
        else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
            holder.itemtext.setTextSize(26);
        else
            holder.itemtext.setTextSize(18);

        holder.itemtext.setTypeface(skia_typeface, Typeface.BOLD);


        // Matching uses contains, so any label that includes the sound string, even as part of a
        // longer phrase, is treated as the sound row.
        if (itemlist.get(position).contains(context.getString(R.string.sound))) {

            holder.itemswitch.setVisibility(View.VISIBLE);

            // Every bind of this row reapplies the stored flag. It replaces the icon loaded above
            // with the on or off drawable, starts or pauses the player, and sets the switch to
            // match. Scrolling the row back into view therefore keeps the switch, the icon and
            // playback in line with bgSoundPlay.
            if (MainActivity.bgSoundPlay) {
                Glide.with(context)
                        .load(R.drawable.ic_sound_on)
                        .into(holder.itemicon);
                MainActivity.bgSoundPlay = true;
                MainActivity.playPlayer();

                holder.itemswitch.setChecked(true);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_sound_off)
                        .into(holder.itemicon);
                MainActivity.bgSoundPlay = false;
                MainActivity.pausePlayer();

                holder.itemswitch.setChecked(false);
            }
        } else {

            // INVISIBLE, unlike GONE, keeps the space the switch takes in the layout.
            holder.itemswitch.setVisibility(View.INVISIBLE);
        }


        // The listener is attached on every row, but it checks the label again, so only the sound
        // row acts. A Switch flips its checked state before click listeners run, so isChecked()
        // already holds the new state: tapping a switch that was off reads true and turns playback
        // on.
        holder.itemswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemlist.get(position).contains(context.getString(R.string.sound))) {

                    if (holder.itemswitch.isChecked()) {
                        MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Sound_Soundon", false, false);
                        Glide.with(context)
                                .load(R.drawable.ic_sound_on)
                                .into(holder.itemicon);
                        MainActivity.bgSoundPlay = true;
                        MainActivity.playPlayer();

                    } else {
                        MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Sound_Soundoff", false, false);
                        Glide.with(context)
                                .load(R.drawable.ic_sound_off)
                                .into(holder.itemicon);
                        MainActivity.bgSoundPlay = false;
                        MainActivity.pausePlayer();

                    }
                }
            }
        });

        // The branches are tested in order, so a label containing both the privacy and the help
        // strings only triggers the privacy action. A label that matches none of them does
        // nothing.
        holder.itemrelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemlist.get(position).contains(context.getString(R.string.privacy))) {
                    MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Privacy_Policy", false, false);
                    Uri myUri = Uri.parse("http://www.app-vendor.example/privacy/");
                    // ACTION_VIEW hands the page address to whatever app handles web links.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, myUri);
                    context.startActivity(intent1);

                } else if (itemlist.get(position).contains(context.getString(R.string.help))) {
                    MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Help_And_Feedback", false, false);
                    // The chooser lets the user pick a sending app. The subject is "App Report ("
                    // plus this app's package name plus ")", and the body starts empty.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/email");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-vendor.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } else if (itemlist.get(position).contains(context.getString(R.string.rate))) {
                    MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Rate_Us", false, false);
                    // The rating and consent dialogs are static helpers on SettingsFragment and
                    // receive this adapter's context.
                    SettingsFragment.RATE_DIALOG(context);

                } else if (itemlist.get(position).contains(context.getString(R.string.consent))) {
                    MyApplication.eventAnalytics.trackEvent("Settings", "clicked", "Updateconsent", false, false);
                    SettingsFragment.ShowConsent_DIALOG(context);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Logs the row count at error level on every call, and RecyclerView calls this method
        // often.
        Log.e("AAAAAAAAAAAA", "" + itemlist.size());
        return itemlist.size();
    }

    /**
     * itemrelative is the row container that receives the row-level taps handled in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView itemtext;
        public Switch itemswitch;
        public ImageView itemicon;
        public RelativeLayout itemrelative;

        public MyViewHolder(View view) {
            super(view);
            itemtext = view.findViewById(R.id.textsettings);
            itemicon = view.findViewById(R.id.iconsettings);
            itemswitch = view.findViewById(R.id.switchsettings);
            itemrelative = view.findViewById(R.id.setting_item_relative);
        }

    }

}
