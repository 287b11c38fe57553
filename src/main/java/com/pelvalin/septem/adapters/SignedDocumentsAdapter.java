/*
 * Fills list rows from a database Cursor of signed documents, showing a title chosen by the
 * doc_type column and a reformatted signing date. newView only inflates the row layout, and
 * bindView fills it from the cursor's current row, so a recycled row is refilled on each bind.
 */
package com.pelvalin.septem.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pelvalin.septem.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignedDocumentsAdapter extends CursorAdapter {

    public SignedDocumentsAdapter(Context context, Cursor c, boolean autoRequery)
    {
        super(context, c,autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listitem_signed_doc, parent, false);
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only delegates; CursorAdapter moves the cursor to the position, calls newView when no
        // view is recycled, then bindView.
        return super.getView(position, convertView, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvTitle = (TextView) view.findViewById(R.id.listitem_doc_name);
        TextView tvDate = (TextView) view.findViewById(R.id.listitem_doc_date);
        // Both fields are cleared first because the view may come from another row and the date is
        // set only when parsing succeeds.
        tvTitle.setText("");
        tvDate.setText("");
        String docName = "Документ";

        // доопределим имя документа, чтобы можно было хоть что-то понять :)
        String doc_type =  cursor.getString(cursor.getColumnIndex("doc_type"));
        if (doc_type != null && !doc_type.isEmpty()) {
            if (doc_type.equalsIgnoreCase("offer_edo"))
            {
                docName = "Оферта договора ЭДО";
            }
            else if (doc_type.equalsIgnoreCase("join_statement")) {
                docName = "Заявление о присоединении";
                // For a join statement the account number, when present, goes on a second title
                // line.
                String docNumber = cursor.getString(cursor.getColumnIndex("account_number"));
                if (docNumber != null && !docNumber.isEmpty())
                {
                    docName += "\n";
                    docName += docNumber;
                }
            }
            else if (doc_type.equalsIgnoreCase("investment_profile")) {
                docName = "Мой инвестпрофиль";
            }
        }


        tvTitle.setText(docName);

        String docDate = cursor.getString(cursor.getColumnIndex("sign_date"));
        if (docDate != null && !docDate.isEmpty()) {
            // Input is read as year-month-day; output writes the full month name in the device's
            // default locale.
            SimpleDateFormat inFormatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outFormatter = new SimpleDateFormat("dd MMMM yyyy");
            Date date = null;
            try {
                // A date in another format fails to parse, is logged, and leaves the date field
                // empty.
                date = inFormatter.parse(docDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (date != null)
                tvDate.setText(outFormatter.format(date));

        }
    }
}
