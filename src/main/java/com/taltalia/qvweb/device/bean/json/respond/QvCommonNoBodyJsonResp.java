package com.taltalia.qvweb.device.bean.json.respond;

/**
 * JSON CGI reply without a body wrapper: {error}.
 */
public class QvCommonNoBodyJsonResp {

    public int error;
}
