/*
 * Stand-in for the local tunnel at localhost:30010 through which the ePay processor sends its
 * reversals to the ePay host (epay.Processor names only that address). Forwards each
 * connection on a local port to host:port, both ways; with no host behind it the caller's
 * connection is dropped, like a tunnel whose far end is down.
 * Usage: ReversalTunnel [localPort (30010)] [host:port (localhost:40000)]
 */
package stub.epay;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ReversalTunnel {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 30010;
		String to = args.length > 1 ? args[1] : "localhost:40000";
		int colon = to.lastIndexOf(':');
		ServerSocket ss = new ServerSocket(port);
		System.out.println("Tunnel listening on port " + port + " to " + to);
		while (true) {
			Socket in = ss.accept();
			try {
				Socket out = new Socket(to.substring(0, colon), Integer.parseInt(to.substring(colon + 1)));
				System.out.println("Tunnel connection to " + to);
				pipe(in.getInputStream(), out.getOutputStream(), out, null);
				pipe(out.getInputStream(), in.getOutputStream(), in, out);
			} catch (Exception e) {
				System.out.println("Tunnel: " + to + " not reached (" + e.getMessage() + "), connection dropped");
				in.close();
			}
		}
	}

	/** Copies from one side to the other; at the end shuts the other side's output, or closes both when done is given. */
	private static void pipe(final InputStream from, final OutputStream to, final Socket other, final Socket done) {
		new Thread() {
			public void run() {
				try {
					byte[] b = new byte[1024];
					for (int n; (n = from.read(b)) > 0; ) {
						to.write(b, 0, n);
					}
				} catch (Exception e) {
				}
				try {
					other.shutdownOutput();
					if (done != null) {
						other.close();
						done.close();
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
}
