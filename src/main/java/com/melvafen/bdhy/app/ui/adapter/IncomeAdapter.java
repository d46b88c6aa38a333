package com.melvafen.bdhy.app.ui.adapter;

import android.content.Context;

/**
 * 收益明细适配器。Groups are the ProfitTimeList items, headed by their Time as a date; the
 * children are each group's ProfitList records (Title, signed Price, CreateTime), shown like the
 * balance records.
 */
public class IncomeAdapter extends BalanceAdapter {

    public IncomeAdapter(Context context) {
        super(context, "ProfitList");
    }
}
