// Stand-in for the net.lucode MagicIndicator library: a tab title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0: still the current page, 1: fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent 0: not entered, 1: fully the current page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
