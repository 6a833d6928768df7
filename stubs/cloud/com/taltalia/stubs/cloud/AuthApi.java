/*
 * Part of the cloud stand-in (see CloudServer): the user-auth server (service 0). Requests come
 * up on POST auth/...;jus_duplex=up as the XML of UserAuthRequestHelper or the JSON envelope of
 * UserAuthJsonRequestHelper; each is answered with 200 at once, and its reply (same seq, same
 * form) goes out on the next GET auth/...;jus_duplex=down of the same cookie session. A down
 * request without a cookie opens a session; an unknown cookie gets 404, as after a restart.
 * dev-bind-register (no-login mode) makes an account of no one's name with the device it binds.
 * An account is told the device's default password (default-out-auth-code, as out-auth-code)
 * and whether the device still has it (is-default-out-authcode) when it binds it or gets its token.
 * Device transfers (JSON transference-device, get-transference-list, audit- and
 * cancel-transference-device): an owner offers devices to another account under a code, and they
 * become that account's when it accepts. The owner of a device sets and reads its share-access
 * switch (JSON share-access-switch-set and -get).
 */
package com.taltalia.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class AuthApi {
    static final String COOKIE = "TDKSESSION";

    static final int ERR_NOT_LOGGED_IN = 100100001;
    static final int ERR_NO_ACCOUNT = 100100002;
    static final int ERR_PASSWORD = 100100003;
    /** A command this stand-in does not serve. */
    static final int ERR_UNKNOWN_COMMAND = 100100404;
    static final int ERR_NOT_ACTIVE = 100101001;
    static final int ERR_NAME_USED = 100101100;
    static final int ERR_EMAIL_USED = 100101101;
    static final int ERR_MOBILE_USED = 100101102;
    static final int ERR_CODE = 100101112;
    static final int ERR_INVITATION = 100151001;
    static final int ERR_INVITATION_EXPIRED = 100151007;
    static final int ERR_DEVICE_BOUND = 100152002;
    static final int ERR_DEVICE_PASSWORD = 100152003;
    static final int ERR_NO_DEVICE = 100152004;
    static final int ERR_DEVICE_NEVER_ONLINE = 100152005;
    static final int ERR_SHARE_USED = 100152007;
    /** The account still owns devices: it cannot be deleted. */
    static final int ERR_ACCOUNT_HAS_DEVICES = 100101146;

    private final CloudServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AuthApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** A command's answer: the result code and the content, XML text or JSON. */
    private static final class Reply {
        final int result;
        final Object content;
        String sessionId;

        Reply(int result, Object content) {
            this.result = result;
            this.content = content;
        }
    }

    private static Reply ok(Object content) {
        return new Reply(0, content);
    }

    private static Reply fail(int result) {
        return new Reply(result, null);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/auth/activate")) {
            activate(exchange);
        } else if (path.endsWith("jus_duplex=down")) {
            down(exchange);
        } else if (path.endsWith("jus_duplex=up")) {
            up(exchange);
        } else {
            server.send(exchange, 404, "", null);
        }
    }

    private void down(HttpExchange exchange) throws IOException {
        String cookie = CloudServer.cookie(exchange, COOKIE);
        Store.Session session;
        synchronized (store) {
            if (cookie == null) {
                session = new Store.Session();
                session.id = UUID.randomUUID().toString().replace("-", "");
                store.sessions.put(session.id, session);
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/");
                server.send(exchange, 200, "", "text/xml;charset=utf-8");
                return;
            }
            session = store.sessions.get(cookie);
        }
        if (session == null) {
            server.send(exchange, 404, "", null);
            return;
        }
        String message = null;
        try {
            message = session.replies.poll(server.pollSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.send(exchange, 200, message == null ? "" : message,
                message != null && message.startsWith("{") ? "application/json;charset=utf-8" : "text/xml;charset=utf-8");
    }

    private void up(HttpExchange exchange) throws IOException {
        String body = CloudServer.body(exchange);
        Store.Session session;
        synchronized (store) {
            session = store.sessions.get(CloudServer.cookie(exchange, COOKIE));
        }
        if (session == null) {
            server.send(exchange, 404, "", null);
            return;
        }
        String reply;
        try {
            reply = body.trim().startsWith("{") ? json(session, body) : xml(session, body);
        } catch (Exception e) {
            server.log("auth: unreadable request: " + e);
            server.send(exchange, 400, "", null);
            return;
        }
        session.replies.add(reply);
        server.send(exchange, 200, "", null);
    }

    private void activate(HttpExchange exchange) throws IOException {
        String code = CloudServer.query(exchange).get("code");
        synchronized (store) {
            String id = code == null ? null : store.activations.remove(code);
            Store.Account account = store.accountById(id);
            if (account == null) {
                server.send(exchange, 404, "unknown activation code", "text/plain");
                return;
            }
            account.active = true;
            server.log("account " + account.account + " activated");
        }
        server.send(exchange, 200, "activated", "text/plain");
    }

    // ------------------------------------------------------------------ XML commands

    private String xml(Store.Session session, String body) throws Exception {
        Xml request = Xml.parse(body);
        String command = request.text("header/command", "");
        Xml content = request.at("content");
        if (content == null) {
            content = Xml.parse("<content/>");
        }
        Reply reply;
        synchronized (store) {
            noteClient(session, request.text("header/client/id"));
            reply = xmlCommand(session, command, content);
        }
        server.log("auth " + command + " -> " + reply.result);
        Xml.Out header = new Xml.Out()
                .el("flag", "tdkcloud")
                .el("version", request.text("header/version", ""))
                .el("command", command)
                .el("seq", request.integer("header/seq", 0))
                .el("session", reply.sessionId == null ? null : new Xml.Out().el("id", reply.sessionId))
                .el("result", reply.result);
        return "<envelope><header>" + header + "</header>"
                + (reply.content == null ? "" : "<content>" + reply.content + "</content>") + "</envelope>";
    }

    private Reply xmlCommand(Store.Session session, String command, Xml c) {
        switch (command) {
            case "account-register":
                return register(c);
            case "login":
                return login(session, c);
            case "auth-login":
                return tokenLogin(session, c);
            case "apply-password-reset":
                return applyReset(c);
            case "reset-password":
                return resetPassword(c);
            case "dev-bind-register":
                return freeRegister(c);
            default:
                break;
        }
        Store.Account me = store.accountById(session.accountId);
        if (me == null) {
            return fail(command.isEmpty() ? ERR_UNKNOWN_COMMAND : ERR_NOT_LOGGED_IN);
        }
        switch (command) {
            case "edit-account-info":
                me.nick = c.text("nick", me.nick);
                return ok(null);
            case "edit-password":
                if (!me.password.equalsIgnoreCase(c.text("old-password", ""))) {
                    return fail(ERR_PASSWORD);
                }
                me.password = c.text("new-password", me.password);
                return ok(null);
            case "device-bind":
                return bind(me, c.text("device-id"), c.text("device-name"), c.text("auth-code"), c.text("encway", "plain"), null);
            case "device-unbind":
                return unbind(me, c.text("device-id"));
            case "get-device-list":
                return deviceList(me, c.integer("page-count", 0), c.integer("page-index", 0));
            case "get-device-token":
                return deviceToken(me, c.text("device-id"));
            case "device-bind-check": {
                Store.Binding binding = store.bindings.get(c.text("device-id"));
                int status = binding != null && !binding.ownerId.equals(me.id) ? 1 : 0;
                return ok(new Xml.Out().el("device-id", c.text("device-id")).el("status", status));
            }
            case "edit-device-name":
                return rename(me, c.text("device-id"), c.text("device-name"));
            case "edit-channel-name": {
                Store.Binding binding = store.bindings.get(c.text("device-id"));
                if (binding == null || !binding.ownerId.equals(me.id)) {
                    return fail(ERR_NO_DEVICE);
                }
                binding.channelNames.put(c.integer("channel-no", 0), c.text("channel-name", ""));
                return ok(null);
            }
            case "edit-device-memo": {
                Store.Share share = store.findShare(c.text("device-id", ""), me.id);
                if (share == null) {
                    return fail(ERR_NO_DEVICE);
                }
                share.memo = c.text("memo", "");
                return ok(null);
            }
            case "friend-search": {
                Store.Account found = store.findAccount(c.text("account"));
                return ok(found == null ? null : new Xml.Out().el("account-id", found.id).el("account", found.account)
                        .el("nick", found.nick).el("status", 0));
            }
            case "add-device-share":
                return addShares(me, c);
            case "share-device-audit":
                return auditShare(me, c.text("device-id", ""), c.integer("permit", 0));
            case "cancel-device-share":
                return cancelShares(me, c.text("friends/device-id", ""), c.texts("friends", "account-id"));
            case "exit-device-share":
                return exitShares(me, c.texts("devices", "device-id"));
            case "get-devices-shared":
                return sharedTo(me, c.text("device-id", ""));
            case "get-all-devices-share-to":
                return allSharedTo(me);
            case "get-friend-list":
                return friendList(me);
            case "edit-friend-memo":
                return editFriendMemo(me, friendOf(c), c.text("memo-name", ""));
            case "cancel-friend-share":
                return cancelFriendShares(me, friendOf(c), c.texts("devices", "device-id"));
            case "edit-share-power":
                return editShare(me, friendOf(c), c.text("device-id", ""), c.text("powers", null), null, null);
            case "edit-share-time":
                return editShare(me, friendOf(c), c.text("device-id", ""), null, c.text("weekdays", null), c.text("periods", null));
            case "generate-share-invitation":
                return invite(me, c.text("device-id", ""));
            case "accept-share-invitation":
                return acceptInvitation(me, c.text("invite-code", ""), c.text("owner-id", ""), c.text("device-id", ""));
            default:
                return fail(ERR_UNKNOWN_COMMAND);
        }
    }

    private void noteClient(Store.Session session, String clientId) {
        if (clientId != null && !clientId.isEmpty()) {
            session.clientId = clientId;
            Store.Account account = store.accountById(session.accountId);
            if (account != null) {
                account.clients.add(clientId);
            }
        }
    }

    // ------------------------------------------------------------------ accounts

    /** active-way auth-email / auth-mobile: the code sent before must match; email: an activation link. */
    private Reply register(Xml c) {
        String email = c.text("email", null);
        String mobile = c.text("mobile", null);
        String name = c.text("account", email != null ? email : mobile);
        if (name == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        if (email != null && store.findAccount(email) != null) {
            return fail(ERR_EMAIL_USED);
        }
        if (mobile != null && store.findAccount(mobile) != null) {
            return fail(ERR_MOBILE_USED);
        }
        if (store.findAccount(name) != null) {
            return fail(ERR_NAME_USED);
        }
        String way = c.text("active-way", "");
        boolean byCode = way.startsWith("auth-");
        if (byCode) {
            String target = "auth-mobile".equals(way) ? mobile : email;
            String code = target == null ? null : store.codes.get(target);
            if (code == null || !code.equals(c.text("auth-code", ""))) {
                return fail(ERR_CODE);
            }
            store.codes.remove(target);
        }
        Store.Account account = new Store.Account();
        account.id = store.newAccountId();
        account.account = name;
        account.email = email;
        account.mobile = mobile;
        account.password = c.text("password", "");
        account.nick = c.text("nick", name);
        account.active = byCode;
        store.accounts.put(account.id, account);
        if (byCode) {
            server.log("account " + name + " registered");
        } else {
            String code = UUID.randomUUID().toString().replace("-", "");
            store.activations.put(code, account.id);
            server.log("activation mail to " + name + ": " + server.url() + "/auth/activate?code=" + code);
        }
        return ok(null);
    }

    /**
     * Password login (account, password), verify-code login (mobile, auth-code), or, when
     * auth-code names a way (auth-mobile / auth-email) and no password is given, the request for a
     * registration verify code that the SDK sends in the same command.
     */
    private Reply login(Store.Session session, Xml c) {
        String password = c.text("password", "");
        String mobile = c.text("mobile", "");
        String authCode = c.text("auth-code", "");
        Store.Account account;
        if (password.isEmpty() && !mobile.isEmpty()) {
            if ("auth-mobile".equals(authCode) || "auth-email".equals(authCode)) {
                if (store.findAccount(mobile) != null) {
                    return fail("auth-mobile".equals(authCode) ? ERR_MOBILE_USED : ERR_EMAIL_USED);
                }
                sendCode(mobile, "auth-mobile".equals(authCode) ? "SMS" : "mail");
                return ok(null);
            }
            String code = store.codes.get(mobile);
            if (code == null || !code.equals(authCode)) {
                return fail(ERR_CODE);
            }
            account = store.findAccount(mobile);
            if (account == null) {
                return fail(ERR_NO_ACCOUNT);
            }
            store.codes.remove(mobile);
        } else {
            account = store.findAccount(c.text("account"));
            if (account == null) {
                return fail(ERR_NO_ACCOUNT);
            }
            if (!account.password.equalsIgnoreCase(password)) {
                return fail(ERR_PASSWORD);
            }
        }
        return loggedIn(session, account);
    }

    private Reply tokenLogin(Store.Session session, Xml c) {
        Store.Account account = store.findAccount(c.text("account"));
        if (account == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        if (account.token == null || !account.token.equals(c.text("token", ""))) {
            return fail(ERR_PASSWORD);
        }
        return loggedIn(session, account);
    }

    private Reply loggedIn(Store.Session session, Store.Account account) {
        if (!account.active) {
            return fail(ERR_NOT_ACTIVE);
        }
        session.accountId = account.id;
        if (session.clientId != null) {
            account.clients.add(session.clientId);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        Reply reply = ok(new Xml.Out()
                .el("account-id", account.id)
                .el("nick", account.nick)
                .el("token", account.token)
                .el("expire", CloudServer.time(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)))
                .el("email", account.email)
                .el("mobile", account.mobile)
                .el("is-guest", 0)
                .el("mfa-status", 0));
        reply.sessionId = session.id;
        return reply;
    }

    private void sendCode(String target, String by) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        store.codes.put(target, code);
        server.log("verify code for " + target + " (" + by + "): " + code);
    }

    /** way email / auth-email / auth-mobile: a verify code goes to the account's address. */
    private Reply applyReset(Xml c) {
        Store.Account account = store.findAccount(c.text("account"));
        if (account == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        boolean sms = "auth-mobile".equals(c.text("way", "")) && account.mobile != null;
        sendCode(c.text("account"), sms ? "SMS" : "mail");
        return ok(null);
    }

    /** The account, named by the cloud, with the password given; the SDK logs in with both next. */
    private Reply freeRegister(Xml c) {
        Store.Account account = new Store.Account();
        account.id = store.newAccountId();
        account.account = "free" + account.id;
        account.password = c.text("password", "");
        account.active = true;
        Reply bound = bind(account, c.text("device-id"), c.text("device-name"), c.text("auth-code"), c.text("encway", "plain"), null);
        if (bound.result != 0) {
            return bound;
        }
        store.accounts.put(account.id, account);
        server.log("account " + account.account + " registered without login");
        return ok(new Xml.Out().el("account", account.account).raw(bound.content.toString()));
    }

    private Reply resetPassword(Xml c) {
        String name = c.text("mobile", "");
        String code = store.codes.get(name);
        if (code == null || !code.equals(c.text("auth-code", ""))) {
            return fail(ERR_CODE);
        }
        Store.Account account = store.findAccount(name);
        if (account == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        store.codes.remove(name);
        account.password = c.text("password", account.password);
        return ok(null);
    }

    // ------------------------------------------------------------------ devices

    /** encway sha2-256: authCode is the SHA-256 of the device password; plain: the password. */
    private Reply bind(Store.Account me, String uid, String name, String authCode, String encway, String resetCode) {
        Store.Device device = uid == null ? null : store.devices.get(uid);
        if (device == null) {
            return fail(ERR_DEVICE_NEVER_ONLINE);
        }
        String expected = "sha2-256".equals(encway) ? CloudServer.sha256(device.password) : device.password;
        if (authCode == null || !authCode.equalsIgnoreCase(expected)) {
            return fail(ERR_DEVICE_PASSWORD);
        }
        Store.Binding binding = store.bindings.get(uid);
        if (binding != null && !binding.ownerId.equals(me.id)) {
            if (resetCode == null || !resetCode.equals(device.resetCode)) {
                return fail(ERR_DEVICE_BOUND);
            }
            removeDevice(uid);
            binding = null;
        }
        if (binding == null) {
            binding = new Store.Binding();
            binding.uid = uid;
            binding.ownerId = me.id;
            binding.dataEncodeKey = CloudServer.sha256(uid + ":" + System.nanoTime()).substring(0, 32);
            store.bindings.put(uid, binding);
        }
        binding.name = name == null || name.isEmpty() ? (device.name != null ? device.name : uid) : name;
        server.log("device " + uid + " bound to " + me.account);
        return ok(new Xml.Out()
                .el("dynamic-password", device.password)
                .el("password-expired", expiry())
                .el("data-encode-key", binding.dataEncodeKey)
                .el("is-default-out-authcode", device.password.equals(device.defaultPassword) ? 1 : 0)
                .el("default-out-auth-code", device.defaultPassword != null ? CloudServer.sha256(device.defaultPassword) : null)
                .el("out-auth-code", CloudServer.sha256(device.password))
                .el("model", device.model)
                .el("transparent-basedata", device.ability)
                .el("type", device.type)
                .el("channel-num", device.channels));
    }

    /** The owner unbinds (its shares and invitations go too); a guest is told to leave the share. */
    private Reply unbind(Store.Account me, String uid) {
        Store.Binding binding = uid == null ? null : store.bindings.get(uid);
        if (binding == null || !binding.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        removeDevice(uid);
        server.log("device " + uid + " unbound from " + me.account);
        return ok(null);
    }

    private void removeDevice(String uid) {
        store.bindings.remove(uid);
        store.shares.removeIf(share -> share.uid.equals(uid));
        store.invitations.values().removeIf(invitation -> invitation.uid.equals(uid));
    }

    private Reply rename(Store.Account me, String uid, String name) {
        Store.Binding binding = uid == null ? null : store.bindings.get(uid);
        if (binding == null || !binding.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        binding.name = name == null ? "" : name;
        return ok(null);
    }

    private Reply deviceList(Store.Account me, int pageCount, int pageIndex) {
        List<Xml.Out> items = new ArrayList<>();
        for (Store.Binding binding : store.bindings.values()) {
            if (binding.ownerId.equals(me.id)) {
                items.add(deviceItem(binding, null));
            }
        }
        for (Store.Share share : store.shares) {
            if (share.guestId.equals(me.id)) {
                items.add(deviceItem(store.bindings.get(share.uid), share));
            }
        }
        int size = pageCount > 0 ? pageCount : Math.max(1, items.size());
        int pages = Math.max(1, (items.size() + size - 1) / size);
        int from = Math.min(items.size(), Math.max(0, pageIndex) * size);
        StringBuilder devices = new StringBuilder();
        for (Xml.Out item : items.subList(from, Math.min(items.size(), from + size))) {
            devices.append("<device>").append(item).append("</device>");
        }
        return ok(new Xml.Out().el("page-sum", pages) + devices.toString());
    }

    private Xml.Out deviceItem(Store.Binding binding, Store.Share share) {
        Store.Device device = store.devices.get(binding.uid);
        int shareNum = 0;
        for (Store.Share s : store.shares) {
            if (s.uid.equals(binding.uid)) {
                shareNum++;
            }
        }
        // a recorder's channels are all listed, by the names given to them, else "Camera <n>"
        java.util.Map<Integer, String> named = new java.util.TreeMap<>(binding.channelNames);
        for (int no = 1; device != null && device.channels > 1 && no <= device.channels; no++) {
            named.putIfAbsent(no, "Camera " + no);
        }
        Xml.Out channels = new Xml.Out().el("count", named.size());
        StringBuilder names = new StringBuilder();
        named.forEach((no, name) -> names.append("<item>")
                .append(new Xml.Out().el("channel", no).el("name", name)).append("</item>"));
        return new Xml.Out()
                .el("device-id", binding.uid)
                // a guest sees the device by the memo it gave it (edit-device-memo)
                .el("device-name", share != null && share.memo != null && !share.memo.isEmpty() ? share.memo : binding.name)
                .el("auth-code", device == null ? null : CloudServer.sha256(device.password))
                .el("dynamic-password", device == null ? null : device.password)
                .el("password-expired", expiry())
                .el("data-encode-key", binding.dataEncodeKey)
                .el("from-share", share == null ? 0 : 1)
                .el("account-id", binding.ownerId)
                .el("memo-name", share == null ? null : sender(share))
                .el("powers", share == null ? null : share.powers)
                .el("periods", share == null ? null : share.periods)
                .el("weekdays", share == null ? null : share.weekdays)
                .el("is-read", share == null ? null : (share.read ? 1 : 0))
                .el("share-num", shareNum)
                .el("share-limits", 10)
                .el("share-state", share == null ? null : share.state)
                .el("model", device == null ? null : device.model)
                .el("transparent-basedata", device == null ? null : device.ability)
                .el("type", device == null ? null : device.type)
                .el("channel-num", device == null ? 1 : device.channels)
                .el("auth-channel", named.isEmpty() ? null : new Xml.Out().raw(channels + names.toString()));
    }

    /** Who shares the device, as the share records its owner: the nickname, else the account. */
    private String sender(Store.Share share) {
        Store.Account owner = store.accountById(share.ownerId);
        return owner == null ? "" : owner.nick != null && !owner.nick.isEmpty() ? owner.nick : owner.account;
    }

    private Reply deviceToken(Store.Account me, String uid) {
        Store.Binding binding = uid == null ? null : store.bindings.get(uid);
        Store.Share share = uid == null ? null : store.findShare(uid, me.id);
        Store.Device device = uid == null ? null : store.devices.get(uid);
        if (binding == null || device == null || (!binding.ownerId.equals(me.id) && share == null)) {
            return fail(ERR_NO_DEVICE);
        }
        return ok(new Xml.Out()
                .el("device-id", uid)
                .el("dynamic-password", device.password)
                .el("password-expired", expiry())
                .el("data-encode-key", binding.dataEncodeKey)
                .el("is-default-out-authcode", device.password.equals(device.defaultPassword) ? 1 : 0)
                .el("default-out-auth-code", device.defaultPassword != null ? CloudServer.sha256(device.defaultPassword) : null)
                .el("powers", share == null ? null : share.powers)
                .el("weekdays", share == null ? null : share.weekdays)
                .el("periods", share == null ? null : share.periods)
                .el("out-auth-code", CloudServer.sha256(device.password))
                .el("channel-num", device.channels)
                .el("transparent-basedata", device.ability)
                .el("from-share", share == null ? 0 : 1));
    }

    /**
     * A device's new password, pushed down to the apps of the accounts that may see it: the
     * get-device-token content, without a seq (the SDK reads it as a device change).
     */
    void pushDeviceToken(String uid) {
        for (Store.Session session : store.sessions.values()) {
            Store.Account account = store.accountById(session.accountId);
            Reply token = account == null ? null : deviceToken(account, uid);
            if (token != null && token.result == 0) {
                session.replies.add("<envelope><header>" + new Xml.Out().el("flag", "tdkcloud").el("command", "get-device-token").el("result", 0)
                        + "</header><content>" + token.content + "</content></envelope>");
            }
        }
    }

    private static String expiry() {
        return CloudServer.time(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(365));
    }

    // ------------------------------------------------------------------ shares

    /** Each item shares a device of mine with an account, which sees it waiting until it answers. */
    private Reply addShares(Store.Account me, Xml c) {
        Xml items = c.at("items");
        List<Xml> list = items == null ? new ArrayList<>() : items.all("item");
        for (Xml item : list) {
            Store.Account guest = store.findAccount(item.text("account"));
            if (guest == null) {
                return fail(ERR_NO_ACCOUNT);
            }
            String uid = item.text("device-id", "");
            Store.Binding binding = store.bindings.get(uid);
            if (binding == null || !binding.ownerId.equals(me.id)) {
                return fail(ERR_NO_DEVICE);
            }
            if (guest.id.equals(me.id)) {
                return fail(ERR_SHARE_USED);
            }
            Store.Share share = store.findShare(uid, guest.id);
            if (share == null) {
                share = new Store.Share();
                share.uid = uid;
                share.ownerId = me.id;
                share.guestId = guest.id;
                store.shares.add(share);
            }
            share.powers = item.text("powers", "");
            share.weekdays = item.text("weekdays", "");
            share.periods = item.text("periods", "");
            server.log("device " + uid + " shared by " + me.account + " with " + guest.account);
            server.publishShare(guest, me, binding.name, 1, pending(guest.id));
        }
        return ok(null);
    }

    private int pending(String guestId) {
        int count = 0;
        for (Store.Share share : store.shares) {
            if (share.guestId.equals(guestId) && share.state == 0) {
                count++;
            }
        }
        return count;
    }

    /** permit 1 accepts the waiting share, anything else refuses it. */
    private Reply auditShare(Store.Account me, String uid, int permit) {
        Store.Share share = store.findShare(uid, me.id);
        if (share == null) {
            return fail(ERR_NO_DEVICE);
        }
        share.read = true;
        if (permit == 1) {
            share.state = 1;
        } else {
            store.shares.remove(share);
        }
        server.log("share of " + uid + " " + (permit == 1 ? "accepted" : "refused") + " by " + me.account);
        return ok(null);
    }

    private Reply cancelShares(Store.Account me, String uid, List<String> guestIds) {
        Store.Binding binding = store.bindings.get(uid);
        if (binding == null || !binding.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        for (Iterator<Store.Share> it = store.shares.iterator(); it.hasNext(); ) {
            Store.Share share = it.next();
            if (share.uid.equals(uid) && guestIds.contains(share.guestId)) {
                it.remove();
                Store.Account guest = store.accountById(share.guestId);
                if (guest != null) {
                    server.log("share of " + uid + " with " + guest.account + " cancelled");
                    server.publishShare(guest, me, binding.name, 2, pending(guest.id));
                }
            }
        }
        return ok(null);
    }

    private Reply exitShares(Store.Account me, List<String> uids) {
        store.shares.removeIf(share -> share.guestId.equals(me.id) && uids.contains(share.uid));
        return ok(null);
    }

    private Reply sharedTo(Store.Account me, String uid) {
        Store.Binding binding = store.bindings.get(uid);
        if (binding == null || !binding.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        StringBuilder friends = new StringBuilder();
        for (Store.Share share : store.shares) {
            if (share.uid.equals(uid)) {
                friends.append("<friend>").append(friend(share)).append("</friend>");
            }
        }
        return ok(new Xml.Out().el("friends", new Xml.Out().raw(friends.toString())));
    }

    private Reply allSharedTo(Store.Account me) {
        StringBuilder devices = new StringBuilder();
        for (Store.Binding binding : store.bindings.values()) {
            if (!binding.ownerId.equals(me.id)) {
                continue;
            }
            StringBuilder friends = new StringBuilder();
            for (Store.Share share : store.shares) {
                if (share.uid.equals(binding.uid)) {
                    friends.append("<friend>").append(friend(share)).append("</friend>");
                }
            }
            devices.append("<device>").append(new Xml.Out().el("device-id", binding.uid))
                    .append("<friends>").append(friends).append("</friends></device>");
        }
        return ok("<devices>" + devices + "</devices>");
    }

    private Xml.Out friend(Store.Share share) {
        Store.Account guest = store.accountById(share.guestId);
        return new Xml.Out()
                .el("account", guest == null ? "" : guest.account)
                .el("account-id", share.guestId)
                .el("memo-name", guest == null ? "" : memo(store.accountById(share.ownerId), guest))
                .el("powers", share.powers)
                .el("weekdays", share.weekdays)
                .el("periods", share.periods)
                .el("share-state", share.state);
    }

    /** The memo name me gave the other account, else its nick. */
    private static String memo(Store.Account me, Store.Account other) {
        String memo = me == null ? null : me.memos.get(other.id);
        return memo == null ? other.nick : memo;
    }

    /**
     * The other account of a friend command. The SDK names the two fields the other way round
     * from their content (friend-account holds the account id, friend-id the account), so both are
     * tried as an id and as an account.
     */
    private Store.Account friendOf(Xml c) {
        for (String value : new String[]{c.text("friend-account", ""), c.text("friend-id", "")}) {
            Store.Account account = store.accountById(value);
            if (account == null) {
                account = store.findAccount(value);
            }
            if (account != null) {
                return account;
            }
        }
        return null;
    }

    /** My friends: the accounts that share a device with me or that I share one with. */
    private Reply friendList(Store.Account me) {
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Share share : store.shares) {
            if (share.guestId.equals(me.id)) {
                ids.add(share.ownerId);
            } else if (share.ownerId.equals(me.id)) {
                ids.add(share.guestId);
            }
        }
        StringBuilder friends = new StringBuilder();
        for (String id : ids) {
            Store.Account friend = store.accountById(id);
            if (friend != null) {
                friends.append("<friend>").append(new Xml.Out()
                        .el("account-id", friend.id)
                        .el("account", friend.account)
                        .el("nick", friend.nick)
                        .el("memo-name", memo(me, friend))
                        .el("status", 0)).append("</friend>");
            }
        }
        return ok(new Xml.Out().el("friends", new Xml.Out().el("unread-apply", 0).raw(friends.toString())));
    }

    private Reply editFriendMemo(Store.Account me, Store.Account friend, String memo) {
        if (friend == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        me.memos.put(friend.id, memo);
        return ok(null);
    }

    /**
     * Ends the shares of these devices between me and the friend, whichever of us owns them; an
     * owner's cancel is pushed to the guest.
     */
    private Reply cancelFriendShares(Store.Account me, Store.Account friend, List<String> uids) {
        if (friend == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        boolean found = false;
        for (Iterator<Store.Share> it = store.shares.iterator(); it.hasNext(); ) {
            Store.Share share = it.next();
            boolean mine = share.ownerId.equals(me.id) && share.guestId.equals(friend.id);
            if (!uids.contains(share.uid) || !(mine || share.ownerId.equals(friend.id) && share.guestId.equals(me.id))) {
                continue;
            }
            it.remove();
            found = true;
            server.log("share of " + share.uid + " between " + me.account + " and " + friend.account + " cancelled");
            if (mine) {
                Store.Binding binding = store.bindings.get(share.uid);
                server.publishShare(friend, me, binding == null ? "" : binding.name, 2, pending(friend.id));
            }
        }
        return found ? ok(null) : fail(ERR_NO_DEVICE);
    }

    /** Changes the powers or the times of a device I share with the friend (null: unchanged). */
    private Reply editShare(Store.Account me, Store.Account friend, String uid, String powers, String weekdays, String periods) {
        if (friend == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        Store.Share share = store.findShare(uid, friend.id);
        if (share == null || !share.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        if (powers != null) {
            share.powers = powers;
        }
        if (weekdays != null) {
            share.weekdays = weekdays;
        }
        if (periods != null) {
            share.periods = periods;
        }
        return ok(null);
    }

    private Reply invite(Store.Account me, String uid) {
        Store.Binding binding = store.bindings.get(uid);
        if (binding == null || !binding.ownerId.equals(me.id)) {
            return fail(ERR_NO_DEVICE);
        }
        Store.Invitation invitation = new Store.Invitation();
        invitation.code = String.format(Locale.ROOT, "%08d", random.nextInt(100000000));
        invitation.uid = uid;
        invitation.ownerId = me.id;
        invitation.expiresAt = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
        store.invitations.put(invitation.code, invitation);
        return ok(new Xml.Out()
                .el("device-id", uid)
                .el("owner-id", me.id)
                .el("invite-code", invitation.code)
                .el("invite-page", server.url() + "/share/invite")
                .el("expire-minutes", 30));
    }

    /** An invitation is used once; the device then shows in the guest's list as accepted. */
    private Reply acceptInvitation(Store.Account me, String code, String ownerId, String uid) {
        Store.Invitation invitation = store.invitations.get(code);
        if (invitation == null || !invitation.ownerId.equals(ownerId) || !invitation.uid.equals(uid)) {
            return fail(ERR_INVITATION);
        }
        if (invitation.expiresAt < System.currentTimeMillis()) {
            store.invitations.remove(code);
            return fail(ERR_INVITATION_EXPIRED);
        }
        if (me.id.equals(ownerId) || store.findShare(uid, me.id) != null) {
            return fail(ERR_SHARE_USED);
        }
        store.invitations.remove(code);
        Store.Share share = new Store.Share();
        share.uid = uid;
        share.ownerId = ownerId;
        share.guestId = me.id;
        share.state = 1;
        share.read = true;
        share.powers = "0,1,2,3,4,5";
        share.weekdays = "0,1,2,3,4,5,6";
        share.periods = "00:00:00-23:59:59";
        store.shares.add(share);
        server.log("invitation " + code + " for " + uid + " accepted by " + me.account);
        return ok(null);
    }

    // ------------------------------------------------------------------ JSON commands

    private String json(Store.Session session, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject header = request.has("header") && request.get("header").isJsonObject()
                ? request.getAsJsonObject("header") : new JsonObject();
        String command = CloudServer.str(header, "command");
        JsonObject content = request.has("content") && request.get("content").isJsonObject()
                ? request.getAsJsonObject("content") : new JsonObject();
        Reply reply;
        synchronized (store) {
            if (header.has("client") && header.get("client").isJsonObject()) {
                noteClient(session, CloudServer.str(header.getAsJsonObject("client"), "id"));
            }
            reply = jsonCommand(session, command, content);
        }
        server.log("auth " + command + " -> " + reply.result);
        JsonObject out = new JsonObject();
        JsonObject h = new JsonObject();
        h.addProperty("flag", "tdkcloud");
        h.addProperty("version", CloudServer.str(header, "version"));
        h.addProperty("command", command);
        h.addProperty("seq", header.has("seq") ? header.get("seq").getAsInt() : 0);
        h.addProperty("result", reply.result);
        out.add("header", h);
        if (reply.content != null) {
            out.add("content", (JsonElement) reply.content);
        }
        return out.toString();
    }

    private Reply jsonCommand(Store.Session session, String command, JsonObject c) {
        Store.Account me = store.accountById(session.accountId);
        if (me == null) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        switch (command) {
            case "device-bind-v2": {
                Reply bound = bind(me, CloudServer.str(c, "duid"), CloudServer.str(c, "devicename"),
                        CloudServer.str(c, "authcode"), CloudServer.str(c, "encway"), CloudServer.str(c, "resetcode"));
                if (bound.result != 0) {
                    return bound;
                }
                Store.Device device = store.devices.get(CloudServer.str(c, "duid"));
                JsonObject content = new JsonObject();
                content.addProperty("dynamic-password", device.password);
                content.addProperty("password-expired", expiry());
                content.addProperty("data-encode-key", store.bindings.get(device.uid).dataEncodeKey);
                content.addProperty("out-auth-code", CloudServer.sha256(device.password));
                content.addProperty("model", device.model);
                content.addProperty("transparent-basedata", device.ability);
                content.addProperty("type", device.type);
                content.addProperty("channel-num", String.valueOf(device.channels));
                return ok(content);
            }
            case "get-subdev-list": {
                JsonArray list = new JsonArray();
                if (c.has("deviceid") && c.get("deviceid").isJsonArray()) {
                    for (JsonElement id : c.getAsJsonArray("deviceid")) {
                        JsonObject item = new JsonObject();
                        Store.Device device = store.devices.get(id.getAsString());
                        item.addProperty("duid", id.getAsString());
                        JsonArray subs = device == null ? new JsonArray() : device.subdevs.deepCopy();
                        for (JsonElement sub : subs) {
                            Integer visible = device.subdevVisible.get(CloudServer.str(sub.getAsJsonObject(), "code"));
                            if (visible != null) {
                                sub.getAsJsonObject().addProperty("visible", visible);
                            }
                        }
                        item.add("sub-devlist", subs);
                        list.add(item);
                    }
                }
                return ok(list);
            }
            case "set-subdev-visibility": {
                Store.Binding binding = store.bindings.get(CloudServer.str(c, "duid"));
                Store.Device device = store.devices.get(CloudServer.str(c, "duid"));
                if (binding == null || device == null || !binding.ownerId.equals(me.id)) {
                    return fail(ERR_NO_DEVICE);
                }
                for (JsonElement item : c.getAsJsonArray("items")) {
                    device.subdevVisible.put(CloudServer.str(item.getAsJsonObject(), "subcode"), item.getAsJsonObject().get("visible").getAsInt());
                }
                return ok(null);
            }
            case "share-access-switch-set":
            case "share-access-switch-get": {
                Store.Binding binding = store.bindings.get(CloudServer.str(c, "duid"));
                if (binding == null || !binding.ownerId.equals(me.id)) {
                    return fail(ERR_NO_DEVICE);
                }
                if (command.equals("share-access-switch-set")) {
                    binding.shareAccess = c.get("state").getAsInt();
                    return ok(null);
                }
                JsonObject content = new JsonObject();
                content.addProperty("duid", binding.uid);
                content.addProperty("state", binding.shareAccess);
                return ok(content);
            }
            case "send-unregister-code":
                for (Store.Binding binding : store.bindings.values()) {
                    if (binding.ownerId.equals(me.id)) {
                        return fail(ERR_ACCOUNT_HAS_DEVICES);
                    }
                }
                // the SDK names the way (auth-mobile / auth-email) "account"
                sendCode(me.account, "auth-mobile".equals(CloudServer.str(c, "account")) ? "SMS" : "mail");
                return ok(null);
            case "account-unregister": {
                String code = store.codes.get(me.account);
                if (code == null || !code.equals(CloudServer.str(c, "verification-code"))) {
                    return fail(ERR_CODE);
                }
                store.codes.remove(me.account);
                for (Store.Binding binding : new ArrayList<>(store.bindings.values())) {
                    if (binding.ownerId.equals(me.id)) {
                        removeDevice(binding.uid);
                    }
                }
                store.shares.removeIf(share -> share.guestId.equals(me.id));
                store.accounts.remove(me.id);
                session.accountId = null;
                server.log("account " + me.account + " unregistered");
                return ok(null);
            }
            case "transference-device":
                return submitTransfer(me, c);
            case "get-transference-list":
                return transferList(me, c);
            case "audit-transference-device":
                return endTransfer(me, CloudServer.str(c, "transference-code"), false, "1".equals(CloudServer.str(c, "audit")) ? 1 : 2);
            case "cancel-transference-device":
                return endTransfer(me, CloudServer.str(c, "transference-code"), true, 3);
            default:
                return fail(ERR_UNKNOWN_COMMAND);
        }
    }

    // ------------------------------------------------------------------ device transfers

    /** My devices (duids) offered to the account of target-uuid, else of target-account, under a new code. */
    private Reply submitTransfer(Store.Account me, JsonObject c) {
        String targetId = c.has("target-uuid") ? CloudServer.str(c, "target-uuid") : "";
        Store.Account target = store.accountById(targetId);
        if (target == null) {
            target = store.findAccount(CloudServer.str(c, "target-account"));
        }
        if (target == null) {
            return fail(ERR_NO_ACCOUNT);
        }
        List<String> uids = new ArrayList<>();
        for (JsonElement uid : c.has("duids") && c.get("duids").isJsonArray() ? c.getAsJsonArray("duids") : new JsonArray()) {
            Store.Binding binding = store.bindings.get(uid.getAsString());
            if (binding == null || !binding.ownerId.equals(me.id)) {
                return fail(ERR_NO_DEVICE);
            }
            uids.add(binding.uid);
        }
        if (uids.isEmpty()) {
            return fail(ERR_NO_DEVICE);
        }
        Store.Transfer transfer = new Store.Transfer();
        transfer.code = String.format(Locale.ROOT, "%08d", random.nextInt(100000000));
        transfer.fromId = me.id;
        transfer.targetId = target.id;
        transfer.uids = uids;
        transfer.time = CloudServer.time(System.currentTimeMillis());
        store.transfers.add(transfer);
        server.log("transfer " + transfer.code + " of " + uids + " from " + me.account + " to " + target.account);
        return ok(null);
    }

    /** mode 0 the transfers I sent, 1 those sent to me; transfer-index is the page size, reception-index the page (from 0). */
    private Reply transferList(Store.Account me, JsonObject c) {
        boolean sent = !c.has("mode") || c.get("mode").getAsInt() == 0;
        List<JsonObject> items = new ArrayList<>();
        for (Store.Transfer transfer : store.transfers) {
            if ((sent ? transfer.fromId : transfer.targetId).equals(me.id)) {
                Store.Account from = store.accountById(transfer.fromId);
                Store.Account target = store.accountById(transfer.targetId);
                JsonObject item = new JsonObject();
                item.addProperty("transference-code", transfer.code);
                item.addProperty("from-uuid", Integer.parseInt(transfer.fromId));
                item.addProperty("from-account", from == null ? "" : from.account);
                item.addProperty("target-uuid", Integer.parseInt(transfer.targetId));
                item.addProperty("target-account", target == null ? "" : target.account);
                JsonArray uids = new JsonArray();
                transfer.uids.forEach(uids::add);
                item.add("duids", uids);
                item.addProperty("state", transfer.state);
                item.addProperty("time", transfer.time);
                items.add(item);
            }
        }
        int size = c.has("transfer-index") && c.get("transfer-index").getAsInt() > 0 ? c.get("transfer-index").getAsInt() : Math.max(1, items.size());
        int from = Math.min(items.size(), Math.max(0, c.has("reception-index") ? c.get("reception-index").getAsInt() : 0) * size);
        JsonArray list = new JsonArray();
        items.subList(from, Math.min(items.size(), from + size)).forEach(list::add);
        JsonObject content = new JsonObject();
        content.addProperty("total", items.size());
        content.add("list", list);
        return ok(content);
    }

    /**
     * Ends a waiting transfer: its sender cancels it (3), its receiver accepts (1: the devices still
     * the sender's become the receiver's, their shares and invitations gone) or refuses it (2). A
     * code that is not such a transfer is refused as an unknown invitation code is.
     */
    private Reply endTransfer(Store.Account me, String code, boolean bySender, int state) {
        for (Store.Transfer transfer : store.transfers) {
            if (transfer.code.equals(code) && transfer.state == 0 && (bySender ? transfer.fromId : transfer.targetId).equals(me.id)) {
                transfer.state = state;
                for (String uid : transfer.uids) {
                    Store.Binding binding = store.bindings.get(uid);
                    if (state == 1 && binding != null && binding.ownerId.equals(transfer.fromId)) {
                        removeDevice(uid);
                        binding.ownerId = transfer.targetId;
                        store.bindings.put(uid, binding);
                    }
                }
                server.log("transfer " + code + (state == 1 ? " accepted" : state == 2 ? " refused" : " cancelled") + " by " + me.account);
                return ok(null);
            }
        }
        return fail(ERR_INVITATION);
    }
}
