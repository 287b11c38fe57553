/*
 * Describes one account operation as parsed from JSON and produces the texts and icon a list row
 * shows for it. The numeric type decides the direction through isPositive, and that direction
 * picks the icon and the sign in getAmountDescription. getOperationDescription maps the same type
 * to a Russian label. getOperationDate turns the UTC order date in details into a relative or
 * absolute day label.
 */
package com.pelvalin.septem.model.types;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Operation implements Serializable {
    public String account_number;
    public int type;
    public double amount;

    public OperationDetails details;

    /**
     * Currency suffix appended by getAmountDescription; it is chosen once per instance in the
     * constructor.
     */
    private String rur;

    public Operation() {
        // Lollipop and later get the ruble sign; earlier versions get the abbreviated word.
        rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.";
        // Starts with an empty details object, so objects built here never give getOperationDate a
        // null details. JSON parsing can still replace it.
        details = new OperationDetails();
    }

    /**
     * Only types 1, 3, 4, 5, 6 and 9 count as incoming. Every other type, including unknown codes,
     * is shown as outgoing.
     */
    public boolean isPositive() {
        return (type == 1) || (type == 3) || (type == 4) || (type == 5) || (type == 6) || (type == 9);
    }

    public int getOperationIcon() {
        return !isPositive() ? R.drawable.wallet_down_icon : R.drawable.wallet_up_icon;
    }

    public String getAmountDescription() {
        String retValue;

        // Only amounts strictly above one billion skip the sign and digits; exactly 1000000000 is
        // still formatted in full.
        if (amount > 1000000000) {
            retValue = "> 1 млрд";
        } else {
            if (!isPositive()) {
                retValue = "－";
            } else {
                retValue = "＋";
            }

            // The sign depends only on the type, not on the amount's own sign. With comma decimals
            // and space grouping, an outgoing 1234567.5 becomes "－1 234 567,50 ₽" on a Lollipop
            // device.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator(' ');
            DecimalFormat formater = new DecimalFormat("#,##0.00", symbols);
            formater.setGroupingUsed(true);
            retValue += formater.format(amount);
        }

        return retValue + rur;
    }

    public String getOperationDescription() {
        String operationDescription = "";

        // Types 0 and 1 append the counterpart account number. Any code outside 0 to 9 leaves the
        // empty string.
        switch (type) {
            case 0://Перевод средств на счёт
                operationDescription = "Перевод средств на счёт " + account_number;
                break;
            case 1://Поступление средств со счета
                operationDescription = "Поступление средств со счета " + account_number;
                break;
            case 2://Покупка идеи
                operationDescription = "Покупка идеи";
                break;
            case 3://Продажа идеи
                operationDescription = "Продажа идеи";
                break;
            case 4://Амортизационная выплата
                operationDescription = "Амортизационная выплата";
                break;
            case 5://Купонная выплата
                operationDescription = "Купонная выплата";
                break;
            case 6://Погашение
                operationDescription = "Погашение";
                break;
            case 7://Комиссия
                operationDescription = "Комиссия";
                break;
            case 8://Удержание налога
                operationDescription = "Удержание налога";
                break;
            case 9://Возврат налога
                operationDescription = "Возврат налога";
                break;
        }

        return operationDescription;
    }

    public String getOperationDate() {
        String retValue = "Дата неизвестна";

        // The trailing Z is a literal in the pattern, so the UTC zone must be set explicitly for
        // the time to be read as UTC.
        DateFormat dateFormatUTC1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormatUTC1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date orderDate = null;

        // A null or malformed order date, or a null details object, throws here and is caught,
        // which leaves the unknown-date text.
        try {
            orderDate = dateFormatUTC1.parse(details.order_date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orderDate != null) {
            // Both calendars use the device's default time zone, so a UTC instant near midnight
            // can fall on a different day than it does in UTC.
            Calendar orderDateCalendar = Calendar.getInstance();
            orderDateCalendar.setTime(orderDate);

            Calendar now = Calendar.getInstance();

            if (now.get(Calendar.YEAR) == orderDateCalendar.get(Calendar.YEAR)) {
                if ((now.get(Calendar.DAY_OF_YEAR) == orderDateCalendar.get(Calendar.DAY_OF_YEAR))) {
                    retValue = "Сегодня";
                } else {
                    // This day-of-year subtraction only runs within one year. An order on 31
                    // December viewed on 1 January therefore takes the other-year branch and shows
                    // the full date.
                    if (now.get(Calendar.DAY_OF_YEAR) - orderDateCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                        retValue = "Вчера";
                    } else {
                        // Month names follow the device's default locale.
                        DateFormat dateFormat = new SimpleDateFormat("dd MMMM");
                        retValue = dateFormat.format(orderDate);
                    }
                }
            } else {
                DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                retValue = dateFormat.format(orderDate);
            }
        }

        return retValue;
    }
}
