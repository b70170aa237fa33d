import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclass for the Periodic Table(TM) program. Animates the electrons of the
 * selected atom. This class implements IPanelListener and gets modified by
 * PropertyPanel when a button is pressed.
 */
public class AtomAni extends JPanel implements IPanelListener, Runnable,
		ActionListener, ChangeListener {
	/** The model to display. */
	public atom model;
	private JButton start;
	private JButton stop;
	private JSlider speed;
	private JLabel lSpeed;
	private volatile Thread t;
	private Image iBuffer;
	private int delay = 500;
	private int radius;
	private volatile boolean killNow = false;

	public String toString() {
		return "Electron Animation";
	}

	public AtomAni() {
		super();
		start = new JButton("Start");
		stop = new JButton("Stop");
		speed = new JSlider(0, 2000, 500);
		lSpeed = new JLabel("500ms");

		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(start);
		start.addActionListener(this);
		add(stop);
		stop.addActionListener(this);
		add(lSpeed);
		add(speed);
		speed.addChangeListener(this);
		lSpeed.setForeground(Color.white);
		setBackground(Color.black);

		// The panel has not been laid out yet, so its size is 0 and this model is built at size 0;
		// paint replaces it once the real size is known.
		int largest = Math.min(getSize().width, getSize().height);
		model = new atom(1, 1, largest, largest);
		startDraw();
	}

	public void stateChanged(ChangeEvent e) {
		// The slider keeps delay between 0 and 2000 ms, and 0 makes the thread repaint with no
		// pause.
		delay = speed.getValue();
		lSpeed.setText(new StringBuffer().append(delay).append("ms").toString());
	}

	/**
	 * Paint the atom.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		Graphics gBuffer;
		Dimension sz = getSize();
		int largest = Math.min(sz.width, sz.height);

		//
		// The Image (bitmap) we draw into is missing or no longer fits the
		// panel, so we need to create one.
		//
		if (iBuffer == null || radius != largest) {
			iBuffer = createImage(largest, largest);
			int atomNumber = model.AtomicNumber;
			model = new atom(atomNumber, atomNumber, largest, largest);
			radius = largest;
		}

		//
		// Paint the whole background
		//
		gBuffer = iBuffer.getGraphics();
		gBuffer.setColor(Color.black);
		gBuffer.fillRect(0, 0, sz.width, sz.height);

		//
		// Draw the atom in the middle of the buffer
		//
		gBuffer.setColor(Color.white);
		model.draw(gBuffer, largest / 2, largest / 2);

		//
		// Paint the buffer onto the screen
		//
		g.drawImage(iBuffer, sz.width - largest, (sz.height - largest) / 2,
				null, null);
	}

	/**
	 * Handle the ActionListener event.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == start) {
			startDraw();
		} else if (e.getSource() == stop) {
			stopDraw();
		}
	}

	/**
	 * Only the thread that startDraw started last keeps painting; an older one ends after its
	 * current sleep.
	 */
	public void run() {
		while (!killNow && t == Thread.currentThread()) {
			repaint();
			try {
				Thread.sleep(delay);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Handle the IPanelListener set atom event.
	 */
	public void setAtom(PanelEvent e) {
		model.setAtomicNumber(e.getElement().AtomicNumber);
	}

	public void setStyle(PanelEvent e) {
	}

	/**
	 * Periodic Table(TM) just got focus, so we need to start painting the
	 * atom.
	 */
	public void onActivate(PanelEvent e) {
		startDraw();
	}

	/**
	 * Periodic Table(TM) just lost focus, so we need to kill our painting
	 * thread.
	 */
	public void onDeactivate(PanelEvent e) {
		stopDraw();
	}

	/**
	 * Start the painting thread
	 */
	private void startDraw() {
		killNow = false;
		t = new Thread(this);
		// As a daemon, this thread never keeps the program running on its own.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Kill off the painting thread
	 */
	private void stopDraw() {
		// The loop sees the flag only after its current sleep, so painting stops up to delay ms
		// later.
		killNow = true;
	}

}
