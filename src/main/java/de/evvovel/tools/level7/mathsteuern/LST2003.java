package de.evvovel.tools.level7.mathsteuern;

/**
 * Berechnet die Lohnsteuer 2003.
 */
public class LST2003 extends LST {
	private int alte;	 // Altersentlastungsbetrag
	private int anp, anteil1, anteil2;  // Arbeitnehmer-Pauschbetrag, Anteile je Lohnzahlungszeitraum

	private int bmg;	// Bemessungsgrundlage für den Altersentlastungsbetrag
	private int diff, fvb;	// fvb: Versorgungsfreibetrag
	private int sap, hfb, lstKfb; // Sonderausgabenpauschbetrag, Haushaltsfreibetrag, Lohnsteuer unter Berücksichtigung der Kinderfreibeträge

	private int jw, kfb, kztab;
	private int lstJahr;
	private int lst1, lst1Value, lst2Value, lst3Value;	 // Lohnsteuer, in Cent

	private int mist;
	private int re4lzz, re4lzzv, tempValue;
	private double rw;       // Hilfsgröße
	private int solzFrei;
	private double solzJ, solzMin;
	private int st, st1, st2;
	private int reserve;
	private double vsp, vspo, vspVor, vspRest;
	private int vspKurz, vspMax1, vspMax2;
	private double x, y, zre4, zre4vp;
	private int ztabfb; 	// in Euro
	private int zzx, zx, vergl, hoch;

	private static final int[] ANTEIL_DIVISORS = { 3599, 299, 69, 9 };

	protected void berechne() {
		showMessage("************ LST 2003 **********");
		calculateShares();
		calculateRe4();
		calculateTabFb();
		calculateTax();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteil();
		// Kept for calculateSonst, which subtracts lstlzz after it has rerun the yearly tax.
		lstlzz = anteil1;
		if (zkf > 0) {
			// The second pass overwrites st, x, zve and vsp, so lstJahr must already be captured.
			// ztabfb stays raised afterwards.
			ztabfb = ztabfb + kfb;
			calculateTax();
			lstKfb = st;
		} else {
			lstKfb = lstJahr;
		}
		calculateSolz();
		// calculateSonst and calculateMvmt overwrite lzz, vbez, re4, wfundf and lzzhinzu, so they must run after
		// every step that reads the original values.
		calculateSonst();
		calculateMvmt();
	}

	protected void berechneTabelle() {
		calculateShares();
		calculateRe4();
		calculateTabFb();
		calculateTaxAlt();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteil();
		lstlzz = anteil1;
		if (zkf > 0) {
			ztabfb = ztabfb + kfb;
			calculateTaxAlt();
			lstKfb = st;
		} else {
			lstKfb = lstJahr;
		}
		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	private void calculateShares() { // für MRE4LZZ
		if (vbez == 0) {
			fvb = 0;
		} else {
			fvb = (int) Math.floor((vbez * 0.4) + 1);
			// This overwrites jw, so berechne() sets jw only after calculateShares() has run. The
			// cap is anteil2, the rounded-up share.
			jw = 30720 * 10;
			calculateAnteil();
			if (fvb > anteil2)
				fvb = anteil2;
		}
		if (alter1 == 0) {
			alte = 0;
		} else {
			bmg = re4 - vbez;
			alte = (int) Math.floor((bmg * 0.4) + 1);
			jw = 19080 * 10;
			calculateAnteil();
			if (alte > anteil2)
				alte = anteil2;
		}
		re4lzz = re4 - fvb - alte - wfundf + lzzhinzu;
		re4lzzv = re4 - fvb - alte;

		showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
		showMessage(fvb + ", " + alte + ", " + jw + ", " + bmg + ", " + anteil1 + ", " + anteil2 + ", " + re4lzz + ", " + re4lzzv);
	}

	private void calculateRe4() {
		switch (lzz) {
			case 1:
				zre4 = re4lzz / 100;
				zre4vp = re4lzzv / 100;
				break;
			case 2:
				zre4 = trunc((re4lzz + .67) * .12, 2);
				zre4vp = trunc((re4lzzv + .67) * .12, 2);
				break;
			case 3:
				zre4 = trunc((re4lzz + .89) * 3.6 / 7., 2);
				zre4vp = trunc((re4lzzv + .89) * 3.6 / 7., 2);
				break;
			default:
				zre4 = trunc((re4lzz + .56) * 3.6, 2);
				zre4vp = trunc((re4lzzv + .56) * 3.6, 2);
				break;
		}
		// Only zre4 is clamped at zero; zre4vp is not.
		if (zre4 < 0)
			zre4 = 0;
		tempValue = (int) zre4;
		roundTo36();
		re4u = tempValue;
		tempValue = (int) zre4vp;
		roundTo36();
		// Adds 35 to reach the top of the 36-wide band that starts at the rounded value.
		re4o = tempValue + 35;
		jw = re4u * 100;
		calculateAnteil();
		lzalug = anteil1;
		// Indexes with lzz - 1, so any lzz outside 1..4 throws here even though the switch above has a
		// default branch.
		lzalog = lzalug + ANTEIL_DIVISORS[lzz - 1];

		showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
		showMessage(zre4 + ", " + zre4vp + ", " + re4u + ", " + re4o + ", " + jw + ", " + lzalug + ", " + lzalog);
	}

	private void calculateTabFb() { // für MZTABFB
		// hfb is assigned only in case 2 and otherwise keeps its previous value, which is zero
		// after reset().
		kztab = 1;
		switch (stkl) {
			case 1:
				anp = 1044;
				sap = 36;
				kfb = (int) (zkf * 5808.0);
				break;
			case 2:
				hfb = 2340;
				anp = 1044;
				sap = 36;
				kfb = (int) (zkf * 5808.0);
				break;
			case 3:
				kztab = 2;
				anp = 1044;
				sap = 72;
				kfb = (int) (zkf * 5808.0);
				break;
			case 4:
				anp = 1044;
				sap = 36;
				kfb = (int) (zkf * 2904.0);
				break;
			case 5:
				anp = 1044;
				kfb = 0;
				break;
			default:
				kfb = 0;
				break;
		}
		ztabfb = hfb + anp + sap;

		showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
		showMessage(anp + ", " + sap + ", " + kfb + ", " + hfb + ", " + kztab + ", " + ztabfb);
	}

	private void calculateTax() { // für MLSTJAHR
		if (stkl < 5)
			calculateVsp();
		else
			vsp = 0;
		zve = (int) (re4u - ztabfb - vsp);
		if (zve < 36) {
			x = 0;
			zve = 0;
		} else {
			// Divides by kztab before the table lookup; calculateTab02 multiplies st back by
			// kztab.
			tempValue = zve / kztab;
			roundTo36();
			// Uses the middle of the 36-band. For example, zve = 10000 with kztab 1 gives 9972 and
			// x = 9990.
			x = tempValue + 18;
		}
		if (stkl < 5)
			calculateTab02();
		else
			calculateTax56();
		showMessage("MLSTJAHR: VSP, ZVE, X");
		showMessage(vsp + ", " + zve + ", " + x);
	}

	private void calculateTaxAlt() { // Variante von MLSTJAHR: ZVE direkt aus RE4
		if (stkl < 5)
			calculateVsp();
		else
			vsp = 0;
		zve = re4 / 100;
		if (zve < 36) {
			x = 0;
			zve = 0;
		} else {
			tempValue = zve / kztab;
			roundTo36();
			x = trunc(tempValue, 2);
			x = tempValue + 18;
		}
		if (stkl < 5)
			calculateTab02();
		else
			calculateTax56();
	}

	private void calculateVsp() { // für MVSP
		vspo = trunc(re4o * 0.2, 2);
		vspVor = trunc(3068 * kztab, 2);
		vspMax1 = 1334 * kztab;
		vspMax2 = 667 * kztab;
		vspKurz = 1134 * kztab;
		if (vspjahr == 1) {
			vsp = vspo > vspKurz ? vspKurz : vspo;
			vsp = trunc(vsp, 2);
		} else
			calculateUmvsp();
		tempValue = (int) vsp;
		roundTo36();
		vsp = trunc(tempValue, 2);

		showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
		showMessage(vspo + ", " + vspVor + ", " + vspMax1 + ", " + vspMax2 + ", " + vspKurz + ", " + vsp);
	}

	private void calculateTax56() { // für MST5_6
		zzx = (int) x;
		if (zzx > 27306) {
			zx = 27306;
			calculateUp56();
			// Above 27306 the table result for 27306 is used, and each further unit adds 0.485.
			st = (int) Math.floor(st + ((zzx - 27306) * 0.485));
		} else {
			zx = zzx;
			calculateUp56();
			if (zzx > 8946) {
				vergl = st;
				zx = 8946;
				calculateUp56();
				hoch = (int) Math.floor(st + ((zzx - 8946) * 0.485));
				// The lower of the direct result and the capped linear result wins.
				st = (hoch < vergl) ? hoch : vergl;
			}
		}

		showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
		showMessage(zzx + ", " + zx + ", " + st + ", " + vergl + ", " + hoch);
	}

	private void calculateUp56() { // für UP5_6
		x = trunc(zx * 1.25, 1);

		calculateTab02();
		st1 = st;
		x = trunc(zx * 0.75, 1);
		calculateTab02();
		st2 = st;
		// Doubles the gap between the table taxes at 1.25 and 0.75 times zx, but the result is
		// never below 19.9 % of zx.
		diff = (st1 - st2) * 2;
		mist = (int) Math.floor((zx * 0.199));
		st = (mist > diff) ? mist : diff;
		showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
		showMessage(x + ", " + st1 + ", " + st2 + ", " + diff + ", " + mist + ", " + st);
	}

	private void calculateSolz() { // für MSOLZ
		solzFrei = 972 * kztab;
		if (lstKfb > solzFrei) {
			// Takes the smaller of 5.5 % of lstKfb and 20 % of the excess over solzFrei. For
			// example, lstKfb = 1000 with kztab 1 gives 55 against 5.6, so 5.6.
			solzJ = trunc(lstKfb, 2) * 0.055;
			solzMin = lstKfb - solzFrei;
			solzMin = trunc(solzMin, 2) * 0.2;
			if (solzMin < solzJ)
				solzJ = solzMin;
			// The nudge keeps a value such as 12.34 from truncating to 1233 cents.
			jw = (int) ((solzJ + 1.e-7) * 100.);
			calculateAnteil();
			solzlzz = anteil1;
		} else
			solzlzz = 0;
		if (r > 0) {
			jw = lstKfb * 100;
			calculateAnteil();
			bk = anteil1;
		} else
			bk = 0;
		showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
		showMessage(solzFrei + ", " + solzJ + ", " + solzMin + ", " + jw + ", " + solzlzz + ", " + bk);
	}

	private void calculateUmvsp() { // für UMVSP
		// The allowance shrinks by 16 % of re4o and never goes below zero.
		vspVor = trunc(vspVor - (re4o * .16), 2);
		if (vspVor < 0)
			vspVor = 0;
		if (vspo > vspVor) {
			vsp = vspVor;
			vspRest = vspo - vspVor;
			if (vspRest > vspMax1) {
				vsp = vsp + vspMax1;
				// Only half of the amount above vspMax1 counts, capped at vspMax2.
				vspRest = (vspRest - vspMax1) / 2.;
				vsp = (vspRest > vspMax2) ? vsp + vspMax2 : vsp + vspRest;
			} else
				vsp = vsp + vspRest;
		} else
			vsp = vspo;
		showMessage("UMVSP: VSPVOR, VSP, VSPREST");
		showMessage(vspVor + ", " + vsp + ", " + vspRest);
	}

	/**
	 * Reads the shared jw, so every caller must set jw first. anteil2 is anteil1 + 1, except in
	 * case 1 where both equal jw.
	 */
	private void calculateAnteil() { // für UPANTEIL
		// The small offset keeps a quotient that should be a whole number from flooring one below
		// it through floating-point error. For example, jw = 1200 with case 2 gives anteil1 = 100
		// and anteil2 = 101.
		double value = 1.e-6;
		switch (lzz) {
			case 1:
				anteil1 = jw;
				anteil2 = jw;
				break;
			case 2:
				value = (value + jw) / 12.;
				anteil1 = (int) Math.floor(value);
				anteil2 = (int) Math.floor(value + 1);
				break;
			case 3:
				value = (value + jw) * 7. / 360.;
				anteil1 = (int) Math.floor(value);
				anteil2 = (int) Math.floor(value + 1);
				break;
			default:
				value = (value + jw) / 360.;
				anteil1 = (int) Math.floor(value);
				anteil2 = (int) Math.floor(value + 1);
				break;
		}
		showMessage("UPANTEIL: ANTEIL1, ANTEIL2, JW, tempValue");
		showMessage(anteil1 + ", " + anteil2 + ", " + jw + ", " + value);
	}

	private void roundTo36() { // für UPRUND36
		showMessage("UPRUND36 IN: " + tempValue);
		// Integer division truncates toward zero, so this rounds down to a multiple of 36 (100
		// becomes 72) and moves negative values up toward zero.
		tempValue = (tempValue / 36) * 36;
		showMessage("UPRUND36 OUT: " + tempValue);
	}

	private void calculateSonst() { // für MSONST
		if (sonstb == 0) {
			sts = 0;
			solzs = 0;
			bks = 0;
		} else {
			// Larger amounts are recomputed on a yearly basis (lzz = 1) from the values in jvbez, jfreib, jhinzu
			// and jre4, comparing the tax without and with vbs and sonstb.
			if (sonstb > 15000) {
				lzz = 1;
				vbez = jvbez;
				wfundf = jfreib;
				lzzhinzu = jhinzu;
				re4 = jre4;
				calculateLstYear();
				lst1Value = lstJahr * 100;
				vbez = jvbez + vbs;
				re4 = jre4 + sonstb;
				calculateLstYear();
				lst2Value = lstJahr * 100;
				sts = lst2Value - lst1Value;
			} else {
				vbez = vbez + vbs;
				re4 = re4 + sonstb;
				calculateLstYear();
				jw = lstJahr * 100;
				calculateAnteil();
				lst1 = anteil1;
				sts = lst1 - lstlzz;
			}
			// Floors 5.5 % of sts. For example, 1000 gives 55.
			solzs = (int) Math.floor((((double) sts) * 5.5) / 100);
			if (r > 0)
				bks = sts;
			else
				bks = 0;
		}
		showMessage("MSONST: STS, SOLZS, BKS, LZZ, VBEZ, WFUNDF, HINZUR, RE4, LST1, LST2, JW, LSTLZZS");
		showMessage(sts + ", " + solzs + ", " + bks + ", " + lzz + ", " + vbez + ", " + wfundf + ", " + lzzhinzu + ", " + re4 + ", " + lst1Value + ", " + lst2Value + ", " + jw + ", " + lst1);
	}

	private void calculateLstYear() { // für MLSTBER
		calculateShares();
		calculateRe4();
		calculateTabFb();
		calculateTax();
		lstJahr = st;
		showMessage("MLSTBER: LSTJAHR = " + lstJahr);
	}

	private void calculateMvmt() { // für MVMT
		if (vmt == 0) {
			stv = 0;
			solzv = 0;
			bkv = 0;
		} else {
			lzz = 1;
			vbez = jvbez + vbs;
			re4 = jre4 + sonstb;
			wfundf = jfreib;
			lzzhinzu = jhinzu;
			calculateLstYear();
			lst1Value = lstJahr * 100;
			re4 = jre4 + sonstb + (vmt / 5);
			calculateLstYear();
			lst2Value = lstJahr * 100;
			// Adds a fifth of vmt and scales the increase by 5. Line 421 caps this at the increase
			// from the full vmt.
			stv = (lst2Value - lst1Value) * 5;
			re4 = jre4 + sonstb + vmt;
			calculateLstYear();
			lst3Value = lstJahr * 100;
			lst3Value = lst3Value - lst1Value;
			if (lst3Value < stv)
				stv = lst3Value;
			solzv = (int) Math.floor((((double) stv) * 5.5) / 100);
			if (r > 0)
				bkv = stv;
			else
				bkv = 0;
		}
		showMessage("MVMT: STV, SOLZV, BKV, LZZ, VBEZ, RE4, WFUNDF, HINZUR, LST1, LST2, LST3");
		showMessage(stv + ", " + solzv + ", " + bkv + ", " + lzz + ", " + vbez + ", " + re4 + ", " + wfundf + ", " + lzzhinzu + ", " + lst1Value + ", " + lst2Value + ", " + lst3Value);
	}

	private void calculateTab02() { // für UPTAB02
		// Below 7236 no tax is due; the three remaining bands use separate formulas.
		if (x < 7236.)
			st = 0;
		else {
			if (x < 9252.) {
				y = (x - 7200.) / 10000.;
				rw = MathsteuernFacade.trunc(y * 768.85, 3);
				rw = 1990. + rw;
				st = (int) Math.floor(rw * y);
			} else {
				if (x < 55008.) {
					y = (x - 9216.) / 10000.;
					rw = MathsteuernFacade.trunc(y * 278.65, 3);
					rw = 2300. + rw;
					rw = MathsteuernFacade.trunc(rw * y, 3);
					st = (int) Math.floor(rw + 432.);
				} else {
					st = (int) Math.floor(x * 0.485 - 9872.);
				}
			}
		}
		st = st * kztab;
		showMessage("UPTAB02: ST, Y, RW");
		showMessage(st + ", " + y + ", " + rw);
	}

	public void reset() {
		super.reset();
		alte = 0;
		anp = 0;
		anteil1 = 0;
		anteil2 = 0;
		bmg = 0;
		diff = 0;
		fvb = 0;
		sap = 0;
		hfb = 0;
		hoch = 0;
		lstKfb = 0;
		jw = 0;
		kfb = 0;
		// kztab is set again by calculateTabFb before any use.
		kztab = 0;
		lstJahr = 0;
		lst1 = 0;
		lst1Value = 0;
		lst2Value = 0;
		lst3Value = 0;
		mist = 0;
		re4lzz = 0;
		re4lzzv = 0;
		tempValue = 0;
		rw = 0;
		solzFrei = 0;
		solzJ = 0;
		solzMin = 0;
		st = 0;
		st1 = 0;
		st2 = 0;
		reserve = 0;
		vergl = 0;
		vsp = 0;
		vspKurz = 0;
		vspMax1 = 0;
		vspMax2 = 0;
		vspo = 0;
		vspVor = 0;
		vspRest = 0;
		x = 0;
		y = 0;
		zre4 = 0;
		zre4vp = 0;
		ztabfb = 0;
		zx = 0;
		zzx = 0;
	}
}
