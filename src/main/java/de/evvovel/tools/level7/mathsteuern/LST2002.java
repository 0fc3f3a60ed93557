/*
 * Computes a period wage tax from the inherited inputs and writes the results to inherited fields
 * such as lstlzz, solzlzz, bk, sts, solzs, bks, stv, solzv and bkv. berechne and berechneTabelle
 * run the same chain: deductions, yearly scaling into 36-wide bands, allowances, taxable amount, a
 * tariff lookup, then a split of the yearly figure back to the period through calculateAnteil. The
 * helpers pass data only through instance fields such as jw, anteil1, rounded, x and st, so each
 * reads what an earlier one left and the call order must be kept. calculateSonst and calculateMvmt
 * rerun the yearly chain with changed inputs and take differences.
 */
package de.evvovel.tools.level7.mathsteuern;

public class LST2002 extends LST {

	private int kindAnteil;
	private int anp;
	private int anteil2;
	private int anteil1;
	private int restBrutto;
	private int diff;
	private int fvbAnteil;
	private int sap;
	private int lstNetto;
	/**
	 * Input of calculateAnteil, whose results land in anteil1 and anteil2; many methods overwrite
	 * it, so it only means something right after it is set.
	 */
	private int jw;
	private int kfb;
	private int zveOhne;
	private int lstJahr;
	private int lst1;
	private int lstBase;
	private int lst2;
	private int lst3;
	private int mist;
	private int re4lzz;
	private int ohneVsp;
	private int st1;
	private int st2;
	private int st;
	private int stHoch;
	private int stVergl;
	private double rw;
	private int solzFrei;
	private double solzJ;
	private double solzMin;
	private int zTabFb;
	private int hfb;
	private int kzTab;
	/**
	 * In/out register of roundTo36: callers store a value, call it, and read the multiple of 36
	 * back.
	 */
	private int rounded;
	private int zx;
	private int zzx;
	private double vspTemp;
	private int vspMax1;
	private int vspMax2;
	private double vspO;
	private double vspRest;
	private double vspVor;
	private double x;
	private double y;
	private double zre4;
	private double zre4vp;
	private int vspKurz;

	/**
	 * Indexed by lzz - 1 and added to lzalug in calculateRe4, so for lzz 2 lzalog is lzalug + 299.
	 */
	private static final int[] ABZUG_TABELLE = { 3599, 299, 69, 9 };

	/**
	 * Runs the whole calculation. The order matters: calculateSonst and calculateMvmt overwrite lzz,
	 * vbez, re4, wfundf and lzzhinzu, so everything that needs the original values has to run before them.
	 */
	protected void berechne() {
		showMessage("************ LST 2002 **********");
		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVsp();
		lstJahr = st;
		// jw is lstJahr times 100, the scale of re4, which calculateRe4 divides by 100 for lzz 1.
		jw = lstJahr * 100;
		calculateAnteil();
		lstlzz = anteil1;

		// Only the net figure includes kfb. lstJahr and lstlzz were set above from the tax without it.
		if (zkf > 0) {
			// The raised zTabFb lowers zve in the second pass; calculateLstJahr later recomputes
			// it from scratch through calculateZtabfb.
			zTabFb = zTabFb + kfb;

			calculateVsp();
			lstNetto = st;
		} else {
			lstNetto = lstJahr;
		}

		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	/**
	 * Same sequence as berechne, but through calculateVspAlt, which takes zve from re4 rather than
	 * from re4u minus allowances, and without the header message.
	 */
	protected void berechneTabelle() {
		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVspAlt();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteil();
		lstlzz = anteil1;

		if (zkf > 0) {
			zTabFb = zTabFb + kfb;
			calculateVspAlt();
			lstNetto = st;
		} else {
			lstNetto = lstJahr;
		}
		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	/**
	 * Both shares are capped at anteil2, the period share plus one of a yearly ceiling; with lzz 2
	 * the vbez share is at most floor(307200 / 12 + 1) = 25601.
	 */
	private void calculateBasicAmounts() {
		if (vbez == 0) {
			fvbAnteil = 0;
		} else {
			// vbez 1000 gives floor(400 + 1) = 401.
			fvbAnteil = (int) Math.floor(0.40 * vbez + 1);
			jw = 307200;
			calculateAnteil();

			if (fvbAnteil > anteil2)
				fvbAnteil = anteil2;
		}

		if (alter1 == 0) {
			kindAnteil = 0;
		} else {
			// restBrutto is only set here, so with alter1 0 the log shows its earlier value; re4
			// 5000 and vbez 1000 give 4000 and kindAnteil 1601.
			restBrutto = re4 - vbez;
			kindAnteil = (int) Math.floor(0.40 * restBrutto + 1);

			jw = 190800;
			calculateAnteil();

			if (kindAnteil > anteil2)
				kindAnteil = anteil2;
		}

		// re4lzz feeds zre4, while ohneVsp, which leaves out wfundf and lzzhinzu, feeds zre4vp and
		// so re4o, the base of the Vsp amounts.
		re4lzz = re4 - fvbAnteil - kindAnteil - wfundf
				+ lzzhinzu;

		/* Basis für die Vorsorgepauschale */
		ohneVsp = re4 - fvbAnteil - kindAnteil;

		showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
		showMessage(fvbAnteil + ", " + kindAnteil + ", " + jw + ", "
				+ restBrutto + ", " + anteil1 + ", " + anteil2 + ", " + re4lzz
				+ ", " + ohneVsp);
	}

	/**
	 * Scales the period amount to a yearly one. re4u is the lower bound of its 36-wide band and re4o the
	 * upper, so 1000 gives re4u = 972 and re4o = 1007.
	 */
	private void calculateRe4() {
		// lzz 2 gives trunc((re4lzz + 0.67) * 0.12, 2), so re4lzz 100000 becomes 12000.08; any lzz
		// other than 1 to 3 takes the default branch.
		switch (lzz) {
		case 1:
			zre4 = re4lzz * 0.01;
			zre4vp = ohneVsp * 0.01;
			break;
		case 2:
			zre4 = trunc((re4lzz + 0.67) * 0.12, 2);
			zre4vp = trunc((ohneVsp + 0.67) * 0.12, 2);
			break;
		case 3:
			zre4 = trunc((re4lzz + 0.89) * 3.60 / 7.0, 2);
			zre4vp = trunc((ohneVsp + 0.89) * 3.60 / 7.0, 2);
			break;
		default:
			zre4 = trunc((re4lzz + 0.56) * 3.60, 2);
			zre4vp = trunc((ohneVsp + 0.56) * 3.60, 2);
			break;
		}

		// A wfundf larger than the remaining wage makes re4lzz negative; the clamp keeps re4u at
		// 0.
		if (zre4 < 0)
			zre4 = 0;

		rounded = (int) zre4;
		roundTo36();

		re4u = rounded;
		rounded = (int) zre4vp;
		roundTo36();

		// re4u is built from zre4 and re4o from zre4vp, which differ when wfundf or lzzhinzu is
		// non-zero.
		re4o = rounded + 35;
		// re4u 12000 with lzz 2 gives jw 1200000 and lzalug 100000.
		jw = re4u * 100;
		calculateAnteil();
		lzalug = anteil1;
		// Needs lzz between 1 and 4, otherwise the array index goes out of range.
		lzalog = lzalug + ABZUG_TABELLE[lzz - 1];

		showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
		showMessage(zre4 + ", " + zre4vp + ", " + re4u + ", " + re4o + ", "
				+ jw + ", " + lzalug + ", " + lzalog);
	}



	/**
	 * hfb is only assigned when stkl is 2, so it keeps whatever value it had before unless reset()
	 * cleared it.
	 */
	private void calculateZtabfb() {

		// kzTab is 2 only for stkl 3; it doubles the tariff in calculateTab02, divides zve in
		// calculateVsp and scales the Vsp limits and solzFrei.
		kzTab = 1;

		switch (stkl) {

		case 1:
			anp = 1044;
			sap = 36;
			// kfb is only stored here; berechne adds it to zTabFb for the net pass.
			kfb = (int) (5808 * zkf);
			break;

		case 2:
			hfb = 2340;
			anp = 1044;
			sap = 36;
			kfb = (int) (5808 * zkf);
			break;

		case 3:
			kzTab = 2;
			anp = 1044;
			sap = 72;
			kfb = (int) (5808 * zkf);
			break;

		case 4:
			anp = 1044;
			sap = 36;
			kfb = (int) (2904 * zkf);
			break;

		// stkl 5 leaves sap as it was, and the default branch leaves both anp and sap as they
		// were.
		case 5:
			anp = 1044;
			kfb = 0;
			break;

		default:
			kfb = 0;
			break;
		}

		// For stkl 1 with hfb 0 this is 0 + 1044 + 36 = 1080.
		zTabFb = hfb + anp + sap;

		showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
		showMessage(anp + ", " + sap + ", " + kfb + ", " + hfb + ", " + kzTab
				+ ", " + zTabFb);
	}

	private void calculateVsp() {

		if (stkl < 5) {
			calculateVspBase();
		} else {
			vspRest = 0;
		}

		// zve 20000 with kzTab 1 gives x = 19980 + 18 = 19998; below 36 both are zero.
		zve = (int) (re4u - zTabFb - vspRest);

		if (zve < 36) {
			x = 0;
			zve = 0;
		} else {

			rounded = zve / kzTab;
			roundTo36();
			x = rounded + 18;
		}

		/* ESt mit Vsp */

		if (stkl < 5) {
			// calculateTab56 calls calculateTab02 several times and leaves st as the final tariff
			// result.
			calculateTab02();
		} else {
			calculateTab56();
		}

		showMessage("MLSTJAHR: VSP, ZVE, X");
		showMessage(vspRest + ", " + zve + ", " + x);
	}

	private void calculateVspAlt() {

		if (stkl < 5) {
			calculateVspBase();
		} else {
			vspRest = 0;
		}

		// Uses re4 at the lzz 1 scale regardless of lzz, without subtracting zTabFb.
		zve = (int) (re4 * 0.01);

		if (zve < 36) {
			x = 0;
			zve = 0;
		} else {

			rounded = zve / kzTab;
			roundTo36();
			x = trunc(rounded, 2);

			x = rounded + 18;

		}

		/* ESt mit Vsp */

		if (stkl < 5) {
			calculateTab02();
		} else {
			calculateTab56();
		}

	}

	private void calculateVspBase() {

		// With vspjahr 1 and re4o 10007, vspO 2001.4 is capped at vspKurz 1134, which roundTo36
		// lowers to 1116.
		vspO = trunc(re4o * 0.20, 2);
		vspVor = trunc(3068 * kzTab, 2);

		vspMax1 = 1334 * kzTab;

		vspMax2 = 667 * kzTab;

		vspKurz = 1134 * kzTab;

		if (vspjahr == 1) {

			vspRest = (vspO > vspKurz) ? vspKurz : vspO;

			vspRest = trunc(vspRest, 2);

		} else {
			calculateUmvsp();
		}

		rounded = (int) vspRest;
		roundTo36();
		vspRest = trunc(rounded, 2);

		showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
		showMessage(vspO + ", " + vspVor + ", " + vspMax1 + ", " + vspMax2
				+ ", " + vspKurz + ", " + vspRest);
	}

	private void calculateTab56() {

		zzx = (int) x;
		// Above 27306 the tax on 27306 is continued at 0.485 per unit; between 8946 and 27306 the
		// lower of the direct tax and the tax on 8946 plus 0.485 per unit above it is kept.
		if (zzx > 27306) {
			zx = 27306;
			calculateUp56();
			st = (int) Math.floor(st + (zzx - 27306) * 0.485);
		} else {
			zx = zzx;
			calculateUp56();
			if (zzx > 8946) {
				stVergl = st;
				zx = 8946;
				calculateUp56();
				stHoch = (int) Math.floor(st + (zzx - 8946) * 0.485);

				st = (stHoch < stVergl) ? stHoch : stVergl;
			}
		}

		showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
		showMessage(zzx + ", " + zx + ", " + st + ", " + stVergl + ", "
				+ stHoch);
	}

	private void calculateUp56() {

		// Doubles the tariff gap between 1.25 and 0.75 times zx and keeps the larger of that and
		// floor(zx * 0.199), so zx 10000 has a minimum of 1990.
		x = trunc(zx * 1.25, 1);

		calculateTab02();
		st1 = st;

		x = trunc(zx * 0.75, 1);

		calculateTab02();
		st2 = st;

		diff = (st1 - st2) * 2;

		mist = (int) Math.floor(zx * 0.199);

		st = (mist > diff) ? mist : diff;

		showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
		showMessage(x + ", " + st1 + ", " + st2 + ", " + diff + ", " + mist
				+ ", " + st);
	}

	private void calculateSolz() {

		// lstNetto 1000 with kzTab 1 gives 55 against 20 percent of 28, so solzJ is 5.6, jw 560
		// and solzlzz its period share.
		solzFrei = 972 * kzTab;

		if (lstNetto > solzFrei) {

			solzJ = trunc(lstNetto, 2);
			solzJ = solzJ * 0.055;

			solzMin = lstNetto - solzFrei;
			solzMin = trunc(solzMin, 2);
			solzMin = solzMin * 0.2;

			if (solzMin < solzJ)
				solzJ = solzMin;

			/* Evtl. auf abgerundete Cents zugreifen, damit kein Rundungsfehler entsteht. */
			jw = (int) ((solzJ + 0.0000001) * 100);
			calculateAnteil();

			solzlzz = anteil1;
		} else {
			solzlzz = 0;
		}

		// bk is the period share of lstNetto, set only when r is positive.
		if (r > 0) {
			jw = lstNetto * 100;
			calculateAnteil();
			bk = anteil1;
		} else {
			bk = 0;
		}

		showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
		showMessage(solzFrei + ", " + solzJ + ", " + solzMin + ", " + jw + ", "
				+ solzlzz + ", " + bk);
	}

	private void calculateUmvsp() {

		// vspVor starts at 3068 * kzTab and loses 16 percent of re4o, not below zero; with vspVor
		// 0, vspO 4000 and kzTab 1, 1334 plus half of 2666 is needed, 1333 exceeds 667, so vspRest
		// is 2001.
		vspVor = trunc(vspVor - re4o * 0.16, 2);
		if (vspVor < 0)
			vspVor = 0;

		if (vspO > vspVor) {
			vspRest = vspVor;
			vspTemp = vspO - vspVor;

			if (vspTemp > vspMax1) {
				vspRest = vspRest + vspMax1;
				vspTemp = (vspTemp - vspMax1) / 2;

				vspRest = (vspTemp > vspMax2) ? vspRest + vspMax2 : vspRest
						+ vspTemp;
			} else {
				vspRest = vspRest + vspTemp;
			}
		} else {
			vspRest = vspO;
		}

		showMessage("UMVSP: VSPVOR, VSP, VSPREST");
		showMessage(vspVor + ", " + vspRest + ", " + vspTemp);
	}

	private void calculateAnteil() {

		// The tiny offset keeps floor() from falling one below an exact quotient. For example, jw
		// 1200 with lzz 2 gives 100 and 101.
		double tempValue = 0.000001;

		// lzz 1 returns jw unchanged for both results, 2 divides by 12, 3 multiplies by 7/360 and
		// any other value divides by 360; outside lzz 1, anteil2 is anteil1's quotient plus one,
		// floored.
		switch (lzz) {

		case 1:
			anteil1 = jw;
			anteil2 = jw;

			break;

		case 2:
			tempValue = (tempValue + jw) / 12;
			anteil1 = (int) Math.floor(tempValue);
			anteil2 = (int) Math.floor(tempValue + 1);
			break;

		case 3:
			tempValue = (tempValue + jw) * 7 / 360;
			anteil1 = (int) Math.floor(tempValue);
			anteil2 = (int) Math.floor(tempValue + 1);
			break;

		default:
			tempValue = (tempValue + jw) / 360;
			anteil1 = (int) Math.floor(tempValue);
			anteil2 = (int) Math.floor(tempValue + 1);
			break;
		}

		showMessage("UPANTEIL: ANTEIL1, ANTEIL2, JW, tempValue");
		showMessage(anteil1 + ", " + anteil2 + ", " + jw + ", " + tempValue);
	}

	private void roundTo36() {
		showMessage("UPRUND36 IN: " + rounded);
		// Integer division truncates toward zero, so 100 becomes 72 and -50 becomes -36.
		rounded = rounded / 36 * 36;
		showMessage("UPRUND36 OUT: " + rounded);
	}

	private void calculateSonst() {

		// sts is the tax with sonstb minus the tax without it; above 15000 both runs use yearly
		// amounts at lzz 1, otherwise the period share with sonstb minus lstlzz.
		if (sonstb == 0) {
			sts = 0;
			solzs = 0;
			bks = 0;
		} else {

			// This branch permanently adds vbs and sonstb into vbez and re4. Because of that, the inputs must
			// be restored before the calculation runs again.
			if (sonstb > 15000) {
				// Switching lzz to 1 makes calculateRe4 and calculateAnteil use the restored
				// amounts without scaling.
				lzz = 1;
				vbez = jvbez;
				wfundf = jfreib;
				lzzhinzu = jhinzu;
				re4 = jre4;

				calculateLstJahr();

				lstBase = lstJahr * 100;
				vbez += vbs;
				re4 += sonstb;

				calculateLstJahr();

				lst2 = lstJahr * 100;
				sts = lst2 - lstBase;
			} else {

				vbez = vbez + vbs;
				re4 = re4 + sonstb;

				calculateLstJahr();
				jw = lstJahr * 100;
				calculateAnteil();

				lst1 = anteil1;
				// Relies on lstlzz having been set by the main run.
				sts = lst1 - lstlzz;
			}

			// sts 1000 gives 55; a negative sts such as -10 floors to -1.
			solzs = (int) Math.floor(sts * 0.055);

			if (r > 0)
				bks = sts;
			else
				bks = 0;
		}

		showMessage("MSONST: STS, SOLZS, BKS, LZZ, VBEZ, WFUNDF, HINZUR, RE4, LST1, LST2, JW, LSTLZZS");
		showMessage(sts + ", " + solzs + ", " + bks + ", " + lzz + ", " + vbez + ", "
				+ wfundf + ", " + lzzhinzu + ", " + re4 + ", " + lstBase
				+ ", " + lst2 + ", " + jw + ", " + lst1);
	}

	/**
	 * Runs the chain without calculateAnteil or kfb, leaving the yearly tariff in lstJahr at
	 * whatever lzz is current.
	 */
	private void calculateLstJahr() {

		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVsp();
		lstJahr = st;

		showMessage("MLSTBER: LSTJAHR = " + lstJahr);
	}

	private void calculateMvmt() {

		// Taxes one fifth of vmt and multiplies the extra tax by five, capped by the extra tax on
		// all of vmt. For example, if the fifth adds 10 and the whole adds 40, stv is 40.
		if (vmt == 0) {
			stv = 0;
			solzv = 0;
			bkv = 0;
		} else {

			// The base run already holds vbs and sonstb, so stv only measures what vmt adds on
			// top.
			lzz = 1;
			vbez = jvbez + vbs;
			re4 = jre4 + sonstb;
			wfundf = jfreib;
			lzzhinzu = jhinzu;

			calculateLstJahr();

			lstBase = lstJahr * 100;
			re4 = jre4 + sonstb + vmt / 5;

			calculateLstJahr();

			lst2 = lstJahr * 100;
			stv = (lst2 - lstBase) * 5;

			re4 = jre4 + sonstb + vmt;

			calculateLstJahr();

			lst3 = lstJahr * 100;
			lst3 -= lstBase;

			if (lst3 < stv)
				stv = lst3;

			solzv = (int) Math.floor(stv * 0.055);

			if (r > 0)
				bkv = stv;
			else {
				bkv = 0;
			}
		}

		showMessage("MVMT: STV, SOLZV, BKV, LZZ, VBEZ, RE4, WFUNDF, HINZUR, LST1, LST2, LST3");
		showMessage(stv + ", " + solzv + ", " + bkv + ", " + lzz + ", "
				+ vbez + ", " + re4 + ", " + wfundf + ", " + lzzhinzu
				+ ", " + lstBase + ", " + lst2 + ", " + lst3);
	}

	private void calculateTab02() {

		// x 10000 gives y 0.0784, rw trunc(21.84616, 3) + 2300 = 2321.846, rw * y truncated to
		// 182.032, so st is floor(614.032) = 614 before kzTab.
		if (x < 7236) {
			st = 0;
		} else if (x < 9252) {
			y = (x - 7200) * 0.0001;

			rw = MathsteuernFacade.trunc(y * 768.85, 3);
			rw = rw + 1990;
			st = (int) Math.floor(rw * y);
		} else if (x < 55008) {

			y = (x - 9216) * 0.0001;

			rw = MathsteuernFacade.trunc(y * 278.65, 3);
			rw = rw + 2300;
			rw = MathsteuernFacade.trunc(rw * y, 3);
			st = (int) Math.floor(rw + 432);
		} else {
			st = (int) Math.floor(x * 0.485 - 9872);
		}

		/* Splitting: Steuer auf den halbierten Betrag mal kzTab */
		st = st * kzTab;

		showMessage("UPTAB02: ST, Y, RW");
		showMessage(st + ", " + y + ", " + rw);

	}

	public void reset() {
		// Clears every field declared here; kzTab becomes 0, and calculateVsp divides by it, so
		// calculateZtabfb must run before calculateVsp.
		super.reset();

		kindAnteil = 0;
		anp = 0;
		anteil1 = 0;
		anteil2 = 0;
		restBrutto = 0;
		diff = 0;
		fvbAnteil = 0;
		hfb = 0;
		stHoch = 0;
		lstNetto = 0;
		jw = 0;
		kfb = 0;
		kzTab = 0;
		lstJahr = 0;
		lst1 = 0;
		lstBase = 0;
		lst2 = 0;
		lst3 = 0;
		mist = 0;
		re4lzz = 0;
		ohneVsp = 0;
		rounded = 0;
		rw = 0.0;
		sap = 0;
		solzFrei = 0;
		solzJ = 0.0;
		solzMin = 0.0;
		st = 0;
		st1 = 0;
		st2 = 0;
		zveOhne = 0;
		stVergl = 0;
		vspRest = 0.0;
		vspKurz = 0;
		vspMax1 = 0;
		vspMax2 = 0;
		vspO = 0.0;
		vspTemp = 0.0;
		vspVor = 0.0;
		x = 0.0;
		y = 0.0;
		zre4 = 0.0;
		zre4vp = 0.0;
		zTabFb = 0;
		zx = 0;
		zzx = 0;
	}
}
