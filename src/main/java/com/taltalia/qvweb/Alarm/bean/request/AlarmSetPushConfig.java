/*
 * Describes the XML body of a push-configuration request: a <content> root holding an optional
 * <transData>, which carries a flat run of <data> entries, a flat run of <ProjectInfo> entries and
 * a version string. The Simple XML framework reads and writes these classes through their
 * annotated fields, so the accessor names play no part in the mapping. The nested types skip
 * unknown elements when read. The outer root keeps the framework's default strict parsing.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class AlarmSetPushConfig {
    /**
     * Optional: when null it is left out of the written XML, and when it is absent on read the
     * field stays null, so callers must check it before reaching into the lists.
     */
    @Element(name = "transData", required = false)
    private TransData transData;

    public TransData getTransData() {
        return transData;
    }

    public void setTransData(TransData transData) {
        this.transData = transData;
    }

    @Root(name = "transData", strict = false)
    public static class TransData {
        /**
         * Inline means there is no wrapping element: each Data is written directly under
         * <transData> as its own <data> element. The list starts empty, so a new instance writes
         * no entries until items are added.
         */
        @ElementList(inline = true, name = "data", required = false)
        private List<Data> data = new ArrayList<>();

        /**
         * Uses the same inline layout as the data list and produces repeated <ProjectInfo>
         * elements beside the <data> ones. The element name is case-sensitive.
         */
        @ElementList(inline = true, name = "ProjectInfo", required = false)
        private List<ProjectInfo> projectInfo = new ArrayList<>();

        @Element(name = "version", required = false)
        private String version;

        public List<Data> getData() {
            return data;
        }

        public List<ProjectInfo> getProjectInfo() {
            return projectInfo;
        }

        public String getVersion() {
            return version;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public void setProjectInfo(List<ProjectInfo> projectInfo) {
            this.projectInfo = projectInfo;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Root(name = "data", strict = false)
        public static class Data {
            @Element(name = "alarmTypeListChild", required = false)
            private String alarmTypeListChild;

            @Element(name = "alarmTypeParent", required = false)
            private String alarmTypeParent;

            /**
             * A primitive, so it is always written as true or false and reads as false when the
             * element is absent.
             */
            @Element(name = "isSelect", required = false)
            private boolean isSelect;

            public Data() {
            }

            public String getAlarmTypeListChild() {
                return alarmTypeListChild;
            }

            public String getAlarmTypeParent() {
                return alarmTypeParent;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setAlarmTypeListChild(String alarmTypeListChild) {
                this.alarmTypeListChild = alarmTypeListChild;
            }

            public void setAlarmTypeParent(String alarmTypeParent) {
                this.alarmTypeParent = alarmTypeParent;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }

        @Root(name = "ProjectInfo", strict = false)
        public static class ProjectInfo {
            @Element(name = "projectId", required = false)
            private String projectId;

            @Element(name = "projectName", required = false)
            private String projectName;

            @Element(name = "createTime", required = false)
            private String createTime;

            /**
             * Written as a <uidArr> element that contains the uid strings; null leaves the whole
             * element out.
             */
            @Element(name = "uidArr", required = false)
            private UidAryInfo uidAryInfo;

            /**
             * An absent element reads as 0, so 0 cannot be told apart from a missing state.
             */
            @Element(name = "projectState", required = false)
            private int projectState;

            @Element(name = "projectType", required = false)
            private String projectType;

            @Element(name = "RecipientAccount", required = false)
            private String RecipientAccount;

            @Element(name = "RecipientId", required = false)
            private String RecipientId;

            public String getCreateTime() {
                return createTime;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public int getProjectState() {
                return projectState;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getRecipientAccount() {
                return RecipientAccount;
            }

            public String getRecipientId() {
                return RecipientId;
            }

            public UidAryInfo getUidAryInfo() {
                return uidAryInfo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectState(int projectState) {
                this.projectState = projectState;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public void setRecipientAccount(String recipientAccount) {
                RecipientAccount = recipientAccount;
            }

            public void setRecipientId(String recipientId) {
                RecipientId = recipientId;
            }

            public void setUidAryInfo(UidAryInfo uidAryInfo) {
                this.uidAryInfo = uidAryInfo;
            }

            /**
             * Debug text only. uidArr is printed through UidAryInfo's inherited Object.toString,
             * which shows a type name and hash rather than the uid values.
             */
            @Override
            public String toString() {
                return "ProjectInfo{" +
                        "projectId='" + projectId + '\'' +
                        ", projectName='" + projectName + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", uidArr=" + uidAryInfo +
                        ", projectState=" + projectState +
                        ", projectType='" + projectType + '\'' +
                        ", RecipientAccount='" + RecipientAccount + '\'' +
                        ", RecipientId='" + RecipientId + '\'' +
                        '}';
            }

            /**
             * Wraps the uid list so it sits inside a named <uidArr> element. With entry = "uid"
             * and inline, each string becomes its own element, so a list of "a" and "b" is written
             * as <uidArr><uid>a</uid><uid>b</uid></uidArr>.
             */
            @Root(name = "uidArr", strict = false)
            public static class UidAryInfo {
                @ElementList(inline = true, entry = "uid", required = false)
                private List<String> uidArr = new ArrayList<>();

                public List<String> getUidArr() {
                    return uidArr;
                }

                public void setUidArr(List<String> uidArr) {
                    this.uidArr = uidArr;
                }
            }
        }
    }
}
