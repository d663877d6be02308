/*
 * One digit box of a VerificationCodeView: an EditText holding at most one digit.
 */
package com.galnotix.cn.util.verificationCodeView;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class WiseEditText extends AppCompatEditText {

    public WiseEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
