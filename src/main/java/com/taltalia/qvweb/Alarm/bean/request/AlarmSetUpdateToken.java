/*
 * Describes the XML body for a client token update: a <content> root with an optional <client>
 * that carries an id, a token string and an int token type, all set through public fields.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class AlarmSetUpdateToken {
    @Element(name = "client", required = false)
    public Client client;

    @Root(name = "client", strict = false)
    public static class Client {
        @Element(name = "id", required = false)
        public String id;

        @Element(name = "token", required = false)
        public String token;

        @Element(name = "tokentype", required = false)
        public int tokenType;
    }
}
