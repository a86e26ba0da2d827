/*
 * A compound view that inflates an EditText and a counter TextView into itself. The constructor
 * reads the maximum length and the hint from XML attributes, caps input with a length filter, and
 * keeps the counter in "typed/max" form through a text watcher. Only the attribute-set constructor
 * exists, so the view can only be created through XML inflation or with an explicit AttributeSet.
 */
package com.renlelin.rentalhouse.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;

/**
 * 多行输入框，右下角显示已输入字数/最多字数，例如 "12/200"
 */
public class MultiEditInputView extends LinearLayout {

    private static final int DEFAULT_MAX_COUNT = 200;

    private EditText etContent;
    private TextView tvCount;
    private int maxCount;

    public MultiEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_multi_edit_input, this);
        etContent = (EditText) findViewById(R.id.et_multi_input_content);
        tvCount = (TextView) findViewById(R.id.tv_multi_input_count);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiEditInputView);
        // Falls back to 200 when multiMaxCount is not set in the layout.
        maxCount = typedArray.getInt(R.styleable.MultiEditInputView_multiMaxCount, DEFAULT_MAX_COUNT);
        etContent.setHint(typedArray.getString(R.styleable.MultiEditInputView_multiHint));
        typedArray.recycle();

        // setFilters replaces any filters from the layout, including one from android:maxLength.
        // The cap applies to typed and pasted text, so the counter tops out at e.g. 200/200.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires for programmatic setText, so the counter stays
                // current either way.
                showCount();
            }
        });
        // The initial call shows "0/200" with the default limit before any input, or the length of
        // any text preset in the layout.
        showCount();
    }

    private void showCount() {
        // length() counts UTF-16 chars, so a character outside the BMP, such as an emoji, counts
        // as two toward both the counter and the filter.
        tvCount.setText(etContent.length() + "/" + maxCount);
    }

    /**
     * 获取输入内容
     */
    public String getContentText() {
        return etContent.getText().toString();
    }
}
