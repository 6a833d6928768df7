package com.taltalia.qvweb.userauth.bean;

/**
 * A user-auth request waiting to be sent on the up channel. The payload is the XML text built by
 * UserAuthRequestHelper (protocol 0) or the JSON Envelope built by UserAuthJsonRequestHelper
 * (protocol 1); seq and session are put in when it is sent.
 */
public class QvRequestBody {
    public static final int PROTOCOL_XML = 0;
    public static final int PROTOCOL_JSON = 1;

    private final Object requestBody;
    private final int protocol;

    public QvRequestBody(Object requestBody, int protocol) {
        this.requestBody = requestBody;
        this.protocol = protocol;
    }

    /**
     * The payload, typed as the caller expects it (String for XML, Envelope for JSON).
     */
    @SuppressWarnings("unchecked")
    public <T> T getRequestBody() {
        return (T) requestBody;
    }

    public boolean isJsonProtocol() {
        return protocol == PROTOCOL_JSON;
    }
}
