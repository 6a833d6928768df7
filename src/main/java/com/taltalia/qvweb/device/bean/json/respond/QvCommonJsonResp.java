package com.taltalia.qvweb.device.bean.json.respond;

/**
 * JSON CGI reply that carries only the result code: {body:{error}}.
 */
public class QvCommonJsonResp {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int error;

        public int getError() {
            return error;
        }
    }
}
