/*
 * Provides the shared frame of the condition edit dialogs: a title bar filled from the subclass's
 * getTitle, a footer with a status icon and a wrapping message label, and a button bar whose OK
 * button starts disabled next to a left-aligned help button. Subclasses build their own controls
 * and must call createFooter so the message labels exist. Their errorCheck then uses
 * setErrorMessage, setStatus or clearErrorMessage to show problems and to switch OK on or off. The
 * chosen values are kept in the protected left and right fields and read back through getLeftValue
 * and getRightValue.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Base dialog for judgement condition edit<br>
 * EditBaseDialog is abstract class<br>
 * It is not able to use it as it is<br>
 * Using this class by extending<br>
 */
public abstract class EditBaseDialog extends Dialog {

  private static final String CLASS_NAME = "EditBaseDialog"; //$NON-NLS-1$
  
  // エラーアイコン
  private Image             imgErrorIcon = null;
  
  // メッセージアイコン
  private Image             imgInfo = null;
  
  // 左ウィンドウに表示する値
  protected String[]              strLeftValues;
  
  // 右ウィンドウに表示する値
  protected String[]              strRightValues;
  
  // 左ウィンドウで選択された値
  protected String strLeftValue;
  
  // 右ウィンドウで選択された値
  protected String strRightValue;
  
  // メッセージ種別アイコン(エラー)
  private Label lblImage;

  // エラー内容
  private Label lblError;
  
  // 条件名
  protected String strName;

  /**
   * コンストラクタ 
   * @param shShell シェル
   */
  protected EditBaseDialog(Shell shShell) {
    // This constructor leaves both value arrays null; only the array constructor fills them.
    super(shShell);
    imgErrorIcon = PlatformUI.getWorkbench().getSharedImages().getImage(
        ISharedImages.IMG_OBJS_ERROR_TSK);
    imgInfo = PlatformUI.getWorkbench().getSharedImages().getImage(
        ISharedImages.IMG_OBJS_INFO_TSK);
    Trace.out(1, CLASS_NAME, "EditBaseDialog", 
        "start only");
  }
  
  /**
   * コンストラクタ 
   * @param strLeftValues  左側のリスト（判断条件の種類リスト)
   * @param strRightValues 右側のリスト（判断条件の方式リスト)
   * @throws ArgumentException 引数エラー
   */
  protected EditBaseDialog(String[] strLeftValues, String[] strRightValues ) 
    throws ArgumentException {
    // コンストラクタ
    super(Display.getCurrent().getActiveShell());
    Trace.out(1, CLASS_NAME, "EditBaseDialog", 
        "start in-param strValues=" + strLeftValues + 
        " strRightValues=" + strRightValues);
    // Both lists are required; if either is null, the input is traced and ArgumentException is
    // thrown, so construction fails.
    if ((strLeftValues != null) && (strRightValues != null)) {
        // The arrays are stored as passed, not copied, so later changes by the caller show through
        // here.
        this.strLeftValues   = strLeftValues;
        this.strRightValues  = strRightValues;
        imgErrorIcon = PlatformUI.getWorkbench().getSharedImages().getImage(
            ISharedImages.IMG_OBJS_ERROR_TSK);
        imgInfo = PlatformUI.getWorkbench().getSharedImages().getImage(
            ISharedImages.IMG_OBJS_INFO_TSK);
    }
    else {
      Trace.out(1, CLASS_NAME, "EditBaseDialog", 
          "fail in-param strValues=" + strLeftValues + 
          " strRightValues=" + strRightValues);
      throw new ArgumentException();
    }
    Trace.out(1, CLASS_NAME, "EditBaseDialog", 
        "end");
  }
  
  /**
   * Ensure new shell name (title bar) to be set.
   * @param shell 本ダイアログのシェル.
   */
  protected void configureShell(Shell shell) {
    Trace.out(4, CLASS_NAME, "configureShell", 
        "start");  //$NON-NLS-1$
        
    // configureShell runs when the shell is created, after construction, so fields a subclass sets
    // in its own constructor, such as the condition name, are already in place when getTitle
    // builds the title below.
    super.configureShell(shell);
    shell.setImage(RetrievalPlugin.getDefault().getRegistryImage(
        "icons/retrieval.png"));
    shell.setText(getTitle());
    Trace.out(4, CLASS_NAME, "configureShell",
        "end");  //$NON-NLS-1$
  }
  
  /**
   * 初期化
   * @param strText メッセージ内容
   * @param imgIcon メッセージアイコン 
   */
  protected void setInit(String strText, Image imgIcon) {
    Trace.out(4, CLASS_NAME, "setInit",
        "startin-param strText=" + strText + " imgIcon=" + imgIcon);
    // lblError and lblImage exist only after createFooter has run; calling this earlier fails on
    // the null labels. Unlike setStatus, this always shows the icon and leaves the OK button
    // untouched.
    lblError.setText(strText);
    lblImage.setImage(imgIcon);
    lblImage.setVisible(true);
    Trace.out(4, CLASS_NAME, "setInit",
        "end");  //$NON-NLS-1$
  }
  
  /**
   * ステータス表示
   * @param strText メッセージ内容 
   * @param imgIcon メッセージアイコン 
   * @param bEnabled OK NG(エラーあり)?
   * @param bVisible ICON表示?
   */  
  protected void setStatus(String strText, Image imgIcon, boolean bEnabled, boolean bVisible) {
    Trace.out(4, CLASS_NAME, "setStatus",
        "startin-param strText=" + strText + " imgIcon=" + imgIcon + 
        " bEnabled=" + bEnabled + " bVisible=" + bVisible );
    lblError.setText(strText);
    lblImage.setImage(imgIcon);
    lblImage.setVisible(bVisible);
    // The flag is inverted: bEnabled true means an error is present, so OK is disabled. For
    // example, setStatus(msg, icon, true, true) shows the icon and greys out OK. The button bar
    // must already exist for getButton to find OK.
    getButton(IDialogConstants.OK_ID).setEnabled(!bEnabled);
    Trace.out(4, CLASS_NAME, "setStatus",
        "end");  //$NON-NLS-1$
  }
  
  /**
   * エラー表示
   * @param bError エラー？
   * @param imgIcon イメージアイコン
   * @param strError エラーメッセージ
   */
  protected void setErrorMessage(boolean bError, Image imgIcon, String strError) {
    Trace.out(4, CLASS_NAME, "setErrorMessage",
        "startin-param bError=" + bError + " strError" + strError);
    // A single flag drives both the icon and OK: true shows the icon and disables OK, false hides
    // it and enables OK. Subclasses pass false with an empty text to clear an earlier error.
    lblError.setText(strError);
    lblImage.setImage(imgIcon);
    lblImage.setVisible(bError);
    getButton(IDialogConstants.OK_ID).setEnabled(!bError);
    Trace.out(4, CLASS_NAME, "setErrorMessage",
        "end");  //$NON-NLS-1$
  }
  
  /**
   * エラーメッセージ消去
   */
  protected void clearErrorMessage() {
    Trace.out(4, CLASS_NAME, "setErrorMessage",
        "start");  //$NON-NLS-1$
    // Clears the text and hides the icon but leaves the OK button's enabled state as it was.
    lblError.setText("");
    lblImage.setVisible(false);
    Trace.out(4, CLASS_NAME, "setErrorMessage",
        "end");  //$NON-NLS-1$
  }
  
  /**
   * ダイアログ下部メッセージ作成
   * @param cmpParent 親コンポジット
   */
  protected void createFooter(Composite cmpParent) {
    // A width of 0 means no width hint, so the message label takes whatever width the layout gives
    // it.
    createFooter(cmpParent, 0);
  }
  
  /**
   * ダイアログ下部メッセージ作成
   * @param cmpParent 親コンポジット
   * @param nWidth ラベル幅
   */
  protected void createFooter(Composite cmpParent, int nWidth) {
      
    Trace.out(4, CLASS_NAME, "createFooter",
        "startin-param cmpParent=" + cmpParent);
    
    GridLayout   glLayout = null;
    GridData     gdData = null;
    
    // エラー情報の表示用グループ
    Composite cmpFooter =  new Composite( cmpParent, SWT.NONE );
    glLayout = new GridLayout();
    glLayout.numColumns = 2;
    gdData = new GridData( GridData.FILL_HORIZONTAL );
    gdData.horizontalSpan = 2;  // 2列分占有
    cmpFooter.setLayout(glLayout);
    // GridData as layout data assumes cmpParent uses a GridLayout; spanning two columns lets the
    // footer run under both halves of a two-column form.
    cmpFooter.setLayoutData( gdData );

    // エラーメッセージアイコン    
    lblImage = new Label( cmpFooter, SWT.NONE );
    ISharedImages isiImages = PlatformUI.getWorkbench().getSharedImages();
    lblImage.setImage(isiImages.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
    // The label starts with the error image but hidden; the status methods swap the image and
    // toggle visibility. Because the grid still keeps space for a hidden control, the message text
    // does not shift when the icon appears.
    lblImage.setVisible(false);
    gdData = new GridData( GridData.VERTICAL_ALIGN_BEGINNING );
    lblImage.setLayoutData(gdData);
    
    // エラーメッセージ
    lblError =  new Label( cmpFooter, SWT.WRAP );
    lblError.setText("");
    gdData = new GridData( GridData.FILL_BOTH );
    // The fixed preferred height of 23 pixels keeps room for one line of message even while the
    // text is empty.
    gdData.heightHint = 23;
    if (nWidth != 0) {
      gdData.widthHint = nWidth;
    }
    lblError.setLayoutData( gdData );
    Dialog.applyDialogFont( lblError );
    Trace.out(4, CLASS_NAME, "createFooter",
        "end");  //$NON-NLS-1$
  }

  /**
   * ボタンを保持するバーを作成
   * {@link Dialog#createButtonsForButtonBar}
   * @param cmpParent {@link Dialog#createButtonsForButtonBar}のものと同じ
   */
  protected void createButtonsForButtonBar(Composite cmpParent) {
      
    Trace.out(4, CLASS_NAME, "createButtonsForButtonBar",
        "start in-param cmpParent=" + cmpParent);
    GridData grData = null;
    // The superclass creates OK and Cancel here; they must exist before getButton below can fetch
    // them.
    super.createButtonsForButtonBar(cmpParent);
    
    // OK（デフォルトで無効）
    Button btnOk = getButton(IDialogConstants.OK_ID);
    grData = (GridData) btnOk.getLayoutData();
    btnOk.setLayoutData(grData);
    // OK starts disabled, so the dialog cannot be confirmed until the subclass's check calls
    // setErrorMessage with false or setStatus with bEnabled false.
    btnOk.setEnabled(false);

    // キャンセル
    Button btnCancel = getButton(IDialogConstants.CANCEL_ID);  // キャンセルボタン
    grData = (GridData) btnCancel.getLayoutData();
    btnCancel.setLayoutData(grData);
    
    // ヘルプ
    createButton(
        cmpParent,
        3,
        Messages.getString("DIALOG_BUTTON_HELP"),
        false ); 
    // The help button made with id 3 is aligned to the start of its cell and given a 75-pixel
    // width hint instead of the default button layout data.
    grData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    grData.widthHint = 75;
    getButton(3).setLayoutData(grData);
    Trace.out(4, CLASS_NAME, "createButtonsForButtonBar",
        "end");  //$NON-NLS-1$
  }

  /**
    * ダイアログタイトル取得
    * @return String タイトル
    */
  protected abstract String getTitle();

  /**
    * エラーチェック
    */
  protected abstract void errorCheck();

  /**
    * 左のコンボボックスで選択した値を返す
    * @return strLeftValue 左のコンボボックスで選択した値
    */
  public String getLeftValue() {
    Trace.out(4, CLASS_NAME, "getLeftValue",
        "start only, value=" + strLeftValue);
    // Returns whatever a subclass stored, or null if none has.
    return strLeftValue;
  }

  /**
    * 右のコンボボックスで選択した値を返す
    * @return strRightValue 右のコンボボックスで選択した値
    */
  public String getRightValue() {
    Trace.out(4, CLASS_NAME, "getRightValue",
        "start only, value=" + strRightValue);
    return strRightValue;
  }

  /**
    * エラーアイコンを取得<br>
    * @return imgErrorIcon エラーアイコン
    */
  public Image getImgErrorIcon() {
    Trace.out(4, CLASS_NAME, "getImgErrorIcon", "start only");
    // The icon comes from the workbench shared images fetched in the constructor and is passed by
    // subclasses to the status methods.
    return imgErrorIcon;
  }

  /**
    * メッセージアイコンを取得<br>
    * @return imgInfo メッセージアイコン
    */
  public Image getImgInfoIcon() {
    Trace.out(4, CLASS_NAME, "getImgInfo", "start only");
    return imgInfo;
  }
}
