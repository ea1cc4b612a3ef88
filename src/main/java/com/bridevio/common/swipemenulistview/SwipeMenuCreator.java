/*
 * Callback interface that fills in the SwipeMenu handed to create().
 */
package com.bridevio.common.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
