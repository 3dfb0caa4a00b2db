/*
 * Dialog listener that, whichever button is pressed, broadcasts an intent with action
 * ".REQUEST_STORAGE_INTENT". setPackage limits delivery to receivers in the activity's own
 * package.
 */
package com.talvilio.store.theme.support;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvilio.store.theme.ThemeTabActivity;

public class RequestStorageClickListener implements DialogInterface.OnClickListener 
{
    public final ThemeTabActivity activity;
    
    public RequestStorageClickListener (ThemeTabActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        Intent requestStorageIntent = new Intent (".REQUEST_STORAGE_INTENT");
        requestStorageIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(requestStorageIntent);
    }

}
