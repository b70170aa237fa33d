/**
 * Shows the progress of loading the program.
 */
interface LoadStatusManager {

	/** The number of steps that fill the display. */
	public void setMaximum(int max);

	/** Shows the text of the next step. */
	public void setProgress(String s);

	public void setVisible(boolean b);

	public void dispose();
}
