/*
 * Turns a pay amount and its settings into lohnsteuer, soli, kirchensteuer, the contributions kv,
 * pv, rv and alv, a Kammer amount, the net pay and the payout. When isBrutto is false, that pay
 * amount is a target payout instead of a gross amount. Callers fill the inputs through the setters
 * and setLaenderEditor, call berechne, and then read the results through the getters. Inside
 * berechne, initBigDecimals copies the double fields into BigDecimal twins, and berechneLaufend or
 * berechneEinmalbezug fills the tax and contribution twins from MathsteuernFacade and the
 * LaenderEditor constants for jahr and bundesland. computeNetto then sums the twins and
 * copyResults writes them back as doubles. When isEuro is set and jahr is below 2002, amounts are
 * converted with toDM before the facade tax runs, and the results are converted back with toEuro.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import de.evvovel.tools.common.ICore;
import de.evvovel.tools.level7.common.LaenderEditor;
import de.evvovel.tools.level7.mathsteuern.MathsteuernFacade;

import java.math.BigDecimal;
import java.util.Vector;

public class spt_BruttoNettoCore implements ICore {

	/**
	 * Returned by getVersionString and placed first in the vector from getVersionVector.
	 */
	private static String VERSION = "spt_BruttoNettoCore: Version: $Revision: 1.2 $, $Date: 2002/08/16 11:13:00 $";

	static final short MODE_0 = 0;
	static final short MODE_1 = 1;
	static final short MODE_2 = 2;

	// Berechnungsclassen
	private MathsteuernFacade mathsteuern = new MathsteuernFacade(2);

	/**
	 * Source of every per-year, per-bundesland constant via getKonstante. It must be set before
	 * berechne or isGering, because both dereference it without a null check; inside berechne the
	 * resulting NullPointerException is caught and the outputs keep their previous values.
	 */
	private LaenderEditor laenderEditor;
	/**
	 * Copied from the facade after each tax run and forced false by computeNetto when kiSt is off;
	 * reset leaves it as it is.
	 */
	private boolean kirchensteuernKappung = false;
	/**
	 * Defaults to true. Together with jahr below 2002 it turns on the DM conversion around the
	 * facade tax calls.
	 */
	private boolean isEuro = true;

	//Eingaben
	private double brutto;
	private int jahr;
	private int monat;
	/**
	 * berechne only calculates for 2, 3 and 4, passing the factors (12,1,1), (12,7,30) and
	 * (12,1,30). For any other value the tax and contribution twins keep the previous outputs
	 * seeded by initBigDecimals.
	 */
	private int type;
	private int steuerklasse;
	private boolean kiSt;
	private double kfb;
	private double freibetrag;
	private int kver;
	/**
	 * Passed to the facade as the rate argument of sozialKrV. When kver is 2 it is paid out in
	 * full as zuschuss.
	 */
	private double beitrag;
	private int bundesland;
	/**
	 * Passed through to every LST_computeValues call. A value of 1 also makes computeNetto zero rv
	 * and alv.
	 */
	private int tabellenart;
	/**
	 * When false, brutto holds the desired payout, and berechne searches for the gross amount that
	 * produces it.
	 */
	private boolean isBrutto;
	private double inNettoBezuge;
	private double inNettoAbzuge;

	// Einmalbezug
	private double einBetrag;
	/**
	 * Annual gross before the one-off payment; the base of the two annual tax runs in
	 * berechneEinmalbezug.
	 */
	private double einJahresbrutto;
	/**
	 * Multiplied with bbgKv and divided by 360 for the prorated kv limit of the one-off payment;
	 * einRv and einAlv are used the same way with bbgRv.
	 */
	private int einKv;
	private int einPv;
	private int einRv;
	private int einAlv;
	/**
	 * Pay already charged, subtracted from the prorated kv limit; einEntgelt3 and einEntgelt4 play
	 * the same role for rv and alv.
	 */
	private double einEntgelt1;
	private double einEntgelt2;
	private double einEntgelt3;
	private double einEntgelt4;

	//Ausgaben
	private double lohnsteuer;
	/**
	 * Written by copyResults, with deductions stored negated, and read back by initBigDecimals as
	 * seeds for the next berechne.
	 */
	private double kirchensteuer;
	private double soli;
	private double kv;
	private double pv;
	private double rv;
	private double alver;

	/**
	 * Sum of the seven deduction twins, stored as a positive value.
	 */
	private double abzuegeLstSv;
	private double nettoverdienst;
	private double outNettoBezuge;
	private double outNettoAbzuge;
	private double kammerbeitrag;
	private double auszahlung;
	private double zuschuss;
	private double bruttolohn;

	/**
	 * Working gross. It is set from brutto, replaced by each guess during the netto search, and
	 * temporarily held in DM inside the calculation methods before it is restored.
	 */
	private BigDecimal bruttoBd;
	private BigDecimal kfbBd;
	private BigDecimal freibetragBd;
	private BigDecimal beitragBd;
	private BigDecimal nettoBezugeBd;
	private BigDecimal nettoAbzugeBd;
	private BigDecimal einBetragBd;
	private BigDecimal einJahresbruttoBd;
	private BigDecimal entgelt1Bd;
	private BigDecimal entgelt2Bd;
	private BigDecimal entgelt3Bd;
	private BigDecimal entgelt4Bd;

	/**
	 * Result twins; depending on the step that last wrote them they hold seven places or cents.
	 */
	private BigDecimal lohnsteuerBd;
	private BigDecimal kirchensteuerBd;
	private BigDecimal soliBd;
	private BigDecimal kvBd;
	private BigDecimal pvBd;
	private BigDecimal rvBd;
	private BigDecimal alvBd;
	private BigDecimal lstSvBd;
	private BigDecimal nettoverdienstBd;
	private BigDecimal outNettoBezugeBd;
	private BigDecimal outNettoAbzugeBd;
	private BigDecimal kammerBd;
	private BigDecimal auszahlungBd;
	private BigDecimal zuschussBd;
	private BigDecimal bruttolohnBd;
	/**
	 * Unchanged scale-7 copy of the entered brutto. In the netto search it holds the target payout
	 * that auszahlungBd is compared against.
	 */
	private BigDecimal bruttoOriginal;

	/**
	 * Only berechneEinmalbezug sets it true, and only reset clears it, so once set it stays true
	 * across later berechne calls until reset.
	 */
	private boolean maerzKlausel = false;

	public spt_BruttoNettoCore() {

		super();

	}

	//Setter-Methoden

	public void setBrutto(double bruttoWert) {

		brutto = bruttoWert;

	}

	public void setJahr(int jahrWert) {

		jahr = jahrWert;

	}

	public void setMonat(int monatWert) {

		monat = monatWert;

	}

	public void setType(int typeWert) {

		type = typeWert;

	}

	public void setSteuerklasse(int steuerklasseWert) {

		steuerklasse = steuerklasseWert;

	}

	public void setKiSt(boolean ki) {

		kiSt = ki;

	}

	public void setKfb(double kfbWert) {

		kfb = kfbWert;

	}

	public void setFreibetrag(double freibetragWert) {

		freibetrag = freibetragWert;

	}

	// Mode 0	 = SV Normal
	// Mode 1	 = SV Geringverdiener
	// Mode 2	 = Befreit von SV
	public void setKver(int kverWert) {

		kver = kverWert;

	}

	public void setBeitrag(double beitragWert) {

		beitrag = beitragWert;

	}

	public void setBundesland(int bundeslandWert) {

		bundesland = bundeslandWert;

	}

	public void setTabellenart(int tabellenartWert) {

		tabellenart = tabellenartWert;

	}

	// Einmalbezug
	public void set_ein_betrag(double bruttoWert)

	{

		einBetrag = bruttoWert;

	}

	public void set_ein_jahresbrutto(double bruttoWert) {

		einJahresbrutto = bruttoWert;

	}

	public void set_ein_kv(int kvWert) {

		einKv = kvWert;

	}

	public void set_ein_pv(int pvWert) {

		einPv = pvWert;

	}

	public void set_ein_rv(int rvWert) {

		einRv = rvWert;

	}

	public void set_ein_alv(int alvWert) {

		einAlv = alvWert;

	}

	public void set_ein_entgelt1(double entgelt1Wert) {

		einEntgelt1 = entgelt1Wert;

	}

	public void set_ein_entgelt2(double entgelt2Wert) {

		einEntgelt2 = entgelt2Wert;

	}

	public void set_ein_entgelt3(double entgelt3Wert) {

		einEntgelt3 = entgelt3Wert;

	}

	public void set_ein_entgelt4(double entgelt4Wert) {

		einEntgelt4 = entgelt4Wert;

	}

	public void setIsBrutto(boolean isBruttoWert) {

		isBrutto = isBruttoWert;

	}

	public void setIn_netto_bezuge(double inNettoBezugeWert) {

		inNettoBezuge = inNettoBezugeWert;

	}

	public void setIn_netto_abzuge(double inNettoAbzugeWert) {

		inNettoAbzuge = inNettoAbzugeWert;

	}

	public void setIsEURO(boolean isEuroWert) {

		isEuro = isEuroWert;

	}

	public double getLohnsteuer() {

		return lohnsteuer;

	}

	public double getKirchensteuer() {

		return kirchensteuer;

	}

	public double getSoli() {

		return soli;

	}

	public double getKV() {

		return kv;

	}

	public double getPV() {

		return pv;

	}

	public double getRV() {

		return rv;

	}

	public double getALver() {

		return alver;

	}

	public double getAbzuge_LSt_SV() {

		return abzuegeLstSv;

	}

	public double getNettoverdienst() {

		return nettoverdienst;

	}

	public double getOut_netto_bezuge() {

		return outNettoBezuge;

	}

	public double getOut_netto_abzuge() {

		return outNettoAbzuge;

	}

	public double getKammerbeitrag() {

		return kammerbeitrag;

	}

	public double getAuszahlung() {

		return auszahlung;

	}

	public double getZuschuss() {

		return zuschuss;

	}

	public double getBruttolohn() {

		return bruttolohn;

	}

	public boolean getKirchensteuernKappung() {

		return kirchensteuernKappung;

	}

	public boolean getMaerzKlausel() {

		return maerzKlausel;

	}

	/**
	 * Clears inputs, outputs and the maerzKlausel flag. Outputs are what berechne seeds its
	 * results from. isEuro, the editor and the Kappung flag keep their values.
	 */
	public void reset() {

		brutto = 0.0;
		kfb = 0.0;
		freibetrag = 0.0;
		beitrag = 0.0;
		inNettoBezuge = 0.0;
		inNettoAbzuge = 0.0;
		jahr = 0;
		monat = 0;
		type = 0;
		steuerklasse = 0;
		kver = 0;
		bundesland = 0;
		tabellenart = 0;
		kiSt = false;
		isBrutto = false;
		einBetrag = 0.0;
		einJahresbrutto = 0.0;
		einKv = 0;
		einPv = 0;
		einRv = 0;
		einAlv = 0;
		einEntgelt1 = 0.0;
		einEntgelt2 = 0.0;
		einEntgelt3 = 0.0;
		einEntgelt4 = 0.0;
		lohnsteuer = 0.0;
		kirchensteuer = 0.0;
		soli = 0.0;
		kv = 0.0;
		pv = 0.0;
		rv = 0.0;
		alver = 0.0;
		abzuegeLstSv = 0.0;
		nettoverdienst = 0.0;
		outNettoBezuge = 0.0;
		outNettoAbzuge = 0.0;
		kammerbeitrag = 0.0;
		auszahlung = 0.0;
		zuschuss = 0.0;
		bruttolohn = 0.0;

		maerzKlausel = false;

	}

	/**
	 * The first element is this class's version string. The second is the facade's version vector
	 * turned into text by StringBuffer.append(Object), indented by three spaces and ended with a
	 * newline.
	 */
	public Vector getVersionVector() {

		Vector retVector = new Vector(2);
		retVector.addElement(getVersionString());
		retVector.addElement(new StringBuffer("   ").append(MathsteuernFacade.LST_getVersionVector()).append("\n").toString());
		return retVector;

	}

	public static String getVersionString() {

		return VERSION;

	}

	/**
	 * A non-zero einBetrag takes the one-off path; otherwise brutto is used directly or, with
	 * isBrutto false, as a target payout. computeNetto and copyResults run on every path. Any
	 * exception is printed and skips copyResults, so the getters keep the results of the previous
	 * call.
	 */
	public void berechne() {

		try {

			initBigDecimals();

			// The test reads the scale-7 twin, so an einBetrag that rounds to zero at seven places
			// counts as no one-off payment.
			if (einBetragBd.compareTo(new BigDecimal(0)) == 0) {

				if (!isBrutto) // Brutto ist ein Netto-Wert
				{
					// Brutto = 'umkehrung' von Netto

					BigDecimal diffBd;
					// Target payout. Its value equals bruttoOriginal, which is what the exit test
					// compares against.
					BigDecimal nettoWertBd = new BigDecimal(brutto).setScale(7, BigDecimal.ROUND_HALF_UP);
					// The first gross guess is 1.7 times the target: a target of 1000.00 starts at
					// 1700.00.
					bruttoBd = bruttoBd.multiply(new BigDecimal("1.7"));

					int valueCnt = 0;
					// Search of at most 20 rounds. Each round recomputes the payout for the
					// current guess and shifts the guess by the full miss. Example: a target of
					// 1000.00 and a guess of 1700.00 give a payout of 1150.00, so the next guess
					// is 1700.00 − 150.00 = 1550.00. The loop ends early only on an exact match;
					// otherwise the twentieth guess stands.
					do {
						if (type == 2) {
							berechneLaufend(12, 1, 1);
						} else if (type == 3) {
							berechneLaufend(12, 7, 30);
						} else if (type == 4) {
							berechneLaufend(12, 1, 30);
						}

						// Needed inside the loop because only computeNetto sets auszahlungBd, the
						// value the exit test reads.
						computeNetto();

						++valueCnt;

						// nettowert steht in auszahlungBd
						// gewuenschter nettowert ist in nettoWertBd

						if (auszahlungBd.compareTo(bruttoOriginal) == 0) {
							break;
						}

						// A payout above the target lowers the guess by the excess, and one below
						// raises it by the shortfall.
						diffBd = auszahlungBd.subtract(nettoWertBd);
						bruttoBd = bruttoBd.subtract(diffBd);

					} while (valueCnt < 20);
				}

				else // isBrutto
				{
					// Normalberechnung
					if (type == 2) {
						// The arguments are the month count, the day numerator and the day divisor
						// that berechneBezug uses for the period share of each limit.
						berechneLaufend(12, 1, 1);
					} else if (type == 3) {
						berechneLaufend(12, 7, 30);
					} else if (type == 4) {
						berechneLaufend(12, 1, 30);
					}
				}
			}

			else // Einmalbezug
			{
				if (type == 2) {
					// Same period factors as the ongoing path, so both paths prorate the limits
					// the same way.
					berechneEinmalbezug(12, 1, 1);
				} else if (type == 3) {
					berechneEinmalbezug(12, 7, 30);
				} else if (type == 4) {
					berechneEinmalbezug(12, 1, 30);
				}

			} // Einmalbezug

			// Nettoverdienst / Auszahlung berechnen
			computeNetto();

			// Werte in Ausgabe-Variablen kopieren
			copyResults();

		} catch (Exception e) {

			e.printStackTrace();

		}

	} // berechne

	// Lohnsteuer Einmalbezug

	private void berechneEinmalbezug(int anzahlMonate, int berechnungsTag, int dividendenTag) {

		// Computes the one-off tax as the difference of two annual tax runs and adds the tax on
		// the ongoing pay. It then computes the contributions on both amounts and finally the
		// Kammer amount. A zero einBetrag falls back to the ongoing calculation.
		if (einBetrag == 0.0) {
			// ohne Einmalbezug wird laufend berechnet
			berechneLaufend(anzahlMonate, berechnungsTag, dividendenTag);
			return;
		}

		BigDecimal w1JahrBM;
		BigDecimal w1JahrMU;
		BigDecimal tmp;

		// Freibetrag auf das Jahr hochrechnen
		BigDecimal plausibilityAbzugsBetragBd = new BigDecimal(0);

		// Scales freibetrag up to a year: times 12 for type 2, times 360/7 rounded to cents for
		// type 3, and times 360 for type 4; other types leave it at zero. Example: 70 with type 3
		// gives 70 × 360 / 7 = 3600.00.
		if (type == 2) {
			plausibilityAbzugsBetragBd = freibetragBd.multiply(new BigDecimal("12"));
		} else if (type == 3) {
			plausibilityAbzugsBetragBd = freibetragBd.multiply(new BigDecimal("360")).divide(new BigDecimal("7"), 2, BigDecimal.ROUND_HALF_UP);
		} else if (type == 4) {
			plausibilityAbzugsBetragBd = freibetragBd.multiply(new BigDecimal("360"));
		}

		// Backup der Eingabedaten

		BigDecimal tmpEinBetrag = einBetragBd.setScale(7);
		BigDecimal tmpEinJahrBd = einJahresbruttoBd.setScale(7);
		BigDecimal tmpBruttoBd = bruttoBd.setScale(7);
		BigDecimal tmpFreibetragBd = freibetragBd.setScale(7);
		BigDecimal tmpPlausibilityAbzugsBetragBd = plausibilityAbzugsBetragBd.setScale(7);

		// In DM mode the inputs are converted and rounded to cents so the facade works in DM; they
		// are restored after the tax runs.
		if (isEuro && jahr < 2002) {
			einBetragBd = toDM(einBetragBd).setScale(2, BigDecimal.ROUND_HALF_UP);
			einJahresbruttoBd = toDM(einJahresbruttoBd).setScale(2, BigDecimal.ROUND_HALF_UP);
			bruttoBd = toDM(bruttoBd).setScale(2, BigDecimal.ROUND_HALF_UP);
			freibetragBd = toDM(freibetragBd).setScale(2, BigDecimal.ROUND_HALF_UP);
			plausibilityAbzugsBetragBd = toDM(plausibilityAbzugsBetragBd).setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		// w1JahrBM is the annual gross minus the scaled-up freibetrag, and w1JahrMU adds the
		// one-off payment. Example: 30000 − 3600 = 26400.00, and with a one-off of 2000 this gives
		// 28400.00.
		w1JahrBM = einJahresbruttoBd.subtract(plausibilityAbzugsBetragBd);
		w1JahrMU = w1JahrBM.add(einBetragBd);

		// The facade keeps state. The year and the stage flag are set before LST_computeValues,
		// and each getter returns the latest run's result, so every result must be read before the
		// next run.
		mathsteuern.LST_setYear(jahr);
		if (jahr == 2003) {

			mathsteuern.LST_setCalcStufen(false);

		}

		// Jahres-LSt. ohne Einmalbezug (Betraege in Pfennig/Cent)

		mathsteuern.LST_computeValues(0, 0, 0, tabellenart, 1, 1, w1JahrBM.multiply(new BigDecimal("100")).intValue(), 0, steuerklasse,
			0, 0, 0, 0, kfbBd.doubleValue(), 0, 0, 0, 0, 0, 0, 0);

		// Amounts go to the facade as whole cents through intValue, which truncates: 26400.567
		// goes in as 2640056. This run passes 1 where the ongoing run passes type and uses no
		// per-period freibetrag.
		tmp = new BigDecimal(mathsteuern.LST_getLohnsteuer()).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal lst_brutto_re = tmp;

		// LSt. mit einmaligen Bezügen

		mathsteuern.LST_computeValues(0, 0, 0, tabellenart, 1, 1, w1JahrMU.multiply(new BigDecimal("100")).intValue(), 0, steuerklasse,
			0, 0, 0, 0, kfbBd.doubleValue(), 0, 0, 0, 0, 0, 0, 0);

		tmp = new BigDecimal(mathsteuern.LST_getLohnsteuer()).setScale(7, BigDecimal.ROUND_HALF_UP);

		// The one-off tax is the increase in tax caused by adding einBetrag to the annual base.
		tmp = tmp.subtract(lst_brutto_re);

		if (isEuro && jahr < 2002) {
			tmp = toEuro(tmp);
		}

		BigDecimal lohnsteuerErsatz = tmp;
		// soliErsatz is 0.055 of that difference. kirchensteuerErsatz is the difference times
		// LaenderEditor constant 9 times 0.01, floored to cents; for example 400.00 with a
		// constant of 5 gives 20.00. This church part is computed regardless of kiSt, and
		// computeNetto zeroes it when kiSt is off.
		BigDecimal soliErsatz = tmp.multiply(new BigDecimal("0.055"));
		tmp = tmp.multiply(new BigDecimal(laenderEditor.getKonstante(9, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP));
		tmp = tmp.multiply(new BigDecimal("0.01"));
		tmp = tmp.setScale(2, BigDecimal.ROUND_FLOOR);
		BigDecimal kirchensteuerErsatz = tmp;

		// Steuern auf den laufenden Bezug

		mathsteuern.LST_computeValues(0, 0, 0, tabellenart, type, 1, bruttoBd.multiply(new BigDecimal("100")).intValue(), 0, steuerklasse, 0, 0,
			freibetragBd.multiply(new BigDecimal("100")).intValue(), 0, kfbBd.doubleValue(), 0, 0, 0, 0, 0, 0, 0);

		// Tax on the ongoing pay uses the real type and the per-period freibetrag in cents.
		BigDecimal lohnsteuerNeu = new BigDecimal(mathsteuern.LST_getLohnsteuer()).setScale(7, BigDecimal.ROUND_HALF_UP);

		BigDecimal soliNeu = new BigDecimal(mathsteuern.LST_getSolidaritaet()).setScale(7, BigDecimal.ROUND_HALF_UP);

		tmp = new BigDecimal(0.0);
		// Without kiSt the ongoing church tax stays at zero, and the floor test below cannot
		// apply.
		if (kiSt) {
			tmp = new BigDecimal(mathsteuern.LST_getKirchensteuer(laenderEditor.getKonstante(9, jahr, bundesland),
					laenderEditor.getKonstante(8, jahr, bundesland), true, type)).setScale(7, BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal kirchensteuerNeu = tmp;

		// Facade minimum church tax for this period, used below as a floor.
		BigDecimal kistMindest = new BigDecimal(mathsteuern.Konstanten_getMindestKirchensteuerTag(jahr,
			laenderEditor.getKonstante(10, jahr, bundesland), false, type, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);

		// Back to euro: kistMindest and the ongoing results are converted and the saved inputs
		// restored. The one-off difference was converted earlier, before the soli and church parts
		// were derived from it.
		if (isEuro && jahr < 2002) {

			kistMindest = toEuro(kistMindest);

			// Unveraenderte Eingabewerte zuruecksetzen

			einBetragBd = tmpEinBetrag;
			einJahresbruttoBd = tmpEinJahrBd;
			bruttoBd = tmpBruttoBd;
			freibetragBd = tmpFreibetragBd;
			plausibilityAbzugsBetragBd = tmpPlausibilityAbzugsBetragBd;

			lohnsteuerNeu = toEuro(lohnsteuerNeu).setScale(2, BigDecimal.ROUND_HALF_UP);
			soliNeu = toEuro(soliNeu).setScale(2, BigDecimal.ROUND_HALF_UP);
			kirchensteuerNeu = toEuro(kirchensteuerNeu).setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		// Floor rule: with kiSt on and positive ongoing tax, kirchensteuerNeu is raised to
		// kistMindest. Only the ongoing part is floored, not the one-off part.
		if (kirchensteuerNeu.compareTo(kistMindest) < 0 && lohnsteuerNeu.compareTo(new BigDecimal(0)) > 0 && kiSt) {
			kirchensteuerNeu = kistMindest;
		}

		// lohnsteuer rounds half-up to cents, while soli and kirchensteuer are floored, so 12.349
		// becomes 12.34.
		lohnsteuerBd = lohnsteuerErsatz.add(lohnsteuerNeu);
		lohnsteuerBd = lohnsteuerBd.setScale(2, BigDecimal.ROUND_HALF_UP);
		soliBd = soliErsatz.add(soliNeu);
		soliBd = soliBd.setScale(2, BigDecimal.ROUND_FLOOR);
		kirchensteuerBd = kirchensteuerErsatz.add(kirchensteuerNeu);
		kirchensteuerBd = kirchensteuerBd.setScale(2, BigDecimal.ROUND_FLOOR);
		kirchensteuernKappung = mathsteuern.getKirchensteuernKappung();

		// *** Sozialversich. ***

		BigDecimal bbgKv = new BigDecimal(laenderEditor.getKonstante(1, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal bbgRv = new BigDecimal(laenderEditor.getKonstante(0, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal pvParam1 = new BigDecimal(laenderEditor.getKonstante(4, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal pvParam2 = new BigDecimal(laenderEditor.getKonstante(5, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal rvSatz = new BigDecimal(laenderEditor.getKonstante(2, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal alvSatz = new BigDecimal(laenderEditor.getKonstante(3, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal geringGrenze = new BigDecimal(laenderEditor.getKonstante(6, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal geringKennz = new BigDecimal(laenderEditor.getKonstante(11, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);

		if (isEuro && jahr < 2002) {
			bbgKv = toEuro(bbgKv);
			bbgRv = toEuro(bbgRv);
			geringGrenze = toEuro(geringGrenze);
		}

		// geringGrenze times berechnungsTag over dividendenTag, floored to cents; 325 with 7 and
		// 30 gives 75.83.
		BigDecimal kvMindestBetrag = geringGrenze.multiply(new BigDecimal(berechnungsTag).setScale(7, BigDecimal.ROUND_HALF_UP))
				.divide(new BigDecimal(dividendenTag).setScale(7, BigDecimal.ROUND_HALF_UP), 2, BigDecimal.ROUND_FLOOR);

		// Gering branch, taken when constant 11 is exactly 1. Contributions are taken on ongoing
		// plus one-off pay together, and all of them are zero when that sum is at or below
		// kvMindestBetrag.
		if (geringKennz.compareTo(new BigDecimal("1")) == 0) {
			BigDecimal svBrutto = bruttoBd.add(einBetragBd);
			if (svBrutto.compareTo(kvMindestBetrag) <= 0) {
				kvBd = new BigDecimal(0.0);
				pvBd = new BigDecimal(0.0);
				rvBd = new BigDecimal(0.0);
				alvBd = new BigDecimal(0.0);
				zuschussBd = new BigDecimal(0.0);
			} else {
				if (einBetragBd.compareTo(new BigDecimal(0.0)) > 0) {
					// The threshold is subtracted from the base only with a positive one-off
					// payment: 400 + 200 − 75.83 = 524.17. The base is then passed as both amount
					// and limit to the helpers.
					svBrutto = svBrutto.subtract(kvMindestBetrag);
				}
				rvBd = sozialReV(svBrutto, svBrutto, rvSatz);
				alvBd = sozialAlV(svBrutto, svBrutto, alvSatz);

				if (kver == 0) {
					kvBd = sozialKrV(svBrutto, svBrutto, beitragBd);
					pvBd = sozialPfV(svBrutto, svBrutto, pvParam1, pvParam2);
				} else if (kver == 1) {
					// kver 1 charges kv and pv on the period share of bbgKv, not on the actual
					// pay.
					kvBd = sozialKrV(berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), berechneBezug(bbgKv, anzahlMonate, berechnungsTag,
						dividendenTag), beitragBd);
					pvBd = sozialPfV(berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), berechneBezug(bbgKv, anzahlMonate, berechnungsTag,
						dividendenTag), pvParam1, pvParam2);
				} else if (kver == 2) {
					kvBd = new BigDecimal(0.0);
					pvBd = new BigDecimal(0.0);
					// kver 2 pays beitrag out as zuschuss instead of charging kv and pv; rv and
					// alv still apply.
					zuschussBd = beitragBd.setScale(2, BigDecimal.ROUND_HALF_UP);
				} //mode 2
			}
		}

		else {

			// Ordinary branch. Contributions split into an ongoing part, capped by the period
			// share of the limit, and a one-off part, capped by what the prorated annual limit
			// leaves after the pay already charged.
			BigDecimal laufendBrutto = bruttoBd.setScale(7, BigDecimal.ROUND_HALF_UP);
			BigDecimal einmalBetrag = einBetragBd.setScale(7, BigDecimal.ROUND_HALF_UP);
			BigDecimal entgeltKv = entgelt1Bd.setScale(7, BigDecimal.ROUND_HALF_UP);
			BigDecimal entgeltRv = entgelt3Bd.setScale(7, BigDecimal.ROUND_HALF_UP);
			BigDecimal entgeltAlv = entgelt4Bd.setScale(7, BigDecimal.ROUND_HALF_UP);

			// anteilige Jahres-Beitragsbemessungsgrenzen
			BigDecimal anteilBbgKv = bbgKv.multiply(new BigDecimal(einKv).setScale(7, BigDecimal.ROUND_HALF_UP))
					.divide(new BigDecimal("360"), 2, BigDecimal.ROUND_HALF_UP);
			BigDecimal anteilBbgRv = bbgRv.multiply(new BigDecimal(einRv).setScale(7, BigDecimal.ROUND_HALF_UP))
					.divide(new BigDecimal("360"), 2, BigDecimal.ROUND_HALF_UP);
			BigDecimal anteilBbgAlv = bbgRv.multiply(new BigDecimal(einAlv).setScale(7, BigDecimal.ROUND_HALF_UP))
					.divide(new BigDecimal("360"), 2, BigDecimal.ROUND_HALF_UP);

			// Set to 1 when a one-off payment in monat below 3 draws no contribution because it
			// reaches or exceeds the remaining limit.
			int maerzFall = 0;
			BigDecimal kvEinmal = new BigDecimal(0.0);
			BigDecimal pvEinmal = new BigDecimal(0.0);
			BigDecimal pvLaufend = new BigDecimal(0.0);
			BigDecimal kvLaufend = new BigDecimal(0.0);
			BigDecimal rvEinmal;
			BigDecimal alvEinmal;

			// im ersten Quartal wird ein Einmalbezug, der die Rest-BBG uebersteigt, nicht verbeitragt
			if (monat < 3) {
				BigDecimal restRv = anteilBbgRv.subtract(entgeltRv);
				if (restRv.compareTo(new BigDecimal(0.0)) <= 0) {
					rvEinmal = new BigDecimal(0.0);
				} else if (restRv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
					rvEinmal = sozialReV(einmalBetrag, einmalBetrag, rvSatz);
				} else {
					maerzFall = 1;
					rvEinmal = new BigDecimal(0.0);
				}
				BigDecimal restAlv = anteilBbgAlv.subtract(entgeltAlv);
				if (restAlv.compareTo(new BigDecimal(0.0)) <= 0) {
					alvEinmal = new BigDecimal(0.0);
				} else if (restAlv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
					alvEinmal = sozialAlV(einmalBetrag, einmalBetrag, alvSatz);
				} else {
					maerzFall = 1;
					alvEinmal = new BigDecimal(0.0);
				}
			} else {
				// From monat 3 on, an overshooting one-off payment is charged only up to the
				// remainder: a remainder of 1500 and a one-off of 2000 give contributions on 1500.
				BigDecimal restRv = anteilBbgRv.subtract(entgeltRv);
				if (restRv.compareTo(new BigDecimal(0.0)) <= 0) {
					rvEinmal = new BigDecimal(0.0);
				} else if (restRv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
					rvEinmal = sozialReV(einmalBetrag, einmalBetrag, rvSatz);
				} else {
					rvEinmal = sozialReV(restRv, restRv, rvSatz);
				}
				BigDecimal restAlv = anteilBbgAlv.subtract(entgeltAlv);
				if (restAlv.compareTo(new BigDecimal(0.0)) <= 0) {
					alvEinmal = new BigDecimal(0.0);
				} else if (restAlv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
					alvEinmal = sozialAlV(einmalBetrag, einmalBetrag, alvSatz);
				} else {
					alvEinmal = sozialAlV(restAlv, restAlv, alvSatz);
				}
			}

			if (kver == 0) {
				// For kv with monat below 3, both a used-up remainder and an overshoot flag
				// maerzFall. They also wipe the rv and alv one-off amounts computed above, so the
				// kv test overrides them.
				if (monat < 3) {
					BigDecimal restKv = anteilBbgKv.subtract(entgeltKv);
					if (restKv.compareTo(new BigDecimal(0.0)) <= 0) {
						maerzFall = 1;
						kvEinmal = new BigDecimal(0.0);
						pvEinmal = new BigDecimal(0.0);
						rvEinmal = new BigDecimal(0.0);
						alvEinmal = new BigDecimal(0.0);
					} else if (restKv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
						kvEinmal = sozialKrV(einmalBetrag, einmalBetrag, beitragBd);
						pvEinmal = sozialPfV(einmalBetrag, einmalBetrag, pvParam1, pvParam2);
					} else {
						maerzFall = 1;
						kvEinmal = new BigDecimal(0.0);
						pvEinmal = new BigDecimal(0.0);
						rvEinmal = new BigDecimal(0.0);
						alvEinmal = new BigDecimal(0.0);
					}
				} else {
					BigDecimal restKv = anteilBbgKv.subtract(entgeltKv);
					if (restKv.compareTo(new BigDecimal(0.0)) <= 0) {
						kvEinmal = new BigDecimal(0.0);
						pvEinmal = new BigDecimal(0.0);
					} else if (restKv.subtract(einmalBetrag).compareTo(new BigDecimal(0.0)) > 0) {
						kvEinmal = sozialKrV(einmalBetrag, einmalBetrag, beitragBd);
						pvEinmal = sozialPfV(einmalBetrag, einmalBetrag, pvParam1, pvParam2);
					} else {
						kvEinmal = sozialKrV(restKv, restKv, beitragBd);
						pvEinmal = sozialPfV(restKv, restKv, pvParam1, pvParam2);
					}
				}
				// Ongoing kv and pv are capped by the period share of bbgKv; the one-off kv and pv
				// come from the branch above.
				kvLaufend = sozialKrV(laufendBrutto, berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), beitragBd);
				pvLaufend = sozialPfV(laufendBrutto, berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), pvParam1, pvParam2);
			} else if (kver == 1) {
				// kver 1 charges ongoing kv and pv on the period limit itself, and the one-off kv
				// and pv stay zero.
				kvLaufend = sozialKrV(berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), berechneBezug(bbgKv, anzahlMonate,
					berechnungsTag, dividendenTag), beitragBd);
				pvLaufend = sozialPfV(berechneBezug(bbgKv, anzahlMonate, berechnungsTag, dividendenTag), berechneBezug(bbgKv, anzahlMonate,
					berechnungsTag, dividendenTag), pvParam1, pvParam2);
			} else if (kver == 2) {
				kvEinmal = new BigDecimal(0.0);
				pvEinmal = new BigDecimal(0.0);
				pvLaufend = new BigDecimal(0.0);
				kvLaufend = new BigDecimal(0.0);
				// zuschuss is kept at seven places here; it is only rounded as part of
				// auszahlungBd in computeNetto.
				zuschussBd = beitragBd.setScale(7, BigDecimal.ROUND_HALF_UP);
			}

			// Sets the object-level flag that getMaerzKlausel reports, and which stays set until
			// reset.
			if (maerzFall == 1 && monat < 3) {
				maerzKlausel = true;
			}

			// Ongoing rv and alv are both capped by the period share of bbgRv.
			BigDecimal rvLaufend = sozialReV(laufendBrutto, berechneBezug(bbgRv, anzahlMonate, berechnungsTag, dividendenTag), rvSatz);
			BigDecimal alvLaufend = sozialAlV(laufendBrutto, berechneBezug(bbgRv, anzahlMonate, berechnungsTag, dividendenTag), alvSatz);

			// Each total is rounded to cents and then widened back to seven places, so later sums
			// keep a uniform scale.
			kvBd = kvLaufend.add(kvEinmal).setScale(2, BigDecimal.ROUND_HALF_UP).setScale(7, BigDecimal.ROUND_HALF_UP);
			pvBd = pvLaufend.add(pvEinmal).setScale(2, BigDecimal.ROUND_HALF_UP).setScale(7, BigDecimal.ROUND_HALF_UP);
			rvBd = rvLaufend.add(rvEinmal).setScale(2, BigDecimal.ROUND_HALF_UP).setScale(7, BigDecimal.ROUND_HALF_UP);
			alvBd = alvLaufend.add(alvEinmal).setScale(2, BigDecimal.ROUND_HALF_UP).setScale(7, BigDecimal.ROUND_HALF_UP);

		}

		// Kammer amount on ongoing plus one-off pay, floored to cents. Both path branches reach
		// this step.
		kammerBd = new BigDecimal(mathsteuern.Bundesland_getKammer(bundesland, bruttoBd.add(einBetragBd).doubleValue(), type, jahr, bbgKv.doubleValue()))
				.setScale(7, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_FLOOR);
	} // Lohnsteuer Einmalbezug

	//Lohnsteuer laufend

	private void berechneLaufend(int calcMonate, int calcTage, int dTage) {

		// Ongoing calculation. It runs the facade tax on bruttoBd and applies the church tax
		// floor. It then computes contributions on the period share of each limit and the Kammer
		// amount, and rounds everything to cents. calcMonate, calcTage and dTage go to
		// berechneBezug.
		mathsteuern.LST_setYear(jahr);
		if (jahr == 2003) {
			mathsteuern.LST_setCalcStufen(false);
		}

		BigDecimal tmp;
		// Copies taken so the DM conversion can be undone after the tax run.
		BigDecimal tmpBruttoBd = bruttoBd.setScale(7);
		BigDecimal tmpFreibetragBd = freibetragBd.setScale(7);

		if (isEuro && jahr < 2002) {
			bruttoBd = toDM(bruttoBd).setScale(2, BigDecimal.ROUND_HALF_UP);
			freibetragBd = toDM(freibetragBd).setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		// Lohn- und Kirchensteuer berechnen
		mathsteuern.LST_computeValues(0, 0, 0, tabellenart, type, 1, bruttoBd.multiply(new BigDecimal("100")).intValue(), 0, steuerklasse, 0, 0,
			freibetragBd.multiply(new BigDecimal("100")).intValue(), 0, kfbBd.doubleValue(), 0, 0, 0, 0, 0, 0, 0);

		// lohnsteuer and soli are floored to cents here, while the one-off path rounds lohnsteuer
		// half-up.
		tmp = new BigDecimal(mathsteuern.LST_getLohnsteuer()).setScale(7, BigDecimal.ROUND_HALF_UP);
		lohnsteuerBd = tmp.setScale(2, BigDecimal.ROUND_FLOOR);
		tmp = new BigDecimal(mathsteuern.LST_getSolidaritaet()).setScale(7, BigDecimal.ROUND_HALF_UP);
		soliBd = tmp.setScale(2, BigDecimal.ROUND_FLOOR);

		tmp = new BigDecimal(0.0);
		if (kiSt) {
			tmp = new BigDecimal(mathsteuern.LST_getKirchensteuer(laenderEditor.getKonstante(9, jahr, bundesland), laenderEditor.getKonstante(
				8, jahr, bundesland), true, type)).setScale(7, BigDecimal.ROUND_HALF_UP);
		}

		BigDecimal kistMindest = new BigDecimal(mathsteuern.Konstanten_getMindestKirchensteuerTag(jahr,
			laenderEditor.getKonstante(10, jahr, bundesland), false, type, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);

		// In DM mode lohnsteuerBd and soliBd are converted after flooring, so they end up at seven
		// places rather than cents.
		if (isEuro && jahr < 2002) {
			kistMindest = toEuro(kistMindest);
			bruttoBd = tmpBruttoBd;
			freibetragBd = tmpFreibetragBd;
			lohnsteuerBd = toEuro(lohnsteuerBd);
			soliBd = toEuro(soliBd);
			tmp = toEuro(tmp);
		}

		// Same church tax floor as the one-off path: it applies only with kiSt on and positive
		// lohnsteuer.
		if (tmp.compareTo(kistMindest) < 0 && lohnsteuerBd.compareTo(new BigDecimal(0)) > 0 && kiSt) {
			tmp = kistMindest.setScale(7, BigDecimal.ROUND_HALF_UP);
		}
		kirchensteuerBd = tmp.setScale(2, BigDecimal.ROUND_FLOOR);

		kirchensteuernKappung = mathsteuern.getKirchensteuernKappung();

		// Laenderspeziefische Konstanten laden
		BigDecimal bbgKv = new BigDecimal(laenderEditor.getKonstante(1, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal bbgRv = new BigDecimal(laenderEditor.getKonstante(0, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal pvParam1 = new BigDecimal(laenderEditor.getKonstante(4, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal pvParam2 = new BigDecimal(laenderEditor.getKonstante(5, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal rvSatz = new BigDecimal(laenderEditor.getKonstante(2, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal alvSatz = new BigDecimal(laenderEditor.getKonstante(3, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal geringGrenze = new BigDecimal(laenderEditor.getKonstante(6, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);
		BigDecimal geringKennz = new BigDecimal(laenderEditor.getKonstante(11, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP);

		if (isEuro && jahr < 2002) //x.xx
		{
			bbgKv = toEuro(bbgKv);
			bbgRv = toEuro(bbgRv);
			geringGrenze = toEuro(geringGrenze);
		}

		// Gering case: when constant 11 is 1 and bruttoBd is at or below geringGrenze × calcTage /
		// dTage, rounded half-up to cents, every contribution and the zuschuss are zero.
		if (geringKennz.compareTo(new BigDecimal("1")) == 0 && bruttoBd.compareTo(geringGrenze.multiply(new BigDecimal(calcTage).setScale(7,
			BigDecimal.ROUND_HALF_UP)).divide(new BigDecimal(dTage).setScale(7, BigDecimal.ROUND_HALF_UP), 2, BigDecimal.ROUND_HALF_UP)) <= 0) {
			kvBd = new BigDecimal(0.0);
			pvBd = new BigDecimal(0.0);
			rvBd = new BigDecimal(0.0);
			alvBd = new BigDecimal(0.0);
			zuschussBd = new BigDecimal(0.0);
		} else {

			// berechneBezug with 54000 and (12,1,1) caps rv and alv at a base of 4500.00.
			rvBd = sozialReV(bruttoBd, berechneBezug(bbgRv, calcMonate, calcTage, dTage), rvSatz);
			alvBd = sozialAlV(bruttoBd, berechneBezug(bbgRv, calcMonate, calcTage, dTage), alvSatz);

			// kver = 0; {SV=NORMAL}
			if (kver == 0) {
				kvBd = sozialKrV(bruttoBd, berechneBezug(bbgKv, calcMonate, calcTage, dTage), beitragBd);
				pvBd = sozialPfV(bruttoBd, berechneBezug(bbgKv, calcMonate, calcTage, dTage), pvParam1, pvParam2);
			}
			// kver = 1; {SV='GERING VERDIENER'}
			else if (kver == 1) {
				// kver 1 charges kv and pv on the capped period limit itself, whatever bruttoBd
				// is.
				kvBd = sozialKrV(berechneBezug(bbgKv, calcMonate, calcTage, dTage), berechneBezug(bbgKv, calcMonate, calcTage, dTage), beitragBd);
				pvBd = sozialPfV(berechneBezug(bbgKv, calcMonate, calcTage, dTage), berechneBezug(bbgKv, calcMonate, calcTage, dTage), pvParam1,
					pvParam2);
			}

			// kver = 2; {SV=BEFREIT von SV}
			else if (kver == 2) {
				kvBd = new BigDecimal(0.0);
				pvBd = new BigDecimal(0.0);
				// kver 2 pays beitrag out as zuschuss, while rv and alv above still apply.
				zuschussBd = beitragBd.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}

		// Kammer amount on the restored euro gross, floored to cents.
		tmp = new BigDecimal(mathsteuern.Bundesland_getKammer(bundesland, bruttoBd.doubleValue(), type, jahr, bbgKv.doubleValue()))
				.setScale(7, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_FLOOR);
		kammerBd = tmp;

		// Final cent rounding; all four contributions and zuschuss leave this method at two
		// places.
		kvBd = kvBd.setScale(2, BigDecimal.ROUND_HALF_UP);
		pvBd = pvBd.setScale(2, BigDecimal.ROUND_HALF_UP);
		rvBd = rvBd.setScale(2, BigDecimal.ROUND_HALF_UP);
		alvBd = alvBd.setScale(2, BigDecimal.ROUND_HALF_UP);
		zuschussBd = zuschussBd.setScale(2, BigDecimal.ROUND_HALF_UP);

	}

	/**
	 * bruttolohnBd is ongoing plus one-off pay, and lstSvBd sums the seven deductions.
	 * nettoverdienstBd is the gross at cents minus that sum. auszahlungBd adds nettoBezuge and
	 * zuschuss and subtracts nettoAbzuge and kammer. Example: 3000 gross, 900 deductions, 50
	 * bezuge, 20 abzuge, 10 kammer and no zuschuss give a netto of 2100.00 and a payout of
	 * 2120.00.
	 */
	private void computeNetto() {

		bruttolohnBd = bruttoBd.add(einBetragBd);

		// tabellenart 1 removes rv and alv here, after the calculation methods have computed them.
		if (tabellenart == 1) {
			rvBd = new BigDecimal(0);
			alvBd = new BigDecimal(0);
		}
		// Without kiSt, church tax and its Kappung flag are cleared, including the one-off part.
		if (!kiSt) {
			kirchensteuernKappung = false;
			kirchensteuerBd = new BigDecimal(0);
		} //not kist

		lstSvBd = lohnsteuerBd.add(kirchensteuerBd);
		lstSvBd = lstSvBd.add(soliBd);
		lstSvBd = lstSvBd.add(kvBd);
		lstSvBd = lstSvBd.add(pvBd);
		lstSvBd = lstSvBd.add(rvBd);
		lstSvBd = lstSvBd.add(alvBd);
		nettoverdienstBd = bruttolohnBd.setScale(2, BigDecimal.ROUND_HALF_UP).subtract(lstSvBd);

		outNettoBezugeBd = nettoBezugeBd;

		outNettoAbzugeBd = nettoAbzugeBd;

		auszahlungBd = nettoverdienstBd.add(outNettoBezugeBd);
		auszahlungBd = auszahlungBd.subtract(outNettoAbzugeBd);
		auszahlungBd = auszahlungBd.subtract(kammerBd);
		auszahlungBd = auszahlungBd.add(zuschussBd).setScale(2, BigDecimal.ROUND_HALF_UP);

	} //computeNetto

	/**
	 * The four helpers pass doubles to the facade and return the result at seven places, so they
	 * carry only double precision.
	 */
	private BigDecimal sozialKrV(BigDecimal wbgl, BigDecimal wbgl2, BigDecimal kv) {

		return new BigDecimal(mathsteuern.SozialVer_KrV(wbgl.doubleValue(), wbgl2.doubleValue(), kv.doubleValue())).setScale(7, BigDecimal.ROUND_HALF_UP);

	}

	private BigDecimal sozialPfV(BigDecimal wbgl, BigDecimal wbgl2, BigDecimal pv, BigDecimal pvbbg) {

		return new BigDecimal(mathsteuern.SozialVer_PfV(wbgl.doubleValue(), wbgl2.doubleValue(), pv.doubleValue(), pvbbg.doubleValue())).setScale(7,
			BigDecimal.ROUND_HALF_UP);

	}

	private BigDecimal sozialReV(BigDecimal wbgl, BigDecimal wbgl2, BigDecimal rvSatz) {

		return new BigDecimal(mathsteuern.SozialVer_ReV(wbgl.doubleValue(), wbgl2.doubleValue(), rvSatz.doubleValue())).setScale(7, BigDecimal.ROUND_HALF_UP);

	}

	private BigDecimal sozialAlV(BigDecimal wbgl, BigDecimal wbgl2, BigDecimal alv) {

		return new BigDecimal(mathsteuern.SozialVer_AlV(wbgl.doubleValue(), wbgl2.doubleValue(), alv.doubleValue())).setScale(7, BigDecimal.ROUND_HALF_UP);

	}

	public void setLaenderEditor(LaenderEditor aLaenderEditor) {

		laenderEditor = aLaenderEditor;

	}

	/**
	 * Divides by 1.95583 to seven places, rounding half-up. toDM multiplies without rounding, so
	 * its callers round to cents.
	 */
	private BigDecimal toEuro(BigDecimal aBigDecimal) {

		return aBigDecimal.divide(new BigDecimal("1.95583"), 7, BigDecimal.ROUND_HALF_UP);

	}

	private BigDecimal toDM(BigDecimal aBigDecimal) {

		return aBigDecimal.multiply(new BigDecimal("1.95583"));

	}

	// bbg * berechnungsTag / anzahlMonate / dividendenTag
	private BigDecimal berechneBezug(BigDecimal bbg, double anzahlMonate, double berechnungsTag, double dividendenTag) {

		// Rounds each division to cents: a limit of 54000 with 12 months, 7 and 30 days gives
		// 31500.00, then 1050.00.
		return bbg.multiply(new BigDecimal(berechnungsTag).setScale(7, BigDecimal.ROUND_HALF_UP)).divide(
			new BigDecimal(anzahlMonate).setScale(7, BigDecimal.ROUND_HALF_UP), 2, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(dividendenTag).setScale(7,
			BigDecimal.ROUND_HALF_UP), 2, BigDecimal.ROUND_HALF_UP);

	}

	/**
	 * Inputs become scale-7 twins, and so do the previous outputs. Any twin that a run does not
	 * rewrite, for example with a type outside 2 to 4, therefore carries the last result forward,
	 * and reset zeroes these seeds. new BigDecimal(double) takes the exact binary value, which
	 * setScale then rounds.
	 */
	private void initBigDecimals() {

		bruttoBd = new BigDecimal(brutto);
		bruttoBd = bruttoBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		// Second copy of brutto that the netto search never changes.
		bruttoOriginal = new BigDecimal(brutto);
		bruttoOriginal = bruttoOriginal.setScale(7, BigDecimal.ROUND_HALF_UP);
		kfbBd = new BigDecimal(kfb);
		kfbBd = kfbBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		freibetragBd = new BigDecimal(freibetrag);
		freibetragBd = freibetragBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		beitragBd = new BigDecimal(beitrag);
		beitragBd = beitragBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		nettoBezugeBd = new BigDecimal(inNettoBezuge);
		nettoBezugeBd = nettoBezugeBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		nettoAbzugeBd = new BigDecimal(inNettoAbzuge);
		nettoAbzugeBd = nettoAbzugeBd.setScale(7, BigDecimal.ROUND_HALF_UP);

		einBetragBd = new BigDecimal(einBetrag);
		einBetragBd = einBetragBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		einJahresbruttoBd = new BigDecimal(einJahresbrutto);
		einJahresbruttoBd = einJahresbruttoBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		entgelt1Bd = new BigDecimal(einEntgelt1);
		entgelt1Bd = entgelt1Bd.setScale(7, BigDecimal.ROUND_HALF_UP);
		entgelt2Bd = new BigDecimal(einEntgelt2);
		entgelt2Bd = entgelt2Bd.setScale(7, BigDecimal.ROUND_HALF_UP);
		entgelt3Bd = new BigDecimal(einEntgelt3);
		entgelt3Bd = entgelt3Bd.setScale(7, BigDecimal.ROUND_HALF_UP);
		entgelt4Bd = new BigDecimal(einEntgelt4);
		entgelt4Bd = entgelt4Bd.setScale(7, BigDecimal.ROUND_HALF_UP);

		lohnsteuerBd = new BigDecimal(lohnsteuer);
		lohnsteuerBd = lohnsteuerBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		kirchensteuerBd = new BigDecimal(kirchensteuer);
		kirchensteuerBd = kirchensteuerBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		soliBd = new BigDecimal(soli);
		soliBd = soliBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		kvBd = new BigDecimal(kv);
		kvBd = kvBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		pvBd = new BigDecimal(pv);
		pvBd = pvBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		rvBd = new BigDecimal(rv);
		rvBd = rvBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		alvBd = new BigDecimal(alver);
		alvBd = alvBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		lstSvBd = new BigDecimal(abzuegeLstSv);
		lstSvBd = lstSvBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		nettoverdienstBd = new BigDecimal(nettoverdienst);
		nettoverdienstBd = nettoverdienstBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		outNettoBezugeBd = new BigDecimal(outNettoBezuge);
		outNettoBezugeBd = outNettoBezugeBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		outNettoAbzugeBd = new BigDecimal(outNettoAbzuge);
		outNettoAbzugeBd = outNettoAbzugeBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		kammerBd = new BigDecimal(kammerbeitrag);
		kammerBd = kammerBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		auszahlungBd = new BigDecimal(auszahlung);
		auszahlungBd = auszahlungBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		zuschussBd = new BigDecimal(zuschuss);
		zuschussBd = zuschussBd.setScale(7, BigDecimal.ROUND_HALF_UP);
		bruttolohnBd = new BigDecimal(bruttolohn);
		bruttolohnBd = bruttolohnBd.setScale(7, BigDecimal.ROUND_HALF_UP);

	}

	/**
	 * Deductions, kammer and nettoAbzuge are stored negated, so their getters return negative
	 * numbers: a lohnsteuerBd of 250.00 is returned as −250.0. The sum, netto, payout, bezuge,
	 * zuschuss and bruttolohn stay positive.
	 */
	private void copyResults() {

		lohnsteuer = lohnsteuerBd.negate().doubleValue();
		kirchensteuer = kirchensteuerBd.negate().doubleValue();
		soli = soliBd.negate().doubleValue();
		kv = kvBd.negate().doubleValue();
		pv = pvBd.negate().doubleValue();
		rv = rvBd.negate().doubleValue();
		alver = alvBd.negate().doubleValue();
		abzuegeLstSv = lstSvBd.doubleValue();
		nettoverdienst = nettoverdienstBd.doubleValue();
		outNettoBezuge = outNettoBezugeBd.doubleValue();
		outNettoAbzuge = outNettoAbzugeBd.negate().doubleValue();
		kammerbeitrag = kammerBd.negate().doubleValue();
		auszahlung = auszahlungBd.doubleValue();
		zuschuss = zuschussBd.doubleValue();
		bruttolohn = bruttolohnBd.doubleValue();

	}

	/**
	 * True only when LaenderEditor constant 11 for jahr and bundesland equals 1 after rounding to
	 * seven places; this is the same test both calculation methods use to pick the gering branch.
	 */
	public boolean isGering() {

		if ((new BigDecimal(laenderEditor.getKonstante(11, jahr, bundesland)).setScale(7, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal("1"))) == 0) {
			return true;
		}
		return false;

	}
}
