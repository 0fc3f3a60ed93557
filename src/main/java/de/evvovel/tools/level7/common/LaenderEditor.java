package de.evvovel.tools.level7.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the constants of the Bundeslaender from bula.xml beside the applet's page.
 */
public class LaenderEditor {
	private Bula bula = new Bula();

	public LaenderEditor(URL documentBase) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(documentBase, "bula.xml").openStream(), "UTF-8"));
			bula.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param index position in the values of Bula.getLandData (0 RV limit ... 11 minor-job rule)
	 * @param jahr year of the constants
	 * @param bundesland position in the Bundesland choice, which lists Bula's states in order
	 */
	public double getKonstante(int index, int jahr, int bundesland) {
		return Double.parseDouble(bula.getLandData(bula.states[bundesland].name, jahr)[index]);
	}
}
