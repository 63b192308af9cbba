package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.ConditionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.TreeNode;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.SystemPath;
import com.belnonex.swsi.swcent.audittrail.retrieval.xml.ControlSearchConditionXml;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class RetrievalView  extends ViewPart {

    private String strSecondaryId = "";


// FIELDS

    //for composite creation
    private Combo cmbStoredLocation = null;
    private CTabFolder ctafTabFolder = null;
    private CTabItem ctaiSearchCondition = null;
    private Combo cmbSelection = null;
    private InputType2 it2 = null;//textbox
    private InputType3 it3 = null;//selection
    private InputType5 it5 = null;//date
    private TreeViewer trvTree = null;
    private TreeNode tnCurrentNode = null;
    private StackLayout stackLayout = null;

    private TableViewer tbvSearchResult = null;
    private Table tblSearchResult = null;
    /**
     * Key is the item name. The value is an ArrayList whose element 0 is the Integer display type.
     * Type 3 follows it with candidate and selection lists, types 2/4 with a flag, value and match
     * mode, and types 5/6 with from and to value arrays.
     */
    private Map mapSearchCondition = new HashMap();
    private Map mapDefaultList = new HashMap();
    private ArrayList arRetrievalResultList = null;

    private boolean bExit = false;

    private boolean bReadConditionflg = false;

    private ConditionItem ciSelectedItem = null;



    private int nNowComboSelectCondition = 0;


    /**
     * Resets every condition and icon and sets the condition combo back to its first entry. The
     * input panel refreshed depends on the current node's display type: 3 selection, 2/4 text, 5/6
     * date or time. Any other type refreshes no panel.
     */
    private void clearCondition( ){
    	Trace.out( 4, "RetrievalView", "clearCondition", "start");
    	mapSearchCondition = new HashMap();
    	initializeTableItem();
    	if(tnCurrentNode.getDisplayType( ) == 3){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        	it3.refreshSelectionScreen( );
        }else if (tnCurrentNode.getDisplayType( ) == 2 || tnCurrentNode.getDisplayType( ) == 4){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
            it2.refreshInputScreen( );

        } else if(tnCurrentNode.getDisplayType( ) == 5
        		|| tnCurrentNode.getDisplayType( ) == 6){
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        	it5.refreshInputScreen( );
        } else {
        	Trace.out( 4, "RetrievalView", "clearCondition", "iftnCurrentNode.getDisplayType()" + tnCurrentNode.getDisplayType( ) );
        }
    	clearAllTreeIcons( (TreeNode)trvTree.getInput( ) );
    	cmbSelection.select( 0 );
    	nNowComboSelectCondition = 0;
		bReadConditionflg = false;
		ciSelectedItem = null;
	    Trace.out( 4, "RetrievalView", "clearCondition", "end" );
    }


    /**
     * The tree input must be the root TreeNode. The check starts from its children.
     */
    public boolean isSearchConditionModified( ){
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "start" );
    	TreeNode[] tnChildren  = ((TreeNode)trvTree.getInput( )).getChildren( );
    	boolean isModified = isSearchConditionModified( tnChildren );
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "end" + "isModified=" + isModified);
    	return isModified;
    }

    private boolean isSearchConditionModified( TreeNode[] tnChildren ){
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "start tnChildren=" + tnChildren );
    	boolean isModified = false;
    	for(int nIndex = 0; nIndex < tnChildren.length; nIndex++){
    		// Folder nodes with children are searched recursively. Only the two red icons mean
    		// modified, so a tree showing leafcheck.png (a named stored condition loaded
    		// unchanged) reports false.
    		if(tnChildren[nIndex].getIcon( ) == "/icons/tree.png" && tnChildren[nIndex].getChildren( ) != null){
    			if( isSearchConditionModified( tnChildren[nIndex].getChildren( ) ) ){
    				isModified = true;
 					break;
    			}
    		
    		//has search condition
    		}else if( tnChildren[nIndex].getIcon( ).equals( "/icons/leafcheck_red.png" )
    		||tnChildren[nIndex].getIcon( ).equals( "/icons/leafcheck_super_red.png" ) ){
    			isModified = true;
 				break;
    		}
    	}
    	Trace.out( 4, "RetrievalView", "isSearchConditionModified", "end" );
    	return isModified;
    }


    private void reflectCondition( Map mapLoadedCondition, String strName ){
    	Trace.out( 4, "RetrievalView", "reflectCondition", "start" );
    	//set condition map
    	mapSearchCondition = new HashMap( );
    	// The loaded map is copied into a new map, so later edits to the search conditions do not
    	// change mapLoadedCondition.
    	mapSearchCondition.putAll( mapLoadedCondition );
    	it2.setBtnRemoveEnabled( false );
    	//update tree icon
    	if( strName.equals( "" ) ){
    		Trace.out( 4, "RetrievalView", "reflectCondition", "if$1" );
    		updateTreeViewerIcons( "/icons/leafcheck_super_red.png" );
    	}else{
    		Trace.out( 4, "RetrievalView", "reflectCondition", "if$2" );
    		updateTreeViewerIcons( "/icons/leafcheck.png" );
    	}
    	Trace.out( 4, "RetrievalView", "reflectCondition", "end" );
    }



    private void updateTreeViewerIcons( String strIconType ){
    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "start" + "strIconType=" + strIconType);
    	TreeNode[] tnChildren  = ((TreeNode)trvTree.getInput( )).getChildren( );
    	setTreeIcon( strIconType, tnChildren );
        //refresh left view
    	refreshTreeViewer( );
        //refresh right view
		if( stackLayout.topControl == it3.getCmpPluralSelection( ) ){
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Select" );
	    	it3.refreshSelectionScreen( );
	    }else if( stackLayout.topControl == it5.getCmpInputPattern( ) ){
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Date, Time" );
	    	it5.refreshInputScreen( );
	    }else{
	    	Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "ifType Text" );
	    	it2.refreshInputScreen( );
	    }
	    Trace.out( 4, "RetrievalView", "updateTreeViewerIcons", "end" );
    }

	private void setTreeIcon(String strIconType, TreeNode[] tnChildren) {
		Trace.out( 4, "RetrievalView", "setTreeIcon", "start" + "strIconType=" + strIconType + " tnChildren=" + tnChildren);
		for(int nIndex = 0; nIndex < tnChildren.length; nIndex++) {
			if(tnChildren[nIndex].getIcon( ) == "/icons/tree.png" && tnChildren[nIndex].getChildren( ) != null) {
				setTreeIcon(strIconType, tnChildren[nIndex].getChildren( ) );
			} else if(mapSearchCondition.containsKey(tnChildren[nIndex].getName( ) )) { 
				//has search condition
				ArrayList arCondition = (ArrayList)mapSearchCondition.get(tnChildren[nIndex].getName( ) );
				// A type 3 condition whose selection list (element 2) is empty counts as no
				// condition, so the node gets the plain leaf icon instead of strIconType.
				if(((Integer)arCondition.get(0)).intValue( ) == 3
						&& ((ArrayList)arCondition.get(2)).size( ) == 0 ) {
					tnChildren[nIndex].setIcon( "/icons/leaf.png");
				} else {
					tnChildren[nIndex].setIcon( strIconType);
				}
			} else if(tnChildren[nIndex].getIcon( ) != "/icons/tree.png") {
				tnChildren[nIndex].setIcon("/icons/leaf.png");
			}
		}
		Trace.out( 4, "RetrievalView", "setTreeIcon", "end");
	}


    /**
     * loadXmlCondition fills ciItem from the stored XML, and its data then replaces the current
     * conditions.
     */
    private void loadSearchCondition( ConditionItem ciItem ) throws Exception{
    	Trace.out( 4, "RetrievalView", "loadSearchCondition", "start" + "ciItem=" + ciItem);
    	String strDir = SystemPath.getSearchConditionPath( );
    	new ControlSearchConditionXml( strSecondaryId ).loadXmlCondition( strDir, ciItem, mapDefaultList );
    	reflectCondition( ciItem.getConditionData( ), ciItem.getName( ) );
    	Trace.out( 4, "RetrievalView", "loadSearchCondition", "end" );
    }

    /**
     * Builds search conditions from one result record, using only the items flagged for search,
     * then shows the search condition tab.
     */
    private void reflectCondition( boolean[] bEnabled, RetrievalResultData rrdData){
    	Trace.out( 4, "RetrievalView", "reflectCondition", "start" + "bEnabled=" + bEnabled);
    	//waiting
    	Shell shell = Common.getShell( );
    	// The wait cursor is an SWT resource. It is cleared from the shell before being disposed
    	// at the end.
    	Cursor cur = new Cursor( shell.getDisplay( ), SWT.CURSOR_WAIT );
    	shell.setCursor( cur );

    	// The old conditions and icons are cleared first, so items absent from the record end up
    	// with no condition.
    	clearCondition( );

    	//get current condition setting
    	DefinitionItem[] defItems  = RetrievalPlugin.getDefault( ).getDefControl( ).getColumnItems( );
    	Map mapLoadedCondition = new HashMap( );

    	// The first two definition items are never turned into conditions. bEnabled is read at
    	// nIndex-1, so it needs at least defItems.length-1 entries.
    	for(int nIndex = 2; nIndex < defItems.length; nIndex++){
        	//the target of a search

        	ArrayList alCondition = new ArrayList( );
        	if( defItems[nIndex].getSearchFlag( ) != 0 ){
        		Trace.out( 4, "RetrievalView", "reflectCondition","if$1" );
        		RetrievalResultDetailData rrddData
        				= rrdData.findRetrievalResultDetailData(defItems[nIndex].getColumnIndex( ) - 1);
        		// A disabled type 3 item is stored with every child as a candidate and an empty
        		// selection, which setTreeIcon shows as a plain leaf. Disabled items of any other
        		// type get no entry.
        		if( bEnabled[nIndex-1] == false ){
        			Trace.out( 4, "RetrievalView", "reflectCondition","if$2 + nIndex=" + nIndex );
            		if( defItems[nIndex].getDisplayType( ) == 3 ){
            			//set all children to candidate
            			ArrayList arCandidate = RetrievalPlugin.getDefault( ).getDefControl( ).getSpecifiedChildren( defItems[nIndex].getIndex( ) );
            			ArrayList arSelection = new ArrayList( );
        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
    					alCondition.add( arCandidate );
    					alCondition.add( arSelection );
    					mapLoadedCondition.put( defItems[nIndex].getName( ), alCondition );
            		}
        		}else{
	        		if( rrddData != null && rrddData.getValue(0).length( ) != 0 ){
	        			int nDisplayType = defItems[nIndex].getDisplayType();
	        			if( nDisplayType == 2
	        					|| nDisplayType == 4 ){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Text" );
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				alCondition.add( Boolean.valueOf( true ) );
		        			// Text conditions take the record value with the full-match mode:
		        			// type, true, value array, match-mode array.
		        			alCondition.add( new String[]{rrddData.getValue(0) } );
		        			alCondition.add( new String[]{Messages.getString("DIALOG_TEXTCONDITION_RADIO_MATCH_FULL") } );
	        			}else if( nDisplayType == 3 ){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Select" );
	            			//get all children
	            			ArrayList arCandidate = RetrievalPlugin.getDefault( ).getDefControl( ).getSpecifiedChildren( defItems[nIndex].getIndex( ) );
	            			//set the one condition children to selection
	            			ArrayList arSelection = new ArrayList( );
	            			for( int nCount = 0; nCount < arCandidate.size( ); nCount++){
			    				DefinitionItem defItem = (DefinitionItem)arCandidate.get( nCount );
			    				// Only the first candidate whose name contains the record value is
			    				// moved to the selection. The break right after remove() keeps the
			    				// shifted indices from being walked.
			    				if(defItem.getName( ).indexOf( rrddData.getValue(0) ) != -1){
			    					arSelection.add( defItem );
			    					arCandidate.remove( nCount );
			    					break;
			    				}
	            			}
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	    					alCondition.add( arCandidate );
	    					alCondition.add( arSelection );
	        			}else if( nDisplayType == 5){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Date" );
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				// For date and time the same trimmed value is both ends of the range,
	        				// so the condition matches that value exactly.
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );				   } else if( nDisplayType == 6){
	        				Trace.out( 4, "RetrievalView", "reflectCondition", "ifType Time" );
	        				alCondition.add( new Integer( defItems[nIndex].getDisplayType( ) ) );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        				alCondition.add( new String[]{rrddData.getValue(0).trim() } );
	        			}

	        		mapLoadedCondition.put( defItems[nIndex].getName( ), alCondition );

	        		}else{
	        			Trace.out( 4, "RetrievalView", "reflectCondition","if$3 None Data nIndex=" + nIndex);
	        		}
        		}
			}
     	}

    	reflectCondition( mapLoadedCondition, "");
    	ctafTabFolder.setSelection( ctaiSearchCondition );

    	//end wait
    	shell.setCursor( null );
    	cur.dispose( );
    	cur = null;

    	Trace.out( 4, "RetrievalView", "reflectCondition", "end" );
    }

    /**
     * strDefault is the entry held at index 0; a new value equal to it is not added to the
     * history.
     */
    private void updateHistory(  Combo cmbBox, String strNewHistory, String strDefault, boolean bOrderFlag ){
    	Trace.out( 4, "RetrievalView", "updateHistory", "start" + " in-param cmbBox=" + cmbBox + " strNewHistory=" + strNewHistory + " strDefault=" + strDefault + " bOrderFlag=" + bOrderFlag );
    	int nSelect = -1;
    	//confirm the different update list
    	if( !strNewHistory.equals( strDefault ) ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$1" );
    		//add new history
        	refreshHistory( cmbBox, strNewHistory, bOrderFlag );
        	//select the new history
        	nSelect = 1;
    	}else{
    		nSelect = 0;
    	}
    	//keep the current selection
    	if( !bOrderFlag ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$2" );
    		nSelect = cmbBox.getSelectionIndex( );
    	}
    	//store the history items without the default entry
    	cmbBox.remove( 0 );
    	if( cmbBox == cmbStoredLocation ){
    		Trace.out( 4, "RetrievalView", "updateHistory","if$3" );
    		RetrievalPlugin.getDefault( ).setDirectoryItems( cmbBox.getItems( ) );
    	}else{
    		Trace.out( 4, "RetrievalView", "updateHistory","if$4" );
    		RetrievalPlugin.getDefault( ).setSelectionItems( cmbBox.getItems( ) );
    	}

    	cmbBox.add( strDefault, 0);


    	//select
    	cmbBox.select( nSelect );

    	Trace.out( 4, "RetrievalView", "updateHistory", "end" );
    }

    /**
     * Adds strNewHistory to cmbBox, at index 1 when bOrderFlag is set, else at the end.
     */
    private void refreshHistory( Combo cmbBox, String strNewHistory, boolean bOrderFlag ){
    	Trace.out( 4, "RetrievalView", "refreshHistory", "start" + " in-param cmbBox=" + cmbBox + " strNewHistory=" + strNewHistory + " bOrderFlag=" + bOrderFlag );
    	int nResult = cmbBox.indexOf( strNewHistory );
    	//if the same item will exist->the old item will remove.
    	if( nResult != -1 ){
    		Trace.out( 4, "RetrievalView", "refreshHistory","if$1" );
    		//remove
    		cmbBox.remove( nResult );
    	}else{
			// The count includes the default entry. Items from index 19 to the end are dropped
			// before the new one is added.
			if( cmbBox.getItemCount( ) >= RetrievalPlugin.getDefault( ).getHistoryCount( ) ){
				Trace.out( 4, "RetrievalView", "refreshHistory","if$2" );
				//remove the oldest items
				cmbBox.remove( 19,
					cmbBox.getItemCount( ) - 1);
			}
    	}
    	//add new item to current
    	cmbBox.add( strNewHistory, bOrderFlag ? 1 : cmbBox.getItemCount( ) );
    	Trace.out( 4, "RetrievalView", "refreshHistory", "end" );
    }



    /**
     * Copies the selected records to the clipboard as label/value text.
     *
     */
    private void sendToClipboard(){
        Trace.out( 4, "RetrievalView", "sendToClipboard", "start" );
        //get selected data
        Table tblRetrievalResultList = tbvSearchResult.getTable( );
        if( tblRetrievalResultList == null ){
            Trace.out( 1, "RetrievalView", "sendToClipboard", "fail $1" );
            return;
        }
        int nSelectionSize = tblRetrievalResultList.getSelectionCount( );
        //message confirmation ( Not to choose )
        if( nSelectionSize < 1 ){
            Common.showMessage( 1
                    ,Messages.getString("MESSAGE_ERROR_VIEW_RESULTLOG_NOTSELECTED")
                    , strSecondaryId );
            Trace.out( 4, "RetrievalView", "sendToClipboard", "fail $2" );
            return ;
        }
        //waiting
        Shell shell = Common.getShell( );
        Cursor cur = new Cursor( shell.getDisplay( ), SWT.CURSOR_WAIT );
        shell.setCursor( cur );

        StringBuffer strBuffer = new StringBuffer( );

        //set information of selected record on name : value
        int[] nSelections = tblRetrievalResultList.getSelectionIndices( );
        if( nSelections == null ){
            Trace.out( 4, "RetrievalView", "sendToClipboard", "fail $3" );
            return ;
        }
        DefinitionItem[] defItems = RetrievalPlugin.getDefault( ).getDefControl( ).getColumnItems( );
        int nDataSize = tblRetrievalResultList.getColumnCount( );
        for(int nCount = 0; nCount < nSelectionSize; nCount++){
        RetrievalResultData rrdData
            = (RetrievalResultData)arRetrievalResultList.get( nSelections[nCount] );

        if( rrdData != null ){
            StringBuffer strDataBuffer = new StringBuffer( );
            for(int nDataCount = 0; nDataCount < nDataSize; nDataCount++ ){
        RetrievalResultDetailData rrddData
                = rrdData.getRetrievalResultData( nDataCount );

            if( rrddData != null ){
                // The column position indexes defItems directly to get the label.
                String strLabel = defItems[nDataCount].getName( );
                StringBuffer strBufferValue = new StringBuffer( );
                int nValueSize = rrddData.getValueSize(  );
                for(int nValueCount = 0; nValueCount < nValueSize; nValueCount++ ){
                    int nColumnIndex = defItems[nDataCount].getColumnIndex( ) - 1;
                    if(    defItems[nColumnIndex].getDataType( ) == 3
                        && defItems[nColumnIndex].getDataType( ) == 5
                        && defItems[nColumnIndex].getDataType( ) == 6
                        && defItems[nColumnIndex].getDataType( ) == 7
                        && defItems[nColumnIndex].getDataType( ) == 8 ){
                        Trace.out( 5, "RetrievalView", "getColumnText", "if $1" );
                            strBufferValue.append(
                                    "  " + tblSearchResult.getItem( nCount ).getText( ) )
                                        .append( "\r\n");
                        break;
                    }
                    strBufferValue.append( "  " + rrddData.getValue( nValueCount ) ).append( "\r\n");
                }
                // Each column is written as "Label:" followed by its values indented by two
                // spaces, with CRLF line ends. Each record ends with a blank line and a dashed
                // separator.
                strDataBuffer.append( strLabel ).append( ":" ).append( "\r\n" )
                        .append( strBufferValue.toString( ) ).append( "\r\n");
            }else{
                Trace.out( 1, "RetrievalView", "sendToClipboard", "continue $2" + " nDataCount=" + nDataCount );
            }
        }

        strBuffer.append( strDataBuffer.toString( ) ).append( "------------------------------" ).append( "\r\n");
        }else{
            Trace.out( 1, "RetrievalView", "sendToClipboard", "continue $1" );
        }
    }

        //put information on clipboard
        String strValue = strBuffer.toString( );
        Clipboard cbTransfer = new Clipboard( PlatformUI.getWorkbench( ).getDisplay( ) );
        Object[] objDatas = new Object[] { strValue };
        TextTransfer ttfTransfer = TextTransfer.getInstance( );
        Transfer[] trfTypes = new Transfer[] { ttfTransfer };
        cbTransfer.setContents( objDatas, trfTypes);

        //end wait
        shell.setCursor( null );
        cur.dispose( );
        cur = null;
        Trace.out( 4, "RetrievalView", "sendToClipboard", "end" );
    }



    public Map getMapSearchCondition( ){
    	Trace.out( 4, "RetrievalView", "getMapSearchCondition", "start only" );
        // Returns the live map, not a copy, so changes made by the caller change the view's
        // conditions.
        return mapSearchCondition;
    }

    public void setMapSearchCondition( Map mapSearchCondition ){
    	Trace.out( 4, "RetrievalView", "setMapSearchCondition", "start only" + "mapSearchCondition=" + mapSearchCondition);
        // The map is stored as given, without a copy.
        this.mapSearchCondition = mapSearchCondition;
    }


    public TreeNode getTnCurrentNode( ){
    	Trace.out( 4, "RetrievalView", "getTnCurrentNode", "start only" );
        return tnCurrentNode;
    }

    public void setTnCurrentNode( TreeNode tnCurrentNode ){
    	Trace.out( 4, "RetrievalView", "setTnCurrentNode", "start only" + "tnCurrentNode=" + tnCurrentNode);
        this.tnCurrentNode = tnCurrentNode;
    }

	/**
	 * @param bExit The bExit to set.
	 */
	public void setExit(boolean bExit) {
    	Trace.out( 4, "RetrievalView", "setExit", "start only" + "bExit=" + bExit);
		this.bExit = bExit;
	}

	/**
	 * @return Returns the bExit.
	 */
	public boolean getExit() {
    	Trace.out( 4, "RetrievalView", "getExit", "start only" );
		return bExit;
	}

	public String getSecondaryId() {
    	Trace.out( 4, "RetrievalView", "getSecondaryId", "start only out-param strSecondaryId=" + strSecondaryId);
		return strSecondaryId;
	}

	public boolean isReadSearchCondition() {
    	Trace.out( 4, "RetrievalView", "isReadCondition", "start only out-param bReadConditionflg=" + bReadConditionflg );
		return bReadConditionflg;
	}

	public ConditionItem getSelectedCondition() {
    	Trace.out( 4, "RetrievalView", "getSelectedCondition", "start only out-param ciSelectedItem=" + ciSelectedItem );
		return ciSelectedItem;
	}

	private RetrievalView getInstance() {
		Trace.out( 4, "RetrievalView", "getInstance", "start only");
		return this;
	}
}
