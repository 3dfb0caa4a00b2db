/*
 * Binds one titled section of a sectioned RecyclerView: a header showing the section title, then
 * one card per ThemeEntry in the shared list. Each card's look is chosen first by the entry's
 * className, then by its themeName: calendar, photo, weather or app-icon tiles for "lifeAtGlance"
 * entries; a remote image for the two ad class names; and a resolved app icon for the add-tile and
 * edit-home entries. Each bind resets the recycled holder's per-photo state and attaches new click
 * and long-click listeners. Those listeners capture that binding's values, so a reused holder acts
 * for its current entry. Clicks open apps or system intents, with fallbacks, or call back into the
 * hosting MainActivity, as do long presses.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import com.welrovan.app.core.model.ThemeEntry;
import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.Registry;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Binds theme cards in onBindItemViewHolder(...) and the section header title in onBindHeaderViewHolder(...).
 */
public class CardAdapter extends Section {
    /**
     * Serves as the context for resources, image loading and the package manager. The listeners
     * cast it to MainActivity, so several click and long-press paths need the host to be that
     * class.
     */
    public Activity activity;
    public String title;
    /**
     * Held by reference, not copied. Its size is the card count, and bind positions index straight
     * into it, so it must not change without the section being notified.
     */
    public ArrayList<ThemeEntry> cards;

    public CardAdapter(Activity activity, String title, ArrayList<ThemeEntry> cards) {
        // The parameters come from a static helper because no instance method can run before the
        // superclass constructor returns.
        super(sectionParameters());
        this.activity = activity;
        this.title = title;
        this.cards = cards;
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    // Layout resources handed to the section base class.
    private static SectionParameters sectionParameters() {
        // The header and card layouts set here are the only layouts this section inflates; the two
        // view holder classes below look up views by ids from them.
        SectionParameters.Builder builder = new SectionParameters.Builder();
        builder.headerResourceId = R.layout.header_item;
        builder.itemResourceId = R.layout.card_item;
        return new SectionParameters(builder);
    }

    @Override
    public int getContentItemsTotal() {
        // One card per list entry; the header is not counted here.
        return this.cards.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CardViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holderNew, int position) {
        // The cast holds because getItemViewHolder only ever creates a CardViewHolder for this
        // section.
        final CardViewHolder holder = (CardViewHolder) holderNew;
        final ThemeEntry entry = this.cards.get((position));
        final String type = this.cards.get(position).themeName;
        // The version field is used as a drawable resource id. The value -1 means no bundled
        // drawable: the icon is then resolved through the package manager.
        final int resId = this.cards.get((position)).version;
        final String pkg = this.cards.get((position)).packageName;
        final String imagePath = this.cards.get(position).iconPath;
        // Holders are recycled, so the date line, scale type and photoPath left over from an
        // earlier photo binding are cleared first. photoPath also decides what a later click
        // opens.
        holder.dateText.setVisibility(View.GONE);
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.photoPath = null;
        // Entries of any other class skip this whole block and only reach the className checks
        // further down.
        if (entry.className.equals("lifeAtGlance")) {
            if (type.equals("calendar")) {
                holder.image.setVisibility(View.GONE);
                holder.weatherLayout.setVisibility(View.GONE);
                holder.calendarLayout.setVisibility(View.VISIBLE);
                Date dateNow = new Date();
                // "dd" gives the two-digit day, for example the 5th shows "05". "EE" gives the
                // short weekday name in the default locale.
                holder.dayText.setText(new SimpleDateFormat("dd").format(dateNow));
                holder.title.setText(new SimpleDateFormat("EE").format(dateNow));
            } else if (type.equals("photos")) {
                holder.image.setVisibility(View.VISIBLE);
                holder.weatherLayout.setVisibility(View.GONE);
                holder.calendarLayout.setVisibility(View.GONE);
                // A real photo is shown when the package is this specific photos package or the
                // entry has no iconPath. Otherwise the tile is drawn like an ordinary app tile
                // below.
                if (pkg.equals("com.google.android.apps.photos") || TextUtils.isEmpty(imagePath)) {
                    ArrayList<String> files = Registry.instance.items;
                    // With no known image paths, the tile falls back to the padded drawable on the
                    // entry's colour.
                    if (files == null || files.size() <= 0) {
                        holder.image.setPadding((int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity));
                        // previewPath is parsed as a colour string. Color.parseColor throws
                        // IllegalArgumentException for text it cannot parse.
                        holder.image.setBackgroundColor(Color.parseColor(entry.previewPath));
                        holder.image.setImageResource(resId);
                    } else {
                        // Show a random picture from the known image list, with its date
                        holder.image.setPadding(0, 0, 0, 0);
                        // nextInt(n) returns a value from 0 to n-1. For example, three paths give
                        // an index of 0, 1 or 2. The size check above keeps n above zero, since
                        // nextInt(0) would throw.
                        int index = new Random().nextInt(Registry.instance.items.size());
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The chosen path is stored on the holder so that a click opens the same
                        // picture that is on screen.
                        holder.photoPath = Registry.instance.items.get(index);
                        Glide.with(this.activity).load(holder.photoPath).into(holder.image);
                        File photo = new File(holder.photoPath);
                        if (photo.exists()) {
                            // The caption is the file's last-modified time, in the default date
                            // style and locale. A missing file keeps the caption hidden, as reset
                            // above.
                            String date = SimpleDateFormat.getDateInstance().format(new Date(photo.lastModified()));
                            holder.dateText.setText(date);
                            holder.dateText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // resolveActivityInfo is asked with the package and iconPath. If it finds an
                    // activity, that activity's icon is used; if not, or when iconPath is empty,
                    // the application icon of the package is used.
                    if (resId == -1) {
                        try {
                            if (!TextUtils.isEmpty(entry.iconPath)) {
                                ActivityInfo activityInfo = FileUtils.resolveActivityInfo(this.activity, pkg, entry.iconPath);
                                if (activityInfo != null) {
                                    holder.image.setImageDrawable(FileUtils.createScaledIcon(activity, activityInfo.loadIcon(activity.getPackageManager()), true));
                                } else {
                                    holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(pkg), true));
                                }
                            } else {
                                holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(pkg), true));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            // When the package is not installed, the image is cleared so the
                            // recycled view does not keep a previous card's icon.
                            holder.image.setImageDrawable(null);
                        }
                    } else {
                        holder.image.setImageResource(resId);
                    }
                    // Both the resolved-icon path and the bundled-drawable path get the entry's
                    // colour as background.
                    holder.image.setBackgroundColor(Color.parseColor(entry.previewPath));
                }
            } else if (type.equals("weather")) {
                holder.image.setVisibility(View.GONE);
                holder.weatherLayout.setVisibility(View.VISIBLE);
                holder.calendarLayout.setVisibility(View.GONE);
                // A weather card shows only the weather layout; the image and calendar views are
                // hidden.
                holder.extraText.setVisibility(View.GONE);
            } else {
                // Clears any Glide request tied to the item view before a plain icon is set on
                // this card.
                Glide.with(this.activity).clear(holder.itemView);
                holder.image.setVisibility(View.VISIBLE);
                holder.weatherLayout.setVisibility(View.GONE);
                holder.calendarLayout.setVisibility(View.GONE);
                // Gives 15 dp of padding on every side, converted to pixels and truncated to int
                // by the cast.
                holder.image.setPadding((int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity));
                if (resId == -1) {
                    try {
                        if (!TextUtils.isEmpty(entry.iconPath)) {
                            // entry.packageName is the same value as pkg here, so this lookup
                            // matches the photos-tile branch above.
                            ActivityInfo activityInfo2 = FileUtils.resolveActivityInfo(this.activity, entry.packageName, entry.iconPath);
                            if (activityInfo2 != null) {
                                holder.image.setImageDrawable(FileUtils.createScaledIcon(activity, activityInfo2.loadIcon(activity.getPackageManager()), true));
                            } else {
                                holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(pkg), true));
                            }
                        } else {
                            holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(pkg), true));
                        }
                    } catch (PackageManager.NameNotFoundException e2) {
                        e2.printStackTrace();
                        holder.image.setImageDrawable(null);
                    }
                } else {
                    holder.image.setImageResource(resId);
                }
                holder.image.setBackgroundColor(Color.parseColor(entry.previewPath));
            }
        }
        // This check runs for every entry, after the lifeAtGlance block. Ad entries load
        // wallpaperPath through Picasso with no padding and a zero, that is transparent,
        // background.
        if (this.cards.get(position).className.equals("Games_ads") || this.cards.get(position).className.equals("Apps_ads")) {
            holder.image.setPadding(0, 0, 0, 0);
            Picasso.with(this.activity).load(this.cards.get(position).wallpaperPath).into(holder.image, null);
            holder.image.setBackgroundColor(0);
        } else if (this.cards.get(position).className.equals(this.activity.getString(R.string.action_add_tile)) || this.cards.get(position).className.equals(this.activity.getString(R.string.action_edit_home))) {
            holder.image.setPadding((int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity), (int) FileUtils.dpToPixels(15.0f, this.activity));
            try {
                if (!TextUtils.isEmpty(entry.iconPath)) {
                    ActivityInfo activityInfo3 = FileUtils.resolveActivityInfo(this.activity, this.cards.get(position).packageName, this.cards.get(position).iconPath);
                    if (activityInfo3 != null) {
                        holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, activityInfo3.loadIcon(this.activity.getPackageManager()), true));
                    } else {
                        holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(this.cards.get(position).packageName), true));
                    }
                    // The background is set only when an icon was found. After a
                    // NameNotFoundException the image is cleared, but the background keeps
                    // whatever the holder last had.
                    holder.image.setBackgroundColor(Color.parseColor(this.cards.get(position).previewPath));
                } else {
                    holder.image.setImageDrawable(FileUtils.createScaledIcon(this.activity, this.activity.getPackageManager().getApplicationIcon(this.cards.get(position).packageName), true));
                    holder.image.setBackgroundColor(Color.parseColor(this.cards.get(position).previewPath));
                }
            } catch (PackageManager.NameNotFoundException e3) {
                e3.printStackTrace();
                holder.image.setImageDrawable(null);
            }
        }
        // Clicks dispatch on themeName (type), not className. An ordinary card whose theme name
        // happens to be "calendar", "photos" or "weather" therefore gets that card's click action.
        holder.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (type.equals("calendar")) {
                    try {
                        Intent calendarIntent = AppIntents.findCalendarIntent(CardAdapter.this.activity.getPackageManager());
                        // The helper's intent is started only if it names a component. If it names
                        // none, or starting it fails, a VIEW intent on the calendar time URI is
                        // tried. A null helper result throws inside the outer try, and any failure
                        // there ends in the toast.
                        if (calendarIntent.getComponent() != null) {
                            try {
                                CardAdapter.this.activity.startActivity(calendarIntent);
                                return;
                            } catch (Exception e) {
                            }
                        }
                        Intent calendarIntent2 = new Intent("android.intent.action.VIEW");
                        calendarIntent2.setData(Uri.parse("content://com.android.calendar/time"));
                        CardAdapter.this.activity.startActivity(calendarIntent2);
                    } catch (Exception e2) {
                        Toast.makeText(CardAdapter.this.activity, "Calendar app not found", 0).show();
                    }
                } else if (type.equals("camera") && resId != -1) {
                    ((MainActivity) CardAdapter.this.activity).launchItem("camera", "", "", resId);
                } else if (type.equals("photos")) {
                    try {
                        // photoPath is set only when a random picture was bound, so that file is
                        // opened through a content URI with an image MIME type. If starting the
                        // viewer fails, the code moves on to the gallery fallback.
                        if (!TextUtils.isEmpty(holder.photoPath)) {
                            // The authority string must match the FileProvider declared by the
                            // app. An exception from getUriForFile reaches the outer catch,
                            // showing the toast without trying the gallery.
                            Uri uri = FileProvider.getUriForFile(CardAdapter.this.activity, "com.mivorix.computer.pc.launcher.win10.theme.fileprovider", new File(holder.photoPath));
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uri, "image/*");
                            intent.setFlags(3);
                            try {
                                CardAdapter.this.activity.startActivityForResult(intent, 2003);
                                return;
                            } catch (Exception e3) {
                            }
                        }
                        // Used when there is no photo path or the viewer could not start. Any
                        // exception here, including a null result, ends in the toast.
                        Intent galleryIntent = FileUtils.findGalleryIntent(CardAdapter.this.activity.getPackageManager());
                        galleryIntent.setFlags(268435456);
                        CardAdapter.this.activity.startActivity(galleryIntent);
                    } catch (Exception e4) {
                        Toast.makeText(CardAdapter.this.activity, "Gallery app not found", 0).show();
                    }
                } else {
                    // Weather tries three options in order and returns at the first that starts.
                    // Every other type, including camera with resId -1, goes to
                    // MainActivity.launchItem with the entry's package, theme name, iconPath and
                    // resId.
                    if (type.equals("weather")) {
                        // Try the weather app, then any weather activity, then a web search
                        try {
                            // getLaunchIntentForPackage returns null when that package has no
                            // launch intent. Building or starting the copy then throws, and the
                            // next option is tried.
                            CardAdapter.this.activity.startActivity(new Intent(CardAdapter.this.activity.getPackageManager().getLaunchIntentForPackage("com.forcast.weatherapplication")));
                            return;
                        } catch (Exception e5) {
                        }
                        try {
                            CardAdapter.this.activity.startActivity(FileUtils.findWeatherIntent(CardAdapter.this.activity.getPackageManager()));
                            return;
                        } catch (Exception e6) {
                        }
                        try {
                            Intent i = new Intent("android.intent.action.WEB_SEARCH");
                            i.putExtra("query", "weather");
                            // If no activity handles the web search either, MainActivity is asked
                            // to show its confirm dialog for the weather package.
                            CardAdapter.this.activity.startActivity(i);
                            return;
                        } catch (Exception webnot) {
                            ((MainActivity) CardAdapter.this.activity).showConfirmDialog("com.forcast.weatherapplication", R.mipmap.ic_launcher);
                            return;
                        }
                    }
                    ((MainActivity) CardAdapter.this.activity).launchItem(entry.packageName, entry.themeName, entry.iconPath, resId);
                }
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            // lifeAtGlance cards at positions 0 and 1 never get the shortcut menu. They fall
            // through to the className checks, which return false unless the class matches one of
            // the two action strings.
            public boolean onLongClick(View view) {
                // Branches that show a menu return true, consuming the long press so the click
                // listener does not fire when the finger lifts.
                if (entry.className.equals("lifeAtGlance") && position != 0 && position != 1) {
                    // Returning false leaves the long press unconsumed for this photos package, so
                    // no menu is shown.
                    if (CardAdapter.this.cards.get(position).packageName.equals("com.google.android.apps.photos")) {
                        return false;
                    }
                    ((MainActivity) CardAdapter.this.activity).showShortcutMenu(view, type, pkg, entry.iconPath, false, resId, position);
                    return true;
                } else if (entry.className.equals(CardAdapter.this.activity.getString(R.string.action_add_tile))) {
                    ((MainActivity) CardAdapter.this.activity).showTileContextMenu(view, entry, position, CardAdapter.this.activity.getString(R.string.action_add_tile));
                    return true;
                } else if (!entry.className.equals(CardAdapter.this.activity.getString(R.string.action_edit_home))) {
                    return false;
                } else {
                    ((MainActivity) CardAdapter.this.activity).showTileContextMenu(view, entry, position, CardAdapter.this.activity.getString(R.string.action_edit_home));
                    return true;
                }
            }
        });
    }

    /**
     * The header shows the section title passed to the constructor. The cast relies on
     * getHeaderViewHolder creating only HeaderViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).label.setText(this.title);
    }

    /**
     * Caches the header's label view so that each header bind only sets its text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.label);
        }
    }

    /**
     * Caches the card's views once per inflated card. photoPath is per-holder state that links a
     * photo binding to the click that opens it.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView dateText;
        public TextView dayText;
        public TextView extraText;
        public ImageView image;
        public LinearLayout calendarLayout;
        public String photoPath;
        public RelativeLayout weatherLayout;
        public TextView title;

        /**
         * The view ids come from the card layout given in sectionParameters; any view missing from
         * that layout leaves its field null.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.dayText = (TextView) itemView.findViewById(R.id.dayText);
            this.calendarLayout = (LinearLayout) itemView.findViewById(R.id.calendarLayout);
            this.weatherLayout = (RelativeLayout) itemView.findViewById(R.id.weatherLayout);
            TextView weatherTitle = (TextView) itemView.findViewById(R.id.weatherTitle);
            this.extraText = (TextView) itemView.findViewById(R.id.extraText);
            TextView tempText = (TextView) itemView.findViewById(R.id.tempText);
            ImageView weatherImage = (ImageView) itemView.findViewById(R.id.weatherImage);
            this.dateText = (TextView) itemView.findViewById(R.id.dateText);
        }
    }
}
