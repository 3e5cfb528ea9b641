// Stand-in for the backend's chat server: newline-ended JSON in, [uint16 length][UTF-8 JSON] frames out.
package com.alnelin.nineteen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ChatServer {
    private final Store store;
    private final Map<String, Set<Conn>> rooms = new HashMap<>();
    private final Set<Conn> all = new LinkedHashSet<>();
    private ServerSocket server;

    private static class Conn {
        final Socket socket;
        final OutputStream out;
        String room, userId = "";

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(String json) {
            byte[] data = json.getBytes(StandardCharsets.UTF_8);
            if (data.length + 2 > Short.MAX_VALUE) {
                return;
            }
            try {
                out.write(new byte[] {(byte) ((data.length + 2) >> 8), (byte) (data.length + 2)});
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }
    }

    ChatServer(Store store) {
        this.store = store;
    }

    int start(InetAddress bind, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(bind, port));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    synchronized (this) {
                        all.add(c);
                    }
                    Thread reader = new Thread(() -> serve(c), "chat-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    void stop() {
        close(server);
        List<Conn> open;
        synchronized (this) {
            open = new ArrayList<>(all);
        }
        for (Conn c : open) {
            close(c.socket);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    try {
                        handle(c, JsonParser.parseString(line).getAsJsonObject());
                    } catch (RuntimeException e) {
                        // a malformed packet is dropped
                    }
                }
            }
        } catch (IOException e) {
            // connection lost
        } finally {
            close(c.socket);
            String room;
            synchronized (this) {
                all.remove(c);
                room = c.room;
                if (room != null) {
                    rooms.get(room).remove(c);
                }
            }
            if (room != null) {
                sendCounts(room);
            }
        }
    }

    private static String field(JsonObject packet, String key) {
        return packet.has(key) && packet.get(key).isJsonPrimitive() ? packet.get(key).getAsString() : "";
    }

    private void handle(Conn c, JsonObject packet) {
        String type = field(packet, "mtype");
        if (type.equals("heartbeat")) {
            return;
        }
        if (type.equals("init")) {
            String[] key;
            synchronized (store) {
                key = store.chatKeys.get(field(packet, "e"));
            }
            if (key == null || !key[1].equals(field(packet, "room_user_id"))) {
                close(c.socket);
                return;
            }
            attach(c, key[1], key[0]);
            sendCounts(key[1]);
            return;
        }
        // a reconnected socket sends no init: it joins the room its packets name
        if (c.room == null) {
            attach(c, field(packet, "room_user_id"), field(packet, "send_user_id"));
        }
        Map<String, Object> sender;
        synchronized (store) {
            Store.User u = store.users.get(c.userId);
            sender = u == null ? Store.obj("nickname", "游客", "user_id", "", "head", "")
                    : Store.obj("nickname", u.nickname, "user_id", u.id, "head", u.head);
        }
        if (type.equals("join")) {
            broadcast(c.room, Store.obj("type", "join", "chatdo", sender), false);
            sendCounts(c.room);
        } else if (type.equals("send")) {
            String msg = field(packet, "msg").trim();
            if (!msg.isEmpty() && !c.userId.isEmpty()) {
                broadcast(c.room, Store.obj("type", "send", "chatmsg", msg, "to_user_id", "", "send_user_info", sender), true);
            }
        } else if (type.equals("vzan")) {
            int count;
            try {
                count = Integer.parseInt(field(packet, "msg"));
            } catch (NumberFormatException e) {
                return;
            }
            if (count > 0) {
                int total;
                synchronized (store) {
                    total = store.addLiveZan(c.room, count);
                }
                broadcast(c.room, Store.obj("type", "z", "n", total), true);
            }
        }
    }

    private void attach(Conn c, String room, String userId) {
        synchronized (this) {
            c.room = room;
            c.userId = userId;
            rooms.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(c);
        }
    }

    /** Sends a message to every connection in the room; logged messages go into the live's replay log. */
    void broadcast(String room, Map<String, Object> message, boolean log) {
        if (log) {
            synchronized (store) {
                store.logLive(room, message);
            }
        }
        String json = Store.GSON.toJson(message);
        List<Conn> targets;
        synchronized (this) {
            targets = new ArrayList<>(rooms.getOrDefault(room, new LinkedHashSet<>()));
        }
        for (Conn c : targets) {
            c.send(json);
        }
    }

    /** The users in the room other than its owner: guests count, but are not listed. */
    synchronized List<String> viewers(String room) {
        List<String> ids = new ArrayList<>();
        for (Conn c : rooms.getOrDefault(room, new LinkedHashSet<>())) {
            if (!c.userId.equals(room)) {
                ids.add(c.userId);
            }
        }
        return ids;
    }

    private void sendCounts(String room) {
        List<String> ids = viewers(room);
        List<Object> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        synchronized (store) {
            for (String id : ids) {
                Store.User u = store.users.get(id);
                if (u != null && seen.add(id) && list.size() < 50) {
                    list.add(store.userInfo(u));
                }
            }
        }
        broadcast(room, Store.obj("type", "notice", "chatdo", Store.obj("id", "19001", "o_num", ids.size())), false);
        broadcast(room, Store.obj("type", "sync_user_list", "user_num", ids.size(), "user_list", list), false);
    }

    void notice(String room, String id, String chatmsg, Map<String, Object> sender, String msg) {
        broadcast(room, Store.obj("type", "notice", "chatmsg", chatmsg, "send_user_info", sender,
                "chatdo", Store.obj("id", id, "msg", msg)), false);
    }
}
