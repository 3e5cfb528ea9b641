/*
 * Lists income entries, one row each, showing a time and an amount. The constructor's list may be
 * null, and getCount then reports zero. addIncomes either appends to the current list or adopts
 * the given one.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.DayIncomeModel;

import java.util.List;

public class IncomeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given, so addIncomes appends into the caller's list.
     */
    private List<DayIncomeModel> items;
    /**
     * Overwritten on every getView, so it only refers to the row bound last.
     */
    private IncomeViewHolder holder;

    public IncomeAdapter(Context context, List<DayIncomeModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Throws when items is null or the position is out of range.
     */
    public DayIncomeModel getIncome(int position) {
        return items.get(position);
    }

    /**
     * Sends no refresh, so the caller has to call notifyDataSetChanged after adding.
     */
    public void addIncomes(List<DayIncomeModel> incomes) {
        if (items != null) {
            items.addAll(incomes);
        } else {
            this.items = incomes;
        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getIncome(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new IncomeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_income_info, null);

            holder.timeView = (TextView) convertView.findViewById(R.id.income_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.income_number);

            convertView.setTag(holder);
        } else {
            holder = (IncomeViewHolder) convertView.getTag();
        }

        DayIncomeModel income = items.get(position);
        // A null time or amount is shown as empty text, so a recycled row never keeps old values.
        holder.timeView.setText(income.getTime() != null ? income.getTime() : "");
        // The amount gets a currency prefix, so a money value of "25.00" shows as "￥ 25.00", and a
        // null value shows nothing rather than a lone symbol.
        holder.moneyView.setText(income.getMoney() != null ? "￥ " + income.getMoney() : "");

        return convertView;
    }
}
