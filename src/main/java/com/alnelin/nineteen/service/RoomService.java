/*
 * Searches rooms and checks a live-room password by building parameter maps for the inherited
 * request method. search sends its key as room_id or nickname depending on the key's shape.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomService extends BaseApi {

    private static boolean isRoomId(String text) {
        // Only four or more digits count as a room id: "1234" matches, while "123" and "12a4" are
        // sent as nicknames. The pattern is compiled again on every call.
        String regEx = "^\\d{4,}$";

        Pattern pattern = Pattern.compile(regEx);

        Matcher matcher = pattern.matcher(text);

        return matcher.matches();
    }

    public void search(int method,String keyString, ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();

        map.put("do", "search");
        map.put(isRoomId(keyString) ? "room_id" : "nickname", keyString);
        // Asks for Integer.MAX_VALUE (2147483647) results on page 0, so all matches are requested
        // in a single page.
        map.put("num", String.valueOf(Integer.MAX_VALUE));
        map.put("page", "0");

        request(method,map, callback);

    }

    public void checkLivePassword(String password, String room_user_id,ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("do", "checkLivePassword");
        map.put("live_password", password);
        map.put("room_user_id", room_user_id);
        // Unlike search, this always uses method 0.
        request(0, map, callback);

    }

}
