package com.cisco.dashboard.communication;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

import com.cisco.dashboard.util.Constants;

/**
 * Apache client socket factory for controllers the user has already accepted. A controller's
 * certificate is self-signed and no trust store can vouch for it, so its SSLContext trusts a server
 * chain only when its first certificate's issuer is the controller's own, as the app's other
 * connections check it. The host name still goes through the hostname verifier set on this factory.
 *
 * The client reaches this factory through Scheme's SocketFactory adaptor, which asks only for
 * createSocket() (the socket that connectSocket then connects and checks) and, over an existing
 * socket, createSocket(Socket, String, int, boolean). Both are overridden so that every socket
 * comes from this factory's context, whichever SSLSocketFactory (the framework's or httpclient's)
 * is the parent at run time.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

	private final SSLContext sslContext;

	/**
	 * The key store is handed to the parent as it asks; the sockets this factory makes use the
	 * SSLContext built here instead.
	 */
	public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");

		TrustManager trustManager = new X509TrustManager() {

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
				if (chain == null || chain.length == 0) {
					throw new CertificateException("null or zero-length certificate chain");
				}
				if (!chain[0].getIssuerDN().getName().equals(Constants.CONTROLLER_ISSUER_DN)) {
					throw new CertificateException("Not an valid server side certificate");
				}
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};

		sslContext.init(null, new TrustManager[]{trustManager}, null);
	}

	/**
	 * An unconnected TLS socket. The parent's connectSocket connects it, which runs the handshake,
	 * and then passes it to the hostname verifier.
	 */
	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * TLS over a socket that is already connected, such as a tunnel through a proxy. As in the
	 * parent, the handshake runs and the host name is checked here; a socket that fails either is
	 * closed.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		try {
			sslSocket.startHandshake();
			getHostnameVerifier().verify(host, sslSocket);
		} catch (IOException e) {
			try {
				sslSocket.close();
			} catch (IOException ignore) {
			}
			throw e;
		}
		return sslSocket;
	}
}
