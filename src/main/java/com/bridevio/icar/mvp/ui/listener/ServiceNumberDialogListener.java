/*
 * Callbacks from the service-staff count dialog; both methods receive the chosen count.
 */
package com.bridevio.icar.mvp.ui.listener;

/**
 * 服务预约
 * 选择服务人员数量
 */
public interface ServiceNumberDialogListener {
    public void jumpConfirmOrderActivity(int serviceNumber);
    public void onDismiss(int serviceNumber);
}
