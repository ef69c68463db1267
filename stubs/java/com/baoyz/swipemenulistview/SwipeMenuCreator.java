// Stand-in for the swipe-menu list library's com.baoyz.swipemenulistview.SwipeMenuCreator: builds
// the menu of each row of a SwipeMenuListView.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
