/*
 * Shows a modal dialog in which the user browses the directory tree of a server, reached through
 * the ReferenceManager for one secondary ID, and picks a folder. createDialogArea builds a
 * TreeViewer and fills it through createTreeData, which loads the root listing and then walks the
 * components of strNowDir one level at a time, so the starting folder is loaded and can be
 * preselected. Children of any other node are fetched on demand, on double-click or expand,
 * through getServerDirectory, which marks each node with its comm flag so a fetched node is
 * normally not requested again. On OK, the selected node's ancestors are joined into an absolute
 * path by getAbsolutePathName and kept in strDirectory for getDirectory. createTreeData must run
 * before the initial selection is read, because it passes that node back only through the
 * tnInitialSelectNode field.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.communication.ReferenceManager;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeDirectoryNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.DirectoryTreeContentProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.DirectoryTreeLabelProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * サーバディレクトリダイアログ
 * 
 *
 */
public class ServerDirectoryDialog extends Dialog {

	// Class Name
	private static final String CLASS_NAME = "ServerDirectoryDialog";

	// サーバ側のディレクトリ情報
	private String strDirectory = "";
	
	// サーバ側のセカンダリＩＤ
	private String strSecondaryId = null;

	// ツリー
	private TreeViewer trvTree = null; 
	
	// 現在のディレクトリ
	private String strNowDir = null;

	// 初期選択ノード
	private TreeDirectoryNode tnInitialSelectNode = null;
	
	/**
	 * コンストラクタ。
	 * @param strNowDir		現在のディレクトリ
	 * @param strSecondaryId	セカンダリＩＤ
	 */
	public ServerDirectoryDialog(String strNowDir, String strSecondaryId) {
		// The parent shell comes from Display.getCurrent(), which is null off the UI thread, so
		// the dialog must be constructed on the SWT UI thread.
		super(Display.getCurrent().getActiveShell());
		
		Trace.out(4, CLASS_NAME, "ServerDirectoryDialog", "start only in-param strSecondaryId=" + strSecondaryId );
		// strSecondaryId picks the ReferenceManager on every server call; strNowDir is read only
		// by createTreeData and must not be null there.
		this.strSecondaryId = strSecondaryId;
		this.strNowDir = strNowDir;

		//監査ログ出力
		Common.outAudit(ServerDirectoryDialog.class.getSimpleName(), "ServerDirectoryDialog", ServerDirectoryDialog.class.getSimpleName(), Messages.getString("DIALOG_DIRECTORY_TITLE"), Messages.getString("MESSAGE_AUDIT_SERVERDIRECTORY_START"), 0);

	}

	/**
	 * ウィンドウのタイトルをセットします。
	 */
	protected void configureShell( Shell shShell ){
		
		super.configureShell( shShell );
		Trace.out(4, CLASS_NAME, "configureShell", "start in-param shShell=" + shShell );
		
		// The title and icon are set after super.configureShell so the base shell setup is kept
		// and these values are applied on top of it.
		shShell.setText( Messages.getString("DIALOG_DIRECTORY_TITLE") );
		shShell.setImage( RetrievalPlugin.getDefault().getRegistryImage( "icons/retrieval.png" ));
		Trace.out(4, CLASS_NAME, "configureShell", "end" );
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea( Composite cmpParent ){
		Trace.out(4, CLASS_NAME, "createDialogArea", "start in-param cmpParent=" + cmpParent );
		// F1 inside the dialog area opens the same help context as the help button handled in
		// buttonPressed.
		cmpParent.addHelpListener( new HelpListener(){

			public void helpRequested( HelpEvent helpEvent ){
				Trace.out(1, CLASS_NAME, "cmpParent.helpRequested", "start in-param helpEvent=" + helpEvent );
		
				// ヘルプの表示
				IWorkbench iwWorkbench = PlatformUI.getWorkbench();
				iwWorkbench.getHelpSystem().displayHelp( "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_045" );
		
				Trace.out(1, CLASS_NAME, "cmpParent.helpRequested", "end" );
			}
			
		} );
		
		// レイアウト用変数の宣言
		GridLayout gl = null;
		GridData gd = null;
		
		// 自己コンポジット
		Composite cmpBase = new Composite( cmpParent, SWT.NULL );
		
		// レイアウト
		gl = new GridLayout();
		// FILL_BOTH lets the base composite, and the tree inside it, grow when the dialog is
		// resized.
		gd = new GridData( GridData.FILL_BOTH );
		cmpBase.setLayout( gl );
		cmpBase.setLayoutData( gd );
		
		// ラベル領域
		Label lblExplain = new Label(cmpBase,SWT.NULL);
		lblExplain.setText(Messages.getString("DIALOG_DIRECTORY_LABEL_EXPLAIN") );
		
		// ツリー
		trvTree = new TreeViewer( cmpBase, SWT.BORDER | SWT.SINGLE );
		
		// ツリーの作成
		gd = new GridData( GridData.FILL_BOTH );
		// The hints only give the tree its first preferred size of 320 by 180; FILL_BOTH still
		// lets it stretch.
		gd.heightHint = 180;
		gd.widthHint = 320;
		trvTree.getTree().setLayoutData( gd );
		trvTree.setContentProvider( new DirectoryTreeContentProvider() );
		trvTree.setLabelProvider( new DirectoryTreeLabelProvider() );
		// The root node has the empty name; getAbsolutePathName stops climbing at a parent named
		// "", so the root never becomes part of a returned path.
		TreeDirectoryNode tnRoot = new TreeDirectoryNode( "" );
		TreeDirectoryNode tnFirstSelectNode = null;
		TreeDirectoryNode treeDirNode = createTreeData( tnRoot, tnFirstSelectNode );
		// Java passes the node reference by value, so the node chosen inside createTreeData comes
		// back only through the field tnInitialSelectNode, read here after the call.
		tnFirstSelectNode = tnInitialSelectNode;
		// createTreeData has already shown a message when there is no connection or a path part is
		// not found. Here the dialog is only closed, once its creation has finished.
		if( treeDirNode == null ) {
			Trace.out(1, CLASS_NAME, "createDialogArea", "fail to get directory information." );
			// The return code is set to CANCEL before the deferred close, so the caller sees a
			// cancel and getDirectory still returns "".
			cmpParent.getDisplay().asyncExec( () -> { setReturnCode( CANCEL ); close(); } );
			return cmpBase;
		}
		// The input is set before the selection so the viewer can resolve the preselected node
		// against the loaded tree.
		trvTree.setInput( treeDirNode );
		if ( tnFirstSelectNode != null )
			trvTree.setSelection( new StructuredSelection( tnFirstSelectNode ) );
		
		trvTree.addDoubleClickListener( new IDoubleClickListener(){
			public void doubleClick( DoubleClickEvent dceEvent ){
				Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "start in-param dceEvent=" + dceEvent );
		
				// 選択ノードの取得
				IStructuredSelection issSelection = ( IStructuredSelection ) dceEvent.getSelection();
				// The tree is SWT.SINGLE, so this mostly catches an empty selection, such as a
				// double-click on blank space.
				if ( issSelection.size() != 1 ){
					Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "fail $1" );
					return;
				} /* endif */
				
				TreeDirectoryNode tdNode = ( TreeDirectoryNode ) issSelection.getFirstElement();
				if ( tdNode == null ){
					Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "fail $2" );
					return;
				} /* endif */
				
				// An unfetched node is loaded and then opened; a node already fetched only toggles
				// its expansion.
				if(!tdNode.isCommFlg()) {

					Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "if tdNode.getChildren().length=" + tdNode.getChildren().length);

					// カーソル待機
					Shell shell = Common.getShell();
					// A Cursor holds a native resource, so every exit path below resets the shell
					// cursor and disposes it.
					Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
					shell.setCursor( cur );
					
					// With no ReferenceManager for the secondary ID, the double-click ends
					// quietly; only createTreeData shows message 0006 for that case.
					ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

					// セカンダリの存在チェック
					if( refManager == null ){
						Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "fail $3" );
					
						// 元に戻す
						shell.setCursor(null);
						cur.dispose();
						cur = null;
						
						return;
					} /* endif */

					// サーバのディレクトリを取得
					try {
						// The path comes from the current selection, which here is tdNode itself
						// because the selection size was checked to be 1.
						getServerDirectory(refManager,tdNode, getSelectPathName());
					
						// Viewの更新
						trvTree.refresh(tdNode,true);
						trvTree.setExpandedState(tdNode, true );
					
					} catch ( Exception e ){
						// If the fetch throws before the flag is set, the node stays unfetched and
						// a later double-click or expand tries again.
						Common.showMessage( 2, "009", "0006", ErrorConstants.EMSG_009, "", strSecondaryId );

						Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e) );
							
					}finally {
						
						// 元に戻す
						shell.setCursor(null);
						cur.dispose();
						cur = null;
						
					} /* endtry */
				} else {
					Trace.out(1, CLASS_NAME, "trvTree.doubleClick", "if tdNode.getChildren().length=" + tdNode.getChildren().length );
					// An expanded node is closed and a closed one opened, so repeated
					// double-clicks on a fetched folder toggle it.
					if ( trvTree.getExpandedState(tdNode) ){
						Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "if $6" );
						trvTree.setExpandedState(tdNode, false);
					}else{
						Trace.out(4, CLASS_NAME, "trvTree.doubleClick", "if $7" );
						trvTree.setExpandedState(tdNode, true);
					} //endif 		
				}
		
			}
		
		} );

		trvTree.addTreeListener( new ITreeViewerListener() {

			public void treeCollapsed(TreeExpansionEvent event) {

				// Collapsing needs no server call, so it is only traced.
				Trace.out(1, CLASS_NAME, "trvTree.treeCollapsed", "start");
				
			}

			public void treeExpanded(TreeExpansionEvent event) {
				
				Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "start");
				
				// 選択ノードの取得
				TreeDirectoryNode tdNode = ( TreeDirectoryNode ) event.getElement();
				
				if ( tdNode == null ){
					Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "fail $2" );
					return;
				} /* endif */
				
				Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "tdNode=" + tdNode.toString() );
				
				// Expanding an unfetched node loads its children first, after the expand event (the
				// tree ignores a refresh made while it handles that event). An already fetched node
				// is only traced.
				if(!tdNode.isCommFlg()) { trvTree.getControl().getDisplay().asyncExec(() -> {

					// Inside the deferred runnable tdNode is captured from the event, so the node
					// is fetched even if the selection has changed meanwhile.
					Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "if tdNode.getChildren().length=" + tdNode.getChildren().length);

					// カーソル待機
					Shell shell = Common.getShell();
					Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
					shell.setCursor( cur );
					
					// As with the double-click, a missing connection ends the fetch without a
					// message, after the cursor is restored.
					ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

					// セカンダリの存在チェック
					if( refManager == null ){
						Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "fail $3" );
					
						// 元に戻す
						shell.setCursor(null);
						cur.dispose();
						cur = null;
						
						return;
					} /* endif */

					// サーバのディレクトリを取得
					try {
						// The path is built from the expanded node rather than the selection,
						// because expanding by the arrow does not select the node.
						getServerDirectory(refManager,tdNode, getAbsolutePathName( tdNode ));
					
						// Viewの更新
						trvTree.refresh(tdNode,true);
						// The node is set expanded again so it stays open with its new children
						// shown after the refresh.
						trvTree.setExpandedState(tdNode, true );
					
					} catch ( Exception e ){
						Common.showMessage( 2, "009", "0006", ErrorConstants.EMSG_009, "", strSecondaryId );
					
						Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "exception in-param message=" + e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e) );
						// This return ends only the runnable; the finally block still restores and
						// disposes the cursor.
						return;
						
					}finally {
						
						// 元に戻す
						shell.setCursor(null);
						cur.dispose();
						cur = null;
						
					} /* endtry */
				}); } else {
					Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "if tdNode.getChildren().length=" + tdNode.getChildren().length);
				}
				
				// This trace runs before the deferred fetch, because asyncExec only queues the
				// runnable.
				Trace.out(1, CLASS_NAME, "trvTree.treeExpanded", "end");
				
			}
			
		});
		
		Trace.out(1, CLASS_NAME, "createDialogArea", "end" );
		return cmpBase;
	}

	/**
	 * 
	 * ツリーデータの作成
	 * 
	 * @return 作成したツリーのルート、失敗時はnull
	 */
	private TreeDirectoryNode createTreeData( TreeDirectoryNode tnRoot, TreeDirectoryNode tnFirstSelectNode ){
		// Loads the root listing and then, for each component of strNowDir, finds the matching
		// child and fetches its own children, so the next component can be matched one level down.
		// It returns tnRoot, or null after a missing connection (message 0006), an unmatched
		// component (message 0007) or a SwsiException (no message).
		Trace.out(4, CLASS_NAME, "createTreeData", "start" );
		
		
		// カーソル待機
		Shell shell = Common.getShell();
		Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
		shell.setCursor( cur );
		
		// 通信用のReferenceManagerを取得
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication(strSecondaryId);

		// セカンダリの存在チェック
		if( refManager == null ){
			Trace.out(1, CLASS_NAME, "createTreeData", "fail" );
			
			// This is the only place a missing connection is reported; the tree listeners return
			// silently in the same case.
			Common.showMessage( 2, "009", "0006", ErrorConstants.EMSG_009, "", strSecondaryId );
																				
			// 元に戻す
			shell.setCursor(null);
			cur.dispose();
			cur = null;
		
			return null;
		} /* endif */
		
		// カレントディレクトリ指定用のセパレータを取得
		String strSeparator = "";
		// When bit 0x20000 of the OS type is set, backslash is the separator and the
		// case-insensitive lookup is used; otherwise "/" and the exact-match lookup.
		if( (refManager.getOsType() & 0x20000) == 0x20000 ){
			Trace.out(4, CLASS_NAME, "createTreeData", "ifOSTYPE_WINDOWS" );
			strSeparator = "\\";
		}else{
			Trace.out(4, CLASS_NAME, "createTreeData", "ifOSTYPE_UNIX" );
			strSeparator = "/";
		} /* endif */

		// ホーム指定ディレクトリをセパレータで区切る
		String[] strDirs = (String[]) null;
		// An empty strNowDir, or one equal to the default stored directory text, leaves strDirs
		// null: only the root is loaded and nothing is preselected.
		if ( this.strNowDir.length() != 0 && ! this.strNowDir.equals(Messages.getString("VIEW_SEARCH_DEFAULT_STORED_DIRECTORY"))) {
			// Backslashes are turned into '/' first so both separator styles split alike;
			// String.split drops trailing empty strings, so "C:\logs\" gives ["C:","logs"].
			strDirs = this.strNowDir.replace('\\','/').split("/");
		}
		
		Trace.out(4, CLASS_NAME, "createTreeData", "strSeparator=" + strSeparator );

		try {
			// The root is fetched with "/" or the empty path, chosen in getServerDirectoryByRoot.
			getServerDirectoryByRoot(refManager,tnRoot);

			if (strDirs != null) {
				String strPath = "";
				TreeDirectoryNode tnBaseNode = tnRoot;
				// The loop stops before the last element, so for "/var/log/app" it visits "",
				// "var" and "log", and the preselected node is log.
				for (int nCount = 0; nCount < strDirs.length - 1; nCount++) {

					Trace.out(4, CLASS_NAME, "createTreeData", "strDirs[nCount]=" + strDirs[nCount]);

					// Empty components, from a leading separator or doubled separators, are
					// skipped without changing the base node.
					if (strDirs[nCount].length() != 0) {
						// The Windows lookup searches the children of the base node and ignores
						// case. The other lookup is given the base node's first child and searches
						// that child's siblings, meaning the children of the base node. Both return
						// null when no name matches, and that ends the walk with message 0007.
						if( (refManager.getOsType() & 0x20000) == 0x20000 ){
							tnBaseNode = getBaseNodeWin(tnBaseNode,strDirs[nCount]);
						}else{
							tnBaseNode = tnBaseNode.getChildren().length == 0 ? null : getBaseNode((TreeDirectoryNode)tnBaseNode.getChildren()[0],strDirs[nCount]);
						}
						
						if(tnBaseNode == null){
							Trace.out(1, CLASS_NAME, "createTreeData", "fail" );
							Common.showMessage( 2, "009", "0007", ErrorConstants.EMSG_009, "", strSecondaryId );
							// Returning here still runs the finally block, so the wait cursor is
							// restored.
							return null;
						}
						tnFirstSelectNode = tnBaseNode;
						// The field keeps the deepest node matched so far; createDialogArea reads
						// it to preselect that folder.
						tnInitialSelectNode = tnBaseNode;
						// The separator is added only between names that don't already end with
						// it: a drive node "C:\" followed by "logs" gives "C:\logs", not
						// "C:\\logs".
						if ( strPath.length() == 0 ){
							strPath = tnBaseNode.getDir();
						}else if ( strPath.endsWith( strSeparator ) ){
								strPath = strPath + tnBaseNode.getDir();
						}else{
							strPath = strPath + strSeparator + tnBaseNode.getDir();
						} //endif
						
						Trace.out(4, CLASS_NAME, "createTreeData", "strPath=" + strPath );

						// Each matched level is fetched so its children exist for the next
						// component's lookup.
						getServerDirectory(refManager,tnBaseNode,strPath);
					}
				}
			}
		} catch ( SwsiException e ){
			Trace.out(1, CLASS_NAME, "createTreeData", "fail" );
			return null;
		}finally {
			
			// 元に戻す
			shell.setCursor(null);
			cur.dispose();
			cur = null;
			
		} /* endtry */
		
		Trace.out(4, CLASS_NAME, "createTreeData", "endout-param tnRoot=" + tnRoot );
		return tnRoot;
	}

	/**
	 * 
	 * サーバ側のディレクトリを取得
	 * 
	 * @return 選択されたディレクトリ
	 */
	public String getDirectory(){
		// Holds "" until okPressed stores a path, so a cancelled or failed dialog returns the
		// empty string.
		Trace.out(4, CLASS_NAME, "createTreeData", "start onlyout-param strDirectory=" + strDirectory );
		return strDirectory;
	}

	/**
	 * ボタンを実装します。
	 */
	protected void createButtonsForButtonBar( Composite cmpParent ){
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "start in-param cmpParent=" + cmpParent );
		
		// レイアウト用変数の宣言
		GridData grData = null;
		
		// デフォルトの設定
		super.createButtonsForButtonBar( cmpParent );
		
		// リサイズ処理
		Button btnOk = getButton( IDialogConstants.OK_ID );
		grData = ( GridData ) btnOk.getLayoutData();
		btnOk.setLayoutData( grData );
		Button btnCancel = getButton( IDialogConstants.CANCEL_ID );
		grData = ( GridData ) btnCancel.getLayoutData();
		btnCancel.setLayoutData( grData );
		
		// 新規にボタンを追加（ヘルプボタンのIDは3）
		createButton( cmpParent, 3, Messages.getString("DIALOG_BUTTON_HELP"), false );
		
		// レイアウトの設定
		grData = new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING );
		// Left alignment with a 75-pixel width sets the help button apart from OK and Cancel.
		grData.widthHint = 75;
		getButton( 3 ).setLayoutData( grData );
		
		Trace.out(4, CLASS_NAME, "createButtonsForButtonBar", "end" );
	}

	
	/**
	 * super is not called. The return code is set to OK, and strDirectory
	 * is filled before close so getDirectory can read it afterwards.
	 */
	protected void okPressed(){
		
		Trace.out(4, CLASS_NAME, "trvTree.selectionChanged", "start" );
		
		// Without a selected folder the dialog stays open.
		if ( trvTree.getSelection().isEmpty() ){
			return;
		}

		// 選択パスを取得
		strDirectory = getSelectPathName();
		
		//監査ログ出力
		Common.outAudit(ServerDirectoryDialog.class.getSimpleName(), "okPressed", Messages.getString("OK"), Messages.getString("DIALOG_DIRECTORY_TITLE"), Messages.getString("MESSAGE_AUDIT_SERVERDIRECTORY_OK"), 0);

		// ＯＫボタンを押した時の戻り値は、OK
		this.setReturnCode( OK );
		this.close();
		
		Trace.out(4, CLASS_NAME, "trvTree.selectionChanged" ,
				"end out-param strDirectory=" + strDirectory );
		
	}

	/**
	 * キャンセルボタンを処理します。
	 */
	protected void cancelPressed(){
		
		// デフォルトの設定
		super.cancelPressed();
		
		// super.cancelPressed has already set CANCEL and closed the dialog; the audit record is
		// written afterward.
		Trace.out(4, CLASS_NAME, "cancelPressed", "start" );
		
		//監査ログ出力
		Common.outAudit(ServerDirectoryDialog.class.getSimpleName(), "buttonPressed", Messages.getString("CANCEL"), Messages.getString("DIALOG_DIRECTORY_TITLE"), Messages.getString("MESSAGE_AUDIT_SERVERDIRECTORY_CANCEL"), 0);
		
		Trace.out(4, CLASS_NAME, "cancelPressed", "end" );
	}


	/**
	 * ボタン押下のイベントを処理します。
	 * @param nButtonId ボタンに設定されたＩＤ値
	 */
	protected void buttonPressed( int nButtonId ){
		// デフォルトの設定
		super.buttonPressed( nButtonId );
		
		// super.buttonPressed routes the OK and Cancel IDs to okPressed and cancelPressed, so this
		// override adds only the help button.
		Trace.out(4, CLASS_NAME, "buttonPressed", "start in-param nButtonId=" + nButtonId );
		
		// ヘルプボタン
		if ( nButtonId == 3 ){
			Trace.out(4, CLASS_NAME, "buttonPressed",
					"if$2" );
			
			IWorkbench iwWorkbench = PlatformUI.getWorkbench();
			iwWorkbench.getHelpSystem().displayHelp(
				"com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_045" );
			
		}
		
		Trace.out(4, CLASS_NAME, "buttonPressed", "end" );
	}
	
	/**
	 * 
	 * TreeViewerから選択したパス名を取得する。
	 * 
	 * @return String
	 */
	private String getSelectPathName() {
		
		Trace.out( 4, CLASS_NAME, "getSelectPathName", "start" );
		
		// 選択されたノードの取得
		IStructuredSelection selection = ( IStructuredSelection ) trvTree.getSelection();
		// Callers ensure the selection is non-empty: okPressed checks it and the double-click
		// handler checks for exactly one element.
		TreeDirectoryNode tdNode = ( TreeDirectoryNode ) selection.getFirstElement();

		String strDirectory = getAbsolutePathName(tdNode);

		Trace.out(4, CLASS_NAME, "getSelectPathName", "end" );
		
		return strDirectory;
	}
	
	
	/**
	 * 
	 * 
	 * サーバーからディレクトリ情報を取得する
	 * 
	 * @param refManager 通信用のReferenceManager
	 * @param tdNode 取得したディレクトリを追加するノード
	 * @param selectPathName 取得対象のパス
	 * @throws SwsiException
	 */
	private void getServerDirectory(ReferenceManager refManager, TreeDirectoryNode tdNode, String selectPathName) throws SwsiException {

		// Asks the server for the subfolders of selectPathName and appends one child node per name
		// to tdNode; the comm flag set here decides whether a later double-click or expand fetches
		// again.
		Trace.out( 1, CLASS_NAME, "getServerDirectory" , 
				 "startin-param refManager="+refManager		
			   + " tdNode="+tdNode
			   + " selectPathName="+selectPathName
				);
	 
		ArrayList alDir = new ArrayList();

		// Directoryツリーのコマンドを実行する
		boolean bFlg = refManager.getDirectoryInfo(selectPathName, alDir);
		
		// A false result with any code but 2 leaves the node marked fetched and empty, so it is
		// not requested again; code 2 clears the flag and shows message 0022, so a later expand
		// retries.
		if(!bFlg) {
			// 取得に失敗した場合は取得済みとして扱う
			Trace.out( 1, CLASS_NAME, "getServerDirectory" , "fail" );

			tdNode.setCommFlg(true);

			// 結果コードが2の場合は未取得に戻し、エラーを表示する
			if(refManager.getRet_getDir() == 2) {

				tdNode.setCommFlg(false);

				Common.showMessage( 2, "022", "0001", ErrorConstants.EMSG_022, "", strSecondaryId );
			}

			return;
		} /* endif */

		// 下位ディレクトリの取得
		String[] strDir = (String[])alDir.toArray(new String[alDir.size()]);

		// 現在保持している親を保存
		TreeDirectoryNode tdParent = (TreeDirectoryNode)tdNode.getParent();
		
		// ディレクトリ分ループする
		for(int nCnt = 0; nCnt < strDir.length; nCnt++) {

			// 取得できるディレクトリがなくなったら終わり
			if( strDir[nCnt] == null || strDir[nCnt].length() == 0 ) {

				Trace.out( 4, CLASS_NAME, "getServerDirectory" , "if" );

				break;

			} /* endif */

			// 下位の情報を保持する
			TreeDirectoryNode tdChild = new TreeDirectoryNode(strDir[nCnt]);

			// 親を設定
			tdChild.setParent(tdNode);
			// 子をセットする
			tdNode.addChild(tdChild);
			// 親を再設定する
			tdNode.setParent(tdParent);

		}
		
		// ここまで来れば取得されたことになる
		tdNode.setCommFlg(true);
		Trace.out( 4, CLASS_NAME, "getServerDirectory" , "end" );
		
	}
	

	
	/**
	 * 
	 * ルートを取得する
	 * 
	 * @param refManager 通信用のReferenceManager
	 * @param tnRoot ルートノード
	 * @throws SwsiException
	 */
	private void getServerDirectoryByRoot( ReferenceManager refManager, TreeDirectoryNode tnRoot ) throws SwsiException {
		
		Trace.out(4, CLASS_NAME, "getServerDirectoryByRoot",
				"startin-param refManager=" + refManager
				+ " tnRoot=" + tnRoot );

		//=============================================================
		// ルートディレクトリの取得
		//=============================================================
		
		// 内容の判断（Windows の場合はディレクトリ指定をしない）
		String strRootName = "";
		// Bit 0x10000 is tested here, not 0x20000: with only 0x20000 set the root request uses ""
		// and paths use "\", and with neither bit set the request uses "" while paths use "/".
		if( (refManager.getOsType() & 0x10000) == 0x10000 ){
			// Unix の Root
			strRootName = "/";
		} /* endif */
		
		Trace.out(4, CLASS_NAME, "getServerDirectoryByRoot",
				"strRootName=" + strRootName);
		
		getServerDirectory(refManager,tnRoot,strRootName);
		
		Trace.out(4, CLASS_NAME, "getServerDirectoryByRoot", "end");

	}
	
	/**
	 * 指定したノードから、指定した名前のノードを取得する
	 * 
	 * @param tnBaseNode 基準となるノード ※基準となるノードと同じ階層を対象とする
	 * @param strName 名称
	 * @return 該当するノード
	 */
	private TreeDirectoryNode getBaseNode(TreeDirectoryNode tnBaseNode, String strName){
		
		Trace.out(4, CLASS_NAME, "getBaseNode",
				"startin-param tnBaseNode=" + tnBaseNode
				+ " strName=" + strName );
		
		// 親の参照
		TreeDirectoryNode tnParent = (TreeDirectoryNode) tnBaseNode.getParent();
		
		if(tnParent == null){
			Trace.out(1, CLASS_NAME, "getBaseNode", "fail" );
			return null;
		}

		for (int nCount = 0; nCount < tnParent.getChildren().length; nCount++) {
			if(((TreeDirectoryNode)tnParent.getChildren()[nCount]).getDir().equals(strName)){	
				Trace.out(4 , CLASS_NAME, "getBaseNode",	"end" );
				return (TreeDirectoryNode)tnParent.getChildren()[nCount];
			}
		}
		Trace.out(1, CLASS_NAME, "getBaseNode", "fail" );
		return null;
	}
	
	/**
	 * 指定したノードから、指定した名前のノードを取得する
	 * 
	 * @param tnBaseNode 基準となるノード ※基準となるノードの次の階層を対象とする
	 * @param strName 名称
	 * @return 該当するノード
	 */
	private TreeDirectoryNode getBaseNodeWin(TreeDirectoryNode tnBaseNode, String strName){
		
		Trace.out(4, CLASS_NAME, "getBaseNode",
				"startin-param tnBaseNode=" + tnBaseNode
				+ " strName=" + strName );
		
		// 基準ノードがない場合、即時終了
		if (tnBaseNode == null) {
			Trace.out(1, CLASS_NAME, "getBaseNode", "fail" );
			return null;
		}

		String strCompareName = strName;

		// 名称の末尾が「:」の場合末尾に「\」を追加する。(Windows限定処理)
		if(strName.endsWith(":")) {
			strCompareName = strCompareName + "\\";
		}

		for (int nCount = 0; nCount < tnBaseNode.getChildren().length; nCount++) {
			// 名称の同一チェックをLowerCaseに変換して行う(Windowsは大文字小文字関係ない)
			if(((TreeDirectoryNode)tnBaseNode.getChildren()[nCount]).getDir().toLowerCase().equals(strCompareName.toLowerCase())){	
				Trace.out(4 , CLASS_NAME, "getBaseNode",	"end" );
				return (TreeDirectoryNode)tnBaseNode.getChildren()[nCount];
			}
		}
		Trace.out(1, CLASS_NAME, "getBaseNode", "fail" );
		return null;
	}

	/**
	 * 
	 * 選択したノードを基準として、絶対パス名を取得する
	 * 
	 * 
	 * @return String
	 */
	private String getAbsolutePathName( TreeDirectoryNode tdNode) {

		// Builds the path by prepending each ancestor's name until the parent is the root named
		// "". For nodes C:\ > logs > app with "\" as separator: "app", then "logs\app", then
		// "C:\logs\app", since "C:\" already ends with the separator.
		Trace.out(4, CLASS_NAME, "getAbsolutePathName", "start" );
		
		String strSeparator = "";
		
		// The separator is chosen from the OS type of the ReferenceManager for the secondary ID,
		// as in createTreeData.
		ReferenceManager refManager = RetrievalPlugin.getDefault().getCommunication( strSecondaryId );
		
		// Windowsでの対応を行う
		if( (refManager.getOsType() & 0x20000) == 0x20000 ){
			Trace.out(4, CLASS_NAME, "getAbsolutePathName", "OSTYPE_WINDOWS" );
			strSeparator = "\\";
		}else{
			Trace.out(4, CLASS_NAME, "getAbsolutePathName", "OSTYPE_UNIX" );
			strSeparator = "/";
		} /* endif */

		// 選択されたノードの取得
		String strDirectory = tdNode.getDir();
		
		// 先頭まで一巡させる
		while( ( tdNode.getParent() != null ) && !( (TreeDirectoryNode)tdNode.getParent() ).getDir().equals("") ) {
			
			tdNode = (TreeDirectoryNode)tdNode.getParent();
			if (tdNode != null) {
				if (tdNode.getDir().endsWith(strSeparator)) {
					strDirectory = tdNode.getDir() + strDirectory;
				} else {
					strDirectory = tdNode.getDir() + strSeparator + strDirectory;
				} // endif
			} // endif
		} // end while

		Trace.out(4, CLASS_NAME, "getAbsolutePathName", "end" );

		return strDirectory;
	}

}
