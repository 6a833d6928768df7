/*
 * Models an XML envelope read and written with the Simple XML framework. The envelope holds an
 * optional header and an optional content block, and the content block in turn holds an optional
 * config block. The three nested classes are plain holders: the framework fills their annotated
 * fields by element name, and callers read them through the getters. Every element is optional and
 * every root is non-strict, so unknown elements are skipped and absent ones leave the field at its
 * Java default.
 */
package com.taltalia.qvfun.publico.version;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reader ignore child elements that have no matching field, instead of
 * failing the whole document.
 */
@Root(name="envelope", strict = false)
public class VersionResp {
    @Element(name = "header",required = false)
    private Header header;

    @Element(name = "content",required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * The framework can use this empty constructor to create an instance before it fills the
     * fields; header and content stay null when their elements are absent.
     */
    public VersionResp(){}
    public VersionResp(Header header, Content content){
        this.header=header;
        this.content=content;
    }
    public void setContent(Content content) {
        this.content = content;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Root(name = "header",strict = false)
    public static class Header{
        @Element(required = false,name = "flag")
        String flag;
        /**
         * A missing result element leaves this at 0, so callers cannot tell an absent result from
         * an explicit 0.
         */
        @Element(required = false,name = "result")
        int result;
        public Header(){}
        public Header(String flag, int result){
            this.flag=flag;
            this.result=result;
        }

        public String getFlag() {
            return flag;
        }

        public int getResult() {
            return result;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    @Root(name = "content",strict = false)
    public static class Content{
        /**
         * As with result, a missing priority element reads as 0.
         */
        @Element(required = false,name = "priority")
        private int priority;
        /**
         * This version is kept as text, while the version inside config is an int, so the same
         * element name maps to different types depending on its parent.
         */
        @Element(required = false,name = "version")
        private String version;
        @Element(required = false,name = "url")
        private String url;
        @Element(required = false,name = "description")
        private String description;
        /**
         * Null when the response has no config element, so callers must check getConfig() before
         * using it.
         */
        @Element(required = false,name = "config")
        private Config config;
        public Content(){}
        public Content(int priority, String version, String url, String description, Config config){
            this.priority=priority;
            this.version=version;
            this.url=url;
            this.description=description;
            this.config=config;
        }

        public Config getConfig() {
            return config;
        }
        public String getDescription() {
            return description;
        }
        public int getPriority() {
            return priority;
        }
        public String getUrl() {
            return url;
        }
        public String getVersion() {
            return version;
        }
        public void setConfig(Config config) {
            this.config = config;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public void setPriority(int priority) {
            this.priority = priority;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public void setVersion(String version) {
            this.version = version;
        }
    }

    @Root(name = "config",strict = false)
    public static class Config{
        /**
         * Stays 0 when the element is missing.
         */
        @Element(required = false,name = "version")
        private int version;
        @Element(required = false,name = "url")
        private String url;
        /**
         * The XML element is named picture, while the field and its accessors use pictureUrl.
         */
        @Element(required = false,name = "picture")
        private String pictureUrl;

        public Config(){}
        public Config(int version, String url, String pictureUrl){
            this.version=version;
            this.url=url;
            this.pictureUrl=pictureUrl;
        }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
}
