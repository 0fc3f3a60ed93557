/*
 * Computes the per-period wage tax, solidarity surcharge and church-tax base from the inputs held
 * in the LST base class. Inputs re4 and vbez are scaled by euroRate on entry, and bk, lstlzz and
 * solzlzz are scaled back on exit. berechne and berechneTabelle run the same chain: computeFvb,
 * computeRe4, computeZtab, a yearly or table vsp step, computeAnteil and computeSolz. The helpers
 * pass results through shared fields such as jw, rund, x, st, anteil1 and anteil2. Each result
 * must therefore be read before the next helper overwrites it.
 */
package de.evvovel.tools.level7.mathsteuern;

/**
 * This class represents of LST 2005
 */
public class LST2005 extends LST {

  private int lstJahr;
  private int vspKurz, vspMax1, vspMax2;
  private int anteil1, anteil2;
  private int alte, jw, bmg, fvb, vergl, hoch, lstExtra, lst1, lst2, lst3;
  /**
   * Indexed with lzz - 1, so lzz must be 1 to 4 whenever computeRe4 runs, or the lookup throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final int[] lzalogOffset = { 5399, 449, 104, 14 };
  private double rund, rw;
  private double vspo, vspVor, vspRest, vsp;
  private int kztab, kfb, sap, anp, hfb, ztabfb;
  private double zre4, zre4vp;
  private int st, re4lzz, zx, zzx, diff, st1, st2, lstForSolz, mist;
  private int solzFrei;
  private double solzJ, solzMin, x, y;
  private double euroRate = 1.95583;
  private int re4lzzv;
  
  /**
   * Rounds to whole units, e.g. 1000 * 1.95583 = 1955.83 becomes 1956. Only re4 and vbez are converted.
   */
  private void convertInputToDm() {
    re4 = (int)Math.round(re4 * euroRate);
    vbez = (int)Math.round(vbez * euroRate);
  }
  
  private void convertResultsToEur() {
    bk = (int)Math.round(bk / euroRate);
    lstlzz = (int)Math.round(lstlzz / euroRate);
    solzlzz = (int)Math.round(solzlzz / euroRate);
  }

  // yearly calculation
  protected void berechne() {
    showMessage("************ LST 2005 **********");

    // Must come before computeFvb, which reads re4 and vbez, and must run only once per calculation.
    convertInputToDm();
    
    computeFvb();
    computeRe4();
    computeZtab();

    computeVspJahr();

    // st was just left by computeUptab05 or computeSt56 inside computeVspJahr. jw holds it in
    // hundredths, so computeAnteil can spread it over the period.
    lstJahr = st;
    jw = lstJahr * 100;
    // computeAnteil overwrites anteil1 and anteil2 on every call, so lstlzz has to be taken right after
    // it.
    computeAnteil();
    lstlzz = anteil1;

    // lstlzz stays the tax without the child allowance. Only the base for the surcharge is
    // recomputed with kfb added to ztabfb.
    if (zkf > 0) {
      ztabfb += kfb;
      computeVspJahr();
      lstForSolz = st;
    } else {
      lstForSolz = lstJahr;
    }
    computeSolz();
    
    lzalug--;
    
    convertResultsToEur();
  }

  // table calculation
  protected void berechneTabelle() {

    convertInputToDm();
    
    computeFvb();
    computeRe4();
    computeZtab();

    computeVspTabelle();

    lstJahr = st;
    jw = lstJahr * 100;
    computeAnteil();
    lstlzz = anteil1;

    if (zkf > 0) {
      ztabfb += kfb;
      computeVspTabelle();
      lstForSolz = st;
    } else {
      lstForSolz = lstJahr;
    }

    computeSolz();
    lzalug--;
    re4u -= 3;
    re4o -= 2;
    
    convertResultsToEur();
  }

  /**
   * fvb is 40 % of vbez plus 1, floored, and capped at anteil2 of 600000 for the period. For
   * example, with lzz = 2 the cap is 50001. alte is treated the same way on re4 - vbez, with a cap
   * of anteil2 of 372000.
   */
  private void computeFvb() {

    if (vbez == 0) {
      fvb = 0;
    } else {
      fvb = (int) Math.floor(vbez * 0.4 + 1.0);
      jw = 600000;
      computeAnteil();
      if (fvb > anteil2)
        fvb = anteil2;
    }

    // Altersentlastungsfreibetrag

    if (alter1 == 0) {
      alte = 0;
    } else {
      bmg = re4 - vbez;
      alte = (int) Math.floor(bmg * 0.4 + 1.0);
      jw = 372000;
      computeAnteil();
      if (alte > anteil2)
        alte = anteil2;
    }

    // wfundf is subtracted without any lower bound, so re4lzz can come out negative.
    re4lzz = re4 - fvb - alte - wfundf;

    showMessage("MRE4LZZ: FVB, ALTE, JW, BMG, ANTEIL1, ANTEIL2, RE4LZZ, RE4LZZV");
    showMessage("" + fvb + ", " + alte + ", " + jw + ", " + bmg + ", " + anteil1 + ", " + anteil2 + ", " + re4lzz + ", " + re4lzzv);
  }

  private void computeRe4() {
    
    // Each pay period is scaled up to a yearly amount. For example, lzz = 2 with re4lzz = 5000
    // gives floor(5000.67 * 0.12) = 600.
    switch (lzz) {
      case 1:
        zre4 = trunc(re4lzz / 100, 2);
        zre4vp = trunc(re4lzz / 100, 2);
        break;
      case 2:
        zre4 = trunc(Math
            .floor((re4lzz + 0.67) * 0.12), 2);
        zre4vp = trunc(Math.floor((re4lzz + 0.67) * 0.12), 2);
        break;
      case 3:
        zre4 = trunc(Math.floor((re4lzz + 0.89) * 3.6 / 7.0), 2);
        zre4vp = trunc(Math.floor((re4lzz + 0.89) * 3.6 / 7.0),
            2);
        break;
      default:
        zre4 = trunc(Math.floor((re4lzz + 0.56) * 3.6), 2);
        zre4vp = trunc(Math.floor((re4lzz + 0.56) * 3.6), 2);
    }

    // Continuing the example, 600 rounds down to 594, so re4u = 594 and re4o = 594 + 53 = 647.
    rund = zre4;
    roundTo54();
    re4u = (int) rund;
    rund = zre4vp;
    roundTo54();
    re4o = (int) rund + 53;
    // Continuing, jw = 59400 gives lzalug = 4950 for lzz = 2, and then lzalog = 4950 + 449 = 5399.
    jw = re4u * 100;
    computeAnteil();
    lzalug = anteil1;
    lzalog = lzalug + lzalogOffset[lzz - 1];

    showMessage("MRE4: ZRE4, ZRE4VP, RE4U, RE4O, JW, LZALUG, LZALOG");
    showMessage("" + zre4 + ", " + zre4vp + ", " + re4u + ", " + re4o + ", " + jw + ", " + lzalug + ", "
        + lzalog);
  }

  private void computeZtab() {

    // kztab = 2 only for stkl 3. That doubles the tariff result in computeUptab05 and the limits
    // in computeVsp and computeSolz.
    kztab = 1;
    int zusatz = 0;

    switch (stkl) {
      case (1):
        anp = 2000;
        sap = 108;
        kfb = (int) (zkf * 6912);
        break;

      case (2):
        // hfb is set only for stkl 2. The other classes rely on the zero left by reset.
        hfb = 5616;
        anp = 2000;
        sap = 108;
        kfb = (int) (zkf * 6912);
        break;

      case (3):
        kztab = 2;
        anp = 2000;
        sap = 216;
        kfb = (int) (zkf * 6912);
        break;

      case (4):
        anp = 2000;
        sap = 108;
        kfb = (int) (zkf * 3456);
        break;

      case (5):
        anp = 2000;
        kfb = 0;
        break;

      default:
        zusatz = 2;
        kfb = 0;
    }

    ztabfb = zusatz + hfb + anp + sap;

    showMessage("MZTABFB: ANP, SAP, KFB, HFB, KZTAB, ZTABFB");
    showMessage("" + anp + ", " + sap + ", " + kfb + ", " + hfb + ", " + kztab + ", "
        + ztabfb);
  }

  private void computeVspJahr() {

    if (stkl < 5) {
      computeVsp();
    } else {
      vsp = 0;
    }
    // re4u is the yearly wage, already rounded down to a multiple of 54.
    zve = (int) (re4u - ztabfb - vsp);

    if (zve < 54) {
      x = 0;
      zve = 0;
    } else {
      // Example with kztab = 1 and zve = 20000: 20000 / 54 gives 370 whole steps, so rund = 19980
      // and x = 20007.
      rund = zve / kztab;
      roundTo54();
      x = rund + 27.0;
    }

    if (stkl < 5) {
      computeUptab05();
    } else {
      computeSt56();
    }
    
    showMessage("MLSTJAHR: VSP, ZVE, X");
    showMessage("" + vsp + ", " + zve + ", " + x);
  }

  private void computeVspTabelle() {
    
    if (stkl < 5) {
      computeVsp();
    } else {
      vsp = 0;
    }

    // Here the base comes straight from re4 / 100, without subtracting ztabfb or vsp.
    zve = re4 / 100;

    if (zve < 54) {
      x = 0;
      zve = 0;
    } else {
      rund = zve / kztab;
      roundTo54();
      x = trunc(rund, 2);
      x = rund + 27;
    }

    if (stkl < 5) {
      computeUptab05();
    } else {
      computeSt56();
    }
  }

  private void computeVsp() {
    
    // vspo is 20 % of re4o, and all four limits are doubled when kztab = 2.
    vspo = trunc(re4o * 0.2, 2);
    vspVor = 6000 * kztab;
    vspMax1 = 2610 * kztab;
    vspMax2 = 1305 * kztab;
    vspKurz = 2214 * kztab;

    // When vspjahr is 1, only the short limit applies, and vsp is the smaller of vspo and vspKurz.
    if (vspjahr == 1) {
      vsp = trunc((vspo > vspKurz) ? vspKurz : vspo, 2);
    } else {
      computeUmVsp();
    }

    rund = vsp;
    roundTo54();
    vsp = rund;

    showMessage("MVSP: VSPO, VSPVOR, VSPMAX1, VSPMAX2, VSPKURZ, VSP");
    showMessage("" + vspo + ", " + vspVor + ", " + vspMax1 + ", " + vspMax2 + ", "
        + vspKurz + ", " + vsp);
  }

  /**
   * For stkl 5 and 6, x is the taxed amount. Above 52737, tax grows by 47 % of the excess. Between
   * 17672 and 52737, the result is the lower of the direct tax and the tax at 17672 plus 47 % of
   * the excess.
   */
  private void computeSt56() {
    
    zzx = (int) x;

    if (zzx > 52737) {
      zx = 52737;
      computeUp56();
      st = (int) Math.floor(st + (zzx - 52737) * 0.47);
    } else {
      zx = zzx;
      computeUp56();
      if (zzx > 17672) {
        vergl = st;
        zx = 17672;
        computeUp56();
        hoch = (int) Math.floor(st + (zzx - 17672) * 0.47);
        st = (hoch < vergl) ? hoch : vergl;
      }
    }
    
    showMessage("MST5_6: ZZX, ZX, ST, VERGL, HOCH");
    showMessage("" + zzx + ", " + zx + ", " + st + ", " + vergl + ", " + hoch);
  }

  private void computeUp56() {
    
    // The tax is computed on 1.25 and 0.75 times zx. st becomes the larger of twice their
    // difference and 17 % of zx. For example, zx = 10000 gives mist = 1700.
    x = trunc(zx * 1.25, 2);
    computeUptab05();
    st1 = st;

    x = trunc(zx * 0.75, 2);
    computeUptab05();
    st2 = st;

    diff = (st1 - st2) * 2;
    mist = (int) Math.floor(zx * 0.17);
    st = (mist > diff) ? mist : diff;

    showMessage("UP5_6: X, ST1, ST2, DIFF, MIST, ST");
    showMessage("" + x + ", "  + st1 + ", " + st2 + ", " + diff + ", " + mist + ", " + st);
  }

  private void computeSolz() {
    
    // Example with kztab = 1 and lstForSolz = 2000: 5.5 % gives 110, while 20 % of the excess over
    // 1836 gives 32.8. The lower value, 32.8, is kept.
    solzFrei = 1836 * kztab;

    if (lstForSolz > solzFrei) {
      solzJ = trunc(lstForSolz * 5.5 / 100, 2);
      solzMin = lstForSolz - solzFrei;
      solzMin = trunc(solzMin * 20 / 100, 2);
      if (solzMin < solzJ)
        solzJ = solzMin;
      // The tiny addend keeps a value such as 32.8 from becoming 3279 when multiplied by 100 and
      // cast to int.
      jw = (int) ((solzJ + 0.0000001) * 100.0);
      computeAnteil();
      solzlzz = anteil1;
    } else {
      solzlzz = 0;
    }

    // bk, the church-tax base, is set only when r is positive. It is the tax used for the
    // surcharge, spread over the period.
    if (r > 0) {
      jw = lstForSolz * 100;
      computeAnteil();
      bk = anteil1;
    } else {
      bk = 0;
    }

    showMessage("MSOLZ: SOLZFREI, SOLZJ, SOLZMIN, JW, SOLZLZZ, BK");
    showMessage("" + solzFrei + ", " + solzJ + ", " + solzMin + ", " + jw + ", " + solzlzz + ", "  + bk);
  }

  /**
   * vspVor is reduced by 16 % of re4o, but not below 0. Of vspo, vspVor counts fully, then vspMax1
   * counts fully, then half of the rest up to vspMax2. With re4o = 30023: 1196.32 + 2610 + 1099.14 =
   * 4905.46.
   */
  private void computeUmVsp() {
    
    double eps = 1.0E-9;
    vspVor = vspVor - re4o * 0.16;
    if (vspVor < 0.0) vspVor = 0.0;

    if (vspo > vspVor) {
      vsp = vspVor;
      vspRest = vspo - vspVor;
      if (vspRest > vspMax1) {
        vsp = vsp + vspMax1;
        vspRest = vspRest + eps;
        vspRest = (vspRest - vspMax1) / 2;
        vsp = (vspRest > vspMax2) ? vsp + vspMax2 : vsp + vspRest;
      } else {
        vsp = vsp + vspRest;
      }
    } else {
      vsp = vspo;
    }

    showMessage("UMVSP: VSPVOR, VSP, VSPREST");
    showMessage("" + vspVor + ", " + vsp + ", " + vspRest);
  }

  /**
   * anteil1 is the floored share of jw and anteil2 is one above it. For example jw = 600000 with lzz
   * = 2 gives 50000 and 50001. eps keeps exact multiples from flooring one too low.
   */
  private void computeAnteil() {
    double eps = 1.0E-9;

    switch (lzz) {
      case 1:
        anteil1 = jw;
        anteil2 = jw;
        break;
      case 2:
        double quotient = (eps + jw) / 12.0;
        anteil1 = (int) Math.floor(quotient);
        anteil2 = (int) Math.floor(quotient + 1.0);
        break;
      case 3:
        quotient = (eps + jw) * 7.0 / 360.0;
        anteil1 = (int) Math.floor(quotient);
        anteil2 = (int) Math.floor(quotient + 1.0);
        break;
      default:
        quotient = (eps + jw) / 360.0;
        anteil1 = (int) Math.floor(quotient);
        anteil2 = (int) Math.floor(quotient + 1.0);
    }

    showMessage("UPANTEIL: ANTEIL1, ANTEIL2");
    showMessage("" + anteil1 + ", " + anteil2);
  }

  /**
   * Runs with lzz = 1 and compares the tax without and with sonstb and vbs added. It overwrites vbez, wfundf, lzzhinzu, re4
   * and lzz without restoring them.
   */
  private void computeSonst() {

    if (sonstb <= 15000) {
      
      sts = 0; // STS
      solzs = 0; // SOLZS
      bks = 0; // BKS
      
    } else {
      
      lzz = 1;

      // LST1

      vbez = jvbez;
      wfundf = jfreib;
      lzzhinzu = jhinzu;
      re4 = jre4;
      computeLstJahr();
      lst1 = lstJahr * 100;

      // LST2

      vbez = jvbez + vbs;
      re4 = jre4 + sonstb;
      computeLstJahr();
      lst2 = lstJahr * 100;
      
      // STS
      
      sts = (lst2 - lst1);
      solzs = (int)Math.floor(sts * 5.5 / 100.0);

      if (r > 0) {
        bks = sts;
      } else {
        bks = 0;
      }
    }

    showMessage("MSONST: STS, SOLZS, BKS, LZZ, VBEZ, WFUNDF, HINZUR, RE4, LST1, LST2, JW, LSTLZZS");
    showMessage("" + sts + ", " + solzs + ", " + bks + ", " + lzz + ", " + vbez + ", " + wfundf + ", " + lzzhinzu +
        ", " + re4 + ", " + lst1 + ", " + lst2 + ", " + jw + ", " + lstExtra);
  }

  private void computeLstJahr() {
    computeFvb();
    computeRe4();
    computeZtab();
    computeVspJahr();
    lstJahr = st;
    showMessage("MLSTBER: LSTJAHR = " + lstJahr);
  }

  /**
   * Five times the tax on a fifth of vmt, limited to the tax on all of vmt. Like computeSonst, it
   * overwrites its inputs.
   */
  private void computeVmt() {
    
    if (vmt == 0) {
      
      stv = 0; // STV
      solzv = 0; // SOLZV
      bkv = 0; // BKV
      
    } else {
      
      lzz = 1;

      // LST1

      vbez = jvbez + vbs;
      re4 = jre4 + sonstb;
      wfundf = jfreib;
      lzzhinzu = jhinzu;
      computeLstJahr();
      lst1 = lstJahr * 100;

      // LST2

      re4 = jre4 + sonstb + (int)(vmt / 5.0);
      computeLstJahr();
      lst2 = lstJahr * 100;
      
      stv = (lst2 - lst1) * 5;
      
      // LST3
      
      re4 = jre4 + sonstb + vmt;
      computeLstJahr();
      lst3 = lstJahr * 100;
      lst3 -= lst1;
      
      if (lst3 < stv) stv = lst3;

      solzv = (int)Math.floor(stv * 5.5 / 100.0);
      
      if (r > 0) {
        bkv = stv;
      } else {
        bkv = 0;
      }
    }
    
    showMessage("MVMT: STV, SOLZV, BKV, LZZ, VBEZ, RE4, WFUNDF, HINZUR, LST1, LST2, LST3");
    showMessage(stv + ", " + solzv + ", " + bkv + ", " + lzz + ", " + vbez + ", " + re4 + ", " + wfundf + ", " + lzzhinzu + ", " + lst1 + ", " + lst2 + ", " + lst3);
  }

  // tariff formula: x is given in DM, evaluated in euro, result back in DM
  private void computeUptab05() {
    
    // Example: x = 20007 becomes about 10229.43, which falls in the second band. The band bounds
    // and coefficients apply to this converted value.
    x = trunc(x / euroRate, 2);
    if (x < 7427.0) {
      st = 0;
    } else if (x < 12756.0) {
      y = trunc((x - 7426.0) / 10000.0, 6);
      rw = MathsteuernFacade.trunc(y * 747.8, 4);
      rw = rw + 1700.0;
      st = (int) Math.floor(rw * y);
    } else if (x < 52293.0) {
      y = trunc((x - 12755.0) / 10000.0, 5);
      rw = MathsteuernFacade.trunc(y * 278.59, 4);
      rw = rw + 2497.0;
      rw = MathsteuernFacade.trunc(rw * y, 4);
      st = (int) Math.floor(rw + 1118.0);
    } else {
      st = (int) Math.floor(x * 0.47 - 9232.0);
    }

    // The single-table tax is doubled when kztab = 2, then scaled back by euroRate. Because st is
    // an int, the compound assignment drops the fraction.
    st *= kztab;
    st *= euroRate;
    
    showMessage("uptab05: ST, Y, RW");
    showMessage(st + ", " + y + ", " + rw);
  }

  // rounds rund down to a multiple of 54
  private void roundTo54() {
    
    // Casting to int truncates toward zero. For example, 1000 becomes 18 * 54 = 972.
    rund = ((int) (rund / 54.0)) * 54;
    
    showMessage("upround54: RUND = " + rund);
  }
  
  public void reset() {
    // The base-class state is cleared first, then every intermediate field here, so a new
    // calculation starts without leftovers from the last one.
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
    re4lzz = 0;
    jw = 0;
    kfb = 0;
    lstForSolz = 0;
    kztab = 0;
    lstJahr = 0;
    lstExtra = 0;
    lst1 = 0;
    lst2 = 0;
    lst3 = 0;
    mist = 0;
    re4lzzv = 0;
    rund = 0;
    sap = 0;
    rw = 0;
    solzFrei = 0;
    solzJ = 0;
    solzMin = 0;
    st = 0;
    st1 = 0;
    st2 = 0;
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
    zzx = 0;
    zx = 0;
    vergl = 0;
  }
}
