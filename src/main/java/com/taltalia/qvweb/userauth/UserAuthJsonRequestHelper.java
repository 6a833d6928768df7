/*
 * Builds the request bodies for the service's JSON commands and hands them back to the caller.
 * Each public builder copies its arguments into a request-content bean. It pairs that bean with a
 * Header from initHeader, which carries the command string, FLAG, VERSION, the session ID and a
 * client block read from SDKVariates. It wraps both in an Envelope and passes that to
 * getRequestBody, which marks it with the JSON protocol inside a QvRequestBody. The builders share
 * no instance state: the only shared inputs are the static VERSION, the SDKVariates values read on
 * each call and one Gson instance.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessCloudIdContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpAddContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpDeleteContentRequest;
import com.taltalia.qvweb.device.bean.json.request.ShareAccessIpUpdateContentRequest;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.AllDeviceShareToV2ReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.AuditTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.BindDeviceV2Content;
import com.taltalia.qvweb.userauth.bean.json.request.CancelTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAddAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceDelAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeviceUpdateAreaReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.FriendsMemoNameEditAndAddContent;
import com.taltalia.qvweb.userauth.bean.json.request.GenerateSubDevsShareInviteReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetAccountInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetMultiAccessAccountContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetResetGoogleMfaCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetSubDeviceListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.GetTwoFactorAuthenticationCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.GoogleMfaStateReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.IsAcceptShareRepContent;
import com.taltalia.qvweb.userauth.bean.json.request.KickoutMultiAccessAccountContent;
import com.taltalia.qvweb.userauth.bean.json.request.LinkDeviceReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.MultiShareDeviceInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.OrganizationListReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SendShareRequestContent;
import com.taltalia.qvweb.userauth.bean.json.request.SendUnregisterAccountCodeReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetGoogleMfaInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetResetGoogleMfaCodeContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetSubDeviceVisibilityReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SetTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareAreaDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareDeviceInfo;
import com.taltalia.qvweb.userauth.bean.json.request.ShareHistoryListContent;
import com.taltalia.qvweb.userauth.bean.json.request.ShareSubDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.SubmitTransferenceDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceDeviceListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.TransferenceUserListBeanContent;
import com.taltalia.qvweb.userauth.bean.json.request.UnregisterAccountReqContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpdateTwoFactorAuthenticationInfoContent;
import com.taltalia.qvweb.userauth.bean.json.request.UpgradeGuestAccountContent;
import com.taltalia.qvweb.userauth.bean.json.response.GetShareApplyDeviceListResp;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;
import com.taltalia.qvweb.userauth.bean.request.ReportAlarmSwitchReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareAccessGetSwitchReqContent;
import com.taltalia.qvweb.userauth.bean.request.ShareAccessSetSwitchReqContent;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and no instance state exists, so the builders are called directly on the
 * class and can be used in any order.
 */
public class UserAuthJsonRequestHelper {
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    /**
     * Passed as the first argument to every Header that initHeader creates; being public, other
     * classes can read the same value.
     */
    public static final String FLAG = "tdkcloud";

    /**
     * Public and not final: initHeader reads it on every call, so the value in effect when a
     * builder runs is the one passed to that request's Header.
     */
    public static String VERSION = "";
    /**
     * One shared instance, used only through getJsonString.
     */
    private static Gson gson = new Gson();
    /**
     * Each COMMAND_ constant below is the cmd string one or more builders hand to initHeader. The
     * public ones can also be read from other classes, the private ones only here.
     */
    private static final String COMMAND_GET_LINK_DEVICE = "get-link-device-list";

    private static final String COMMAND_IS_APPLY = "share-audit";
    private static final String COMMAND_SHARE_REQUEST = "share-apply";
    private static final String COMMAND_GET_APPLY_LIST = "get-share-apply-list";
    private static final String COMMAND_GET_SUB_DEVICE = "get-subdev-list";
    private static final String COMMAND_SHARE_SUB_DEVICES = "share-subdevs";
    private static final String COMMAND_SHARE_AREA_DEVICES = "share-device-area";
    private static final String COMMAND_UPGRADE_GUEST_ACCOUNT = "upgrade-guest-account";
    private static final String COMMAND_FRIENDS_MEMO_NAME_EDIT_AND_ADD = "update-friend-memo";
    private static final String COMMAND_SEND_UNREGISTER_ACCOUNT_CODE = "send-unregister-code";
    private static final String COMMAND_UNREGISTER_ACCOUNT = "account-unregister";
    private static final String COMMAND_LINK_DEVICE = "link-device";
    private static final String COMMAND_GET_HISTORY_LIST = "get-history-list";
    private static final String COMMAND_DELETE_HISTORY_RECORD = "delete-history-record";
    public static final String COMMAND_GET_ORGANIZATION_LIST = "get-organization-list";
    private static final String COMMAND_GET_AREA_LIST = "get-device-area-list";
    private static final String COMMAND_ADD_DEVICE_AREA = "add-device-area";
    private static final String COMMAND_DEL_DEVICE_AREA = "del-device-area";
    private static final String COMMAND_UPDATE_DEVICE_AREA = "update-device-area";
    public static final String COMMAND_SUBMIT_TRANSFERENCE_DEVICE = "transference-device";
    public static final String COMMAND_CANCEL_TRANSFERENCE_DEVICE = "cancel-transference-device";
    public static final String COMMAND_AUDIT_TRANSFERENCE_DEVICE = "audit-transference-device";
    public static final String COMMAND_GET_TRANSFERENCE_USER_LIST = "get-transference-user-list";
    public static final String COMMAND_GET_TRANSFERENCE_LIST = "get-transference-list";
    public static final String COMMAND_GET_TRANSFERENCE_DEVICE_LIST = "get-transference-device-list";
    public static final String COMMAND_ALL_DEVICE_SHARE_TO_V2 = "get-all-devices-share-to-v2";
    private static final String COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION = "generate-subdevs-share-invitation";
    private static final String COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION = "accept-subdevs-share-invitation";
    private static final String COMMAND_SET_SUB_DEVICE_VISIBILITY = "set-subdev-visibility";
    public static final String COMMAND_GET_RESET_GOOGLE_MFA_CODE = "apply-reset-mfa-code";
    public static final String COMMAND_SET_RESET_GOOGLE_MFA_CODE = "reset-mfa";
    public static final String COMMAND_SET_GOOGLE_MFA_INFO = "commit-mfa-data";
    public static final String COMMAND_GET_MULTI_ACCESS_ACCOUNT_LIST = "get-multi-access-account-list";
    public static final String COMMAND_KICKOUT_MULTI_ACCESS_ACCOUNT = "kickout-multi-access-account";
    public static final String COMMAND_SET_GOOGLE_MFA_STATE = "update-mfa";
    public static final String COMMAND_GET_TWO_FACTOR_AUTHENTICATION_CODE = "apply-two-factor-authentication-code";
    public static final String COMMAND_SET_TWO_FACTOR_AUTHENTICATION = "update-two-factor-authentication";
    public static final String COMMAND_TWO_FACTOR_AUTHENTICATION = "two-factor-authentication";
    public static final String COMMAND_GET_ACCOUNT_DATA ="get-account-data";

    /**
     * The by-id commands go with ShareAccessCloudIdContentRequest and a duid. The by-url commands
     * go with the Ip request beans, which carry a domain and port instead.
     */
    public static final String COMMAND_DEVICE_ADD_BY_ID = "device-add-by-id";
    public static final String COMMAND_DEVICE_UPDATE_BY_ID = "device-update-by-id";
    public static final String COMMAND_DEVICE_DELETE_BY_ID = "device-delete-by-id";
    public static final String COMMAND_DEVICE_ADD_BY_URL = "device-add-by-url";
    public static final String COMMAND_DEVICE_UPDATE_BY_URL = "device-update-by-url";
    public static final String COMMAND_DEVICE_DELETE_BY_URL = "device-delete-by-url";
    private static final String COMMAND_SHARE_ACCESS_SWITCH_GET = "share-access-switch-get";
    public static final String COMMAND_SHARE_ACCESS_SWITCH_SET = "share-access-switch-set";

    private static final String COMMAND_REPORT_ALARM_SWITCH = "report-alarm-switch";
    private static final String COMMAND_BIND_DEVICE_V2 = "device-bind-v2";
    private static final String COMMAND_MULTI_SHARE_DEVICE_AUDIT = "multi-share-device-audit";

    /**
     * Almost every public builder ends here. Header and content decide the command, and the
     * PROTOCOL_JSON marker tells QvRequestBody how the envelope is to be encoded.
     */
    private static QvRequestBody getRequestBody(Envelope<?> requestEnvelope){
        return new QvRequestBody(requestEnvelope,QvRequestBody.PROTOCOL_JSON);
    }

    /**
     * Passes acceptSubDevices 0. The three-argument form treats that as "not 1", so acceptSubShare
     * and the type list both end up null and only the ID list is meaningful.
     */
    public static QvRequestBody getSubDeviceList(List<String> deviceId) {
        return getSubDeviceList(deviceId, 0);
    }

    /**
     * Unlike the private overload, this returns the Envelope itself, not a QvRequestBody. It
     * writes into the header of the envelope it is given rather than a copy: the session is
     * replaced with the current SDKVariates.SESSION_ID and the seq with the argument. Reusing one
     * envelope for two calls therefore leaves the last seq in place.
     */
    public static Envelope getRequestBody(Envelope<?> requestEnvelope,int seq) {
        Envelope requestBody = requestEnvelope;
        requestBody.getHeader().setSession(SDKVariates.SESSION_ID);
        requestBody.getHeader().setSeq(seq);
        return requestBody;
    }

    /**
     * Adds a null deviceTypeList, so with acceptSubDevices 1 the request carries acceptSubShare 1
     * and no type list.
     */
    public static QvRequestBody getSubDeviceList(List<String> deviceId, int acceptSubDevices) {
        return getSubDeviceList(deviceId, acceptSubDevices, null);
    }

    public static QvRequestBody getSubDeviceList(List<String> deviceId, int acceptSubDevices, List<Integer> deviceTypeList) {
        GetSubDeviceListReqContent content = new GetSubDeviceListReqContent();
        content.setDeviceid(deviceId);
        // Only the value 1 turns the sub-share fields on. With acceptSubDevices 1, acceptSubShare
        // is 1 and the caller's type list is kept. With 0, 2 or -1 both are null, so a supplied
        // deviceTypeList is discarded.
        content.setAcceptSubShare(acceptSubDevices == 1 ? acceptSubDevices : null);
        content.setDeviceTypeList(acceptSubDevices == 1 ? deviceTypeList : null);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_SUB_DEVICE), content));
    }

    /**
     * Reuses the sub-device content bean under the link-device command. Both optional fields are
     * forced to null, so only the device ID list is set.
     */
    public static QvRequestBody getIpsDeviceList(List<String> deviceId) {
        GetSubDeviceListReqContent content = new GetSubDeviceListReqContent();
        content.setDeviceid(deviceId);
        content.setAcceptSubShare(null);
        content.setDeviceTypeList(null);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_LINK_DEVICE), content));
    }

    /**
     * Page size is fixed at 250 entries and page goes through unchanged as pageIndex, with no
     * range check. For example, page 3 asks for index 3 of 250-entry pages, and whether indexing
     * starts at 0 or 1 is left to the caller and server.
     */
    public static QvRequestBody getAllDeviceShareToV2(int organizationId, int page) {
        Header header = initHeader(COMMAND_ALL_DEVICE_SHARE_TO_V2);
        AllDeviceShareToV2ReqContent content = new AllDeviceShareToV2ReqContent();
        content.pageCount = 250;
        content.pageIndex = page ;
        content.filterShareType = "all";
        content.organizationNodeId = organizationId;
        // getCompatDeviceInfo is read twice. A null result sends 0; otherwise its value is unboxed
        // into filterDevFromType.
        content.filterDevFromType = SDKVariates.getCompatDeviceInfo() == null?0 : SDKVariates.getCompatDeviceInfo();
        return getRequestBody(new Envelope(header, content));
    }

    /**
     * device and subDevices are dereferenced without checks, so both must be non-null; an empty
     * list yields an empty items list. Unlike shareSubDevices, no recipient uuid and no sub-device
     * names are included: each item carries code, powers, weekdays and periods only.
     */
    public static QvRequestBody generateSubDevsShareInvite(QvDevice device, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {
        GenerateSubDevsShareInviteReqContent content = new GenerateSubDevsShareInviteReqContent();
        content.setDuid(device.getUmid());
        content.setMemo(device.getDevName());
        List<GenerateSubDevsShareInviteReqContent.Item> items = new ArrayList<>();
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            GenerateSubDevsShareInviteReqContent.Item item = new GenerateSubDevsShareInviteReqContent.Item();
            item.setSubcode(subDevice.getCode());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }
        content.setItems(items);
        return getRequestBody(new Envelope(initHeader(COMMAND_GENERATE_SUB_DEVS_SHARE_INVITATION), content));
    }

    public static QvRequestBody acceptSubDevsShareInvite(String uuid, String friendUuid, String deviceName, String inviteCode) {
        // friendUuid must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException for null, blank or non-numeric text and for values outside int
        // range, so nothing is built in that case.
        AcceptSubDevsShareInviteReqContent content = new AcceptSubDevsShareInviteReqContent(uuid, Integer.parseInt(friendUuid), deviceName, inviteCode);
        return getRequestBody(new Envelope(initHeader(COMMAND_ACCEPT_SUB_DEVS_SHARE_INVITATION), content));
    }

    /**
     * The recipient's getId() is parsed as an int, so a non-numeric ID fails with
     * NumberFormatException before the items are built. The device's umid and name become duid and
     * memo.
     */
    public static QvRequestBody shareSubDevices(QvDevice device, QvUser acceptUser, List<? extends QvDeviceAttachmentInfo.SubDevice> subDevices) {
        ShareSubDevicesReqContent content = new ShareSubDevicesReqContent();
        content.setDuid(device.getUmid());
        content.setMemo(device.getDevName());
        content.setUuid(Integer.parseInt(acceptUser.getId()));
        List<ShareSubDevicesReqContent.Items> items = new ArrayList<>();
        // One item per sub-device, in list order. Besides the code and the powers, weekday and
        // period data, each item carries the sub-device name as submemo, which
        // generateSubDevsShareInvite leaves out.
        for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
            ShareSubDevicesReqContent.Items item = new ShareSubDevicesReqContent.Items();
            item.setSubcode(subDevice.getCode());
            item.setSubmemo(subDevice.getName());
            item.setPowers(subDevice.getPowers());
            item.setWeekdays(subDevice.getWeekdays());
            item.setPeriods(subDevice.getPeriods());
            items.add(item);
        }
        content.setItems(items);
        return getRequestBody(new Envelope(initHeader(COMMAND_SHARE_SUB_DEVICES), content));
    }


    /**
     * Sets the same duid, memo and parsed uuid as shareSubDevices, but access is described by the
     * caller-built area list, which is stored as given.
     */
    public static QvRequestBody shareAreaDevices(QvDevice device, QvUser acceptUser, List<ShareAreaDevicesReqContent.Area> areas) {
        ShareAreaDevicesReqContent content = new ShareAreaDevicesReqContent();
        content.setDuid(device.getUmid());
        content.setMemo(device.getDevName());
        content.setUuid(Integer.parseInt(acceptUser.getId()));
        content.setArea(areas);
        return getRequestBody(new Envelope(initHeader(COMMAND_SHARE_AREA_DEVICES), content));
    }

    /**
     * The caller builds the whole content; this method only attaches the upgrade command header.
     * The same holds for linkIpsDevice and the area add, delete and update builders below.
     */
    public static QvRequestBody upgradeGuestAccount(UpgradeGuestAccountContent upgradeGuestAccountContent) {
        return getRequestBody(new Envelope(initHeader(COMMAND_UPGRADE_GUEST_ACCOUNT), upgradeGuestAccountContent));
    }

    /**
     * uuid is parsed with Integer.parseInt, so it must be numeric. memo and remark are passed to
     * the content constructor unchanged.
     */
    public static QvRequestBody friendsMemoNameEditAndAdd(String uuid, String memo, String remark) {
        FriendsMemoNameEditAndAddContent content = new FriendsMemoNameEditAndAddContent(Integer.parseInt(uuid), memo, remark);
        return getRequestBody(new Envelope(initHeader(COMMAND_FRIENDS_MEMO_NAME_EDIT_AND_ADD), content));
    }

    public static QvRequestBody sendUnregisterAccountCode(String account) {
        SendUnregisterAccountCodeReqContent content = new SendUnregisterAccountCodeReqContent(account);
        return getRequestBody(new Envelope(initHeader(COMMAND_SEND_UNREGISTER_ACCOUNT_CODE), content));
    }

    /**
     * Only the verification code goes into this content; no account string is sent, unlike
     * sendUnregisterAccountCode.
     */
    public static QvRequestBody unregisterAccount(String verificationCode) {
        UnregisterAccountReqContent content = new UnregisterAccountReqContent(verificationCode);
        return getRequestBody(new Envelope(initHeader(COMMAND_UNREGISTER_ACCOUNT), content));
    }

    public static QvRequestBody linkIpsDevice(LinkDeviceReqContent content) {
        return getRequestBody(new Envelope(initHeader(COMMAND_LINK_DEVICE), content));
    }

    /**
     * Takes no arguments. The content is a fresh, unfilled instance of the response bean's nested
     * Content class, so the request carries only what that class sets for itself.
     */
    public static QvRequestBody getShareApplyList() {
        GetShareApplyDeviceListResp.Content content = new GetShareApplyDeviceListResp.Content();
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_APPLY_LIST), content));
    }

    /**
     * getHistoryList and setDeleteHistoryRecord share ShareHistoryListContent. Here only the type
     * is set, and the list field stays as the new bean has it.
     */
    public static QvRequestBody getHistoryList(String deviceType) {
        ShareHistoryListContent content = new ShareHistoryListContent();
        content.setType(deviceType);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_HISTORY_LIST), content));
    }

    /**
     * Record IDs and type go into the same bean getHistoryList uses; only the command differs.
     */
    public static QvRequestBody setDeleteHistoryRecord(List<Integer> list, String type) {
        ShareHistoryListContent content = new ShareHistoryListContent();
        content.setList(list);
        content.setType(type);
        return getRequestBody(new Envelope(initHeader(COMMAND_DELETE_HISTORY_RECORD), content));
    }

    /**
     * The device ID list is handed to the content constructor as is.
     */
    public static QvRequestBody getDeviceAreaList(List<String> deviceIdList) {
        DeviceAreaReqContent content = new DeviceAreaReqContent(deviceIdList);
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_AREA_LIST), content));
    }

    public static QvRequestBody addDeviceArea(DeviceAddAreaReqContent content) {
        return getRequestBody(new Envelope(initHeader(COMMAND_ADD_DEVICE_AREA), content));
    }

    public static QvRequestBody delDeviceArea(DeviceDelAreaReqContent content) {
        return getRequestBody(new Envelope(initHeader(COMMAND_DEL_DEVICE_AREA), content));
    }

    public static QvRequestBody updateDeviceArea(DeviceUpdateAreaReqContent content) {
        return getRequestBody(new Envelope(initHeader(COMMAND_UPDATE_DEVICE_AREA), content));
    }

    /**
     * targetUuid and targetAccount are both copied as given, and list becomes the duids field; no
     * check ties the UUID to the account here.
     */
    public static QvRequestBody submitTransferenceDevice(int targetUuid, String targetAccount, List<String> list) {
        SubmitTransferenceDeviceContent content = new SubmitTransferenceDeviceContent();
        content.setTargetUuid(targetUuid);
        content.setTargetAccount(targetAccount);
        content.setDuids(list);

        return getRequestBody(new Envelope(initHeader(COMMAND_SUBMIT_TRANSFERENCE_DEVICE), content));
    }

    /**
     * The three ints are copied into public fields without checks. transferIndex and
     * receptionIndex are sent side by side, so the caller keeps a separate index for each.
     */
    public static QvRequestBody getTransferenceList(int mode, int transferIndex, int receptionIndex) {
        TransferenceListBeanContent content = new TransferenceListBeanContent();
        content.mode = mode;
        content.transferIndex = transferIndex;
        content.receptionIndex = receptionIndex;
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_LIST), content));
    }

    /**
     * The target UUID and the transference code are the only fields set on the cancel content.
     */
    public static QvRequestBody cancelTransferenceDevice(int targetUuid, String transferenceCode) {
        CancelTransferenceDeviceContent content = new CancelTransferenceDeviceContent();
        content.setTargetUuid(targetUuid);
        content.setTransferenceCode(transferenceCode);

        return getRequestBody(new Envelope(initHeader(COMMAND_CANCEL_TRANSFERENCE_DEVICE), content));
    }

    /**
     * Sends a fresh OrganizationListReqContent with nothing set; the command alone selects the
     * list.
     */
    public static QvRequestBody getOrganizationList() {
        Header header = initHeader(COMMAND_GET_ORGANIZATION_LIST);
        OrganizationListReqContent content = new OrganizationListReqContent();
        return getRequestBody(new Envelope(header, content));
    }

    public static QvRequestBody getTransferenceUserList() {
        TransferenceUserListBeanContent content = new TransferenceUserListBeanContent();
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_USER_LIST), content));
    }

    /**
     * friendUuid, type and code are copied into the bean's public fields unchanged.
     */
    public static QvRequestBody getTransferenceDeviceList(int friendUuid, int type, String code) {
        TransferenceDeviceListBeanContent content = new TransferenceDeviceListBeanContent();
        content.friendUuid = friendUuid;
        content.type = type;
        content.code = code;
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_TRANSFERENCE_DEVICE_LIST), content));
    }

    /**
     * audit is sent as the caller's string, with the transference code and fromUuid alongside it;
     * no mapping of audit values happens here.
     */
    public static QvRequestBody auditTransferenceDevice(String audit, String transferenceCode, int fromUuid) {
        AuditTransferenceDeviceContent content = new AuditTransferenceDeviceContent();
        content.setAudit(audit);
        content.setTransferenceCode(transferenceCode);
        content.setFromUuid(fromUuid);
        return getRequestBody(new Envelope(initHeader(COMMAND_AUDIT_TRANSFERENCE_DEVICE), content));
    }


    /**
     * 根据cloudId远程添加成员
     * @param cloudId
     * @param devName
     * @param devUser
     * @param devPsw
     * @return
     */
    public static QvRequestBody cloudIdAddShareAccessDevice(String cloudId, String devName, String devUser, String devPsw) {
        // The four strings are copied unchecked into the bean's snake_case fields. The modify
        // builder below fills the same four fields and differs only in its command.
        Header header = initHeader(COMMAND_DEVICE_ADD_BY_ID);
        ShareAccessCloudIdContentRequest request = new ShareAccessCloudIdContentRequest();
        request.duid = cloudId;
        request.device_name = devName;
        request.device_user = devUser;
        request.device_pwd = devPsw;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 根据cloudId远程修改成员
     * @param cloudId
     * @param devName
     * @param devUser
     * @param devPsw
     * @return
     */
    public static QvRequestBody modifyCloudIdShareAccessDevice(String cloudId, String devName, String devUser, String devPsw) {
        Header header = initHeader(COMMAND_DEVICE_UPDATE_BY_ID);
        ShareAccessCloudIdContentRequest request = new ShareAccessCloudIdContentRequest();
        request.duid = cloudId;
        request.device_name = devName;
        request.device_user = devUser;
        request.device_pwd = devPsw;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 删除cloudId远程
     * @param cloudId
     * @return
     */
    public static QvRequestBody deleteCloudIdShareAccessDevice(String cloudId) {
        // Only duid is set; the name, user and password fields keep whatever values the new
        // request object starts with.
        Header header = initHeader(COMMAND_DEVICE_DELETE_BY_ID);
        ShareAccessCloudIdContentRequest request = new ShareAccessCloudIdContentRequest();
        request.duid = cloudId;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 根据IP远程添加成员
     * @param devDomain
     * @param devPort
     * @param devName
     * @param devUser
     * @param devPsw
     * @return
     */
    public static QvRequestBody iPAddShareAccessDevice(String devDomain, int devPort, String devName, String devUser, String devPsw) {
        // The device is addressed by domain and port instead of a cloud ID. devPort is copied as
        // an int with no range check here.
        Header header = initHeader(COMMAND_DEVICE_ADD_BY_URL);
        ShareAccessIpAddContentRequest request = new ShareAccessIpAddContentRequest();
        request.device_domain = devDomain;
        request.device_port = devPort;
        request.device_name = devName;
        request.device_user = devUser;
        request.device_pwd = devPsw;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 根据IP远程修改成员
     * @param id
     * @param devDomain
     * @param devPort
     * @param devName
     * @param devUser
     * @param devPsw
     * @return
     */
    public static QvRequestBody modifyIpShareAccessDevice(String id, String devDomain, int devPort, String devName, String devUser, String devPsw) {
        // Uses ShareAccessIpUpdateContentRequest, which adds the id field identifying the entry to
        // change, on top of the same five fields the add builder sets.
        Header header = initHeader(COMMAND_DEVICE_UPDATE_BY_URL);
        ShareAccessIpUpdateContentRequest request = new ShareAccessIpUpdateContentRequest();
        request.id = id;
        request.device_domain = devDomain;
        request.device_port = devPort;
        request.device_name = devName;
        request.device_user = devUser;
        request.device_pwd = devPsw;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 删除ip远程
     * @param id
     * @return
     */
    public static QvRequestBody deleteIpShareAccessDevice(String id) {
        // Only id is set on the delete bean.
        Header header = initHeader(COMMAND_DEVICE_DELETE_BY_URL);
        ShareAccessIpDeleteContentRequest request = new ShareAccessIpDeleteContentRequest();
        request.id = id;
        return getRequestBody(new Envelope<>(header, request));
    }

    /**
     * 获取云管理开关状态
     * @param duid
     * @return
     */
    public static QvRequestBody getShareAccessSwitch(String duid) {
        // Only duid is sent; the switch state comes back in the response.
        ShareAccessGetSwitchReqContent content = new ShareAccessGetSwitchReqContent();
        content.duid = duid;
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SHARE_ACCESS_SWITCH_GET), content));
    }

    /**
     * 设置云管理开关状态
     * @param duid
     * @param state
     * @return
     */
    public static QvRequestBody setShareAccessSwitch(String duid, int state) {
        // state is copied as given, with no restriction to particular values here.
        ShareAccessSetSwitchReqContent content = new ShareAccessSetSwitchReqContent();
        content.duid = duid;
        content.state = state;
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SHARE_ACCESS_SWITCH_SET), content));
    }

    /**
     * 设置报警开关状态
     * @param duid
     * @param state
     * @return
     */
    public static QvRequestBody setReportAlarmSwitch(String duid, int state) {
        // Same shape as setShareAccessSwitch, with a duid and an int state, but with its own bean
        // and the report-alarm command.
        ReportAlarmSwitchReqContent content = new ReportAlarmSwitchReqContent();
        content.duid = duid;
        content.state = state;
        return getRequestBody(new Envelope<>(initHeader(COMMAND_REPORT_ALARM_SWITCH), content));
    }

    /**
     * A null subDevices is allowed and yields an empty items list. Each sub-device becomes one
     * item holding its parent code, its own code and a 0/1 visible flag.
     */
    public static QvRequestBody setSubDeviceVisibility(String duid, List<QvDeviceAttachmentInfo.SubDevice> subDevices) {
        SetSubDeviceVisibilityReqContent content = new SetSubDeviceVisibilityReqContent();
        content.setDuid(duid);
        List<SetSubDeviceVisibilityReqContent.ItemsBean> items = new ArrayList<>();
        if (subDevices != null) {
            for (QvDeviceAttachmentInfo.SubDevice subDevice : subDevices) {
                SetSubDeviceVisibilityReqContent.ItemsBean itemsBean = new SetSubDeviceVisibilityReqContent.ItemsBean();
                // getVisibility is a Boolean. null and false both give 0, and only TRUE gives 1.
                // The null test runs first, so unboxing never sees a null.
                itemsBean.setVisible(subDevice.getVisibility() != null && subDevice.getVisibility() ? 1 : 0);
                itemsBean.setParentsubcode(subDevice.getParentCode());
                itemsBean.setSubcode(subDevice.getCode());
                items.add(itemsBean);
            }
        }
        content.setItems(items);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SET_SUB_DEVICE_VISIBILITY), content));
    }

    /**
     * 获取重置谷歌验证码
     * @param account
     * @param code
     * @return
     */
    public static QvRequestBody getResetGoogleMfaCode(String account,String code) {
        // getResetGoogleMfaCode and setResetGoogleMfaCode take the same account and code pair.
        // They differ only in content class and command string.
        GetResetGoogleMfaCodeContent content = new GetResetGoogleMfaCodeContent(account,code);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_GET_RESET_GOOGLE_MFA_CODE), content));
    }

    /**
     * 设置重置谷歌验证码
     * @param account
     * @param code
     * @return
     */
    public static QvRequestBody setResetGoogleMfaCode(String account,String code) {
        SetResetGoogleMfaCodeContent content = new SetResetGoogleMfaCodeContent(account,code);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SET_RESET_GOOGLE_MFA_CODE), content));
    }

    /**
     * 设置谷歌验证码信息
     * @param content
     * @return
     */
    public static QvRequestBody setGoogleMfaInfo(SetGoogleMfaInfoContent content){
        // The caller supplies the full content; only the commit command header is added.
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SET_GOOGLE_MFA_INFO),content));
    }

    /**
     * 获取多用户接入账号列表
     * @param createTimes
     * @return
     */
    public static QvRequestBody getMultiAccessAccountList(int createTimes,int version) {
        // Both ints, including version, go straight to the content constructor.
        GetMultiAccessAccountContent content = new GetMultiAccessAccountContent(createTimes,version);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_GET_MULTI_ACCESS_ACCOUNT_LIST), content));
    }

    /**
     * 踢出多用户接入账号列表
     * @param password
     * @param list
     * @param version
     * @return
     */
    public static QvRequestBody kickoutMultiAccessAccount(String password,List<Integer> list,int version) {
        // The password, the list of account IDs and version are passed to the content constructor
        // as given.
        KickoutMultiAccessAccountContent content = new KickoutMultiAccessAccountContent(password,list,version);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_KICKOUT_MULTI_ACCESS_ACCOUNT), content));
    }

    /**
     * 修改谷歌MFA状态
     * @param flag
     * @return
     */
    public static QvRequestBody googleMfaChangeState(int flag) {
        // flag is passed to the content constructor unchanged.
        GoogleMfaStateReqContent content = new GoogleMfaStateReqContent(flag);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SET_GOOGLE_MFA_STATE), content));
    }

    /**
     * 获取两步验证码
     * @return
     */
    public static QvRequestBody getTwoFactorAuthenticationCode(GetTwoFactorAuthenticationCodeContent content) {
        // The caller-built content is wrapped under the apply-code command.
        return getRequestBody(new Envelope<>(initHeader(COMMAND_GET_TWO_FACTOR_AUTHENTICATION_CODE), content));
    }

    /**
     * 修改两步验证认证信息
     * @param content
     * @return
     */
    public static QvRequestBody setTwoFactorAuthenticationInfo(SetTwoFactorAuthenticationInfoContent content){
        // Uses the two-factor-authentication command. updateTwoFactorAuthenticationInfo below uses
        // update-two-factor-authentication with a different content type, so the two are not
        // interchangeable.
        return getRequestBody(new Envelope<>(initHeader(COMMAND_TWO_FACTOR_AUTHENTICATION),content));
    }

    public static QvRequestBody getTwoVerifyAccountData(){
        // Wraps a fresh GetAccountInfoContent in a raw Envelope under the get-account-data
        // command.
        return getRequestBody(new Envelope(initHeader(COMMAND_GET_ACCOUNT_DATA), new GetAccountInfoContent()));
    }

    /**
     * 更新两步验证认证信息
     *
     * @param content
     * @return
     */
    public static QvRequestBody updateTwoFactorAuthenticationInfo(UpdateTwoFactorAuthenticationInfoContent content) {
        // The caller-built update content is sent under the update-two-factor-authentication
        // command.
        return getRequestBody(new Envelope<>(initHeader(COMMAND_SET_TWO_FACTOR_AUTHENTICATION), content));
    }

    public static QvRequestBody bindDeviceV2(QvDevice device, String networkCode) {
        BindDeviceV2Content content = new BindDeviceV2Content();
        // A typeOfPwdEncrypted of 1 gives "sha2-256"; any other value, such as 0 or 2, gives
        // "plain". The auth code is copied from the device either way.
        content.setEncway(device.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain");
        content.setDuid(device.getUmid());
        content.setDevicename(device.getDevName());
        content.setAuthcode(device.getAuthCode());
        // TextUtils.isEmpty is true for both null and "". Only a non-empty networkCode sets
        // bindtype 1 and the reset code. Otherwise both fields keep the bean's defaults.
        if (!TextUtils.isEmpty(networkCode)) {
            content.setBindtype(1);
            content.setResetcode(networkCode);
        }
        return getRequestBody(new Envelope<>(initHeader(COMMAND_BIND_DEVICE_V2), content));
    }

    public static QvRequestBody setMultiShareDeviceInfoContent(List<ShareDeviceInfo> devices) {
        // The device list is handed to the content constructor as given.
        MultiShareDeviceInfoContent content = new MultiShareDeviceInfoContent(devices);
        return getRequestBody(new Envelope<>(initHeader(COMMAND_MULTI_SHARE_DEVICE_AUDIT), content));
    }

    /**
     * Header-only request: the envelope's content is null and only cmd varies.
     */
    private static QvRequestBody getSimpleRequest(String cmd){
        return getRequestBody(new Envelope<>(initHeader(cmd), null));
    }

    public static QvRequestBody isApplyShare(IsAcceptShareRepContent repContent, List<IsAcceptShareRepContent.ItemsBean> items) {
        // Changes the caller's repContent in place by replacing its items. The same object then
        // goes into the envelope, so later changes by the caller are seen through it.
        repContent.setItems(items);
        return getRequestBody(new Envelope(initHeader(COMMAND_IS_APPLY), repContent));
    }

    public static QvRequestBody sendShareCode(String email,String memo,int countryId) {
        // email, memo and countryId go to the content constructor unchanged.
        SendShareRequestContent content = new SendShareRequestContent(email,memo,countryId);
        return getRequestBody(new Envelope(initHeader(COMMAND_SHARE_REQUEST), content));
    }


    private static Header initHeader(String cmd) {
        // CLIENT_TYPE and APP_ID are turned into strings with String.valueOf. The alarm client ID,
        // OEM ID and session are read from SDKVariates on every call, so headers built later pick
        // up values changed in between.
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID));
        // The fourth argument is always 0 and the sixth always an empty string. cmd is the only
        // argument chosen by the calling builder, while VERSION and SESSION_ID depend on static
        // state at this moment.
        return new Header(FLAG, VERSION, cmd, 0, SDKVariates.SESSION_ID,"",client);
    }


    private static String getJsonString(Object o) {
        // Serializes any object with the shared Gson instance under its default settings, which
        // leave null fields out of the output.
        return gson.toJson(o);
    }

}
