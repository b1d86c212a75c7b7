/*
 * Opens sockets to the download's server and port or to a given host, and closes them ignoring I/O
 * errors.
 */
package game;

import java.io.IOException;
import java.net.Socket;

public class SocketFactory {
	private DownloadInfo socketInfo;

	public SocketFactory(DownloadInfo info) {
		socketInfo = info;
	}

	public Socket openDefaultSocket() {
		Socket sock = null;
		if (socketInfo != null) {
			try {
				sock = new Socket(socketInfo.getServer(),
						socketInfo.getPort());
			} catch (Exception ex) {
				// Any failure to connect exits the process with status -1; null comes back only
				// when no info was given.
				System.exit(-1);
			}
		}
		return sock;
	}

	public Socket openSocket(String host, int port) {
		Socket sock = null;

		try {
			sock = new Socket(host, port);
		} catch (Exception ex) {
			System.exit(-1);
		}

		return sock;
	}

	public void closeSocket(Socket sock) {
		try {
			sock.close();
		} catch (IOException ex) {

		}
	}

	public DownloadInfo getInfo() {
		return socketInfo;
	}

}
