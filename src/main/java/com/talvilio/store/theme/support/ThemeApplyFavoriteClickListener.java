/*
 * Toggles the user's like on the theme shown by the apply screen. Each click reloads the stored
 * like count and liked state for the theme. It then either sends an upvote and adds one or sends a
 * downvote and subtracts one. The new count goes to the label, the stored count and the theme
 * data, and the heart icon, the stored liked flag and isLike follow. A theme with an image zip URL
 * is keyed by its name, any other by its package name.
 */
package com.talvilio.store.theme.support;

import android.view.View;

import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.ThemeApplyActivity;

public class ThemeApplyFavoriteClickListener implements View.OnClickListener {
    public final ThemeApplyActivity activity;

    public ThemeApplyFavoriteClickListener(ThemeApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stored state is re-read on every click, so the toggle follows what was last saved under
        // this key; the theme data's own count is passed in along with the key.
        if(this.activity.themeData.imgZipUrl != null) {
            this.activity.likeCount = IconPack.getLikeNum(this.activity, this.activity.themeData.themeName, this.activity.themeData.themeLike);
            this.activity.liked = IconPack.isLiked(this.activity, this.activity.themeData.themeName);
        }
        else {
            this.activity.likeCount = IconPack.getLikeNum(this.activity, this.activity.themeData.themePackageName, this.activity.themeData.thirdPartyThemeLikeNum);
            this.activity.liked = IconPack.isLiked(this.activity, this.activity.themeData.themePackageName);
        }

        if(!this.activity.liked) {
            IconPack.sendUpvote(this.activity, this.activity.themeData);
            // Example: a stored count of 12 with no like shows 13 and stores 13, so the next click
            // reads 13 and liked, sends a downvote and goes back to 12.
            this.activity.likeNumText.setText(String.valueOf(this.activity.likeCount + 1));
            String key = this.activity.themeData.imgZipUrl != null ? this.activity.themeData.themeName : this.activity.themeData.themePackageName;
            IconPack.setLikeNum(this.activity, key, this.activity.likeCount + 1);
            // The new count goes to the field that matches the key choice: themeLike for zip
            // themes, thirdPartyThemeLikeNum for package themes.
            if(this.activity.themeData.imgZipUrl != null) {
                this.activity.themeData.themeLike = this.activity.likeCount + 1;
            }
            else {
                this.activity.themeData.thirdPartyThemeLikeNum = this.activity.likeCount + 1;
            }

            this.activity.loveIcon.setImageResource(DrawableIds.ic_love_selected);
            String likedKey = this.activity.themeData.imgZipUrl != null ? this.activity.themeData.themeName : this.activity.themeData.themePackageName;
            IconPack.setLiked(this.activity, likedKey, true);
            this.activity.themeData.isLike = true;
            // Only the like path sends the theme_click_favorite event; unliking sends none.
            MobclickThemeReceiver.sendEvent(this.activity, "theme_click_favorite");
        }
        else {
            IconPack.sendDownvote(this.activity, this.activity.themeData);
            this.activity.likeNumText.setText(String.valueOf(this.activity.likeCount - 1));
            String key = this.activity.themeData.imgZipUrl != null ? this.activity.themeData.themeName : this.activity.themeData.themePackageName;
            IconPack.setLikeNum(this.activity, key, this.activity.likeCount - 1);
            if(this.activity.themeData.imgZipUrl != null) {
                this.activity.themeData.themeLike = this.activity.likeCount - 1;
            }
            else {
                this.activity.themeData.thirdPartyThemeLikeNum = this.activity.likeCount - 1;
            }

            this.activity.loveIcon.setImageResource(DrawableIds.ic_love);
            String likedKey = this.activity.themeData.imgZipUrl != null ? this.activity.themeData.themeName : this.activity.themeData.themePackageName;
            IconPack.setLiked(this.activity, likedKey, false);
            this.activity.themeData.isLike = false;
        }
    }
}
