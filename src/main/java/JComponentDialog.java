/*
 * Shows a caller's component in a modal dialog above a row of buttons. The built-in OK button
 * closes the dialog. Each extra button passes its label, as its action command, to the caller's
 * listener. Because the constructor ends by showing the modal dialog, it returns only after the
 * dialog closes.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Class which displays a dialog box containing a component.
 * 
 * 
 */
public class JComponentDialog extends JDialog implements ActionListener {

	public JComponentDialog(Frame parent, String title, Component c,
			ActionListener al, String[] buttons) {
		super(parent, title, true);
		int i;

		Container content = getContentPane();

		content.setLayout(new BorderLayout());
		content.add("Center", c);

		JButton button;
		JPanel view;

		view = new JPanel();

		button = new JButton("OK");
		button.setActionCommand("OK");
		button.addActionListener(this);
		view.add(button);

		// Extra buttons go to al and not to this dialog, so pressing them never closes it, even
		// one labelled "OK".
		for (i = 0; i < buttons.length; i++) {
			button = new JButton(buttons[i]);
			button.setActionCommand(buttons[i]);
			button.addActionListener(al);

			view.add(button);
		}

		content.add("South", view);

		// pack sets the size that the centring below reads through getSize.
		pack();

		// Centres the dialog on the screen from its packed size, before the modal show blocks.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		show();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("OK"))
			dispose();
	}

}
