/*
 * Shows a confirmation dialog after a withdrawal request has been accepted. The text gives the
 * amount, the destination bank and account number, and the balance left after the withdrawal.
 * Values come from the constructor or the setters, and onCreate reads them only when it builds the
 * views. Back presses and outside touches cannot close it. Tapping the assets label dismisses the
 * dialog and then calls the callback, if one was given.
 */
package com.pelvalin.septem.withdrawal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;

public class DialogWithdrawSuccess extends Dialog {

    /** Reference to callback class
     *
     */
    private DialogWithdrawSuccessCallback mCallback = null;

    /** Legend of "Assets" button
     *
     */
    private TextView mSupport = null;

    /** Withdrawal sum
     *
     */
    private double sum;

    /** Account's balance after withdraw
     *
     */
    private double balance;

    /** Type of account
     *
     */
    private String accountType;

    /** Bank name
     *
     */
    private String bankName;

    /** Account number in bank
     *
     */
    private String bankSettlementAccount;

    /** Ruble symbol
     *
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? "\u00a0₽" : "\u00a0руб.";

    /**
     * Constructor
     */
    public DialogWithdrawSuccess(Context context, DialogWithdrawSuccessCallback callback,
                                 double sum, double balance,
                                 String accountType, String bankName, String bankSettlementAccount) {
        // Only stores the values; no text is built until onCreate runs when the dialog is first
        // shown.
        super(context);
        mCallback = callback;
        this.sum = sum;
        this.balance = balance;
        this.accountType = accountType;
        this.bankName = bankName;
        this.bankSettlementAccount = bankSettlementAccount;
    }

    /**
     * The setters only change fields. Because the texts are built in onCreate, a value set after
     * the dialog was first shown is not displayed.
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

        // Must come before setContentView, because Android does not accept window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // inflate dialog, make it not cancelable, get references UI elements
        setContentView(R.layout.dialog_withdraw_success);
        // Back presses and outside touches are ignored, so the assets label is the way out that
        // this class provides.
        setCancelable(false);
        final TextView saleNeedTimeLabel = (TextView) findViewById(R.id.dialog_withdraw_success_sale_need_time_label);
        ((TextView) findViewById(R.id.dialog_withdraw_success_header)).setText("Отлично!");
        TextView descLabel = (TextView) findViewById(R.id.dialog_withdraw_success_label_desc);

        // accountType must not be null, since contains is called on it. If it holds neither "ИИС"
        // nor "ДУ", the text describes only a withdrawal. Otherwise it also says that the account
        // is being closed, and the label gets the usual transfer time of 1-3 working days.
        if (!accountType.contains("ИИС") && !accountType.contains("ДУ")) {
            descLabel.setText("Заявка на вывод " + NumberHelper.doubleTo2DigitsWithZeroMinFraction(sum) + rur + " на счёт " + bankName + ", " + bankSettlementAccount + " принята в работу.");
        } else {
            descLabel.setText("Заявка на закрытие счета " + accountType + " и вывод " + NumberHelper.doubleTo2DigitsWithZeroMinFraction(sum) + rur + " на счёт " + bankName + ", " + bankSettlementAccount + " принята в работу.");
            saleNeedTimeLabel.setText("Обычный срок перевода — 1-3 рабочих дня.");
        }

        ((TextView) findViewById(R.id.dialog_withdraw_success_balance)).setText(NumberHelper.doubleTo2Digits(balance) + rur);

        // assets button
        mSupport = (TextView) findViewById(R.id.dialog_withdraw_success_assets);
        mSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs with the dialog already closing. A null
                // callback just closes it.
                dismiss();
                if (mCallback != null)
                    mCallback.onAssets();
            }
        });
    }

    /** Callback
     *
     */
    public interface DialogWithdrawSuccessCallback {
        /**
         * Called after the dialog has been dismissed by a tap on the assets label.
         */
        void onAssets();
    }
}
