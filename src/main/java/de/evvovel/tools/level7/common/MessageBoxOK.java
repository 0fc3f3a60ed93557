package de.evvovel.tools.level7.common;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A modal dialog with a text and an OK button. Call one of the Create methods, then doModal.
 */
public class MessageBoxOK implements ActionListener {

    private Dialog dialog;

    public void actionPerformed (ActionEvent event) {
        // Hiding the modal dialog lets the blocked doModal call return.
        dialog.setVisible(false);
    }

    // Fixed size given by the caller, centered on the screen
    public MessageBoxOK Create (String text, String title, int width, int height) {
      //Create the dialog
      dialog = new Dialog(new Frame(), title, true);
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Top-left corner that centers the box. For an 800x600 screen and a 300x100 box this is
      // (250, 250).
      dialog.setLocation(dim.width / 2 - width / 2, dim.height / 2 - height / 2);
      //Set the GridBagLayout
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();

      //Set up the text label
      Label l = new Label(text, Label.CENTER);
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.gridheight = 1;
      // The label spans two columns above the button.
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets (10, 10, 0, 10);

      gbl.setConstraints(l, gbc);
      dialog.add(l);

      //Make the OK button & add it
      Button ok = new Button ("      OK      ");
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.weighty = 0;
      gbc.gridwidth = 1;
      gbc. weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.insets = new Insets (10, 10, 10, 10);
      gbc.fill = GridBagConstraints.NONE;

      gbl.setConstraints(ok, gbc);
      dialog.add(ok);

      //Set the dialog to the proper size
      dialog.setSize(width, height);
      dialog.setResizable(false);

      //Require the OK button to be pressed to hide the dialog
      ok.addActionListener(this);

      // The constraints are stored in gbl, so setting it as the layout after the adds still places
      // each component.
      dialog.setLayout(gbl);
      return this;
    } //end Create

    // Not resizable, sized to fit the text lines
    public MessageBoxOK Create (String text, String title) {
      //Calculate nr of lines
      int lines = 0;
      int found = 0;
      // Counts lines as the newlines found plus one. The search starts at index 1, so a newline at
      // index 0 is not counted. "a\nb" gives 2, and "" gives 1.
      while (found!= -1) {
        found = text.indexOf( 10, found + 1);
        lines ++;
      }
      //Create the dialog
      dialog = new Dialog(new Frame(), title, true);
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      //Set the GridBagLayout
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();

      //Set up the text label
      Label l = null;
      gbc.gridx = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets (10, 10, 0, 10);

      // start1 holds the index of the last newline consumed, or -1 before any. start1+1 is where
      // the next line begins.
      int start1 = -1;
      int startString = -1;
      String textLine;
      int width = 0;
      int maxWidth = 0;
      int height = 0;
      if (lines == 1) {
          l = new Label(text, Label.CENTER);
          gbc.gridy = 0;
          gbl.setConstraints(l, gbc);
          dialog.add(l);
          l.setFont(new Font("Dialog", Font.PLAIN, 10));
          // Sizes are measured after the 10-point font is set, so they match the drawn text.
          start1 = l.getFontMetrics(l.getFont()).stringWidth(text);
          height = l.getFontMetrics(l.getFont()).getHeight();
          maxWidth = start1;
      } else
      for (int i=0; i < lines; i++) {
          // Each pass finds the next newline. The last line has none and takes the rest of the
          // text.
          startString = text.indexOf( 10, startString + 1);
          if (startString != -1 ) {
              textLine = text.substring(start1 + 1, startString);
        	  start1 = startString;
              l = new Label(textLine, Label.CENTER);
              gbc.gridy = i;
              gbl.setConstraints(l, gbc);
              dialog.add(l);
              l.setFont(new Font("Dialog", Font.PLAIN, 10));
              width = l.getFontMetrics(l.getFont()).stringWidth(textLine);
              height = l.getFontMetrics(l.getFont()).getHeight();
              if (maxWidth < width) {
                  maxWidth = width;
              }
          } else {
               textLine = text.substring(start1 + 1);
               l = new Label(textLine, Label.CENTER);
               gbc.gridy = i;
               gbl.setConstraints(l, gbc);
               dialog.add(l);
               l.setFont(new Font("Dialog", Font.PLAIN, 10));
               width = l.getFontMetrics(l.getFont()).stringWidth(textLine);
               height = l.getFontMetrics(l.getFont()).getHeight();
               if (maxWidth < width) {
                  maxWidth = width;
              }

          }
      }

      //Make the OK button & add it
      Button ok = new Button ("      OK      ");
      gbc.gridx = 0;
      // gridy still holds the last text row, so the button goes one row below it.
      gbc.gridy++;
      gbc.weighty = 0;
      gbc.gridwidth = 1;
      gbc. weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.insets = new Insets (10, 10, 10, 10);
      gbc.fill = GridBagConstraints.NONE;

      gbl.setConstraints(ok, gbc);
      dialog.add(ok);

      //Set the dialog to the proper size and position
      height += 4;
      dialog.setSize(maxWidth+50, (lines+7)*height);
      dialog.setLocation(dim.width / 2 - (maxWidth+50) / 2, dim.height / 2 - (lines*30+50) / 2);
      dialog.setResizable(false);
      //Require the OK button to be pressed to hide the dialog
      ok.addActionListener(this);
      dialog.setLayout(gbl);
      return this;
    } //end Create

    public int doModal() {
      System.out.println( "The dialog is modal: " + dialog.isModal());

      dialog.show(); //Modal: blocks until the dialog is hidden

     // Always returns 0, whatever the way the dialog was closed.
     return 0;
     }
} //end MessageBoxOK
