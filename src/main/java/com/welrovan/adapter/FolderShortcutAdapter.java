/*
 * Lists shortcut items by name and icon resource and turns a tap on a row into navigation.
 * Depending on the item's name, it hides the detail layout and shows the list layout. It then asks
 * the FileExplorerFragment to browse to a standard folder returned by FileUtils, and fills the
 * header icon, title and path views handed to the constructor. Names are matched exactly against
 * four strings, and a tap on any other item does nothing. The stored views must be non-null by the
 * time a matching row is tapped.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.AppInfo;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;

public class FolderShortcutAdapter extends BaseAdapter {

    public FileExplorerFragment browser;
    public ArrayList<AppInfo> items;
    /**
     * Static, so one inflater is shared by all instances and replaced by each new one.
     */
    public static LayoutInflater inflater;
    public LinearLayout detailLayout, listLayout;
    public ImageView iconView;
    public TextView titleView, pathView;

    /**
     * itemLayout is kept as detailLayout, which a tap hides, while listLayout is the one a tap
     * shows.
     */
    public FolderShortcutAdapter(FileExplorerFragment browser, ArrayList<AppInfo> items, LinearLayout listLayout, LinearLayout itemLayout, ImageView iconView, TextView pathView, TextView titleView) {
        this.browser=browser;
        this.items=items;
        this.listLayout=listLayout;
        this.detailLayout=itemLayout;
        this.iconView=iconView;
        this.pathView=pathView;
        this.titleView=titleView;
        this.inflater=(LayoutInflater)this.browser.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the AppInfo.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_item, parent, false);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.name);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.name_space);
        textView.setText(this.items.get(position).name);
        imageView.setImageResource(this.items.get(position).id);

        // Each bind replaces the click listener, so a reused row navigates for the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A switch on a String compares with equals, so case counts: "pictures" matches
                // nothing. A null name throws NullPointerException here.
                switch(items.get(position).name) {
                    case "Pictures":
                        detailLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        browser.browseTo(FileUtils.getPicturesDirectory(), null);
                        iconView.setImageDrawable(browser.getResources().getDrawable(R.drawable.stat_notify_chat));
                        titleView.setText("Pictures");
                        // Concatenating with an empty string turns the File into its path text
                        // through toString.
                        pathView.setText(FileUtils.getPicturesDirectory() + "");
                        break;
                    case "Downloads":
                        detailLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        browser.browseTo(FileUtils.getDownloadsDirectory(), null);
                        iconView.setImageDrawable(browser.getResources().getDrawable(R.drawable.stat_notify_chat));
                        titleView.setText("Downloads");
                        pathView.setText(FileUtils.getDownloadsDirectory() + "");
                        break;
                    case "Videos":
                        detailLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        // The "Videos" item opens the DCIM directory and titles the header "DCIM".
                        browser.browseTo(FileUtils.getDcimDirectory(), null);
                        iconView.setImageDrawable(browser.getResources().getDrawable(R.drawable.stat_notify_chat));
                        titleView.setText("DCIM");
                        pathView.setText(FileUtils.getDcimDirectory() + "");
                        break;
                    case "Documents":
                        detailLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        browser.browseTo(FileUtils.getDocumentsDirectory(), null);
                        iconView.setImageDrawable(browser.getResources().getDrawable(R.drawable.stat_notify_chat));
                        titleView.setText("Documents");
                        pathView.setText(FileUtils.getDocumentsDirectory() + "");
                }

            }
        });
        return convertView;
    }

}
