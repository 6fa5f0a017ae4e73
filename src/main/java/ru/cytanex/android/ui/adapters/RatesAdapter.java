/*
 * Adds alternating row colours to the rows built by AbstractRatesAdapter, whose getView does the
 * inflating and binding.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.RatesPresenter;

public class RatesAdapter extends AbstractRatesAdapter{

    public RatesAdapter(Context context, RatesPresenter.RateContainer[] rates, boolean favorites) {
        super(context, rates, favorites);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // Even positions get primary_white and odd ones primary_white_dark, so rows 0, 1 and 2 are
        // white, dark and white.
        if(position % 2 == 0){
            v.setBackgroundResource(R.color.primary_white);
        }else{
            v.setBackgroundResource(R.color.primary_white_dark);
        }
        return v;
    }
}
