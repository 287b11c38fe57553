/*
 * Builds one list row per Tariff from a plain array: the tariff's icon, account name and plan
 * name, then a nested block of detail lines made from its TariffDetail entries. The array is held
 * here, not in the base ArrayAdapter's list, so getCount reads it and updateTariffs swaps it and
 * triggers a redraw.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.model.types.Tariff;
import com.pelvalin.septem.model.types.TariffDetail;

public class ProfileTariffsAdapter extends ArrayAdapter<Tariff> {
    private final Activity context;
    private Tariff[] tariffs;

    /**
     * The base adapter is built with no items, so its own list stays empty and the row count and
     * contents come from the tariffs array.
     */
    public ProfileTariffsAdapter(Activity context, Tariff[] tariffs) {
        super(context, R.layout.listitem_tariff);
        this.context = context;
        this.tariffs = tariffs;
    }

    @Override
    public View getView(int position,View view,ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ищем разметку
        View rowView = inflater.inflate(R.layout.listitem_tariff, parent, false);
        // getCount returns 0 for a null or empty array, so rows are normally requested only when
        // this holds.
        if (tariffs != null && tariffs.length > 0) {
            Tariff tariff = tariffs[position];
            ImageView icon = (ImageView) rowView.findViewById(R.id.tariff_info_icon);
            TextView account_name = (TextView) rowView.findViewById(R.id.tariff_info_account_name);
            TextView tariff_plan_name = (TextView) rowView.findViewById(R.id.tariff_info_tariff_plan_name);
            icon.setImageResource(tariff.getTariffIcon());
            account_name.setText(tariff.account_name);
            tariff_plan_name.setText(tariff.tariff_plan_name);

            if (tariff.tariffs != null && tariff.tariffs.length > 0) {
                LinearLayout info_ll = (LinearLayout) rowView.findViewById(R.id.tariff_info_ll);
                // Clears any children the layout declares in this container, so it holds only the
                // detail lines added below.
                info_ll.removeAllViews();
                // просматриваем все тарифы
                for (int i = 0; i < tariff.tariffs.length; i++) {
                    TariffDetail detail = tariff.tariffs[i];
                    // Inflated against info_ll so its layout params apply, but not attached until
                    // addView.
                    LinearLayout tariff_details = (LinearLayout) inflater.inflate(R.layout.listitem_tariff_details, info_ll, false);
                    TextView comission_type_name = (TextView) tariff_details.findViewById(R.id.tariff_info_comission_type_name);

                    TextView value_info = (TextView) tariff_details.findViewById(R.id.tariff_info_value_info);
                    String comissionTypeNameDescription = detail.getCommissionTypeNameDescription();
                    String valueFullDescription = detail.getComissionValueFullDescription();

                    // An empty text hides its TextView with GONE so it takes no space; for
                    // example, a detail with a type name but an empty value shows only the name
                    // line.
                    if (comissionTypeNameDescription.isEmpty()) {
                        comission_type_name.setVisibility(View.GONE);
                    } else {
                        comission_type_name.setText(comissionTypeNameDescription);
                    }
                    if (valueFullDescription.isEmpty()) {
                        value_info.setVisibility(View.GONE);
                    } else {
                        value_info.setText(valueFullDescription);
                    }

                    info_ll.addView(tariff_details);
                }
            }
        }
        return rowView;
    }

    /**
     * Replaces the array reference; notifyDataSetChanged makes the list call getCount and getView
     * again on the new data.
     */
    public void updateTariffs(Tariff[] newTariffs)
    {
        tariffs = newTariffs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return tariffs != null ? tariffs.length : 0;
    }
}
