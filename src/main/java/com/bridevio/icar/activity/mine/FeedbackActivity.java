package com.bridevio.icar.activity.mine;

/**
 * 设置里的“意见反馈”：即帮助与反馈页
 */
public class FeedbackActivity extends FeedbackWebViewActivity {
}
