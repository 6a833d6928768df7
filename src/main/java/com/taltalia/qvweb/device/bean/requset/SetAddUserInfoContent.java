/*
 * Builds the XML body for adding a user. The content root wraps one user element with a username,
 * nc, password, reuseable flag, memo, group name and authority list. Each authority pairs a name
 * with an enable flag, and the list is written inline, so authority elements sit directly inside
 * authoritylist. All elements are optional, so null fields are left out.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content",strict = false)
public class SetAddUserInfoContent {
    @Element(name = "user", required = false)
    private User user;

    /**
     * The user is set only here, because the outer class has no setter for it.
     */
    public SetAddUserInfoContent(User user) {
        this.user = user;
    }

    @Root(name = "user",strict = false)
    public static class User{
        @Element(name = "username",required = false)
        private String username;

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        @Element(name = "nc",required = false)
        private String nc;

        @Element(name = "password",required = false)
        private String password;

        /**
         * A boxed Boolean rather than a boolean, so a null value is omitted instead of being
         * written as false; enable on Authority behaves the same way.
         */
        @Element(name = "reuseable",required = false)
        private Boolean reuseable;

        @Element(name = "usermemo",required = false)
        private String usermemo;

        @Element(name = "groupname",required = false)
        private String groupname;

        /**
         * Wraps the Authority list in an authoritylist element; a null value leaves the whole
         * block out.
         */
        @Element(name = "authoritylist",required = false)
        private AuthorityList authoritylist;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public Boolean getReuseable() {
            return reuseable;
        }

        public String getUsermemo() {
            return usermemo;
        }

        public String getGroupname() {
            return groupname;
        }

        public AuthorityList getAuthoritylist() {
            return authoritylist;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setReuseable(Boolean reuseable) {
            this.reuseable = reuseable;
        }

        public void setUsermemo(String usermemo) {
            this.usermemo = usermemo;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setAuthoritylist(AuthorityList authoritylist) {
            this.authoritylist = authoritylist;
        }
    }

    @Root(name = "authoritylist",strict = false)
    public static class AuthorityList implements Serializable {

        /**
         * Inline with no entry name, so each item is written under its class root name, authority,
         * with no wrapper other than the enclosing authoritylist element.
         */
        @ElementList(required = false,inline = true)
        private List<Authority> authoritylist;

        public List<Authority> getAuthoritylist() {
            return authoritylist;
        }

        public void setAuthoritylist(List<Authority> authoritylist) {
            this.authoritylist = authoritylist;
        }
    }

    /**
     * One entry of the list: an authority name and an optional enable flag, each dropped from the
     * output when null.
     */
    @Root(name = "authority",strict = false)
    public static class Authority implements Serializable {

        @Element(name = "authorityname",required = false)
        private String authorityname;

        @Element(name = "enable",required = false)
        private Boolean enable;

        public String getAuthorityname() {
            return authorityname;
        }

        public Boolean getEnable() {
            return enable;
        }

        public void setAuthorityname(String authorityname) {
            this.authorityname = authorityname;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }
    }

}
