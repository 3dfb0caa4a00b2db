/*
 * Adapts folders to an ExpandableListView: each LabeledDrawable in groups is a group, and its
 * children sit in childrenMap under the group label's toString(). Every child-related method
 * repeats that lookup, so each group needs a map entry or it throws NullPointerException. Child
 * rows show the item's icon and label, and selected items get a highlight background.
 * resetSelection clears the selected flags of the first group's children only.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.app.core.model.DrawableItem;
import com.welrovan.app.core.model.LabeledDrawable;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableAppAdapter extends BaseExpandableListAdapter {
    public Context context;
    public ArrayList<LabeledDrawable> groups;
    /**
     * Keyed by the group label's String form, not by the LabeledDrawable itself.
     */
    public HashMap<String, ArrayList<DrawableItem>> childrenMap;


    public ExpandableAppAdapter(Context context, ArrayList<LabeledDrawable> groups, HashMap<String, ArrayList<DrawableItem>> children) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = children;
    }

    /**
     * Needs at least one group with a map entry; only group 0 is cleared. Views refresh only when
     * the list next rebinds them.
     */
    public void resetSelection(){
        String groupName=groups.get(0).label.toString();
        for(int i=0;i<childrenMap.get(groupName).size();i++){
            childrenMap.get(groupName).get(i).selected=false;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView casts this to String, so child labels must be Strings.
        return childrenMap.get(groups.get(groupPosition).label.toString()).get(childPosition).label;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, matching hasStableIds() returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row is reused as is, so every field below is set again on each bind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_folder_child, null);
        }

        TextView txtListChild =  convertView.findViewById(R.id.childText);
        ImageView imgListChild= convertView.findViewById(R.id.childIcon);
        imgListChild.setImageDrawable(childrenMap.get(groups.get(groupPosition).label.toString()).get(childPosition).icon);


        txtListChild.setText(childText);
        // The background is set in both cases so a recycled row does not keep an earlier
        // highlight: teal when selected, item_color otherwise.
        convertView.setBackgroundColor(childrenMap.get(groups.get(groupPosition).label.toString()).get(childPosition).selected?context.getResources().getColor(androidx.appcompat.R.color.material_deep_teal_200):context.getResources().getColor(R.color.item_color));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The number of children comes from the mapped list's size, looked up with the same
        // label-string key.
        return this.childrenMap.get(this.groups.get(groupPosition).label.toString()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).label.toString();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_folder, null);
        }

        TextView groupName = convertView.findViewById(R.id.lblListHeader);
        ImageView imgListChild= convertView.findViewById(R.id.folderIcon);
        imgListChild.setImageDrawable(groups.get(groupPosition).icon);
        // Resets the typeface on every bind, so a recycled row never keeps another style.
        groupName.setTypeface(null, Typeface.NORMAL);
        groupName.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child returns true, so the list delivers child click events.
        return true;
    }
}
