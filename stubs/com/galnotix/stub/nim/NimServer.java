/*
 * Stand-in for the NIM IM SDK (not available here): the IM of this process. It keeps the logged-in
 * account (a login takes the token the API server stand-in issued at that account's login), each
 * account's messages in memory (sent ones, and received ones with an unread count per session),
 * computes the recent sessions from them, and tells the observers on the main thread.
 * NIMClient.getService hands out its services. A message from another account arrives through
 * receive(...): build it with MessageBuilder with the sender as session id, e.g.
 * NimServer.receive(MessageBuilder.createTextMessage("1002", SessionTypeEnum.P2P, "你好")).
 */
package com.galnotix.stub.nim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.User;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimServer {
    /** One account's messages, in the order they were sent or received, and its unread counts. */
    private static final class Store {
        final List<NimMessage> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static String account;
    private static MsgAttachmentParser parser;
    private static boolean pushShowNoDetail;

    private static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new Auth());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new Observe());
        services.put(MixPushService.class, new MixPush());
    }

    private NimServer() {
    }

    public static <T> T service(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            throw new IllegalArgumentException("no IM service " + serviceClass.getName());
        }
        return serviceClass.cast(service);
    }

    /** The logged-in account, or null. */
    public static synchronized String account() {
        return account;
    }

    /**
     * Delivers a message to the logged-in account as if the other party had sent it: the sender is
     * the message's own sender when that is another account, else its session id. A custom
     * attachment travels as its toJson text and is rebuilt by the registered parser. Returns the
     * stored incoming message.
     */
    public static IMMessage receive(IMMessage message) {
        NimMessage in;
        RecentContact recent;
        synchronized (NimServer.class) {
            if (account == null) {
                throw new IllegalStateException("no IM account is logged in");
            }
            String from = message.getFromAccount();
            if (from == null || from.equals(account)) {
                from = message.getSessionId();
            }
            MsgAttachment attachment = message.getAttachment();
            if (message.getMsgType() == MsgTypeEnum.custom && attachment != null && parser != null) {
                attachment = parser.parse(attachment.toJson(true));
            }
            in = new NimMessage(message.getSessionId(), message.getSessionType(), message.getMsgType(),
                    message.getContent(), attachment, MsgDirectionEnum.In, from);
            if (message instanceof NimMessage) {
                in.setSubtype(((NimMessage) message).getSubtype());
            }
            if (message.getRemoteExtension() != null) {
                in.setRemoteExtension(new HashMap<>(message.getRemoteExtension()));
            }
            Store store = store();
            store.messages.add(in);
            String key = key(in.getSessionId(), in.getSessionType());
            Integer unread = store.unread.get(key);
            store.unread.put(key, unread == null ? 1 : unread + 1);
            recent = recent(in.getSessionId(), in.getSessionType());
        }
        List<IMMessage> received = Collections.singletonList(in);
        for (Observer<List<IMMessage>> o : receiveObservers) {
            onMain(() -> o.onEvent(received));
        }
        notifyRecent(recent);
        return in;
    }

    /** All messages of a session of the logged-in account, oldest first. */
    public static synchronized List<IMMessage> messages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (NimMessage m : store().messages) {
            if (m.getSessionId().equals(sessionId) && m.getSessionType() == sessionType) {
                list.add(m);
            }
        }
        return list;
    }

    /** Forgets every account's messages and logs out (for tests). */
    public static synchronized void reset() {
        stores.clear();
        account = null;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Store store() {
        Store store = stores.get(account);
        if (store == null) {
            store = new Store();
            stores.put(account, store);
        }
        return store;
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    /** The recent sessions of the logged-in account, newest first. */
    private static List<RecentContact> recents() {
        Map<String, NimMessage> last = new LinkedHashMap<>();
        List<NimMessage> messages = store().messages;
        for (int i = messages.size() - 1; i >= 0; i--) {
            NimMessage m = messages.get(i);
            String key = key(m.getSessionId(), m.getSessionType());
            if (!last.containsKey(key)) {
                last.put(key, m);
            }
        }
        List<RecentContact> list = new ArrayList<>();
        for (Map.Entry<String, NimMessage> e : last.entrySet()) {
            Integer unread = store().unread.get(e.getKey());
            list.add(new Recent(e.getValue(), unread == null ? 0 : unread));
        }
        return list;
    }

    private static RecentContact recent(String sessionId, SessionTypeEnum sessionType) {
        for (RecentContact r : recents()) {
            if (r.getContactId().equals(sessionId) && r.getSessionType() == sessionType) {
                return r;
            }
        }
        return null;
    }

    private static void notifyRecent(RecentContact recent) {
        if (recent == null) {
            return;
        }
        List<RecentContact> changed = Collections.singletonList(recent);
        for (Observer<List<RecentContact>> o : recentObservers) {
            onMain(() -> o.onEvent(changed));
        }
    }

    /** A session of the recent list, fixed at the time it was computed. */
    private static final class Recent implements RecentContact {
        private final NimMessage last;
        private final int unread;

        Recent(NimMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        /** No profiles here: the nick is the account. */
        @Override
        public String getFromNick() {
            return last.getFromAccount();
        }

        @Override
        public String getRecentMessageId() {
            return last.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.getMsgType();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    /** the API server stand-in issued this token at a login of this account (its id) */
    private static boolean issued(String account, String token) {
        ApiServer server = ApiServer.get();
        if (server == null || token == null) {
            return false;
        }
        synchronized (server.state()) {
            User user = server.state().tokens.get(token);
            return user != null && account.equals(String.valueOf(user.id));
        }
    }

    private static final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || TextUtils.isEmpty(info.getAccount())
                    || !issued(info.getAccount(), info.getToken())) {
                return NimFuture.failed(ResponseCode.RES_EUIDPASS);
            }
            synchronized (NimServer.class) {
                account = info.getAccount();
            }
            return NimFuture.success(info);
        }

        @Override
        public void logout() {
            synchronized (NimServer.class) {
                account = null;
            }
        }
    }

    private static final class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            NimMessage m = (NimMessage) message;
            RecentContact recent = null;
            synchronized (NimServer.class) {
                if (account == null) {
                    m.status = MsgStatusEnum.fail;
                } else {
                    m.fromAccount = account;
                    m.time = System.currentTimeMillis();
                    m.status = MsgStatusEnum.success;
                    Store store = store();
                    store.messages.remove(m);
                    store.messages.add(m);
                    recent = recent(m.getSessionId(), m.getSessionType());
                }
            }
            for (Observer<IMMessage> o : statusObservers) {
                onMain(() -> o.onEvent(m));
            }
            notifyRecent(recent);
            return recent == null ? NimFuture.failed(ResponseCode.RES_EUNAUTHORIZED) : NimFuture.success(null);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor) {
            List<RecentContact> list;
            synchronized (NimServer.class) {
                list = account == null ? new ArrayList<>() : recents();
            }
            if (anchor != null) {
                List<RecentContact> older = new ArrayList<>();
                for (RecentContact r : list) {
                    if (r.getTime() < anchor.getTime()) {
                        older.add(r);
                    }
                }
                list = older;
            }
            return NimFuture.success(list);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> all = messages(sessionId, sessionType);
            int end = (int) Math.max(0, all.size() - offset);
            int start = Math.max(0, end - limit);
            return NimFuture.success(new ArrayList<>(all.subList(start, end)));
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> list = new ArrayList<>();
            synchronized (NimServer.class) {
                if (account == null) {
                    return list;
                }
                for (NimMessage m : store().messages) {
                    if (uuids.contains(m.getUuid())) {
                        list.add(m);
                    }
                }
            }
            return list;
        }

        @Override
        public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
            RecentContact recent;
            synchronized (NimServer.class) {
                if (account == null || store().unread.remove(key(sessionId, sessionType)) == null) {
                    return;
                }
                for (NimMessage m : store().messages) {
                    if (m.getStatus() == MsgStatusEnum.unread && m.getSessionId().equals(sessionId)
                            && m.getSessionType() == sessionType) {
                        m.status = MsgStatusEnum.read;
                    }
                }
                recent = recent(sessionId, sessionType);
            }
            notifyRecent(recent);
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (NimServer.class) {
                if (account == null) {
                    return 0;
                }
                int total = 0;
                for (int n : store().unread.values()) {
                    total += n;
                }
                return total;
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
            synchronized (NimServer.class) {
                parser = customParser;
            }
        }
    }

    private static final class Observe implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            toggle(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            toggle(statusObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            toggle(recentObservers, observer, register);
        }

        private static <T> void toggle(List<T> list, T observer, boolean register) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    private static final class MixPush implements MixPushService {
        @Override
        public boolean isPushShowNoDetail() {
            synchronized (NimServer.class) {
                return pushShowNoDetail;
            }
        }

        @Override
        public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
            // This is only a flag kept in this process. In the NIM SDK this push setting is sent
            // to its servers, which build the push text.
            synchronized (NimServer.class) {
                pushShowNoDetail = showNoDetail;
            }
            return NimFuture.success(null);
        }
    }
}
