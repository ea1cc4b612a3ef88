// Stand-in for the campusfriends selector: the picker was closed.
package campusfriends.xgh.com.selector.listener;

public interface OnDismissListener {
    /**
     * @param o the picker that closed
     */
    void onDismiss(Object o);
}
