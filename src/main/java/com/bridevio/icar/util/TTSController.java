/*
 * Speaks AMap navigation texts with Android TextToSpeech. One shared instance holds the engine and
 * a speaking flag. init creates the engine once and sets Chinese when it initializes,
 * startSpeaking and stopSpeaking gate what onGetNavigationText speaks, and destroy stops and shuts
 * down the engine so that a later init makes a new one. Every other navigation callback is left
 * empty.
 */
package com.bridevio.icar.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * Reads the navigation's texts aloud (Android's TextToSpeech), from startSpeaking until
 * stopSpeaking; set it as AMapNavi's listener after init.
 */
public class TTSController implements AMapNaviListener {

    /**
     * Created lazily by the synchronized getInstance, and the first caller's context is the one
     * kept.
     */
    private static TTSController instance;

    private final Context context;
    private TextToSpeech textToSpeech;
    private boolean speaking;

    private TTSController(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        // Only the first call before destroy creates an engine; repeat calls do nothing.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // The language is set only when initialization succeeds; otherwise the
                        // engine keeps its default.
                        textToSpeech.setLanguage(Locale.CHINA);
                    }
                }
            });
        }
    }

    public void startSpeaking() {
        speaking = true;
    }

    public void stopSpeaking() {
        speaking = false;
        if (textToSpeech != null) {
            // stop also drops queued and current speech, not just new texts.
            textToSpeech.stop();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    private void speak(String text) {
        // Texts are dropped while speaking is off, before init and after destroy.
        if (speaking && textToSpeech != null && text != null) {
            // QUEUE_ADD plays each text after any already queued, and the text itself serves as
            // the utterance id.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }
}
