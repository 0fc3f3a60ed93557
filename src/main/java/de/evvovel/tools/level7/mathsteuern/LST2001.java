/*
 * Computes a period wage tax, a surcharge on that tax and a value bk from inputs and outputs held
 * in the superclass (re4, vbez, lzz, stkl, zkf, lstlzz, solzlzz and others). The figures move from
 * the period to a yearly amount and back again. berechneFvb subtracts two capped allowances from
 * the period gross. berechneRe4 scales the result to a year in 54-wide steps. berechneZtabFb picks
 * allowances by stkl, and berechneMlstJahr applies the tariff. berechneAnteile converts yearly
 * values back to the period. All steps share mutable fields, with jw as the scratch input of
 * berechneAnteile, so each method relies on fields set by the methods that run before it.
 */
package de.evvovel.tools.level7.mathsteuern;

/**
 * Berechnung der Lohnsteuer 2001.
 */
public class LST2001 extends LST {

	/**
	 * Shared working fields. jw is always the yearly input of berechneAnteile, and anteil1 and
	 * anteil2 are always its outputs, so every call overwrites them.
	 */
	private int fvbNeu, anp, anteil1, anteil2, bmg, diff, fvbAlte, hfb;
	private int zveSolz, st0, jw, kfb, kzTab, st, ztabZusatz, re4lzz, re4lzzv, rundWert;
	private double rw;
	private int sap, solzFrei;
	private double solzJ, solzMin;
	private int st0a, st1, st2, stReserve;
	private double vspO, vspRest, vspVor;
	private int vspKurz, vspMax1, vspMax2;
	private double x, y, zre4, zre4vp;
	private int ztabFb, zx, zzx, hoch, vergl;
	/**
	 * One entry for each lzz value from 1 to 4, added to lzalug to give lzalog.
	 */
	private static final int[] re4Offsets = {5399, 449, 104, 14};
	/**
	 * DM per euro. umrechnenInEuro multiplies by it and umrechnenAusEuro divides by it.
	 */
	private double euroKurs = 1.95583;
	
	/**
	 * Rechnet die Euro-Beträge in DM um und addiert sie zu den DM-Beträgen.
	 */
	private void umrechnenInEuro() {
		re4 = (int) Math.round(re4 + re4eu * euroKurs);
		vbez = (int) Math.round(vbez + vbezeu * euroKurs);
		wfundf = (int) Math.round(wfundf + wfundfeu * euroKurs);
		lzzhinzu = (int) Math.round(lzzhinzu + lzzhinzueu * euroKurs);
	}
	
	/**
	 * Converts the period results back with round-to-nearest. Example: bk 1000 gives 511.29, which
	 * becomes 511.
	 */
	private void umrechnenAusEuro() {
		bkeu = (int) Math.round(bk / euroKurs);
		lstlzzeu = (int) Math.round(lstlzz / euroKurs);
		solzeu = (int) Math.round(solzlzz / euroKurs);
	}
	

	/**
	 * Each allowance is floor(40 % of its base + 1), capped at the period share anteil2 of a
	 * yearly limit in jw. It is 0 when vbez or alter1 is 0. Example: vbez 10000 with lzz 2 gives
	 * 4001, below the cap of 50001.
	 */
	private void berechneFvb() {        
        if (vbez == 0) {
            fvbAlte = 0;
        } else {
            fvbAlte = (int) Math.floor(vbez * 0.4 + 1);
            jw = 600000;
            berechneAnteile();
            if (fvbAlte > anteil2) {
                fvbAlte = anteil2;
            }
        }
        if (alter1 == 0) {
            fvbNeu = 0;
        } else {
            // The second allowance is based only on the part of re4 that is not vbez.
            bmg = re4 - vbez;
            fvbNeu = (int) Math.floor(bmg * 0.4 + 1);
            jw = 372000;
            berechneAnteile();
            if (fvbNeu > anteil2) {
                fvbNeu = anteil2;
            } 
        }
        // re4lzz includes the period allowance and addition. re4lzzv leaves them out and feeds the
        // upper bound re4o.
        re4lzz = re4 - fvbAlte - fvbNeu - wfundf + lzzhinzu;
        re4lzzv = re4 - fvbAlte - fvbNeu;
        showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
        showMessage(fvbAlte + ", " + fvbNeu + ", " + jw + ", " + bmg + ", " + anteil1 + ", " + anteil2 + ", " + re4lzz + ", " + re4lzzv);
    }

    /**
     * Scales the annual value jw to the pay period in lzz: 1 keeps it, 2 divides by 12, 3 takes
     * 7/360, any other value divides by 360. The 0.000001 keeps a floating error from flooring a
     * whole result one too low. anteil2 is always anteil1 + 1. Example: jw 600000, lzz 2 gives
     * 50000.0000001, so anteil1 50000 and anteil2 50001.
     */
    private void berechneAnteile() {
        double tempValue = 0.000001;
        switch (lzz) {
            case 1 :
                anteil1 = jw;
                anteil2 = jw;
                break;
            case 2 :
                tempValue = (tempValue + jw) / 12;
                anteil1 = (int) Math.floor(tempValue);
                anteil2 = (int) Math.floor(tempValue + 1);
                break;
            case 3 :
                tempValue = (tempValue + jw) * 7 / 360;
                anteil1 = (int) Math.floor(tempValue);
                anteil2 = (int) Math.floor(tempValue + 1);
                break;
            default :
                tempValue = (tempValue + jw) / 360;
                anteil1 = (int) Math.floor(tempValue);
                anteil2 = (int) Math.floor(tempValue + 1);
        }
        showMessage("UPANTEIL: ANTEIL1, ANTEIL2, JW, tempValue");
        showMessage(anteil1 + ", " + anteil2+ ", " + jw + ", " + tempValue);
    }
    
    /**
     * Integer division truncates toward zero, so a positive value drops to a multiple of 54.
     * Example: 19999 becomes 370 * 54 = 19980.
     */
    private void rundeAuf54() {
        showMessage("UPRUND54 IN: " + rundWert);
        int str = rundWert;
        rundWert = str / 54 * 54;
        showMessage("UPRUND54 OUT: " + rundWert);
    }
    
    /**
     * Applies a piecewise tariff to x: zero below 14094, two progressive zones in which y is the
     * distance above the zone start in units of 10000, and 48.5 % minus a constant from 107568 on.
     * Example: x 200000 gives 97000 - 19299 = 77701.
     */
    private void berechneStTab01() {
        if (x < 14094) {
            st = 0;
        } else {
            if (x < 18090) {
                y = (x - 14040) / 10000D;
                rw = MathsteuernFacade.trunc(y * 387.89D, 3);
                rw += 1990D;
                st = (int) Math.floor(rw * y);
            } else {
                if (x < 107568) {
                    y = (x - 18036) / 10000D;
                    rw = MathsteuernFacade.trunc(y * 142.49D, 3);
                    rw += 2300;
                    rw = MathsteuernFacade.trunc(rw * y, 3);
                    st = (int) Math.floor(rw + 857);
                } else {
                    st = (int) Math.floor(x * 0.485 - 19299);
                }
            }
        }
        // When kzTab is 2, x was computed from half of zve, so doubling the tax here restores the
        // joint amount.
        st *= kzTab;
        showMessage("UPTAB01: ST, Y, RW");
        showMessage(st + ", "+ y + ", "+ rw);
    }

    /**
     * The order matters. First vspVor is reduced by 16 % of re4o, with a floor of 0. Then the
     * remainder counts in full up to vspMax1, and what is left over counts at half, capped at
     * vspMax2.
     */
    private void berechneVspRest(){
        vspVor = trunc(vspVor - re4o * 0.16, 2);
        if (vspVor < 0) {
            vspVor = 0;
        }
        // Example: with re4o 40013 and kzTab 1, vspO is 8002.6 and vspVor drops to 0. That makes
        // vsp 2610, and the half of the remaining 5392.6 exceeds 1305, so vsp ends at 3915.
        if (vspO > vspVor) {
            vsp = vspVor;
            vspRest = vspO - vspVor;
            if (vspRest > vspMax1) {
                vsp += vspMax1;
                vspRest = (vspRest - vspMax1) / 2;
                if (vspRest > vspMax2) {
                    vsp += vspMax2;
                } else {
                    vsp += vspRest;
                }
            } else {
                vsp += vspRest;
            }
        } else {
            vsp = vspO;
        }
        showMessage("UMVSP: VSPVOR, VSP, VSPREST");
        showMessage(vspVor + ", "+ vsp + ", "+ vspRest);
    }

    /**
     * The yearly surcharge is the lesser of 5.5 % of zveSolz and 20 % of its excess over solzFrei.
     * It is 0 at or below solzFrei.
     */
    private void berechneSolz() {
        solzFrei = 1836 * kzTab;

        if (zveSolz > solzFrei) {
            solzJ = trunc(zveSolz, 2) * 0.055;
            solzMin = zveSolz - solzFrei;
            // Example: zveSolz 2000 with kzTab 1 gives 0.2 * 164 = 32.8, which is below 110, so jw
            // becomes 3280.
            solzMin = trunc(solzMin, 2) * 0.2;
            if (solzMin < solzJ) {
                solzJ = solzMin;
            }
            // The tiny addend keeps a product just under a whole number from being truncated one
            // too low by the int cast.
            jw = (int) ((solzJ + 1.0E-07D) * 100D);
            berechneAnteile();
            solzlzz = anteil1;
        } else {
            solzlzz = 0;
        }
        // bk is computed only when r is positive.
        if (r > 0) {
            jw = zveSolz * 100;
            berechneAnteile();
            bk = anteil1;
        } else {
            bk = 0;
        }
        showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
        showMessage(solzFrei + ", "+ solzJ + ", "+ solzMin + ", "+ jw + ", "+ solzlzz + ", "+ bk);
    }

    /**
     * Used for stkl 5 and up. Above 53784, the result for 53784 is extended at 48.5 %. Between
     * 17442 and 53784, the result is the lower of the full value and the value for 17442 extended
     * at 48.5 %.
     */
    private void berechneSt56() {
        zzx = (int) x;

        if (zzx > 53784) {
            zx = 53784;
            berechneStUp56();
            st = (int)Math.floor(st + (zzx - 53784) * 0.485);
        } else {
            zx = zzx;
            berechneStUp56();
            if (zzx > 17442) {
                vergl = st;
                zx = 17442;
                berechneStUp56();
                hoch = (int)Math.floor(st + (zzx - 17442) * 0.485);
                st = hoch < vergl ? hoch : vergl;
            }
        }
        showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
        showMessage(zzx + ", "+ zx + ", "+ st + ", "+ vergl + ", "+ hoch );
    }


    /**
     * Takes twice the tariff gap between 125 % and 75 % of zx, but at least floor(19.9 % of zx).
     * Calling it leaves x at 0.75 * zx.
     */
    private void berechneStUp56() {
        x = zx * 1.25;
        berechneStTab01();
        st1 = st;
        x = zx * 0.75;
        berechneStTab01();
        st2 = st;
        diff = (st1 - st2) * 2;
        stReserve = (int) Math.floor(zx * 0.199);
        st = stReserve > diff ? stReserve : diff;
        showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
        showMessage(x + ", "+ st1 + ", "+  st2 + ", "+ diff  + ", "+ stReserve + ", " +st);
    }

    private void berechneMlstJahr() {
        if (stkl < 5) {
            berechneMvsp();
        } else {
            vsp = 0;
        }
        // The cast drops any fraction, and a yearly taxable amount below 54 is taxed as zero.
        zve = (int) (re4u - ztabFb - vsp);
        if (zve < 54) {
            x = 0;
            zve = 0;
        } else {
            rundWert = zve / kzTab;
            rundeAuf54();
            // Adding 27 takes the middle of the 54-wide step. Example: zve 40000 with kzTab 2
            // gives 20000, then 19980, so x is 20007.
            x = rundWert + 27;
        }
        if (stkl < 5) {
            berechneStTab01();
        } else {
            berechneSt56();
        }
        showMessage("MLSTJAHR: VSP, ZVE, X");
        showMessage(vsp + ", " + zve + ", " + x);
    }    
    
    private void berechneMlstJahrKurz() {
        if (stkl < 5) {
            berechneMvsp();
        } else {
            vsp = 0;
        }
        // Integer division drops the remainder. ztabFb and vsp do not enter zve in this variant.
        zve = re4 / 100;
        if (zve < 54) {
            x = 0;
            zve = 0;
        } else {
            rundWert = zve / kzTab;
            rundeAuf54();
            x = trunc(rundWert, 2);
            x = rundWert + 27;
        }
        if (stkl < 5) {
            berechneStTab01();
        } else {
            berechneSt56();
        }
    }
    
    /**
     * vspO is 20 % of re4o, and every limit scales with kzTab. Whichever path runs, vsp finally
     * drops to a multiple of 54. Example: re4o 40013 with vspjahr 1 caps 8002.6 at 2214, which is
     * exactly 41 * 54.
     */
    private void berechneMvsp() {
        vspO = trunc(re4o * 0.2, 2);
        vspVor = trunc(6000 * kzTab, 2);
        vspMax1 = 2610 * kzTab;
        vspMax2 = 1305 * kzTab;
        vspKurz = 2214 * kzTab;
        // With vspjahr 1 the allowance is simply vspO capped at vspKurz. Otherwise the staged
        // rules in berechneVspRest apply.
        if (vspjahr == 1) {
            if (vspO > vspKurz) {
                vsp = vspKurz;
            } else {
                vsp = vspO;
            }
            vsp = trunc(vsp, 2);
        } else {
            berechneVspRest();
        }
        rundWert = (int) vsp;
        rundeAuf54();
        vsp = trunc(rundWert, 2);
        
        showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
        showMessage(vspO + ", "+ vspVor + ", "+ vspMax1 + ", "+  vspMax2 + ", " + vspKurz + ", "+ vsp);
    }

    /**
     * kzTab is 2 only for stkl 3. It must be set here before any division by it, since reset()
     * leaves it at 0. hfb, sap and ztabZusatz keep their earlier value in the cases that do not
     * assign them. kfb is zkf times a per-child amount, truncated, and halved for stkl 4.
     */
    private void berechneZtabFb() {
        kzTab = 1;
        switch (stkl) {
            case 1:
                anp = 2000;
                sap = 108;
                kfb = (int) (zkf * 6912D);
                break;
            case 2:
                hfb = 5616;
                anp = 2000;
                sap = 108;
                kfb = (int) (zkf * 6912D);
                break;
            case 3:
                kzTab = 2;
                anp = 2000;
                sap = 216;
                kfb = (int) (zkf * 6912D);
                break;
            case 4:
                anp = 2000;
                sap = 108;
                kfb = (int) (zkf * 3456D);
                break;
            case 5:
                anp = 2000;
                kfb = 0;
                break;
            default:
                ztabZusatz = 2;
                kfb = 0;
                break;
        }
        // kfb is left out here. berechne adds it only for the second pass.
        ztabFb = ztabZusatz + hfb + anp + sap;
        showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
        showMessage(anp + ", "+ sap + ", "+ kfb + ", "+  hfb + ", " + kzTab + ", "+ ztabFb);
    }

    /**
     * Scales the period value to a yearly one. lzz 1 divides by 100, lzz 2 multiplies by 0.12, lzz
     * 3 by 3.6/7, and any other value by 3.6. Example: re4lzz 500000 with lzz 2 gives 60000.08,
     * which becomes re4u 59994.
     */
    private void berechneRe4() {
        switch (lzz) {
            case 1 :
                // re4lzz / 100 is integer division, so the remainder is lost before trunc.
                zre4 = trunc(re4lzz / 100, 2);
                zre4vp = trunc(re4lzzv / 100, 2);
                break;
            case 2 :
                zre4 = trunc((re4lzz + 0.67) * 0.12, 2);
                zre4vp = trunc((re4lzzv + 0.67) * 0.12, 2);
                break;
            case 3 :
                zre4 = trunc((re4lzz + 0.89) * 3.6 / 7, 2);
                zre4vp = trunc((re4lzzv + 0.89) * 3.6 / 7, 2);
                break; 
            default:
                zre4 = trunc((re4lzz + 0.56) * 3.6, 2);
                zre4vp = trunc((re4lzzv + 0.56) * 3.6, 2);
        }
        rundWert = (int) zre4;
        rundeAuf54();
        re4u = rundWert;
        rundWert = (int) zre4vp;
        rundeAuf54();
        // Adding 53 makes re4o the top of the 54-wide step whose bottom is rundWert.
        re4o = rundWert + 53;
        // re4u is converted back to the period to give lzalug.
        jw = re4u * 100;
        berechneAnteile();
        lzalug = anteil1;
        // lzz must be 1 to 4 here, otherwise the array access throws
        // ArrayIndexOutOfBoundsException. reset() sets lzz to 0.
        lzalog = lzalug + re4Offsets[lzz - 1];
        
        showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
        showMessage(zre4 + ", "+ zre4vp + ", "+ re4u + ", "+  re4o + ", "+ jw + ", "+ lzalug + ", "+ lzalog);
    }

    protected void berechne(){
    	showMessage("************ LST 2001 **********");
        // berechneRe4 needs re4lzz and re4lzzv from berechneFvb. berechneMlstJahr needs kzTab and
        // ztabFb from berechneZtabFb and re4u and re4o from berechneRe4.
        berechneFvb();
        berechneRe4();        
        berechneZtabFb();
        berechneMlstJahr();
	    // lstlzz comes from the first pass. The second pass adds the child allowance kfb, and its
	    // tax only feeds the surcharge and bk.
	    st0 = st;
	    // Example: st0 2630 with lzz 2 gives 263000 / 12, so lstlzz is 21916.
	    jw = st0 * 100;
	    berechneAnteile();
	    lstlzz = anteil1;
	    if (zkf > 0) {
	    	ztabFb += kfb;
	        berechneMlstJahr();
	        // zveSolz receives a tax amount here, and berechneSolz uses it as its base.
	        zveSolz = st;
	    } else {
	    	zveSolz = st0;
	    }
        berechneSolz();        
    }

    /**
     * Same steps as berechne, but with berechneMlstJahrKurz. The euro inputs are folded into the
     * DM fields first, and the results are converted back to euro at the end.
     */
    protected void berechneTabelle(){
        umrechnenInEuro();

        berechneFvb();
        berechneRe4();        
        berechneZtabFb();
        berechneMlstJahrKurz();
	    st0 = st;
	    jw = st0 * 100;
	    berechneAnteile();
	    lstlzz = anteil1;
	    if (zkf > 0) {
	    	ztabFb += kfb;
	        berechneMlstJahrKurz();
	        zveSolz = st;
	    } else {
	    	zveSolz = st0;
	    }
        berechneSolz();
        
        umrechnenAusEuro();
    }
    
    public void reset(){
        // Zeroes every field of this class except euroKurs. kzTab and lzz are 0 until
        // berechneZtabFb sets kzTab and the caller sets lzz.
        super.reset();
        fvbNeu = 0;
        anp = 0;
        anteil1 = 0;
        anteil2 = 0;
        bmg = 0;
        diff = 0;
        fvbAlte = 0;
        hfb = 0;
        hoch = 0;
        zveSolz = 0;
        st0 = 0;
        jw = 0;
        kfb = 0;
        kzTab = 0;
        st = 0;
        ztabZusatz = 0;
        re4lzz = 0;
        re4lzzv = 0;
        rundWert = 0;
        rw = 0;
        sap = 0;
        solzFrei = 0;
        solzJ = 0;
        solzMin = 0;
        st0a = 0;
        st1 = 0;
        st2 = 0;
        stReserve = 0;        
        vergl = 0;
        vspKurz = 0;
        vspMax1 = 0;
        vspMax2 = 0;
        vspO = 0;
        vspRest = 0;
        vspVor = 0;
        x = 0;
        y = 0;
        zre4 = 0;
        zre4vp = 0;
        ztabFb = 0;
        zx = 0;
        zzx = 0;    	
    }
    
    
}
