/*
 * Holds the result of a recording search for one device: the search parameters, uid, a count, and
 * separate main-stream and sub-stream file lists. setCurrentStream installs one of the two stream
 * lists as fileList, the list that getFileList returns, sharing the same list object rather than a
 * copy. getFileList never returns null and creates an empty list on demand.
 */
package com.taltalia.qvplayer.publico.entity;

import com.taltalia.publico.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvSearchMedia implements Serializable {

    /**
     * Set independently; nothing here keeps it equal to the size of fileList or of either stream
     * list.
     */
    private int count;
    private List<QvMediaFile> fileList;
    private QvSearchParam searchParam;
    private String uid;
    private List<QvMediaFile> mainStreamFileList, subStreamFileList;//主子码流文件列表

    public int getCount() {
        return count;
    }

    public List<QvMediaFile> getFileList() {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        return fileList;
    }


    /**
     * Returns 0 when the main-stream list was never set.
     */
    public int getMainStreamCount(){
        return mainStreamFileList !=null? mainStreamFileList.size():0;
    }

    public List<QvMediaFile> getMainStreamFileList() {
        return mainStreamFileList;
    }

    public QvSearchParam getSearchParam() {
        return searchParam;
    }


    public int getSubStreamCount(){
        return subStreamFileList !=null? subStreamFileList.size():0;
    }

    public List<QvMediaFile> getSubStreamFileList() {
        return subStreamFileList;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 列表中是否同时包含了主子码流
     */
    public boolean isHaveMultipleStreams(){
        return getMainStreamCount()>0 && getSubStreamCount()>0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置当前使用码流-分别对应，主码流，子码流
     * @param stream 2 为子码流，其他为主码流
     */
    public void setCurrentStream(int stream) {
        LogUtil.i("setCurrentStream: "+stream);

        switch (stream){
            case 2:
                // A missing stream list is replaced by a new empty list, so selecting stream 2
                // with no sub-stream list leaves zero active files even if main-stream files were
                // active before.
                setFileList(getSubStreamFileList()!=null?getSubStreamFileList():new ArrayList<>());
                break;
            default:
                setFileList(getMainStreamFileList()!=null?getMainStreamFileList():new ArrayList<>());
                break;
        }
    }

    public void setFileList(List<QvMediaFile> fileList) {
        this.fileList = fileList;
    }

    public void setMainStreamFileList(List<QvMediaFile> mainStreamFileList) {
        this.mainStreamFileList = mainStreamFileList;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    public void setSubStreamFileList(List<QvMediaFile> subStreamFileList) {
        this.subStreamFileList = subStreamFileList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
