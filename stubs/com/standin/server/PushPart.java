/*
 * Stand-in for the push service (not part of the app): the push "bus" (form POSTs with funcNo
 * 10036xx, and 3000000 for the grouped settings, to /push/servlet/json, signed with appkey and
 * signmsg) and the MQTT broker (moquette on 127.0.0.1:18830). Users, topic subscriptions,
 * messages and read states are kept in memory, seeded from stubs/data/push/push.json.
 * POST /push/publish (msg_type_id, title, message, ...) stores a message for every user and
 * publishes it to the topic's MQTT topic. The broker is shared: other parts get it with
 * PushPart.broker().
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves a signed JSON bus and a publish endpoint over HTTP, and owns one shared MQTT broker held
 * in a static field that broker() starts lazily and stopBroker or dropBroker clear. register must
 * run first: it points the static running field at this instance, loads the keys, topics and seed
 * messages, starts the broker and binds both paths, and the static relations and deviceToken
 * lookups read through running. A bus call gets -1000 unless appkey matches and signmsg equals the
 * MD5 of the other parameters, sorted by name, followed by key=appSecret; only then does funcNo
 * pick the action. Per-user subscription states, read times, relations and tokens live in
 * concurrent maps, while the shared message list and each message's readBy and clearedBy lists are
 * touched only inside synchronized(messages).
 */
public class PushPart implements StandInServer.Part {

    public static final String BUS_PATH = "/push/servlet/json";
    public static final String PUBLISH_PATH = "/push/publish";
    public static final int MQTT_PORT = 18830;

    private static Server broker;
    private static PushPart running;

    private final AtomicLong nextMessageId = new AtomicLong(10000);
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** user_id -> (msg_type_id -> state 1/0) */
    private final Map<String, Map<String, Integer>> subscriptions = new ConcurrentHashMap<>();
    /** user_id -> (msg_type_id -> last read time) */
    private final Map<String, Map<String, Long>> lastRead = new ConcurrentHashMap<>();
    /** user_id -> bound relations "type:id" */
    private final Map<String, List<String>> relations = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private String appKey;
    private String appSecret;

    /** One stored message; read and cleared are per user. */
    static final class Message {
        String id;
        String msgTypeId;
        String type;
        String title;
        String body;
        long timestamp;
        String actionType;
        String actionValue;
        final List<String> readBy = new ArrayList<>();
        final List<String> clearedBy = new ArrayList<>();
    }

    /** Starts the MQTT broker on 127.0.0.1:18830 once; later calls return the running one. */
    public static synchronized Server broker() throws IOException {
        if (broker == null) {
            Properties props = new Properties();
            props.setProperty("host", "127.0.0.1");
            props.setProperty("port", String.valueOf(MQTT_PORT));
            props.setProperty("websocket_port", "disabled");
            props.setProperty("allow_anonymous", "true");
            props.setProperty("persistence_enabled", "false");
            props.setProperty("netty.epoll", "false");
            Server server = new Server();
            server.startServer(new MemoryConfig(props));
            broker = server;
        }
        return broker;
    }

    /** The running broker, or null: a publish or clean-up after the stop must not start another one. */
    static synchronized Server runningBroker() {
        return broker;
    }

    public static synchronized void stopBroker() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    /**
     * Stops the broker with its connections dropped, not closed: each client's socket is reset (RST),
     * as when the broker's host or the network goes away. stopBroker closes them cleanly (EOF).
     */
    public static synchronized void dropBroker() throws Exception {
        if (broker != null) {
            for (Object session : ((Map<?, ?>) field(field(broker, "sessions"), "pool")).values()) {
                Object connection = field(session, "mqttConnection");
                if (connection != null) {
                    Channel channel = (Channel) field(connection, "channel");
                    channel.config().setOption(ChannelOption.SO_LINGER, 0);
                    channel.close().syncUninterruptibly();
                }
            }
            stopBroker();
        }
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Override
    public void register(StandInServer server) throws Exception {
        running = this;
        JsonObject data = StandInServer.data("push/push.json").getAsJsonObject();
        appKey = data.get("appKey").getAsString();
        appSecret = data.get("appSecret").getAsString();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            topics.put(topic.get("msg_type_id").getAsString(), topic);
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            addMessage(m.get("msg_type_id").getAsString(), m.get("message_type").getAsString(), m.get("title").getAsString(),
                    m.get("message").getAsString(), m.get("timestamp").getAsLong(), str(m, "action_type"), str(m, "action_value"));
        }
        broker();
        server.http(BUS_PATH, exchange -> {
            try {
                server.reply(exchange, 200, bus(StandInServer.params(exchange)));
            } catch (Exception e) {
                server.reply(exchange, 200, error("-1", String.valueOf(e.getMessage())));
            }
        });
        server.http(PUBLISH_PATH, exchange -> publishRequest(server, exchange));
    }

    /** The relations bound to a push user ("type:id"), as the bus stores them. */
    public static List<String> relations(String userId) {
        List<String> list = running == null ? null : running.relations.get(userId);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The vendor device token a push user uploaded (1003640), null when none was uploaded. */
    public static String deviceToken(String userId) {
        return running == null ? null : running.deviceTokens.get(userId);
    }

    @Override
    public void stop() {
        stopBroker();
    }

    // ------------------------------------------------------------------ bus

    Object bus(Map<String, String> p) throws Exception {
        String funcNo = p.get("funcNo");
        if (!appKey.equals(p.get("appkey")) || !sign(p).equals(p.get("signmsg"))) {
            return error("-1000", "签名校验失败");
        }
        String userId = p.get("user_id");
        switch (funcNo == null ? "" : funcNo) {
            case "1003630": {
                String username = p.get("username");
                if (isEmpty(username)) {
                    return error("-1003630", "用户名不能为空");
                }
                return login(username);
            }
            case "1003631": {
                String device = !isEmpty(p.get("device_unique_id")) ? p.get("device_unique_id") : p.get("device_id");
                if (isEmpty(device)) {
                    return error("-1003631", "设备号不能为空");
                }
                return login("visitor_" + device);
            }
            case "1003656":
                return ok(new JsonArray());
            case "1003650":
            case "1003651": {
                List<String> list = relations.computeIfAbsent(userId, k -> new ArrayList<>());
                String relation = p.get("relation_type") + ":" + p.get("relation_id");
                synchronized (list) {
                    list.remove(relation);
                    if ("1003650".equals(funcNo)) {
                        list.add(relation);
                    }
                }
                return ok(new JsonArray());
            }
            case "1003640":
                deviceTokens.put(userId, p.get("device_token") == null ? "" : p.get("device_token"));
                return ok(new JsonArray());
            case "1003633":
                return ok(topicList(userId, false));
            case "1003644":
                return ok(topicList(null, false));
            case "1003635":
                return ok(topicList(userId, true));
            case "1003634":
                return subscribe(userId, p);
            case "1003638":
                return ok(conversations(userId));
            case "1003636":
                return ok(messagePage(userId, p.get("msg_type_id"), parseInt(p.get("page_no"), 1), parseInt(p.get("page_size"), 15)));
            case "1003639":
                lastRead.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(p.get("msg_type_id"), System.currentTimeMillis());
                return ok(new JsonArray());
            case "1003647":
                synchronized (messages) {
                    for (Message m : messages) {
                        if (m.id.equals(p.get("msg_id")) && !m.readBy.contains(userId)) {
                            m.readBy.add(userId);
                        }
                    }
                }
                return ok(new JsonArray());
            case "1003643":
                synchronized (messages) {
                    for (Message m : messages) {
                        if (m.msgTypeId.equals(p.get("msg_type_id")) && !m.clearedBy.contains(userId)) {
                            m.clearedBy.add(userId);
                        }
                    }
                }
                return ok(new JsonArray());
            case "1003642": {
                JsonObject row = new JsonObject();
                row.addProperty("num", unread(userId, null));
                JsonArray rows = new JsonArray();
                rows.add(row);
                return ok(rows);
            }
            case "3000000": {
                // the grouped topic tree of the "hualong" settings screen: one group of all topics
                JsonArray children = new JsonArray();
                for (JsonObject topic : topics.values()) {
                    JsonObject child = new JsonObject();
                    child.addProperty("id", Integer.parseInt(topic.get("msg_type_id").getAsString()));
                    child.addProperty("parent_id", "1");
                    child.addProperty("title", topic.get("name").getAsString());
                    children.add(child);
                }
                JsonObject group = new JsonObject();
                group.addProperty("id", "1");
                group.addProperty("title", "消息订阅");
                group.addProperty("content", "");
                group.addProperty("describe", "");
                group.addProperty("bzattrValue", "");
                group.addProperty("childNode", children.toString());
                JsonArray rows = new JsonArray();
                rows.add(group);
                return ok(rows);
            }
            default:
                return error("-999", "unknown funcNo " + funcNo);
        }
    }

    /** The same rule as the app's SignatureUtil: MD5 of sorted name=value pairs and key=appSecret. */
    String sign(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"signmsg".equals(entry.getKey())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("key=").append(appSecret);
        byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private JsonObject login(String userId) {
        subscriptions.computeIfAbsent(userId, k -> {
            Map<String, Integer> states = new ConcurrentHashMap<>();
            for (JsonObject topic : topics.values()) {
                states.put(topic.get("msg_type_id").getAsString(), topic.get("state").getAsInt());
            }
            return states;
        });
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId);
        user.addProperty("device_token", deviceTokens.containsKey(userId) ? deviceTokens.get(userId) : "");
        JsonArray rows = new JsonArray();
        rows.add(user);
        return ok(rows);
    }

    private JsonArray topicList(String userId, boolean subscribedOnly) {
        Map<String, Integer> states = userId == null ? null : subscriptions.get(userId);
        JsonArray rows = new JsonArray();
        for (JsonObject topic : topics.values()) {
            String id = topic.get("msg_type_id").getAsString();
            int state = states != null && states.containsKey(id) ? states.get(id) : topic.get("state").getAsInt();
            if (subscribedOnly && state != 1) {
                continue;
            }
            JsonObject row = topic.deepCopy();
            row.addProperty("state", state);
            row.addProperty("user_id", userId == null ? "" : userId);
            row.addProperty("is_child", false);
            row.addProperty("login_status", userId == null ? "0" : "1");
            rows.add(row);
        }
        return rows;
    }

    private JsonObject subscribe(String userId, Map<String, String> p) {
        Map<String, Integer> states = subscriptions.get(userId);
        if (states == null) {
            return error("-1003634", "用户未登录");
        }
        int state = parseInt(p.get("state"), 1);
        if ("1".equals(p.get("set_type"))) {
            for (String id : topics.keySet()) {
                states.put(id, state);
            }
        } else {
            String ids = p.get("msg_type_id");
            if (isEmpty(ids)) {
                return error("-1003634", "消息类型不能为空");
            }
            for (String id : ids.split(";")) {
                if (!topics.containsKey(id)) {
                    return error("-1003634", "没有消息类型 " + id);
                }
                states.put(id, state);
            }
        }
        return ok(new JsonArray());
    }

    private JsonArray conversations(String userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject topic : topics.values()) {
            String id = topic.get("msg_type_id").getAsString();
            if (!subscribed(userId, id)) {
                continue;
            }
            Message last = null;
            synchronized (messages) {
                for (Message m : messages) {
                    if (m.msgTypeId.equals(id) && !m.clearedBy.contains(userId) && (last == null || m.timestamp > last.timestamp)) {
                        last = m;
                    }
                }
            }
            if (last == null) {
                continue;
            }
            Map<String, Long> reads = lastRead.get(userId);
            Long readTime = reads == null ? null : reads.get(id);
            JsonObject row = new JsonObject();
            row.addProperty("msg_type_id", id);
            row.addProperty("name", topic.get("name").getAsString());
            row.addProperty("user_id", userId);
            row.addProperty("icon", str(topic, "icon"));
            row.addProperty("last_msg_title", last.title);
            row.addProperty("last_msg_date", serverTime(last.timestamp));
            row.addProperty("last_read_date", readTime == null ? "" : serverTime(readTime));
            row.addProperty("no_read_number", unread(userId, id));
            rows.add(row);
        }
        return rows;
    }

    /** Page page_no (from 1) of the topic's messages for the user, newest first. */
    private JsonArray messagePage(String userId, String msgTypeId, int pageNo, int pageSize) {
        List<Message> list = new ArrayList<>();
        synchronized (messages) {
            for (Message m : messages) {
                if (m.msgTypeId.equals(msgTypeId) && !m.clearedBy.contains(userId)) {
                    list.add(m);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        JsonArray rows = new JsonArray();
        JsonObject topic = topics.get(msgTypeId);
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < list.size() && i < pageNo * pageSize; i++) {
            Message m = list.get(i);
            boolean read;
            synchronized (messages) {
                read = m.readBy.contains(userId);
            }
            JsonObject row = new JsonObject();
            row.addProperty("message_id", m.id);
            row.addProperty("message_type", m.type);
            row.addProperty("message", m.body);
            row.addProperty("timestamp", String.valueOf(m.timestamp));
            row.addProperty("from_id", msgTypeId);
            row.addProperty("from_name", topic == null ? "" : topic.get("name").getAsString());
            row.addProperty("from_icon", topic == null ? "" : str(topic, "icon"));
            row.addProperty("message_status", "1");
            row.addProperty("single_read_state", read ? 1 : 0);
            row.addProperty("read_status", read ? "1" : "0");
            row.addProperty("action_type", m.actionType);
            row.addProperty("action_value", m.actionValue);
            rows.add(row);
        }
        return rows;
    }

    private int unread(String userId, String msgTypeId) {
        int count = 0;
        synchronized (messages) {
            for (Message m : messages) {
                if ((msgTypeId == null || m.msgTypeId.equals(msgTypeId)) && subscribed(userId, m.msgTypeId)
                        && !m.readBy.contains(userId) && !m.clearedBy.contains(userId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A user sees the messages of the topics he subscribes to. */
    private boolean subscribed(String userId, String msgTypeId) {
        Map<String, Integer> states = userId == null ? null : subscriptions.get(userId);
        return states != null && Integer.valueOf(1).equals(states.get(msgTypeId));
    }

    // ------------------------------------------------------------------ publish

    private void publishRequest(StandInServer server, HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        try {
            server.reply(exchange, 200, publish(p));
        } catch (Exception e) {
            server.reply(exchange, 200, error("-1", String.valueOf(e.getMessage())));
        }
    }

    /**
     * Stores a message of topic msg_type_id for every user and publishes its notification JSON to
     * the topic's MQTT topic. Params: msg_type_id, title, message, and optionally message_type,
     * action_type, action_value, action_ext.
     */
    public JsonObject publish(Map<String, String> p) throws IOException {
        JsonObject topic = topics.get(p.get("msg_type_id"));
        if (topic == null) {
            return error("-1", "没有消息类型 " + p.get("msg_type_id"));
        }
        String title = p.containsKey("title") ? p.get("title") : "";
        String body = p.containsKey("message") ? p.get("message") : title;
        String type = isEmpty(p.get("message_type")) ? "txt" : p.get("message_type");
        Message m = addMessage(topic.get("msg_type_id").getAsString(), type, title, body, System.currentTimeMillis(),
                p.containsKey("action_type") ? p.get("action_type") : "", p.containsKey("action_value") ? p.get("action_value") : "");

        JsonObject payload = new JsonObject();
        payload.addProperty("msgId", m.id);
        payload.addProperty("msgType", topic.get("msg_type_key").getAsString());
        payload.addProperty("msgTypeId", m.msgTypeId);
        payload.addProperty("msgTypeName", topic.get("name").getAsString());
        payload.addProperty("msgMode", type);
        payload.addProperty("message", body);
        payload.addProperty("noticeTitle", title);
        payload.addProperty("noticeDescription", "txt".equals(type) ? body : title);
        payload.addProperty("stateActionType", m.actionType);
        payload.addProperty("stateActionValue", m.actionValue);
        payload.addProperty("stateActionExt", p.containsKey("action_ext") ? p.get("action_ext") : "");
        JsonObject actionBody = new JsonObject();
        actionBody.addProperty("sound", 1);
        actionBody.addProperty("vibrate", 1);
        actionBody.addProperty("stype", 1);
        payload.add("stateActionBody", actionBody);

        String mqttTopic = topic.get("topic").getAsString();
        MqttPublishMessage publish = MqttMessageBuilders.publish()
                .topicName(mqttTopic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.toString().getBytes(StandardCharsets.UTF_8)))
                .build();
        broker().internalPublish(publish, "standin-push");

        JsonObject row = new JsonObject();
        row.addProperty("msgId", m.id);
        row.addProperty("topic", mqttTopic);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return ok(rows);
    }

    private Message addMessage(String msgTypeId, String type, String title, String body, long timestamp, String actionType, String actionValue) {
        Message m = new Message();
        m.id = String.valueOf(nextMessageId.incrementAndGet());
        m.msgTypeId = msgTypeId;
        m.type = type;
        m.title = title;
        m.body = body;
        m.timestamp = timestamp;
        m.actionType = actionType == null ? "" : actionType;
        m.actionValue = actionValue == null ? "" : actionValue;
        synchronized (messages) {
            messages.add(m);
        }
        return m;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject ok(JsonArray results) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_no", "0");
        reply.addProperty("error_info", "");
        reply.add("results", results);
        return reply;
    }

    private static JsonObject error(String no, String info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_no", no);
        reply.addProperty("error_info", info);
        return reply;
    }

    /** The bus's time format, "yyyy-MM-dd HH:mm:ss.S". */
    private static String serverTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date(millis));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
