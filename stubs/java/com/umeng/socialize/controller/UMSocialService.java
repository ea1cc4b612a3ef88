// Stand-in for Umeng Social 4.x share service: no share platform is reachable here, so every share ends cancelled.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    /** Status code of a share the user cancelled (200 would be success). */
    public static final int CODE_CANCELLED = 40000;
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() { return config; }

    public void setShareContent(String content) { }

    public void setShareMedia(UMImage image) { }

    /** Starts the share and reports it, on the main thread, as not shared (cancelled). */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(platform, CODE_CANCELLED, new SocializeEntity()));
    }
}
