/*
 * Subclasses in this package add their content beside the inherited header field, which Simple XML
 * and Gson both read because each takes in superclass fields. Only the session field has its own
 * Gson adapter, which lets JSON give it as an object or as a bare string or number, while Simple
 * XML reads it only as an element with an id child. Both toString methods print just command, seq
 * and result.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The part every user-auth reply shares, XML (read with Simple XML) or JSON (read with Gson): the
 * header with the result, the command answered and the seq of the request.
 */
@Root(name = "envelope", strict = false)
public class UserAuthComResp {
    /**
     * Null when a reply has no header element or key, so getHeader() can return null and a result
     * check must guard against that first.
     */
    @SerializedName("header")
    @Element(name = "header", required = false)
    protected RespHeader header;

    public UserAuthComResp() {
    }

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return "UserAuthComResp{header=" + header + '}';
    }

    @Root(name = "header", strict = false)
    public static class RespHeader {
        @SerializedName("flag")
        @Element(name = "flag", required = false)
        private String flag;

        @SerializedName("version")
        @Element(name = "version", required = false)
        private String version;

        @SerializedName("command")
        @Element(name = "command", required = false)
        private String command;

        @SerializedName("seq")
        @Element(name = "seq", required = false)
        private int seq;

        @SerializedName("session")
        @Element(name = "session", required = false)
        @JsonAdapter(SessionAdapter.class)
        private Session session;

        /**
         * 0 on success.
         */
        @SerializedName("result")
        @Element(name = "result", required = false)
        private int result;

        @SerializedName("extcode")
        @Element(name = "extcode", required = false)
        private String extcode;

        @SerializedName("extmsg")
        @Element(name = "extmsg", required = false)
        private String extmsg;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }

        /**
         * Because result is a primitive int, a header without a result element or key returns 0
         * here, the same value that marks success.
         */
        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getExtcode() {
            return extcode;
        }

        public void setExtcode(String extcode) {
            this.extcode = extcode;
        }

        public String getExtmsg() {
            return extmsg;
        }

        public void setExtmsg(String extmsg) {
            this.extmsg = extmsg;
        }

        @Override
        public String toString() {
            return "RespHeader{command='" + command + "', seq=" + seq + ", result=" + result + '}';
        }
    }

    /**
     * The session a login opens. In XML it is an element with an id child; in JSON it may also
     * be the id as a plain string.
     */
    @Root(name = "session", strict = false)
    public static class Session {
        @SerializedName("id")
        @Element(name = "id", required = false)
        private String id;

        public Session() {
        }

        public Session(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Reads the JSON session either as {"id": "..."} or as "...".
     */
    public static class SessionAdapter extends TypeAdapter<Session> {
        @Override
        public void write(JsonWriter out, Session value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // Always writes the object form, so a session read from a bare string is written back
            // as {"id": "..."}.
            out.beginObject().name("id").value(value.getId()).endObject();
        }

        @Override
        public Session read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextString also accepts a number token and returns its text, so 12345 becomes a
            // session with id "12345".
            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                return new Session(in.nextString());
            }
            // Any other token is taken to be an object, and beginObject throws
            // IllegalStateException if it is, for example, an array or a boolean.
            Session session = new Session();
            in.beginObject();
            while (in.hasNext()) {
                // nextName runs first and always consumes the key, so the else branch only has to
                // skip the value. With {"id":"ab","ttl":5}, id becomes "ab" and ttl is skipped. A
                // null id is skipped and leaves id null, and when id repeats, the last non-null
                // one is kept.
                if ("id".equals(in.nextName()) && in.peek() != JsonToken.NULL) {
                    session.setId(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            // endObject must consume the closing brace so that reading of the enclosing header
            // object resumes at the right place.
            in.endObject();
            return session;
        }
    }
}
