package de.evvovel.tools.level7.common;

import java.util.Vector;

/**
 * Runs the loaded automatic tests of an <I>AutoTest</I> in its own thread. <p>
 *
 *@see AutoTest
 */
public class AutoTestThread extends Thread{
	private AutoTest auto;
	private volatile boolean suspended=false;


	/**
	 *Class constructor.
	 *@param auto AutoTest object that encapsulate automated test functionality.
	 *@see AutoTest
	 */
	public AutoTestThread(AutoTest auto){
		this.auto=auto;
	}

	/**
	 *Pauses or resumes the test run.
	 *@param value
	 */
	public void suspendThread(boolean value){
		suspended=value;
	}

	public void run(){
		int count=0;
		for(int i=0;i<auto.getTotalTests();i++){
			Vector data=(Vector)auto.getTestData().elementAt(i);
			Vector inputData=new Vector();
			Vector outputData=new Vector();
			int maxData=data.size();
			for(int j=0;j<maxData;j++){
				// Example: with limit 2 on a five-column line, columns 0 and 1 are input and 2 to
				// 4 are output.
				if(j<auto.getInputLimitIndex())
					inputData.addElement(data.elementAt(j));
				else
					outputData.addElement(data.elementAt(j));
			}
			// Element 0 of the input is read as the TestID, so the input limit must be at least 1.
			auto.printMessage("\nTest nr. "+(i+1)+" von "+auto.getTotalTests()+" (TestID = "+((String)inputData.elementAt(0))+"): ",true);
			// Pause is polled every 100 ms after the test is announced and before it is verified.
			while(suspended)
				try { Thread.currentThread().sleep(100); }
				catch(Exception e){}
			if( ! auto.getAutoTestListener().verify(inputData,outputData) ){
				auto.incrementFailedTests();
			}
			auto.printMessage(auto.getAutoTestListener().getTestResultMessage()+"\n",true);
		}
		auto.printResults();
	}

}
