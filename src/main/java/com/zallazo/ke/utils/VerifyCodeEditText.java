/*
 * Compound view for entering a code: it inflates a layout holding six digit boxes and a
 * hidden-style EditText, and a TextWatcher mirrors the EditText into the boxes. On every change
 * the watcher stores the text in content, tells the registered listener whether the input is
 * complete, then fills box i with character i. The listener and content are only read after edits,
 * so getEditContent reflects the last change.
 */
package com.zallazo.ke.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallazo.ke.R;

public class VerifyCodeEditText extends RelativeLayout {
    public TextView[] digitViews;
    public EditText editText;
    /**
     * Static and mutable, so it is shared by every instance; it sizes digitViews and is the
     * completion threshold, while the constructor fills only indices 0 to 5.
     */
    public static int maxLength = 6;
    /**
     * Null until the first text change, so getEditContent returns null before any input.
     */
    public String content;

    public InputCompleteListener listener;


    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.custom_view_input_code, this);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ZX-Medium.ttf");

        digitViews = new TextView[maxLength];
        digitViews[0] = findViewById(R.id.digit0);
        digitViews[0].setTypeface(typeface);
        digitViews[1] = findViewById(R.id.digit1);
        digitViews[1].setTypeface(typeface);
        digitViews[2] = findViewById(R.id.digit2);
        digitViews[2].setTypeface(typeface);
        digitViews[3] = findViewById(R.id.digit3);
        digitViews[3].setTypeface(typeface);
        digitViews[4] = findViewById(R.id.digit4);
        digitViews[4].setTypeface(typeface);
        digitViews[5] = findViewById(R.id.digit5);
        digitViews[5].setTypeface(typeface);

        editText = findViewById(R.id.editText);
        // Called last because the watcher uses editText and digitViews, which must already be
        // assigned.
        setupTextWatcher();
    }

    public final void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = editText.getText().toString();

                if (listener != null) {
                    // Runs on every change, including deletions: with maxLength 6, typing the
                    // sixth character reports onInputComplete("123456"), and deleting one then
                    // reports onInputIncomplete.
                    if (content.length() >= maxLength) {
                        listener.onInputComplete(content);
                    } else {
                        listener.onInputIncomplete();
                    }
                }
                try {
                    // The listener is notified before the boxes update; content "123" fills boxes
                    // 0 to 2 and blanks boxes 3 to 5.
                    for (int i = 0; i < maxLength; i++) {
                        if (i < content.length()) {
                            digitViews[i].setText(String.valueOf(content.charAt(i)));
                        } else {
                            digitViews[i].setText("");
                        }
                    }
                }catch (Exception e){
                    // Clearing the input re-enters this watcher with empty content, which blanks
                    // every box and reports incomplete to the listener.
                    editText.setText("");
                }

            }
        });
    }
    public String getEditContent() {
        return content;
    }
    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        void onInputIncomplete();

        void onInputComplete(String input);
    }
}
