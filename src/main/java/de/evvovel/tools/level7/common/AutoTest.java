package de.evvovel.tools.level7.common;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class implements an automatic verification tool. <p>
 *
 * The automatic tests are read from a text file, one test per line, with the
 * columns split by a given separator.<p>
 */
public class AutoTest implements ActionListener {
	/**
	 * Each element is a Vector of String columns holding one accepted line of the test file.
	 */
	private Vector tests=new Vector();
	/**
	 * Columns with an index below this value are passed to the listener as input, the rest as
	 * expected output; -1 means not set, and testAllData refuses to run.
	 */
	private int inputLimitIndex=-1;
	private int columnsNumber;
	private int failedTests;
	private boolean dataAvailable;
	private AutoTestListener listener;
	private AutoTestThread thread=new AutoTestThread(this);
	private Panel panel;
	private TextArea textArea;
	private Button startButton;
	private Button stopButton;
	private Button pauseButton;
	private Button continueButton;


	/**
	 *@param inputLimitInd
	 *@param columnsNumber
	 */
	public AutoTest(int inputLimitInd, int columnsNumber){
		this.inputLimitIndex=inputLimitInd;
		this.columnsNumber=columnsNumber;
	}

	/**
	 *@param hasPerformed
	 */
	public void actionPerformed(ActionEvent hasPerformed){
		if( hasPerformed.getSource().equals(startButton) ){
	 		textArea.setText("");
			// The flags are start, stop, continue, pause: while a run is active only Stop and
			// Pause are enabled.
			enableButtons(false,true,false,true);
			testAllData();
		}else if( hasPerformed.getSource().equals(stopButton) ){
			thread.stop();
			enableButtons(true,false,false,false);
			// A Thread can be started only once, so a fresh AutoTestThread is prepared for the
			// next Start.
			thread=new AutoTestThread(this);
		}else if( hasPerformed.getSource().equals(continueButton) ){
			thread.suspendThread(false);
			enableButtons(false,true,false,true);
		}else if( hasPerformed.getSource().equals(pauseButton) ){
			// This only sets a flag; the thread waits before verifying its next test, not
			// mid-test.
			thread.suspendThread(true);
			enableButtons(false,true,true,false);
		}
	}

	/**
	 *Appends a message to the text area if <I>toScreen</I> is set.
	 *@param mess
	 *@param toScreen
	 */
	public void printMessage(String mess, boolean toScreen){
		if( toScreen )
			textArea.append(mess);
	}

	public boolean isDataAvailable(){
		return dataAvailable;
	}

	/**
	 *This method reads automatic tests from a text file (columns split by the
	 *given separator) and saves them in a special vector. <p>
	 *Lines with a wrong number of columns are skipped. <p>
	 *@param fileName
	 *@param separator
	 */
	public void readFile(String fileName, String separator){
		printMessage("AutoTest: "+fileName+"\n\n",true);
		BufferedReader in=null;
		try {
			in=new BufferedReader(new FileReader(fileName));
		}
		catch(FileNotFoundException e){
			printMessage("File: "+fileName+" CANNOT be found!",true);
			enableButtons(false,false,false,false);
			dataAvailable=false;
			// Clearing the tests and resetting the limit to -1 and the column count to 0 makes
			// testAllData refuse to run until both setters are called again.
			tests.removeAllElements();
			inputLimitIndex=-1;
			columnsNumber=0;
			return;
		}
		String s;
		int counter=0;
		try {
			while ((s=in.readLine())!= null){
				 Vector retval=new Vector();
				 StringTokenizer tokens=new StringTokenizer(s,separator);
				 counter=tokens.countTokens();
				 // StringTokenizer treats every character of separator as a delimiter and merges
				 // consecutive delimiters, so empty columns are not counted: "a;;b" with ";" gives
				 // 2 tokens.
				 if( counter != columnsNumber){
					 // The first column is shown as the TestID; an empty line shows an empty id.
					 printMessage("Wrong columns for TestID = "+(tokens.hasMoreTokens()?tokens.nextToken():"")+"     ..SKIPPED..\n\n",true);
					 continue;
				 }else{
					 while(tokens.hasMoreTokens())
						 retval.addElement(tokens.nextToken());
					 tests.addElement(retval);
				 }
			}
			// Set even when every line was skipped, so this can be true with zero tests.
			dataAvailable=true;
			printMessage("Readed test file OK!\n\nAvailable tests: "+getTotalTests(),true);
		}
		catch (IOException e) {
			printMessage("CANNOT read from file: "+fileName+" !",true);
			enableButtons(false,false,false,false);
			dataAvailable=false;
			tests.removeAllElements();
			inputLimitIndex=-1;
			columnsNumber=0;
		}
		finally {
			try { in.close(); } catch (IOException e) {}
		}
	}

	/**
	 *Print to the text area all the values of the input test file.
	 */
	public void printReadedValues(){
		int maxCount=tests.size();
		for(int i=0;i<maxCount;i++){
			Vector v=(Vector)tests.elementAt(i);
			int maxI=v.size();
			for(int j=0;j<maxI;j++){
				String s=(String)v.elementAt(j);
				printMessage(s+";",true);
			}
			printMessage("\n",true);
		}
	}
	/**
	 *To verify each test is necessary add to <I>AutoTest</I> an
	 *implementation of the interface <I>AutoTestListener</I>, using this function.
	 *@see AutoTestListener
	 */
	public void addAutoTestListener(AutoTestListener l){
		listener=l;
	}

	/**
	 *For each test inside this object's vector (containing all tests) call
	 *the <I>verify()</I> method defined in the interface <I>AutoTestListener</I>.
	 *Also update internal fields (of this object) as <I>FailedTests</I>.
	 *@see AutoTestThread
	 *@see AutoTestListener
	 */
	public void testAllData(){
		// -1 and 0 are the "not set" markers also restored after a failed read.
		if(inputLimitIndex==-1){
			printMessage("Input Limit Index NOT specified!",true);
			enableButtons(false,false,false,false);
			return;
		}
		if(columnsNumber == 0){
			printMessage("Column number of test file NOT specified!",true);
			enableButtons(false,false,false,false);
			return;
		}
		if( listener != null ){
			// Reset on every run so printResults reports only the last run.
			failedTests=0;
			thread.start();
		}else{
			printMessage("No Auto Listener Listener added!",true);
			enableButtons(false,false,false,false);
		}
	}

	/**
	 *@param start
	 *@param stop
	 *@param cont
	 *@param pause
	 */
	private void enableButtons(boolean start, boolean stop, boolean cont, boolean pause){
		startButton.setEnabled(start);
		stopButton.setEnabled(stop);
		continueButton.setEnabled(cont);
		pauseButton.setEnabled(pause);
	}
	/**
	 *Print to the text area statistic results (e.g. total tests, failed tests,...) of the
	 *last test run.
	 *@see AutoTest#testAllData()
	 */
	public void printResults(){
		int totalTests=tests.size();
		printMessage("\n\nTotal tests: "+totalTests+"\nFailed tests: "+failedTests,true);
		// The finished thread cannot be restarted, so a new one is prepared for the next Start.
		thread=new AutoTestThread(this);
		enableButtons(true,false,false,false);
	}

	public int getTotalTests(){
		return tests.size();
	}

	/**
	 *Increments by one the internal failed tests variable. Called by
	 *<I>AutoTestThread</I> if a test is incorrect.
	 */
	public void incrementFailedTests(){
		failedTests++;
	}

	public Vector getTestData(){
		return tests;
	}

	public AutoTestListener getAutoTestListener(){
		return listener;
	}

	public int getInputLimitIndex(){
		return inputLimitIndex;
	}

	/**
	 *@param newPanel
	 */
	public void setPanel(Panel newPanel){
		// The text area and buttons exist only after this call; printMessage and enableButtons use
		// them, so this must run before readFile or testAllData.
		panel=newPanel;
		textArea=new TextArea();
		textArea.setEditable(false);
		startButton=new Button("Start");
		startButton.addActionListener(this);
		stopButton=new Button("Stop");
		stopButton.addActionListener(this);
		pauseButton=new Button("Pause");
		pauseButton.addActionListener(this);
		continueButton=new Button("Continue");
		continueButton.addActionListener(this);
		enableButtons(true,false,false,false);
		newPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=0;
		// The text area spans the whole top row; the four buttons sit in columns 0 to 3 below it.
		constraints.gridwidth=5;
		constraints.weightx=1.0;
		constraints.weighty=1.0;
		constraints.fill=GridBagConstraints.BOTH;
		newPanel.add(textArea,constraints);
		constraints.gridy=1;
		constraints.gridwidth=1;
		constraints.weighty=0;
		constraints.insets=new Insets(10,0,10,0);
		constraints.fill=GridBagConstraints.NONE;
		newPanel.add(startButton,constraints);
		constraints.gridx=1;
		newPanel.add(stopButton,constraints);
		constraints.gridx=2;
		newPanel.add(continueButton,constraints);
		constraints.gridx=3;
		newPanel.add(pauseButton,constraints);
	}

	/**
	 *@param index
	 */
	public void setInputLimitIndex(int index){
		inputLimitIndex=index;
	}
	/**
	 *@param columns
	 */
	public void setColumnsNumber(int columns){
		columnsNumber=columns;
	}
}
