// Stand-in for the host console framework: the console's shared look.
package com.belnonex.swsi.fw.ext;

import org.eclipse.swt.graphics.RGB;

/** Shared values of the console's screens. */
public class SWSI {

	/** Background colour of the console's screens. */
	public static final RGB BACKCOLOR = new RGB(255, 255, 255);
}
