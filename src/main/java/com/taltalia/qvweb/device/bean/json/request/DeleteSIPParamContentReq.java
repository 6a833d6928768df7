/*
 * Holds ids as a plain list of strings, unlike the delete classes that wrap each id in an object,
 * and is set only through the constructor.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class DeleteSIPParamContentReq {

    private List<String> ids;

    public DeleteSIPParamContentReq() {
    }

    public DeleteSIPParamContentReq(List<String> ids) {
        this.ids = ids;
    }
}
