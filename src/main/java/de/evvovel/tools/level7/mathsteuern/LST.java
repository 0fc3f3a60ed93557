package de.evvovel.tools.level7.mathsteuern;

import java.util.Vector;

/**
 * Base for the wage tax calculations. Inputs come through the constructor or setValues, a subclass
 * fills the result fields in berechne or berechneTabelle, and the getters read them afterwards.
 */
public abstract class LST {

    /**
     * reset does not touch this flag, so a value set here or by a subclass survives a reset.
     */
    protected boolean gueltig = true;
    // Eingaben, benannt wie im Programmablaufplan; ein Name auf eu ist der Euro-Anteil dazu
    protected int alter1;
    protected int lzzhinzu;
    protected int lzzhinzueu;
    protected int vspjahr;
    protected int lzz;
    protected int r;
    protected int re4;
    protected int re4eu;
    protected int stkl;
    protected int vbez;
    protected int vbezeu;
    protected int wfundf;
    protected int wfundfeu;
    protected double zkf;
    protected int jfreib;
    protected int jhinzu;
    protected int jre4;
    protected int jvbez;
    protected int sonstb;
    protected int vbs;
    protected int vmt;

    // Ergebnisse
    protected int bk;
    protected int bkeu;
    protected int lstlzz;
    protected int lstlzzeu;
    protected int lzalog;
    protected int lzalug;
    protected int solzlzz;
    protected int solzeu;
    protected int bks;
    protected int bkv;
    protected int solzs;
    protected int solzv;
    protected int sts;
    protected int stv;
    protected int zve;
    protected int re4o;
    protected int re4u;
    protected double vsp;

    private static String versionString = "Lst:$Revision: 1.1.1.1 $, $Date: 2001/10/23 06:59:47 $";

    public boolean debug = false;

    protected abstract void berechne();
    protected abstract void berechneTabelle();

    /**
     * Starts with all inputs and results at zero. gueltig stays true and debug stays false.
     */
    public LST() {
        reset();
    }

    /**
     * Alle Parameter werden initialisiert.
     *
     * @param alter1
     * @param lzzhinzu
     * @param lzzhinzueu
     * @param vspjahr
     * @param lzz
     * @param r
     * @param re4
     * @param re4eu
     * @param stkl
     * @param vbez
     * @param vbezeu
     * @param wfundf
     * @param wfundfeu
     * @param zkf
     * @param jfreib
     * @param jhinzu
     * @param jre4
     * @param jvbez
     * @param sonstb
     * @param vbs
     * @param vmt
     */
    public LST( int alter1, int lzzhinzu, int lzzhinzueu,
            int vspjahr, int lzz, int r,
            int re4, int re4eu, int stkl, int vbez,
            int vbezeu, int wfundf, int wfundfeu, double zkf,
            int jfreib, int jhinzu, int jre4,
            int jvbez, int sonstb, int vbs,
            int vmt ) {

        // Unlike the no-argument constructor, this does not call reset. Result fields still start
        // at 0 as Java defaults.
        this.alter1 = alter1;
        this.lzzhinzu = lzzhinzu;
        this.lzzhinzueu = lzzhinzueu;
        this.vspjahr = vspjahr;
        this.lzz = lzz;
        this.r = r;
        this.re4 = re4;
        this.re4eu = re4eu;
        this.stkl = stkl;
        this.vbez = vbez;
        this.vbezeu = vbezeu;
        this.wfundf = wfundf;
        this.wfundfeu = wfundfeu;
        this.zkf = zkf;
        this.jfreib = jfreib;
        this.jhinzu = jhinzu;
        this.jre4 = jre4;
        this.jvbez = jvbez;
        this.sonstb = sonstb;
        this.vbs = vbs;
        this.vmt = vmt;
    }

    /**
     * gibt den Wert RE4 der Klasse zurueck
     */
    public int getRE4() {
        return re4;
    }
    
    /**
     * Like getRE4, this returns an input exactly as set, not a computed result.
     */
    public int getWFUNDF()
    {
      return wfundf;
    }

    /**
     * gibt den Wert RE4O der Klasse zurueck
     */
    public int getRE4O() {
        return re4o;
    }

    /**
     * gibt den Wert RE4U der Klasse zurueck
     */
    public int getRE4U() {
        return re4u;
    }

    /**
     * gibt den Wert VSP der Klasse zurueck
     *
     * @return    double VSP
     */
    public double getVSP() {
        return vsp;
    }

    /**
     * gibt den Wert ZVE der Klasse zurueck
     */
    public int getZVE() {
        return zve;
    }

    /**
     * gibt den Wert BKS der Klasse zurueck
     */
    public int getBKS() {
        return bks;
    }

    /**
     * gibt den Wert BKV der Klasse zurueck
     */
    public int getBKV() {
        return bkv;
    }

    /**
     * gibt den Wert SOLZS der Klasse zurueck
     */
    public int getSOLZS() {
        return solzs;
    }

    /**
     * gibt den Wert SOLZV der Klasse zurueck
     */
    public int getSOLZV() {
        return solzv;
    }

    /**
     * gibt den Wert STS der Klasse zurueck
     */
    public int getSTS() {
        return sts;
    }

    /**
     * gibt den Wert STV der Klasse zurueck
     */
    public int getSTV() {
        return stv;
    }

    /**
     * gibt den Wert BK der Klasse zurueck
     */
    public int getBK() {
        return bk;
    }

    /**
     * gibt den Wert BKEU der Klasse zurueck
     */
    public int getBKEU() {
        return bkeu;
    }

    /**
     * gibt den Wert LSTLZZ der Klasse zurueck
     */
    public int getLSTLZZ() {
        return lstlzz;
    }

    /**
     * gibt den Wert LZALOG der Klasse zurueck
     */
    public int getLZALOG() {
        return lzalog;
    }

    /**
     * gibt den Wert LZALUG der Klasse zurueck
     */
    public int getLZALUG() {
        return lzalug;
    }

    /**
     * gibt den Wert SOLZLZZ der Klasse zurueck
     */
    public int getSOLZLZZ() {
        return solzlzz;
    }

    /**
     * gibt den Wert SOLZEU der Klasse zurueck
     */
    public int getSOLZEU() {
        return solzeu;
    }

    /**
     * Alle Parameter werden gesetzt.
     *
     * @param alter1
     * @param lzzhinzu
     * @param lzzhinzueu
     * @param vspjahr
     * @param lzz
     * @param r
     * @param re4
     * @param re4eu
     * @param stkl
     * @param vbez
     * @param vbezeu
     * @param wfundf
     * @param wfundfeu
     * @param zkf
     * @param jfreib
     * @param jhinzu
     * @param jre4
     * @param jvbez
     * @param sonstb
     * @param vbs
     * @param vmt
     */
    public void setValues( int alter1, int lzzhinzu, int lzzhinzueu,
            int vspjahr, int lzz, int r,
            int re4, int re4eu, int stkl, int vbez,
            int vbezeu, int wfundf, int wfundfeu, double zkf,
            int jfreib, int jhinzu, int jre4,
            int jvbez, int sonstb, int vbs,
            int vmt ) {

        // Only the inputs are replaced. Results of an earlier run stay readable until compute or
        // computeTabelle runs again.
        this.alter1 = alter1;
        this.lzzhinzu = lzzhinzu;
        this.lzzhinzueu = lzzhinzueu;
        this.vspjahr = vspjahr;
        this.lzz = lzz;
        this.r = r;
        this.re4 = re4;
        this.re4eu = re4eu;
        this.stkl = stkl;
        this.vbez = vbez;
        this.vbezeu = vbezeu;
        this.wfundf = wfundf;
        this.wfundfeu = wfundfeu;
        this.zkf = zkf;
        this.jfreib = jfreib;
        this.jhinzu = jhinzu;
        this.jre4 = jre4;
        this.jvbez = jvbez;
        this.sonstb = sonstb;
        this.vbs = vbs;
        this.vmt = vmt;
    }

    /**
     * Berechnet die Werte.
     */
    public void compute() {
        berechne();
    }

    /**
     * Berechnet die Werte &uuml;ber die Tabelle.
     */
    public void computeTabelle() {
        berechneTabelle();
    }

    /**
     * Clears inputs and results alike. gueltig and debug keep their values.
     */
    public void reset() {
        alter1 = 0;
        lzzhinzu = 0;
        lzzhinzueu = 0;
        vspjahr = 0;
        lzz = 0;
        r = 0;
        re4 = 0;
        re4eu = 0;
        stkl = 0;
        vbez = 0;
        vbezeu = 0;
        wfundf = 0;
        wfundfeu = 0;
        zkf = 0;
        jfreib = 0;
        jhinzu = 0;
        jre4 = 0;
        jvbez = 0;
        sonstb = 0;
        vbs = 0;
        vmt = 0;

        bk = 0;
        bkeu = 0;
        lstlzz = 0;
        lstlzzeu = 0;
        lzalog = 0;
        lzalug = 0;
        solzlzz = 0;
        solzeu = 0;
        bks = 0;
        bkv = 0;
        solzs = 0;
        solzv = 0;
        sts = 0;
        stv = 0;
        zve = 0;
        re4o = 0;
        re4u = 0;
        vsp = 0;
    }

    public static String getVersionString() {
        return versionString;
    }

    /**
     * Builds a fresh Vector on each call, holding only the version string.
     */
    public static Vector getVersionVector() {
        Vector _v = new Vector();
        _v.addElement( getVersionString() );
        return _v;
    }

    /**
     * Cuts off digits toward zero. For example, trunc(-2.567, 2) gives -2.56, and trunc(1234.5,
     * -2) gives 1200.0.
     */
    public static double trunc( double _zahl, int _anzKomma ) {

        boolean vorZeichenNegativ = false;
        double _tzahl;
        double _arglog10;

        // The sign is stripped first because Math.floor on a negative value moves away from zero:
        // floor(-256.7) is -257.
        if ( _zahl < 0 ) {
            _zahl = -_zahl;
            vorZeichenNegativ = true;
        }

        _arglog10 = Math.pow( 10.0, _anzKomma );
        _tzahl = Math.floor( _zahl * _arglog10 ) / _arglog10;

        if ( vorZeichenNegativ ) {
            return -_tzahl;
        } else {
            return _tzahl;
        }

    }

    /**
     * Rounds half away from zero to _anzkommastellen places: round(-0.5, 0) gives -1.0 and
     * round(0.5, 0) gives 1.0.
     */
    public static double round( double _zahlvorher, int _anzkommastellen ) {

        boolean vorZeichenNegativ = false;
        double _tzahl;
        double _umbasen;

        // Working on the magnitude matters because Math.round rounds halves upward, so
        // Math.round(-0.5) alone would give 0.
        if ( _zahlvorher < 0 ) {
            _zahlvorher = -_zahlvorher;
            vorZeichenNegativ = true;
        }

        _umbasen = Math.pow( 10.0, _anzkommastellen );
        // Math.round returns a long, so a scaled magnitude beyond Long.MAX_VALUE is clamped to it
        // before being divided back.
        _tzahl = Math.round( _zahlvorher * _umbasen ) / _umbasen;

        if ( vorZeichenNegativ ) {
            return -_tzahl;
        } else {
            return _tzahl;
        }
    }

    /**
     * Prints to standard output only when debug is set; otherwise the message is dropped.
     */
    protected void showMessage( String str ) {
        if ( debug )
            System.out.println( str );
    }
}
