/*
 * Shows nested text rows in an expandable list: each string in groups is a header, and its
 * children are the list that childrenMap holds under that same string. The list view asks for
 * counts, items and row views by position. Child lookups first turn the group position into its
 * key and then index into the mapped list, so every group string needs an entry in the map. Rows
 * are inflated only when no recycled view is passed in, and each bind loads and sets the Roboto
 * Regular font from assets.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group positions follow this list's order; two equal strings here would resolve to the same
     * child list.
     */
    private List<String> groups;
    /**
     * Keyed by the exact group strings; a group with no entry makes getChild and getChildrenCount
     * throw NullPointerException.
     */
    private HashMap<String, List<String>> childrenMap;

    public ExpandableMenuAdapter(Context context, List<String> groups, HashMap<String, List<String>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Example: groups ["A","B"], groupPosition 1 gives key "B", and childPosition 2 returns
        // the third string in the list mapped to "B".
        return this.childrenMap.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions, which matches hasStableIds returning false: the same ID can
        // name a different child after the data changes.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row is reused as is; only its text is rebound below, so any state set on it
        // elsewhere stays.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing null as the parent means the layout params of the row's root element are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        txtListChild.setTypeface(font);
        // A child value "120" is shown as "120 views".
        txtListChild.setText(childText+" views");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same group-to-key lookup as getChild, so the count and the items always come
        // from one list.
        return this.childrenMap.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupText = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }
        TextView textView = convertView.findViewById(R.id.lblListHeader);
        ImageView imageView = convertView.findViewById(R.id.imgArrow);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        textView.setTypeface(font);
        textView.setText(groupText);

        // The arrow is set on every bind, because a recycled header may still show the icon from
        // its previous state.
        if (isExpanded){
            imageView.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        }else {
            imageView.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so taps on child rows reach the list's child click
        // handling.
        return true;
    }
}
