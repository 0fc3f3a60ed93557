package de.evvovel.tools.level7.mathsteuern;

/**
 * Every step passes its values through fields, so each method depends on the calls before it in
 * the order berechne uses. reset clears the fields between calculations.
 */
public class LST2004 extends LST
{

	// Felder
	/**
	 * Altersentlastungsbetrag. Private Variable: ALTE.
	 */
	private int alte;

	/**
	 * Arbeitnehmerpauschbetrag. Private Variable: ANP.
	 */
	private int anp;

	/**
	 * Anteile. Private Variable: ANTEIL1.
	 */
	private int anteil1;

	/**
	 * Anteile. Private Variable: ANTEIL2.
	 */
	private int anteil2;

	/**
	 * Bemessungsgrundlage. Private Variable: BMG.
	 */
	private int bmg;

	/**
	 * Differenz. Private Variable: DIFF.
	 */
	private int diff;

	/**
	 * Versorgungsfreibetrag. Private Variable: FVB.
	 */
	private int fvb;

	/**
	 * Freibetrag für Steuerklasse 2. Private Variable: HFB.
	 */
	private int hfb;

	/**
	 * Hoch. Private Variable: HOCH.
	 */
	private int hoch;

	/**
	 * Jahres-Lohnsteuer als Grundlage für SOLZ und BK.
	 */
	private int lstSolzBase;

	/**
	 * Jahreswert. Private Variable: JW.
	 */
	private int jw;

	/**
	 * Kinderfreibetrag. Private Variable: KFB.
	 */
	private int kfb;

	/**
	 * Faktor für die Tabellenberechnung (2 bei Steuerklasse 3). Private Variable: KZTAB.
	 */
	private int ktab;

	/**
	 * Lohnsteuer für das Jahr. Private Variable: LSTJAHR.
	 */
	private int lstJahr;

	/**
	 * Private Variable: LSTLZZS.
	 */
	private int lstLzzs;

	/**
	 * Private Variable: LST1.
	 */
	private int lst1;

	/**
	 * Private Variable: LST2.
	 */
	private int lst2;

	/**
	 * Private Variable: LST3.
	 */
	private int lst3;

	/**
	 * Private Variable: MIST.
	 */
	private int mist;

	/**
	 * Private Variable: RE4LZZ.
	 */
	private int re4Lzz;

	/**
	 * Private Variable: RE4LZZV.
	 */
	private int re4LzzV;

	/**
	 * Quotient. Private Variable: QUOTIENT.
	 */
	private double quotient;

	/**
	 * Private Variable: RW.
	 */
	private double rw;

	/**
	 * Private Variable: SAP.
	 */
	private int sap;

	/**
	 * Private Variable: SOLZFREI.
	 */
	private int solzFrei;

	/**
	 * Private Variable: SOLZJ.
	 */
	private double solzJ;

	/**
	 * Private Variable: SOLZMIN.
	 */
	private double solzMin;

	/**
	 * Private Variable: ST.
	 */
	private int st;

	/**
	 * Private Variable: ST1.
	 */
	private int st1;

	/**
	 * Private Variable: ST2.
	 */
	private int st2;

	/**
	 * Private Variable: ST3.
	 */
	private int st3;

	/**
	 * Private Variable: VERGL.
	 */
	private int vergl;

	/**
	 * Private Variable: VSP.
	 */
	private double vsp;

	/**
	 * Private Variable: VSPMAX1.
	 */
	private int vspMax1;

	/**
	 * Private Variable: VSPMAX2.
	 */
	private int vspMax2;

	/**
	 * Private Variable: VSPKURZ.
	 */
	private int vspKurz;

	/**
	 * Private Variable: VSPO.
	 */
	private double vspo;

	/**
	 * Private Variable: VSPREST.
	 */
	private double vspRest;

	/**
	 * Private Variable: VSPVOR.
	 */
	private double vspVor;

	/**
	 * Private Variable: X.
	 */
	private double x;

	/**
	 * Private Variable: Y.
	 */
	private double y;

	/**
	 * Private Variable: ZRE4.
	 */
	private double zre4;

	/**
	 * Private Variable: ZRE4VP.
	 */
	private double zre4vp;

	/**
	 * Private Variable: ZTABFB.
	 */
	private int ztabfb;

	/**
	 * Private Variable: ZX.
	 */
	private int zx;

	/**
	 * Private Variable: ZZX.
	 */
	private int zzx;

	/**
	 * Berechnung der Lohnsteuer.
	 */
	protected void berechne()
	{
		showMessage("************ LST 2004 **********");
		calculateFvb();
		calculateRe4();
		calculateZtab();
		calculateVspLst();
		lstJahr = st;
		// st is in whole units, while calculateAnteile works on hundredths. For example, st 1234
		// gives jw 123400, and with lzz = 2 that gives anteil1 = 10283.
		jw = lstJahr * 100;
		calculateAnteile();
		lstlzz = anteil1;
		if (zkf > 0)
		{
			// This second pass with kfb added only feeds lstSolzBase. lstlzz keeps the result of the
			// pass without kfb.
			ztabfb += kfb;
			calculateVspLst();
			lstSolzBase = st;
		}
		else
		{
			lstSolzBase = lstJahr;
		}
		// calculateSonst and calculateMvmt overwrite lzz, vbez, re4, wfundf, lzzhinzu, st, lstJahr, jw and ztabfb, so
		// they must run after lstlzz, solzlzz and bk are set.
		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	/**
	 * Alternative Berechnung der Lohnsteuer.
	 */
	protected void berechneTabelle()
	{
		calculateFvb();
		calculateRe4();
		calculateZtab();
		calculateVspAlt();
		lstJahr = st;
		jw = lstJahr * 100;
		calculateAnteile();
		lstlzz = anteil1;
		if (zkf > 0)
		{
			ztabfb += kfb;
			calculateVspAlt();
			lstSolzBase = st;
		}
		else
		{
			lstSolzBase = lstJahr;
		}
		calculateSolz();
		calculateSonst();
		calculateMvmt();
	}

	/**
	 * Berechnung von Versorgungsfreibetrag, Altersentlastungsbetrag und
	 * RE4LZZ.
	 */
	private void calculateFvb()
	{
		// calculateSonst uses the same threshold on sonstb to decide whether sts, solzs and bks are zero, so
		// both must change together.
		if (sonstb <= 15000)
		{
			vbez += vbs;
			re4 += sonstb;
		}

		if (vbez == 0)
			fvb = 0;
		else
		{
			// Capped at anteil2 of jw 307200; with lzz = 2 the cap is floor(25600 + 1) = 25601. This
			// step overwrites jw, anteil1 and anteil2.
			fvb = (int) Math.floor(vbez * 0.400000 + 1);
			jw = 307200;
			calculateAnteile();
			if (fvb > anteil2)
			{
				fvb = anteil2;
			}
		}

		if (alter1 == 0)
			alte = 0;
		else
		{
			bmg = re4 - vbez;
			alte = (int) Math.floor(bmg * 0.400000 + 1);
			jw = 190800;

			calculateAnteile();
			if (alte > anteil2)
			{
				alte = anteil2;
			}
		}

		// Only re4Lzz takes wfundf and lzzhinzu. re4LzzV, without them, becomes zre4vp, the base for VSP.
		re4Lzz = re4 - fvb - alte - wfundf + lzzhinzu;
		re4LzzV = re4 - fvb - alte;

		showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
		showMessage(String.valueOf(fvb) + ", " + String.valueOf(alte) + ", " + String.valueOf(jw) + ", " + String.valueOf(bmg)
				+ ", " + String.valueOf(anteil1) + ", " + String.valueOf(anteil2) + ", " + String.valueOf(re4Lzz) + ", "
				+ String.valueOf(re4LzzV));
	}

	/**
	 * Umrechnung von RE4LZZ auf den Jahreswert ZRE4.
	 */
	private void calculateRe4()
	{
		switch (lzz)
		{
		case 1:
			// Integer division drops the cents before the value becomes a double, so 123456 gives
			// 1234.0.
			zre4 = re4Lzz / 100;			
			zre4vp = re4LzzV / 100;
			break;
		case 2:
			// Converts hundredths per period into annual whole units: monthly 12/100 = 0.12,
			// weekly 360/7/100, daily 360/100. For example, 250000 gives trunc(250000.67 × 0.12,
			// 2) = 30000.08.
			zre4 = trunc((re4Lzz + 0.67) * 0.12, 2);
			zre4vp = trunc((re4LzzV + 0.67) * 0.12, 2);
			break;
		case 3:
			zre4 = trunc((re4Lzz + 0.89) * 3.6 / 7, 2);
			zre4vp = trunc((re4LzzV + 0.89) * 3.6 / 7, 2);
			break;
		default:
			zre4 = trunc((re4Lzz + 0.56) * 3.6, 2);
			zre4vp = trunc((re4LzzV + 0.56) * 3.6, 2);
		}

		// Only zre4 is clamped at zero; zre4vp can stay negative.
		if (zre4 < 0)
		{
			zre4 = 0;
		}

		if (gueltig)
		{
			// The factor just above 100 keeps the product for a whole multiple of 36 from
			// truncating one hundredth low.
			jw = (int) ((int) (zre4 / 36) * 36 * 100.00000001);
			calculateAnteile();
			lzalug = anteil1;

			// lzalog is lzalug plus one less than 36 annual units in hundredths, scaled to the period as
			// calculateAnteile does (3600, 300, 70, 10), giving 3599, 299, 69 and 9. lzz must be 1
			// to 4 here, or the index is out of range.
			lzalog = lzalug + zTabFactors[lzz - 1];

			// Rounds down to a multiple of 36 and adds 35. For example, 30000.08 becomes 29988 +
			// 35 = 30023, and zre4vp takes the same value.
			zre4 = (int) (zre4 / 36) * 36 + 35;
			zre4vp = zre4;
		}

		showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
		showMessage(String.valueOf(zre4) + ", " + String.valueOf(zre4vp) + ", " + String.valueOf(re4u) + ", "
				+ String.valueOf(re4o) + ", " + String.valueOf(jw) + ", " + String.valueOf(lzalug) + ", " + String.valueOf(lzalog));
	}

	private final static int[] zTabFactors = { 3599, 299, 69, 9 };

	/**
	 * Ermittlung der Freibeträge ZTABFB je nach Steuerklasse.
	 */
	private void calculateZtab()
	{
		// Reset to 1 on every call because only stkl == 3 sets it to 2.
		ktab = 1;

		switch (stkl)
		{

		// Steuerklasse 1
		case 1:
			anp = 1044;
			sap = 36;
			// The cast drops any fraction of the product.
			kfb = (int) (zkf * 5808);
			break;

		// Steuerklasse 2
		case 2:
			hfb = 1188;
			anp = 1044;
			sap = 36;
			kfb = (int) (zkf * 5808);
			break;

		// Steuerklasse 3
		case 3:
			ktab = 2;
			anp = 1044;
			sap = 72;
			kfb = (int) (zkf * 5808);
			break;

		// Steuerklasse 4
		case 4:
			anp = 1044;
			sap = 36;
			kfb = (int) (zkf * 2904);
			break;

		// Steuerklasse 5
		case 5:
			anp = 1044;
			kfb = 0;
			break;

		// Steuerklasse 6
		default:
			kfb = 0;
		}

		ztabfb = hfb + anp + sap;

		showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
		showMessage(String.valueOf(anp) + ", " + String.valueOf(sap) + ", " + String.valueOf(kfb) + ", " + String.valueOf(hfb)
				+ ", " + String.valueOf(ktab) + ", " + String.valueOf(ztabfb));
	}

	/**
	 * Berechnung der Jahreslohnsteuer aus ZRE4 abzüglich ZTABFB und VSP.
	 */
	private void calculateVspLst()
	{
		if (stkl < 5)
		{
			calculateVsp();
		}
		else
		{
			vsp = 0;
		}
		// alle Beträge vor Berechnung von ZVE auf ganze Zahlen kürzen
		zve = (int) (trunc(zre4, 0) - trunc(ztabfb, 0) - trunc(vsp, 0));

		if (zve < 1)
		{
			x = 0;
			zve = 0;
		}
		else
		{
			// With ktab 2 the income is halved here, and calculateStTab multiplies the tax back by
			// ktab.
			x = Math.floor(zve / ktab);
		}

		if (stkl < 5)
		{
			calculateStTab();
		}
		else
		{
			calculateSt5_6();
		}

		showMessage("MLSTJAHR: VSP, ZVE, X");
		showMessage(String.valueOf(vsp) + ", " + String.valueOf(zve) + ", " + String.valueOf(x));
	}

	/**
	 * Berechnung der Jahreslohnsteuer direkt aus RE4.
	 */
	private void calculateVspAlt()
	{
		if (stkl < 5)
		{
			calculateVsp();
		}
		else
		{
			vsp = 0;
		}

		zve = re4 / 100;

		if (zve < 36)
		{
			x = 0;
			zve = 0;
		}
		else
		{
			quotient = zve / ktab;
			x = trunc(quotient, 2);
			x = trunc(quotient + 18, 2);
		}

		if (stkl < 5)
		{
			calculateStTab();
		}
		else
		{
			calculateSt5_6();
		}
	}

	/**
	 * Unterprogramm zur Berechnung von VSP.
	 */
	private void calculateVsp()
	{
		vspo = trunc(zre4vp * 0.200000, 2);
		vspVor = trunc(3068 * ktab, 2);
		vspMax1 = 1334 * ktab;
		vspMax2 = 667 * ktab;
		vspKurz = 1134 * ktab;

		if (vspjahr == 1)
		{
			if (vspo > vspKurz)
			{
				vsp = vspKurz;
			}
			else
			{
				vsp = vspo;
			}
		}
		else
		{
			calculateUmVsp();
		}

		showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
		showMessage(String.valueOf(vspo) + ", " + String.valueOf(vspVor) + ", " + String.valueOf(vspMax1) + ", "
				+ String.valueOf(vspMax2) + ", " + String.valueOf(vspKurz) + ", " + String.valueOf(vsp));
	}

	/**
	 * Steuerklasse 5 und 6.
	 */
	private void calculateSt5_6()
	{
		// zzx keeps the input because calculateSt5_6Step overwrites x. Above 26964 the excess is
		// taxed at 47 %. Between 9036 and 26964 the lower of the direct result and the
		// 9036-plus-47 % result applies.
		zzx = (int) x;

		if (zzx > 26964)
		{
			zx = 26964;
			calculateSt5_6Step();
			st = (int) Math.floor(st + (zzx - 26964) * 0.470000);
		}
		else
		{
			zx = zzx;
			calculateSt5_6Step();

			if (zzx > 9036)
			{
				vergl = st;
				zx = 9036;
				calculateSt5_6Step();
				hoch = (int) Math.floor(st + (zzx - 9036) * 0.470000);

				st = (hoch < vergl) ? hoch : vergl;
			}
		}

		showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
		showMessage(String.valueOf(zzx) + ", " + String.valueOf(zx) + ", " + String.valueOf(st) + ", " + String.valueOf(vergl)
				+ ", " + String.valueOf(hoch));
	}

	/**
	 * Steuerklasse 5 und 6 - Zwischenschritt.
	 */
	private void calculateSt5_6Step()
	{
		// The result is the larger of 17 % of zx and twice the difference between the table tax at
		// 1.25 · zx and at 0.75 · zx.
		x = zx * 1.25;
		calculateStTab();
		st1 = st;
		x = zx * 0.75;
		calculateStTab();
		st2 = st;
		diff = (st1 - st2) * 2;
		mist = (int) Math.floor(zx * 0.170000);
		st = (mist > diff) ? mist : diff;

		showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
		showMessage(String.valueOf(x) + ", " + String.valueOf(st1) + ", " + String.valueOf(st2) + ", " + String.valueOf(diff)
				+ ", " + String.valueOf(mist) + ", " + String.valueOf(st));
	}

	/**
	 * Solidaritätszuschlag und BK.
	 */
	private void calculateSolz()
	{
		solzFrei = 972 * ktab;

		if (lstSolzBase > solzFrei)
		{
			// 5.5 % of the base, but no more than 20 % of the part above solzFrei. For example,
			// base 1000 with ktab 1 gives min(55, 5.6) = 5.6, so jw is 560.
			solzJ = trunc(lstSolzBase, 2) * 0.055000;
			solzMin = (lstSolzBase - solzFrei);
			solzMin = trunc(solzMin, 2);
			solzMin = solzMin * 0.200000;

			if (solzMin < solzJ)
			{
				solzJ = solzMin;
			}

			// kleiner Zuschlag gegen Rundungsfehler
			jw = (int) ((solzJ + 1e-7) * 100);
			calculateAnteile();
			solzlzz = anteil1;
		}
		else
		{
			solzlzz = 0;
		}

		if (r > 0)
		{
			jw = lstSolzBase * 100;
			calculateAnteile();
			bk = anteil1;
		}
		else
		{
			bk = 0;
		}

		showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
		showMessage(String.valueOf(solzFrei) + ", " + String.valueOf(solzJ) + ", " + String.valueOf(solzMin) + ", "
				+ String.valueOf(jw) + ", " + String.valueOf(solzlzz) + ", " + String.valueOf(bk));
	}

	/**
	 * Berechnung von VSP mit Vorwegabzug und Höchstbeträgen.
	 */
	private void calculateUmVsp()
	{
		// Example with ktab 1 and zre4vp 30000: vspVor = 3068 − 4800, clamped to 0. vspo 6000 then
		// gives vsp = 0 + 1334 + min((6000 − 1334) / 2, 667) = 2001.
		vspVor = vspVor - (zre4vp * 0.160000);

		if (vspVor < 0)
		{
			vspVor = 0;
		}

		if (vspo > vspVor)
		{
			vsp = vspVor;
			vspRest = vspo - vspVor;

			if (vspRest > vspMax1)
			{
				vsp = vsp + vspMax1;
				vspRest = (vspRest - vspMax1) / 2;

				if (vspRest > vspMax2)
				{
					vsp = vsp + vspMax2;
				}
				else
				{
					vsp += vspRest;
				}
			}
			else
			{
				vsp += vspRest;
			}
		}
		else
		{
			vsp = vspo;
		}

		showMessage("UMVSP: VSPVOR, VSP, VSPREST");
		showMessage(String.valueOf(vspVor) + ", " + String.valueOf(vsp) + ", " + String.valueOf(vspRest));

	}

	/**
	 * Berechnung der Anteile.
	 */
	private void calculateAnteile()
	{
		double EPSILON = 0.000001;

		switch (lzz)
		{
		case 1:
			anteil1 = jw;
			anteil2 = jw;
			break;
		case 2:
			double d1 = (jw + EPSILON) / 12;
			anteil1 = (int) Math.floor(d1);
			anteil2 = (int) Math.floor(d1 + 1);
			break;
		case 3:
			double d2 = (jw + EPSILON) * 7 / 360;
			anteil1 = (int) Math.floor(d2);
			anteil2 = (int) Math.floor(d2 + 1);
			break;
		default:
			double d3 = (jw + EPSILON) / 360;
			anteil1 = (int) Math.floor(d3);
			anteil2 = (int) Math.floor(d3 + 1);
		}

		showMessage("UPANTEIL: ANTEIL1, ANTEIL2");
		showMessage(String.valueOf(anteil1) + ", " + String.valueOf(anteil2));
	}

	/**
	 * sonstige Bezüge.
	 */
	private void calculateSonst()
	{

		if (sonstb <= 15000)
		{
			sts = 0;
			solzs = 0;
			bks = 0;
		}
		else
		{
			// With lzz = 1, calculateRe4 only divides by 100 and calculateAnteile returns jw
			// unchanged, so this runs on annual amounts. The inputs are rebuilt from jvbez, jfreib, jhinzu and jre4
			// before each pass.
			lzz = 1;
			vbez = jvbez;
			wfundf = jfreib;
			lzzhinzu = jhinzu;
			re4 = jre4;

			// Lohnsteuer ohne sonstige Bezüge
			calculateLstJahr();
			lst1 = lstJahr * 100;

			vbez = jvbez + vbs;
			re4 = jre4 + sonstb;

			// Lohnsteuer mit sonstigen Bezügen
			calculateLstJahr();
			lst2 = lstJahr * 100;

			// STS = LST2 - LST1
			sts = lst2 - lst1;

			// Solidaritätszuschlag
			solzs = (int) Math.floor(sts * 0.055);

			if (r > 0)
			{
				// BKS = STS
				bks = sts;
			}
			else
			{
				bks = 0;
			}
		}

		showMessage("MSONST: STS, SOLZS, BKS, LZZ, VBEZ, WFUNDF, HINZUR, RE4, LST1, LST2, JW, LSTLZZS");
		showMessage(String.valueOf(sts) + ", " + String.valueOf(solzs) + ", " + String.valueOf(bks) + ", " + String.valueOf(lzz) + ", "
				+ String.valueOf(vbez) + ", " + String.valueOf(wfundf) + ", " + String.valueOf(lzzhinzu) + ", " + String.valueOf(re4) + ", "
				+ String.valueOf(lst1) + ", " + String.valueOf(lst2) + ", " + String.valueOf(jw) + ", " + String.valueOf(lstLzzs));
	}

	/**
	 * Berechnung der Jahres-Lohnsteuer.
	 */
	private void calculateLstJahr()
	{
		calculateFvb();
		calculateRe4();
		calculateZtab();
		calculateVspLst();
		lstJahr = st;
		showMessage("MLSTBER: LSTJAHR = " + lstJahr);
	}

	/**
	 * mehrjährige Bezüge.
	 */
	private void calculateMvmt()
	{
		/*
		 * Normalberechnung der mehrjährigen Bezüge in ähnlicher
		 * Vorgehensweise wie bei sonstigen Bezügen
		 */
		if (vmt == 0)
		{
			stv = 0;
			bkv = 0;
			solzv = 0;
		}
		else
		{
			// calculateFvb adds other payments up to 15000 itself, on every pass.
			int sonstbMvmt = sonstb > 15000 ? sonstb : 0;
			int vbsMvmt = sonstb > 15000 ? vbs : 0;
			lzz = 1;
			vbez = jvbez + vbsMvmt;
			re4 = jre4 + sonstbMvmt;
			wfundf = jfreib;
			lzzhinzu = jhinzu;
			calculateLstJahr();
			lst1 = lstJahr * 100;

			// ein Fünftel der mehrjährigen Bezüge hinzurechnen
			re4 = jre4 + sonstbMvmt + vmt / 5;
			vbez = jvbez + vbsMvmt;
			calculateLstJahr();
			lst2 = lstJahr * 100;

			// Five times the tax on one fifth, capped at the tax on the full amount. For example,
			// lst1 500000 and lst2 520000 give 100000, and lst3 90000 lowers it to 90000.
			stv = (lst2 - lst1) * 5;

			// volle mehrjährige Bezüge hinzurechnen
			re4 = jre4 + sonstbMvmt + vmt;
			vbez = jvbez + vbsMvmt;
			calculateLstJahr();
			lst3 = (lstJahr * 100) - lst1;
			if (lst3 < stv)
			{
				stv = lst3;
			}

			// Solidaritätszuschlag
			solzv = (int) Math.floor(stv * 0.055);

			if (r > 0)
			{
				bkv = stv;
			}
			else
			{
				bkv = 0;
			}
		}

		showMessage("MVMT: STV, SOLZV, BKV, LZZ, VBEZ, RE4, WFUNDF, HINZUR, LST1, LST2, LST3");
		showMessage(String.valueOf(stv) + ", " + String.valueOf(solzv) + ", " + String.valueOf(bkv) + ", " + String.valueOf(lzz) + ", "
				+ String.valueOf(vbez) + ", " + String.valueOf(re4) + ", " + String.valueOf(wfundf) + ", " + String.valueOf(lzzhinzu) + ", "
				+ String.valueOf(lst1) + ", " + String.valueOf(lst2) + ", " + String.valueOf(lst3));

	}

	/**
	 * Berechnung der Steuer nach Grundtabelle; das Ergebnis wird mit KZTAB
	 * multipliziert.
	 */
	private void calculateStTab()
	{
		// Example for x 20000: y 0.7245, rw 2698.838, rw · y truncated to 1955.308, plus 1118
		// gives st 3073. In the top zone, x 60000 gives 28200 − 9232 = 18968.
		if (x < 7427)
		{
			st = 0;
		}
		else if (x < 12756)
		{
			y = (x - 7426) / 10000;
			// The tiny excess on each factor keeps floating-point products from falling just under
			// a truncation boundary.
			rw = MathsteuernFacade.trunc(y * 747.80000001, 3);
			rw += 1700;
			double d1 = rw * y;
			st = (int) Math.floor(d1);
		}
		else if (x < 52293)
		{
			y = (x - 12755) / 10000;
			rw = MathsteuernFacade.trunc(y * 278.590000001, 3);
			rw += 2497;
			rw = MathsteuernFacade.trunc(rw * y, 3);
			double d1 = rw + 1118;
			st = (int) Math.floor(d1);
		}
		else
		{
			double d1 = x * 0.4700000001;
			st = (int) Math.floor(d1) - 9232;
		}

		st *= ktab;

		showMessage("UPTAB04: ST, Y, RW");
		showMessage(String.valueOf(st) + ", " + String.valueOf(y) + ", " + String.valueOf(rw));
	}

	/**
	 * Resets all input and result fields (except for the tax tables) in order
	 * to make the object available for a new calculation.
	 */
	public void reset()
	{
		super.reset();
		alte = 0;
		anp = 0;
		anteil1 = 0;
		anteil2 = 0;
		bmg = 0;
		diff = 0;
		fvb = 0;
		hfb = 0;
		hoch = 0;
		lstSolzBase = 0;
		jw = 0;
		kfb = 0;
		// ktab 0 holds only until calculateZtab runs; the division by ktab in calculateVspLst
		// relies on that order.
		ktab = 0;
		lstJahr = 0;
		lstLzzs = 0;
		lst1 = 0;
		lst2 = 0;
		lst3 = 0;
		mist = 0;
		re4Lzz = 0;
		re4LzzV = 0;
		quotient = 0;
		rw = 0;
		sap = 0;
		solzFrei = 0;
		solzJ = 0;
		solzMin = 0;
		st = 0;
		st1 = 0;
		st2 = 0;
		st3 = 0;
		vergl = 0;
		vsp = 0;
		vspKurz = 0;
		vspMax1 = 0;
		vspMax2 = 0;
		vspo = 0;
		vspRest = 0;
		vspVor = 0;
		x = 0;
		y = 0;
		zre4 = 0;
		zre4vp = 0;
		ztabfb = 0;
		zx = 0;
		zzx = 0;
	}
}
