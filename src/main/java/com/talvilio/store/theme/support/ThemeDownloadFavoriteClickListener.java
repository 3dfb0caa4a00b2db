/*
 * Toggles the like on the theme shown by the download screen, always keyed by theme name. Each
 * click reloads the stored count and liked flag. It then either upvotes and raises the count by
 * one or downvotes and lowers it by one. The new value goes to the label, the stored count and
 * themeLike, and the heart icon and the stored and in-memory liked flags switch with it. The heart
 * then plays the like animation.
 */
package com.talvilio.store.theme.support;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.talsano.theme.AnimIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.ThemeDownloadActivity;

public class ThemeDownloadFavoriteClickListener implements View.OnClickListener {
    public final ThemeDownloadActivity activity;

    public ThemeDownloadFavoriteClickListener(ThemeDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.likeCount = IconPack.getLikeNum(this.activity, this.activity.themeData.themeName, this.activity.themeData.themeLike);
        this.activity.liked = IconPack.isLiked(this.activity, this.activity.themeData.themeName);
        if(!this.activity.liked) {
            IconPack.sendUpvote(this.activity, this.activity.themeData);
            // Example: a stored count of 7 with no like shows 8 and stores 8; the next click reads
            // liked and shows 7 again.
            this.activity.likeCountText.setText(new StringBuilder("").append(this.activity.likeCount + 1).toString());
            IconPack.setLikeNum(this.activity, this.activity.themeData.themeName, this.activity.likeCount + 1);
            this.activity.themeData.themeLike = this.activity.likeCount + 1;
            this.activity.loveIcon.setImageResource(DrawableIds.ic_love_selected);
            IconPack.setLiked(this.activity, this.activity.themeData.themeName, true);
            this.activity.themeData.isLike = true;
            // The theme_click_favorite event is sent only when liking, not when unliking.
            MobclickThemeReceiver.sendEvent(this.activity, "theme_click_favorite");
        }
        else {
            IconPack.sendDownvote(this.activity, this.activity.themeData);
            this.activity.likeCountText.setText(new StringBuilder("").append(this.activity.likeCount - 1).toString());
            IconPack.setLikeNum(this.activity, this.activity.themeData.themeName, this.activity.likeCount - 1);
            this.activity.themeData.themeLike = this.activity.likeCount - 1;
            this.activity.loveIcon.setImageResource(DrawableIds.ic_love);
            IconPack.setLiked(this.activity, this.activity.themeData.themeName, false);
            this.activity.themeData.isLike = false;
        }

        // This runs after either branch, so unliking animates the heart too.
        this.activity.loveIcon.startAnimation(AnimationUtils.loadAnimation(this.activity, AnimIds.like_icon_anim));
    }
}
