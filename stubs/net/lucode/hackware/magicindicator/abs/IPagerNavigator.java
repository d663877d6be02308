/*
 * Stand-in for MagicIndicator (not available here): what MagicIndicator shows: told when it is
 * attached to or detached from the indicator and of the pager's page events.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
