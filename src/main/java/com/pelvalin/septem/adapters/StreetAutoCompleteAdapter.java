/*
 * Supplies street suggestions to an autocomplete field, limited to one settlement chosen
 * elsewhere. The settlement id is a static field shared by every instance and set through
 * setSettlementKladrID; while it is null or empty the Filter sends no request. Once it is set, the
 * Filter posts a FindStreetRequest with the id and the typed text, parses the reply with Jackson
 * and publishes the streets into mResults, which getCount, getItem and getView read.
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
import com.pelvalin.septem.model.requests.FindStreetRequest;
import com.pelvalin.septem.model.responses.KladrFindStreetsResponse;
import com.pelvalin.septem.model.types.Street;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StreetAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * Static, so a value set for one field applies to every StreetAutoCompleteAdapter; the initial
     * empty string blocks searches.
     */
    public static String settlementKladrID = "";
    private final Activity mActivity;
    /**
     * Starts empty and is replaced as a whole only by publishResults.
     */
    private List<Street> mResults;

    public StreetAutoCompleteAdapter(Activity activity) {
        mActivity = activity;
        mResults = new ArrayList<Street>();
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public Street getItem(int index) {
        return mResults.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a street when results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_kladr, parent, false);
        }

        Street item = getItem(position);
        ((TextView) convertView.findViewById(R.id.kladr_listitem_tv_1)).setText(item.full_type + " " + item.name);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Needs both typed text and a settlement id; otherwise results keep count 0 and
                // publishResults invalidates the dropdown.
                if (constraint != null && settlementKladrID != null && !settlementKladrID.isEmpty()) {
                    // отправка запроса
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Carries the settlement id and the typed text; Gson serializes its fields
                    // into the JSON body.
                    FindStreetRequest findStreetRequest = new FindStreetRequest(settlementKladrID, constraint.toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(findStreetRequest);
                    RequestBody body = RequestBody.create(JSON, json);
                    Request request = new Request.Builder()
                            .url(UrlHelper.getFindStreetsUrl())
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .post(body)
                            .build();

                    OkHttpClient client = OkHttpSingleton.getInstance();
                    Call requestCall = client.newCall(request);

                    // получение и обработка ответа
                    Response response = null;
                    KladrFindStreetsResponse kladrFindStreetsResponse = null;
                    try {
                        // Blocking call, allowed because Filter runs this on a worker thread;
                        // network, reading and parsing errors land in the catch and show as a
                        // toast.
                        response = requestCall.execute();
                        ObjectMapper om = new ObjectMapper();

                        String responseString = response.body().string();

                        kladrFindStreetsResponse =
                                om.readValue(responseString, KladrFindStreetsResponse.class);
                        // A non-zero err_code becomes a BusinessLogicException so its message is
                        // shown; the parsed object stays assigned, so any suggestions in it are
                        // still used below.
                        if (kladrFindStreetsResponse.err_code != 0) {
                            throw new BusinessLogicException(kladrFindStreetsResponse.message);
                        }

                    } catch (Exception e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Results keep count 0 when the reply was never parsed or had no suggestions
                    // array.
                    if (kladrFindStreetsResponse != null && kladrFindStreetsResponse.suggestions != null) {
                        ArrayList<Street> settlements = new ArrayList<Street>(Arrays.asList(kladrFindStreetsResponse.suggestions));
                        filterResults.values = settlements;
                        filterResults.count = settlements.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Only a non-empty result replaces mResults; otherwise the old list stays and the
                // dropdown is told its data is invalid.
                if (results != null && results.count > 0) {
                    mResults = (List<Street>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Call this before the user types in the street field; the new id applies to every instance
     * from the next filtering pass on.
     */
    public static void setSettlementKladrID(String _kladrId)
    {
        settlementKladrID = _kladrId;
    }
}
