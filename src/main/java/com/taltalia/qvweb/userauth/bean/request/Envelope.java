package com.taltalia.qvweb.userauth.bean.request;

/**
 * JSON request of the user-auth up channel, written under the keys header and content.
 */
public class Envelope<T> {

    private Header header;
    private T content;

    public Envelope() {
    }

    public Envelope(Header header, T content) {
        this.header = header;
        this.content = content;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
