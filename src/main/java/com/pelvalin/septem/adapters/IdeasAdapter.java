/*
 * Binds idea rows from a cursor to list items showing a shortened name, the idea's yield text, its
 * term in years, an image and a rating bar. The rating is the issuer rating column, halved. When
 * that is zero or cannot be parsed, a security issuer rating looked up through IdeasModel by the
 * row's security id is used instead, also halved. AssetsHelper colors the rating bar after the
 * rating is set.
 */
package com.pelvalin.septem.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.IdeasModel;
import com.squareup.picasso.Picasso;

public class IdeasAdapter extends CursorAdapter {

    private IdeasModel mIdeasModel;

    public IdeasAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Built with a null argument; used here only for the security issuer rating lookup.
        mIdeasModel = new IdeasModel(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // здесь уточняем шаблон строки, создавая его на основе файла listitem_idea.xml
        View rowView = inflater.inflate(R.layout.listitem_idea, parent, false);

        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Only delegates; CursorAdapter's getView itself calls newView and bindView.
       return super.getView(position, convertView, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvName = (TextView) view.findViewById(R.id.listitem_idea_name);
        TextView tvPercent = (TextView) view.findViewById(R.id.listitem_idea_percent);
        TextView tvTime = (TextView) view.findViewById(R.id.listitem_idea_time);

        String ideaName = cursor.getString(cursor.getColumnIndex("name"));

        // Names over 13 characters pass through getCutString with a limit of 13.
        if (ideaName.length() > 13)
            ideaName = Strings.getCutString(ideaName, 13);

        tvName.setText(ideaName);
        // The yield is shown as the stored text, with no formatting here.
        tvPercent.setText(cursor.getString(cursor.getColumnIndex("idea_yield")));

        // Term in days divided by 365.0: 730 days gives 2.0, 548 days about 1.50.
        double years = cursor.getInt(cursor.getColumnIndex("matdays")) / 365.0;
        tvTime.setText("% на " + NumberHelper.doubleTo2Digits(years) + " года");

        ImageView image = (ImageView) view.findViewById(R.id.listitem_idea_image);
        String url = cursor.getString(cursor.getColumnIndex("image_url"));
        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(url)).into(image);

        float rating = 0;
        float securityIssuerRating = 0;
        // Parse failures are caught so one bad row does not stop binding. Each parse is
        // attempted separately, and a rating that fails to parse stays 0.
        try {
            // Halved, so a stored "8" gives a rating of 4.
            rating = Float.parseFloat(cursor.getString(cursor.getColumnIndex("issuer_septem_credit_rating"))) / 2.0f;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            // security_id is read as text and parsed to an int for the lookup, and the returned
            // rating is parsed again as a float.
            securityIssuerRating = Float.parseFloat(mIdeasModel.getSecurityIssuerCreditRatingFromDB(Integer.parseInt(cursor.getString(cursor.getColumnIndex("security_id")))));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A parsed zero also triggers the fallback, not only a failed parse, so "0" and an
        // unparsable value both lead to half the security issuer rating.
        if(rating == 0.0f) rating = securityIssuerRating/2.0f;

        RatingBar ri = (RatingBar) view.findViewById(R.id.listitem_rating);
        ri.setRating(rating);

        AssetsHelper.prepareRatingBarColors(ri, context);
    }
}
