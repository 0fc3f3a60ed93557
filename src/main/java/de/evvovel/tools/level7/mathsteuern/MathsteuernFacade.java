package de.evvovel.tools.level7.mathsteuern;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Class MathsteuernFacade dient als Facade für alle mathematischen Berechnungen
 * um Steuern, Sozialversicherung usw. zu errechnen.<br>
 * Diese Facade verwaltet die Kassen für jedes Bundesland, und die Sozialversicherungen<br>
 * (Rente, Kranken, Arbeitslosen und Pflegeversicherung).<br>
 * 
 * @see de.evvovel.tools.level7.mathsteuern.BundeslandMitKammer
 * @see de.evvovel.tools.level7.mathsteuern.BundeslandOhneKammer
 * @see de.evvovel.tools.level7.mathsteuern.BundeslandBremerMitKammer
 */
public class MathsteuernFacade
{
    /**
     * Public and shared by all LST_* methods; both LST_getKirchensteuer overloads read the year,
     * ZVE and church tax from this object as it stands when they are called.
     */
    public LSTFacade lst = new LSTFacade();
    /**
     * Holds the constants of konstantenJahr only; replaced or set to null by ensureKonstanten
     * whenever another year is asked for.
     */
    private Konstanten konstanten;
    private SozialVer sozialVer;
    private Bundesland bundesland;
    /**
     * Year of the loaded konstanten; 0 means none are loaded, so the first call for any supported
     * year loads them.
     */
    private int konstantenJahr;
    
    /**
     * Result flag of the last LST_getKirchensteuer call, read by getKirchensteuernKappung; each
     * call resets it first.
     */
    private boolean kirchensteuerKappung = false;
    
    /**
     * Konstante um mit Kammer zu rechnen.
     * @see de.evvovel.tools.level7.mathsteuern.BundeslandMitKammer
     * @see de.evvovel.tools.level7.mathsteuern.MathsteuernFacade#setBundesland(int) 
     */
    public static final int BUNDESLAND_MIT_KAMMER  = 0;
    
   /**
     * Konstante um ohne Kammer zu rechnen.
     * @see de.evvovel.tools.level7.mathsteuern.BundeslandOhneKammer
     * @see de.evvovel.tools.level7.mathsteuern.MathsteuernFacade#setBundesland(int) 
     */
    public static final int BUNDESLAND_OHNE_KAMMER = 1;
   /**
     * Konstante um mit Kammer in Bremen zu rechnen.
     * @see de.evvovel.tools.level7.mathsteuern.BundeslandBremerMitKammer
     * @see de.evvovel.tools.level7.mathsteuern.MathsteuernFacade#setBundesland(int) 
     */
    public static final int BUNDESLAND_BREMER_MIT_KAMMER = 2;
        
    /**
     * Create a <code>MathsteuernFacade</code> instance ohne Kammer.
     */
    public MathsteuernFacade() {
        // Without an argument the facade calculates without Kammer.
        this(BUNDESLAND_OHNE_KAMMER);
    }
    
    /**
     * Create a <code>MathsteuernFacade</code> instance.
     * @param aArt for konstanten like this constant :  BUNDESLAND_MIT_KAMMER or BUNDESLAND_OHNE_KAMMER.<br>
     * This kind of constants applys to the needed indexing for the bundeslaender. 
     * @see de.evvovel.tools.level7.mathsteuern.MathsteuernFacade#BUNDESLAND_MIT_KAMMER
     * @see de.evvovel.tools.level7.mathsteuern.MathsteuernFacade#BUNDESLAND_OHNE_KAMMER
     */
    public MathsteuernFacade(int aArt) 
    {
        // A failed setBundesland only prints a message: the object is still created, but
        // bundesland stays null, so Bundesland_* return null, false or -1 and Konstanten_* return
        // -1.
        if(!setBundesland(aArt))
            System.out.println("SetBundesland konstructor FAILED!");    
    }
  
    /**Liefert alle Steuerklassen
     */
    public static String[] Steuerklasse_getSteuerklassen()
    {
        return Steuerklasse.getSteuerklassen();
    }

    /**Liefert alle Kinderfreibeträge
     */
    public static String[] Kinderfreibetrag_getKinderfreibetraege()
    {
        return Kinderfreibetrag.getKinderfreibetraege();
    }
    
    public static double Kinderfreibetrag_getKinderfreibetrag(int aNumber)
    {
        return Kinderfreibetrag.getKinderfreibetrag(aNumber);
    }
    
    /**Liefert alle Monate
     */
    public static String[] Monat_getMonate()
    {
        return Monat.getMonate();
    }
    
    /**
     * Liefert die Namen aller Bundesländer.
     * @return String[] Bundesländer Namen
     */
    public String[] Bundesland_getBundeslaender() 
    {
        // Every Bundesland_* method returns null, false or -1 when setBundesland was given an
        // unknown kind.
        if (bundesland==null) return null;
        return bundesland.getBundeslaender();
    }
    /**
     * Check if aLandId ist ein neues Bundesland.
     * @param aLandId ID of Bundesland
     * @return boolean TRUE it is new Bundesland
     */
    public boolean Bundesland_isNeuesBundesland(int aLandId) 
    {
        if (bundesland==null) 
            return false;
        return bundesland.isNeuesBundesland(aLandId);
    }
    /**
     * Check if aLandId ist Hamburg.
     * @param aLandId ID of Bundesland
     * @return boolean TRUE it is Hamburg
     */
    public boolean Bundesland_isHamburg(int aLandId) 
    {    
        if (bundesland==null) return false;
        return bundesland.isHamburg(aLandId);
    }
    /**
     * Check if aLandId ist Hessen.
     * @param aLandId ID of Bundesland
     * @return boolean TRUE it is Hessen
     */
    public boolean Bundesland_isHessen(int aLandId) 
    {    
        if (bundesland==null) return false;
        return  bundesland.isHessen(aLandId);
    }
    /**
     * Check if aLandId ist Sachsen.
     * @param aLandId ID of Bundesland
     * @return boolean TRUE it is Sachsen
     */
    public boolean Bundesland_isSachsen(int aLandId) 
    {    
        if (bundesland==null) return false;
        return  bundesland.isSachsen(aLandId);
    }
    /**
     * Check if aLandId ist Schleswig-Holstein.
     * @param aLandId ID of Bundesland
     * @return boolean TRUE it is Schleswig-Holstein
     */
    public boolean Bundesland_isSchleswigHolstein(int aLandId) 
    {    
        if (bundesland==null) return false;
        return  bundesland.isSchleswigHolstein(aLandId);
    }
    /**
     * Liefert die pauschale Kirchensteuer des Bundeslandes.
     * @param aLandId Land fuer das gueltig
     * @return Kirchensteuer, -1 ohne Bundesland
     */
    public double Bundesland_getKirchensteuerPauschal(int aLandId) 
    {    
        // -1 marks a missing Bundesland and is not a percentage; callers must check for it before
        // calculating.
        if (bundesland==null) return -1;
                
        return  bundesland.getKirchensteuerPauschal(aLandId);
    }
    
    /**
     * Erkennung ob das Bundesland eine Kammer hat.
     * @param aLandId Land fuer das gueltig
     * @return TRUE bei Kammer
     */
    public boolean Bundesland_isKammer(int aLandId) 
    {    
        if (bundesland==null) return false;
        
        return  bundesland.isKammer(aLandId);
    }
    /**
     * Pauschale fuer Mitglied der Kammer.
     * @param aLandId Land fuer das gueltig ist
     * @return Kammerpauschale
     */
    public double Bundesland_getKammer(int aLandId) 
    {    
        if (bundesland==null) return -1;
        return bundesland.getKammer(aLandId);
    }
    /**
     * Kammerbeitrag multipliziert mit der Grenze des Bundeslandes.
     * @param aLandId Land fuer das gueltig ist
     * @param aLohn Arbeitslohn des Zeitraums
     * @param aArt Lohnzahlungszeitraum: 1 Jahr, 2 Monat, 3 Woche, 4 Tag
     * @param aJahr aktuelles Jahr
     * @param aJahresGrenze Beitragsbemessungsgrenze des Jahres
     * @return Kammerbeitrag
     */
    public double Bundesland_getKammer(int aLandId, double aLohn, int aArt, int aJahr,double aJahresGrenze) 
    {    
        // Returns -1 without a Bundesland, before any limit is looked up.
        if (bundesland==null) return -1;
        double dGrenze = bundesland.getLimit(aLandId, aArt, aJahr, aLohn,aJahresGrenze);
        double myKammern= bundesland.getKammer(aLandId);
        
        // The Kammer value scaled by the limit for the given wage, period, year and annual cap; for
        // example 0.5 times a limit of 2000.0 gives 1000.0.
        return myKammern* dGrenze;
    }

    
    /**Liefert die Versionsinfos des Bundeslandes
     * @return Infos
     */
    public Vector Bundesland_getVersionVector() 
    {
        if (bundesland==null) return null;
        return   bundesland.getVersionVector();
    }
             
    /** Krankenversicherungsbeitrag
     */
    public double SozialVer_KrV(double aBeitragsbemessung,double aBerechnungsgrenze, double aBeitragsSatz)
    {
        ensureSozialVer();
        return  SozialVer.KrV(aBeitragsbemessung,aBerechnungsgrenze, aBeitragsSatz);
    }

    /** Pflegeversicherungsbeitrag
     */
    public double SozialVer_PfV(double aBeitragsbemessung,double aBerechnungsgrenze, double aBeitragsSatz,double aAlVSatz)
    {
        ensureSozialVer();
        return   SozialVer.PfV(aBeitragsbemessung,aBerechnungsgrenze, aBeitragsSatz,aAlVSatz);
    }
 
    /** Arbeitslosenversicherungsbeitrag
     */
    public double SozialVer_AlV(double aBeitragsbemessung,double aBerechnungsgrenze, double aBeitragsSatz)
    {
        ensureSozialVer();
        return   SozialVer.AlV(aBeitragsbemessung,aBerechnungsgrenze, aBeitragsSatz);
    }

    /** Rentenversicherungsbeitrag
     */
    public double SozialVer_ReV(double aBeitragsbemessung,double aBerechnungsgrenze, double aRentenSatz)
    {
        ensureSozialVer();
        return  SozialVer.ReV(aBeitragsbemessung,aBerechnungsgrenze, aRentenSatz);
    }

    /** Summe der Sozialversicherungsbeiträge
     */
    public double SozialVer_SV(double FBRUTTOLOHN,double RevG ,double KvBG,double AvBG,
                                            double KvSatz, double PflSatz, double RevSatz, double AvSatz,
                                            boolean isPflegeVersichert, double kvBemessungsmultiplikator,
                                            double avBemessungsmultiplikator)
    {
        ensureSozialVer();
        return SozialVer.SV(FBRUTTOLOHN,RevG,KvBG, 
                                                AvBG,KvSatz,PflSatz,RevSatz,AvSatz,
                                                isPflegeVersichert,kvBemessungsmultiplikator,
                                                avBemessungsmultiplikator);
    }

    /** Versionsinfos der Lohnsteuerberechnung
     */  
    public static Vector LST_getVersionVector() 
    {
     return LST.getVersionVector();   
    }       
        
    /** Setzt das Jahr der Lohnsteuerberechnung
     */  
    public void LST_setYear(long year) 
    {
        lst.setYear(year); 
    }
        
    /** Schaltet die Stufenberechnung um
     * @param b aktiviert / deaktiviert die Berechnungen. 
     */  
    public void LST_setCalcStufen(boolean b) 
    {
        lst.setCalcStufen(b);
    }
    
    /** Liefert das Jahr der Lohnsteuerberechnung
     */  
    public long LST_getYear() 
    {
        return lst.getYear();                                                
    }
    
    /** Berechnet die Lohnsteuerwerte
     */  
    public void LST_computeValues(int alter1, int lzzhinzu, int lzzhinzueu,
                            int vspjahr, int lzz, int r, 
                            int re4, int re4eu, int stkl, int vbez, int vbezeu, 
                            int wfundf, int wfundfeu,
                            double zkf, int jfreib, int jhinzu, int jre4, 
                            int jvbez, int sonstb, int vbs, int vmt)
    {
        lst.computeValues(alter1, lzzhinzu, lzzhinzueu,
                            vspjahr, lzz, r, 
                            re4, re4eu, stkl, vbez, vbezeu, 
                            wfundf, wfundfeu,
                            zkf, jfreib, jhinzu, jre4, 
                            jvbez, sonstb, vbs, vmt);
    }

    /** Berechnet die Lohnsteuerwerte nach Tabelle
     */  
    public void LST_computeValuesTabelle(int alter1, int lzzhinzu, int lzzhinzueu,
                            int vspjahr, int lzz, int r, 
                            int re4, int re4eu, int stkl, int vbez, int vbezeu, 
                            int wfundf, int wfundfeu,
                            double zkf, int jfreib, int jhinzu, int jre4, 
                            int jvbez, int sonstb, int vbs, int vmt)
    {
        lst.computeValuesTabelle(alter1, lzzhinzu, lzzhinzueu,
                            vspjahr, lzz, r, 
                            re4, re4eu, stkl, vbez, vbezeu, 
                            wfundf, wfundfeu,
                            zkf, jfreib, jhinzu, jre4, 
                            jvbez, sonstb, vbs, vmt);
    }

    
    /** Liefert die Lohnsteuer
     */  
    public double LST_getLohnsteuer()
    {
        return lst.getLohnsteuer();
    }

    /** 
     * Kirchensteuer, bei Kappung begrenzt auf den Kappungsbetrag
     * @param prozent % welche für Kirchensteuer uebernommen werden muessen
     * @param kappung Kappungssatz in %
     * @param mitKappung Kappung anwenden
     * @param LZZ Lohnzahlungszeitraum
     * @return Kirchensteuer
     */
    public double LST_getKirchensteuer(double prozent, double kappung, boolean mitKappung, int LZZ)
        {
        // All inputs are rounded to 7 decimals first, so binary double noise does not decide the
        // comparisons below.
        BigDecimal kappungBig = new BigDecimal(kappung);
        kappungBig = kappungBig.setScale(7, BigDecimal.ROUND_HALF_UP);
        
        // Cap per year in currency units is ZVE times kappung percent; for example ZVE 50000 and
        // kappung 3.5 gives 1750.
        BigDecimal k1 = new BigDecimal(lst.getZVE());
        k1 = k1.setScale(7, BigDecimal.ROUND_HALF_UP);
        BigDecimal k2 = k1.multiply(kappungBig);
        BigDecimal k3 = k2.multiply(new BigDecimal("0.01"));
        BigDecimal myKS = new BigDecimal(lst.getKirchensteuer(prozent));
        myKS = myKS.setScale(7, BigDecimal.ROUND_HALF_UP);
        // LZZ 2, 3 and 4 scale the yearly cap to month, week and day, rounded half up to cents:
        // 1750 becomes 145.83, 33.65 or 4.86. Any other LZZ keeps the yearly value.
        switch (LZZ) 
        {
            case (2) :
                k3 = k3.divide(new BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            case (3) :
                k3 = k3.divide(new BigDecimal("52"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            case (4) :
                k3 = k3.divide(new BigDecimal("360"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            default :
                break;
        }

        // Reset on every call, so the flag never carries over from an earlier calculation.
        kirchensteuerKappung = false;
        BigDecimal k4 = null;
        if (mitKappung) 
        {
            // The flag is set only when the cap really lowers the tax; when tax and cap are equal
            // it stays false.
            if(myKS.compareTo(k3) == 1 && kappungBig.compareTo(new BigDecimal(0)) == 1)
            {
                kirchensteuerKappung = true;
            }
            
            // A kappung of 0 or below, including the -1 returned without constants, switches the
            // cap off, and the uncapped tax is returned.
            if (kappungBig.compareTo(new BigDecimal(0)) == 1) 
            {
                // Result is the smaller of tax and cap.
                if (k3.compareTo(myKS) == 1)
                    k4 = myKS;
                else
                    k4 = k3;
            } 
            else 
                k4 = myKS;
        } 
        else
            k4 = myKS;

        return k4.doubleValue();
    }
    /** 
     * Kirchensteuer mit den Konstanten des Bundeslandes,
     * bei Kappung begrenzt auf den Kappungsbetrag
     * @param land Bundesland
     * @param LZZ Lohnzahlungszeitraum
     * @param mitKappung Kappung anwenden
     * @return Kirchensteuer
     */
    public double LST_getKirchensteuer(long land, int LZZ, boolean mitKappung)
    {
        // Percentage and cap come from the constants of lst's year for the Bundesland land;
        // without constants both are -1, and a cap of -1 is never applied.
        BigDecimal iProzentKirchensteuer = new BigDecimal(
            (double) Konstanten_getProzentKirchensteuer((int)lst.getYear(),(int) land));
        iProzentKirchensteuer = iProzentKirchensteuer.setScale(7, BigDecimal.ROUND_HALF_UP);
        
        BigDecimal iKirchensteuerKappungszahl = new BigDecimal(
            Konstanten_getKirchensteuerKappung((int)lst.getYear(), (int)land));
        iKirchensteuerKappungszahl = iKirchensteuerKappungszahl.setScale(7, BigDecimal.ROUND_HALF_UP);
        
        BigDecimal k1 = new BigDecimal(lst.getZVE());
        k1 = k1.setScale(7, BigDecimal.ROUND_HALF_UP);
        k1 = k1.multiply(iKirchensteuerKappungszahl);
        k1 = k1.multiply(new BigDecimal("0.01")); 
        BigDecimal myKS = new BigDecimal(lst.getKirchensteuer(iProzentKirchensteuer.doubleValue()));
        myKS = myKS.setScale(7, BigDecimal.ROUND_HALF_UP);
        // Same period scaling as in the other overload: 2 monthly, 3 weekly, 4 daily, anything
        // else yearly.
        switch (LZZ) {
            case (2) :
                k1 = k1.divide(new BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            case (3) :
                k1 = k1.divide(new BigDecimal("52"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            case (4) :
                k1 = k1.divide(new BigDecimal("360"), 2, BigDecimal.ROUND_HALF_UP);
                break;
            default :
                break;
        }

        // Flag and minimum rule match the other overload; only the source of percentage and cap
        // differs.
        kirchensteuerKappung = false;
        BigDecimal k2 = null;
        if (mitKappung) 
        {
            if(myKS.compareTo(k1) == 1 && iKirchensteuerKappungszahl.compareTo(new BigDecimal(0)) == 1)
            {
                kirchensteuerKappung = true;
            }
                
            if (iKirchensteuerKappungszahl.compareTo(new BigDecimal(0)) == 1) 
            {
                if (k1.compareTo(myKS) == 1)
                    k2 = myKS;
                else
                    k2 = k1;
            } 
            else
                k2 = myKS;
        } 
        else
            k2 = myKS;

        return k2.doubleValue();
    }

    /** Liefert, ob die Kirchensteuer beim letzten Aufruf von LST_getKirchensteuer gekappt wurde
     * @return TRUE bei Kappung
     */
    public boolean getKirchensteuernKappung()
    {
        return kirchensteuerKappung;
    }

    /** Liefert den Solidaritaetszuschlag
     */  
    public double LST_getSolidaritaet()
    {
        return lst.getSolidaritaet();
    }

    public double LST_getRE4()        {return lst.getRE4();        }
    public double LST_getWFUNDF()        {return lst.getWFUNDF();        }
    public double LST_getRE4O()        {return lst.getRE4O();        }
    public double LST_getRE4U()        {return lst.getRE4U();        }
    public double LST_getVSP()        {return lst.getVSP();        }
    public double LST_getZVE()        {return lst.getZVE();        }
    public double LST_getLZALOG()        {return lst.getLZALOG();        }
        
            
    /** Liefert die Rentenbeitragsbemessungsgrenze 
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland fuer das gueltig ist
     * @return RV
     */
    public long Konstanten_getRentenVersicherung(int aFYear,int aBundesLand)
        {
            // The constants must be loaded before the null check, since ensureKonstanten sets
            // konstanten to null for unsupported years.
            ensureKonstanten(aFYear);
            if (konstanten== null || bundesland==null) return -1; 
            // The caller's Bundesland id is mapped by the current Bundesland kind before indexing
            // the constants, so the same id can hit another entry after setBundesland.
            int myLand = bundesland.getLandID(aBundesLand);
            return  konstanten.getRentenVersicherung(myLand);
    }

    /** Liefert die Arbeitslosenbeitragsbemessungsgrenze 
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland fuer das gueltig ist
     * @return Arbeitslose Grenze
     */
    public long Konstanten_getArbeitslosenVersicherung(int aFYear, int aBundesLand)
        {
            ensureKonstanten(aFYear);
            if (konstanten== null || bundesland==null) return -1; 
            int myLand = bundesland.getLandID(aBundesLand);
            return  konstanten.getArbeitslosenVersicherung(myLand);
    }
    
    /** Liefert den Kammerbeitrag
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland fuer das gueltig ist
     * @return Kammerbeitrag fuer angegebenes Land und Zeitraum
     */
    public double Konstanten_getKammerbeitrag(int aFYear, int aBundesLand)
        {
            ensureKonstanten(aFYear);
            if (konstanten== null || bundesland==null) return -1; 
            int myLand = bundesland.getLandID(aBundesLand);
            return  konstanten.getKammerbeitrag(myLand);
    }
  
    /** Liefert die Mindestkirchensteuer pro Tag
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland fuer das gueltig ist
     * @param aLohnart Lohnzahlungszeitraum: 1 Jahr, 2 Monat, 3 Woche, 4 Tag
     * @param isKappung Kappung
     * @return Mindestkirchensteuer
     */
    public double Konstanten_getMindestKirchensteuerTag(int aFYear, int aBundesLand, int aLohnart, boolean isKappung)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        
        int myLand = bundesland.getLandID(aBundesLand);
        // The Hamburg, Schleswig-Holstein and Hessen checks take the unmapped id, the constants
        // lookup the mapped one.
        return konstanten.getMindestKirchensteuerTag(myLand,aLohnart,
                                                isKappung,
                                                bundesland.isHamburg(aBundesLand),
                                                bundesland.isSchleswigHolstein(aBundesLand),
                                                bundesland.isHessen(aBundesLand));
    }

    /** Liefert die Mindestkirchensteuer pro Tag
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBetrag Mindestkirchensteuer pro Tag
     * @param aVerheiratet Ehepartner
     * @param aLohnart Lohnzahlungszeitraum: 1 Jahr, 2 Monat, 3 Woche, 4 Tag
     * @param aBundesLand Bundesland für das gültig ist
     * @return Mindestkirchensteuer
     */
    public double Konstanten_getMindestKirchensteuerTag(int aFYear, double aBetrag, 
                                        boolean aVerheiratet, int aLohnart, int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        
        // This overload passes no mapped id; the Bundesland only supplies the Hamburg,
        // Schleswig-Holstein and Hessen checks.
        return konstanten.getMindestKirchensteuerTag(aBetrag,  aVerheiratet,  aLohnart 
                                                ,bundesland.isHamburg(aBundesLand)
                                                ,bundesland.isSchleswigHolstein(aBundesLand)
                                                ,bundesland.isHessen(aBundesLand)
                                                );
    }
    
    /** Liefert % für PflegeVersicherung
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return ProzentPflegeVersicherungs
     */
    public double Konstanten_getProzentPflegeVersicherung(int aFYear,int aBundesLand)
        {
            ensureKonstanten(aFYear);
            if (konstanten== null || bundesland==null) return -1; 
            int myLand = bundesland.getLandID(aBundesLand);
            return konstanten.getProzentPflegeVersicherung(myLand);
    }
    
    /** Liefert % des Arbeitgebers für PflegeVersicherung
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return ProzentArbeitgeberPflegeVersicherung
     */
    public double Konstanten_getProzentArbeitgeberPflegeVersicherung(int aFYear,int aBundesLand)
        {
            ensureKonstanten(aFYear);
            if (konstanten== null || bundesland==null) return -1; 
            int myLand = bundesland.getLandID(aBundesLand);
            return konstanten.getProzentArbeitgeberPflegeVersicherung(myLand);
    }
    
    /** Liefert die Krankenversicherungsbeitragsbemessungsgrenze
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return KrankenVersicherung
     */
    public long Konstanten_getKrankenVersicherung(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getKrankenVersicherung(myLand);
    }
    
    /** Liefert die Pflegeversicherungsbeitragsbemessungsgrenze
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return PflegeVersicherung
     */
    public long Konstanten_getPflegeVersicherung(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getPflegeVersicherung(myLand);
    }
    
    /** Liefert % für RentenVersicherung
    * @param aFYear Zeitraum fuer den diese gilt
    * @param aBundesLand Bundesland für das gültig ist
    * @return RV
    */
    public double Konstanten_getProzentRentenVersicherung(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getProzentRentenVersicherung(myLand);
    }
    
    /** Liefert % für ArbeitslosenVersicherung
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return Arblozen % 
     */
    public double Konstanten_getProzentArbeitslosenVersicherung(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getProzentArbeitslosenVersicherung(myLand);
    }
    
    

    /** Liefert die Kirchensteuerart des Bundeslandes
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return FKistArt
     */
    public long Konstanten_getFKistArt(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getFKistArt(myLand);
    }
    
    /** Liefert DMPFMONATGVGRENZE
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return Grenze
     */
    public long Konstanten_getDMPFMONATGVGRENZE(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getDMPFMONATGVGRENZE(myLand);
    }
    
    /** Liefert % für Kirchensteuer
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return Kirchensteuer %
     */
    public long Konstanten_getProzentKirchensteuer(int aFYear,int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getProzentKirchensteuer(myLand);
    }
    /** hohe - Kappungsgrenze
     * Kirchensteuer maximum 
     * @param aFYear Zeitraum fuer den diese gilt
     * @param aBundesLand Bundesland für das gültig ist
     * @return Kappungsgrenze
     */
    public double Konstanten_getKirchensteuerKappung(int aFYear, int aBundesLand)
    {
        ensureKonstanten(aFYear);
        if (konstanten== null || bundesland==null) return -1; 
        int myLand = bundesland.getLandID(aBundesLand);
        return konstanten.getKirchensteuerKappung(myLand);
    }
    
    /** Abrunden auf n Nachkommastellen.
     * Der Wert wird zuerst auf 7 Nachkommastellen gerundet, damit keine
     * Nachkommastellen abgeschnitten werden, die nur im double-Wert existieren.
     * @param wert zu runden
     * @param n Anzahl Nachkommastellen
     * @return gerundeter Wert
     */
    public static double trunc(double wert, int n)
    {
        // Floors toward negative infinity: -1.234 with n 2 gives -1.24. The first rounding to 7
        // decimals keeps 0.29, stored as 0.28999999999999998, from flooring to 0.28.
        BigDecimal myBigD = new BigDecimal(wert);
        myBigD = myBigD.setScale(7, BigDecimal.ROUND_HALF_UP);
        myBigD = myBigD.setScale(n, BigDecimal.ROUND_FLOOR);
        return(myBigD.doubleValue());
    }

    /** Runden einer double-Zahl auf n Nachkommastellen (math. korrekt).
     * Der Wert wird zuerst auf 7 Nachkommastellen gerundet.
     * @param werte Wert
     */
    public static double round(double werte, int n) 
    {
        // 2.675 is stored as 2.67499999999999982; rounding to 7 decimals first gives 2.6750000, so
        // the result is 2.68 instead of 2.67.
        BigDecimal myBigD = new BigDecimal(werte);
        myBigD = myBigD.setScale(7, BigDecimal.ROUND_HALF_UP);
        myBigD = myBigD.setScale(n, BigDecimal.ROUND_HALF_UP);
        return myBigD.doubleValue();
    }

    /** Runden einer float-Zahl auf n Nachkommastellen (math. korrekt).
     * Der Wert wird zuerst auf 7 Nachkommastellen gerundet.
     * @param werte Wert
     */
    public static float round(float werte, int n) 
    {
        // The float is converted exactly, noise included, so the same pre-rounding to 7 decimals
        // is needed here.
        BigDecimal myBigD = new BigDecimal(werte);
        myBigD = myBigD.setScale(7, BigDecimal.ROUND_HALF_UP);
        myBigD =  myBigD.setScale(n, BigDecimal.ROUND_HALF_UP);
        return  myBigD.floatValue();
    }
    
    private void ensureKonstanten(int year)
    {
        // Constants are created only when the year changes; calls for the same year reuse the
        // instance.
        if (konstantenJahr != year)
        {
            konstantenJahr = year;
            
            switch (year)
            {
                // Years outside 2000 to 2005 set konstanten to null and the year back to 0, so
                // callers get -1 and the next supported year loads again.
                default:
                   konstantenJahr = 0;
                   konstanten = null;
                   break;
                case 2000:
                   konstanten = new Konstanten2000();
                   break;
                case 2001:
                   konstanten = new Konstanten2001();
                   break;
                case 2002:
                   konstanten = new Konstanten2002();
                   break;
                case 2003:
                   konstanten = new Konstanten2003();
                   break;
                case 2004:
                   konstanten = new Konstanten2004();
                   break;
                case 2005:
                   konstanten = new Konstanten2005();
                   break;
            }
        }
    }
    
    private void ensureSozialVer()
    {
        if (sozialVer == null)
        {
            sozialVer = new SozialVer();
        }
    }


    /**
     * Returns false and sets bundesland to null for an unknown kind; the previous Bundesland is
     * then lost.
     */
    private boolean setBundeslandInternal(int aBundeslandArt) {
    boolean bOk = true; 
    switch(aBundeslandArt) 
    {
        case BUNDESLAND_MIT_KAMMER:
        // An instance of the wanted kind is kept, not created again.
        if (bundesland==null) bundesland = new BundeslandMitKammer();
        else 
            if (!(bundesland instanceof BundeslandMitKammer))
                bundesland = new BundeslandMitKammer();
        break;
        case BUNDESLAND_OHNE_KAMMER:
        if (bundesland==null) bundesland = new BundeslandOhneKammer();
        else 
            if (!(bundesland instanceof BundeslandOhneKammer))
                bundesland = new BundeslandOhneKammer();
        break;
        case BUNDESLAND_BREMER_MIT_KAMMER:
        if (bundesland==null) bundesland = new BundeslandBremerMitKammer();
        else 
            if (!(bundesland instanceof BundeslandBremerMitKammer))
                bundesland = new BundeslandBremerMitKammer();
        break;
    default: 
        bundesland = null;
        bOk=false;
    }

    return bOk;
}

    /**
     * Sums per Steuerklasse: after 2001, classes 1, 2 and 4 give 1080, class 3 gives 1116 and
     * class 5 gives 1044; up to 2001 they are 2108, 2216 and 2000. Class 6 and unknown classes
     * give 0.
     */
    public long getArbeitnehmerPauschale(int aJahr, int aSteuerklasse) {
        long myLong = 0L;
        if (aJahr > 2001) {
            switch (aSteuerklasse) {
                case 1 :
                case 2 :
                case 4 :
                    myLong = 1044L + 36L;
                    break;
                case 3 :
                    myLong = 1044L + 72L;
                    break;
                case 5 :
                    myLong = 1044L;
                    break;
                default :
                    break;
            }
        }
        else {
            switch (aSteuerklasse) {
                case 1 :
                case 2 :
                case 4 :
                    myLong = 2000L + 108L;
                    break;
                case 3 :
                    myLong = 2000L + 216L;
                    break;
                case 5 :
                    myLong = 2000L;
                    break;
                default :
                    break;
            }

        }
        return myLong;
    }
    /**
     * Returns false for kinds other than the three BUNDESLAND_* constants.
     */
    public boolean setBundesland(int aBundeslandArt) {
        return setBundeslandInternal(aBundeslandArt);
    }
    
    
    /**Rundet den Freibetrag abhängig von dem gewählten Verfahren.
     * @param dFrei zu runderner Wert
     * @param rundung Rundungsverfahren
     * @return gerundetes Entgelt
     */
    public double getRoundedFreibetrag(double dFrei, int rundung)
    {
        // Rounding 1 returns the value rounded to 7 decimals, 2 rounds up to whole units, 3 rounds
        // up to tenths and 4 rounds up to 5 cents; any other rounding returns -1.0.
        BigDecimal iFrei = new BigDecimal(dFrei);
        iFrei = iFrei.setScale(7, BigDecimal.ROUND_HALF_UP);
        switch(rundung)
        {
            default:
                iFrei = new BigDecimal("-1.0");
                break;
            case 1:
                // There is nothing to do in this case
                break;
            case 2:
                iFrei = iFrei.setScale(0, BigDecimal.ROUND_CEILING);
                break;
            case 3:
                iFrei = iFrei.setScale(1, BigDecimal.ROUND_CEILING);
            break;
            case 4:
                // auf volle 5 Cent aufrunden
                BigDecimal iScale = iFrei.setScale(2, BigDecimal.ROUND_CEILING);
                iScale = iScale.multiply(new BigDecimal("100"));
                BigDecimal iReminder = new BigDecimal((double)(iScale.intValue() % 5));
                iReminder = iReminder.setScale(7, BigDecimal.ROUND_HALF_UP);
                if (iScale.compareTo(new BigDecimal("5")) >= 0)
                {
                    if (iReminder.compareTo(new BigDecimal(0)) >= 1)
                        iScale = iScale.add(new BigDecimal("5").subtract(iReminder));
                }
                else if (iScale.signum() > 0)
                    iScale = new BigDecimal ("5");
                iFrei = iScale.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
                break;
        }
        double toReturn = iFrei.doubleValue();
        return toReturn;
    }
}
