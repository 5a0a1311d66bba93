/*
 * Serializable label record; its constructor keeps only the label and discards the position, size
 * and r arguments.
 */
package app.viewer;

import java.io.Serializable;

public class LabelItem implements Serializable {

	public static final long serialVersionUID = 1967279585841273061L;

	public String subtitle;
	public String detail;
	public String label; //标签

	public LabelItem(String label, int x, int y, int width, int height, int r) {
		this.label = label;
	}

}
