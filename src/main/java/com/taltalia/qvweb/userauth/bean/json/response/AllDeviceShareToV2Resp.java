/*
 * Lets one reply be read from either JSON or XML, because every field carries both a Gson
 * SerializedName and a Simple XML annotation with the same name. The envelope extends
 * UserAuthComResp and adds a Content holding total, page-index and a list of Device entries. Each
 * Device holds its id, its name and a list of Account entries with the sharing details. Every
 * element is optional and each Root is non-strict, so unknown or missing parts are skipped instead
 * of failing the XML parse.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to get-all-devices-share-to-v2: one page of the user's devices with the accounts each is shared to.
 */
@Root(name = "envelope", strict = false)
public class AllDeviceShareToV2Resp extends UserAuthComResp {
    /**
     * Null when the reply has no content element or key, so check it before reading the page.
     */
    @SerializedName("content")
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Primitive ints, so total and page-index read as 0 when absent, and a 0 cannot be told
         * apart from a missing value.
         */
        @SerializedName("total")
        @Element(name = "total", required = false)
        private int total;

        @SerializedName("page-index")
        @Element(name = "page-index", required = false)
        private int pageIndex;

        /**
         * In XML, inline=true means the device elements sit directly inside content with no
         * wrapper. In JSON the device key must hold an array, since Gson reads it into a List.
         * With no device entries the field stays null, not empty.
         */
        @SerializedName("device")
        @ElementList(entry = "device", inline = true, required = false)
        private List<Device> devices;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    @Root(name = "device", strict = false)
    public static class Device {
        @SerializedName("device-id")
        @Element(name = "device-id", required = false)
        private String deviceId;

        @SerializedName("device-name")
        @Element(name = "device-name", required = false)
        private String deviceName;

        /**
         * The same inline layout one level down: account elements repeat directly inside each
         * device.
         */
        @SerializedName("account")
        @ElementList(entry = "account", inline = true, required = false)
        private List<Account> accounts;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public List<Account> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<Account> accounts) {
            this.accounts = accounts;
        }
    }

    @Root(name = "account", strict = false)
    public static class Account {
        @SerializedName("account-id")
        @Element(name = "account-id", required = false)
        private String accountId;

        /**
         * Inside each account entry, a nested element or key also named account fills this field,
         * separate from account-id.
         */
        @SerializedName("account")
        @Element(name = "account", required = false)
        private String account;

        @SerializedName("memo-name")
        @Element(name = "memo-name", required = false)
        private String memoName;

        @SerializedName("powers")
        @Element(name = "powers", required = false)
        private String powers;

        @SerializedName("weekdays")
        @Element(name = "weekdays", required = false)
        private String weekdays;

        @SerializedName("periods")
        @Element(name = "periods", required = false)
        private String periods;

        /**
         * A boxed Integer, unlike the int fields of Content, so it stays null when absent and
         * needs a null check before unboxing. For example, assigning it to an int when the reply
         * omits share-state throws NullPointerException.
         */
        @SerializedName("share-state")
        @Element(name = "share-state", required = false)
        private Integer shareState;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public Integer getShareState() {
            return shareState;
        }

        public void setShareState(Integer shareState) {
            this.shareState = shareState;
        }
    }
}
