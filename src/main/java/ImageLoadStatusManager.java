import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Splash window: the image, the current progress text and a bar that moves one step per
 * setProgress. It is shown centred on the screen as soon as it is made.
 */
class ImageLoadStatusManager extends JWindow implements LoadStatusManager {

	private JLabel lText = new JLabel(" ");
	private JProgressBar bar = new JProgressBar();

	public ImageLoadStatusManager(Frame owner, Image splash) {
		super(owner);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", new JLabel(new ImageIcon(splash)));
		getContentPane().add("Center", lText);
		getContentPane().add("South", bar);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void setMaximum(int max) {
		bar.setMaximum(max);
	}

	public void setProgress(String s) {
		lText.setText(s);
		bar.setValue(bar.getValue() + 1);
	}
}
