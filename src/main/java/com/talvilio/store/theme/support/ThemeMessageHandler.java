/*
 * Filters the activity's theme list by its selected labels, running on the looper given at
 * construction. A message with what 6 rebuilds activity.themes from activity.allThemes and then
 * signals activity.reloadHandler with a what-7 message; any other code is ignored.
 */
package com.talvilio.store.theme.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvilio.store.theme.NewThemeTabActivity;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;

import java.util.ArrayList;
import java.util.List;

public class ThemeMessageHandler extends Handler 
{
    public final NewThemeTabActivity activity;
    
    public ThemeMessageHandler (NewThemeTabActivity activity, Looper looper)
    {
        super (looper);
        
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) 
    {
        if (message.what == 6)
        {
         // Keep the themes that carry every selected label
            List<ThemeData> selectedThemes = new ArrayList<ThemeData>();
            for (ThemeData allTheme : activity.allThemes)
            {
                List<String> tags = allTheme.themeTags;
                int tagWeight = 0;
                // Counts how many selected labels appear in this theme's tags. With no labels
                // selected, the count and the size are both 0, so every theme is kept.
                for (int j = 0; j < activity.selectedLabels.size(); j++) 
                {
                    if (tags.contains((String) activity.selectedLabels.get(j)))
                    {
                        tagWeight++;
                    }
                }
                if (tagWeight == activity.selectedLabels.size())
                {
                    selectedThemes.add(allTheme);
                }
            }
            
            // The list object is kept and refilled rather than replaced.
            activity.themes.clear();
            activity.themes.addAll(selectedThemes);

           // Notify the reload handler
           message = Message.obtain();
           message.what = 7;
           activity.reloadHandler.sendMessage(message);
        }
       
    }
}
