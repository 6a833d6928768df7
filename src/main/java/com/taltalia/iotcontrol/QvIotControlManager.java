/*
 * Carries out each IIotControl operation by sending a named command string to a device through an
 * HTTP control object, after checking that the device supports that command. Every public
 * operation passes a QvSupportInfo command index and a callback to checkDevice. checkDevice looks
 * up support info cached by the device's umid. On a miss it queries "get.rrpc.commandlist", stores
 * the answer and re-enters itself. Only when the command is supported does the callback receive
 * the control and send the request. The support cache is shared by all calls on the single
 * instance returned by getInstance.
 */
package com.taltalia.iotcontrol;

import com.taltalia.iot.control.IIotControl;
import com.taltalia.iotcontrol.api.IIOTControl;
import com.taltalia.iotcontrol.bean.QvSupportInfo;
import com.taltalia.iotcontrol.bean.respond.GetBabysitterResp;
import com.taltalia.iotcontrol.bean.respond.GetNewFpsResp;
import com.taltalia.iotcontrol.bean.respond.GetRpcCommandResp;
import com.taltalia.iotcontrol.bean.respond.GetSmartLightInfoResp;
import com.taltalia.iotcontrol.bean.respond.SwitchDeviceHoldOpenResp;
import com.taltalia.iotcontrol.connect.http.QvHttpIotControl;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.device.HttpDeviceJsonManager;
import com.taltalia.qvweb.device.bean.json.request.RRPCDeviceUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.SwitchDeviceHoldOpenContentReq;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.requset.SetF1StateContent;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.oauth.QvOAuthManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QvIotControlManager implements IIotControl {

    /**
     * setCurrentType only logs, and getControl(int) returns httpIotControl for any value. So these
     * constants do not change which control is used.
     */
    public static final int TYPE_MQTT = 0;
    public static final int TYPE_HTTP = 1;

    private final QvHttpIotControl httpIotControl = new QvHttpIotControl();

    private int currentType = TYPE_HTTP;
    /**
     * Entries are only ever added. Once a umid has an entry, later calls for that device skip the
     * support query.
     */
    private final Map<String, QvSupportInfo> mSupportMap = new HashMap<>();

    /**
     * Runs only after the requested command has been found supported. It receives the control that
     * should send the request.
     */
    private interface CallBack {
        void onCall(IIOTControl control);
    }

    /**
     * Adapts a SimpleLoadListener so it can share the checks below. Failures reach it as the
     * result code alone. The callers' lambdas still hold the original listener for the request
     * itself.
     */
    private void checkDevice(QvDevice device, int cmd, SimpleLoadListener listener, CallBack callBack) {
        checkDevice(device, cmd, (LoadListener<Object>) result -> listener.onResult(result.getCode()), callBack);
    }

    private void checkDevice(QvDevice device, int cmd, LoadListener<?> listener, CallBack callBack) {
        // Precondition: a null device fails at once with code -10004, before any lookup or network
        // call.
        if (device == null) {
            listener.onResult(new QvResult<>(-10004));
            return;
        }

        String umid = device.getUmid();
        QvSupportInfo info = mSupportMap.get(umid);
        if (info == null) {
            // The query is asynchronous. On success the info is stored and checkDevice is called
            // again, and that second pass finds the cached entry and goes to the support check.
            querySupportInfo(device, result -> {
                if (result.retSuccess()) {
                    mSupportMap.put(umid, result.getResult());
                    checkDevice(device, cmd, listener, callBack);
                } else if (result.getCode() == -1) {
                    // 查询失败时使用默认支持的命令
                    LogUtil.i("set default support info");
                    // Caching a fallback mask with the value 7 means the re-entered check takes
                    // the cached branch. It does not query again, so a failing query cannot loop.
                    QvSupportInfo defaultInfo = new QvSupportInfo(7L);
                    mSupportMap.put(umid, defaultInfo);
                    checkDevice(device, cmd, listener, callBack);
                } else {
                    // Other failure codes are forwarded without caching anything. The next
                    // operation on this device therefore queries again.
                    listener.onResult(new QvResult<>(result.getCode()));
                }
            });
        } else {
            if (info.isSupportCommand(cmd)) {
                callBack.onCall(getControl());
            } else {
                // The device is known but its mask lacks this command index. The request is not
                // sent and the listener gets -10025.
                listener.onResult(new QvResult<>(-10025));
            }
        }
    }

    private IIOTControl getControl() {
        return getControl(currentType);
    }

    /**
     * The type argument is ignored; the single httpIotControl field is returned every time.
     */
    private IIOTControl getControl(int type) {
        return httpIotControl;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation runs only once.
     */
    private static class SingletonHolder {
        private static final QvIotControlManager instance = new QvIotControlManager();
    }

    public static QvIotControlManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvIotControlManager() { }

    /**
     * 对接方式，当前仅记录日志
     * 0-MQTT
     * 1-HTTP
     * @param type 方式
     */
    public void setCurrentType(int type) {
        LogUtil.i("setCurrentType: " + type);
    }

    private void querySupportInfo(QvDevice device, LoadListener<QvSupportInfo> listener) {
        // Sends the command-list request with no body. The final lambda turns the reply's command
        // names into a QvSupportInfo. A null command list leaves that info's mask at its initial
        // zero.
        getControl().sendData(device, null, "get.rrpc.commandlist", null, GetRpcCommandResp.class, listener, result -> {
            // A reply without content is reported as -1.
            if (result.getResult().getContent() == null) {
                listener.onResult(new QvResult<>(-1));
                return;
            }
            QvSupportInfo info = new QvSupportInfo(result.getResult().getContent().getCommandlist());
            listener.onResult(new QvResult<>(info));
        });
    }

    public void init() {
        QvOAuthManager.getInstance().init();
    }


    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> infoList, SimpleLoadListener listener) {
        // The listener is a SimpleLoadListener, so the adapting overload of checkDevice is chosen.
        // Failures report only a code.
        checkDevice(device, QvSupportInfo.COMMAND_SET_SMART_LIGHT, listener, (controler) -> {
            controler.sendSimpleData(device, null, "set.floodlight.switch",
                    HttpDeviceJsonManager.getInstance().createSetSmartLightContent(infoList), listener);
        });
    }

    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> listener) {
        checkDevice(device, QvSupportInfo.COMMAND_GET_SMART_LIGHT, listener, (control) -> {
            control.sendData(device, null, "get.floodlight.switch", null, GetSmartLightInfoResp.class, listener, result -> {
                // A reply without content, or with content but no light list, is reported as -1
                // instead of an empty list.
                if (result.getResult().getContent() == null || result.getResult().getContent().getLight() == null) {
                    listener.onResult(new QvResult<>(-1));
                    return;
                }
                List<QvSmartLightInfo> list = HttpDeviceJsonManager.getInstance().dealWithGetSmartLightInfo(result.getResult().getContent());
                listener.onResult(new QvResult<>(list));
            });
        });
    }

    @Override
    public void deviceHoldOpenUnlock(QvDevice device, int type, int account, String password, String token,
                                     int autoCountClose, LoadListener<Integer> listener) {
        checkDevice(device, QvSupportInfo.COMMAND_HOLD_OPEN, listener, (control) -> {
            // The password is encoded with QvEncrypt before it is placed in the request. The plain
            // value is never put in the body.
            SwitchDeviceHoldOpenContentReq content = new SwitchDeviceHoldOpenContentReq(type, account,
                    QvEncrypt.EncodeDevicePassword(password), autoCountClose, token);
            // sendData is given the listener wrapped by
            // QvOpenComHelper.dealWithHoldOpenUnlockResult. The success handler reports the lock
            // state to the unwrapped listener.
            control.sendData(device, null, "set.hold.unlock", content, SwitchDeviceHoldOpenResp.class,
                    QvOpenComHelper.dealWithHoldOpenUnlockResult(listener), (result) -> {
                        if (result.getResult().getContent() == null || result.getResult().getContent().getLockstate() == null) {
                            listener.onResult(new QvResult<>(-1));
                            return;
                        }
                        listener.onResult(new QvResult<>(result.getResult().getContent().getLockstate()));
                    });
        });
    }

    @Override
    public void deviceUnlock(QvDevice device, int ch, int type, String password, String token, SimpleLoadListener listener) {
        checkDevice(device, QvSupportInfo.COMMAND_OPEN_LOCK, listener, (control) -> {
            // As with hold-open, the password is encoded first and the listener is wrapped by
            // QvOpenComHelper before sending.
            RRPCDeviceUnlockContentReq content = new RRPCDeviceUnlockContentReq(QvEncrypt.EncodeDevicePassword(password),
                    ch, type, token);
            control.sendSimpleData(device, null, "set.device.opendoor", content, QvOpenComHelper.dealWithUnlockResult(listener));
        });
    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener) {
        checkDevice(device, QvSupportInfo.COMMAND_GET_BABYSITTER, listener, (control) -> {
            control.sendData(device, null, "get.babysitter", null, GetBabysitterResp.class, listener,
                    result -> {
                        // A reply without content is reported as -1.
                        if (result.getResult().getContent() == null) {
                            listener.onResult(new QvResult<>(-1));
                            return;
                        }
                        // Only the mode field of the reply is copied into the returned state.
                        listener.onResult(new QvResult<>(new QvBabysitterState(result.getResult().getContent().getMode())));
                    });
        });
    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState state, SimpleLoadListener listener) {
        checkDevice(device, QvSupportInfo.COMMAND_SET_BABYSITTER, listener, (control) -> {
            // state must not be null, because its mode is read to build the request body.
            control.sendSimpleData(device, null, "set.babysitter", new GetBabysitterState(state.getMode()), listener);
        });
    }

    @Override
    public void setF1State(QvDevice device, String password, SimpleLoadListener listener) {
        checkDevice(device, QvSupportInfo.COMMAND_SET_F1_STATE, listener, (control) -> {
            control.sendSimpleData(device, null, "set.device.f1function.enable", new SetF1StateContent(QvEncrypt.EncodeDevicePassword(password)),
                    listener);
        });
    }

    @Override
    public void setFpsEx(QvDevice device, int range, SimpleLoadListener listener) {
        checkDevice(device, QvSupportInfo.COMMAND_SET_NEW_FPS, listener, (control) -> {
            // The range value is sent unchanged inside an FpsEntity body.
            control.sendSimpleData(device, null, "set.fps.mode", new FpsEntity(range), listener);
        });
    }

    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {
        checkDevice(device, QvSupportInfo.COMMAND_GET_NEW_FPS, listener, (control) -> {
            // The reported value is the mode field from the reply content.
            control.sendData(device, null, "get.fps.mode", null,
                    GetNewFpsResp.class, listener, result -> listener.onResult(new QvResult<>(result.getResult().getContent().getMode())));
        });
    }

    @Override
    public boolean isEnable() {
        return true;
    }


}
