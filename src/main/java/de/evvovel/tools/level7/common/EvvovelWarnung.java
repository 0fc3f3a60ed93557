/*
 * Shows a warning text in its own resizable frame with a close button, and a static flag lets only
 * one such frame be open at a time. The constructor sets the flag and actionPerformed clears it,
 * so each warning must be closed before the next can appear.
 */
package de.evvovel.tools.level7.common;

import de.evvovel.tools.common.MultiLineLabel;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class EvvovelWarnung extends Frame implements ActionListener
{
	static boolean isAnzeigeOffen = false;
	MultiLineLabel textLabel;
	Button closeButton;
	
	public EvvovelWarnung(String text)
	{
		super("Warnung");
		// A warning created while another is open disposes itself at once, and its text is never
		// shown.
		if (isAnzeigeOffen)
		{
			this.dispose();
			return;
		}
		isAnzeigeOffen = true;
		this.setLayout(new GridBagLayout() );
		textLabel = new MultiLineLabel(text,1);
		closeButton = new Button("Schlie\u00dfen");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0; gbc.gridy = 0; gbc.weightx = 1.0; gbc.weighty = 1.0;
		this.add(textLabel,gbc);
		gbc.weighty = 0;  gbc.gridy=1; gbc.insets = new Insets(0,0,10,0); 
		this.add(closeButton,gbc);	
		this.pack();
		closeButton.addActionListener(this);
		this.addWindowListener(new WindowAdapter() {
			// The window's close control passes a null event, which actionPerformed never reads.
			public void windowClosing(WindowEvent e) { actionPerformed(null); }
		});
		this.setResizable(true);
		this.setLocation(150,150);
		this.show(true);
	}
	public void actionPerformed(ActionEvent ce)
	{
		this.dispose();
		// The close button or the window's close control clears the flag and allows the next warning.
		isAnzeigeOffen = false;
	}
}
