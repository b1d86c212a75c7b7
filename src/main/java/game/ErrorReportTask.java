/*
 * Runnable that passes a stored exception to the activity's showError when it runs.
 */
package game;

class ErrorReportTask implements Runnable {
	final BaseActivity activity;
	private final Exception error;
	
	ErrorReportTask(BaseActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.showError(error);
	}
}
