package com.taltalia.iotcontrol.bean.respond;

import java.util.List;

/**
 * Reply to get.rrpc.commandlist: the RRPC commands the device supports.
 */
public class GetRpcCommandResp extends QvBaseIotResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private List<String> commandlist;

        public List<String> getCommandlist() {
            return commandlist;
        }
    }
}
