package de.evvovel.tools.level7.mathsteuern;

/**
 * Lohnsteuer 2000
 * essentielle methoden fuer die lohnsteuerberechnung fuer das jahr 2000
 */
public class LST2000 extends LST {

    // diverse werte als int deklarieren
    private int altePart, kfb, anteil1, anteil2, bmgAlte, diff, fvb, sap;
    private int solzBasis, jw, zTabBetrag, kzTab, steuer, mist, anp, re4lzz;
    private int rundWert, hfb, solzFrei, st, st1, st2, mValue, vergl, vspKurz;
    private int vspMax1, vspMax2, zTabSumme, zx, zzx, hoch; 
    
    // diverse werte als double deklarieren
    private double zre4, rw, solzJ, solzMin, vsp, vspo, vspRest, vspVor, xValue, yValue;
    
    // Abstand von LZALOG zu LZALUG je Lohnzahlungszeitraum
    private static final int[] LZ_OFFSETS = {5399, 449, 104, 14};
    
    /**
     * Umrechnungskurs DM/Euro
     */
    private double umrechnung = 1.95583;

    /**
     * Zulagen auf Basis Umrechnung auf Euro auf Brutto addieren
     */
    private void addZulagen() {
    	// Zulagen are scaled by the rate before adding. 100 becomes 196.
    	re4 = (int) Math.round(re4 + (re4eu * umrechnung));
    	vbez = (int) Math.round(vbez + (vbezeu * umrechnung));
    	wfundf = (int) Math.round(wfundf + (wfundfeu * umrechnung));
    }
    
    private void convertToEur() {
    	// Rounded after division, so 1000 becomes 511.
    	bkeu = (int) Math.round(bk / umrechnung);
    	lstlzzeu = (int) Math.round(lstlzz / umrechnung);
    	solzeu = (int) Math.round(solzlzz / umrechnung);
    }
   
    private void calcFvb() {
	
	// FVB
	if (vbez == 0) {
	    fvb = 0;
	}
	else {
	    // The allowance is 40% rounded up, capped by the period share of 600000. For vbez
	    // 100000 with lzz 2 this is 40000.
	    fvb = (int) Math.ceil(vbez * 0.400000);
	    jw = 600000;
	    // Anteil 2 begrenzt den FVB fuer den Betrachtungszeitraum
	    calcAnteil();
	    if (fvb > anteil2) {
		fvb = anteil2;
	    }
	}
	

	if (alter1 == 0) {
	    altePart = 0;
	}
	else {
	    bmgAlte = re4 - vbez;
	    altePart = (int) Math.ceil(bmgAlte * 0.400000);
	    jw = 372000;
	    // Anteil 2 begrenzt den Altersentlastungsbetrag fuer den Betrachtungszeitraum
	    calcAnteil();
	    if (altePart > anteil2) {
		altePart = anteil2;
	    }
	}
	re4lzz = re4 - fvb - altePart - wfundf;
	showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ");
	showMessage(fvb+", "+altePart+", "+jw+", "+bmgAlte+", "+anteil1+", "+anteil2+", "+re4lzz);

    }

    

    private void calcRe4() {
	
	switch (lzz) {
	case 1:
	    zre4 = Math.floor((re4lzz) / 100.0);
	    break;
	case 2:
	    zre4 = trunc(0.120000 * (re4lzz + 0.67), 2);
	    break;
	case 3:
	    zre4 = trunc((3.6 * (re4lzz + 0.89)) / 7.0, 2);
	    break;
	default:
	    zre4 = trunc(3.60000 * (re4lzz + 0.56), 2);
	}

        // re4u is 2 above a multiple of 54 and re4o is 53 above re4u. For re4lzz 300000 with
        // lzz 2, zre4 is 36000.08, rundWert 35998 rounds to 35964, so re4u is 35966 and re4o
        // 36019.
        rundWert = (int)zre4 - 2;
	if (rundWert < 0) {
	    rundWert = 0;
	}
        else {
            rundung54();
        }
        
        re4u = rundWert + 2;
        re4o = re4u + 53;
        
        jw = re4u * 100;

        calcAnteil();
        lzalug = anteil1;
        // lzz must be 1 to 4 here, or the index leaves LZ_OFFSETS; after reset() lzz is
        // 0 and this line throws.
        lzalog = lzalug + LZ_OFFSETS[lzz - 1];
	showMessage("MRE4: ZRE4, RE4U, RE4O, JW, LZALUG, LZALOG");
	showMessage(zre4+", "+re4u+", "+re4o+", "+jw+", "+lzalug+", "+lzalog);
}

    private void calcZtab() {
        
        kzTab =1;

        switch (stkl) {
             
            
            case 1:
                // KFB absolute Freibetraege in Euro
                kfb = 2000;
                // HFB relativen Freibetraege in Euro
                hfb= 108;
                zTabBetrag = (int)(6912 * zkf);
                break;
            case 2:
                // SAP Alleinerziehende in Euro
                sap = 5616;
                kfb = 2000;
                hfb=108;
                zTabBetrag = (int)(6912 * zkf);
                break;
            case 3:
                kzTab = 2;
                kfb = 2000;
                hfb = 216;
                zTabBetrag = (int)(6912 * zkf);
                break;
            case 4:
                // KFB absolute Freibetraege in Euro
                kfb = 2000;
                // HFB relativen Freibetraege in in Euro
                hfb= 108;
                zTabBetrag = (int)(3456 * zkf);
                break;
            case 5:
                kfb = 2000;
                zTabBetrag = 0;
                break;
            default:
                // ANP Arbeitnehmerpauschbetrag in Euro
                anp = 2;
                zTabBetrag = 0;
                break;
        }
        
        // anp, sap, kfb and hfb are set only in some cases and are never cleared here, so values
        // from an earlier run stay in the sum unless reset() runs between calculations.
        zTabSumme = anp + sap + kfb + hfb;
	showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
        showMessage(kfb+", "+hfb+", "+zTabBetrag+", "+sap+", "+kzTab+", "+zTabSumme);
    }

    private void calcSteuer() {

	// VSP
	if (stkl < 5) {
	    calcVsp();
	}
	else {
	    vsp = 0;
	}
	// ZVE
	zve = (int)(re4u - zTabSumme - vsp);
        if (zve < 0) {
	    xValue = 0;
	    zve = 0;
        }
        else {
            // Splitting by kzTab rounds each share; calcStTab multiplies the tax back by kzTab.
            // With zve 50000 and kzTab 2 the share becomes 24948.
            rundWert = zve / kzTab;
            rundung54();
            xValue = rundWert;
        }

        if (stkl < 5) {
            calcStTab();
	}
	else {
	    calcSt56();
	}
	showMessage("MLSTJAHR: VSP, ZVE, X");
        showMessage(vsp+", "+zve+", "+xValue);
    }      

    private void calcSteuerAlt() {

	// VSP
	if (stkl < 5) {
	    calcVsp();
	}
	else {
	    vsp = 0;
	}
	// ZVE
	zve = re4 / 100;
        if (zve < 0) {
	    xValue = 0;
	    zve = 0;
        }
        else {
            rundWert = zve / kzTab;
            rundung54();
            xValue = rundWert;
        }

        if (stkl < 5) {
            calcStTab();
	}
	else {
	    calcSt56();
	}

    }      

    // VSP

    private void calcVsp() {
	vspo = re4o * 0.200000;
	vspVor = 6000 * kzTab;
	vspMax1 = 2610 * kzTab;
	vspMax2 = 1305 * kzTab;
	vspKurz = 2214 * kzTab;
	if (vspjahr == 1) {
	    vsp = vspo > vspKurz ? vspKurz : vspo;
	}
	else {
	    calcUmVsp();
	}
	rundWert = (int) vsp;
	rundung54();
	vsp = rundWert;
	showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
	showMessage(vspo+", "+vspVor+", "+vspMax1+", "+vspMax2+", "+vspKurz+", "+vsp);
    }

    private void calcSt56() {
	zzx = (int) xValue;
	// Above 57348 only zx is capped and the excess is taxed at 51%. Between 17118 and 57348 the
	// lower of the full value and the 17118 value plus 51% of the excess is kept.
	if (zzx > 57348) {
	    zx = 57348;
	    calcUp56();
	    st = (int) Math.floor(st + (zzx - 57348) * 0.510000);
	}
	else {
	    zx = zzx;
	    calcUp56();
	    if (zzx > 17118) {
		vergl = st;
		zx = 17118;
		calcUp56();
		hoch = (int) Math.floor(st + (zzx - 17118) * 0.510000);
		st = hoch < vergl ? hoch : vergl;
	    }
	}
	showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
	showMessage(zzx+", "+zx+", "+st+", "+vergl+", "+hoch);

    }

    private void calcUp56() {
	// This overwrites xValue, so the value later logged by calcSteuer is the last one set here.
	xValue = zx * 1.250000;
	calcStTab();
	st1 = st;
	xValue = zx * 0.750000;
	calcStTab();
	st2 = st;
	// st is twice the tax gap between 1.25 and 0.75 times zx, at least 22.9% of zx. For zx 10000
	// both tariff values are 0, so st is 2290.
	diff = ((st1 - st2) * 2);
	mist = (int) Math.floor(zx * 0.229000);
	// ST ist der jeweils hoehere Wert von MIST und DIFF
	st  = mist > diff ? mist : diff;
	showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
	showMessage(xValue+", "+st1+", "+st2+", "+diff+", "+mist+", "+st);
    }



    // SOLZ

    private void calcSolz() {
	
	solzFrei = 1836 * kzTab;
	if (solzBasis > solzFrei) {
	    // solzJ is the smaller of 5.5% of the base and 20% of the excess over solzFrei. For base
	    // 2000, 110 against 32.8 gives 32.8.
	    solzJ = (solzBasis * 5.50000) / 100;
	    solzMin = solzBasis - solzFrei;
	    solzMin = (solzMin * 20.000000) / 100;
	    if (solzMin < solzJ) {
		solzJ = solzMin;
	    }
            // The epsilon keeps a product such as 32.8 * 100 from truncating one cent low in the
            // int cast.
            solzJ = solzJ + 0.0000001;
	    jw = (int)(solzJ * 100.000000);
	    calcAnteil();
	    solzlzz = anteil1;
	}
	else {
	    solzlzz = 0;
	}
	if (r > 0) {
	    jw = solzBasis * 100;
	    calcAnteil();
	    bk = anteil1;
	}
	else {
	    bk = 0;
	}
	showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
	showMessage(solzFrei+", "+solzJ+", "+solzMin+", "+jw+", "+solzlzz+", "+bk);

    }

    // Vorsorgepauschale mit Vorwegabzug und Hoechstbetraegen
    private void calcUmVsp() {
	// For re4o 30000, vspo is 6000 and vspVor 1200. The rest of 4800 exceeds 2610, so vsp becomes
	// 3810 and half the remainder, 1095, stays under 1305. That gives vsp 4905, which calcVsp
	// rounds to 4860.
	vspVor = vspVor - re4o * 0.160000;
	if (vspVor < 0) {
	    vspVor = 0;
	}
	if (vspo > vspVor) {
	    vsp = vspVor;
	    vspRest = vspo - vspVor;
	    if (vspRest > vspMax1) {
		vsp = vsp + vspMax1;
		vspRest = Math.ceil((vspRest - vspMax1) / 2.000000 * 100) / 100;
		vsp = vspRest > vspMax2 ? vsp + vspMax2 : vsp + vspRest;
	    }
	    else {
		vsp = vsp + vspRest;
	    }
	}
	else {
	    vsp = vspo;
	}
	showMessage("UMVSP: VSPVOR, VSP, VSPREST");
	showMessage(vspVor+", "+vsp+", "+vspRest);
    }

    // Anteil des Jahresbetrags jw fuer den Lohnzahlungszeitraum,
    // abgerundet in anteil1 und aufgerundet in anteil2
    private void calcAnteil() {
	// Only the month branch adds this epsilon; the other branches overwrite temp. For jw 372000
	// with lzz 3, 372000 * 7 / 360 = 7233.33 gives anteil1 7233 and anteil2 7234.
	double temp = 0.00000001;
	switch (lzz) {
	case 1:
	    anteil1 = jw;
	    anteil2 = jw;
	    break;
	case 2:
	    temp = temp + jw / 12.000000;
	    anteil1 = (int) Math.floor(temp);
	    anteil2 = (int) Math.ceil(temp);
	    break;
	case 3:
	    temp = jw * 7.000000 / 360.000000;
	    anteil1 = (int) Math.floor(temp);
	    anteil2 = (int) Math.ceil(temp);
	    break;
	default:
	    temp = jw / 360.000000;
	    anteil1 = (int) Math.floor(temp);
	    anteil2 = (int) Math.ceil(temp);
	}
	showMessage("UPANTEIL: ANTEIL1, ANTEIL2, JW, tempValue");	
	showMessage(anteil1+", "+anteil2+", "+jw+", "+temp);
    }

    // Abrunden auf ein Vielfaches von 54
    private void rundung54() {
        showMessage("UPRUND54 IN: "+rundWert);
	// Integer division rounds down for non-negative values, e.g. 1000 gives 972. Every caller
	// passes a value of zero or more.
	rundWert = (rundWert / 54) * 54;
        showMessage("UPRUND54 OUT: "+rundWert);
    }

    // Einkommensteuer nach Tarif fuer xValue
    private void calcStTab() {
        
        if (xValue < 13500.000000) {
            st = 0;	
        }
        else if (xValue < 17496.000000) {
            yValue = (xValue - 13446.000000) / 10000.000000;
            rw = (MathsteuernFacade.trunc(yValue * 262.76, 3) + 2290.000000);
            
            st = (int) Math.floor(rw * yValue);
        }
        else if (xValue < 114696.000000) {
            yValue = (xValue - 17442.000000) / 10000.000000;
            // trunc schneidet Nachkommastellen ab
            rw = MathsteuernFacade.trunc(yValue * 133.74, 3) + 2500.000000;
            rw = MathsteuernFacade.trunc(rw * yValue, 3);
            
            st = (int) Math.floor(rw + 957.000000);
        }
        else {
            st = (int) Math.floor(xValue * 0.510000 - 20575.000000);
        }
        st = st * kzTab;
	showMessage("UPTAB00: ST, Y, RW");
	showMessage(st+", "+yValue+", "+rw);
    }

    /**
     * Hauptberechnung aus Zahlen 0 ... 14, besteht aus Einzel-
     * berechnungen ohne Parameteruebergabe
     */
    protected void berechne() {
	// Order matters: calcRe4 needs re4lzz from calcFvb, and calcSteuer needs re4u, re4o, kzTab and
	// zTabSumme from the two before it.
	addZulagen();
	calcFvb();
	calcRe4();
	calcZtab();
	calcSteuer();
        // steuer must be taken before the second calcSteuer overwrites st.
        steuer = st;
        jw = steuer * 100;
        // Anteil 1 gibt LSTLZZ zurueck
        calcAnteil();
        lstlzz = anteil1;
        if (zkf > 0) {
            // Steuer mit Kinderfreibetraegen als Bemessungsgrundlage
            // fuer den Solidaritaetszuschlag
            zTabSumme = zTabSumme + zTabBetrag;
            calcSteuer();
            solzBasis = st;
        }
        else {
            solzBasis = steuer;
        }
        calcSolz();
	convertToEur();
    }

    /**
     * Hauptberechnung aus Zahlen 0 ... 14, besteht aus Einzel-
     * berechnungen ohne Parameteruebergabe
     */
    protected void berechneTabelle() {
	addZulagen();
	calcFvb();
	calcRe4();
	calcZtab();
	calcSteuerAlt();
        steuer = st;
        jw = steuer * 100;
        // Anteil 1 gibt LSTLZZ zurueck
        calcAnteil();
        lstlzz = anteil1;
        if (zkf > 0) {
            // Steuer mit Kinderfreibetraegen als Bemessungsgrundlage
            // fuer den Solidaritaetszuschlag
            zTabSumme = zTabSumme * zTabBetrag;
            calcSteuerAlt();
            solzBasis = st;
        }
        else {
            solzBasis = steuer;
        }
        calcSolz();
	// These change only the bounds that are returned. Every calculation above has already used the
	// unchanged values.
	lzalug--;
	re4u = re4u - 3;
	re4o = re4o - 2;
	convertToEur();
    }

    /**
     * setzt saemtliche Daten wieder zurueck
     */
    public void reset() {
	super.reset();
    altePart = 0;
    kfb = 0; anteil1 = 0; anteil2 = 0; bmgAlte = 0; diff = 0;
    fvb = 0; sap = 0; solzBasis = 0; jw = 0; zTabBetrag = 0;
    kzTab = 0; steuer = 0; mist = 0; anp = 0; re4lzz = 0;
    rundWert = 0; rw = 0; hfb = 0; solzFrei = 0;
    solzJ = 0; solzMin = 0; st = 0; st1 = 0; st2 = 0;
    mValue = 0; hoch = 0; vergl = 0; vsp = 0; vspKurz = 0; vspMax1 = 0; vspMax2 = 0;
    vspo = 0; vspRest = 0; vspVor = 0; xValue = 0; yValue = 0;
    zre4 = 0; zTabSumme = 0; zx = 0; zzx = 0;
    }
}
