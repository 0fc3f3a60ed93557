package de.evvovel.tools.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

/** Liefert ein Objekt des Type Browser, welches sich dazu eignet, HTML-Seiten anzuzeigen.
  * Die Daten können entweder in Form von Dateien oder als String übergeben werden.
  * Initial wird der Befehl zum Aufruf des Browsers in einem Property mit Namen HTML_BROWSER erwartet.
  * Genauso muss im Property TEMP_PATH der Name des temporären Ordners
  * gespeichert sein.
  * @version $Revision: 1.3 $, $Date: 2000/11/29 14:11:03 $
  */
public class Browser  {

private String tempFile;
private String contentFile;
private URL url;
private String browserCommand; private boolean ready=false;
private static String version =  "Browser: $Revision: 1.3 $, $Date: 2000/11/29 14:11:03 $";

  /** Reichet die Versionsnummer an den Anwender weiter.
    * @return String
    */
public static String getVersionString(){
    return version;
}

  /** Reichet die Versionsnummer des Moduls an den Anwender weiter.
    * @return Vector
    */
public static Vector getVersionVector(){
    Vector v = new Vector();
    v.addElement(getVersionString());
    return v;
}

  /** Holt die Properties und liest die
    * HTML_BROWSER und TEMP_PATH Keys über den Namen der aktuellen Klasse.
    */
public Browser(){
// System properties act as defaults; keys loaded from the file are looked up first.
Properties props = new Properties(System.getProperties());
String os = props.getProperty("os.name");

// Read from the working directory, e.g. de.evvovel.tools.common.Browser.properties.
String inputFilename = this.getClass().getName()+".properties";
String userDir = props.getProperty("user.dir");
String tempDir,tempFilename;
// The millisecond timestamp keeps temp file names apart; two instances created in the same
// millisecond share one.
String time= (new Long(System.currentTimeMillis())).toString();

   // A system property HTML_BROWSER wins; the file is read only when it is absent.
   if((browserCommand = props.getProperty("HTML_BROWSER")) == null){
       try {
           props.load(new BufferedInputStream(new FileInputStream(inputFilename)));
           browserCommand = props.getProperty("HTML_BROWSER");
       } catch (FileNotFoundException e)   {
           System.out.println("Property file not found " + inputFilename);
       } catch (IOException e)  {
           System.out.println("IO Exception");
           e.printStackTrace();
       }
   }

   if((tempDir = props.getProperty("TEMP_PATH")) == null){
       try {
           props.load(new BufferedInputStream(new FileInputStream(inputFilename)));
           tempDir = props.getProperty("TEMP_PATH");
       } catch (FileNotFoundException e)  {
           System.out.println("Property file not found " + inputFilename);
       } catch (IOException e)  {
           System.out.println("IO Exception");
           e.printStackTrace();
       }
       // The OS default applies when neither the system properties nor the file name TEMP_PATH.
       if(tempDir==null) if(os.startsWith("Windows"))tempDir = "C:\\temp";
                         else tempDir = "//tmp";
   }
   // E.g. C:\temp\Template1234567890.html on Windows.
   tempFilename = tempDir + props.getProperty("file.separator")+"Template"+time+".html";
   tempFile = tempFilename;
}

  /** Speichert den String "content" unter dem Pfad den der "TEMP_PATH" Key im Property bereitstellt.
    * Unter diesem temporärem Filename wird darauf der Browser aufgerufen.
    * @param content Der Inhalt der HTML-Seite
    * @return boolean true falls Content erfolgreich gesetzt wurde
    */
public boolean setContent(String content){

   try {
       File file = new File(tempFile);
       // Overwrites the temp file on each call, using the platform default encoding.
       FileWriter writer = new FileWriter(file);
       writer.write(content);
       writer.close();

       // ready and contentFile change only after the write succeeded.
       ready=true; contentFile=tempFile;
       return true;

   } catch (IOException e)
            {
              System.out.println("Kann temporaere Datei: " + tempFile + " nicht anlegen");
              return false;
            }

}

  /** Sucht im Arbeitsverzeichnis (user.dir)
    * @param filename Der Filename unter dem mein Template liegt
    * @return boolean true falls Template erfolgreich gesetzt wurde
    */
public boolean setFile(String filename){
Properties props = new Properties(System.getProperties());

String userDir = props.getProperty("user.dir");
String separator = props.getProperty("file.separator");
// filename is always prefixed with user.dir, even if it is absolute.
String filenamePfad = userDir + separator +filename;

   try{

       File file = new File(filenamePfad);
       if(file.exists()) {
          contentFile=filenamePfad;
          ready=true;
          return true;
       }else return false;

   }catch(NullPointerException e){
        System.out.println("Kann Datei : " + filenamePfad + " nicht finden");
        return false;
    }
}

  /** Nutzt den im Property "HTML_BROWSER" definierten Aufruf, um den JavaRuntime Klasse zum Starten des
    * Browsers zu benutzen.
    */
public void show(){
        // Does nothing until setContent or setFile has succeeded.
        if(ready){
           try {
                 // The command may carry its own arguments; the page's path is one argument, blanks
                 // and all.
                 String[] command = browserCommand.trim().split("\\s+");
                 String[] args = Arrays.copyOf(command, command.length + 1);
                 args[command.length] = contentFile;
                 Runtime.getRuntime().exec(args);
           } catch (IOException e)  {
                 System.out.println("IO Exception");
                 e.printStackTrace();
           }
        }
}
}
