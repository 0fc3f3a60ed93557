/*
 * Builds a modal AWT dialog with a message label above a centred row of buttons and records which
 * button closed it. The constructor packs and shows the dialog, which blocks until action handles
 * a button press. action marks that button's slot in status and then hides and disposes the
 * dialog, so callers read status after the constructor returns.
 */
package de.evvovel.tools.level7.common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class GenericDialog extends Dialog {
	protected Label label;
	protected Button[] buttons;
	protected int buttonCount;

	/**
	 * One flag per button text, all false until the pressed button's index is set to true.
	 */
	public boolean[] status;

	public static void showMessage(Frame parent, String title, String message) {
		String buttonText[] = {"OK"};
		new GenericDialog(parent, title, message, buttonText);
	}

	public GenericDialog(Frame parent, String title, String message, String[] buttonText) {
		super(parent, title, true);

		setLayout(new BorderLayout(15, 15));

		label = new Label(message);
		add(label, "Center");

		buttonCount = buttonText.length;

		buttons = new Button[buttonCount];
		status = new boolean[buttonCount];

		Panel bottomPanel = new Panel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		for (int i=0; i < buttonCount; i++) {
			// A null text leaves no button at that index, so its status flag stays false.
			if (buttonText[i] != null) {
				buttons[i] = new Button(buttonText[i]);
				bottomPanel.add(buttons[i]);
			}
		}
		add("South", bottomPanel);

		pack();
		show();
	}

	public boolean action(Event e, Object arg) {
		// Events from other components are returned unhandled.
		if (!(e.target instanceof Button)) return false;

		for (int i=0; i < buttonCount; i++) {
			if (e.target == buttons[i]) {
				status[i] = true;
			}
		}
		setVisible(false);
		dispose();

		return true;
	}
}
