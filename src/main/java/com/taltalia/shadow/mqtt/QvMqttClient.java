/*
 * Wraps a Paho MqttAndroidClient for one broker connection. The caller sets the URL, client id,
 * credentials and socket factory, then calls init() to build the client and its callback, then
 * connect(), which blocks until the broker answers. Topics passed to subscribe() are remembered in
 * subscribeList and subscribed again each time connectComplete fires. The callback forwards
 * connection events to ConnectStatusListener, and messages and delivery ids to MessageListener.
 * release() disconnects, clears the remembered topics and drops the client, after which connecting
 * and publishing need init() again.
 */
package com.taltalia.shadow.mqtt;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * Description：QvMqttClient<br>
 */
public class QvMqttClient {
    public static final int QOS_EXACTLY_ONCE = 2;
    public static final int QOS_AT_LEAST_ONCE = 1;
    public static final int QOS_AT_MOST_ONCE = 0;
    /**
     * Upper bound on connect()'s blocking wait: 30 seconds.
     */
    private static final long CONNECT_TIMEOUT_MS = 30000;

    /**
     * Copy-on-write, so connectComplete can iterate a snapshot on the client callback while
     * subscribe() adds topics elsewhere, without ConcurrentModificationException.
     */
    private final List<SubscribeInfo> subscribeList = new CopyOnWriteArrayList<>();

    private String serviceUrl;
    private String clientId;
    private String userName;
    private String password;
    private MqttAndroidClient mClient;
    private SSLSocketFactory sslSocketFactory;
    private ConnectStatusListener connectStatusListener;
    private MessageListener messageListener;

    /**
     * 发布消息，需要先连接成功，否则不会有回调  默认消息id为0，服务质量为1
     */
    public void publish(String topic, String msg) {
        publish(topic, msg, 0, QOS_AT_LEAST_ONCE);
    }

    /**
     * 订阅，需要先连接成功，否则不会有回调  默认服务质量为1
     */
    public void subscribe(String topic) {
        subscribe(topic, QOS_AT_LEAST_ONCE);
    }

    /**
     * 发布消息，需要先连接成功，否则不会有回调
     */
    public void publish(String topic, String msg, int messageId, int qos) {
        LogUtil.i("publish topic: " + topic + " ,qos: " + qos + " ,msg: " + msg);
        // Without a client the message is dropped silently. Publish errors, including a null msg,
        // are only logged.
        if (mClient == null) {
            return;
        }

        try {
            // getBytes uses the platform default charset.
            MqttMessage mqttMessage = new MqttMessage(msg.getBytes());
            mqttMessage.setQos(qos);
            mqttMessage.setId(messageId);
            mClient.publish(topic, mqttMessage);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 发布消息，需要先连接成功。listener hears whether the broker took the message.
     */
    public void publish(String topic, QOSStr qos, String msg, MqttActionListener listener) {
        LogUtil.i("publish topic: " + topic + " ,qos: " + qos + " ,msg: " + msg);
        // listener must be non-null: it is called here outside the try block, and synchronously
        // when there is no client.
        if (mClient == null) {
            listener.onFailure(new IllegalStateException("no client"));
            return;
        }

        try {
            MqttMessage mqttMessage = new MqttMessage(msg.getBytes());
            mqttMessage.setQos(qos.getValue());
            // The broker's answer arrives asynchronously through this listener; exceptions thrown
            // by publish itself are reported synchronously in the catch below.
            mClient.publish(topic, mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    listener.onComplete();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    listener.onFailure(exception);
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            listener.onFailure(e);
        }
    }

    /**
     * 订阅，只需要调用一次，连接成功后会自动订阅
     */
    public void subscribe(String topic, int qos) {
        LogUtil.i("subscribe topic: " + topic + " ,qos: " + qos);
        // Topics are matched by exact string, and a repeat call keeps the stored qos but
        // subscribes now with the new one. Example: subscribe("a", 1) then subscribe("a", 2)
        // subscribes at 2 on this connection, yet every later connectComplete replays qos 1.
        boolean exist = false;
        for (SubscribeInfo info : subscribeList) {
            if (info.topic.equals(topic)) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            subscribeList.add(new SubscribeInfo(topic, qos));
        }

        // Called even for topics already stored, so a repeat call resubscribes on a live
        // connection.
        realSubscribe(topic, qos);
    }

    private void realSubscribe(String topic, int qos) {
        if (mClient == null) {
            return;
        }

        // The subscription is deferred rather than failed: connectComplete replays every stored
        // topic once the client connects.
        if (!isConnected()) {
            LogUtil.i("not connect, wait");
            return;
        }

        try {
            LogUtil.i("real subscribe topic: " + topic + " ,qos: " + qos);
            mClient.subscribe(topic, qos);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 连接 mqtt 服务器，连接成功后会自动订阅
     * Waits for the broker's answer and returns whether the client is connected. A broker that
     * does not answer within CONNECT_TIMEOUT_MS ends in MqttTimeoutException.
     */
    public boolean connect() {
        // Any existing connection is dropped first. init() must have run, or connect returns
        // false without a callback.
        disconnect();

        if (mClient == null) {
            return false;
        }

        LogUtil.i("start connect u: " + serviceUrl + " ,un: " + userName);
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(userName);
            if (password != null) options.setPassword(password.toCharArray());
            // A clean session makes the broker forget subscriptions between connections, which is
            // why connectComplete replays subscribeList.
            options.setCleanSession(true);
            // The keep-alive seconds come from stored preferences, not from a setter on this
            // class.
            int keepAlive = SpUtil.getInstance().getP2pMqttKeepAliveSec();
            options.setKeepAliveInterval(keepAlive);
            options.setSocketFactory(sslSocketFactory);
            // onSuccess only logs. Subscriptions and onConnectSuccess are driven by the client
            // callback's connectComplete.
            IMqttToken token = mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.i("onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.i("token: " + asyncActionToken + " ,exception: " + exception);
                    LogUtil.printStackTrace(exception);
                    exception.printStackTrace();
                    // Authorization failures are only logged; listeners get the same onConnectFail
                    // as for any other failure.
                    if (exception instanceof MqttSecurityException) {
                        MqttSecurityException securityException = (MqttSecurityException) exception;
                        //认证失败
                        LogUtil.i("not authorized: " + (securityException.getReasonCode() == 4));
                    }
                    if (connectStatusListener != null) {
                        connectStatusListener.onConnectFail();
                    }
                }
            });
            // A failed token also surfaces here as an MqttException, so a rejected connect is
            // logged below as well as reported to onConnectFail.
            token.waitForCompletion(CONNECT_TIMEOUT_MS);
        } catch (MqttException e) {
            // Only the client-side timeout escapes, as MqttTimeoutException; it is thrown without
            // a throws clause, so it is unchecked.
            if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_TIMEOUT) {
                throw new MqttTimeoutException("connect timeout", e);
            }
            LogUtil.printStackTrace(e);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Returns the live client state rather than the token's outcome.
        return isConnected();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (mClient == null) return;

        try {
            // Only a connected client is disconnected, and a quiesce timeout of 0 means in-flight
            // work is not waited for.
            if (isConnected()) {
                LogUtil.i("disconnect");
                mClient.disconnect(0);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public String getClientId() {
        return clientId;
    }

    public ConnectStatusListener getConnectStatusListener() {
        return connectStatusListener;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public String getPassword() {
        return password;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 初始化
     */
    public void init() {
        // release() clears subscribeList, so topics must be subscribed after init(), not before.
        // Any previous client is disconnected and unregistered first.
        release();

        LogUtil.i("init");
        mClient = new MqttAndroidClient(SDKVariates.applicationContext, serviceUrl, clientId);
        mClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                LogUtil.i("connectComplete, reconnect: " + reconnect + " ,uri: " + serverURI);
                // Runs after each successful connection, including the first, so every remembered
                // topic is resubscribed before listeners hear of success.
                for (SubscribeInfo info : subscribeList) {
                    realSubscribe(info.topic, info.qos);
                }

                if (connectStatusListener != null) {
                    connectStatusListener.onConnectSuccess();
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                LogUtil.i("connectionLost, cause: " + cause);

                if (connectStatusListener != null) {
                    connectStatusListener.onConnectLost();
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage msg) throws Exception {
                // toString on MqttMessage yields the payload text.
                String message = (msg != null) ? msg.toString() : "null";
                LogUtil.i("topic: " + topic + " ,payload: " + message);
                if (messageListener != null) {
                    messageListener.onMessageArrived(topic, message);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                if (token != null) {
                    // Failures reading the token's message are logged, and then the listener is
                    // not called.
                    try {
                        MqttMessage message = token.getMessage();
                        LogUtil.i("deliveryComplete, id: " + message.getId());
                        if (messageListener != null) {
                            messageListener.onMessageSend(message.getId());
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                } else {
                    LogUtil.i("deliveryComplete");
                }
            }
        });
    }

    public boolean isConnected() {
        if (mClient == null) {
            return false;
        }

        // Any exception from the client counts as disconnected.
        try {
            return mClient.isConnected();
        } catch (Exception e) {
            LogUtil.d(e.toString());
            return false;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        disconnect();
        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        // Cleared before unregisterResources so that later calls already see no client; the local
        // reference is kept for the teardown.
        mClient = null;

        LogUtil.i("release");
        // Remembered topics are dropped, so a client built by a later init() starts with none.
        subscribeList.clear();
        try {
            client.unregisterResources();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setConnectStatusListener(ConnectStatusListener connectStatusListener) {
        this.connectStatusListener = connectStatusListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public interface ConnectStatusListener {
        /**
         * 连接成功
         */
        void onConnectSuccess();

        /**
         * 连接失败
         */
        void onConnectFail();

        /**
         * 连接断开
         */
        void onConnectLost();
    }

    public interface MessageListener {
        /**
         * 收到消息
         */
        void onMessageArrived(String topic, String msg);

        /**
         * 消息发送成功
         */
        default void onMessageSend(int messageId) {
        }
    }

    /**
     * Topic and qos remembered for replay in connectComplete; entries are unique by topic.
     */
    private static final class SubscribeInfo {
        String topic;
        int qos;

        public SubscribeInfo(String topic, int qos) {
            this.topic = topic;
            this.qos = qos;
        }
    }
}
