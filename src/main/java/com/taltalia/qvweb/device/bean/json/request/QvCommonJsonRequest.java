/*
 * Header and body are set separately and stay null until their setters are called.
 */
package com.taltalia.qvweb.device.bean.json.request;

/**
 * JSON CGI request that carries only a command: {header, body:{command}}.
 */
public class QvCommonJsonRequest {

    private QvJsonHeader header;

    private BodyBean body;

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Has no no-argument constructor, so the command must be supplied when the body is created.
     */
    public static class BodyBean {

        private String command;

        public BodyBean(String command) {
            this.command = command;
        }
    }
}
