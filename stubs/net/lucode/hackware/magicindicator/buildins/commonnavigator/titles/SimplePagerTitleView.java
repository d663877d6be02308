/*
 * Stand-in for MagicIndicator (not available here): a text title that takes the selected
 * colour while its page is selected and the normal colour otherwise.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Switches colour on select and deselect as the library's title does, but lacks its enter and
 * leave callbacks and its content measurements.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        mNormalColor = getCurrentTextColor();
        mSelectedColor = mNormalColor;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }
}
