/*
 * Socket factory that delegates to a default TLS context and limits every SSL socket it creates to
 * TLSv1.1 and TLSv1.2. Being an object, it builds that context once, on first use, and all
 * createSocket overloads share the same delegate.
 */
package com.kakao.ad.common

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

object TlsSocketFactory : SSLSocketFactory() {

    private val delegate: SSLSocketFactory

    init {
        val context = SSLContext.getInstance("TLS")
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        context.init(null, null, null)
        delegate = context.socketFactory
    }

    /**
     * Null results and sockets that are not SSLSocket instances pass through unchanged; for SSL
     * sockets the protocol list replaces the default one right after creation.
     */
    private fun enableTls(socket: Socket?): Socket? {
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return enableTls(delegate.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket? {
        return enableTls(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket? {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Returns an unconnected socket, whose protocols are restricted before it is connected.
     */
    override fun createSocket(): Socket? {
        return enableTls(delegate.createSocket())
    }
}
