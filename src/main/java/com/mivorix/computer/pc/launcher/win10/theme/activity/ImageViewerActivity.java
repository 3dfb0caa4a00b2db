/*
 * Opens a swipeable viewer over every image file in the folder of the image_path extra, starting
 * at that image. The path list built in onCreate backs the PhotoPagerAdapter and both button
 * handlers. The current pager index selects the file to share through a chooser, or the file whose
 * size and date are filled in before FileDialogs shows its options.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.adapter.PhotoPagerAdapter;
import com.welrovan.app.core.model.FileEntry;
import com.c.n.a.storage.FileDialogs;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ImageViewerActivity extends Activity {
    public PagerAdapter pagerAdapter;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_viewer);
        final String pathFromIntent = getIntent().getStringExtra("image_path");
        // The File API does not guarantee an order for listFiles, and the pager keeps whatever
        // order it returns.
        File[] listFiles = new File(pathFromIntent).getParentFile().listFiles();
        final ArrayList arrayList = new ArrayList();
        for (File file : listFiles) {
            if (FileUtils.isImageFile(file)) {
                arrayList.add(file.getAbsolutePath());
            }
        }
        // Matching uses exact string equality with absolute paths. If no entry matches, for
        // example when the path is relative, the pager opens at index 0.
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (((String) arrayList.get(i2)).equals(pathFromIntent)) {
                i = i2;
            }
        }
        this.viewPager = (ViewPager) findViewById(R.id.image_view_pager);
        this.pagerAdapter = new PhotoPagerAdapter(this, arrayList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(i);
        // One page on each side of the current page is kept ready.
        this.viewPager.setOffscreenPageLimit(1);
        findViewById(R.id.open_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.SEND");
                // The pager index maps directly into arrayList because the adapter was built from
                // the same list.
                File file = new File((String) arrayList.get(ImageViewerActivity.this.viewPager.getCurrentItem()));
                Uri fromFile;
                if (Build.VERSION.SDK_INT >= 24) {
                    fromFile = FileProvider.getUriForFile(ImageViewerActivity.this, "com.mivorix.computer.pc.launcher.win10.theme.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fromFile = Uri.fromFile(file);
                }
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", fromFile);
                ImageViewerActivity.this.startActivity(Intent.createChooser(intent, "Share image using"));
            }
        });
        findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileEntry fileEntry = new FileEntry((String) arrayList.get(ImageViewerActivity.this.viewPager.getCurrentItem()));
                // Size and modified date are read from disk each time, so the options dialog
                // reflects the file's current state.
                fileEntry.size = fileEntry.file.length();
                fileEntry.modified = new Date(fileEntry.file.lastModified());
                FileDialogs.showItemOptions(fileEntry, ImageViewerActivity.this);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
