/*
 * Shows a non-cancelable confirmation for a withdrawal order, built from the amount, balance,
 * account type and bank details given to the constructor or the setters. onCreate records the
 * balance and an analytics event. It then writes the header, a description whose wording depends
 * on the account type, and the balance, with each amount followed by a currency suffix. Its one
 * button dismisses the dialog and calls onAssets on the callback when one is set.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class DialogWithdrawSuccess extends Dialog {

    public interface DialogWithdrawSuccessCallback {
        void onAssets();
    }

    /**
     * Chosen once per instance from the SDK level: LOLLIPOP and later get the first string, older
     * versions the second.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "\u00A0\u20BD" : "\u00A0\u0440\u0443\u0431.";

    private TextView mSupport = null;
    private DialogWithdrawSuccessCallback mCallback = null;

    private double sum;
    private double balance;
    private String accountType;
    private String bankName;
    private String bankSettlementAccount;

    public DialogWithdrawSuccess(Context context, DialogWithdrawSuccessCallback callback, double sum, double balance, String accountType, String bankName, String bankSettlementAccount) {
        super(context);
        mCallback = callback;
        this.sum = sum;
        this.balance = balance;
        this.accountType = accountType;
        this.bankName = bankName;
        this.bankSettlementAccount = bankSettlementAccount;
    }

    /**
     * The setters only change fields and the text is built in onCreate, so a call after the first
     * show does not change what is displayed.
     */
    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSettlementAccount(String bankSettlementAccount) {
        this.bankSettlementAccount = bankSettlementAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_success);
        setCancelable(false);

        // Both analytics calls run on the first show of each instance, before any text is set.
        AppAnalyticsHelper.setUserAccountBalance(balance);
        AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                AppAnalyticsHelper.WITHDRAW_ORDER_SUCCESS_DLG_LOADED_EP);

        final TextView tvLabelUsualTerms = (TextView) findViewById(R.id.dialog_withdraw_success_sale_need_time_label);
        TextView tvHeader = (TextView) findViewById(R.id.dialog_withdraw_success_header);
        tvHeader.setText("Отлично!");
        final TextView tvLabelInfo = (TextView) findViewById(R.id.dialog_withdraw_success_label_desc);
        // Substring test on the account type: any type containing either marker gets the
        // account-closing wording plus the transfer-time note. A null accountType throws here.
        if (accountType.contains("ИИС") || accountType.contains("ДУ")) {
            tvLabelInfo.setText("Заявка на закрытие счета "
                            + accountType
                            + " и вывод "
                            + NumberHelper.doubleTo2DigitsWithZeroMinFraction(sum) + rur
                            + " на счёт "
                            + bankName
                            + ", "
                            + bankSettlementAccount
                            + " принята в работу.");
            // Only this branch fills the transfer-time label; the other branch leaves whatever
            // text the layout gives it.
            tvLabelUsualTerms.setText("Обычный срок перевода — 1-3 рабочих дня.");
        } else {
            // The same sentence without the account type: the amount and suffix, then the bank
            // name and settlement account separated by a comma.
            tvLabelInfo.setText("Заявка на вывод "
                            + NumberHelper.doubleTo2DigitsWithZeroMinFraction(sum) + rur
                            + " на счёт "
                            + bankName
                            + ", "
                            + bankSettlementAccount
                            + " принята в работу.");
        }

        final TextView tvBalance = (TextView) findViewById(R.id.dialog_withdraw_success_balance);
        // The balance uses doubleTo2Digits, a different NumberHelper formatter from the one used
        // for the sum.
        tvBalance.setText(NumberHelper.doubleTo2Digits(balance) + rur);

        // The view at dialog_withdraw_success_assets is the button wired to onAssets, despite this
        // field's name.
        mSupport = (TextView)findViewById(R.id.dialog_withdraw_success_assets);
        mSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onAssets();
            }
        });
    }
}
