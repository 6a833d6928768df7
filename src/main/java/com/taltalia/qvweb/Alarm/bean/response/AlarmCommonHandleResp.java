package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The common alarm server reply: a header, and for the alarm settings query a content with the
 * push switch and the event masks.
 */
@Root(name = "envelope", strict = false)
public class AlarmCommonHandleResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    @Element(name = "content", required = false)
    private Content content;

    public RespHeader getHeader() {
        return header;
    }

    public void setHeader(RespHeader header) {
        this.header = header;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * 1 when pushes are on.
         */
        @Element(name = "ifpush", required = false)
        private int ifpush;

        /**
         * Bit mask of the pushed event types; null when the server sends none.
         */
        @Element(name = "detail", required = false)
        private Long detail;

        /**
         * Text form of the pushed event types ("ALL", "NONE" or a list).
         */
        @Element(name = "detailplus", required = false)
        private String detailplus;

        public int getIfpush() {
            return ifpush;
        }

        public void setIfpush(int ifpush) {
            this.ifpush = ifpush;
        }

        public Long getDetail() {
            return detail;
        }

        public void setDetail(Long detail) {
            this.detail = detail;
        }

        public String getDetailplus() {
            return detailplus;
        }

        public void setDetailplus(String detailplus) {
            this.detailplus = detailplus;
        }
    }
}
