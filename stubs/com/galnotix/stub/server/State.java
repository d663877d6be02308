/*
 * Stand-in for the app's API server (not available here): all server state, in memory, seeded
 * from seed.json on the class path. Handlers run while holding this object's lock.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    public final Map<Long, Set<Long>> follows = new HashMap<>();      // uid -> uids they follow
    public final Map<Long, Set<Long>> blacks = new HashMap<>();       // uid -> uids they blocked
    public final Map<String, List<Object>> lists = new HashMap<>();   // free room for later lists
    public final Map<Long, JSONObject> privateSettings = new HashMap<>(); // uid -> privacy switches
    public final Map<String, byte[]> uploads = new HashMap<>();       // upload key -> file bytes
    public JSONArray tags = new JSONArray();                           // person tags {id, name, gender ("" = any)}
    public JSONArray gifts = new JSONArray();
    public JSONArray chargeSettings = new JSONArray();
    public JSONArray homeTags = new JSONArray();
    public JSONObject config = new JSONObject();
    public JSONObject mine = new JSONObject();                         // mine tab / profile data
    public JSONObject pages = new JSONObject();                        // h5 page name -> [title, line]
    private long nextId = 20001;
    private final SecureRandom random = new SecureRandom();

    /** the seeded state; "{base}" in seed.json (its image and page URLs) becomes this server's URL */
    public static State fromSeed(String baseUrl) {
        State s = new State();
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not on the class path next to ApiServer");
            }
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{base}", baseUrl));
            for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
                s.users.put(u.id, u);
                s.nextId = Math.max(s.nextId, u.id + 1);
            }
            s.tags = seed.getJSONArray("tags");
            s.gifts = seed.getJSONArray("gifts");
            s.chargeSettings = seed.getJSONArray("chargeSettings");
            s.homeTags = seed.getJSONArray("homeTags");
            s.config = seed.getJSONObject("config");
            s.mine = seed.getJSONObject("mine");
            s.pages = seed.getJSONObject("pages");
            for (String key : new String[]{"dynamics", "permissionStories", "backpack"}) {
                if (seed.containsKey(key)) {
                    s.list(key).addAll(seed.getJSONArray(key));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        return s;
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User register(String phone, long inviterId) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.nickname = "用户" + u.id;
        u.inviterId = inviterId;
        users.put(u.id, u);
        return u;
    }

    /** Issues a new random token for the user; earlier tokens stay valid. */
    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    public synchronized String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Set<Long> followsOf(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public synchronized Set<Long> blacksOf(long uid) {
        return blacks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public synchronized List<Object> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized int fansCount(long uid) {
        int n = 0;
        for (Set<Long> s : follows.values()) {
            n += s.contains(uid) ? 1 : 0;
        }
        return n;
    }
}
