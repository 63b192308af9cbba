/*
 * Builds the default values of the result-list and search preferences in the plug-in's preference
 * store. The constructor stores each new instance in a static field so that getDefault can return
 * it. initializeDefaultPreferences sets the fixed defaults for count, time and the two
 * confirmation checkboxes. It then walks the column definitions to build comma-separated lists of
 * hidden column indexes, shown column indexes and column widths. These are stored as string
 * defaults.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.preferences;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Preferenceの初期化Class<br>
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/**
	 * クラス名<br>
	 */
	private static final String CLASS_NAME = "PreferenceInitializer";

	// / 本クラスのインスタンス
	private static PreferenceInitializer pref = null;

	public PreferenceInitializer() {
		Trace.out(4, CLASS_NAME, "PreferenceInitializer", "start");
		// getDefault returns whichever instance was constructed last, and returns null until one
		// has been constructed.
		pref = this;
	} // end of method PreferenceInitializer

	/**
	 * 本クラスのインスタンスを取得する.<br>
	 * 
	 * @return 本クラスのインスタンス
	 */
	public static PreferenceInitializer getDefault() {
		Trace.out(4, CLASS_NAME, "getDefault", "start");
		return pref;
	} // end of method getDefault

	/*
	 * (非 Javadoc)
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	public void initializeDefaultPreferences() {
		Trace.out(1, CLASS_NAME, "initializeDefaultPreferences",
				"start");

		StringBuffer strbInvisble = new StringBuffer();
		StringBuffer strbVisible = new StringBuffer();
		StringBuffer strbColumnsWidth = new StringBuffer();
		IPreferenceStore ipreStore = RetrievalPlugin.getDefault()
				.getPreferenceStore();
		// The count default of 1000 lies inside the 100..3000 range that the preference page
		// accepts. HOUR 0 with MINUTE 10 is the shortest time the page accepts, because with zero
		// hours the page requires at least 10 minutes.
		ipreStore.setDefault(PreferencePage.MAX_COUNT, 1000);
		ipreStore.setDefault(PreferencePage.HOUR, 0);
		ipreStore.setDefault(PreferencePage.MINUTE, 10);
		ipreStore.setDefault(PreferencePage.PREFERENCE_REMOVE_CHECK,
				true);
		ipreStore.setDefault(PreferencePage.REFERENCE_MODIFY_CHECK,
				true);

		// When no definition control exists, the loop is skipped and both index lists stay empty
		// strings.
		if (null != RetrievalPlugin.getDefault().getDefControl()) {
			DefinitionItem[] defItems = RetrievalPlugin.getDefault()
					.getDefControl().getColumnItems();

			for (int nIndex = 0; nIndex < defItems.length; nIndex++) {
				// A visibility of 0 or 2 counts as hidden and gets width 0. Any other value counts
				// as shown and gets width 100.
				if (defItems[nIndex].getVisible() == 0
						|| defItems[nIndex].getVisible() == 2) {
					Trace.out(4, CLASS_NAME,
							"initializeDefaultPreferences", "if$1");
					if (strbInvisble.length() == 0) {
						strbInvisble.append(defItems[nIndex].getIndex());
					} else {
						strbInvisble.append(",").append(
								defItems[nIndex].getIndex());
					}
					strbColumnsWidth.append(0);
				} else {
					Trace.out(4, CLASS_NAME,
							"initializeDefaultPreferences", "if$2");
					if (strbVisible.length() == 0) {
						strbVisible.append(defItems[nIndex].getIndex());
					} else {
						strbVisible.append(",").append(
								defItems[nIndex].getIndex());
					}
					strbColumnsWidth.append(100);
				}
				// The comma goes only between entries, so the widths list gets no trailing
				// separator from the loop.
				if (nIndex < defItems.length - 1) {
					strbColumnsWidth.append(",");
				}
			}
		}
		// A leading width of 30 is prepended, so the widths list has one more entry than there are
		// column items. For example, items with visibility 1,0,1 and indexes 0,1,2 give visible
		// "0,2", invisible "1" and widths "30,100,0,100". With no items the result is "30,".
		strbColumnsWidth.insert(0, Integer.toString(30)
				+ ",");
		Trace.out(2, CLASS_NAME, "initializeDefaultPreferences",
				"strbInvisble=" + strbInvisble.toString());
		Trace.out(2, CLASS_NAME, "initializeDefaultPreferences",
				"strbVisible=" + strbVisible.toString());
		Trace.out(2, CLASS_NAME, "initializeDefaultPreferences",
				"strbColumnsWidth=" + strbColumnsWidth.toString());
		// These three keys are string literals here rather than constants of the page class, so
		// any code that reads them must use the same spelling.
		ipreStore.setDefault("RESULTLIST_UNDISPLAYED_ITEMS", strbInvisble
				.toString());
		ipreStore.setDefault("RESULTLIST_DISPLAYED_ITEMS", strbVisible
				.toString());
		ipreStore.setDefault("RESULTLIST_COLUMNS_WIDTH", strbColumnsWidth
				.toString());
		ipreStore.setDefault("RESULTLIST_ICON_DISPLAYED",
				true);

		Trace.out(1, CLASS_NAME, "initializeDefaultPreferences",
				"end");

	} // end of method initializeDefaultPreferences
}
