package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Combo;

/**
 * 
 * Dialog Utility<br>
 */

public class DialogUtils {

  private static final String CLASS_NAME = "DialogUtils"; //$NON-NLS-1$
  
  /**
   * カテゴリ名("/"で分割) 取得
   * @param tdSelectData 選択ツリーデータ
   */
  public static String getCategoryPathName( TreeData tdSelectData ) {
    final String METHOD_NAME = "getCategoryPathName";
    Trace.out(4, CLASS_NAME, METHOD_NAME, 
        "start in-param tdSelectData=" + tdSelectData);
    // Builds the path from the ancestors only, nearest last, each followed by "/". The selected
    // node's own name is left out. The walk stops at the first ancestor whose name is empty, and
    // that ancestor is not included. Example: x under b under a under an empty-named top gives
    // "a/b/".
    String strCategory = "";
    String strCategoryPathName = "";
    TreeData tdTmp = tdSelectData;
    do {
      if( strCategory.length() > 0 ) {
        strCategoryPathName = strCategory + "/" +  strCategoryPathName ;
      }
      tdTmp = tdTmp.getParent();
      strCategory = tdTmp.getName();
    } while( !strCategory.equals("") );
    Trace.out(4, CLASS_NAME, METHOD_NAME, 
        "end out-param strCategoryPathName=" + strCategoryPathName);
    return strCategoryPathName;
  }
  
  /**
   * カテゴリ名("/"で分割、ルートは除く) 取得
   * @param tdSelectData 選択ツリーデータ
   * @param strName 選択ツリーデータ名
   */
  public static String getCategoryPathNameNoRoot( TreeData tdSelectData, String strName ) {
    final String METHOD_NAME = "getCategoryPathNameNoRoot";
    Trace.out(4, CLASS_NAME, METHOD_NAME, 
        "start in-param tdSelectData=" + tdSelectData);
    String strCategory = strName;
    String strCategoryPathName = "";
    TreeData tdTmp = tdSelectData;
    // The root label counts as the root only when its parent's name is empty. Selecting that root
    // yields just "/".
    if (strName.equals(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT"))) {
      if (tdSelectData.getParent().getName().equals("")) {
        Trace.out(4, CLASS_NAME, METHOD_NAME, "end select root");
        return "/";
      }
    }
    // Unlike getCategoryPathName, strName is put in first. The walk stops at a node with the root
    // label whose parent is empty-named, so a deeper node with the same label does not end it.
    // Example: x under b under the root gives "b/x/".
    do {
      if( strCategory.length() > 0 ) {
        strCategoryPathName = strCategory + "/" + strCategoryPathName ;
      }
      tdTmp = tdTmp.getParent();
      strCategory = tdTmp.getName();
    } while( !strCategory.equals(Messages.getString("DIALOG_CONDITIONMANAGE_EDIT_TREE_ROOT")) 
          || !tdTmp.getParent().getName().equals(""));
    Trace.out(4, CLASS_NAME, METHOD_NAME, 
        "end out-param strCategoryPathName=" + strCategoryPathName);
    return strCategoryPathName;
  }

  /**
   * Width hint of a combo for a few digits: the text and the drop-down button, which GTK counts in
   * the hint (a fixed 18 pixels leaves no room for the text there).
   * @param cmbCombo the combo
   * @param nChars digits to show
   */
  public static int getComboWidth( Combo cmbCombo, int nChars ) {
    GC gc = new GC( cmbCombo.getDisplay() );
    gc.setFont( cmbCombo.getFont() );
    int nWidth = gc.textExtent( "0".repeat( nChars + 1 ) ).x + cmbCombo.computeSize( SWT.DEFAULT, SWT.DEFAULT ).y;
    gc.dispose();
    return nWidth;
  }
}
