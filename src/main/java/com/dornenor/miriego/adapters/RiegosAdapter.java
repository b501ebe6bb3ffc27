package com.dornenor.miriego.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.dornenor.miriego.model.ItemIrrigationParent;

import java.util.ArrayList;

// SKELETON: to be written
public class RiegosAdapter extends BaseExpandableListAdapter {
    public RiegosAdapter(Activity activity, ArrayList<ItemIrrigationParent> items) {
    }

    @Override public int getGroupCount() { return 0; }
    @Override public int getChildrenCount(int g) { return 0; }
    @Override public Object getGroup(int g) { return null; }
    @Override public Object getChild(int g, int c) { return null; }
    @Override public long getGroupId(int g) { return g; }
    @Override public long getChildId(int g, int c) { return c; }
    @Override public boolean hasStableIds() { return false; }
    @Override public View getGroupView(int g, boolean e, View v, ViewGroup p) { return null; }
    @Override public View getChildView(int g, int c, boolean l, View v, ViewGroup p) { return null; }
    @Override public boolean isChildSelectable(int g, int c) { return true; }
}
