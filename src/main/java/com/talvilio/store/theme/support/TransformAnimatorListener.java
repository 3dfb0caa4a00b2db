/*
 * Animator listener that sets the image view's animator field to null when its animation ends.
 * Android also calls onAnimationEnd after a cancel, so the field is cleared then as well.
 */
package com.talvilio.store.theme.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvilio.store.theme.TransformSetImageView;

public class TransformAnimatorListener extends AnimatorListenerAdapter 
{
    public final TransformSetImageView imageView;
    
    public TransformAnimatorListener (TransformSetImageView imageView)
    {
        this.imageView = imageView;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) 
    {
        imageView.animator = null;
    }

}
