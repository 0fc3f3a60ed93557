/*
 * Plain holder for fourteen package-private values, set in field order by the full constructor or
 * to zero by the no-argument one. The class has no methods, so its values are reachable only
 * through direct field access from the same package.
 */
package de.evvovel.tools.level7.mathsteuern;

public class Konstante
{
  /**
   * The long fields take only whole numbers, while the fields typed double can carry fractions.
   */
  long   rentenVersicherung;
  long   arbeitslosenVersicherung;
  double kammerbeitrag;
  double mindestKirchensteuerTag;
  double prozentPflegeVersicherung;
  double prozentArbeitgeberPflegeVersicherung;
  long   krankenVersicherung;
  long   pflegeVersicherung;
  double prozentRentenVersicherung;
  double prozentArbeitslosenVersicherung;
  long   fkistArt;
  long   dmpfMonatGvGrenze;
  long   prozentKirchensteuer;
  double kirchensteuerKappung;

  /**
   * Parameters follow the field declaration order one to one. With this many similar long and
   * double arguments, a swapped pair still compiles.
   */
  public Konstante(long p_rentenVersicherung, long p_arbeitslosenVersicherung, double p_kammerbeitrag, 
      double p_mindestKirchensteuerTag, double p_prozentPflegeVersicherung, double p_prozentArbeitgeberPflegeVersicherung, 
      long p_krankenVersicherung, long p_pflegeVersicherung, double p_prozentRentenVersicherung, double p_prozentArbeitslosenVersicherung,
      long p_fkistArt, long p_dmpfMonatGvGrenze, long p_prozentKirchensteuer, double p_kirchensteuerKappung)
  {
  	 rentenVersicherung = p_rentenVersicherung;
  	 arbeitslosenVersicherung = p_arbeitslosenVersicherung;
  	 kammerbeitrag   = p_kammerbeitrag;
  	 mindestKirchensteuerTag   = p_mindestKirchensteuerTag;
  	 prozentPflegeVersicherung = p_prozentPflegeVersicherung; 
  	 prozentArbeitgeberPflegeVersicherung = p_prozentArbeitgeberPflegeVersicherung; 
  	 krankenVersicherung  = p_krankenVersicherung ;
  	 pflegeVersicherung  = p_pflegeVersicherung ;
  	 prozentRentenVersicherung = p_prozentRentenVersicherung;
  	 prozentArbeitslosenVersicherung   = p_prozentArbeitslosenVersicherung  ;
  	 fkistArt  = p_fkistArt ;
  	 dmpfMonatGvGrenze  = p_dmpfMonatGvGrenze ;
  	 prozentKirchensteuer  = p_prozentKirchensteuer ;
  	 kirchensteuerKappung = p_kirchensteuerKappung;
  }
  
  /**
   * Assigns the same values Java would give the fields anyway, so a default instance holds all
   * zeros.
   */
  public Konstante(){
  	rentenVersicherung = 0;
  	arbeitslosenVersicherung = 0;
  	kammerbeitrag   = 0.0;
  	mindestKirchensteuerTag   = 0.0;
  	prozentPflegeVersicherung = 0.0;
  	prozentArbeitgeberPflegeVersicherung = 0.0;
  	krankenVersicherung  = 0 ;
  	pflegeVersicherung  = 0 ;
  	prozentRentenVersicherung = 0.0;
  	prozentArbeitslosenVersicherung   = 0.0;
  	fkistArt  = 0 ;
  	dmpfMonatGvGrenze  = 0 ;
  	prozentKirchensteuer  = 0 ;
  	kirchensteuerKappung = 0.0;
  }
}
