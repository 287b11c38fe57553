/*
 * Shows strategy features in a list, one row per Feature, with its title and its value side by
 * side in the row layout.
 */
package com.pelvalin.septem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.model.responses.GetStrategyDescriptionsResponse;

import java.util.List;

public class StrategyFeaturesAdapter extends ArrayAdapter<GetStrategyDescriptionsResponse.StrategyDescription.Feature> {
    /**
     * Holds the list given to the constructor; getView reads each row's data from it.
     */
    public List<GetStrategyDescriptionsResponse.StrategyDescription.Feature> features;
    /**
     * resource goes to the base class, but getView inflates its own row layout.
     */
    public StrategyFeaturesAdapter(Context context, int resource, List<GetStrategyDescriptionsResponse.StrategyDescription.Feature> objects) {
        super(context, resource, objects);
        this.features = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GetStrategyDescriptionsResponse.StrategyDescription.Feature f = features.get(position);

        // Inflates only when no recycled view is given; reused rows get both texts overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_strategy_feature, parent, false);
        }
        TextView tvTitle =  convertView.findViewById(R.id.list_item_strategy_feature_title);
        TextView tvValue = convertView.findViewById(R.id.list_item_strategy_feature_value);

        tvTitle.setText(f.title);
        tvValue.setText(f.value);

        return convertView;
    }
}
