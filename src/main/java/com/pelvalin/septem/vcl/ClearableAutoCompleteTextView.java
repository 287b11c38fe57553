/*
 * Shows a clear icon at the end of the field only while it holds text, and turns a tap on that
 * icon into emptying the field. Every constructor calls init, which sizes the icon and keeps it in
 * step with the text through a TextWatcher. onTouchEvent consumes every touch over the icon's
 * strip but acts only on ACTION_UP.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field with a clear icon at its end while it holds text. A tap on the icon empties
 * the field and tells the listener.
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface Listener {
        void didClearText();
    }

    private Listener mListener = null;
    private Drawable mClearIcon = null;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void init() {
        mClearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is drawn square at the text size in pixels; for example, 16sp at density 3 and
        // font scale 1 gives 48 by 48.
        int size = (int) getTextSize();
        mClearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        // The start, top and bottom drawables are kept. The end slot, index 2, holds the icon or
        // null, and that is what onTouchEvent tests.
        setCompoundDrawables(d[0], d[1], getText().length() > 0 ? mClearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch counts as a hit on the icon when x is greater than the width minus the right
        // padding minus the icon's intrinsic width. With width 600, padding 24 and intrinsic width
        // 48, that means x > 528.
        if (getCompoundDrawables()[2] != null && isEnabled()
                && event.getX() > getWidth() - getPaddingRight() - mClearIcon.getIntrinsicWidth()) {
            // Down and move events over the icon are consumed as well, so the field ignores them;
            // clearing happens only when the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // setText fires the TextWatcher, which removes the icon before the listener is
                // told.
                setText("");
                if (mListener != null)
                    mListener.didClearText();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
