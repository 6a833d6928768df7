/*
 * Assembles one request envelope per device command and sends nothing itself; each builder returns
 * a new Envelope. Every public builder gets its header from DeviceJsonRequestHelp.initHeader
 * except setDeviceUnBindState, which has no device. The content takes one of three shapes: null
 * for plain reads, a content node built here from named values, or a request or entity object
 * passed in as the whole content. Node.add returns a Node, so chains such as new
 * Envelope.Node("channel").add("id", n) build a child in one expression. The record-config and
 * sound-light setters share private helpers that turn nested objects into node trees.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.requset.*;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.entity.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the XML CGI requests. Each builder returns an {@link Envelope} that carries the device
 * header (the same credential rules as the JSON CGI, {@link DeviceJsonRequestHelp#initHeader}),
 * the command that selects the operation and the content. A command of the form
 * "get.area.item"/"set.area.item" names the setting; a channel-scoped request puts
 * {@code <channel><id>N</id>…</channel>} in the content.
 */
public class DeviceRequestHelp {

    /**
     * The password is put in as given, with no hashing here; initHeader supplies the device's own
     * credentials beside it in the same envelope.
     */
    public static Envelope CheckUnlockPassword(QvDevice device, String password) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("password", password);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "check.unlock.password", body);
    }

    /**
     * Unlike most setters here, the presets are not wrapped in a channel node. The whole list is
     * the value of one presetlist element directly under content, and how each Preset is written
     * is left to that type.
     */
    public static Envelope deletePTZPreset(QvDevice device, List<DeletePTZPresetContent.Preset> presetList) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("presetlist", presetList);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "delete.ptz.preset", body);
    }

    /**
     * Elements are added in the order type, time, username, password. Element names in this class
     * are all lower case, userName giving username, except in the camel-case sound-light tree.
     */
    public static Envelope deviceUnlock(QvDevice device, int type, int time, String userName, String password) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("type", type);
        body.add("time", time);
        body.add("username", userName);
        body.add("password", password);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "device.unlock", body);
    }

    /**
     * Device-wide read with no content; it builds the same envelope as initSimpleEnvelope(device,
     * "get.alarm.channel"), while the overload below adds a channel id under the same command.
     */
    public static Envelope getAlarmChannelInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.channel", null);
    }

    public static Envelope getAlarmChannelInfo(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.channel", body);
    }

    /**
     * videoInputId is written as the channel id; no separate video-input element is sent.
     */
    public static Envelope getAlarmMotionDetectionV(QvDevice device, int videoInputId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", videoInputId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.motion.detection", body);
    }

    public static Envelope getAlarmProgram(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.program", null);
    }

    /**
     * The command comes from the caller, so this and getAlarmVideoLostV build exactly what
     * initSimpleEnvelope(device, command, channel) builds; the command string is not checked
     * against any list here.
     */
    public static Envelope getAlarmVideoInputV(String command, QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), command, body);
    }

    public static Envelope getAlarmVideoLostV(String command, QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), command, body);
    }

    public static Envelope getAlarmVoiceConfig(QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.voice", body);
    }

    /**
     * Here the info object is the whole content. The overload below nests the same object one
     * level deeper, as qvalarmvoiceinfo inside the channel node, so the two give different trees
     * for one command.
     */
    public static Envelope getAlarmVoiceFile(QvDevice device, QvAlarmVoiceInfo info) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.voice.file", info);
    }

    public static Envelope getAlarmVoiceFile(QvDevice device, int channelId, QvAlarmVoiceInfo qvAlarmVoiceInfo) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        // Added to channelNode after channelNode is already in body, so it lands inside the
        // channel beside id rather than directly under content.
        channelNode.add("qvalarmvoiceinfo", qvAlarmVoiceInfo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.voice.file", body);
    }

    public static Envelope getAttachmentInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.attachment", null);
    }

    /**
     * Per-channel read. setAudioCodecInfo has both an object form and a channel form that nests
     * the codec content as content, so the read and write shapes are not the same.
     */
    public static Envelope getAudioCodecInfo(QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.audio.codec", body);
    }

    /**
     * No content for this device-wide read; setAutoRebootConfig writes the setting back with flat
     * enable and content elements.
     */
    public static Envelope getAutoRebootConfig(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.auto.reboot", null);
    }

    /**
     * Per-channel read; setChannelManagement writes back with the same channel id and adds a type
     * element after it.
     */
    public static Envelope getChannelManagement(QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.channel.management", body);
    }

    /**
     * Here the channel id is a String in a flat channelid element, not an int inside a channel
     * node as in most per-channel reads, so it must be passed as text, e.g. "1".
     */
    public static Envelope getConfigFpsRangeConfig(QvDevice device, String channelId) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("channelid", channelId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.fps.range", body);
    }

    /**
     * Device-wide read without content; setCryingDetection sends a SetCryingDetectionContent
     * object as the whole content.
     */
    public static Envelope getCryingDetection(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.crying.detection", null);
    }

    public static Envelope getDeviceAlarmAbilityByCgi(QvDevice device, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.alarm.ability.by.cgi", body);
    }

    public static Envelope getDeviceAllInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.all", null);
    }

    /**
     * ddnsType goes in a flat ddnstype element and no channel is sent, whereas setDeviceDDNSInfo
     * wraps its content in a channel node.
     */
    public static Envelope getDeviceDDNSInfo(QvDevice device, int ddnsType) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ddnstype", ddnsType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ddns", body);
    }

    /**
     * Reads per channel; the matching setter also has a no-channel overload that sends a
     * DeviceFillLightModeRequest as the whole content.
     */
    public static Envelope getDeviceFillLightModeState(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.fill.light.mode", body);
    }

    /**
     * Device-wide read, while both fish-eye setters address one channel.
     */
    public static Envelope getDeviceFishEyeState(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.fish.eye", null);
    }

    /**
     * Two overloads share get.general.setting: no content for the whole device, a channel node for
     * one channel. The setters follow the same split.
     */
    public static Envelope getDeviceGeneralSettingInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.general.setting", null);
    }

    public static Envelope getDeviceGeneralSettingInfo(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.general.setting", body);
    }

    public static Envelope getDeviceInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.device.info", null);
    }

    public static Envelope getDeviceLatestVersion(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.latest.version", null);
    }

    public static Envelope getDeviceLatestVersion(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.latest.version", body);
    }

    /**
     * Per-channel read of access control; setDeviceNetworkAccessControlInfo writes back with its
     * changeCount as the channel id.
     */
    public static Envelope getDeviceNetworkAccessControlInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network.access.control", body);
    }

    /**
     * The command spells the method name split at each capital, NetWorkCLoud giving
     * net.work.c.loud. Keep the string unchanged when renaming the method, because the command
     * text, not the method name, selects the operation.
     */
    public static Envelope getDeviceNetWorkCLoud(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.net.work.c.loud", null);
    }

    public static Envelope getDeviceNetWorkCLoud(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.net.work.c.loud", body);
    }

    public static Envelope getDeviceNetworkEmailInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network.email", body);
    }

    /**
     * Per-channel read; setDeviceNetworkHttpsStateInfo nests SetNetWorkHttpsInfoContent as content
     * inside the same kind of channel node.
     */
    public static Envelope getDeviceNetworkHttpsStateInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network.https", body);
    }

    public static Envelope getDeviceQrCode(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.qr.code", null);
    }

    /**
     * Per-channel read. The write side, setDeviceRecordConfigInfo, takes the channel number from
     * the config object itself rather than from a parameter.
     */
    public static Envelope getDeviceRecordConfigInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.record", body);
    }

    /**
     * Per-channel read; a secure-ability value is also sent, as a String or an int, by two of the
     * modifyDevOuterAuthCode overloads.
     */
    public static Envelope getDeviceSecureAbilityInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.secure.ability", body);
    }

    /**
     * The four smart-area reads (intrusion, line crossing, region entrance, region exiting) differ
     * only in command. Each write counterpart nests its content object under the same channel id
     * shape.
     */
    public static Envelope getDeviceSmartAreaIntrusion(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.area.intrusion", body);
    }

    public static Envelope getDeviceSmartAreaLineCrossing(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.area.line.crossing", body);
    }

    public static Envelope getDeviceSmartAreaRegionEntrance(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.area.region.entrance", body);
    }

    public static Envelope getDeviceSmartAreaRegionExiting(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.area.region.exiting", body);
    }

    public static Envelope getDeviceSmartPlanInfo(QvDevice device, int channelIndex) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelIndex);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.plan", body);
    }

    /**
     * The no-argument read sends no content; the overload below adds cid as a flat element rather
     * than a channel node.
     */
    public static Envelope getDeviceSystemInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.system", null);
    }

    public static Envelope getDeviceSystemInfo(QvDevice device, int cid) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("cid", cid);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.system", body);
    }

    /**
     * Upgrade process and upgrade status each come in a device-wide and a per-channel form;
     * setDeviceUpgrade sends no content at all.
     */
    public static Envelope getDeviceUpgradeProcess(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.upgrade.process", null);
    }

    public static Envelope getDeviceUpgradeProcess(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.upgrade.process", body);
    }

    public static Envelope getDeviceUpgradeStatus(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.upgrade.status", null);
    }

    public static Envelope getDeviceUpgradeStatus(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.upgrade.status", body);
    }

    /**
     * userId is a flat userid element; get.user.auth, get.user.group and get.user differ only in
     * command.
     */
    public static Envelope getDeviceUserAuthInfo(QvDevice device, int userId) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("userid", userId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.user.auth", body);
    }

    public static Envelope getDeviceUserGroupInfo(QvDevice device, int userId) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("userid", userId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.user.group", body);
    }

    public static Envelope getDeviceUserInfo(QvDevice device, int userId) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("userid", userId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.user", body);
    }

    public static Envelope getDeviceVideoProgram(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.program", null);
    }

    /**
     * streamtype is attached to the channel node, so the stream type is per channel here, whereas
     * getRecordSearch puts streamtype flat under content.
     */
    public static Envelope getFps(QvDevice device, int channelNo, int streamType) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelNo);
        body.add(channelNode);
        channelNode.add("streamtype", streamType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.fps", body);
    }

    /**
     * getHumanDetection and getHumanTraceInfo send no content. Their setters send a flat boolean
     * enable, and setHumanDetection also has an object form.
     */
    public static Envelope getHumanDetection(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.human.detection", null);
    }

    public static Envelope getHumanTraceInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.human.trace", null);
    }

    /**
     * The command again follows the method name split at capitals, with Device and State dropped
     * (ip.add.on.line); copy the string as is rather than rebuilding it from the name.
     */
    public static Envelope getIpAddDeviceOnLineState(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ip.add.on.line", null);
    }

    /**
     * Same shape as getNewAlarmOutConfig except that the number goes in ipcchno rather than
     * localchno; only the element name tells the two apart.
     */
    public static Envelope getIpcNewAlarmOutConfig(QvDevice device, int ipcChNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ipcchno", ipcChNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ipc.new.alarm.out", body);
    }

    public static Envelope getIpDeviceHeader(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ip.header", null);
    }

    /**
     * The three capability checks (alarm voice, fill light mode, smart light) share this flat
     * ipcchno shape; getNvrIsSupportFillLightModeInfo uses chno instead.
     */
    public static Envelope getIsSupportAlarmVoiceInfo(QvDevice device, int ipcChNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ipcchno", ipcChNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.is.support.alarm.voice", body);
    }

    public static Envelope getIsSupportFillLightModeInfo(QvDevice device, int ipcChNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ipcchno", ipcChNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.is.support.fill.light.mode", body);
    }

    public static Envelope getIsSupportSmartLight(QvDevice device, int ipcChNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ipcchno", ipcChNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.is.support.smart.light", body);
    }

    /**
     * getMotionDetection and getMoveDetectionInfo are separate commands, and so are their setters:
     * set.motion.detection is per channel, while set.move.detection is flat.
     */
    public static Envelope getMotionDetection(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.motion.detection", null);
    }

    public static Envelope getMoveDetectionInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.move.detection", null);
    }

    /**
     * Device-wide read; setNetworkConfig writes back from the device object's fields rather than
     * from parameters.
     */
    public static Envelope GetNetworkConfig(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network", null);
    }

    /**
     * Two overloads share get.network.ex with different content: a flat url here, and in the next
     * a channel node carrying devicetype.
     */
    public static Envelope GetNetworkConfigEx(QvDevice device, String url) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("url", url);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network.ex", body);
    }

    public static Envelope GetNetworkConfigEx(QvDevice device, String deviceType, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("devicetype", deviceType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.network.ex", body);
    }

    /**
     * chno is flat here, while setNetWorkNtpInfo puts its id in a channel node, so the read and
     * write shapes differ for the same setting.
     */
    public static Envelope getNetWorkNtpInfo(QvDevice device, int chNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("chno", chNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.net.work.ntp", body);
    }

    public static Envelope getNewAlarmOutConfig(QvDevice device, int localChNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("localchno", localChNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.new.alarm.out", body);
    }

    public static Envelope getNvrIsSupportFillLightModeInfo(QvDevice device, int chNo) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("chno", chNo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.nvr.is.support.fill.light.mode", body);
    }

    /**
     * The read is per channel, but setPlayAlarmAudio sends only a flat status with no channel.
     */
    public static Envelope getPlayAlarmAudio(QvDevice device, int chId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", chId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.play.alarm.audio", body);
    }

    /**
     * Device-wide PTZ read; setPTZ writes back a single position string.
     */
    public static Envelope getPTZ(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ptz", null);
    }

    public static Envelope getPTZPreset(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.ptz.preset", null);
    }

    /**
     * The search param is passed through as the envelope content. No content node is built here
     * and no field is renamed or filtered; getRecordSession does the same under its own command.
     */
    public static Envelope getRecordAlarm(QvDevice device, QvSearchParam param) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.record.alarm", param);
    }

    /**
     * Two sibling nodes go under content: a channel with its numeric id, and a record whose id is
     * the session string. For example, channel 2 and session "abc" give channel/id 2 and record/id
     * abc.
     */
    public static Envelope getRecordMessage(QvDevice device, int channelId, String sessionId) {
        Envelope.Node body = new Envelope.Node("content");
        body.add(new Envelope.Node("channel").add("id", channelId));
        body.add(new Envelope.Node("record").add("id", sessionId));
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.record.message", body);
    }

    /**
     * Start and end times go in as the given strings. Nothing here parses or checks them, so
     * getting their format right is up to the caller.
     */
    public static Envelope getRecordSearch(QvDevice device, String ipcUid, int streamType, String startTime, String endTime) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ipcuid", ipcUid);
        body.add("streamtype", streamType);
        body.add("starttime", startTime);
        body.add("endtime", endTime);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.record.search", body);
    }

    public static Envelope getRecordSession(QvDevice device, QvSearchParam param) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.record.session", param);
    }

    /**
     * No content; setScreenFlipState sends state and arg2 as flat ints.
     */
    public static Envelope getScreenFlipState(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.screen.flip", null);
    }

    public static Envelope getSecret(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.secret", null);
    }

    /**
     * The caller supplies the command. The channel node carries chId as id, then cid and the
     * issupext flag, so cid here is per channel, unlike the flat cid of getDeviceSystemInfo.
     */
    public static Envelope getShareNvrAlarmInputInfo(String command, QvDevice device, int cid, int chId, boolean isSupExt) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", chId);
        body.add(channelNode);
        channelNode.add("cid", cid);
        channelNode.add("issupext", isSupExt);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), command, body);
    }

    /**
     * Smart light is read per channel but written flat: setSmartLightInfo and setSmartLightMode
     * send no channel.
     */
    public static Envelope getSmartLightInfo(QvDevice device, int chId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", chId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.smart.light", body);
    }

    /**
     * The two-argument read sends only the channel id; the overload below adds option inside the
     * channel.
     */
    public static Envelope getSoundLightConfig(QvDevice device, int id) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.sound.light", body);
    }

    public static Envelope getSoundLightConfig(QvDevice device, int channelId, int option) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("option", option);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.sound.light", body);
    }

    /**
     * The system audio ability read comes in both forms, but this system ability read has only the
     * device-wide one.
     */
    public static Envelope getSystemAbilityInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.system.ability", null);
    }

    public static Envelope getSystemAudioAbility(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.system.audio.ability", null);
    }

    public static Envelope getSystemAudioAbility(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.system.audio.ability", body);
    }

    /**
     * No content; formatting the card goes through setDeviceTfCardFormat with a flat subtype.
     */
    public static Envelope getTfCardInfo(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.tf.card", null);
    }

    public static Envelope GetTimeTitle(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.time.title", null);
    }

    /**
     * No content; setTimeZone writes back either a Dstset object or flat tz and dst strings.
     */
    public static Envelope getTimeZone(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.time.zone", null);
    }

    /**
     * Three flat elements; isMobile is a boxed Boolean, so a null value reaches add as null rather
     * than false.
     */
    public static Envelope getVideoCodeConfig(QvDevice device, Boolean isMobile, String arg2, String recordType) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ismobile", isMobile);
        body.add("arg2", arg2);
        body.add("recordtype", recordType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.code", body);
    }

    /**
     * The object form passes the fps content as the whole envelope content; the per-channel form
     * below nests it as data inside the channel node.
     */
    public static Envelope getVideoFpsConfig(QvDevice device, QvChannelFpsInfo.Content content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.fps", content);
    }

    public static Envelope getVideoFpsConfig(QvDevice device, int channel, QvChannelFpsInfo.Content data) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("data", data);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.fps", body);
    }

    /**
     * getVideoLostConfig and getVSUAlarmProgram build the same tree, a channel with id then
     * sceneid, and differ only in command.
     */
    public static Envelope getVideoLostConfig(QvDevice device, int channelNo, int sceneId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelNo);
        body.add(channelNode);
        channelNode.add("sceneid", sceneId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.lost", body);
    }

    /**
     * No content; setVideoSwitch sends onoff as an int.
     */
    public static Envelope getVideoSwitch(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.video.switch", null);
    }

    public static Envelope getVSUAlarmProgram(QvDevice device, int channelNo, int sceneId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelNo);
        body.add(channelNode);
        channelNode.add("sceneid", sceneId);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.vsu.alarm.program", body);
    }

    public static Envelope getWifiList(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "get.wifi.list", null);
    }

    /**
     * Generic builder for commands that need no content. For example, getPTZ(device) builds
     * exactly what initSimpleEnvelope(device, "get.ptz") does, so a new plain read can use this
     * instead of a new method.
     */
    public static Envelope initSimpleEnvelope(QvDevice device, String command) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), command, null);
    }

    /**
     * Generic per-channel form whose content holds only the channel id; it matches the many
     * fixed-command builders such as getAudioCodecInfo.
     */
    public static Envelope initSimpleEnvelope(QvDevice device, String command, int channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), command, body);
    }

    /**
     * The password is sent as given under login.device, beside the header credentials;
     * LogoutDevice sends no content.
     */
    public static Envelope LoginDevice(QvDevice device, String password) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("password", password);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "login.device", body);
    }

    public static Envelope LogoutDevice(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "logout.device", null);
    }

    /**
     * Five overloads share modify.dev.outer.auth.code, each with its own element set, and Java
     * picks one from the static argument types. The last two differ only in whether secureAbility
     * is a String or an int, so they send the same element names with values of different types.
     */
    public static Envelope modifyDevOuterAuthCode(QvDevice device, String oldPassword, String password, String confirmPwd) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("oldpassword", oldPassword);
        body.add("password", password);
        body.add("confirmpwd", confirmPwd);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "modify.dev.outer.auth.code", body);
    }

    /**
     * This overload adds username and a boolean flag and names the new password newpassword,
     * whereas the first uses password plus confirmpwd.
     */
    public static Envelope modifyDevOuterAuthCode(QvDevice device, String username, String oldPassword, String newPassword, boolean flag) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("username", username);
        body.add("oldpassword", oldPassword);
        body.add("newpassword", newPassword);
        body.add("flag", flag);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "modify.dev.outer.auth.code", body);
    }

    /**
     * The longest form: old device and config passwords, the old auth code, whether to update it,
     * the new config password and a priority, all flat and added in that order.
     */
    public static Envelope modifyDevOuterAuthCode(QvDevice device, String oldDevicePwd, String oldConfigPwd, String oldAuthCode, boolean isUpdateAuthCode, String newConfigPwd, int priority) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("olddevicepwd", oldDevicePwd);
        body.add("oldconfigpwd", oldConfigPwd);
        body.add("oldauthcode", oldAuthCode);
        body.add("isupdateauthcode", isUpdateAuthCode);
        body.add("newconfigpwd", newConfigPwd);
        body.add("priority", priority);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "modify.dev.outer.auth.code", body);
    }

    /**
     * Here the new password is passwordnew, a third spelling beside password and newpassword in
     * the other overloads, so picking the overload decides which name is sent.
     */
    public static Envelope modifyDevOuterAuthCode(QvDevice device, String username, String oldAuthCode, String passwordNew, boolean isDefault, String secureAbility) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("username", username);
        body.add("oldauthcode", oldAuthCode);
        body.add("passwordnew", passwordNew);
        body.add("isdefault", isDefault);
        body.add("secureability", secureAbility);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "modify.dev.outer.auth.code", body);
    }

    public static Envelope modifyDevOuterAuthCode(QvDevice device, String username, String oldAuthCode, String passwordNew, boolean isDefault, int secureAbility) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("username", username);
        body.add("oldauthcode", oldAuthCode);
        body.add("passwordnew", passwordNew);
        body.add("isdefault", isDefault);
        body.add("secureability", secureAbility);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "modify.dev.outer.auth.code", body);
    }

    /**
     * mode and password are flat. openLock, deviceUnlock and CheckUnlockPassword each put a
     * password in content without hashing it here.
     */
    public static Envelope openLock(QvDevice device, int mode, String password) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("mode", mode);
        body.add("password", password);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "open.lock", body);
    }

    /**
     * The content constructor takes the new password first and the old one second, the reverse of
     * this method's parameters; keep that order when editing.
     */
    public static Envelope resetOpenDoorPassword(QvDevice device, String oldPassword, String newPassword) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "reset.open.door.password", new ResetOpenDoorPasswordContent(newPassword, oldPassword));
    }

    /**
     * Both schedule values are strings placed as given, and no channel id is sent, unlike the
     * per-channel read getAlarmChannelInfo(device, channelId).
     */
    public static Envelope setAlarmChannelInfo(QvDevice device, String alarmSchedule, String scheduleConfig) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("alarmschedule", alarmSchedule);
        body.add("scheduleconfig", scheduleConfig);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.channel", body);
    }

    /**
     * Inside one channel node: id, then alarmid, then the handler object as content.
     * setCopyToEventHandler uses the same tree plus a target list.
     */
    public static Envelope setAlarmEventHandler(QvDevice device, int channelId, int alarmId, AlarmEventhandlerContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("alarmid", alarmId);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.event.handler", body);
    }

    /**
     * The info object is the whole content. The overload below instead nests it as
     * alarminputinfocontent inside a channel node, a different tree under the same command.
     */
    public static Envelope setAlarmInputConfig(QvDevice device, QvAlarmInputInfo qvAlarmInputInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.input", qvAlarmInputInfo);
    }

    public static Envelope setAlarmInputConfig(QvDevice device, int index, QvAlarmInputInfo alarmInputInfoContent) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        channelNode.add("alarminputinfocontent", alarmInputInfoContent);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.input", body);
    }

    /**
     * The motion-detection info is the content as is, while setAlarmMotionDetectionV wraps the
     * same type in SetAlarmMotionDetectionVContent first.
     */
    public static Envelope setAlarmMotionDetectionContentSupportMutex(QvDevice device, QvAlarmMotionDetectionVInfo contentSupportMutex) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.motion.detection.content.support.mutex", contentSupportMutex);
    }

    public static Envelope setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.motion.detection", new SetAlarmMotionDetectionVContent(qvAlarmMotionDetectionVInfo));
    }

    /**
     * Same content as the single-argument form, sent for the given channel id.
     */
    public static Envelope setAlarmMotionDetectionV(QvDevice device, int channelId, QvAlarmMotionDetectionVInfo alarmInfo) {
        SetAlarmMotionDetectionVContent content = new SetAlarmMotionDetectionVContent(alarmInfo);
        // If the wrapper has no channel part, channelId is dropped and the envelope equals the
        // one-argument form's; otherwise setId overwrites the channel id the wrapper holds.
        if (content.getChannel() != null) {
            content.getChannel().setId(channelId);
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.motion.detection", content);
    }

    /**
     * The schedule content object is passed through as the whole content, with no channel node
     * built here.
     */
    public static Envelope setAlarmProgram(QvDevice device, AlarmProgramScheduleContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.program", content);
    }

    /**
     * Flat alarmtype, enable and time, added in that order. enable is a boolean here, while
     * setAutoRebootConfig sends enable as an int.
     */
    public static Envelope setAlarmSmdOrPpEnable(QvDevice device, int alarmType, boolean enable, int time) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("alarmtype", alarmType);
        body.add("enable", enable);
        body.add("time", time);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.smd.or.pp.enable", body);
    }

    /**
     * Wraps the info in SetAlarmVideoLostVContent. setVideoLostConfig(device, channelId, info)
     * uses the same wrapper class under set.video.lost and also sets its channel id.
     */
    public static Envelope setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo videoLostVInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.video.lost", new SetAlarmVideoLostVContent(videoLostVInfo));
    }

    /**
     * Object form: the voice info is the whole content. The per-channel form nests it as info
     * inside the channel node.
     */
    public static Envelope setAlarmVoiceConfig(QvDevice device, QvAlarmVoiceInfo qvAlarmVoiceInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.voice", qvAlarmVoiceInfo);
    }

    public static Envelope setAlarmVoiceConfig(QvDevice device, int channelId, QvAlarmVoiceInfo info) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("info", info);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.alarm.voice", body);
    }

    /**
     * Same object-versus-channel pair as the voice setters, with the codec content nested as
     * content inside the channel in the second form.
     */
    public static Envelope setAudioCodecInfo(QvDevice device, SetAudioCodecInfoContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.audio.codec", content);
    }

    public static Envelope setAudioCodecInfo(QvDevice device, int channel, SetAudioCodecInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.audio.codec", body);
    }

    /**
     * enable is an int here. The content string goes in an element that is also named content, so
     * the body holds content inside content.
     */
    public static Envelope setAutoRebootConfig(QvDevice device, int enable, String content) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("enable", enable);
        body.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.auto.reboot", body);
    }

    /**
     * A flat ip element only; setDeviceTfCardFormat sends a flat subtype under a different
     * command.
     */
    public static Envelope setCardFormat(QvDevice device, String ip) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("ip", ip);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.card.format", body);
    }

    public static Envelope setChannelManagement(QvDevice device, int channelId, int type) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("type", type);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.channel.management", body);
    }

    public static Envelope setConnectMode(QvDevice device, int mode) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("mode", mode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.connect.mode", body);
    }

    /**
     * The whole list of alarm-input infos is one value, list, inside the source channel node; it
     * is not split into one element per info here.
     */
    public static Envelope setCopyToAlarmInput(QvDevice device, int id, List<QvAlarmInputInfo> list) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("list", list);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.input", body);
    }

    /**
     * The setting is copied to every channel in channelIds; id is the channel it was read from.
     */
    public static Envelope setCopyToAlarmMotionDetection(QvDevice device, List<String> channelIds, int id, QvAlarmMotionDetectionVInfo motionDetectionVInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.motion.detection", new SetAlarmCopyToMotionDetectionContent(motionDetectionVInfo, channelIds));
    }

    /**
     * The copy-to setters for smart areas, motion detection and video lost each pass one wrapper
     * object as the whole content. The wrapper is built from the settings and the target id
     * strings, e.g. ["2", "3"] to copy to channels 2 and 3.
     */
    public static Envelope setCopyToAlarmSmartAreaIntrusion(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaIntrusionInfoContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.smart.area.intrusion", new SetAlarmCopyToSmartAreaIntrusionContent(content, channelIds));
    }

    public static Envelope setCopyToAlarmSmartAreaLineCrossing(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaLineCrossingContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.smart.area.line.crossing", new SetAlarmCopyToSmartAreaLineCrossingContent(content, channelIds));
    }

    public static Envelope setCopyToAlarmSmartAreaRegionEntrance(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionEntranceInfoContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.smart.area.region.entrance", new SetAlarmCopyToSmartAreaRegionEntranceContent(content, channelIds));
    }

    public static Envelope setCopyToAlarmSmartAreaRegionExiting(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionExitInfoContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.smart.area.region.exiting", new SetAlarmCopyToSmartAreaRegionExitingContent(content, channelIds));
    }

    public static Envelope setCopyToAlarmVideoLost(QvDevice device, int id, List<String> channelIds, int type, QvAlarmVideoLostInfo lostVInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.alarm.video.lost", new SetAlarmCopyToVideoLostContent(lostVInfo, channelIds));
    }

    /**
     * Unlike the other copy-to setters, this one builds the tree here: the source channel's id,
     * alarmid, the target list as addchannelid and the handler as content, all in one channel
     * node.
     */
    public static Envelope setCopyToEventHandler(QvDevice device, int sourceChannelId, int alarmId, List<String> addChannelId, AlarmEventhandlerContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", sourceChannelId);
        body.add(channelNode);
        channelNode.add("alarmid", alarmId);
        channelNode.add("addchannelid", addChannelId);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.copy.to.event.handler", body);
    }

    public static Envelope setCryingDetection(QvDevice device, SetCryingDetectionContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.crying.detection", content);
    }

    /**
     * arg1 and sendtime are flat strings passed as given; no time is read from the clock here.
     */
    public static Envelope setDebugSyncTime(QvDevice device, String arg1, String sendTime) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("arg1", arg1);
        body.add("sendtime", sendTime);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.debug.sync.time", body);
    }

    /**
     * changeId is written as the channel id, and the user content object goes inside that channel
     * node.
     */
    public static Envelope setDeviceAddUserInfo(QvDevice device, int changeId, SetAddUserInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", changeId);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.add.user", body);
    }

    /**
     * changeCount is written as the channel id, with the DDNS content inside; this is the same
     * shape as the other network setters here.
     */
    public static Envelope setDeviceDDNSInfo(QvDevice device, int changeCount, SetDDNSInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", changeCount);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ddns", body);
    }

    /**
     * The object form passes the request as the whole content; the overload below nests it as
     * request inside a channel node.
     */
    public static Envelope setDeviceFillLightModeState(QvDevice device, DeviceFillLightModeRequest req) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.fill.light.mode", req);
    }

    public static Envelope setDeviceFillLightModeState(QvDevice device, int channelId, DeviceFillLightModeRequest request) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("request", request);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.fill.light.mode", body);
    }

    /**
     * cmd and state are strings inside the channel node. setDeviceFishEyeStateV2 builds the
     * identical tree and differs only in its command, set.fish.eye.2.
     */
    public static Envelope setDeviceFishEyeState(QvDevice device, int channelId, String cmd, String state) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("cmd", cmd);
        channelNode.add("state", state);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.fish.eye", body);
    }

    public static Envelope setDeviceFishEyeStateV2(QvDevice device, int channelId, String cmd, String state) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("cmd", cmd);
        channelNode.add("state", state);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.fish.eye.2", body);
    }

    public static Envelope setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo qvDeviceGeneralSettingInfo) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.general.setting", qvDeviceGeneralSettingInfo);
    }

    public static Envelope setDeviceGeneralSettingInfo(QvDevice device, int channelId, QvDeviceGeneralSettingInfo generalSettingInfo) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("generalsettinginfo", generalSettingInfo);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.general.setting", body);
    }

    public static Envelope setDeviceNetworkAccessControlInfo(QvDevice device, int changeCount, SetNetWorkAccessControlInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", changeCount);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network.access.control", body);
    }

    public static Envelope setDeviceNetWorkCLoud(QvDevice device, int id, SetNetworkCloudContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.net.work.c.loud", body);
    }

    /**
     * content is DeviceNetworkEmailInfoResp.Network from the respond package, so a parsed reply
     * part can be edited and passed straight back under the channel index.
     */
    public static Envelope setDeviceNetworkEmailInfo(QvDevice device, int index, DeviceNetworkEmailInfoResp.Network content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network.email", body);
    }

    public static Envelope setDeviceNetworkHttpsStateInfo(QvDevice device, int id, SetNetWorkHttpsInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network.https", body);
    }

    /**
     * Written in the shape the record config is read in: channel id, record control and the
     * periods of each week day.
     */
    public static Envelope setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo content) {
        // content must not be null, because its channel number is read first; recordConfigChannel
        // then reads its control and schedule.
        Envelope.Node body = new Envelope.Node("content");
        body.add(recordConfigChannel(content.getChannelNo(), content));
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.record", body);
    }

    /**
     * Builds channel with id, then recordconfig with recordcontrol and a schedule holding sunday
     * through saturday. For example, a config whose Monday list holds 08:00-12:00 and 14:00-18:00,
     * with every other list empty, gives seven day nodes: Monday with two time children and the
     * rest empty.
     */
    private static Envelope.Node recordConfigChannel(int channelId, QvDeviceRecordConfigInfo info) {
        Envelope.Node recordConfig = new Envelope.Node("recordconfig").add("recordcontrol", info.getRecordControl());
        QvDeviceRecordConfigInfo.RecordSchedule recordSchedule = info.getRecordSchedule();
        // A null schedule leaves the schedule node out, so only recordcontrol is added. A present
        // schedule always gets all seven day nodes, Sunday first.
        if (recordSchedule != null) {
            recordConfig.add(new Envelope.Node("schedule")
                    .add(recordDay("sunday", recordSchedule.getSundayScheduleList()))
                    .add(recordDay("monday", recordSchedule.getMondayScheduleList()))
                    .add(recordDay("tuesday", recordSchedule.getTuesdayScheduleList()))
                    .add(recordDay("wednesday", recordSchedule.getWednesdayScheduleList()))
                    .add(recordDay("thursday", recordSchedule.getThursdayScheduleList()))
                    .add(recordDay("friday", recordSchedule.getFridayScheduleList()))
                    .add(recordDay("saturday", recordSchedule.getSaturdayScheduleList())));
        }
        // The id comes from the parameter, not from info, which lets the VSU overload send one id
        // for several configs.
        return new Envelope.Node("channel").add("id", channelId).add(recordConfig);
    }

    private static Envelope.Node recordDay(String day, List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo> times) {
        // The day node is created even when times is null, so a missing list yields an empty day
        // node rather than no node.
        Envelope.Node node = new Envelope.Node(day);
        if (times != null) {
            for (QvDeviceRecordConfigInfo.QvScheduleTimeInfo time : times) {
                // Each period becomes a time node with start, end and type, in list order;
                // duplicate periods are kept as separate nodes.
                node.add(new Envelope.Node("time").add("start", time.getStart()).add("end", time.getEnd()).add("type", time.getType()));
            }
        }
        return node;
    }

    /**
     * The four smart-area setters nest their content object as content inside the channel. The
     * copy-to versions instead pass one wrapper, with the target list, as the whole content.
     */
    public static Envelope setDeviceSmartAreaIntrusion(QvDevice device, int channel, AlarmSmartAreaIntrusionInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.area.intrusion", body);
    }

    public static Envelope setDeviceSmartAreaLineCrossing(QvDevice device, int channel, AlarmSmartAreaLineCrossingContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.area.line.crossing", body);
    }

    public static Envelope setDeviceSmartAreaRegionEntrance(QvDevice device, int channel, AlarmSmartAreaRegionEntranceInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.area.region.entrance", body);
    }

    public static Envelope setDeviceSmartAreaRegionExiting(QvDevice device, int channel, AlarmSmartAreaRegionExitInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.area.region.exiting", body);
    }

    /**
     * subtype is a flat int; setCardFormat is a separate command that sends a flat ip instead.
     */
    public static Envelope setDeviceTfCardFormat(QvDevice device, int subType) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("subtype", subType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.tf.card.format", body);
    }

    /**
     * This is the only builder with no device: the header is null and the unbind request object is
     * the whole content.
     */
    public static Envelope setDeviceUnBindState(DeviceUnBindRequest dataInfo) {
        return new Envelope(null, "set.un.bind", dataInfo);
    }

    public static Envelope setDeviceUpgrade(QvDevice device) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.upgrade", null);
    }

    /**
     * The user setters (auth, delete, info, add) share one shape: the id as channel id, with the
     * content object inside that channel.
     */
    public static Envelope setDeviceUserAuthInfo(QvDevice device, int id, SetUserAuthInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.user.auth", body);
    }

    public static Envelope setDeviceUserDeleteInfo(QvDevice device, int id, SetUserDeleteInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.user.delete", body);
    }

    public static Envelope setDeviceUserInfo(QvDevice device, int id, SetUserInfoContent content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.user", body);
    }

    public static Envelope setDeviceVideoProgram(QvDevice device, VideoProgramContent content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.program", content);
    }

    /**
     * One channel element per record config, each with its own channel number.
     */
    public static Envelope setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> qvDeviceRecordConfigInfos) {
        Envelope.Node body = new Envelope.Node("content");
        // One channel node per config, each with the config's own channel number, in list order.
        // An empty list gives a content node with no channels, and a null list throws
        // NullPointerException at this loop.
        for (QvDeviceRecordConfigInfo info : qvDeviceRecordConfigInfos) {
            body.add(recordConfigChannel(info.getChannelNo(), info));
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.record", body);
    }

    /**
     * Every record config in the list is sent for the given channel id.
     */
    public static Envelope setDeviceVsuRecordConfigInfo(QvDevice device, int channelId, List<QvDeviceRecordConfigInfo> point0s) {
        Envelope.Node body = new Envelope.Node("content");
        // Every config gets channelId, so two configs give two channel nodes that share that id,
        // and the configs' own channel numbers are not read. A null list throws
        // NullPointerException here.
        for (QvDeviceRecordConfigInfo info : point0s) {
            body.add(recordConfigChannel(channelId, info));
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.record", body);
    }

    public static Envelope setF1State(QvDevice device, String state) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("state", state);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.f.1", body);
    }

    /**
     * The whole channel list goes as one channels value inside a channel node whose id is index,
     * not as one node per list entry.
     */
    public static Envelope setFps(QvDevice device, ArrayList<SetFpsContent.Channel> channels, int index) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        channelNode.add("channels", channels);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.fps", body);
    }

    /**
     * The object form sends the alarm config as the whole content; the boolean overload below
     * sends only a flat enable.
     */
    public static Envelope setHumanDetection(QvDevice device, QvAlarmConfig enable) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.human.detection", enable);
    }

    public static Envelope setHumanDetection(QvDevice device, boolean enable) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("enable", enable);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.human.detection", body);
    }

    public static Envelope setHumanTraceInfo(QvDevice device, boolean enable) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("enable", enable);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.human.trace", body);
    }

    /**
     * Per channel: id then enable. The sensitivity setter below adds level after enable in the
     * same node.
     */
    public static Envelope setMotionDetection(QvDevice device, int channelId, boolean enable) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("enable", enable);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.motion.detection", body);
    }

    public static Envelope setMotionDetectionSensitivity(QvDevice device, QvAlarmConfig content) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.motion.detection.sensitivity", content);
    }

    /**
     * enable and then level follow id inside one channel node; the object form above sends a
     * QvAlarmConfig as the whole content instead.
     */
    public static Envelope setMotionDetectionSensitivity(QvDevice device, int channelId, boolean enable, int level) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("enable", enable);
        channelNode.add("level", level);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.motion.detection.sensitivity", body);
    }

    /**
     * Flat enable with no channel, unlike setMotionDetection, which is per channel.
     */
    public static Envelope setMoveDetectionInfo(QvDevice device, boolean enable) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("enable", enable);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.move.detection", body);
    }

    /**
     * device must not be null, because its fields are read directly here. The six values go into a
     * network node in the order idhcp, address, gateway, submask, dns, secondarydns, with idhcp a
     * boolean from isDhcp.
     */
    public static Envelope setNetworkConfig(QvDevice device) {
        // The settings ride on the device copy (QvDeviceApi.setNetworkConfig), sent in the form
        // that get.network answers.
        Envelope.Node network = new Envelope.Node("network");
        network.add("idhcp", device.isDhcp());
        network.add("address", device.getIpAddress());
        network.add("gateway", device.getGateway());
        network.add("submask", device.getSubmask());
        network.add("dns", device.getDns());
        network.add("secondarydns", device.getSecondarydns());
        Envelope.Node body = new Envelope.Node("content");
        body.add(network);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network", body);
    }

    /**
     * Two overloads share set.network.configuration: the channel id alone, or the id plus speed
     * inside the same channel node.
     */
    public static Envelope setNetworkConfiguration(QvDevice device, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network.configuration", body);
    }

    public static Envelope setNetworkConfiguration(QvDevice device, int channelId, int speed) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("speed", speed);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.network.configuration", body);
    }

    /**
     * ntp is DeviceNetworkNtpResp.Ntp from the respond package, so a parsed value can be edited
     * and sent back without conversion.
     */
    public static Envelope setNetWorkNtpInfo(QvDevice device, int id, DeviceNetworkNtpResp.Ntp ntp) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", id);
        body.add(channelNode);
        channelNode.add("ntp", ntp);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.net.work.ntp", body);
    }

    /**
     * The channel id comes first, then type, index and state inside the channel node. The
     * parameter order (type, channel, index, state) differs from the element order, so check it at
     * each call.
     */
    public static Envelope setNewAlarmOutConfig(QvDevice device, int type, int channel, int index, String state) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("type", type);
        channelNode.add("index", index);
        channelNode.add("state", state);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.new.alarm.out", body);
    }

    public static Envelope setPlayAlarmAudio(QvDevice device, int status) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("status", status);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.play.alarm.audio", body);
    }

    /**
     * The ptz string is wrapped twice, first in a Position and then in SetPanTiltControlContent,
     * which becomes the whole content.
     */
    public static Envelope setPTZ(QvDevice device, String ptz) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz", new SetPanTiltControlContent(new SetPanTiltControlContent.Position(ptz)));
    }

    /**
     * setPTZPreset sends only the position; updatePTZPreset sends operation, position and timeout
     * flat under update.ptz.preset.
     */
    public static Envelope setPTZPreset(QvDevice device, String position) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("position", position);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz.preset", body);
    }

    /**
     * The Ptz part itself is the content, not a full SetPTZPresetPositionContent.
     */
    public static Envelope setPTZPresetPosition(QvDevice device, SetPTZPresetPositionContent.Ptz ptz) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz.preset.position", ptz);
    }

    public static Envelope setPTZSpeed(QvDevice device, int speed) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("speed", speed);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz.speed", body);
    }

    /**
     * Tour start and stop send the same startindex and endindex pair and differ only in command.
     */
    public static Envelope setPtzTourStart(QvDevice device, int startIndex, int endIndex) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("startindex", startIndex);
        body.add("endindex", endIndex);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz.tour.start", body);
    }

    public static Envelope setPtzTourStop(QvDevice device, int startIndex, int endIndex) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("startindex", startIndex);
        body.add("endindex", endIndex);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.ptz.tour.stop", body);
    }

    public static Envelope setScreenFlipState(QvDevice device, int state, int arg2) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("state", state);
        body.add("arg2", arg2);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.screen.flip", body);
    }

    /**
     * effectDelayLight is a long, unlike the int values beside it. The element is deleylighttype
     * here and delaylighttype in setSmartLightMode; each command keeps its own name.
     */
    public static Envelope setSmartLightInfo(QvDevice device, String status, int brightness, int deleyLightType, long effectDelayLight) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("status", status);
        body.add("brightness", brightness);
        body.add("deleylighttype", deleyLightType);
        body.add("effectdelaylight", effectDelayLight);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.light", body);
    }

    /**
     * Flat triggertype, brightness and delaylighttype, with no channel.
     */
    public static Envelope setSmartLightMode(QvDevice device, int triggerType, int brightness, int delayLightType) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("triggertype", triggerType);
        body.add("brightness", brightness);
        body.add("delaylighttype", delayLightType);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.smart.light.mode", body);
    }

    /**
     * Every channel of the info is sent with its own id.
     */
    public static Envelope setIotSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo info) {
        // Delegates to setSoundLightConfig, so both build the same set.sound.light envelope.
        return setSoundLightConfig(device, info);
    }

    /**
     * Every channel of the info is sent with its own id.
     */
    public static Envelope setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo info) {
        Envelope.Node body = new Envelope.Node("content");
        // A null info or channel list still yields an envelope, with an empty content node.
        if (info != null && info.getChannelList() != null) {
            for (QvDeviceSoundLightControlInfo.ChannelInfo channel : info.getChannelList()) {
                body.add(soundLightChannel(channel.getId(), channel));
            }
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.sound.light", body);
    }

    /**
     * The channels of the info are sent under the given channel id.
     */
    public static Envelope setSoundLightConfig(QvDevice device, int channelId, QvDeviceSoundLightControlInfo info) {
        Envelope.Node body = new Envelope.Node("content");
        if (info != null && info.getChannelList() != null) {
            for (QvDeviceSoundLightControlInfo.ChannelInfo channel : info.getChannelList()) {
                // String.valueOf turns the int into the text id the helper takes, 3 giving "3".
                // Every channel in the list gets that same id, so two entries give two channel
                // nodes that both have id 3.
                body.add(soundLightChannel(String.valueOf(channelId), channel));
            }
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.sound.light", body);
    }

    /**
     * Same element names as the sound-light reply; a linkage the channel does not carry is left out.
     */
    private static Envelope.Node soundLightChannel(String id, QvDeviceSoundLightControlInfo.ChannelInfo channel) {
        // Order inside the node: id, then the one-key control, the warning-light state and the
        // siren, each added only when its object is non-null.
        Envelope.Node node = new Envelope.Node("channel").add("id", id);
        QvDeviceSoundLightControlInfo.SoundAndLightOneKeyCtrlInfo oneKey = channel.getSoundAndLightOneKeyCtrl();
        if (oneKey != null) {
            node.add(new Envelope.Node("soundAndLightOneKeyCtrl")
                    .add("ctrlState", oneKey.getCtrlState())
                    .add("ctrlPreview", oneKey.getCtrlPreview()));
        }
        QvDeviceSoundLightControlInfo.WarningLightLinkState warningLight = channel.getWarningLightLinkState();
        if (warningLight != null) {
            Envelope.Node warningNode = new Envelope.Node("warningLightLinkState").add("ctrlState", warningLight.getCtrlState());
            // lightMode is nested inside warningLightLinkState and is left out when null, while
            // ctrlState is always added.
            if (warningLight.getLightMode() != null) {
                warningNode.add(new Envelope.Node("lightMode")
                        .add("selectMode", warningLight.getLightMode().getSelectMode())
                        .add("supportMode", warningLight.getLightMode().getSupportMode()));
            }
            node.add(warningNode);
        }
        QvDeviceSoundLightControlInfo.AlarmLinkageSiren siren = channel.getAlarmLinkageSiren();
        if (siren != null) {
            node.add(new Envelope.Node("alarmLinkageSiren").add("ctrlState", siren.getCtrlState()));
        }
        return node;
    }

    public static Envelope setSummerTime(QvDevice device, int state) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("state", state);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.summer.time", body);
    }

    /**
     * The config sits under a system node inside the channel, giving channel with id, then system
     * with config.
     */
    public static Envelope setSystemConfigDefault(QvDevice device, int index, SetSystemConfigDefaultContent.System.Config config) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        channelNode.add(new Envelope.Node("system").add("config", config));
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.system.default", body);
    }

    /**
     * Only the channel id is sent; set.system.factory takes no other setting here.
     */
    public static Envelope setSystemConfigFactory(QvDevice device, int index) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.system.factory", body);
    }

    /**
     * The object form sends the Dstset object as the whole content; the string form below sends
     * flat tz and dst values.
     */
    public static Envelope setTimeZone(QvDevice device, SetTimeZoneContent.Dstset data) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.time.zone", data);
    }

    public static Envelope setTimeZone(QvDevice device, String tz, String dst) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("tz", tz);
        body.add("dst", dst);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.time.zone", body);
    }

    /**
     * Old and new passwords are flat, oldpassword then newpassword; no confirmation element is
     * sent.
     */
    public static Envelope SetUnlockPassword(QvDevice device, String oldPassword, String newPassword) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("oldpassword", oldPassword);
        body.add("newpassword", newPassword);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.unlock.password", body);
    }

    public static Envelope setVideoCodeConfig(QvDevice device, QvVideoConfigInfo.Channel channel) {
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.code", channel);
    }

    /**
     * The channel object is nested as an element named channel inside the outer channel node, so
     * the tree is channel with id, then an inner channel.
     */
    public static Envelope setVideoCodeConfig(QvDevice device, int channelId, QvVideoConfigInfo.Channel channel) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("channel", channel);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.code", body);
    }

    /**
     * Same wrapper class as setAlarmVideoLostV but under set.video.lost; when the wrapper has no
     * channel part, channelId is dropped.
     */
    public static Envelope setVideoLostConfig(QvDevice device, int channelId, QvAlarmVideoLostInfo qvAlarmVideoLostInfo) {
        SetAlarmVideoLostVContent content = new SetAlarmVideoLostVContent(qvAlarmVideoLostInfo);
        if (content.getChannel() != null) {
            content.getChannel().setId(channelId);
        }
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.lost", content);
    }

    /**
     * The four-argument form builds the tree here instead: id, event, then the info object, all
     * inside one channel node.
     */
    public static Envelope setVideoLostConfig(QvDevice device, int channelId, int event, QvAlarmVideoLostInfo info) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("event", event);
        channelNode.add("info", info);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.lost", body);
    }

    /**
     * onOff is an int, so the element carries a number rather than a boolean.
     */
    public static Envelope setVideoSwitch(QvDevice device, int onOff) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("onoff", onOff);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.video.switch", body);
    }

    /**
     * Both overloads take an int and a list, but in a different order, with the list first here.
     * The second adds day after program, and the list is named list here but program there.
     */
    public static Envelope setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> list, int channelId) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("list", list);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.alarm.program", body);
    }

    public static Envelope setVSUAlarmProgram(QvDevice device, int channelId, List<QvDeviceVSUAlarmProgramInfo> program, int day) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channelId);
        body.add(channelNode);
        channelNode.add("program", program);
        channelNode.add("day", day);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.alarm.program", body);
    }

    /**
     * programtruen and type follow id in the channel node; index is used as the channel id.
     */
    public static Envelope setVSUAlarmProgramTruen(QvDevice device, int index, QvDeviceTruenScheduleInfo programTruen, int type) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", index);
        body.add(channelNode);
        channelNode.add("programtruen", programTruen);
        channelNode.add("type", type);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.alarm.program.truen", body);
    }

    /**
     * The network configuration object is nested as content inside the channel node, under
     * set.vsu.network.all.
     */
    public static Envelope setVsuNetworkAllConfigInfo(QvDevice device, int channel, QvNetworkConfigurationInfo content) {
        Envelope.Node body = new Envelope.Node("content");
        Envelope.Node channelNode = new Envelope.Node("channel").add("id", channel);
        body.add(channelNode);
        channelNode.add("content", content);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.vsu.network.all", body);
    }

    /**
     * The SSID and password are flat strings sent as given; no channel is involved.
     */
    public static Envelope setWifiInfo(QvDevice device, String wifiSsid, String wifiPassword) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("wifissid", wifiSsid);
        body.add("wifipassword", wifiPassword);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "set.wifi", body);
    }

    /**
     * operation, position and timeout are flat under content, added in that order.
     */
    public static Envelope updatePTZPreset(QvDevice device, int operation, String position, int timeout) {
        Envelope.Node body = new Envelope.Node("content");
        body.add("operation", operation);
        body.add("position", position);
        body.add("timeout", timeout);
        return new Envelope(DeviceJsonRequestHelp.initHeader(device), "update.ptz.preset", body);
    }
}
