/*
 * Binds a list of FileEntry objects to file-browser rows, each with a name, an icon, a badge, a
 * date line, a size line and a selection checkbox. getView picks the icon by kind of entry. Images
 * and videos load thumbnails through Glide, and an APK shows the icon read from the archive. Other
 * entries get a drawable chosen from the file name by getfileIcon, or from folder state checks.
 * Ticking a checkbox sets the entry's selected flag and asks the FileExplorerFragment to rebuild
 * checkedItems. The rename and copy controls are then enabled only when exactly one item is
 * checked.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileEntry;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    /**
     * Read on every bind, so after this flag changes the list has to bind its rows again before
     * the boxes appear or disappear.
     */
    public boolean showCheckboxes = false;

    public Activity activity;
    public FileExplorerFragment browser;
    /**
     * May be null, and getCount and getItem then behave as if the list were empty.
     */
    public List<FileEntry> files;
    public LayoutInflater inflater;

    public FileListAdapter(Activity activity, List<FileEntry> entries, FileExplorerFragment browser) {
        this.activity = activity;
        files = entries;
        this.browser = browser;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        if (files == null)
            return 0;
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        if (files == null)
            return null;
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.file_navigation_item, parent, false);
            // The holder looks up the child views once per inflated row, and later binds reach it
            // through the view tag. The position passed here is not stored by the holder.
            holder = new FileViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        final FileEntry entry = this.files.get(position);

        holder.nameView.setText(entry.fileName);

        // Image files skip this whole branch and go to the Glide path further down.
        if (!FileUtils.isImageFile(entry.file)) {
            if (entry.file.getAbsolutePath().endsWith(".apk")) {
                holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                PackageManager pm = this.activity.getPackageManager();
                // Parses the archive without installing it and returns null when the file cannot
                // be read as a package, which selects the generic APK icon.
                PackageInfo info = pm.getPackageArchiveInfo(entry.file.getAbsolutePath(), 0);

                if (info != null) {
                    // Pointing both source paths at the archive lets loadIcon read the icon from
                    // the file's own resources.
                    info.applicationInfo.sourceDir = entry.file.getAbsolutePath();
                    info.applicationInfo.publicSourceDir = entry.file.getAbsolutePath();
                    holder.iconView.setImageDrawable(info.applicationInfo.loadIcon(pm));
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_apk);
                }
            } else if (FileUtils.isVideoFile(this.activity, entry.file)) {
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // thumbnail(0.1F) shows a copy at one tenth of the target size while the full
                // image loads.
                Glide.with(this.activity).load(Uri.fromFile(entry.file)).thumbnail(0.1F).into(holder.iconView);
            } else {
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageView view = holder.iconView;
                Activity activity = this.activity;
                int res;
                // The order of checks matters: a file always goes to getfileIcon, and a directory
                // is tested for inaccessibility before the storage-root test, so an unreadable
                // storage root gets the inaccessible-folder icon.
                if (entry.file.isFile()) {
                    res = getfileIcon(entry.file);
                } else if (FileUtils.isInaccessible(entry.file)) {
                    res = R.drawable.icon_inaccessible_folder;
                } else if (FileUtils.isExternalStorageRoot(entry.file)) {
                    res = R.drawable.dir_sdcard;
                } else {
                    res = R.drawable.icon_folder;
                }

                view.setImageDrawable(ContextCompat.getDrawable(activity, res));
            }
        } else {
            holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this.activity).load(Uri.fromFile(entry.file)).thumbnail(0.1F).into(holder.iconView);
        }

        // Flag 1 shows the archived text in the start-menu background color, and flag 2 shows the
        // file text. Any other nonzero value makes the badge visible without setting its text or
        // color.
        if (entry.flags != 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            if (entry.flags == 1) {
                holder.badgeView.setText(R.string.file_archived);
                holder.badgeView.setTextColor(this.activity.getResources().getColor(R.color.starts_menu_background_color));
            } else if (entry.flags == 2) {
                holder.badgeView.setText(R.string.file_file);
                // badgeColors holds the colors captured when the holder was built, which puts back
                // the layout's own colors on a row that earlier showed flag 1.
                holder.badgeView.setTextColor(holder.badgeColors);
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        holder.dateView.setText(property(entry));
        holder.sizeView.setText(getFileSize(entry));

        if (showCheckboxes) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The new listener is attached before setChecked below. If setChecked changes the box on a
        // reused row, it therefore calls this listener for the current entry. That listener writes
        // back the same selected value and refreshes the toolbar state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                entry.selected = checked;
                browser.collectCheckedItems();
                // Zero or several checked items disable rename and copy, and exactly one checked
                // item enables them.
                if (browser.checkedItems.size() != 1) {
                    activity.findViewById(R.id.explorer_rename).setEnabled(false);
                    activity.findViewById(R.id.explorer_copy).setEnabled(false);
                } else {
                    activity.findViewById(R.id.explorer_rename).setEnabled(true);
                    activity.findViewById(R.id.explorer_copy).setEnabled(true);
                }
            }
        });
        holder.checkBox.setChecked(entry.selected);
        return convertView;
    }

    /**
     * Tests run in order and the first match wins. Most of them use contains rather than endsWith,
     * so a match can come from inside the name. For example, "budget.xlsx" contains ".xls" and
     * gets the Excel icon, and "notes.pdf.txt" hits ".pdf" first and gets the PDF icon.
     * Inaccessible files are caught before any name test.
     */
    private int getfileIcon(File file) {
        String fileName = file.getName();

        if (FileUtils.isInaccessible(file)) {
            return R.drawable.icon_inaccessible_file;
        } else if (fileName.endsWith(".apk")) {
            return R.drawable.icon_apk;
        } else if (fileName.endsWith(".zip")
                || fileName.endsWith(".rar")
                || fileName.endsWith(".7z")) {
            return R.drawable.icon_file_archive;
        } else if (fileName.contains(".xls")) {
            return R.drawable.icon_excel_new;
        } else if (fileName.contains(".pdf")) {
            return R.drawable.icon_pdf;
        } else if (fileName.contains(".doc")) {
            return R.drawable.icon_word;
        } else if (fileName.contains(".ppt")) {
            return R.drawable.ic_file_powerpoint;
        } else if (fileName.contains(".txt")) {
            return R.drawable.icon_text;
        } else if (fileName.contains(".accda")
                || fileName.contains(".accdr")
                || fileName.contains(".accdt")
                || fileName.contains(".mdb")) {
            return R.drawable.ic_file_access;
        } else if (fileName.contains(".vdx")
                || fileName.contains(".vsx")
                || fileName.contains(".vtx")
                || fileName.contains(".vsd")
                || fileName.contains(".vss")
                || fileName.contains(".vst")) {
            return R.drawable.ic_file_visio;
        } else if (fileName.contains(".mpp")) {
            return R.drawable.ic_file_project;
        } else if (fileName.contains(".html")) {
            return R.drawable.ic_file_html;
        } else {
            // Only names that match none of the patterns above reach this point. The extension is
            // read from the file URI, and an audio/ MIME type wins before the video and image
            // checks. A name that passes all of these falls through to the generic file icon.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimeType1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType1 != null && mimeType1.toLowerCase().startsWith("audio/")) {
                return R.drawable.ic_file_audio;
            }
            if (FileUtils.isVideoFile(this.activity, file)) {
                return R.drawable.ic_file_video;
            }
            if (FileUtils.isImageFile(file)) {
                return R.drawable.ic_file_picture;
            }
        }

        return R.drawable.icon_file;
    }

    /**
     * Gives a fixed string resource for inaccessible entries and a last-modified line with a
     * yyyy/MM/dd date for files. Directories get an empty string, and so does any case where an
     * exception is caught and logged.
     */
    private String property(FileEntry entry) {
        try {
            if (FileUtils.isInaccessible(entry.file))
                return this.activity.getString(2131689892);
            if (entry.file.isFile()) {
                SimpleDateFormat sp = new SimpleDateFormat("yyyy/MM/dd");
                return this.activity.getString(R.string.property_last_modified, sp.format(entry.modified));
            }
        } catch (Exception e) {
            Log.e(FileUtils.class.getName(), e.getMessage());
        }

        return "";
    }

    /**
     * Follows the same pattern as property: the same string for inaccessible entries, a formatted
     * size for files, and an empty string for directories or after an exception.
     */
    private String getFileSize(FileEntry entry) {
        try {
            if (FileUtils.isInaccessible(entry.file))
                return activity.getString(2131689892);
            else if (entry.file.isFile()) {
                return activity.getString(R.string.app_info_text_file_size, FileUtils.formatFileSize(entry.size));
            }
        } catch (Exception e) {
            Log.e(FileUtils.class.getName(), e.getMessage());
        }

        return "";
    }

    /**
     * Caches one row's child views so that getView searches the layout only when a row is first
     * inflated.
     */
    public class FileViewHolder {
        public TextView dateView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView iconView;
        public CheckBox checkBox;
        public TextView badgeView;
        /**
         * Captured from the badge's text colors at construction, before any bind changes them.
         */
        private ColorStateList badgeColors;

        public FileViewHolder(View root, int position) {
            this.nameView = (TextView) root.findViewById(R.id.file_item_name);
            this.sizeView = (TextView) root.findViewById(R.id.file_item_size);
            this.iconView = (ImageView) root.findViewById(R.id.file_item_icon);
            RelativeLayout fileItemView = (RelativeLayout) root.findViewById(R.id.file_content);
            this.checkBox = (CheckBox) root.findViewById(2131296499);
            this.dateView = (TextView) root.findViewById(R.id.file_item_date);
            this.badgeView = (TextView) root.findViewById(R.id.file_item_badge);
            this.badgeColors = this.badgeView.getTextColors();
        }
    }
}
