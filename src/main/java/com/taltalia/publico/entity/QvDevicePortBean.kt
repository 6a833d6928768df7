/*
 * Pairs a port number with a TLS flag, which defaults to false.
 */
package com.taltalia.publico.entity

data class QvDevicePortBean(val port: Int, val tls: Boolean) {
    /**
     * Only a tls value of exactly 1 becomes true.
     */
    constructor(portInfo: PortInfo) : this(portInfo.port, portInfo.tls == 1)
    constructor(port: Int): this(port, false)
}
