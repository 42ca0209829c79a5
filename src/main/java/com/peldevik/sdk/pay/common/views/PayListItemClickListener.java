/*
 * Forwards a tapped row's ChargeInfo and position to PayListView.selectChannel, which swaps in
 * that channel's page and highlights the row.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;
import android.widget.AdapterView;

import com.peldevik.sdk.pay.common.entity.ChargeInfo;

class PayListItemClickListener implements AdapterView.OnItemClickListener {
    final PayListView owner;

    PayListItemClickListener(PayListView owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The item comes from the adapter rather than the array, so it matches what the row shows.
        ChargeInfo ci = (ChargeInfo) adapter.getAdapter().getItem(position);
        this.owner.selectChannel(ci, position);
    }
}
