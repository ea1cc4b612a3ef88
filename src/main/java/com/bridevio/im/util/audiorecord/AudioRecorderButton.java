/*
 * Records a voice message while the button is held down. A down touch creates a MediaRecorder that
 * writes AAC to a new file named after the current time in milliseconds, and an up or cancel touch
 * stops and releases it. mRecorder is the shared state: it is non-null only between a successful
 * start and the finish, so a finish with no recording started does nothing. The file reaches the
 * listener only when the touch was lifted at or below the button's top edge, the recording lasted
 * at least one whole second and a listener is set; otherwise it is deleted.
 */
package com.bridevio.im.util.audiorecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;

import java.io.File;

/**
 * 按住说话：按下开始录音（AAC，存入语音缓存目录），松开结束并回调；上滑出按钮后松开则取消，不足 1 秒不发送
 */
public class AudioRecorderButton extends Button {

    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath, String fileName);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // Y is relative to the view, so a negative Y means the finger was lifted above the
                // button's top edge and the recording is dropped.
                finishRecord(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        mFile = new File(FilePathUtil.getVoiceCachePath(), System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            L.e(e);
            // Releasing and clearing mRecorder on failure makes the up or cancel touch that
            // follows a no-op in finishRecord.
            mRecorder.release();
            mRecorder = null;
            T.showShort("录音失败，请检查录音权限");
            return;
        }
        // elapsedRealtime is not moved by changes to the wall clock, so the measured length stays
        // correct.
        mStartTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
    }

    private void finishRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, truncated: a 1.9 s hold gives 1 and is sent, while a 0.8 s hold gives 0
        // and is rejected below.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded yet
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        setText("按住 说话");
        if (send && seconds < 1) {
            T.showShort("说话时间太短");
            send = false;
        }
        if (send && mListener != null) {
            mListener.onFinish(seconds, mFile.getPath(), mFile.getName());
        } else {
            // Cancelled, too short or unlistened recordings are removed so they do not pile up in
            // the voice cache directory.
            mFile.delete();
        }
    }
}
