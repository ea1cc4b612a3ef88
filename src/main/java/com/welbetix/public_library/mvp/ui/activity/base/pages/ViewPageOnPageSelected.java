/*
 * Callback that the paging screens invoke with a page's position each time it becomes selected.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

public interface ViewPageOnPageSelected {
    void onPageSelected(int position);
}
