package de.evvovel.tools.level7.mathsteuern;

/**
 * Holder of fourteen package-private values, set only through a constructor. Nothing here checks
 * or relates them.
 */
public class Konstante
{
  long   grenzeA;
  long   grenzeB;
  double satzA;
  double satzB;
  double betragA;
  double betragB;
  long   limitA;
  long   limitB;
  double betragC;
  double satzC;
  long   limitC;
  long   limitD;
  long   limitE;
  double betragD;

  public Konstante(long p_grenzeA, long p_grenzeB, double p_satzA, 
      double p_satzB, double p_betragA, double p_betragB, 
      long p_limitA, long p_limitB, double p_betragC, double p_satzC,
      long p_limitC, long p_limitD, long p_limitE, double p_betragD)
  {
  	 grenzeA = p_grenzeA;
  	 grenzeB = p_grenzeB;
  	 satzA   = p_satzA;
  	 satzB   = p_satzB;
  	 betragA = p_betragA; 
  	 betragB = p_betragB; 
  	 limitA  = p_limitA ;
  	 limitB  = p_limitB ;
  	 betragC = p_betragC;
  	 satzC   = p_satzC  ;
  	 limitC  = p_limitC ;
  	 limitD  = p_limitD ;
  	 limitE  = p_limitE ;
  	 betragD = p_betragD;
  }
  
  /**
   * Every field is zero, the same as the field defaults.
   */
  public Konstante(){
  	grenzeA = 0;
  	grenzeB = 0;
  	satzA   = 0.0;
  	satzB   = 0.0;
  	betragA = 0.0;
  	betragB = 0.0;
  	limitA  = 0 ;
  	limitB  = 0 ;
  	betragC = 0.0;
  	satzC   = 0.0;
  	limitC  = 0 ;
  	limitD  = 0 ;
  	limitE  = 0 ;
  	betragD = 0.0;
  }
}
