package com.taltalia.publico.entity;

/**
 * A port mapped to a device through P2P: the local port (negative on failure), the P2P link type
 * and the TLS flag (1 = TLS).
 */
public class PortInfo {
    private final int port;
    private final int type;
    private final int tls;

    public PortInfo(int port, int type, int tls) {
        this.port = port;
        this.type = type;
        this.tls = tls;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public int getTls() {
        return tls;
    }

    public boolean isTls() {
        return tls == 1;
    }
}
