// Stand-in for the backend's JSON API (POST /index.php, action in "do"): answers from the Store.
package com.alnelin.nineteen.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Api {
    private final Store store;
    private final ChatServer chat;
    int chatPort;
    String chatHost; // null: the address this machine was reached on
    final Map<String, Fail> failNext = new LinkedHashMap<>(); // by action; a null message: an HTTP 500

    /** Thrown to answer with an error envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Api(Store store, ChatServer chat) {
        this.store = store;
        this.chat = chat;
    }

    /** The token the app sends: MD5 hex of all other entries sorted by key (byte order), as key=value joined by '&'. */
    static String token(Map<String, String> form) {
        TreeMap<String, String> sorted = new TreeMap<>(Api::compareBytes);
        sorted.putAll(form);
        sorted.remove("token");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return Store.md5(text.toString());
    }

    /** The chat address as the app decodes it: Base64 of ("host:port" XOR md5hex(p)), with p chosen so that the key's used characters are digits. */
    static String[] encodeAddress(String plain, Store store) {
        while (true) {
            String p = store.digits(8);
            String key = Store.md5(p);
            boolean digits = true;
            for (int i = 0; i < Math.min(plain.length(), 32) && digits; i++) {
                digits = Character.isDigit(key.charAt(i));
            }
            if (digits) {
                byte[] out = new byte[plain.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = (byte) (plain.charAt(i) ^ key.charAt(i % 32));
                }
                return new String[] {Base64.getEncoder().encodeToString(out), p};
            }
        }
    }

    Map<String, Object> handle(Map<String, String> form, String localHost) {
        if (!token(form).equals(form.get("token"))) {
            return Store.obj("code", -2, "msg", "签名错误", "data", "");
        }
        try {
            synchronized (store) {
                Fail fail = failNext.remove(form.getOrDefault("do", ""));
                if (fail != null && fail.getMessage() == null) {
                    throw new IllegalStateException("server error");
                } else if (fail != null) {
                    throw fail;
                }
                Object data = dispatch(form.getOrDefault("do", ""), new Req(form), localHost);
                return Store.obj("code", 0, "msg", "ok", "data", data == null ? "" : data);
            }
        } catch (Fail f) {
            return Store.obj("code", f.code, "msg", f.getMessage(), "data", "");
        }
    }

    private class Req {
        final Map<String, String> form;
        final Store.User me;

        Req(Map<String, String> form) {
            this.form = form;
            this.me = store.byHex.get(form.getOrDefault("user_hex", ""));
        }

        String param(String key) {
            return form.getOrDefault(key, "");
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User login() {
            if (me == null) {
                throw new Fail(1001, "请先登录");
            }
            return me;
        }

        Store.User user(String key) {
            Store.User u = store.users.get(param(key));
            if (u == null) {
                throw new Fail(1, "用户不存在");
            }
            return u;
        }

        Store.Photo photo(String key) {
            Store.Photo p = store.photos.get(intParam(key, -1));
            if (p == null) {
                throw new Fail(1, "图片不存在");
            }
            return p;
        }

        Store.Record record() {
            Store.Record r = recordEvenHidden();
            if (r.status == 0) {
                throw new Fail(1, "回放不存在");
            }
            return r;
        }

        /** The replay named by video_id, also when it is hidden (status 0). */
        Store.Record recordEvenHidden() {
            Store.Record r = store.records.get(intParam("video_id", -1));
            if (r == null) {
                throw new Fail(1, "回放不存在");
            }
            return r;
        }
    }

    private Object dispatch(String action, Req q, String localHost) {
        switch (action) {
            case "getConfig": return config(q);
            case "getMyCollectUserId": return Store.obj("useridArr", new ArrayList<>(q.login().follows));
            case "index": return index(q);
            case "liveList": return Store.obj("liveList", Store.page(lives(), q.intParam("page", 1), q.intParam("num", 10)));
            case "attentionList": return Store.obj("mixedList", Store.page(attention(q.me), q.intParam("page", 1), q.intParam("num", 10)));
            case "delPhoto": return delPhoto(q);
            case "photoDetail": {
                Store.Photo p = q.photo("id");
                return Store.obj("photo", store.photoList(p), "commentList", comments(p, 1, q.intParam("num", 15)));
            }
            case "photoCommentList": return Store.obj("commentList", comments(q.photo("id"), q.intParam("page", 1), q.intParam("num", 15)));
            case "photoZan": return photoZan(q);
            case "photoComment": return photoComment(q);
            case "uploadPhoto": return uploadPhoto(q);
            case "updateLiveImg": return updateLiveImg(q);
            case "userJoinRoom": return joinRoom(q, localHost);
            case "startLive": return startLive(q);
            case "stopLive": return stopLive(q);
            case "setVideoStatus": return setVideoStatus(q);
            case "addCollect": return follow(q, true);
            case "delCollect": return follow(q, false);
            case "shareVideoCallback": q.user("room_user_id"); return null;
            case "shareVideoSuccessCallback": q.user("room_user_id").sharedTo.add(q.param("share_to")); return null;
            case "search": return search(q);
            case "checkLivePassword": return checkLivePassword(q);
            case "playBackRoom": return playBackRoom(q);
            case "playBackZan": return playBackZan(q);
            case "playBackMsg": return playBackMsg(q);
            case "videoZanRank": return rank(q);
            case "igtToken": return igtToken(q);
            case "myMsgNum": return Store.obj("system_num", unread(q.login()));
            case "myMsgList": return messages(q);
            case "userInfo": return userInfo(q);
            case "userVideos": return userVideos(q);
            case "userPhotos": return userPhotos(q);
            case "updateUserInfo": return updateUserInfo(q);
            case "updatePwd": return updatePwd(q);
            case "myFansList": return Store.obj("userList", userList(store.fans(q.user("user_id")), q));
            case "myFollowList": return Store.obj("userList", userList(follows(q.user("user_id")), q));
            case "myMoney": return myMoney(q.login());
            case "moneyHistory": return moneyHistory(q);
            case "moneyToAccountList": return moneyList(q.login().withdrawals, "yyyy-MM-dd HH:mm", q);
            case "moneyToAccount": return moneyToAccount(q);
            case "updateBankAccount": return updateBankAccount(q);
            default: throw new Fail(404, "未知操作");
        }
    }

    private Object config(Req q) {
        return Store.obj("show_reg_time", 60, "close_reg_time", 10,
                "sns_img_upload", store.url("/upload.php"), "user_head_upload", store.url("/upload.php"),
                "default_live_photo", store.url("/img/default_live.png"), "default_user_photo", store.url("/img/default_head.png"),
                "igt_token", q.me == null ? "" : q.me.igtToken, "check_update_url", store.url("/update.php"),
                "share_room", store.url("/share/room.php?room_id=[ROOM_ID]&record_id=[LIVE_RECORD_ID]"),
                "share_photo", store.url("/share/photo.php?room_id=[ROOM_ID]&photo_id=[PHOTO_ID]"),
                "share_room_cont", "[NICKNAME]正在19播直播，房间号[ROOM_ID]，快来围观！",
                "share_photo_cont", "[PHOTO_DETAIL] 来自19播房间[ROOM_ID]",
                "share_friend_cont", "我在19播，房间号[ROOM_ID]，来找我玩吧",
                "share_room_title", "19播直播", "share_photo_title", "19播动态", "share_friend_title", "邀请你来19播",
                "share_app_page", store.url("/"), "share_app_photo", store.url("/img/default_live.png"),
                "service_url", store.url("/index.php"), "service_qq", "800019019");
    }

    private List<Store.Photo> photosNewest() {
        return new ArrayList<>(store.photos.descendingMap().values());
    }

    private Object index(Req q) {
        int offset = q.intParam("offset", 0), num = q.intParam("num", 10);
        List<Object> list = new ArrayList<>();
        int last = offset;
        for (Store.Photo p : photosNewest()) {
            if ((offset <= 0 || p.id < offset) && list.size() < num) {
                list.add(store.photoList(p));
                last = p.id;
            }
        }
        List<Object> ads = new ArrayList<>();
        if (offset <= 0) {
            for (Store.User u : liveUsers()) {
                if (!u.live.locked && ads.size() < 3) {
                    ads.add(Store.obj("ad_type", "room", "img", u.live.img, "redirect_param", u.id));
                }
            }
            Store.Photo top = null;
            for (Store.Photo p : store.photos.values()) {
                top = top == null || p.zan > top.zan ? p : top;
            }
            if (top != null) {
                ads.add(Store.obj("ad_type", "photodetail", "img", top.img, "redirect_param", top.id + "," + top.userId));
            }
            ads.addAll(store.webAds);
        }
        return Store.obj("offset", last, "adList", ads, "photoList", list);
    }

    private List<Store.User> liveUsers() {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.live != null) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((Store.User u) -> u.live.start).reversed());
        return list;
    }

    private List<Store.Record> recordsNewest(String userId) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record r : store.records.values()) {
            if (r.status == 1 && (userId == null || r.userId.equals(userId))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((Store.Record r) -> r.end).reversed());
        return list;
    }

    private List<Object> lives() {
        List<Object> list = new ArrayList<>();
        for (Store.User u : liveUsers()) {
            if (!u.live.locked) {
                list.add(store.liveModel(u));
            }
        }
        for (Store.Record r : recordsNewest(null)) {
            list.add(store.playback(r));
        }
        return list;
    }

    /** The followed users' lives first, then their photos, newest first. */
    private List<Object> attention(Store.User me) {
        List<Object> list = new ArrayList<>();
        if (me == null) {
            return list;
        }
        for (Store.User u : liveUsers()) {
            if (me.follows.contains(u.id) && !u.live.locked) {
                list.add(store.liveModel(u));
            }
        }
        for (Store.Photo p : photosNewest()) {
            if (me.follows.contains(p.userId)) {
                list.add(store.photoList(p));
            }
        }
        return list;
    }

    private Object delPhoto(Req q) {
        Store.Photo p = q.photo("id");
        if (!p.userId.equals(q.login().id)) {
            throw new Fail(1, "只能删除自己的图片");
        }
        store.photos.remove(p.id);
        return null;
    }

    private List<Object> comments(Store.Photo p, int page, int num) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : Store.page(p.comments, page, num)) {
            list.add(store.comment(c));
        }
        return list;
    }

    private Object photoZan(Req q) {
        Store.Photo p = q.photo("id");
        int num = q.intParam("num", 0);
        if (num <= 0) {
            throw new Fail(1, "参数错误");
        }
        p.zan += num;
        store.users.get(p.userId).zanTotal += num;
        return null;
    }

    private Object photoComment(Req q) {
        Store.User me = q.login();
        Store.Photo p = q.photo("msgid");
        String content = q.param("content").trim();
        if (content.isEmpty()) {
            throw new Fail(1, "评论内容不能为空");
        }
        Store.Comment replyTo = null;
        if (q.intParam("reply_to", 0) != 0) {
            for (Store.Comment c : p.comments) {
                replyTo = c.id == q.intParam("reply_to", 0) ? c : replyTo;
            }
            if (replyTo == null) {
                throw new Fail(1, "回复的评论不存在");
            }
        }
        return store.comment(store.addComment(p, me, replyTo, content));
    }

    private Object uploadPhoto(Req q) {
        Store.User me = q.login();
        if (q.param("img").isEmpty()) {
            throw new Fail(1, "请先上传图片");
        }
        Store.Photo p = new Store.Photo();
        p.id = store.nextPhoto++;
        p.userId = me.id;
        p.img = q.param("img");
        p.text = q.param("text");
        p.time = Store.now();
        store.photos.put(p.id, p);
        return store.photoList(p);
    }

    private Object updateLiveImg(Req q) {
        Store.User me = q.login();
        if (q.param("img").isEmpty()) {
            throw new Fail(1, "封面地址为空");
        }
        me.liveImg = q.param("img");
        if (me.live != null) {
            me.live.img = me.liveImg;
        }
        return null;
    }

    private Object joinRoom(Req q, String localHost) {
        Store.User owner = store.users.get(q.param("room_user_id"));
        if (owner == null) {
            throw new Fail(1, "房间不存在");
        }
        boolean mine = q.me == owner;
        Store.Live live = owner.live;
        if (!mine && live != null && live.locked && !live.password.equals(q.param("live_password"))) {
            throw new Fail(1, "直播口令错误");
        }
        if (!mine && live != null) {
            live.views++;
        }
        String userId = q.me == null ? "" : q.me.id;
        String e = store.randomHex();
        store.chatKeys.put(e, new String[] {userId, owner.id});
        String[] address = encodeAddress((chatHost != null ? chatHost : localHost) + ":" + chatPort, store);
        List<Object> viewers = new ArrayList<>();
        for (String id : chat.viewers(owner.id)) {
            if (store.users.containsKey(id)) {
                viewers.add(store.userInfo(store.users.get(id)));
            }
        }
        Map<String, Object> data = Store.obj("viewer_all", live == null ? 0 : live.views, "viewer_now", chat.viewers(owner.id).size(),
                "room_id", owner.roomId, "is_myroom", mine ? 1 : 0, "is_send_init", 1, "room_user_id", owner.id,
                "live", store.liveInfo(owner), "h", address[0], "p", address[1], "e", e, "userList", viewers, "user_id", userId,
                "jinit", q.me == null ? Store.obj() : Store.obj("nickname", q.me.nickname, "user_id", q.me.id, "head", q.me.head));
        if (mine) {
            owner.publishToken = store.randomHex();
            data.put("publish_conf", Store.obj("host", store.baseUrl.substring("http://".length()),
                    "publish_param", Store.obj("key", "token", "value", owner.publishToken),
                    "publish_push", "rtmp://[IP]/live/[TOKEN]", "publish_type", owner.pushDirect ? 3 : 1,
                    "publish_url", owner.pushDirect ? "rtmp://" + localHost + "/live/" + owner.publishToken
                            : store.url("/dispatch.php?token=" + owner.publishToken), "token", owner.publishToken));
        }
        return data;
    }

    private Object startLive(Req q) {
        Store.User me = q.login();
        if (me.publishToken.isEmpty() || !me.publishToken.equals(q.param("publish_token"))) {
            throw new Fail(1, "推流信息已失效，请重新进入房间");
        }
        if (me.live != null) {
            store.endLive(me);
        }
        String title = q.param("title").trim().isEmpty() ? me.nickname + "的直播" : q.param("title").trim();
        Store.Live live = store.startLive(me, title, q.param("img"), q.param("is_live_password").equals("1"));
        chat.notice(me.id, "19003", "", Store.obj("nickname", me.nickname, "user_id", me.id), "主播开始直播了");
        return Store.obj("live_password_a", live.password,
                "live_password_b", live.locked ? "把口令发给好友，好友打开19播输入口令即可观看" : "",
                "share_live_password", live.locked ? "【19播】" + me.nickname + "的私密直播，口令" + live.password : "",
                "share_title", title, "live_record_id", String.valueOf(live.id));
    }

    private Object stopLive(Req q) {
        Store.User me = q.login();
        if (me.live == null) {
            throw new Fail(1, "当前没有直播");
        }
        Store.Record r = store.endLive(me);
        chat.notice(me.id, "19004", "直播已结束", Store.obj("nickname", me.nickname, "user_id", me.id), "");
        return Store.obj("live_record_id", String.valueOf(r.id), "live_views", r.liveViews, "live_zan", r.liveZan);
    }

    /** status 1 lists the replay, 0 hides it from every list until it is set to 1 again. */
    private Object setVideoStatus(Req q) {
        Store.User me = q.login();
        // a hidden replay (status 0) can be shown again
        Store.Record r = q.recordEvenHidden();
        if (!r.userId.equals(me.id)) {
            throw new Fail(1, "只能设置自己的回放");
        }
        r.status = q.param("status").equals("1") ? 1 : 0;
        return null;
    }

    private Object follow(Req q, boolean add) {
        Store.User me = q.login();
        Store.User target = q.user("room_user_id");
        if (target == me) {
            throw new Fail(1, "不能关注自己");
        }
        if (add && me.follows.add(target.id) && target.live != null) {
            chat.notice(target.id, "19005", "", Store.obj("nickname", me.nickname, "user_id", me.id), "关注了主播");
        } else if (!add) {
            me.follows.remove(target.id);
        }
        return null;
    }

    private List<Object> userList(List<Store.User> users, Req q) {
        List<Object> list = new ArrayList<>();
        for (Store.User u : Store.page(users, q.intParam("page", 1), q.intParam("num", 30))) {
            list.add(store.userInfo(u));
        }
        return list;
    }

    private List<Store.User> follows(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (String id : u.follows) {
            list.add(store.users.get(id));
        }
        return list;
    }

    private Object search(Req q) {
        String roomId = q.param("room_id"), name = q.param("nickname").trim().toLowerCase();
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (!roomId.isEmpty() ? u.roomId.equals(roomId) : !name.isEmpty() && u.nickname.toLowerCase().contains(name)) {
                found.add(u);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.User u : Store.page(found, Math.max(q.intParam("page", 1), 1), q.intParam("num", 20))) {
            list.add(store.userInfo(u));
        }
        return Store.obj("userList", list);
    }

    /** A live's password, or a room number of a live that has none. */
    private Object checkLivePassword(Req q) {
        String value = q.param("live_password").trim();
        Store.User u = value.isEmpty() ? null : store.liveByPassword(value);
        if (u == null) {
            for (Store.User other : store.users.values()) {
                u = other.roomId.equals(value) ? other : u;
            }
            if (u == null) {
                throw new Fail(1, "口令或房间号不存在");
            }
            if (u.live != null && u.live.locked) {
                throw new Fail(1, "该房间为私密直播，请输入口令");
            }
            value = "";
        }
        return Store.obj("room_user_id", u.id, "live_password", value, "room_nick", u.nickname);
    }

    private Object playBackRoom(Req q) {
        Store.Record r = q.record();
        r.playbackViews++;
        Store.User u = store.users.get(r.userId);
        Map<String, Object> record = store.playback(r);
        record.put("id", String.valueOf(r.id));
        return Store.obj("socket_pack", store.url("/socket_pack/" + r.id + ".txt"), "live_record", record, "user", store.userInfo(u));
    }

    private Object playBackZan(Req q) {
        Store.Record r = q.record();
        int num = q.intParam("zan_num", 0);
        if (num <= 0) {
            throw new Fail(1, "参数错误");
        }
        r.playbackZan += num;
        store.users.get(r.userId).zanTotal += num;
        r.log.add(new Store.Line(Math.max(q.intParam("video_time", 0), 0), Store.GSON.toJson(Store.obj("type", "z", "n", num))));
        return null;
    }

    private Object playBackMsg(Req q) {
        Store.User me = q.login();
        Store.Record r = q.record();
        String content = q.param("content").replace("\n", "").trim();
        if (content.isEmpty()) {
            throw new Fail(1, "内容不能为空");
        }
        r.log.add(new Store.Line(Math.max(q.intParam("video_time", 0), 0), Store.GSON.toJson(Store.obj("type", "send", "chatmsg", content,
                "send_user_info", Store.obj("nickname", me.nickname, "user_id", me.id, "head", me.head)))));
        return null;
    }

    /** The replay chat log, sorted by second: lines "second:json". */
    String socketPack(int recordId) {
        synchronized (store) {
            Store.Record r = store.records.get(recordId);
            if (r == null) {
                return null;
            }
            List<Store.Line> lines = new ArrayList<>(r.log);
            lines.sort(Comparator.comparingInt(l -> l.second));
            StringBuilder text = new StringBuilder();
            for (Store.Line l : lines) {
                text.append(l.second).append(':').append(l.json).append('\n');
            }
            return text.toString();
        }
    }

    /** The replay's video: an FLV header whose onMetaData gives the record's length; it carries no frames. */
    byte[] video(int recordId) {
        double seconds;
        synchronized (store) {
            Store.Record r = store.records.get(recordId);
            if (r == null) {
                return null;
            }
            seconds = (r.end - r.start) / 1000.0;
        }
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        try {
            DataOutputStream amf = new DataOutputStream(meta);
            amf.writeByte(2);
            amf.writeUTF("onMetaData");
            amf.writeByte(8);
            amf.writeInt(1);
            amf.writeUTF("duration");
            amf.writeByte(0);
            amf.writeDouble(seconds);
            amf.writeUTF("");
            amf.writeByte(9);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            DataOutputStream flv = new DataOutputStream(file);
            flv.write(new byte[] {'F', 'L', 'V', 1, 1, 0, 0, 0, 9, 0, 0, 0, 0, 18});
            flv.writeByte(meta.size() >> 16);
            flv.writeShort(meta.size());
            flv.write(new byte[7]);
            meta.writeTo(flv);
            flv.writeInt(11 + meta.size());
            return file.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object rank(Req q) {
        long day = 24L * 3600 * 1000;
        long since = Store.now() - (q.param("type").equals("month") ? 30 * day : q.param("type").equals("week") ? 7 * day : day);
        Map<String, Integer> zan = new LinkedHashMap<>();
        for (Store.Record r : store.records.values()) {
            if (r.end >= since) {
                zan.merge(r.userId, r.liveZan, Integer::sum);
            }
        }
        for (Store.User u : liveUsers()) {
            zan.merge(u.id, u.live.zan, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(zan.entrySet());
        entries.removeIf(en -> en.getValue() <= 0);
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> en : Store.page(entries, 1, q.intParam("num", 10))) {
            Store.User u = store.users.get(en.getKey());
            list.add(Store.obj("user_id", u.id, "nickname", u.nickname, "head", u.head, "live_zan", en.getValue()));
        }
        return Store.obj("vrankList", list);
    }

    private Object igtToken(Req q) {
        Store.User me = q.login();
        if (q.param("del").equals("1")) {
            if (me.igtToken.equals(q.param("devicetoken"))) {
                me.igtToken = "";
            }
        } else {
            me.igtToken = q.param("devicetoken");
        }
        return null;
    }

    private int unread(Store.User u) {
        int n = 0;
        for (Store.Notice m : u.notices) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    private Object messages(Req q) {
        Store.User me = q.login();
        List<Object> list = new ArrayList<>();
        for (Store.Notice n : Store.page(me.notices, q.intParam("page", 1), q.intParam("num", 10))) {
            n.read = true;
            list.add(Store.obj("head", store.url("/img/default_head.png"), "time", Store.date(n.time, "yyyy-MM-dd HH:mm"),
                    "title", n.title, "msg", n.msg, "msg_type", n.type, "redirect_param", n.param, "user_id", me.id));
        }
        return Store.obj("messageList", list);
    }

    private Object userInfo(Req q) {
        Store.User u = q.user("user_id");
        boolean self = q.me == u;
        return Store.obj("user", store.userInfo(u), "zan_total", u.zanTotal, "msg_num", self ? unread(u) : 0,
                "collect_num", u.follows.size(), "fans_num", store.fans(u).size(),
                "today_money", self ? store.incomeSince(u, "yyyy-MM-dd") / 100f : 0f,
                "is_live", u.live == null ? 0 : 1, "is_live_password", u.live != null && u.live.locked ? 1 : 2,
                "bank_user_name", self ? u.bankUser : "", "bank_name", self ? u.bankName : "",
                "bank_detail", self ? u.bankDetail : "", "bank_card_id", self ? mask(u.bankCard) : "",
                "bank_card_id_md5", self && !u.bankCard.isEmpty() ? Store.md5(u.bankCard) : "",
                "alipay_card_id", self ? u.alipayAccount : "", "alipay_user_name", self ? u.alipayUser : "",
                "alipay_card_id_md5", self && !u.alipayAccount.isEmpty() ? Store.md5(u.alipayAccount) : "", "default_pay", self ? "bank" : "");
    }

    private static String mask(String card) {
        return card.length() < 8 ? card : card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
    }

    private Object userVideos(Req q) {
        Store.User u = q.user("user_id");
        List<Object> all = new ArrayList<>();
        if (u.live != null) {
            all.add(store.liveModel(u));
        }
        for (Store.Record r : recordsNewest(u.id)) {
            all.add(store.playback(r));
        }
        return Store.obj("mixedList", Store.page(all, q.intParam("page", 1), q.intParam("num", 12)));
    }

    private Object userPhotos(Req q) {
        Store.User u = q.user("user_id");
        List<Store.Photo> mine = new ArrayList<>();
        for (Store.Photo p : photosNewest()) {
            if (p.userId.equals(u.id)) {
                mine.add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        int last = 0;
        for (Store.Photo p : Store.page(mine, q.intParam("page", 1), q.intParam("num", 15))) {
            list.add(store.photoList(p));
            last = p.id;
        }
        return Store.obj("offset", last, "adList", new ArrayList<>(), "photoList", list);
    }

    private Object updateUserInfo(Req q) {
        Store.User me = q.login();
        String nickname = q.param("nickname").trim();
        if (nickname.length() > 16) {
            throw new Fail(1, "昵称不能超过16个字");
        }
        for (Store.User other : store.users.values()) {
            if (other != me && other.nickname.equals(nickname)) {
                throw new Fail(1, "昵称已被占用");
            }
        }
        int sex = q.intParam("sex", -1);
        if (!nickname.isEmpty()) {
            me.nickname = nickname;
        }
        if (!q.param("head").isEmpty()) {
            me.head = q.param("head");
        }
        if (sex >= 0 && sex <= 2) {
            me.sex = sex;
        }
        return null;
    }

    private Object updatePwd(Req q) {
        Store.User me = q.login();
        if (!me.account.equals(q.param("account"))) {
            throw new Fail(1, "账号不匹配");
        }
        if (!me.password.equals(q.param("old_pwd"))) {
            throw new Fail(1, "原密码错误");
        }
        if (q.param("new_pwd").length() < 6 || q.param("new_pwd").length() > 16) {
            throw new Fail(1, "密码长度为6-16位");
        }
        me.password = q.param("new_pwd");
        return null;
    }

    private Object myMoney(Store.User u) {
        return Store.obj("all_money", store.incomeSince(u, "") / 100f, "month_money", store.incomeSince(u, "yyyy-MM") / 100f,
                "my_money", u.balance / 100f, "today_money", store.incomeSince(u, "yyyy-MM-dd") / 100f);
    }

    /** Income added up per day (type 1) or month (type 2), newest first. */
    private Object moneyHistory(Req q) {
        Store.User me = q.login();
        String pattern = q.param("type").equals("2") ? "yyyy-MM" : "yyyy-MM-dd";
        TreeMap<String, Long> sums = new TreeMap<>(Comparator.reverseOrder());
        for (long[] entry : me.income) {
            sums.merge(Store.date(entry[0], pattern), entry[1], Long::sum);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : Store.page(new ArrayList<>(sums.entrySet()), q.intParam("page", 1), q.intParam("num", 30))) {
            list.add(Store.obj("time", e.getKey(), "money", Store.money(e.getValue())));
        }
        return Store.obj("moneyList", list);
    }

    private Object moneyList(List<long[]> entries, String pattern, Req q) {
        List<long[]> newest = new ArrayList<>(entries);
        Collections.reverse(newest);
        List<Object> list = new ArrayList<>();
        for (long[] e : Store.page(newest, q.intParam("page", 1), q.intParam("num", 30))) {
            list.add(Store.obj("time", Store.date(e[0], pattern), "money", Store.money(e[1])));
        }
        return Store.obj("moneyList", list);
    }

    private Object moneyToAccount(Req q) {
        Store.User me = q.login();
        if (me.bankCard.isEmpty()) {
            throw new Fail(1, "请先绑定银行卡");
        }
        if (me.balance <= 0) {
            throw new Fail(1, "暂无可提现的收入");
        }
        me.withdrawals.add(new long[] {Store.now(), me.balance});
        store.notify(me, "提现申请", "提现 ￥" + Store.money(me.balance) + " 已提交，预计3个工作日内到账", "myaccount", "");
        me.balance = 0;
        // code 0 with a message: the app shows msg in a dialog either way
        throw new Fail(0, "提现申请已提交，预计3个工作日内到账");
    }

    private Object updateBankAccount(Req q) {
        Store.User me = q.login();
        if (!me.password.equals(q.param("solnotor_pwd"))) {
            throw new Fail(1, "密码错误");
        }
        if (q.param("bank_name").trim().equals("支付宝")) {
            return updateAlipayAccount(q, me);
        }
        if (!me.bankCard.equals(q.param("card_id_old"))) {
            throw new Fail(1, "原卡号不正确");
        }
        if (!q.param("card_id_new").matches("\\d{12,19}") || q.param("user_name").trim().isEmpty() || q.param("bank_name").trim().isEmpty()) {
            throw new Fail(1, "请填写正确的银行卡信息");
        }
        me.bankCard = q.param("card_id_new");
        me.bankUser = q.param("user_name").trim();
        me.bankName = q.param("bank_name").trim();
        me.bankDetail = q.param("bank_detail").trim();
        store.notify(me, "银行卡变更", "你的提现银行卡已变更为尾号" + me.bankCard.substring(me.bankCard.length() - 4), "myaccount", "");
        return null;
    }

    /** The Alipay account: an e-mail address or a mobile number, bound apart from the bank card. */
    private Object updateAlipayAccount(Req q, Store.User me) {
        if (!me.alipayAccount.equals(q.param("card_id_old").trim())) {
            throw new Fail(1, "原账号不正确");
        }
        String account = q.param("card_id_new").trim();
        if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+|1\\d{10}") || q.param("user_name").trim().isEmpty()) {
            throw new Fail(1, "请填写正确的支付宝账户信息");
        }
        me.alipayAccount = account;
        me.alipayUser = q.param("user_name").trim();
        return null;
    }

    private static int compareBytes(String a, String b) {
        byte[] x = a.getBytes(StandardCharsets.UTF_8), y = b.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            if (x[i] != y[i]) {
                return (x[i] & 0xff) - (y[i] & 0xff);
            }
        }
        return x.length - y.length;
    }
}
