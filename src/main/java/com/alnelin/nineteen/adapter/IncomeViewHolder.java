/*
 * Caches an income row's time and amount views, set as the row's tag by IncomeAdapter.
 */
package com.alnelin.nineteen.adapter;

import android.widget.TextView;

class IncomeViewHolder {
    TextView timeView;
    TextView moneyView;

    final IncomeAdapter adapter;

    IncomeViewHolder(IncomeAdapter adapter) {
        this.adapter = adapter;
    }
}
