/*
 * Stand-in for ch.boye.httpclientandroidlib's conn.ssl.SSLSocketFactory, written for this
 * project: a TLS socket factory for Apache HttpClient 4.5's schemes over the platform's default
 * SSL socket factory and host name verifier. (It does not hand on to Apache's own
 * org.apache.http.conn.ssl.SSLSocketFactory because android-all carries an older class of that
 * name, which comes first on the classpath.)
 */
package ch.boye.httpclientandroidlib.conn.ssl;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpInetSocketAddress;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

@SuppressWarnings("deprecation")
public final class SSLSocketFactory implements SchemeLayeredSocketFactory {
    private static final SSLSocketFactory DEFAULT = new SSLSocketFactory();

    private final javax.net.ssl.SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
    /**
     * Host names are checked with the platform's default verifier, not the library's own
     * browser-compatible X509 verifier.
     */
    private final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * There is no public constructor here, unlike the library's class, which can be built from a
     * keystore or an SSLContext; only the shared instance exists.
     */
    private SSLSocketFactory() {
    }

    public static SchemeSocketFactory getSocketFactory() {
        return DEFAULT;
    }

    @Override
    public Socket createSocket(HttpParams params) throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local,
                                HttpParams params) throws IOException {
        Socket socket = sock != null ? sock : createSocket(params);
        if (local != null) {
            socket.bind(local);
        }
        try {
            socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException("Connect to " + remote + " timed out");
        }
        String host = remote instanceof HttpInetSocketAddress
                ? ((HttpInetSocketAddress) remote).getHttpHost().getHostName() : remote.getHostName();
        if (socket instanceof SSLSocket) {
            return verified((SSLSocket) socket, host);
        }
        return createLayeredSocket(socket, host, remote.getPort(), params);
    }

    /**
     * This returns true for any socket. The library's factory instead rejects a null, closed or
     * non-TLS socket with IllegalArgumentException.
     */
    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
            throws IOException {
        return verified((SSLSocket) factory.createSocket(socket, target, port, true), target);
    }

    /** Shakes hands and checks that the certificate is the host's. */
    private SSLSocket verified(SSLSocket socket, String host) throws IOException {
        socket.startHandshake();
        if (!verifier.verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("Host name '" + host + "' does not match the certificate");
        }
        return socket;
    }
}
