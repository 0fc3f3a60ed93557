/*
 * Reads and writes per-state figures held in an XML tree loaded through an XMLParser. After load
 * fills the parser, getLandData walks from the root to its first child (which must be named Bula),
 * then to a cycle element named "_<cycle>_01", then to a state element named "_<number>", and
 * returns twelve attribute strings. setLandData walks the same path, creates any missing element,
 * and writes such an array back. save hands attributesOrder to the parser before writing, and
 * state names become tag numbers through the states table.
 */
package de.evvovel.tools.level7.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

public class Bula {
	protected XMLParser xmlParser = new XMLParser();

	/**
	 * Maps each state name to its tag number; the 20 entries use each number from 1 to 20 exactly
	 * once, but not in array order, e.g. Berlin-Ost is 19.
	 */
	NameNumberPair states[] = {
		new NameNumberPair("Baden-W\u00fcrttemberg",1),
		new NameNumberPair("Bayern",2),
		new NameNumberPair("Berlin-Ost",19),
		new NameNumberPair("Berlin-West",3),
		new NameNumberPair("Brandenburg",4),
		new NameNumberPair("Bremen ohne Kammer",5),
		new NameNumberPair("Bremen mit Kammer",18),
		new NameNumberPair("Bremerhaven Stadt",20),
		new NameNumberPair("Hamburg",6),
		new NameNumberPair("Hessen",7),
		new NameNumberPair("Mecklenburg-Vorpommern",8),
		new NameNumberPair("Niedersachsen",9),
		new NameNumberPair("Nordrhein-Westfalen",10),
		new NameNumberPair("Rheinland-Pfalz",11),
		new NameNumberPair("Saarland ohne Kammer",12),
		new NameNumberPair("Saarland mit Kammer",17),
		new NameNumberPair("Sachsen",13),
		new NameNumberPair("Sachsen-Anhalt",14),
		new NameNumberPair("Schleswig-Holstein",15),
		new NameNumberPair("Th\u00fcringen",16)
	};

	public static final String BULA = "Bula";
	public static final String NAME = "Name";
	public static final String DMBMG_JAHRRV = "DMBMG_JAHRRV";
	public static final String DMBMG_JAHRKV = "DMBMG_JAHRKV";
	public static final String prozRV = "prozRV";
	public static final String prozAV = "prozAV";
	public static final String prozPV = "prozPV";
	public static final String prozPVAGAnteil = "prozPVAGAnteil";
	public static final String DMPFMONATGVGRENZE = "DMPFMONATGVGRENZE";
	public static final String ARTKAMMERBEITRAG = "ARTKAMMERBEITRAG";
	public static final String KISTKappung = "KISTKappung";
	public static final String PROZKIST = "PROZKIST";
	public static final String DMPFMINKISTPROTAG = "DMPFMINKISTPROTAG";
	public static final String DMBMG_JAHRAV = "DMBMG_JAHRAV";
	public static final String DMBMG_JAHRPV = "DMBMG_JAHRPV";
	public static final String fKistArt = "fKistArt";

	/**
	 * Handed to the parser on every save; it names 15 of the attribute constants, leaving out BULA
	 * and the "anwenden" attribute.
	 */
	String attributesOrder[] = {
		NAME,
		DMBMG_JAHRRV,
		DMBMG_JAHRAV,
		ARTKAMMERBEITRAG,
		DMPFMINKISTPROTAG,
		prozPV,
		prozPVAGAnteil,
		DMBMG_JAHRKV,
		DMBMG_JAHRPV,
		prozRV,
		prozAV,
		fKistArt,
		DMPFMONATGVGRENZE,
		PROZKIST,
		KISTKappung,
	};

	public void load(BufferedReader in) throws IOException {
		xmlParser.load(in);
	}

	public void save(BufferedWriter out) throws IOException {
		xmlParser.setAttributesOrder(attributesOrder);
		xmlParser.save(out);
	}

	/**
	 * Missing attributes come back as an empty string, so getLandData never puts null into its
	 * array.
	 */
	protected String getAttribute(XmlElement tag, String name) {
		return getAttribute(tag, name, "");
	}

	/**
	 * Only a null result from the element is replaced; an attribute present with an empty value is
	 * returned as it is.
	 */
	protected String getAttribute(XmlElement tag, String name, String defaultValue) {
		String value = tag.getAttribute(name);

		if (value == null)
			value = defaultValue;

		return value;
	}

	protected void setAttribute(XmlElement tag, String name, String value) {
		tag.attributes.put(name, value);
	}

	/**
	 * Linear, case-sensitive search on the exact name that returns -1 when nothing matches, e.g.
	 * "Bayern" gives 2 and "bayern" gives -1.
	 */
	public int getLandNr(String landName) {
		int i;

		for (i=0; i < states.length; i++) {
			if (landName.equals(states[i].name)) return states[i].number;
		}

		return -1;
	}

	public String[] getLandData(String landName, int cycle) {
		String[] out;
		XmlElement bula, bulaJahr;
		Vector jahre;

		out = null;
		//		
		// get <Bula>
		//
		bula = xmlParser.getRootTag();
		// Any missing level of the path, or a wrong name on the first child, ends the lookup with
		// null rather than an exception.
		if (bula.children == null) {
			return null;
		}
		// Only the root's first child is examined; any further children are ignored.
		bula = ((XmlElement)bula.children.elementAt(0));
		if ((! bula.getName().equals(BULA)) || (bula.children == null)) {
			return null;
		}

		int landNr = getLandNr(landName);
		if (landNr == -1) return null;

		//
		// get <_cycle_01> depending on "cycle"
		//
		bulaJahr = null;
		// With cycle 5 the element looked for is named "_5_01".
		String jahrTag = "_" + cycle + "_01";

		jahre = bula.children;
		for (int i=0; i < jahre.size(); i++) {
			bulaJahr = (XmlElement)jahre.elementAt(i);
			if (bulaJahr.getName().equals(jahrTag)) {
				break;
			}
			// Cleared on each mismatch so that null after the loop means no child matched; the
			// first match wins.
			bulaJahr = null;
		}
		if (bulaJahr == null) {
			return null;
		}
		//		
		// get <_landNr ...> depending on "landNr"
		//
		if (bulaJahr.children == null) {
			return null;
		}
		XmlElement zahlen;

		zahlen = null;
		// State numbers become tag names the same way, e.g. Bayern gives "_2".
		String landTag = "_" + landNr;

		jahre = bulaJahr.children;
		for (int i=0; i < jahre.size(); i++) {
			zahlen = (XmlElement)jahre.elementAt(i);
			if (zahlen.getName().equals(landTag)) {
				break;
			}
			zahlen = null;
		}
		if (zahlen == null) {
			return null;
		}
		
		// The index layout is the one setLandData reads, with index 11 holding the "anwenden"
		// attribute.
		out = new String[12];
		out[0] = getAttribute(zahlen, DMBMG_JAHRRV);
		out[1] = getAttribute(zahlen, DMBMG_JAHRKV);
		out[2] = getAttribute(zahlen, prozRV);
		out[3] = getAttribute(zahlen, prozAV);
		out[4] = getAttribute(zahlen, prozPV);
		out[5] = getAttribute(zahlen, prozPVAGAnteil);
		out[6] = getAttribute(zahlen, DMPFMONATGVGRENZE);
		out[7] = getAttribute(zahlen, ARTKAMMERBEITRAG);
		out[8] = getAttribute(zahlen, KISTKappung);
		out[9] = getAttribute(zahlen, PROZKIST);
		out[10] = getAttribute(zahlen, DMPFMINKISTPROTAG);
		out[11] = getAttribute(zahlen, "anwenden");

		return out;
	}

	public void setLandData(String landName, int cycle, String[] zahlen) {
		// Unlike getLandData, the root's first child is used as the container without checking its
		// name, and a new Bula element is added only when the root has no children.
		XmlElement bula = xmlParser.getRootTag();
		if (bula.children == null) {
			bula.addChild(new XmlElement(BULA));
		}
		bula = ((XmlElement)bula.children.elementAt(0));

		//		
		// get <_cycle_01> depending on "cycle" or create a new one if not found
		//
		XmlElement bulaJahr = null;
		String jahrTag = "_" + cycle + "_01";

		if (bula.children != null) {
			for (int i=0; i < bula.children.size(); i++) {
				XmlElement child = (XmlElement)bula.children.elementAt(i);
				if (child.getName().equals(jahrTag)) {
					bulaJahr = child;
					break;
				}
			}
		}
		// A missing cycle element is created and appended, so a later call with the same cycle
		// finds it.
		if (bulaJahr == null) {
			bulaJahr = new XmlElement(jahrTag);
			bula.addChild(bulaJahr);
		}
		
		//		
		// get <_landNr ...> depending on "landNr" or create a new one if not found
		//		
		int landNr = getLandNr(landName);
		// An unknown state name returns here, after the cycle element may already have been
		// created.
		if (landNr == -1) return;

		XmlElement zahl = null;

		String landTag = "_" + landNr;

		if (bulaJahr.children != null) {
			for (int i=0; i < bulaJahr.children.size(); i++) {
				XmlElement child = (XmlElement)bulaJahr.children.elementAt(i);
				if (child.getName().equals(landTag)) {
					zahl = child;
					break;
				}
			}
		}
		// NAME is set only when the state element is created; an existing element keeps its name
		// attribute.
		if (zahl == null) {
			zahl = new XmlElement(landTag);
			zahl.setAttribute(NAME, landName);
			bulaJahr.addChild(zahl);
		}
		// zahlen needs at least 12 entries, and its indices match getLandData's output.
		zahl.setAttribute(DMBMG_JAHRRV, zahlen[0]);
		zahl.setAttribute(DMBMG_JAHRKV, zahlen[1]);
		zahl.setAttribute(prozRV, zahlen[2]);
		zahl.setAttribute(prozAV, zahlen[3]);
		zahl.setAttribute(prozPV, zahlen[4]);
		zahl.setAttribute(prozPVAGAnteil, zahlen[5]);
		zahl.setAttribute(DMPFMONATGVGRENZE, zahlen[6]);

		zahl.setAttribute(KISTKappung, zahlen[8]);
		zahl.setAttribute(PROZKIST, zahlen[9]);
		zahl.setAttribute(DMPFMINKISTPROTAG, zahlen[10]);

		// Index 7 is not read; ARTKAMMERBEITRAG keeps any value already on the element and becomes
		// "0" when absent.
		zahl.setAttribute(ARTKAMMERBEITRAG, getAttribute(zahl, ARTKAMMERBEITRAG, "0"));
		zahl.setAttribute("anwenden", zahlen[11]);

		zahl.setAttribute(ARTKAMMERBEITRAG, getAttribute(zahl, ARTKAMMERBEITRAG, "0"));
		// The AV and PV bases are copied from the RV and KV entries at indices 0 and 1.
		zahl.setAttribute(DMBMG_JAHRAV, zahlen[0]);
		zahl.setAttribute(DMBMG_JAHRPV, zahlen[1]);
		// fKistArt keeps an existing value or defaults to "0".
		zahl.setAttribute(fKistArt, getAttribute(zahl, fKistArt, "0"));
	}
}
