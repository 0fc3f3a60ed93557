/*
 * Declares the callbacks an observer implements to hear of changes to tree nodes; each one
 * receives the affected CllObjects node, and some also take a parent node, an int or a new name.
 */
package cll.osiris;

/**
 *
 * Receives notifications about changes made to tree nodes.
 *
 */
public interface CllTreeObserver
{
	
	public void changeNodeImage(CllObjects o, int nNode);
	
	public void nodeOpened(CllObjects o);
	
	public void nodeClosed(CllObjects o);
	
	public void nodeRemoved(CllObjects o);

	public void nodeSelected(CllObjects o);
	
	public void nodeUnSelected(CllObjects o);
	
	public void nodeAdded(CllObjects oParent, CllObjects oChild);
	
	public void changeNodeName(CllObjects o, String s);
}
