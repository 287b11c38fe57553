/*
 * Turns failures of an SMS-code request into feedback on the given activity. Malware error codes
 * open a blocking screen with a support option, an exceeded request count opens a blocking screen
 * with a timer, and any other business error shows a long toast. Success and cancel do nothing
 * here, so subclasses add only what they need.
 */
package com.pelvalin.septem.model.abstrct;

import android.app.Activity;
import android.widget.Toast;

import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.ActivityHelper;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

public abstract class SmsModelCallbackWithBlocking extends AbstractModelCallback<SMSCodeResponse> {
    private Activity mActivity = null;

    public SmsModelCallbackWithBlocking(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handles exceptions: blocking error codes show a blocking screen,
     * other business errors are shown as a toast.
     *
     * @param e {@link BusinessLogicException} may contain a timeout
     */
    @Override
    public void onException(Exception e) {
        // Exceptions that are not a BusinessLogicException fall through with no feedback at all.
        if (e instanceof BusinessLogicException) {
            BusinessLogicException ble = (BusinessLogicException) e;
            switch (ble.getErrorCode()) {
                case BusinessLogicException.MALWARE_ERROR:
                case BusinessLogicException.MALWARE_ERROR_FOR_AUTH:
                    ActivityHelper.showBlockingWithMessageAndSupport(mActivity, ble.getMessage());
                    break;
                case BusinessLogicException.REQUEST_COUNT_EXCEEDED_ERROR:
                    // The exception's timeout drives the timer shown on the blocking screen.
                    ActivityHelper.showBlockingWithMessageAndTimer(mActivity, ble.getMessage(), ble.getTimeout());
                    break;
                default:
                    Toast.makeText(mActivity, ble.getMessage(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void onSuccess(SMSCodeResponse smsCodeResponse) {
    }

    @Override
    public void onCancel() {

    }
}
