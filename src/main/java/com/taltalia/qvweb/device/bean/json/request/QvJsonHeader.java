package com.taltalia.qvweb.device.bean.json.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Header of a CGI request: {security, username, password, passwordencode}. The same header goes
 * into the XML envelope, so the fields are also simple-xml elements.
 */
@Root(name = "header", strict = false)
public class QvJsonHeader {

    @Element(required = false)
    private String security;

    @Element(required = false)
    private String username;

    @Element(required = false)
    private String password;

    @Element(required = false)
    private int passwordencode;

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordencode(int passwordencode) {
        this.passwordencode = passwordencode;
    }
}
