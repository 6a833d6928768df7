/*
 * Gson-mapped reply that lists organisation nodes as a flat array, each with its own id, a
 * parent-id and a name. No tree is built in this class, so any hierarchy has to be rebuilt by
 * matching a node's parentId to another node's id.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * Reply to get-organization-list: the organisation tree nodes of the account.
 */
public class OrganizationListResp extends UserAuthComResp {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Null, not empty, when the nodes key is absent.
         */
        @SerializedName("nodes")
        private List<Node> nodes;

        public List<Node> getNodes() {
            return nodes;
        }

        public void setNodes(List<Node> nodes) {
            this.nodes = nodes;
        }

        public static class Node {
            @SerializedName("id")
            private int id;

            /**
             * Primitive int, so a node sent without parent-id reads as 0, which a tree walk cannot
             * tell apart from a parent whose id is 0.
             */
            @SerializedName("parent-id")
            private int parentId;

            @SerializedName("name")
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
