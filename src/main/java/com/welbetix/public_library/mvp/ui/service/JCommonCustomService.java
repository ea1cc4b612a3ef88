package com.welbetix.public_library.mvp.ui.service;

import cn.jpush.android.service.JCommonService;

/**
 * @des 极光自定义Service
 */
public class JCommonCustomService extends JCommonService {
}
