/*
 * Keeps one year-specific LST calculator and passes inputs and results to it. setYear chooses the
 * calculator class and resets it, and it must run before computeValues or computeValuesTabelle,
 * which do nothing while year is 0 or lst is null. The getters scale the calculator's hundredths
 * by 0.01. They return -1 or 0 when no calculator exists yet.
 */
package de.evvovel.tools.level7.mathsteuern;

public class LSTFacade {
  public LST lst;

  private long year;

  public long getYear() {
    return year;
  }

  /**
   * For 2000 to 2005 a new calculator is created only when the year changes. For any other year
   * the one in use is replaced only when the change crosses from before 2002 to after 2001 or
   * back, or when there is none yet.
   */
  public void setYear(long newYear) {
    if (newYear == 2000) {
      if (year != newYear)
        lst = new LST2000();
    } else if (newYear == 2001) {
      if (year != newYear)
        lst = new LST2001();
    } else if (newYear == 2002) {
      if (year != newYear)
        lst = new LST2002();
    } else if (newYear == 2003) {
      if (year != newYear)
        lst = new LST2003();
    } else if (newYear == 2004) {
      if (year != newYear)
        lst = new LST2004();
    } else if (newYear == 2005) {
      if (year != newYear)
        lst = new LST2005();
    } 
    else if ((year > 2001 || lst == null) && newYear < 2002) {
      lst = new LST2000();
    } else if (year < 2002 && newYear > 2001) {
      lst = new LST2002();
    }

    // A kept calculator is cleared here as well, so switching to the same year still drops the
    // previous results.
    lst.reset();
    year = newYear;
  }

  public void setCalcStufen(boolean calcStufen) {
    lst.gueltig = calcStufen;
  }

  public void computeValues(int alter1, int lzzhinzu, int lzzhinzueu,
      int vspjahr, int lzz, int r, int re4,
      int re4eu, int stkl, int vbez, int vbezeu,
      int wfundf, int wfundfeu, double zkf, int jfreib,
      int jhinzu, int jre4, int jvbez,
      int sonstb, int vbs, int vmt) {
    if (year != 0 && lst != null) {
      // reset runs before setValues, so intermediate fields from the last run cannot leak into
      // this one.
      lst.reset();
      lst.setValues(alter1, lzzhinzu, lzzhinzueu, vspjahr, lzz,
          r, re4, re4eu, stkl, vbez,
          vbezeu, wfundf, wfundfeu, zkf, jfreib,
          jhinzu, jre4, jvbez, sonstb,
          vbs, vmt);
      lst.compute();
    }
  }

  public void computeValuesTabelle(int alter1, int lzzhinzu,
      int lzzhinzueu, int vspjahr, int lzz, int r,
      int re4, int re4eu, int stkl, int vbez,
      int vbezeu, int wfundf, int wfundfeu, double zkf,
      int jfreib, int jhinzu, int jre4,
      int jvbez, int sonstb, int vbs, int vmt) {
    if (year != 0 && lst != null) {
      lst.reset();
      lst.setValues(alter1, lzzhinzu, lzzhinzueu, vspjahr, lzz,
          r, re4, re4eu, stkl, vbez,
          vbezeu, wfundf, wfundfeu, zkf, jfreib,
          jhinzu, jre4, jvbez, sonstb,
          vbs, vmt);
      lst.computeTabelle();
    }
  }

  public double getLohnsteuer() {
    if (lst == null)
      return -1;

    return lst.getLSTLZZ() * 0.01;
  }

  public double getKirchensteuer(double basis) {
    if (lst == null)
      return -1;
    // basis is a percentage. For example, basis 9 with bk = 20000 gives 0.09 * 20000 * 0.01 =
    // 18.0.
    return (basis * 0.01) * lst.getBK() * 0.01;
  }

  public double getSolidaritaet() {
    if (lst == null)
      return -1;
    return lst.getSOLZLZZ() * 0.01;
  }

  public double getRE4() {
    return lst != null ? lst.getRE4() : 0;
  }

  public double getWFUNDF() {
    return lst != null ? lst.getWFUNDF() : 0;
  }

  public double getRE4O() {
    return lst != null ? lst.getRE4O() : 0;
  }

  public double getRE4U() {
    return lst != null ? lst.getRE4U() : 0;
  }

  public double getVSP() {
    if (lst != null)
      return lst.getVSP();
    return 0;
  }

  public double getZVE() {
    return lst != null ? lst.getZVE() : 0;
  }
  
  public double getLZALOG() {
    return lst != null ? lst.getLZALOG() : 0;
  }

}
