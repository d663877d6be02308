/*
 * Makes the 《...》 parts of a ColorClickTextView's text tappable links, numbered from 0 in
 * reading order (an agreement line "...《用户协议》和《隐私政策》" gives 0 and 1), and reports the
 * number of the part tapped. An empty view gets the default agreement line. Ranges the caller set
 * already are kept.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.text.TextUtils;

import com.fentavo.commonlibrary.bean.ColorClickTypeBean;

import java.util.ArrayList;
import java.util.List;

public final class ColorClickHelper {
    static final String DEFAULT_TEXT = "登录即代表同意《用户协议》和《隐私政策》";

    private ColorClickHelper() {
    }

    public static void setClickListener(ColorClickTextView view, ColorClickTextView.OnTextClickListenner listener) {
        if (view == null) {
            return;
        }
        if (!view.hasRanges()) {
            String text = String.valueOf(view.getText());
            if (TextUtils.isEmpty(text)) {
                text = DEFAULT_TEXT;
            }
            view.setColorClickString(text).setIndex(bracketRanges(text));
        }
        view.build().setOnTextClickListenner(listener);
    }

    /** The 《...》 parts of text, brackets included, typed 0, 1, ... in order. */
    static List<ColorClickTypeBean> bracketRanges(String text) {
        List<ColorClickTypeBean> ranges = new ArrayList<>();
        int from = 0;
        while (true) {
            int start = text.indexOf('《', from);
            if (start < 0) {
                break;
            }
            int close = text.indexOf('》', start + 1);
            if (close < 0) {
                break;
            }
            ColorClickTypeBean range = new ColorClickTypeBean();
            range.type = ranges.size();
            range.start = start;
            range.end = close + 1;
            ranges.add(range);
            from = close + 1;
        }
        return ranges;
    }
}
