// Stand-in for the app's backend: the in-memory state behind StubServer (users, rooms, photos, replays, money).
package com.alnelin.nineteen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class User {
        String id, roomId, account, password, nickname, head, liveImg = "", igtToken = "", oauth = "";
        int sex, zanTotal;
        long balance; // cents that can be withdrawn
        final Set<String> follows = new LinkedHashSet<>();
        final List<long[]> income = new ArrayList<>(); // {time, cents}
        final List<long[]> withdrawals = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<String> sharedTo = new ArrayList<>(); // where shares of the room went
        String bankCard = "", bankUser = "", bankName = "", bankDetail = "";
        String alipayAccount = "", alipayUser = ""; // the Alipay withdrawal account, apart from the bank card
        String publishToken = "";
        boolean pushDirect; // publish_type 3: push straight to the ingest, no dispatch
        Live live;
    }

    static class Live {
        int id, zan, views;
        long start;
        String title, img, password = "", token;
        boolean locked;
        final List<Line> log = new ArrayList<>();
    }

    static class Record {
        int id, liveViews, liveZan, playbackViews, playbackZan, status = 1;
        String userId, title, img, token;
        long start, end;
        final List<Line> log = new ArrayList<>();
    }

    static class Line {
        final int second;
        final String json;

        Line(int second, String json) {
            this.second = second;
            this.json = json;
        }
    }

    static class Photo {
        int id, zan;
        String userId, img, text;
        long time;
        final List<Comment> comments = new ArrayList<>(); // newest first
    }

    static class Comment {
        int id;
        String userId, toUserId, content;
        long time;
    }

    static class Notice {
        long time;
        String title, msg, type, param;
        boolean read;
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byHex = new HashMap<>();
    final TreeMap<Integer, Photo> photos = new TreeMap<>();
    final TreeMap<Integer, Record> records = new TreeMap<>();
    final Map<String, String[]> chatKeys = new HashMap<>(); // e -> {user id, room user id}
    final Map<String, String> smsCodes = new HashMap<>(); // phone -> code
    final Map<String, String> captchas = new HashMap<>(); // session -> code
    String lastCaptcha;
    final Map<String, Integer> loginFailures = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> webAds = new ArrayList<>(); // banner ads that open a web page
    int nextUser = 100001, nextRoom = 10001, nextPhoto = 1, nextComment = 1, nextRecord = 1, nextFile = 1;
    String baseUrl = "http://www.liveshow.example";
    int releaseCode = 1;
    String releaseName = "1.0", releaseNotes = "修复已知问题，提升直播稳定性";
    boolean releaseForced;

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static <T> List<T> page(List<T> list, int page, int num) {
        int from = Math.max(page - 1, 0) * Math.max(num, 0);
        if (num <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, (int) Math.min((long) from + num, list.size())));
    }

    String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    String url(String path) {
        return baseUrl + path;
    }

    String saveFile(String ext, byte[] data) {
        String name = "u" + (nextFile++) + "." + ext;
        files.put(name, data);
        return url("/img/" + name);
    }

    User byAccount(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String account, String password, String nickname) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.roomId = String.valueOf(nextRoom++);
        u.account = account;
        u.password = password;
        u.nickname = nickname;
        u.head = url("/img/default_head.png");
        users.put(u.id, u);
        notify(u, "欢迎来到19播", "注册成功，快去开启你的第一场直播吧", "system", "");
        return u;
    }

    String login(User u) {
        String hex = randomHex();
        byHex.put(hex, u);
        return hex;
    }

    Map<String, Object> loginInfo(User u) {
        return obj("code", 1, "user_hex", login(u), "userid", u.id, "ufaceurl", u.head, "nickname", u.nickname,
                "account", u.account, "message", "");
    }

    void notify(User u, String title, String msg, String type, String param) {
        Notice n = new Notice();
        n.time = now();
        n.title = title;
        n.msg = msg;
        n.type = type;
        n.param = param;
        u.notices.add(0, n);
    }

    List<User> fans(User u) {
        List<User> list = new ArrayList<>();
        for (User other : users.values()) {
            if (other.follows.contains(u.id)) {
                list.add(other);
            }
        }
        return list;
    }

    void addIncome(User u, long time, long cents) {
        u.income.add(new long[] {time, cents});
        u.balance += cents;
    }

    long incomeSince(User u, String pattern) {
        String current = date(now(), pattern);
        long sum = 0;
        for (long[] entry : u.income) {
            if (pattern.isEmpty() || date(entry[0], pattern).equals(current)) {
                sum += entry[1];
            }
        }
        return sum;
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Appends a chat message to the running live of the room, at its second from the start. */
    void logLive(String roomUserId, Map<String, Object> message) {
        User owner = users.get(roomUserId);
        if (owner != null && owner.live != null) {
            owner.live.log.add(new Line((int) ((now() - owner.live.start) / 1000), GSON.toJson(message)));
        }
    }

    int addLiveZan(String roomUserId, int count) {
        User owner = users.get(roomUserId);
        if (owner == null || owner.live == null) {
            return 0;
        }
        owner.live.zan += count;
        owner.zanTotal += count;
        return owner.live.zan;
    }

    Record endLive(User u) {
        Live live = u.live;
        Record r = new Record();
        r.id = live.id;
        r.userId = u.id;
        r.title = live.title;
        r.img = live.img;
        r.token = live.token;
        r.start = live.start;
        r.end = now();
        r.liveViews = live.views;
        r.liveZan = live.zan;
        r.log.addAll(live.log);
        records.put(r.id, r);
        // each like received during a live earns one cent
        if (live.zan > 0) {
            addIncome(u, r.end, live.zan);
        }
        u.live = null;
        return r;
    }

    // views of the entities, with the keys of the app's entity classes

    Map<String, Object> userInfo(User u) {
        return obj("user_id", u.id, "room_id", u.roomId, "nickname", u.nickname, "head", u.head,
                "is_live_password", u.live == null ? "" : u.live.locked ? "1" : "2", "__format", "user");
    }

    Map<String, Object> photoList(Photo p) {
        User u = users.get(p.userId);
        return obj("id", p.id, "user_id", u.id, "room_id", u.roomId, "nickname", u.nickname, "head", u.head,
                "img", p.img, "text", p.text, "ctime", date(p.time, "MM-dd HH:mm"),
                "photo_zan", String.valueOf(p.zan), "cmt_num", String.valueOf(p.comments.size()), "__format", "photo");
    }

    Map<String, Object> comment(Comment c) {
        User u = users.get(c.userId);
        User to = c.toUserId.isEmpty() ? null : users.get(c.toUserId);
        return obj("cmt_id", c.id, "user_id", u.id, "nickname", u.nickname, "head", u.head, "content", c.content,
                "to_user_id", c.toUserId, "to_nickname", to == null ? "" : to.nickname,
                "ctime", date(c.time, "MM-dd HH:mm"), "__format", "comment");
    }

    /** A live's stream as HTTP-FLV on this server (StubServer serves it while the live runs). */
    String streamUrl(Live live) {
        return url("/live/" + live.token + ".flv");
    }

    Live liveByToken(String token) {
        for (User u : users.values()) {
            if (u.live != null && u.live.token.equals(token)) {
                return u.live;
            }
        }
        return null;
    }

    Map<String, Object> liveModel(User u) {
        Live l = u.live;
        return obj("__format", "live", "user_id", u.id, "room_id", u.roomId, "nickname", u.nickname, "head", u.head,
                "is_live", 1, "is_live_password", l.locked ? 1 : 2, "live_count", l.views, "live_photo", l.img,
                "live_record_id", l.id, "live_time", (int) ((now() - l.start) / 1000), "live_zan", l.zan,
                "rtmp", l.locked ? "" : streamUrl(l), "starttime", date(l.start, "MM-dd HH:mm"), "zbname", l.title);
    }

    Map<String, Object> liveInfo(User u) {
        Live l = u.live;
        // live_count is the room's viewer count, as in liveModel
        return obj("__format", "live", "user_id", u.id, "nickname", u.nickname, "head", u.head,
                "is_live", l == null ? 0 : 1, "live_count", l == null ? 0 : l.views, "zbname", l == null ? "" : l.title,
                "live_record_id", l == null ? "" : String.valueOf(l.id), "live_zan", l == null ? 0 : l.zan,
                "rtmp", l == null ? "" : streamUrl(l), "live_time", l == null ? 0 : (int) ((now() - l.start) / 1000),
                "live_photo", l == null ? (u.liveImg.isEmpty() ? u.head : u.liveImg) : l.img);
    }

    Map<String, Object> playback(Record r) {
        User u = users.get(r.userId);
        return obj("__format", "live_record", "id", r.id, "user_id", u.id, "nickname", u.nickname, "head", u.head,
                "starttime", (int) (r.start / 1000), "endtime", (int) (r.end / 1000), "live_views", r.liveViews,
                "live_zan", r.liveZan, "playback_views", r.playbackViews, "playback_zan", r.playbackZan,
                "live_photo", r.img, "token", r.token, "zbname", r.title, "video_url", videoUrl(r));
    }

    String videoUrl(Record r) {
        return url("/video/" + r.id + ".flv");
    }

    // seed data, so that the feeds are not empty

    void seed() {
        for (String name : new String[] {"default_head", "default_live", "h1", "h2", "h3", "p1", "p2", "p3", "p4", "p5", "l1", "l2", "l3"}) {
            files.put(name + ".png", Images.picture(name.hashCode()));
        }
        long day = 24L * 3600 * 1000, t = now();
        User lu = addUser("13800000001", "123456", "小鹿");
        User jie = addUser("13800000002", "123456", "阿杰");
        User momo = addUser("13800000003", "123456", "Momo");
        User[] all = {lu, jie, momo};
        for (int i = 0; i < all.length; i++) {
            all[i].head = url("/img/h" + (i + 1) + ".png");
            all[i].liveImg = url("/img/l" + (i + 1) + ".png");
            all[i].sex = i % 2 + 1;
        }
        lu.follows.add(jie.id);
        jie.follows.add(lu.id);
        momo.follows.add(lu.id);
        momo.follows.add(jie.id);
        lu.bankCard = "6222020200112233445";
        lu.bankUser = "林小鹿";
        lu.bankName = "工商银行";
        lu.bankDetail = "北京分行";
        for (int d = 40; d >= 0; d -= 3) {
            addIncome(lu, t - d * day, 150 + d * 37);
        }
        String[][] posts = {{"今天的晚霞", "0"}, {"新买的吉他", "1"}, {"周末去爬山啦", "2"}, {"练歌中，晚上直播见", "0"}, {"猫咪睡着了", "2"}};
        for (int i = 0; i < posts.length; i++) {
            Photo p = new Photo();
            p.id = nextPhoto++;
            p.userId = all[Integer.parseInt(posts[i][1])].id;
            p.img = url("/img/p" + (i + 1) + ".png");
            p.text = posts[i][0];
            p.time = t - (posts.length - i) * 3600 * 1000L;
            p.zan = 3 * i + 2;
            photos.put(p.id, p);
        }
        addComment(photos.get(1), jie, null, "好美！");
        addComment(photos.get(1), lu, photos.get(1).comments.get(0), "谢谢～");
        addComment(photos.get(2), momo, null, "弹一首听听");
        String[] chat = {"大家好", "主播唱得真好听", "再来一首"};
        for (int i = 0; i < 2; i++) {
            User owner = i == 0 ? jie : lu;
            Record r = new Record();
            r.id = nextRecord++;
            r.userId = owner.id;
            r.title = i == 0 ? "吉他弹唱" : "晚间聊天";
            r.img = owner.liveImg;
            r.token = randomHex();
            r.start = t - (2 - i) * day;
            r.end = r.start + 1800 * 1000L;
            r.liveViews = 20 + i * 7;
            r.liveZan = 35 + i * 11;
            User speaker = i == 0 ? lu : momo;
            for (int j = 0; j < chat.length; j++) {
                r.log.add(new Line(2 + 3 * j, GSON.toJson(obj("type", "send", "chatmsg", chat[j],
                        "send_user_info", obj("nickname", speaker.nickname, "user_id", speaker.id, "head", speaker.head)))));
            }
            r.log.add(new Line(10, GSON.toJson(obj("type", "z", "n", r.liveZan))));
            records.put(r.id, r);
        }
        webAds.add(obj("ad_type", "webview", "img", url("/img/default_live.png"), "redirect_param", url("/")));
        startLive(lu, "唱歌给你听", "", false);
        startLive(momo, "私密夜聊", "", true);
    }

    Comment addComment(Photo p, User from, Comment replyTo, String content) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.userId = from.id;
        c.toUserId = replyTo == null ? "" : replyTo.userId;
        c.content = content;
        c.time = now();
        p.comments.add(0, c);
        return c;
    }

    Live startLive(User u, String title, String img, boolean locked) {
        Live l = new Live();
        l.id = nextRecord++;
        l.start = now();
        l.title = title;
        l.img = !img.isEmpty() ? img : !u.liveImg.isEmpty() ? u.liveImg : u.head;
        l.token = u.publishToken.isEmpty() ? randomHex() : u.publishToken;
        l.locked = locked;
        if (locked) {
            do {
                l.password = digits(6);
            } while (liveByPassword(l.password) != null);
        }
        u.live = l;
        return l;
    }

    User liveByPassword(String password) {
        for (User u : users.values()) {
            if (u.live != null && u.live.locked && u.live.password.equals(password)) {
                return u;
            }
        }
        return null;
    }
}
