/*
 * Shows a four-dot SMS code entry driven by one hidden EditText, with an attempts counter and a
 * resend countdown. Each keystroke recolours the dots. Once four characters are typed and attempts
 * remain, the field is cleared, the keyboard is hidden and the code goes to the callback. The
 * screen then calls decreaseAttemptsNumber after a wrong code or resendSucceed after a new code.
 * The countdown ticks on a main-thread handler until timeout seconds have passed, then swaps the
 * timer for the resend button. onDestroyView stops the ticks and drops the callback.
 */
package com.pelvalin.septem.sms.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ViewVerifySmsCodeOperationContextBinding
import com.pelvalin.septem.domain.format.PhoneFormat
import com.pelvalin.septem.helpers.UrlHelper

/**
 * Entry of a four-digit SMS code with attempts left and a resend countdown. The screen checks the
 * code and asks for resends through [InputSmsCallback].
 */
class InputSMSView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface InputSmsCallback {
        fun smsCodeEntered(smsCode: String)
        fun resendBtnClicked()
    }

    private val binding = ViewVerifySmsCodeOperationContextBinding.inflate(LayoutInflater.from(context), this, true)
    private val pins = listOf(binding.pin1, binding.pin2, binding.pin3, binding.pin4)
    private val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val timerHandler = Handler(Looper.getMainLooper())

    private var callback: InputSmsCallback? = null
    private var attemptsLeft = 0
    private var timeout = 0
    private var startTime = 0L

    private val timerRunnable = object : Runnable {
        override fun run() {
            // Time left is measured from startTime, not by counting ticks, so a late tick does not
            // add drift. Example: timeout 60 and 12 700 ms elapsed gives 60 - 12 = 48.
            val left = timeout - ((System.currentTimeMillis() - startTime) / 1000).toInt()
            // %02d pads to two digits, so 5 shows as 05.
            binding.timerText.text = String.format("%02d сек.", left)
            if (left <= 0) {
                setResendBtnVisible()
            } else {
                // The runnable reposts itself until left reaches 0. Only the removeCallbacks calls
                // in startTimer, setResendBtnVisible and onDestroyView stop it before then.
                timerHandler.postDelayed(this, 500)
            }
        }
    }

    init {
        binding.verifyPhone.text = PhoneFormat.format(UrlHelper.getPhone(context))
        binding.invisibleCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                val code = s.toString()
                // Dots up to the typed length turn yellow and the rest blue; with "12", the first
                // two are yellow.
                pins.forEachIndexed { i, pin ->
                    pin.setBackgroundResource(if (i < code.length) R.drawable.yellow_circle else R.drawable.blue_circle)
                }
                // A full code goes to the screen only while attempts remain.
                if (code.length >= pins.size && attemptsLeft > 0) {
                    // Clearing the Editable calls afterTextChanged again with an empty string,
                    // which turns every dot blue before the code is passed on.
                    s.clear()
                    unFocusEnterCode()
                    callback?.smsCodeEntered(code)
                }
            }
        })
        binding.clickableArea.setOnClickListener { focusEnterCode() }
        binding.points.setOnClickListener { focusEnterCode() }
        binding.verifyActivityResend.setOnClickListener {
            // The button hides at once, so a second tap cannot ask for another resend before
            // startTimer runs again.
            binding.verifyActivityResend.visibility = View.GONE
            callback?.resendBtnClicked()
        }
    }

    fun setCallback(callback: InputSmsCallback) {
        this.callback = callback
    }

    fun setAttemptsLeft(attemptsLeft: Int) {
        this.attemptsLeft = attemptsLeft
        binding.attempts.text = "Осталось попыток: $attemptsLeft"
    }

    fun setTimeOut(timeout: Int) {
        // timerRunnable reads this value on every tick, so a new timeout takes effect without a
        // restart, still counted from the current startTime.
        this.timeout = timeout
    }

    /**
     * false keeps the earlier start, so the countdown goes on where it was.
     */
    fun startTimer(isStartNewTimer: Boolean) {
        // If no start was ever recorded, startTime is 0, so left is negative on the first tick and
        // the resend button appears at once.
        if (isStartNewTimer) startTime = System.currentTimeMillis()
        binding.timer.visibility = View.VISIBLE
        binding.resend.visibility = View.VISIBLE
        binding.verifyActivityResend.visibility = View.GONE
        // Removing the runnable before posting keeps a single tick loop running even when
        // startTimer is called twice.
        timerHandler.removeCallbacks(timerRunnable)
        timerHandler.post(timerRunnable)
    }

    /**
     * A new code was sent: the server's attempts and resend interval start over.
     */
    fun resendSucceed(attemptsCount: Int, timeout: Int) {
        setAttemptsLeft(attemptsCount)
        setTimeOut(timeout)
        startTimer(true)
        focusEnterCode()
    }

    /**
     * A wrong code: one attempt less, and the dots shake.
     */
    fun decreaseAttemptsNumber() {
        // maxOf keeps the count at 0 rather than -1. At 0 the field no longer takes focus and a
        // full code is no longer sent.
        setAttemptsLeft(maxOf(attemptsLeft - 1, 0))
        binding.points.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
        if (attemptsLeft > 0) focusEnterCode()
    }

    fun setResendBtnVisible() {
        timerHandler.removeCallbacks(timerRunnable)
        binding.timer.visibility = View.GONE
        binding.resend.visibility = View.GONE
        binding.verifyActivityResend.visibility = View.VISIBLE
    }

    fun focusEnterCode() {
        // requestFocus returns false when the field cannot take focus, and then the keyboard is
        // not requested.
        if (attemptsLeft > 0 && binding.invisibleCodeEditText.requestFocus()) {
            imm.showSoftInput(binding.invisibleCodeEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun unFocusEnterCode() {
        imm.hideSoftInputFromWindow(windowToken, 0)
        binding.invisibleCodeEditText.clearFocus()
    }

    fun onDestroyView() {
        // Without this, the handler would keep updating the binding and the callback would keep
        // receiving codes after the view is gone.
        timerHandler.removeCallbacks(timerRunnable)
        callback = null
    }
}
