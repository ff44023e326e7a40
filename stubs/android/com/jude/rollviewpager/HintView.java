// Stands in for RollViewPager's HintView (no registry serves it): what shows the page count and the current
// page under a RollPagerView. Written from this app's callers.
package com.jude.rollviewpager;

public interface HintView {
    /** Called when the page count or the current page changes. */
    void setCurrent(int count, int current);
}
