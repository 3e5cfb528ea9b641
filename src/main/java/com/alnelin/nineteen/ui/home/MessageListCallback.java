/*
 * Reads the replay's timed chat log, one "seconds:message" entry per line, and indexes it into
 * LiveRoomFragment's messagesByTime map and timeKeys list. dispatchMessages and
 * onStopTrackingTouch then read those during playback.
 */
package com.alnelin.nineteen.ui.home;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

class MessageListCallback implements Callback {
    final LiveRoomFragment fragment;

    MessageListCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed download leaves both collections empty, so playback replays no chat.
     */
    public void onFailure(Request request, IOException e) {
    }

    public void onResponse(Response response) throws IOException {
        String body;
        if(response.isSuccessful()) {
            // A reply without a success status, or with an empty body, adds nothing.
            body = response.body().string();
            if(!TextUtils.isEmpty(body)) {
                String lastKey = "";
                ArrayList messages = null;
                String[] lines;
                int count = (lines = body.split("\n")).length;

                // 每行格式为 秒数:消息，按秒数分组
                for(int index = 0; index < count; ++index) {
                    String line = lines[index];
                    // Split at the first colon, so the message may itself contain colons. A line
                    // without a whole second before its colon is skipped.
                    int separator = line.indexOf(":");
                    if (separator <= 0 || !TextUtils.isDigitsOnly(line.substring(0, separator))) {
                        continue;
                    }
                    int length = line.length();
                    String key = line.substring(0, separator);
                    String message = line.substring(separator + 1, length);
                    // Only consecutive lines with the same second share a list. Lines "12:a",
                    // "12:b" and "13:c" give 12 mapped to [a, b], 13 mapped to [c], and timeKeys
                    // [12, 13].
                    if(lastKey.equals(key)) {
                        messages.add(message);
                    } else {
                        messages = new ArrayList();
                        messages.add(message);
                        fragment.messagesByTime.put(key, messages);
                        // timeKeys keeps the order of the file, which onStopTrackingTouch relies
                        // on when it stops after the first later second.
                        fragment.timeKeys.add(Integer.valueOf(key));
                        lastKey = key;
                    }
                }
            }
        }

    }
}
