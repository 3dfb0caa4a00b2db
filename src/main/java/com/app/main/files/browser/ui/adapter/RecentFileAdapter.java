/*
 * Binds FileEntry rows to list views showing a thumbnail, a name and a parenthesised number. Count
 * and getItem read the adapter's own list, but getView takes each row's entry from the
 * FileExplorerFragment held in the SortKeyHolder's key, so the two sources must stay in step by
 * position. Thumbnails load through Picasso from the entry's parent path, sized to a quarter of
 * the screen width and tagged with one shared object.
 */
package com.app.main.files.browser.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.base.text.util.StringBuilders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.app.launcher.core.files.FileEntry;
import com.app.launcher.core.files.SortKeyHolder;
import com.dalnovan.ui.FileExplorerFragment;

import java.io.File;
import java.util.ArrayList;

public class RecentFileAdapter extends ArrayAdapter {
    public Context context;
    public LayoutInflater inflater;
    public SortKeyHolder source;
    /**
     * A single tag object lets every thumbnail request from this adapter be addressed together in
     * Picasso.
     */
    public Object imageTag = new Object();

    /**
     * The size comes from the list given to the constructor, not from the superclass's copy.
     */
    public int getCount() {
        return items.size();
    }

    @Nullable
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The row id is just the position, so ids are not stable when the list changes.
     */
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
        ViewHolder holder;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // thumbnail edge: a quarter of the screen width
        int key = size.x / 4;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(2131493054, viewGroup, false);
            holder = new ViewHolder();
            ImageView imgView = view.findViewById(2131296797);
            holder.titleView = (TextView) view.findViewById(2131296800);
            holder.subtitleView = (TextView) view.findViewById(2131296799);
            view.setTag(holder);
        }
        ImageView imageView = view.findViewById(2131296797);
        // The cast throws if the key holds anything other than a FileExplorerFragment.
        FileEntry objmFolder = ((FileExplorerFragment) source.key).getEntry(i);
        if (objmFolder.parent != null) {
            RequestCreator imageRequest = Picasso.with(context).load(new File(objmFolder.parent.path));
            imageRequest.resize(key, key);
            imageRequest.placeholder(2131231029);
            imageRequest.config(Bitmap.Config.RGB_565);
            // Every thumbnail carries the adapter's shared tag; a null tag throws.
            imageRequest.tag(imageTag);
            imageRequest.into(imageView, null);
        } else {
            // Cancelling the pending load stops a recycled row from later showing another entry's
            // thumbnail.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        holder.bind(objmFolder);
        return view;
    }

    public RecentFileAdapter(Context context2, int i, ArrayList<FileEntry> arrayList, SortKeyHolder sortKey) {
        super(context2, i, arrayList);
        context = context2;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = arrayList;
        source = sortKey;
    }

    /**
     * This initializer runs before the constructor body, which then replaces it with the caller's
     * list itself, so outside changes to that list change what the adapter counts.
     */
    public ArrayList<FileEntry> items = new ArrayList<>();

    public class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;

        /**
         * A null entry leaves the recycled row's previous text. An entry with a name shows the
         * name and its width in parentheses, and an entry without a name clears both lines.
         */
        public void bind(FileEntry folder) {
            if (folder != null) {
                if (folder.name != null) {
                    titleView.setText(folder.name);
                    subtitleView.setText(StringBuilders.newBuilder("(").append(folder.width).append(")").toString());
                    return;
                }
                titleView.setText("");
                subtitleView.setText("");
            }
        }
    }
}
