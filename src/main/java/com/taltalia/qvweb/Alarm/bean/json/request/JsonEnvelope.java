/*
 * Generic JSON request body that pairs a JsonHeader with a payload of type T, which Gson writes
 * under the keys header and content. The one-argument constructor leaves content null, for calls
 * that need only a header.
 */
package com.taltalia.qvweb.Alarm.bean.json.request;

public class JsonEnvelope<T> {

    private JsonHeader header;
    private T content;

    public JsonEnvelope() {
    }

    public JsonEnvelope(JsonHeader header) {
        this.header = header;
    }

    public JsonEnvelope(JsonHeader header, T content) {
        this.header = header;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public JsonHeader getHeader() {
        return header;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setHeader(JsonHeader header) {
        this.header = header;
    }
}
