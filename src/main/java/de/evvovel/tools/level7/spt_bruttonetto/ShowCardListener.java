/*
 * Switches a CardLayout panel to one named card when an action fires, then has the UI's controller
 * recalculate and re-enables the UI's buttons, in that order, so every card change triggers a
 * fresh calculation.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import java.awt.CardLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowCardListener implements ActionListener {
  private spt_BruttoNettoUI ui;
  private CardLayout layout;
  private Panel panel;
  private String cardName;

  public ShowCardListener(CardLayout layout, Panel panel, String cardName,
                          spt_BruttoNettoUI ui) {
    this.layout = layout;
    this.panel = panel;
    this.cardName = cardName;
    this.ui = ui;
  }

  public void actionPerformed(ActionEvent ae) {
    layout.show(panel, cardName);
    ui.getController().calc();
    ui.enableButtons();
  }
}
