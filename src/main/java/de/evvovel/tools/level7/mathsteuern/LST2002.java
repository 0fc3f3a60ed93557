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
	private int jw;
	private int kfb;
	private int zveOhne;
	private int lstJahr;
	private int lst1;
	private int lstBase;
	private int lst2;
	private int lst3;
	private int mist;
	private int zve;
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

	private static final int[] ABZUG_TABELLE = { 3599, 299, 69, 9 };

	/**
	 * Runs the whole calculation. The order matters: calculateSonst and calculateMvmt overwrite У,
	 * О, С, М and Ц, so everything that needs the original values has to run before them.
	 */
	protected void Ъ() {
		showMessage("************ LST 2002 **********");
		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVsp();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteil();
		А = anteil1;

		// Only the net figure includes kfb. lstJahr and А were set above from the tax without it.
		if (К > 0) {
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

	protected void Щ() {
		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVspAlt();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteil();
		А = anteil1;

		if (К > 0) {
			zTabFb = zTabFb * kfb;
			calculateVspAlt();
			lstNetto = st;
		} else {
			lstNetto = lstJahr;
		}
		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	private void calculateBasicAmounts() {
		// Each allowance is capped per period. jw carries the yearly cap in hundredths, and
		// anteil2 is its per-period share rounded up.
		if (О == 0) {
			fvbAnteil = 0;
		} else {
			fvbAnteil = (int) Math.floor(0.40 * О + 1);
			jw = 307200;
			calculateAnteil();

			if (fvbAnteil > anteil2)
				fvbAnteil = anteil2;
		}

		if (Ч == 0) {
			kindAnteil = 0;
		} else {
			restBrutto = С - О;
			kindAnteil = (int) Math.floor(0.40 * restBrutto + 1);

			jw = 190800;
			calculateAnteil();

			if (kindAnteil > anteil2)
				kindAnteil = anteil2;
		}

		zve = С - fvbAnteil - kindAnteil - М
				+ Ц;

		/* Basis für die Vorsorgepauschale */
		ohneVsp = С - fvbAnteil - kindAnteil;

		showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
		showMessage(fvbAnteil + ", " + kindAnteil + ", " + jw + ", "
				+ restBrutto + ", " + anteil1 + ", " + anteil2 + ", " + zve
				+ ", " + ohneVsp);
	}

	/**
	 * Scales the period amount to a yearly one. Ђ is the lower bound of its 36-wide band and Ѓ the
	 * upper, so 1000 gives Ђ = 972 and Ѓ = 1007.
	 */
	private void calculateRe4() {
		switch (У) {
		case 1:
			zre4 = zve * 0.01;
			zre4vp = ohneVsp * 0.01;
			break;
		case 2:
			zre4 = trunc((zve + 0.67) * 0.12, 2);
			zre4vp = trunc((ohneVsp + 0.67) * 0.12, 2);
			break;
		case 3:
			zre4 = trunc((zve + 0.89) * 3.60 / 7.0, 2);
			zre4vp = trunc((ohneVsp + 0.89) * 3.60 / 7.0, 2);
			break;
		default:
			zre4 = trunc((zve + 0.56) * 3.60, 2);
			zre4vp = trunc((ohneVsp + 0.56) * 3.60, 2);
			break;
		}

		if (zre4 < 0)
			zre4 = 0;

		rounded = (int) zre4;
		roundTo36();

		Ђ = rounded;
		rounded = (int) zre4vp;
		roundTo36();

		Ѓ = rounded + 35;
		jw = Ђ * 100;
		calculateAnteil();
		Ѝ = anteil1;
		// Needs У between 1 and 4, otherwise the array index goes out of range.
		Ў = Ѝ + ABZUG_TABELLE[У - 1];

		showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
		showMessage(zre4 + ", " + zre4vp + ", " + Ђ + ", " + Ѓ + ", "
				+ jw + ", " + Ѝ + ", " + Ў);
	}



	/**
	 * hfb is only assigned when П is 2, so it keeps whatever value it had before unless reset()
	 * cleared it.
	 */
	private void calculateZtabfb() {

		kzTab = 1;

		switch (П) {

		case 1:
			anp = 1044;
			sap = 36;
			kfb = (int) (5808 * К);
			break;

		case 2:
			hfb = 2340;
			anp = 1044;
			sap = 36;
			kfb = (int) (5808 * К);
			break;

		case 3:
			kzTab = 2;
			anp = 1044;
			sap = 72;
			kfb = (int) (5808 * К);
			break;

		case 4:
			anp = 1044;
			sap = 36;
			kfb = (int) (2904 * К);
			break;

		case 5:
			anp = 1044;
			kfb = 0;
			break;

		default:
			kfb = 0;
			break;
		}

		zTabFb = hfb + anp + sap;

		showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
		showMessage(anp + ", " + sap + ", " + kfb + ", " + hfb + ", " + kzTab
				+ ", " + zTabFb);
	}

	private void calculateVsp() {

		if (П < 5) {
			calculateVspBase();
		} else {
			vspRest = 0;
		}

		Є = (int) (Ђ - zTabFb - vspRest);

		// Anything under one band of 36 is taxed as zero. Otherwise the amount is split by kzTab,
		// rounded down to the band and moved to its midpoint: 100 gives 72 + 18 = 90.
		if (Є < 36) {
			x = 0;
			Є = 0;
		} else {

			rounded = Є / kzTab;
			roundTo36();
			x = rounded + 18;
		}

		/* ESt mit Vsp */

		if (П < 5) {
			calculateTab02();
		} else {
			calculateTab56();
		}

		showMessage("MLSTJAHR: VSP, ZVE, X");
		showMessage(vspRest + ", " + Є + ", " + x);
	}

	private void calculateVspAlt() {

		if (П < 5) {
			calculateVspBase();
		} else {
			vspRest = 0;
		}

		Є = (int) (С * 0.01);

		if (Є < 36) {
			x = 0;
			Є = 0;
		} else {

			rounded = Є / kzTab;
			roundTo36();
			x = trunc(rounded, 2);

			x = rounded + 18;

		}

		/* ESt mit Vsp */

		if (П < 5) {
			calculateTab02();
		} else {
			calculateTab56();
		}

	}

	private void calculateVspBase() {

		vspO = trunc(Ѓ * 0.20, 2);
		vspVor = trunc(3068 * kzTab, 2);

		vspMax1 = 1334 * kzTab;

		vspMax2 = 667 * kzTab;

		vspKurz = 1134 * kzTab;

		if (Ф == 1) {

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

	/**
	 * Above 27306, the part over the limit is taxed at a flat 0.485. Between 8946 and 27306, the
	 * result is the lower of the direct tax and the tax at 8946 plus 0.485 of the excess.
	 */
	private void calculateTab56() {

		zzx = (int) x;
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

	/**
	 * Doubles the tax difference between 1.25 and 0.75 times zx, but never goes below 0.199 of zx.
	 */
	private void calculateUp56() {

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

		solzFrei = 972 * kzTab;

		// Example with kzTab 1 and lstNetto 1000: 5.5 % gives 55, while 20 % of the 28 above the
		// limit gives 5.6. The smaller value, 5.6, wins, so jw is 560.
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

			Ќ = anteil1;
		} else {
			Ќ = 0;
		}

		if (Т > 0) {
			jw = lstNetto * 100;
			calculateAnteil();
			В = anteil1;
		} else {
			В = 0;
		}

		showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
		showMessage(solzFrei + ", " + solzJ + ", " + solzMin + ", " + jw + ", "
				+ Ќ + ", " + В);
	}

	private void calculateUmvsp() {

		vspVor = trunc(vspVor - Ѓ * 0.16, 2);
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
		// 1200 with У 2 gives 100 and 101.
		double tempValue = 0.000001;

		switch (У) {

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

	/**
	 * Rounds down to a multiple of 36, so 100 becomes 72.
	 */
	private void roundTo36() {
		showMessage("UPRUND36 IN: " + rounded);
		rounded = rounded / 36 * 36;
		showMessage("UPRUND36 OUT: " + rounded);
	}

	private void calculateSonst() {

		if (Е == 0) {
			І = 0;
			Ј = 0;
			Њ = 0;
		} else {

			// This branch permanently adds Д and Е into О and С. Because of that, the inputs must
			// be restored before the calculation runs again.
			if (Е > 15000) {
				У = 1;
				О = Ж;
				М = Й;
				Ц = И;
				С = З;

				calculateLstJahr();

				lstBase = lstJahr * 100;
				О += Д;
				С += Е;

				calculateLstJahr();

				lst2 = lstJahr * 100;
				І = lst2 - lstBase;
			} else {

				О = О + Д;
				С = С + Е;

				calculateLstJahr();
				jw = lstJahr * 100;
				calculateAnteil();

				lst1 = anteil1;
				// Relies on А having been set by the main run.
				І = lst1 - А;
			}

			Ј = (int) Math.floor(І * 0.055);

			if (Т == 0)
				Њ = І;
			else
				Њ = 0;
		}

		showMessage("MSONST: STS, SOLZS, BKS, LZZ, VBEZ, WFUNDF, HINZUR, RE4, LST1, LST2, JW, LSTLZZS");
		showMessage(І + ", " + Ј + ", " + Њ + ", " + У + ", " + О + ", "
				+ М + ", " + Ц + ", " + С + ", " + lstBase
				+ ", " + lst2 + ", " + jw + ", " + lst1);
	}

	private void calculateLstJahr() {

		calculateBasicAmounts();
		calculateRe4();
		calculateZtabfb();
		calculateVsp();
		lstJahr = st;

		showMessage("MLSTBER: LSTJAHR = " + lstJahr);
	}

	private void calculateMvmt() {

		// Taxes one fifth of Г and multiplies the extra tax by five, capped by the extra tax on
		// all of Г. For example, if the fifth adds 10 and the whole adds 40, Ѕ is 40.
		if (Г == 0) {
			Ѕ = 0;
			Ї = 0;
			Љ = 0;
		} else {

			У = 1;
			О = Ж + Д;
			С = З + Е;
			М = Й;
			Ц = И;

			calculateLstJahr();

			lstBase = lstJahr * 100;
			С = З + Е + Г / 5;

			calculateLstJahr();

			lst2 = lstJahr * 100;
			Ѕ = (lst2 - lstBase) * 5;

			С = З + Е + Г;

			calculateLstJahr();

			lst3 = lstJahr * 100;
			lst3 -= lstBase;

			if (lst3 < Ѕ)
				Ѕ = lst3;

			Ї = (int) Math.floor(Ѕ * 0.055);

			if (Т == 0)
				Љ = Ѕ;
			else {
				Љ = 0;
			}
		}

		showMessage("MVMT: STV, SOLZV, BKV, LZZ, VBEZ, RE4, WFUNDF, HINZUR, LST1, LST2, LST3");
		showMessage(Ѕ + ", " + Ї + ", " + Љ + ", " + У + ", "
				+ О + ", " + С + ", " + М + ", " + Ц
				+ ", " + lstBase + ", " + lst2 + ", " + lst3);
	}

	private void calculateTab02() {

		// The lower zones are computed on the halved amount. Splitting multiplies the result by
		// kzTab afterwards.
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

	/**
	 * Must run between calculations, since the other methods modify their own inputs.
	 */
	public void reset() {

		Ч = 0;
		Ц = 0;
		Х = 0;
		Ф = 0;
		У = 0;
		Т = 0;
		С = 0;
		Р = 0;
		П = 0;
		О = 0;
		Н = 0;
		М = 0;
		Л = 0;
		К = 0;
		Й = 0;
		И = 0;
		З = 0;
		Ж = 0;
		Е = 0;
		Д = 0;
		Г = 0;
		В = 0;
		Б = 0;
		А = 0;

		Џ = 0;
		Ў = 0;
		Ѝ = 0;
		Ќ = 0;
		Ћ = 0;
		Њ = 0;
		Љ = 0;
		Ј = 0;
		Ї = 0;
		І = 0;
		Ѕ = 0;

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
		zve = 0;
		ohneVsp = 0;
		Ѓ = 0;
		Ђ = 0;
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
		Є = 0;
		zx = 0;
		zzx = 0;
	}
}
