package de.evvovel.tools.level7.common;

/**
 * Java-Definition einiger Excel Formeln.
 *
 *
 */
public class EvvovelMath
{
  /**
   * EndWert(Zins, ZZR, RMZ, BW, F)
   * Zins Der Zinssatz pro Zahlungszeitraum.
   *
   * ZZR Die Gesamtzahl der Zahlungszeiträume
   *
   * RMZ Die Zahlung, die in jedem Zeitraum geleistet wird und sich während der
   * Laufzeit der Investition nicht ändert.
   *
   * BW Der Gegenwartswert.
   *
   * F Wann die Zahlung fällig wird.
   */
  public static double EndWert(double zins, double ZZR, double RMZ, double BW, int F)
  {
    // With a zero rate the growth factor is 1, so the result is the present value plus all
    // payments, negated.
    if (zins == 0)
      return -(BW + RMZ * ZZR);
    else
    {
      // F = 1 scales each payment by (1 + zins) for payments at period start; F = 0 leaves them
      // unchanged.
      double temp = 1 + zins * F;
      double temp1 = Math.pow( 1 + zins, ZZR );
      // Example: zins 0.1, ZZR 2, RMZ 0, BW 100 gives temp1 1.21 and a result of -121.
      return -(BW * temp1 + (RMZ * temp * (temp1 - 1) / zins ));
    }
  }

  /**
   * RMZ(Zins, ZZR, BW, EW, F)
   *
   * Zins Der Zinssatz pro Zahlungszeitraum.
   *
   * ZZR Die Gesamtzahl der Zahlungszeiträume
   *
   * BW Der Gegenwartswert (Barwert) oder derzeitige Wert aller zukünftigen Zahlungen.
   *
   * EW Der zukünftige Wert, den Sie nach der letzten Zahlung erreichen wollen.
   * Die Auslassung des Argumentes EW entspricht der Verwendung von 0 (der Endwert
   * bei einem Kredit wäre beispielsweise 0).
   *
   * F Wann die Zahlung fällig wird.
   */
  public static double RMZ(double zins, double ZZR, double BW, double EW, int F)
  {
    // Only positive rates use the compound formula, which divides by zins; zero or negative rates
    // take the linear branch.
    if (zins > 0)
    {
      double temp1 = Math.pow( 1 + zins, ZZR );
      return ((BW * temp1 - EW) / ((1 + zins * F) * (temp1 - 1) / zins));
    }
    else
      return ((BW - EW) / ZZR);
  }

  /**
   * ZielWert(Zins, ZZR, RMZ , ZW, F)
   * Zins Der Zinssatz pro Zahlungszeitraum.
   * ZZR Die Gesamtzahl der Zahlungszeiträume
   *
   * RMZ Die Zahlung, die in jedem Zeitraum geleistet wird und sich während der
   * Laufzeit der Investition nicht ändert.
   *
   * ZW Der Ziel(end)wert.
   *
   * F Wann die Zahlung fällig wird.
   */
  public static double ZielWert(double zins, double ZZR, double RMZ, double ZW, int F)
  {
    if (zins > 0)
      return ZW * Math.pow(1 + zins, ZZR) +
             RMZ * (1 + zins * F) * ((Math.pow(1 + zins , ZZR) - 1) / zins);
    else
      return RMZ * ZZR + ZW;
  }


  /**
   * Diese Funktion ist angelehnt an die Excel ZINSFUSS Funktion
   * [oder IRR genauer gesagt]
   *
   * Sie berechnet den Zinsfuss wenn keine regelmässigen Zahlungen involviert sind.
   */
  public static double ZinsOhneZahlung(double N, double BW, double EW)
  {
    // Example: N 2, BW 100, EW 121 gives 0.1. If EW/BW is negative and 1/N is not whole, Math.pow
    // returns NaN.
    return Math.pow(EW/BW, 1 / N) - 1;
  }

  /**
   * Diese Funktion ist angelehnt an die Excel ZINSFUSS Funktion
   * [oder IRR genauer gesagt]
   *
   * @param ZZR    Number of payments
   * @param RMZ    Payment amount
   * @param BW     Present value
   * @param ZW     Future value
   * @param F      0=End,  1=Beginning payments
   */
  public static double ZinsMitZahlung(double ZZR, double RMZ, double BW, double ZW, int F)
  {
    // The scan starts at 0.9 per period and steps down by 0.0001, for at most 9999 steps.
    double min = 0.9;
    double max = 0;
    double temp = 0;
    double temp2;
    double temp3;
    double prev=0;
    int counter = 0;

    prev = min;

    // Zinssatz schrittweise verringern, bis der Wert negativ wird
    while (counter < 9999)
    {
      max = min;
      temp = BW * Math.pow(1 + max , ZZR) +
             RMZ * (1 + max * F) * ((Math.pow(1 + max , ZZR) - 1) / max) - ZW;

      if (temp < 0)
        break;
      else
      {
        // prev keeps the last rate whose value was not negative, so prev and max bracket the sign
        // change for the bisection.
        prev = max;
        min -= 0.0001;
        counter++;
      }
    }

    counter = 0;
    temp2 = max;
    temp3 = temp;

    //Berechnet mit BISEKTION
    while((temp3 > 0.0000001 )||(temp3 < -0.0000001))
   	{
      // A positive value at the midpoint moves prev and any other value moves max. The loop stops
      // at |value| <= 1e-7 or after 2000 rounds.
      temp2 = prev + (max - prev) / 2;

      temp3 = BW * Math.pow(1 + temp2 , ZZR) +
              RMZ * (1 + temp2 * F) * ((Math.pow(1 + temp2 , ZZR) - 1) / temp2) - ZW;
      if (temp3 > 0)
        prev = temp2;
      else
        max = temp2;

      counter++;

      if (counter > 2000) break;
   	}

    return temp2;
  }



  /**
   * Berechnet die Anzahl der Zahlungszeiträume.
   */
  public static double AnzahlZahlungszeit(double zins, double RMZ, double BW, double ZW, int F)
  {
    if (zins > 0)
    {
      double temp = (RMZ * (1 + zins * F) - ZW * zins) /
                    (BW * zins + RMZ * (1 + zins * F));
      if (temp > 0)
      {
        // temp must be positive for the logarithm; otherwise 0 is returned.
        return (Math.log(temp) / Math.log(1 + zins));
      }
      else
      {
        return 0;
      }
    }
    else
      return -(BW + ZW) / RMZ;
  }
}
