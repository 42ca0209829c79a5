/*
 * Base for panes that replaceRight places in the payment screen's right area.
 */
package com.peldevik.sdk.pay;

import android.view.View;

public abstract class PayContentView {
    public abstract View getView();

    public abstract void refresh();
}
