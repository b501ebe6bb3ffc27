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

    public RiegosAdapter(Activity activity, ArrayList<ItemIrrigationParent> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override public int getGroupCount() { return items.size(); }
    @Override public int getChildrenCount(int g) { return items.get(g).getIrrigationChildren().size(); }
    @Override public Object getGroup(int g) { return items.get(g); }
    @Override public Object getChild(int g, int c) { return items.get(g).getIrrigationChildren().get(c); }
    @Override public long getGroupId(int g) { return g; }
    @Override public long getChildId(int g, int c) { return c; }
    @Override public boolean hasStableIds() { return false; }
    @Override public boolean isChildSelectable(int g, int c) { return true; }

    @Override
    public View getGroupView(int g, boolean expanded, View view, ViewGroup parent) {
        TextView text = fila(view, parent, android.R.layout.simple_expandable_list_item_1);
        text.setText(items.get(g).getFechaParse());
        return text;
    }

    @Override
    public View getChildView(int g, int c, boolean last, View view, ViewGroup parent) {
        TextView text = fila(view, parent, android.R.layout.simple_list_item_1);
        IrrigationChildv2 riego = items.get(g).getIrrigationChildren().get(c);
        text.setText(String.format("Inicio %02d:00, %d h", riego.getParsedHourInit(), riego.getDuration()));
        return text;
    }

    private TextView fila(View view, ViewGroup parent, int layout) {
        return (TextView) (view != null ? view : activity.getLayoutInflater().inflate(layout, parent, false));
    }
}
