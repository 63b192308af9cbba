// Stand-in for the host console framework: shared definitions of the management screens.
package com.belnonex.swsi.swcent.common;

/** Marker of the management screens' shared definitions. */
public interface SWDefinition {
}
