/*
 * Wraps socket I/O: openInput buffers the input stream and writeRequest sends a request string,
 * both rethrowing IOException unchecked.
 */
package game;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketIo {

	public SocketIo() {

	}

	public BufferedInputStream openInput(Socket socket) {
		try {
			return new BufferedInputStream(socket.getInputStream());
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void writeRequest(Socket socket, String request) {
		try {
			DataOutputStream outToServer = new DataOutputStream(socket
					.getOutputStream());

			// writeBytes sends only the low byte of each char, so the request must be plain ASCII
			// to arrive intact.
			outToServer.writeBytes(request);

			outToServer.flush();
		} catch (IOException ex) {

			throw new RuntimeException(ex);

		}

	}
}
