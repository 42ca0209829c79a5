/*
 * Handles a tap in the amount grid: it records the position as the dialog's selectedIndex,
 * dismisses the dialog and writes the tapped item's string into the target view.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final AmountDialog dialog;
    final View targetView;

    AmountItemClickListener(AmountDialog dialog, View targetView) {
        this.dialog = dialog;
        this.targetView = targetView;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        this.dialog.selectedIndex = position;
        this.dialog.dismiss();
        ((TextView) this.targetView).setText(adapter.getAdapter().getItem(position).toString());
    }
}
