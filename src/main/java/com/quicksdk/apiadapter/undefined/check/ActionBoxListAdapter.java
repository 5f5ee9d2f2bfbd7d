package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 操作箱列表适配器
 */
public class ActionBoxListAdapter extends BaseAdapter {
    private List<Map<String, Object>> items;
    private Context context;

    public ActionBoxListAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is built only when none is offered for reuse; either way it is filled with this
        // position's item.
        if (convertView == null){
            convertView = new ActionBoxListItem(context);
        }
        // The row's text views are found by the ids ActionBoxListItem assigns.
        TextView actionName = convertView.findViewById(ActionBoxListItem.NAME_ID);
        TextView actionDes = convertView.findViewById(ActionBoxListItem.DESCRIPTION_ID);
        actionName.setText(items.get(position).get("actionName").toString());
        actionDes.setText(items.get(position).get("actionDes").toString());
        return convertView;
    }
}
