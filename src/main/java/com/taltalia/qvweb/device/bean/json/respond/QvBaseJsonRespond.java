package com.taltalia.qvweb.device.bean.json.respond;

/**
 * JSON CGI reply {body:{error, content}}; error 0 means success.
 */
public class QvBaseJsonRespond<T> {

    /**
     * Null when the reply has no body, so check it before calling getError.
     */
    private BodyBean<T> body;

    public BodyBean<T> getBody() {
        return body;
    }

    public static class BodyBean<T> {

        /**
         * An int, so a reply without error leaves 0, the success value.
         */
        private int error;

        private T content;

        public int getError() {
            return error;
        }

        public T getContent() {
            return content;
        }
    }
}
