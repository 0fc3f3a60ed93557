/*
 * Vector that sorts its own elements in place with a quicksort, ordering them by the given Compare
 * object's lessThan and lessThanOrEqual.
 */
package de.evvovel.tools.common;

import java.util.Vector;

public class SortVector extends Vector

{

    private Compare comparator;



    public SortVector (Compare comparator)

    {

        this.comparator = comparator;

    }



    public void sort ()

  {

        sortRange(0, size()-1);

    }



    private void sortRange (int leftLimit, int rightLimit)

  {

        if(rightLimit > leftLimit)

    {

            // The last element is the pivot; i stops at the first element not less than it, j at
            // the first one not at most it, and the j > 0 guard keeps j from going below index 0.
            Object pivot = elementAt(rightLimit);

        

            int i = leftLimit - 1;

            int j = rightLimit;

        

            while(true)

      {

                while(comparator.lessThan(elementAt(++i),pivot));

                while(j > 0 && !comparator.lessThanOrEqual(elementAt(--j),pivot));

                

                if(i >= j)

        {

                    break;

                }

                

                swap(i,j);

            }

      

            // The pivot moves to position i, its final place, and each side is then sorted
            // separately.
            swap(i,rightLimit);

            sortRange(leftLimit,i-1);

            sortRange(i+1,rightLimit);

        }

    }



    private void swap(int i1, int i2)

  {

        Object temp = elementAt(i1);

        setElementAt(elementAt(i2),i1);

        setElementAt(temp,i2);

    }

}
