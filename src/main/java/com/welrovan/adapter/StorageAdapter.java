/*
 * Lists storage volumes with their usage for the file explorer. The constructor reads StatFs
 * figures once for the internal volume, and for the external one only when the list has more than
 * one item. It keeps each volume's sizes as strings formatted to one decimal place, in GiB.
 * getView shows every row with the internal figures and swaps in the external figures at position
 * 1.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.AppInfo;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StorageAdapter extends BaseAdapter {

    public FileExplorerFragment host;
    /**
     * Each item supplies the row's name and the drawable resource id shown as its logo.
     */
    public ArrayList<AppInfo> items;
    /**
     * Each adapter keeps its own inflater, taken from the host activity.
     */
    public LayoutInflater inflater = null;
    /**
     * Percent of space used, 0 to 100. Left at 0 when the volume path is null.
     */
    public float internalUsedPercent;
    public float externalUsedPercent;
    public String internalTotal;
    public String externalTotal;
    /**
     * Holds the used amount in GiB, not the free amount, and is the first argument to used_info.
     */
    public String internalFree;
    public String externalFree;

    public StorageAdapter(FileExplorerFragment host, ArrayList<AppInfo> items) {
        this.host = host;
        this.items = items;
        inflater = (LayoutInflater) host.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // One decimal place, e.g. 59.6046 becomes "59.6".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");


        String internalStoragePath = FileUtils
                .getStorageVolumePath(host.activity, false);
        // A null path leaves the internal fields at 0 and null.
        if (internalStoragePath != null) {
            StatFs statFs = new StatFs(internalStoragePath);
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getBlockCountLong();
            long availableBlockCount = statFs.getAvailableBlocksLong();
            // blockSize * blockCount multiplies in long before the float division, so large disks
            // do not overflow int. For example, 4096 * 15,625,000 = 64,000,000,000 bytes, or about
            // 59.60 GiB.
            float totalInternalMem = blockSize * blockCount / 1024.0F / 1024.0F / 1024.0F;
            // Used equals total minus available. With 5,000,000 available blocks of 4096 bytes,
            // that is about 19.07 GiB free, leaving 40.53 GiB used and about 68.0 percent.
            float usedInternalMem = totalInternalMem - blockSize * availableBlockCount / 1024.0F / 1024.0F
                    / 1024.0F;
            internalUsedPercent = usedInternalMem / totalInternalMem * 100;
            internalTotal = decimalFormat.format(totalInternalMem);
            internalFree = decimalFormat.format(usedInternalMem);
        }




        // The external volume is read only when there is a second row to show it.
        if (this.items.size() > 1) {
            String externalStoragePath = FileUtils.getStorageVolumePath(
                    host.activity, true);
            if (externalStoragePath != null) {
                StatFs statFs = new StatFs(externalStoragePath);
                long blockSize = statFs.getBlockSizeLong();
                long blockCount = statFs.getBlockCountLong();
                long availableBlockCount = statFs.getAvailableBlocksLong();
                float totalExternalMem = blockSize * blockCount / 1024.0F / 1024.0F / 1024.0F;
                float usedExternalMem = totalExternalMem - blockSize * availableBlockCount / 1024.0F / 1024.0F / 1024.0F;
                externalUsedPercent = usedExternalMem / totalExternalMem * 100;
                externalTotal = decimalFormat.format(totalExternalMem);
                externalFree = decimalFormat.format(usedExternalMem);
            }
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AppInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Rows are recycled, so each field below is rebound on every call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_item_storage, parent, false);
        ImageView diskView = vi.findViewById(R.id.storageLogo);
        TextView storageName = vi.findViewById(R.id.storageName);
        ProgressBar storageUsage = vi.findViewById(R.id.diskUsage);
        TextView usedInfo = vi.findViewById(R.id.freeSpace);
        storageName.setText(items.get(position).name);
        diskView.setImageResource(items.get(position).id);
        // A zero total makes the percentage NaN, which the int cast turns into 0.
        storageUsage.setProgress((int) internalUsedPercent);
        usedInfo.setText(host.activity.getResources().getString(R.string.used_info, internalFree, internalTotal));

        // Only position 1 switches to the external figures; all other rows show the internal ones.
        if (this.items.size() > 1 && position == 1) {
            storageUsage.setProgress((int) externalUsedPercent);
            usedInfo.setText(host.activity.getResources().getString(R.string.used_info, externalFree, externalTotal));
        }

        return vi;
    }
}
