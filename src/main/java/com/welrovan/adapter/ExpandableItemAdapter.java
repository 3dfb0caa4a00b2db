/*
 * Backs an expandable list in which each group is a LabeledIcon and its children are the
 * DrawableItem list stored in the children map under the string form of that group's label. Every
 * child lookup goes from group position to label.toString(), then to the map, then to the child
 * index. Each group label must therefore have a map entry before the list asks for counts or
 * views. Child rows show the item's icon and label and take the accent color as background while
 * the item's selected flag is set. clearSelection resets those flags for the first group only.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.app.core.model.DrawableItem;
import com.welrovan.app.core.model.LabeledIcon;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableItemAdapter extends BaseExpandableListAdapter {
    public ArrayList<LabeledIcon> groups;
    /**
     * Keyed by the string form of each group's label, not by group position.
     */
    public HashMap<String, ArrayList<DrawableItem>> children;

    public Context context;

    public ExpandableItemAdapter(Context context, ArrayList<LabeledIcon> groups, HashMap<String, ArrayList<DrawableItem>> children) {
        this.context = context;

        this.groups = groups;
        this.children = children;
    }

    /**
     * Needs at least one group. It does not call notifyDataSetChanged, so visible rows keep the
     * accent background until the list binds them again.
     */
    public void clearSelection() {
        String key = groups.get(0).label.toString();

        for(int i = 0; i < children.get(key).size(); i++)
            children.get(key).get(i).selected = false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's label, which getChildView casts to String, so a label of any other
        // type throws ClassCastException there.
        return children.get(groups.get(groupPosition).label.toString()).get(childPosition).label;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String child = (String) getChild( groupPosition,  childPosition);

        if(convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // With a null parent, the inflater does not apply the layout parameters declared on
            // the row's root element.
            convertView = layoutInflater.inflate(R.layout.child_file_row, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.fileName_child);
        ImageView icon = (ImageView) convertView.findViewById(R.id.fileIcon_child);

        icon.setImageDrawable(children.get(groups.get(groupPosition).label.toString()).get(childPosition).icon);

        textView.setText(child);
        // The background is set in both cases on every bind, so a reused view never keeps the
        // color of the child it showed before.
        convertView.setBackgroundColor(children.get(groups.get(groupPosition).label.toString())
                                                      .get(childPosition).selected ? context.getResources().getColor(R.color.accent) : Color.TRANSPARENT);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition).label.toString()).size();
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

        final String group = (String) getGroup(groupPosition);
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.group_file_row, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.fileName_parent);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.fileIcon_group);
        imageView.setImageDrawable(groups.get(groupPosition).icon);

        // Resets the style on each bind so that a reused group view shows normal text.
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setText(group);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
