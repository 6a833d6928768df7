/*
 * Plain data holder for one pending task row: a type code, the device uid and channel, and three
 * int and three string arguments whose meaning depends on the type. DBFlow's BaseModel supplies
 * the storage, and each field has only a getter and a setter, with no checks.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A task kept in `tb_app_task` until the app has done it. Type 0 is an alarm accept record: uid,
 * channel, cloud type in arg1 and alarm id in arg4.
 */
public class AppTask extends BaseModel {
    /**
     * The key is the only boxed field, so it alone can be null; the int fields start at 0 and the
     * string fields at null until set.
     */
    private Integer id;
    private int type;
    private String uid;
    private int channel;
    /**
     * The arg fields have no meaning of their own; the type decides how each one is read.
     */
    private int arg1;
    private int arg2;
    private int arg3;
    private String arg4;
    private String arg5;
    private String arg6;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public void setArg3(int arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }
}
