/*
 * Captures 16-bit mono microphone audio at 44100 Hz on its own thread and hands each filled chunk
 * to the push fragment's live interface. The loop runs only while the fragment's volatile
 * recording flag stays true, so the push screen stops capture by clearing that flag. The thread
 * also clears the flag itself when capture ends or throws, and the finally block gives the
 * microphone back in every case.
 */
package com.alnelin.nineteen.ui.home;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordThread extends Thread {
    final LivePushFragment fragment;

    public AudioRecordThread(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void run() {
        super.run();

        // Audio
        int bufferSize;
        int bytesRead;
        AudioRecord audioRecord = null;

        try {
            // Four times the platform minimum leaves room for reads that fall behind; a failing
            // size or constructor lands in the catch below.
            bufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 4;

            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // 4096 bytes hold 2048 samples, about 46 ms of audio at 44100 Hz (2048 / 44100 ≈ 0.046
            // s).
            byte[] tempBuffer = new byte[4096];
            audioRecord.startRecording();
            while (fragment.recording) {
                bytesRead = audioRecord.read(tempBuffer, 0, tempBuffer.length);
                if (bytesRead > 0) {
                    // Only bytesRead bytes are sent, so a short read never passes stale bytes left
                    // from the previous chunk.
                    fragment.liveInterface.sendAudioData(tempBuffer, bytesRead);
                } else {
                    // A read of zero or less waits 1 ms instead of spinning.
                    sleep(1);
                }
            }
            audioRecord.stop();
            fragment.recording = false;

        } catch (Exception ex) {
            fragment.recording = false;
        } finally {
            // The microphone is given back however the loop ended.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }
}
