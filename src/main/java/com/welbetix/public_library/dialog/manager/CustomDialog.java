/*
 * Contract for a dialog that another dialog can push off screen: dismiss and its listener tell
 * whether the close was a crowd-out, and isCanShow says whether it may appear now.
 */
package com.welbetix.public_library.dialog.manager;

/**
 * 可被其他弹窗挤掉的弹窗：dismiss时说明是否被挤掉
 */
public interface CustomDialog {

    /**
     * @param isCrowdOut 是否因其他弹窗而关闭
     */
    void dismiss(boolean isCrowdOut);

    void setOnDismissListener(OnDismissListener listener);

    void setOnShowListener(OnShowListener listener);

    /**
     * 当前是否可以显示
     */
    boolean isCanShow();

    interface OnDismissListener {
        void onDismiss(boolean isCrowdOut);
    }

    interface OnShowListener {
        void onShow();
    }
}
