/*
 * Adapts a JSSE TLS socket factory to Apache HttpClient's socket factory type and adds hostname
 * checks on layered sockets. The constructor builds a TLS context with the default key and trust
 * managers and sets a browser-compatible hostname verifier.
 */
package com.wiyun.game.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslSocketFactory extends SSLSocketFactory {
	private javax.net.ssl.SSLSocketFactory delegate;

	public SslSocketFactory() throws KeyManagementException,
			NoSuchAlgorithmException, KeyStoreException,
			UnrecoverableKeyException {
		// The superclass gets a null KeyStore; the actual sockets come from delegate.
		super((KeyStore) null);
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, null, null);
			delegate = ctx.getSocketFactory();
			setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
		}
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) delegate.createSocket(socket, host,
				port, autoClose);
		// A layered socket wraps an existing connection, so the host name is checked here; a
		// mismatch throws an IOException out of createSocket.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
