/*
 * Backs the amount grid in AmountDialog with a list of amount strings. Each cell shows its string
 * followed by "元", while getItem returns the bare string, so the click listener copies the value
 * without the suffix.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

class AmountAdapter extends BaseAdapter {
    final AmountDialog dialog;
    private List items;

    public AmountAdapter(AmountDialog dialog, List items) {
        this.dialog = dialog;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AmountItemView v;
        // A recycled cell is reused as is; only its text is rewritten below, so every cell must be
        // an AmountItemView.
        if (convertView == null) {
            v = new AmountItemView(this, this.dialog.context);
        } else {
            v = (AmountItemView) convertView;
        }
        // The cast means every list element must be a String. An entry "10" is shown as "10元".
        v.text.setText((String) this.items.get(position) + "元");
        return v;
    }
}
