/*
 * Feeds an ExpandableListView from a list of days: each group row shows a day's date text and each
 * child row shows one irrigation's start hour and duration. Both kinds of row use stock Android
 * one-line layouts and are recycled through fila. Every lookup indexes straight into the list
 * handed to the constructor, so changes to that list show on the next redraw.
 */
package com.dornenor.miriego.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dornenor.miriego.model.IrrigationChildv2;
import com.dornenor.miriego.model.ItemIrrigationParent;

import java.util.ArrayList;

/**
 * A group per day, a child per irrigation with its start hour and duration.
 */
public class RiegosAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final ArrayList<ItemIrrigationParent> items;

    /**
     * Keeps the caller's list reference rather than a copy; the activity only supplies the layout
     * inflater.
     */
    public RiegosAdapter(Activity activity, ArrayList<ItemIrrigationParent> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getIrrigationChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getIrrigationChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and child ids restart at 0 in every group, so they are not stable
     * across changes to the list.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expanded, View view, ViewGroup parent) {
        TextView text = fila(view, parent, android.R.layout.simple_expandable_list_item_1);
        text.setText(items.get(groupPosition).getFechaParse());
        return text;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean last, View view, ViewGroup parent) {
        TextView text = fila(view, parent, android.R.layout.simple_list_item_1);
        IrrigationChildv2 riego = items.get(groupPosition).getIrrigationChildren().get(childPosition);
        // A start at hour 9 lasting 2 hours gives "Inicio 09:00, 2 h"; minutes always show as 00.
        text.setText(String.format("Inicio %02d:00, %d h", riego.getParsedHourInit(), riego.getDuration()));
        return text;
    }

    private TextView fila(View view, ViewGroup parent, int layout) {
        // Reuses the recycled view when one is given, otherwise inflates the layout; the cast
        // relies on the layout's root being a TextView.
        return (TextView) (view != null ? view : activity.getLayoutInflater().inflate(layout, parent, false));
    }
}
