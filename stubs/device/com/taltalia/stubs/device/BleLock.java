/*
 * Stand-in for a Bluetooth LE door lock, which can't be had here: the device side of the SDK's
 * lock commands (com.taltalia.bluetooth: QvBleSDK over QvBleConnectionHelper, BleCommand), on the
 * same GATT service and frame as BleWifiDevice. A request's payload is JSON, AES-256 encrypted
 * with the key the lock shares with the app (the SDK's aesKey2; CBC with a zero IV, as QvBleSDK
 * asks for it), done with the player library stand-in's QvJniUntil; so is an answer's payload.
 * An answer's byte 6 is its result: 1 done, 0 failed (a payload the lock can't read: the wrong
 * key), 2 the token is not (or no longer) the lock's (the SDK then logs in and sends the command
 * again with the new token), 3 the account is not the lock's user.
 *
 *   command 3, bind    {"v","a": account}: an unbound lock binds to the account (a bound one to
 *                      its own account only) and answers {"v":1,"t": a new token,"a": its
 *                      abilities (none),"m": model,"at":[{"i":1,"t":"lock"}]};
 *   command 4, log in  {"v","a": account}: the lock's user gets a new token, answered as a bind;
 *                      the token before it is no longer valid;
 *   command 5, unlock  {"v","a","n": nick,"i","t": token}: the lock opens (logged);
 *   command 6, detail  {"v","t": token}: {"v":1,"ble":{"m": address,"v": version},"u": uid,
 *                      "dv","tv": versions,"m": model,"l": 1 locked, 0 open}; the SDK's parser
 *                      reads all but "l".
 *
 * State in memory: the user, the token, whether the lock is open; log() lists what it did. How the
 * phone reaches it is the phone's, as for BleWifiDevice: a test brings service() into the GATT
 * connection the SDK opens to the lock's address.
 */
package com.taltalia.stubs.device;

import android.bluetooth.BluetoothGattService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.qvplayer.jni.util.QvJniUntil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BleLock {
    private static final String MODEL = "QV-L1";
    private static final String VERSION = "1.0.0";

    private final String uid;
    private final String address;
    private final String key;
    private final List<String> log = new ArrayList<>();
    private String user;
    private String token;
    private boolean locked = true;

    /** The lock uid, at the Bluetooth address address, sharing key with the app. */
    public BleLock(String uid, String address, String key) {
        this.uid = uid;
        this.address = address;
        this.key = key;
    }

    /** A new GATT service of the lock, to be discovered on a connection to it. */
    public BluetoothGattService service() {
        return BleWifiDevice.service(this::answer);
    }

    /** What the lock did, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private synchronized byte[] answer(int command, byte[] data) {
        JsonObject in;
        try {
            in = JsonParser.parseString(QvJniUntil.sslAes256Decrypt(BleWifiDevice.toHex(data), data.length, key, true)).getAsJsonObject();
        } catch (RuntimeException e) {
            return BleWifiDevice.frame(command, 0, new byte[0]);
        }
        switch (command) {
            case 3:
            case 4:
                String account = in.has("a") ? in.get("a").getAsString() : "";
                if (command == 4 ? !account.equals(user) : user != null && !user.equals(account)) {
                    return BleWifiDevice.frame(command, 3, new byte[0]);
                }
                user = account;
                token = UUID.randomUUID().toString().replace("-", "");
                log.add((command == 3 ? "bound to " : "logged in ") + account);
                JsonObject lock = new JsonObject();
                lock.addProperty("i", 1);
                lock.addProperty("t", "lock");
                JsonArray subDevices = new JsonArray();
                subDevices.add(lock);
                JsonObject bound = new JsonObject();
                bound.addProperty("v", 1);
                bound.addProperty("t", token);
                bound.addProperty("a", "");
                bound.addProperty("m", MODEL);
                bound.add("at", subDevices);
                return done(command, bound);
            case 5:
            case 6:
                if (token == null || !in.has("t") || !token.equals(in.get("t").getAsString())) {
                    return BleWifiDevice.frame(command, 2, new byte[0]);
                }
                if (command == 5) {
                    locked = false;
                    log.add("unlocked by " + (in.has("n") ? in.get("n").getAsString() : user));
                    return BleWifiDevice.frame(command, 1, new byte[0]);
                }
                JsonObject ble = new JsonObject();
                ble.addProperty("m", address);
                ble.addProperty("v", VERSION);
                JsonObject detail = new JsonObject();
                detail.addProperty("v", 1);
                detail.add("ble", ble);
                detail.addProperty("u", uid);
                detail.addProperty("dv", VERSION);
                detail.addProperty("tv", VERSION);
                detail.addProperty("m", MODEL);
                detail.addProperty("l", locked ? 1 : 0);
                return done(command, detail);
            default:
                return BleWifiDevice.frame(command, 0, new byte[0]);
        }
    }

    private byte[] done(int command, JsonObject payload) {
        return BleWifiDevice.frame(command, 1, BleWifiDevice.fromHex(QvJniUntil.sslAes256Encrypt(payload.toString(), key, true)));
    }
}
