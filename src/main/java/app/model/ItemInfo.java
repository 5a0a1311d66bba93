/*
 * Serializable pair of an index and a label; the index stays -1 until assigned.
 */
package app.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    public int index = -1;
    public String label;
    
    public int getIndex() {
        return index;
    }
    
    public String getLabel() {
        return label;
    }
}
