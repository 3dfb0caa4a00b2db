/*
 * Hosts a blurred layout and slides it sideways as an outside offset changes. onCreateView
 * inflates the view, onCreate keeps the host activity as context, and onOffsetChanged moves the
 * view, while onExpand and onSettled do nothing.
 */
package com.welrovan.app.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.blur.BlurConstraintLayout;

public class BlurFragment extends Fragment {
    public Context context;
    public BlurConstraintLayout blurLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a BlurConstraintLayout or this cast throws; passing false
        // leaves attaching to container to the fragment manager.
        blurLayout=(BlurConstraintLayout)inflater.inflate(R.layout.layout_blur_view,container,false);
        return blurLayout;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int currentOrientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onExpand(){

    }
    public void onSettled(){

    }
    public void onOffsetChanged(int distance){
        String msg = "onDistance: "+distance;

        // blurLayout is null until onCreateView has run. The view moves left by the offset, so
        // distance 120 gives translationX -120.
        if(blurLayout!=null) {
            blurLayout.setTranslationX(-distance);
        }
    }
}
