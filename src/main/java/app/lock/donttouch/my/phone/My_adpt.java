/*
 * Supplies one white-text row per tone name to a ListView, reusing recycled rows built from the
 * platform's one-line layout. Each row is coloured at the moment it is drawn, so the marked row
 * follows whatever Utils.listviewpos holds then.
 */
package app.lock.donttouch.my.phone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the tone list. The row at Utils.listviewpos is marked as the chosen tone.
 */
public class My_adpt extends BaseAdapter {
    Context context;
    String[] names;

    public My_adpt(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(names[position]);
        row.setTextColor(Color.WHITE);
        // The static index is compared on every call, so with listviewpos 4 only row 4 is blue.
        // The transparent branch matters for recycled rows, which would otherwise keep the blue of
        // the row they last showed.
        row.setBackgroundColor(position == Utils.listviewpos ? Color.parseColor("#1565C0") : Color.TRANSPARENT);
        return row;
    }
}
