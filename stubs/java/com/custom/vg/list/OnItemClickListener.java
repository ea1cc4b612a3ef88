// Stand-in for CustomListView (com.custom.vg.list): a tap on one of its items.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    /**
     * @param parent always null: CustomListView is no AdapterView
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
