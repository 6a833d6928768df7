package com.taltalia.cloud.storage.bean.respson;

/**
 * Cloud storage reply that carries only its code (0 on success).
 */
public class QvCSimpleResp {
    private int code;

    public int getCode() {
        return code;
    }
}
