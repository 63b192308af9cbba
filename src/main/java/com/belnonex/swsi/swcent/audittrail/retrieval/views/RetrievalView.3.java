package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.ErrorConstants;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.preferences.PreferenceInitializer;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.SearchResultListContentProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.providers.SearchResultListLabelProvider;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * View holding the search result list tab and the detail tab of a CTabFolder, built from the
 * column and tree definitions of the plug-in.
 */
public class RetrievalView extends ViewPart {

	// Preference store of the plug-in.
	private IPreferenceStore ipreStore = RetrievalPlugin.getDefault().getPreferenceStore();
	/**
	 * While a search runs, clicking a column header shows a warning instead of sorting.
	 */
	private boolean bSearch = false;
	/**
	 * While set, sorting is allowed only when [Next] is enabled.
	 */
	private boolean bInterrupt = false;
	
	/**
	 * Creates search result composite.
	 * 
	 */
	private void createSearchResultComposite() {
		// Builds the result tab: a header with paging and setting buttons, the result table, and a
		// footer with status, export and navigation buttons.
		Trace.out(4, "RetrievalView", "createSearchResultComposite", "start"); //$NON-NLS-1$ //$NON-NLS-2$

		// Create layout of data.
		GridLayout glLayout	= null;
		GridData gdData			= null;

		// Create base composite.
		cmpEventList = new Composite( ctafTabFolder, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_BOTH );
		glLayout.numColumns	= 1;
		cmpEventList.setLayout( glLayout );
		cmpEventList.setLayoutData( gdData );
		
		// Create composite of header.
		cmpEventListHeader = new Composite( cmpEventList, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 2;
		cmpEventListHeader.setLayout( glLayout );
		cmpEventListHeader.setLayoutData( gdData );
				
		// Create composite of left.
		Composite cmpLeft = new Composite( cmpEventListHeader, SWT.NULL );
		glLayout = new GridLayout();
		glLayout.numColumns	= 4;
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		cmpLeft.setLayout( glLayout );
		cmpLeft.setLayoutData( gdData );

		// Display [Back] button.
		btnPrev = new Button( cmpLeft, SWT.CENTER );
		btnPrev.setText(Messages.getString("VIEW_RESULT_BUTTON_BACK")); //$NON-NLS-1$

		// Display [Next] button.
		btnNext = new Button( cmpLeft, SWT.CENTER );
		btnNext.setText(Messages.getString("VIEW_RESULT_BUTTON_NEXT")); //$NON-NLS-1$

		// Display [Interrupt] button.
		btnInterrupt = new Button( cmpLeft, SWT.CENTER );
		btnInterrupt.setText(Messages.getString("VIEW_RESULT_BUTTON_INTERRUPT")); //$NON-NLS-1$

		// Display [Cancel] button.
		btnCancel = new Button( cmpLeft, SWT.CENTER );
		btnCancel.setText(Messages.getString("VIEW_RESULT_BUTTON_CANCEL")); //$NON-NLS-1$

		// Create composite of right.
		Composite cmpRight = new Composite( cmpEventListHeader, SWT.NULL );
		glLayout = new GridLayout();
		glLayout.numColumns	= 1;
		cmpRight.setLayout( glLayout );

		// Display [Setting] button.
		btnSetting = new Button( cmpRight, SWT.CENTER | SWT.PUSH );
		btnSetting.setText(Messages.getString("VIEW_RESULT_BUTTON_DISPLAYED_SETTING")); //$NON-NLS-1$

		// Create TableViewer of result list.
		tbvSearchResult = new TableViewer( cmpEventList, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		gdData = new GridData( GridData.FILL_BOTH );
		gdData.horizontalSpan = 11;
		tbvSearchResult.getControl().setLayoutData( gdData );

		// Set table provider to TableViewer.
		tbvSearchResult.setContentProvider( new SearchResultListContentProvider() );
		// The view passes itself to the label provider, and createSearchResultTableColumns casts
		// the viewer's label provider back to this class, so both must stay in step.
		tbvSearchResult.setLabelProvider(new SearchResultListLabelProvider(this) );

		// Create search result table.
		tblSearchResult = tbvSearchResult.getTable();
		gdData = new GridData( GridData.FILL_BOTH );
		gdData.verticalIndent	= 16;
		tblSearchResult.setLayoutData( gdData );
		tblSearchResult.setHeaderVisible( true );
		tblSearchResult.setLinesVisible( true );
		tblSearchResult.setBackground( new Color( Display.getCurrent(), 214, 230, 248 ) );
		
		// Create table columns (and column's property)
		Trace.out(2, "RetrievalView", "createSearchResultComposite", "createSearchResultTableColums() start."); 
		// The columns need the table created above, so this call must follow it.
		createSearchResultTableColumns();
		Trace.out(2, "RetrievalView", "createSearchResultComposite", "createSearchResultTableColums() end.");

		// Create composite of footer.
		cmpEventListFooter = new Composite( cmpEventList, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 4;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpEventListFooter.setLayout( glLayout );
		cmpEventListFooter.setLayoutData( gdData );

		// Display progress.
		prgEventStatus = new ProgressBar( cmpEventListFooter, SWT.SMOOTH );
		gdData = new GridData();
		gdData.widthHint = 30;
		prgEventStatus.setLayoutData( gdData );
		prgEventStatus.setMaximum( 30 );

		// Display event status.
		lblEventStatus = new Label( cmpEventListFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblEventStatus.setLayoutData( gdData );
		
		// Display [Date/Time Adjustment] button.
		btnAdjustDateTime = new Button( cmpEventListFooter, SWT.CENTER );
		btnAdjustDateTime.setText(Messages.getString("VIEW_RESULT_BUTTON_ADJUST")); //$NON-NLS-1$
		gdData = new GridData();
		gdData.horizontalIndent = 15;
		btnAdjustDateTime.setLayoutData( gdData);

		// Display CSV export button.
		btnCsvExport = new Button( cmpEventListFooter, SWT.CENTER );
		btnCsvExport.setText(Messages.getString("VIEW_RESULT_BUTTON_CSV_EXPORT")); //$NON-NLS-1$

		// Create separator of footer.
		Label lblResultListSeparator = new Label( cmpEventListFooter, SWT.SEPARATOR | SWT.HORIZONTAL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		gdData.horizontalSpan = 6;
		lblResultListSeparator.setLayoutData( gdData );
		
		// Create composite of footer.
		Composite cmpFooter = new Composite( cmpEventListFooter, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		gdData.horizontalSpan = 6;
		glLayout.numColumns	= 5;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpFooter.setLayout( glLayout );
		cmpFooter.setLayoutData( gdData );

		// Create  [Move to Search] button.
		btnPrevious = new Button( cmpFooter, 1 );
		btnPrevious.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_BEGINNING ) );
		btnPrevious.setText(Messages.getString("VIEW_RESULT_BUTTON_MOVESEARCH")); //$NON-NLS-1$

		// Create footer comment label.
		Label lblFooterComment = new Label( cmpFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblFooterComment.setLayoutData( gdData );
		
		// Create management search condition button.
		btnManageSearchCondition2 = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnManageSearchCondition2.setText(Messages.getString("VIEW_SEARCH_BUTTON_MANAGE")); //$NON-NLS-1$
		
		// Create regeneration display button.
		btnReflection = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnReflection.setText(Messages.getString("VIEW_RESULT_BUTTON_REFLECTION")); //$NON-NLS-1$
		// [Reflection] starts disabled when the result tab is built.
		btnReflection.setEnabled( false );
		
		// Create [Display Detail] button.
		btnShowDetails = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnShowDetails.setText(Messages.getString("VIEW_RESULT_BUTTON_SHOW_DETAILS")); //$NON-NLS-1$
		
		Trace.out(4, "RetrievalView", "createSearchResultComposite", "end"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Create table columns (and column's property).
	 */
	private void createSearchResultTableColumns() {

		// Creates the clock column and one column per definition item, with widths from the
		// preference "RESULTLIST_COLUMNS_WIDTH".
		Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "start"); //$NON-NLS-1$ //$NON-NLS-2$
		
		DefinitionItem[] definitionItems = null;
		String[] strColumnsWidth = null;
		SearchResultListLabelProvider rrdLabelProvider = null;
		TableColumn tbcColumn = null;
		
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		// Get shared screen data(displayed width of displayed item in result list).
		strColumnsWidth = ipreStore.getString("RESULTLIST_COLUMNS_WIDTH").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		// split never returns null, and a stored value with no comma (including an empty one)
		// yields exactly one entry, so a single entry is taken as unusable and the plug-in
		// defaults are initialized again before rereading.
		if ( strColumnsWidth != null && strColumnsWidth.length == 1) {
			Trace.out(2, "RetrievalView", "createSearchResultTableColumns", "Columns count=" + strColumnsWidth.length);
			
			PreferenceInitializer.getDefault().initializeDefaultPreferences();
			strColumnsWidth = ipreStore.getString("RESULTLIST_COLUMNS_WIDTH").split(","); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// デフォルトの値に再度セットする。
		if (strColumnsWidth[0].equals("") || strColumnsWidth.length != definitionItems.length+1) { //$NON-NLS-1$		
			// Reached when the first entry is empty or the count is not one per definition item
			// plus the leading clock column; for example 5 definition items need 6 widths, such as
			// "20,100,80,80,120,60".
			Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "if$1"); //$NON-NLS-1$ //$NON-NLS-2$
			Common.showMessage( 1, "201", "0001", ErrorConstants.WMSG_201, "", strSecondaryId ); //$NON-NLS-1$
			strColumnsWidth	= ipreStore.getDefaultString( "RESULTLIST_COLUMNS_WIDTH" ).split(","); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Entry 0 is the clock column and entry i+1 belongs to definition item i; any entry that
		// is not a plain integer, such as " 50" with a space, makes parseInt throw
		// NumberFormatException.
		nColumnsWidth = new int[ strColumnsWidth.length ];
		for ( int nIndex = 0; nIndex<nColumnsWidth.length; nIndex++ ) {
			Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "value=" + strColumnsWidth[nIndex] ); //$NON-NLS-1$ //$NON-NLS-2$
			nColumnsWidth[nIndex] = Integer.parseInt( strColumnsWidth[nIndex] );			
		}
		
		//---------------------------------------------------------
		// Display clock icon column. 
		//---------------------------------------------------------
		// Create table column of data/time adjustment flag.
		tbcClockColumn = new TableColumn( tblSearchResult, SWT.NONE );
		tbcClockColumn.setText(""); //$NON-NLS-1$
		// The clock column always comes first and takes width entry 0.
		tbcClockColumn.setWidth( nColumnsWidth[0] );
		
		
		// With the icon hidden, the clock column cannot be resized, so its stored width stays
		// fixed.
		if ( ipreStore.getBoolean( "RESULTLIST_ICON_DISPLAYED" ) == false ) {
			Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$2" ); //$NON-NLS-1$ //$NON-NLS-2$
			tbcClockColumn.setResizable( false );
		}

		// Get label provider of the result list.
		rrdLabelProvider = (SearchResultListLabelProvider) tbvSearchResult.getLabelProvider();
				
		//---------------------------------------------------------
		// Display item name of definition. 
		//---------------------------------------------------------
		for ( int nIndex = 0; nIndex<definitionItems.length; nIndex++ ) {
			// Create table column.
			tbcColumn = new TableColumn( tblSearchResult, SWT.NONE );
			tbcColumn.setData( definitionItems[nIndex] );
			tbcColumn.setText( definitionItems[nIndex].getName() );
			// The offset of one skips the clock column's width in entry 0.
			tbcColumn.setWidth( nColumnsWidth[nIndex+1] );
				
			// Display column information of table by setting displayable title(Label Provider).
			rrdLabelProvider.setTableColumn( definitionItems[nIndex] );
		
			// A width of 0 keeps the column hidden and locks it, so the user cannot drag it open;
			// any other width leaves it resizable.
			if ( nColumnsWidth[nIndex+1] == 0 ) {
				Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$3" ); //$NON-NLS-1$ //$NON-NLS-2$
				tbcColumn.setResizable( false );
			} else {
				Trace.out( 4, "RetrievalView", "createSearchResultTableColumns", "if$4" ); //$NON-NLS-1$ //$NON-NLS-2$
				tbcColumn.setResizable( true );
			}
			// Moving columns changes only the display order; stored widths stay keyed by
			// getColumnIndex().
			tbcColumn.setMoveable( true );

			// Set column information of displayed index and width.
			tbcColumn.addControlListener( new ControlAdapter(){
				public void controlResized( ControlEvent controlEvent ) {
					Trace.out( 4, "RetrievalView", "tbcColumn.controlResized", "start in-param controlEvent=" + controlEvent); //$NON-NLS-1$ //$NON-NLS-2$

					// Store the new width of the resized column.
					TableColumn tbcItem = (TableColumn)controlEvent.getSource();
					DefinitionItem defItem = (DefinitionItem)tbcItem.getData();
					// The slot comes from the item's getColumnIndex(), not the column's current
					// position, so dragging a column to a new place does not change which width it
					// updates.
					nColumnsWidth[defItem.getColumnIndex()] = tbcItem.getWidth();

					Trace.out( 4, "RetrievalView", "tbcColumn.controlResized", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
				} // End of controlResized public method.
			});

			// Set sort key to each column by sorting a list.
			tbcColumn.addSelectionListener( new SelectionAdapter() {
				public void widgetSelected( SelectionEvent selEvent ) {
					Trace.out( 1, "RetrievalView", "tbcColumn.widgetSelected", "start in-param parent=" + selEvent ); //$NON-NLS-1$ //$NON-NLS-2$
					// The interrupt state is checked first: while interrupted, sorting is refused
					// only when [Next] is disabled, and bSearch is not consulted at all.
					if (bInterrupt) {
						// Search interrupted
						if ( !btnNext.getEnabled() ) {
							Trace.out( 2, "RetrievalView", "tbcColumn.widgetSelected", "endNow Search Interruption" ); //$NON-NLS-1$ //$NON-NLS-2$								
							Common.showMessage( 1, Messages.getString("MESSAGE_WARNING_SORT_NOW_SEARCH_INTERRUPTION"), strSecondaryId ); //$NON-NLS-1$
							return;
						}
					} else if ( bSearch ) {
						// Now Searching
						Trace.out( 2, "RetrievalView", "tbcColumn.widgetSelected", "endNow Searching" ); //$NON-NLS-1$ //$NON-NLS-2$								
						Common.showMessage( 1, Messages.getString("MESSAGE_WARNING_SORT_NOW_SEARCHING"), strSecondaryId ); //$NON-NLS-1$
						return;
					}
			
					// The wait cursor stays on the shell while the sort runs.
					Shell shell = Common.getShell();
					// Change a cursor
					Cursor cur = new Cursor( shell.getDisplay(), SWT.CURSOR_WAIT );
					shell.setCursor( cur );
							
					setSearchResultSorter( selEvent );

					// Restore a cursor
					shell.setCursor( null );
					cur.dispose();
					cur = null;
					Trace.out( 1, "RetrievalView", "tbcColumn.widgetSelected", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
				} // End of widgetSelected public method.
			});				
			Trace.out(4, "RetrievalView", "createSearchResultTableColumns", "end"); //$NON-NLS-1$ //$NON-NLS-2$
		}	// End of ColumnItems for loop.
	}	// End of createSearchResultTableColumns private method.
		
	/**
	 * Create detail tab composite.
	 * 
	 */
	private void createDetailTabComposite() {
		// Builds the detail tab: one read-only text per definition item inside a scrolled area,
		// plus a button to go back to the list.
		Trace.out( 4, "RetrievalView", "createDetailTabComposite", "start" ); //$NON-NLS-1$ //$NON-NLS-2$

		// Create layout of data.
		GridLayout glLayout	= null;
		GridData gdData			= null;
				
		// Create base composite.
		cmpDetailBase = new Composite( ctafTabFolder, SWT.NONE );
		glLayout = new GridLayout();
		glLayout.numColumns	= 1;
		cmpDetailBase.setLayout( glLayout );

		// Create scroll bar of base composite.
		scmpScrolled = new ScrolledComposite( cmpDetailBase, SWT.H_SCROLL | SWT.V_SCROLL );
		glLayout = new GridLayout();
		glLayout.numColumns = 1;
		scmpScrolled.setLayout( glLayout );
		scmpScrolled.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		scmpScrolled.setAlwaysShowScrollBars( false );

		// Create base composite.
		cmpScrolledBase = new Composite( scmpScrolled, SWT.NONE );
		cmpScrolledBase.setLayout( new GridLayout( 2, false ) );
		cmpScrolledBase.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		// Set layout to ScrolledComposite.
		scmpScrolled.setContent( cmpScrolledBase );

		// Get items info.
		DefinitionItem[] definitionItems = null;
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getColumnItems();
		
		// Create items.
		lblDetails = new Label[ definitionItems.length ];
		txtDetails = new Text[ definitionItems.length ];
		// The two-column grid puts each item's name and its value on one row.
		for( int i = 0; i < lblDetails.length; i++ ) {
			lblDetails[i] = new Label( cmpScrolledBase, SWT.NONE );
			lblDetails[i].setText( definitionItems[i].getName() );
			txtDetails[i] = new Text( cmpScrolledBase, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI );
			txtDetails[i].setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		}
		
		// Create footer.
		Composite cmpFooter = new Composite( cmpDetailBase, SWT.NULL );
		glLayout = new GridLayout();
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		glLayout.numColumns	= 2;
		glLayout.marginWidth	= 0;
		glLayout.marginHeight	= 0;
		cmpFooter.setLayout( glLayout );
		cmpFooter.setLayoutData( gdData );

		// Create footer comment label.
		Label lblFooterComment = new Label( cmpFooter, SWT.NULL );
		gdData = new GridData( GridData.FILL_HORIZONTAL );
		lblFooterComment.setLayoutData( gdData );
		lblFooterComment.setText(Messages.getString("VIEW_FOOTER_COMMENT")); //$NON-NLS-1$

		// Create [Back to Audit Event List] button.
		btnBackToEventList = new Button( cmpFooter, SWT.CENTER | SWT.PUSH );
		btnBackToEventList.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_END ) );
		btnBackToEventList.setText(Messages.getString("VIEW_DETAIL_BUTTON_MOVERESULT")); //$NON-NLS-1$
		Trace.out( 4, "RetrievalView", "createDetailTabComposite", "end" ); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Create tree data to be displayed.
	 * 内容：表示用のツリーデータ(TreeNode)を生成する。
	 * @return Return tree data to be displayed.
	 */
	private TreeNode createTreeData() {
		// Builds the tree of definition items under an unnamed root and makes the first top-level
		// node current.
		Trace.out( 4, "RetrievalView", "createTreeData", "start" );			 //$NON-NLS-1$ //$NON-NLS-2$

		// Create root tree node.
		TreeNode tnRoot = new TreeNode( new DefinitionItem() );
		// Get information of tree definition.
		DefinitionItem[] definitionItems = null;
		definitionItems = RetrievalPlugin.getDefault().getDefControl().getTreeItems();
		// Create tree data from tree definition.
		for ( int nIndex = 0; nIndex<definitionItems.length; nIndex++ ) {
			// Create child node.
			TreeNode trNode = new TreeNode( definitionItems[nIndex] );
			// Judge whether the node has a parent.
			if( definitionItems[nIndex].getParentIndex() == -1 ) {
				// Add child to root.
				Trace.out( 5, "RetrievalView", "createTreeData", "add root node" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
				tnRoot.addChild( trNode );
			} else {
				// Find parent node.
				TreeNode tnParent = tnRoot.findParentNode( definitionItems[nIndex].getParentIndex() );			
				if( tnParent == null ) {
					// Add child to root.
					Trace.out( 5, "RetrievalView", "createTreeData", "add root node not find parent" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
					tnRoot.addChild( trNode );
				} else {
					// Add child to parent node.
					Trace.out( 5, "RetrievalView", "createTreeData", "add child node" + definitionItems[nIndex].getName() );			 //$NON-NLS-1$ //$NON-NLS-2$
					tnParent.addChild( trNode );
				}
			}
		}

		// With no tree items, tnCurrentNode keeps whatever value it held before.
		if( tnRoot.getChildren().length != 0 ) {
			this.tnCurrentNode = tnRoot.getChildren()[0];
		}
		
		Trace.out( 4, "RetrievalView", "createTreeData", "end out-param tnRoot=" + tnRoot );			 //$NON-NLS-1$ //$NON-NLS-2$
		return tnRoot;
	}
	
	/**
	 * Set size of ScrolledComposite.
	 * 
	 */
	private void setScrolledCompositeSize() {
		// Sizes the detail content so it fills the visible width when narrower, leaving room for
		// the vertical bar when needed.
		Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "start" ); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Normalize scroll content.
		this.cmpScrolledBase.layout();
		Point pCompSize = this.cmpScrolledBase.computeSize( -1, -1 );
		Rectangle rectClientArea = this.cmpDetailBase.getClientArea();
		// Content at least as wide as the visible area keeps its natural size, so the horizontal
		// bar scrolls it.
		if( pCompSize.x >= rectClientArea.width ) {
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "if$1" ); //$NON-NLS-1$ //$NON-NLS-2$
			// The content size is set by hand here because the ScrolledComposite does not expand
			// its content by itself.
			this.cmpScrolledBase.setSize( pCompSize );
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "end$1" ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// Otherwise the content is stretched to the area width less 10, and less the vertical bar
		// width when it is taller than the area height less 37. For example, a 600x400 area with
		// 300x500 content gives width 590; 500 > 363, so a 17-pixel bar leaves 573.
		rectClientArea.width -= 10;
		pCompSize.x = rectClientArea.width;
		if( pCompSize.y > ( rectClientArea.height - 37 ) ) {
			Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "if$2" ); //$NON-NLS-1$ //$NON-NLS-2$
			Point pBarSize = this.scmpScrolled.getVerticalBar().getSize();
			pCompSize.x -= pBarSize.x;
		}
		
		this.cmpScrolledBase.setSize( pCompSize );
		Trace.out( 4, "RetrievalView", "setScrolledCompositeSize", "end$2" ); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Save column information of table.
	 * @param nColumnInformations Column information.
	 * @param strPropertyName Property name of column information.
	 */
	private void saveColumnsInformation( int nColumnInformations[], String strPropertyName ) {

		// Stores the values as one comma-separated string under the given preference name.
		Trace.out(4, "RetrievalView", "saveColumnsInformation", "start in-param nColumnInformations=" + nColumnInformations + " strPropertyName=" + strPropertyName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		StringBuffer strbColumnInformation = new StringBuffer();
		
		// A null or empty array leaves the stored preference unchanged.
		if ( nColumnInformations == null ) {
			Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$1"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} else if ( nColumnInformations.length == 0 ) {
			Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$1"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// Create information character string from column information.
		for ( int nIndex = 0; nIndex<nColumnInformations.length; nIndex++ ) {
			strbColumnInformation.append( nColumnInformations[nIndex] ).append( "," );			 //$NON-NLS-1$
		}
		// Removes only the trailing separator; for example {20, 100, 80} is stored as "20,100,80".
		// The array holds at least one value here, so a comma is always present.
		strbColumnInformation.deleteCharAt( strbColumnInformation.lastIndexOf( "," ) ); //$NON-NLS-1$
				
		// Set information character string of column to property.
		ipreStore.setValue( strPropertyName, strbColumnInformation.toString() );
		
		Trace.out(4, "RetrievalView", "saveColumnsInformation", "end$2"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	// Secondary id of the view.
	private String strSecondaryId = "";

	// Tab Folder.
	private CTabFolder ctafTabFolder = null;

	// Current Tree.
	private TreeNode tnCurrentNode = null;
		
	// Area of Search Result.
	private Composite cmpEventList = null;

	// Head part area of Search Result.
	private Composite cmpEventListHeader = null;

	// [Back] button.
	private Button btnPrev = null;

	// [Next] button.
	private Button btnNext = null;

	// [Interrupt] button.
	private Button btnInterrupt = null;
	
	// [Cancel] button.
	private Button btnCancel = null;
	
	// [Setting] button.
	private Button btnSetting = null;

	// Search Result List.
	private TableViewer tbvSearchResult = null;
	
	// Search Result Table.
	private Table tblSearchResult = null; 

	// Foot part area of Search Result.
	private Composite cmpEventListFooter = null;

	// Display progress of search.
	private ProgressBar prgEventStatus = null;

	// Display status of search.
	private Label lblEventStatus = null;

	// [Adjust Date/Time] button.
	private Button btnAdjustDateTime = null;

	// [Csv Export] button.
	private Button btnCsvExport = null;

	// [Reflection] button.
	private Button btnReflection = null;

	// [Previous] button.
	private Button btnPrevious = null;

	// [Manage Search Condition2] button.
	private Button btnManageSearchCondition2 = null;
	
	// [Show Details] button.
	private Button btnShowDetails = null;
	
	// Column of Clock column.
	private TableColumn tbcClockColumn = null;
	
	// Width of tabel columns.
	private int[] nColumnsWidth	= null;
	
	// Display composite for details.
	private Composite cmpDetailBase = null;
	
	// Display scrollbar for details.
	private ScrolledComposite scmpScrolled = null;
	
	// Display scroll content of details.
	private Composite cmpScrolledBase = null;
	
	// Display Label for details.
	private Label[] lblDetails = null;

	// Display Value for details.
	private Text[] txtDetails = null;

	// [Back to Audit Retrieval List] button.
	private Button btnBackToEventList = null;
}
