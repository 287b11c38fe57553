/*
 * Supplies settlement suggestions to an autocomplete field by sending the typed text to a remote
 * search service and showing the matches it returns. The Filter builds a JSON body, posts it with
 * a token header through the shared OkHttp client, and parses the reply with Jackson.
 * publishResults then puts the list into mResults and refreshes the dropdown. getCount, getItem
 * and getView all read mResults, and the twoLine flag picks the row layout.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.R;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.responses.KladrFindSettlementsResponse;
import com.pelvalin.septem.model.types.Settlement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettlementAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Activity mActivity;
    /**
     * Current suggestions; starts empty and is replaced as a whole only by publishResults.
     */
    private List<Settlement> mResults;

    /**
     * Set only in the constructor; true shows full name over short name in two lines, false shows
     * only the full name.
     */
    private boolean twoLine = false;

    public SettlementAutoCompleteAdapter(Activity activity) {
        mActivity = activity;
        mResults = new ArrayList<Settlement>();
    }

    /**
     * Параметр twoLine, описывающий нужно ли формировать двухстрочный адаптер
     *
     * @param activity
     * @param twoLine
     */
    public SettlementAutoCompleteAdapter(Activity activity, boolean twoLine) {
        mActivity = activity;
        mResults = new ArrayList<Settlement>();
        this.twoLine = twoLine;
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public Settlement getItem(int index) {
        return mResults.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Settlement item;
        // Both branches reuse convertView; since twoLine is fixed for the adapter, a recycled view
        // already has the ids its branch looks up.
        if (twoLine) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.simple_dropdown_item_2line, parent, false);
            }
            item = getItem(position);
            ((TextView) convertView.findViewById(R.id.text1)).setText(item.full_name);
            ((TextView) convertView.findViewById(R.id.text2)).setText(item.name);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_kladr, parent, false);
            }
            item = getItem(position);
            ((TextView) convertView.findViewById(R.id.kladr_listitem_tv_1)).setText(item.full_name);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint sends no request and returns results with count 0, so
                // publishResults invalidates the list.
                if (constraint != null) {
                    // отправка запроса
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    Gson gson = new Gson();
                    // Gson quotes and escapes the text; typing abc yields "abc", so the body
                    // becomes {"query":"abc"}.
                    String json = gson.toJson(constraint.toString());
                    json = "{\"query\":" + json + "}";
                    RequestBody body = RequestBody.create(JSON, json);
                    Request request = new Request.Builder()
                            .url(UrlHelper.getFindSettlementsUrl())
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .post(body)
                            .build();

                    OkHttpClient client = OkHttpSingleton.getInstance();
                    Call requestCall = client.newCall(request);

                    // получение и обработка ответа
                    Response response = null;
                    KladrFindSettlementsResponse kladrFindSettlementsResponse = null;
                    try {
                        // Blocking call; network, reading and parsing errors all land in the catch
                        // below and are shown as a toast with the exception message.
                        response = requestCall.execute();
                        ObjectMapper om = new ObjectMapper();
                        String responseString = response.body().string();
                        kladrFindSettlementsResponse =
                                om.readValue(responseString, KladrFindSettlementsResponse.class);
                        // A non-zero err_code becomes a BusinessLogicException so its message
                        // reaches the same toast; the parsed object stays assigned, so any
                        // suggestions it carries are still used below.
                        if (kladrFindSettlementsResponse.err_code != 0) {
                            throw new BusinessLogicException(kladrFindSettlementsResponse.message);
                        }

                    } catch (Exception e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Results keep count 0 when the reply was never parsed or had no suggestions
                    // array.
                    if (kladrFindSettlementsResponse != null && kladrFindSettlementsResponse.suggestions != null) {
                        ArrayList<Settlement> settlements = new ArrayList<Settlement>(Arrays.asList(kladrFindSettlementsResponse.suggestions));
                        filterResults.values = settlements;
                        filterResults.count = settlements.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Only a non-empty result replaces mResults; otherwise the previous list is kept
                // and the dropdown is told its data is invalid.
                if (results != null && results.count > 0) {
                    mResults = (List<Settlement>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
