/*
 * Stand-in for MagicIndicator (not available here): one title of a CommonNavigator, told
 * whether its page is the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
