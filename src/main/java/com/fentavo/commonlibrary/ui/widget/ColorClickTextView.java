/*
 * A TextView whose text has coloured ranges that can be tapped, e.g. the 《用户协议》 and 《隐私政策》
 * of an agreement line: set the text, the ranges (each with the type reported on a tap), build,
 * and set the listener.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ColorClickTextView extends AppCompatTextView {

    public interface OnTextClickListenner {
        /** position: the type of the range tapped */
        void onTextClick(int position);
    }

    private String colorClickString;
    private final List<ColorClickTypeBean> ranges = new ArrayList<>();
    private final int clickColor;
    private OnTextClickListenner listener;

    public ColorClickTextView(Context context) {
        this(context, null);
    }

    public ColorClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickColor = ContextCompat.getColor(context, R.color.common_link);
    }

    /** The whole text; the ranges index into it. */
    public ColorClickTextView setColorClickString(String text) {
        colorClickString = text;
        return this;
    }

    /** The tappable ranges; a range outside the text is skipped. */
    public ColorClickTextView setIndex(List<ColorClickTypeBean> types) {
        ranges.clear();
        if (types != null) {
            ranges.addAll(types);
        }
        return this;
    }

    /** Whether ranges were set. */
    public boolean hasRanges() {
        return !ranges.isEmpty();
    }

    /** Shows the text with its ranges coloured and tappable. */
    public ColorClickTextView build() {
        String text = colorClickString != null ? colorClickString : String.valueOf(getText());
        SpannableString spannable = new SpannableString(text);
        for (final ColorClickTypeBean range : ranges) {
            if (range.start < 0 || range.end > text.length() || range.start >= range.end) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onTextClick(range.type);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setColor(clickColor);
                    paint.setUnderlineText(false);
                }
            }, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        return this;
    }

    public void setOnTextClickListenner(OnTextClickListenner listener) {
        this.listener = listener;
    }
}
