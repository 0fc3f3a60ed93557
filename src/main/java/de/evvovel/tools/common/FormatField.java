package de.evvovel.tools.common;

import java.awt.Component;
import java.awt.Font;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

/******************************************************************************
**
** DESCRIPTION
** 	Von dieser Klasse sollen alle Textfelder abgeleitet werden, welche fix
** 	in der Darstellung sind. Zusaetzlich darf nur bestimmten Zeichen
**		in dieses Feld eintragen werden.
**
******************************************************************************/

public abstract class FormatField extends TextField
								  implements KeyListener, FocusListener, ActionListener
{
	private Component parentComponent;
	private NumberFormat numberFormat = NumberFormat.getInstance();
	private static String versionString = "FormatField: $Revision: 1.2 $, $Date: 2000/10/03 14:52:24 $";

	public static String getVersionString() 				
	{
		return versionString;
	}
	
	/**************************************************************************
	** getVersionVector
	** ----------------
	** liefert einen Vektor mit den Versionsinformationen dieser Klasse
	**
	** PARAMETER:
	**
	** RETURN:
	**		Vector mit Versionsinformationen
	**************************************************************************/
	public static Vector getVersionVector()
	{
		Vector result = new Vector();
		
		result.addElement(getVersionString());
		
		return result;
	}
	
	/**
	 * Every constructor registers the field as its own key, focus and action listener, so
	 * subclasses only supply keyPressed and Reformat.
	 */
	public FormatField() 
	{
		super();
		initListeners();
	}

	public FormatField(int columns) 
	{
		super(columns);
		initListeners();
	}

	public FormatField(String text, int columns) 
	{
		super(text, columns);
		initListeners();
	}

	/**
	 * The same filter as on key press for typed characters: on some platforms only a consumed
	 * typed key is refused. Control characters such as backspace pass.
	 */
	public void keyTyped(KeyEvent ke) 
	{
		if(!Character.isISOControl(ke.getKeyChar()))
			keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) 
	{
	}

	/**
	 * Tastenbehandlung, von der abgeleiteten Klasse zu implementieren.
	 */
	public abstract void keyPressed(KeyEvent ke);

	/**
	 * Beim Erhalt des Fokus wird der Feldinhalt neu formatiert.
	 */
	public void focusGained(FocusEvent fe) 
	{
		try 
		{
			// Round-trips the text through the default-locale number format. Text that does not
			// parse stays as it is.
			Number temp = numberFormat.parse(getText());
			setText(numberFormat.format(temp));
		} 
		catch (ParseException e) 
		{
			// Parse-Fehler werden ignoriert
		}
	}

	/**
	 * Verlassen des Feldes sorgt fuer Formatierung
	 */
	public void focusLost(FocusEvent fe) 
	{
		Reformat();
	}

	/**
	 * Das ActionEvent kommt vom TextField
	 */
	public void actionPerformed(ActionEvent ae) 
	{
		Reformat();
	}

	public abstract void Reformat();

	/**
	 * Registrierung des Objektes als Event-Listener (Action,-Key,-Focus)
	 * das Actionevent kommt vom TextField
	 */
	protected void initListeners() 
	{
		this.addKeyListener(this);
		this.addFocusListener(this);
		this.addActionListener(this);
	}

	/**
	 * Sucht bis zu vier Ebenen aufwaerts nach dem EvvovelApplet und
	 * registriert es als Key-Listener dieses Feldes.
	 */
	public void addNotify()
	{
		final String appletName = "de.evvovel.tools.common.EvvovelApplet";
		parentComponent = this.getParent(); 

		try
		{		
			// Only a component whose direct superclass is EvvovelApplet matches, checked from the
			// parent up to three levels above it. A missing parent at any level ends the search
			// through the caught NullPointerException, and no listener is added.
			if(parentComponent.getClass().getSuperclass().getName().equals(appletName)) 
			{
				this.addKeyListener((EvvovelApplet)parentComponent);
			}
			else if(parentComponent.getParent().getClass().getSuperclass().getName().equals(appletName)) 
			{
				this.addKeyListener((EvvovelApplet)parentComponent.getParent());
			}  
			else if(parentComponent.getParent().getParent().getClass().getSuperclass().getName().equals(appletName)) 
			{
				this.addKeyListener((EvvovelApplet)parentComponent.getParent().getParent());
			}
			else if(parentComponent.getParent().getParent().getParent().getClass().getSuperclass().getName().equals(appletName)) 
			{
				this.addKeyListener((EvvovelApplet)parentComponent.getParent().getParent().getParent());
			}
		}
		catch(NullPointerException e)
		{
			System.out.println(e.getLocalizedMessage());
		}
		// Runs in every case, so the peer is still created.
		super.addNotify();
	}

	protected boolean isControlKey(KeyEvent ke) 
	{
		int keyCode = ke.getKeyCode();
		if(keyCode == KeyEvent.VK_LEFT) 
			return true;
		if(keyCode == KeyEvent.VK_RIGHT) 
			return true;
		if(keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_TAB ||
				keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_ENTER)
			return true;
		return false;
	}

	protected boolean isDigitAllowed(KeyEvent ke) 
	{
		char ch = ke.getKeyChar();
		// A digit is accepted while the text length minus the selected characters is within the
		// column count: 6 characters with 3 selected in 4 columns gives 3 <= 4.
		if( ch >= '0' && ch <= '9') 
		{
			// Kein Scrolling innerhalb der Componente
			if((getText().length() - getSelectionEnd() + getSelectionStart()) <= getColumns())
				return true;
		}
		return false;
	}

	public void setFont(Font font) 
	{
		// Always bold, whatever style is passed; only name and size are kept.
		Font f = new Font(font.getName(),Font.BOLD,font.getSize());
		super.setFont(f);
	}
}
