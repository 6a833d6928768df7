/*
 * Pairs a QvJsonHeader with a body whose content type T the caller picks. This is the same shape
 * that other request classes hardcode with a nested content bean.
 */
package com.taltalia.qvweb.device.bean.json.request;

/**
 * JSON CGI request {header, body:{command, content}}; the command selects the operation.
 */
public class QvBaseJsonRequest<T> {

    private QvJsonHeader header;

    private BodyBean<T> body;

    public void setHeader(QvJsonHeader header) {
        this.header = header;
    }

    public void setBody(BodyBean<T> body) {
        this.body = body;
    }

    /**
     * Declares its own T, so setBody on the outer class accepts only a BodyBean with a matching
     * type argument.
     */
    public static class BodyBean<T> {

        private String command;

        private T content;

        public void setCommand(String command) {
            this.command = command;
        }

        public void setContent(T content) {
            this.content = content;
        }
    }
}
