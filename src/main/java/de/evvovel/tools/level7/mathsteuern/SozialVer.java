/*
 * Computes single social insurance contributions from a wage base, a contribution ceiling and a
 * percentage rate, and SV adds them into one total. Every method works the same way: each double
 * becomes a BigDecimal at scale 7, the base is capped at the ceiling, the capped base is
 * multiplied by a rate factor, and the product goes back to double without rounding to cents. The
 * methods are static and keep no state, so calls can come in any order.
 */
package de.evvovel.tools.level7.mathsteuern;

import java.math.BigDecimal;

/** Berechnet Sozialversicherungsbeiträge KrV, PfV, AlV, ReV, SV (Summe).
 * 
 */
public class SozialVer
{
   public static double KrV  (double aBeitragsbemessung, double aBerechnungsgrenze, double aBeitragsSatz)
   {
      // new BigDecimal(double) holds the exact binary value, so 0.1 would carry many stray digits;
      // rounding to 7 places HALF_UP first yields 0.1000000 before any arithmetic.
      BigDecimal myBeitragsbemessung   = new BigDecimal (aBeitragsbemessung);
         myBeitragsbemessung           = myBeitragsbemessung.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal myBerechnungsgrenze   = new BigDecimal (aBerechnungsgrenze);
         myBerechnungsgrenze           = myBerechnungsgrenze.setScale(7, BigDecimal.ROUND_HALF_UP);

         BigDecimal temp1     = null;
         BigDecimal temp2     = null;
         BigDecimal aBeitragsSatzBigD = new BigDecimal (aBeitragsSatz);
         aBeitragsSatzBigD = aBeitragsSatzBigD.setScale(7, BigDecimal.ROUND_HALF_UP);
      
      // compareTo returns 1 only when the base exceeds the ceiling, so the result is the smaller
      // of the two; at equality the base is used, which is the same value.
      if (myBeitragsbemessung.compareTo (myBerechnungsgrenze) == 1)
      {
         temp1 = myBerechnungsgrenze;
      }
      else
      {
         temp1 = myBeitragsbemessung;
      }
  
      temp2 = temp1.multiply(aBeitragsSatzBigD);
      // 0.005 applies the percentage and takes half of it, e.g. base 3000, ceiling 2500 and rate
      // 14 give 2500 × 14 × 0.005 = 175.0.
      temp2 = temp2.multiply (new BigDecimal ("0.005"));
      return temp2.doubleValue();
   }
  

   public static double PfV  ( double aBeitragsbemessung,
                               double aBerechnungsgrenze, 
                               double aBeitragsSatz,
                               double aAlVSatz)
   {
      BigDecimal myBeitragsbemessung   = new BigDecimal (aBeitragsbemessung);
         myBeitragsbemessung           = myBeitragsbemessung.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal myBerechnungsgrenze   = new BigDecimal (aBerechnungsgrenze);
         myBerechnungsgrenze           = myBerechnungsgrenze.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal temp1     = null;
      BigDecimal temp2     = null;
      BigDecimal temp3     = null;
      BigDecimal aBeitragsSatzD    = new BigDecimal (aBeitragsSatz);
         aBeitragsSatzD            = aBeitragsSatzD.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal aAlVSatzD   = new BigDecimal (aAlVSatz);
         aAlVSatzD           = aAlVSatzD.setScale(7, BigDecimal.ROUND_HALF_UP);

      if (myBeitragsbemessung.compareTo (myBerechnungsgrenze) == 1)
      {
         temp1 = myBerechnungsgrenze;
      }
      else
      {
         temp1 = myBeitragsbemessung;
      }

      // Unlike the other methods this one takes the full percentage (0.01) of the rate minus
      // aAlVSatz, e.g. base 2000 under a ceiling of 3000, rate 1.7 and aAlVSatz 0.85 give 2000 ×
      // 0.85 × 0.01 = 17.0; if aAlVSatz exceeds the rate the result is negative.
      temp2 = aBeitragsSatzD.subtract (aAlVSatzD);
      temp3 = temp1.multiply (temp2);
      temp3 = temp3.multiply (new BigDecimal ("0.01"));
      return temp3.doubleValue();
   }
   
   public static double AlV  (double aBeitragsbemessung, double aBerechnungsgrenze, double aBeitragsSatz)
   {
      BigDecimal myBeitragsbemessung   = new BigDecimal (aBeitragsbemessung);
      myBeitragsbemessung = myBeitragsbemessung.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal myBerechnungsgrenze   = new BigDecimal (aBerechnungsgrenze);
      myBerechnungsgrenze = myBerechnungsgrenze.setScale(7, BigDecimal.ROUND_HALF_UP); 
  
      BigDecimal temp1     = null;
      BigDecimal temp2     = null;
      BigDecimal aBeitragsSatzD    = new BigDecimal (aBeitragsSatz);
      aBeitragsSatzD = aBeitragsSatzD.setScale(7, BigDecimal.ROUND_HALF_UP);
   
      if (myBeitragsbemessung.compareTo (myBerechnungsgrenze) == 1)
      {
         temp1 = myBerechnungsgrenze;
      }
      else
      {
         temp1 = myBeitragsbemessung;
      }
   
      // Same cap and half-percentage factor as KrV, e.g. a base of 1500 under the ceiling at rate
      // 6.5 gives 1500 × 6.5 × 0.005 = 48.75.
      temp2 = temp1.multiply (aBeitragsSatzD);
      temp2 = temp2.multiply (new BigDecimal ("0.005"));
      return temp2.doubleValue();
   }
   
   public static double ReV  (double aBeitragsbemessung, double aBerechnungsgrenze, double aRentenSatz)
   {
      BigDecimal myBeitragsbemessung= new BigDecimal (aBeitragsbemessung); 
      myBeitragsbemessung = myBeitragsbemessung.setScale(7, BigDecimal.ROUND_HALF_UP);
      BigDecimal myBerechnungsgrenze= new BigDecimal (aBerechnungsgrenze);
      myBerechnungsgrenze = myBerechnungsgrenze.setScale(7, BigDecimal.ROUND_HALF_UP);
  
      BigDecimal temp1     = null;
      BigDecimal temp2     = null;
      BigDecimal aRentenSatzD    = new BigDecimal (aRentenSatz);
      aRentenSatzD = aRentenSatzD.setScale(7, BigDecimal.ROUND_HALF_UP);
   
      if (myBeitragsbemessung.compareTo (myBerechnungsgrenze) == 1)
      {
         temp1 = myBerechnungsgrenze;
      }
      else
      {
         temp1 = myBeitragsbemessung;
      }
   
      // With aRentenSatz 19.5 and a base of 4000 above a ceiling of 3000, this gives 3000 × 19.5 ×
      // 0.005 = 292.5.
      temp2 = temp1.multiply (aRentenSatzD);
      temp2 = temp2.multiply (new BigDecimal ("0.005"));
      return temp2.doubleValue();
   }

   public static double SV    (  double FBRUTTOLOHN, 
                                    double RevG, 
                                    double KvBG, 
                                    double AvBG,
                                    double KvSatz, 
                                    double PflSatz, 
                                    double RevSatz, 
                                    double AvSatz,
                                    boolean PflegeVersichert,
                                    double kvBemessungsmultiplikator,
                                    double avBemessungsmultiplikator)
   {
      // Each component is computed and capped on its own, then added as a double, so the total
      // gets no extra rounding.
      double sum = 0.0;
      
      //Berechne AvV ..........................................
      sum += SozialVer.AlV(FBRUTTOLOHN,AvBG,AvSatz);
      
      //Berechne ReV ..........................................
      sum += SozialVer.ReV(FBRUTTOLOHN,AvBG,RevSatz);
      
      //Berechne KrV ..........................................
      sum += SozialVer.KrV(FBRUTTOLOHN,KvBG, KvSatz);
         
      //Berechne PfV ..........................................
      if (PflegeVersichert)
      {  
         // The care contribution enters the total only when PflegeVersichert is true; otherwise
         // the sum holds just the three other parts.
         sum += SozialVer.PfV(FBRUTTOLOHN,KvBG, PflSatz,AvSatz);
      }
          
      return (sum);
   }   
   
   
}
