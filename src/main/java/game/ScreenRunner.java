/*
 * Thread that calls one EngineCallback's run method; AndroidScreenHost.setScreen starts one for
 * each new screen.
 */
package game;

class ScreenRunner extends Thread {
	private final EngineCallback screen;

	final AndroidScreenHost host;

	ScreenRunner(AndroidScreenHost host, EngineCallback screen) {
		this.host = host;
		this.screen = screen;
	}

	@Override
	public void run() {
		this.screen.run();
	}

}
