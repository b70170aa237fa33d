/**
 * Load status display on standard output, used when the splash image can't be read.
 */
class TextLoadStatusManager implements LoadStatusManager {

	public void setMaximum(int max) {
	}

	public void setProgress(String s) {
		System.out.println(s);
	}

	public void setVisible(boolean b) {
	}

	public void dispose() {
	}
}
