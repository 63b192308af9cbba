/*
 * Produces cell text and images for the search result table from RetrievalResultData rows. Column
 * 0 is an image column. It shows a scaled clock icon when the row's execute host has a non-zero
 * time lag in the view's AdjustDateTime table. The other columns take their meaning from
 * DefinitionItems appended through setTableColumn, in table column order. For date-time data
 * types, the raw value is passed to the view's adjustment together with the host and a reference
 * date-time, and the adjusted text is stored back on the detail data. Other values are shown raw,
 * after control codes are replaced.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.providers;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.AdjustDateTime;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;
import com.belnonex.swsi.swcent.audittrail.retrieval.views.RetrievalView;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

public class SearchResultListLabelProvider extends LabelProvider implements ITableLabelProvider {

	private final static String CLASS_NAME = "SearchResultListLabelProvider";
	
	// 表示項目テーブルからの、表示項目リスト
	private ArrayList arTableColumn = null;
    private RetrievalView rvView = null;
	/**
	 * Created lazily at the table's row height and owned by this provider; dispose releases it.
	 */
	private Image imgClock = null;
	
	/**
	 * コンストラクタ
	 */
	public SearchResultListLabelProvider(RetrievalView rvView) {
		Trace.out(4, CLASS_NAME, "getColumnImage", "start only in-param"
				+ " rvView=" + rvView); 
		this.rvView = rvView;
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object objElement, int nColumnIndex) {
		Trace.out(4, CLASS_NAME, "getColumnImage", "start in-param" 
				+ " objElement=" + objElement 
				+ " nColumnIndex=" + nColumnIndex);
		
		Image imgResult;
		
		switch (nColumnIndex) {
			case 0:
			{
				Trace.out(4, CLASS_NAME, "getColumnImage", "if$1");
				RetrievalResultData rrdData = (RetrievalResultData)objElement;
				// 実行ホスト
				int nTimeLag = 0;
				// The execute-host column is the first definition with display type 4. Its column
				// index is 1-based, so subtracting one gives the detail data index; for example, 3
				// becomes 2.
				DefinitionItem[] defExecuteHosts = RetrievalPlugin.getDefault().getDefControl().getDefinitionItemByDisplayType(4);
				if(null != defExecuteHosts && 0 < defExecuteHosts.length){
					String strExecuteHostName = rrdData.findRetrievalResultDetailData(defExecuteHosts[0].getColumnIndex() - 1).getValue(0); 
					AdjustDateTime adtHosts = rvView.getAdjustExecuteHosts();
					if (adtHosts.isExist(strExecuteHostName)) {
						nTimeLag = adtHosts.get(strExecuteHostName);
					} else if (adtHosts.isExist("")) {
						nTimeLag = adtHosts.get("");
					}
				}
				// With no lag, or no execute-host column, the row gets no icon.
				if( 0 == nTimeLag ){
					Trace.out(4, CLASS_NAME, "getColumnImage", "if$2");
					imgResult = null;
					break;
				}
				Trace.out(4, CLASS_NAME, "getColumnImage", "if$3");
				if(null == imgClock){
					imgClock = RetrievalPlugin.getDefault().getRegistryImage("icons/clock.png");
					
					ImageData imgData = imgClock.getImageData();
					// The icon is scaled to a square one pixel shorter than a row; an 18-pixel row
					// gives a 17 by 17 image. The scaled image replaces the registry image in this
					// field, and only the scaled copy is disposed later.
					int itemSize = rvView.getTable().getItemHeight() - 1;//1つ上に上げる
					ImageData imgTrans = imgData.scaledTo(itemSize, itemSize);
					imgClock = new Image(Display.getDefault(), imgTrans);
				}
				imgResult = imgClock;
				break;
			}
			default:
				Trace.out(4, CLASS_NAME, "getColumnImage", "if$4");
				imgResult = null;
		}

		Trace.out(4, CLASS_NAME, "getColumnImage", "end out-param"
				+ " imgResult=" + imgResult);

		return imgResult;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		
		Trace.out(5, CLASS_NAME, "getColumnText", "start in-param"
				+ " element=" + element
				+ " columnIndex=" + columnIndex);

		String strValue = "";
		
		// Column 0 only ever shows the clock image from getColumnImage.
		if(columnIndex == 0)
		{
			//	画像列
			return strValue;
		}
		// Before any setTableColumn call there are no column definitions, so every text cell is
		// empty.
		if(null == arTableColumn) {
			Trace.out(5, CLASS_NAME, "getColumnText", "fail $1");
			return strValue;
        }

		DefinitionItem defItem = (DefinitionItem) arTableColumn.get(columnIndex);
		if (null == defItem) {
			Trace.out(5, CLASS_NAME, "getColumnText", "fail $2" 
					+ " strValue=" + strValue);
			return strValue;
		}
		
		RetrievalResultData rrdData = (RetrievalResultData) element;
		// The definition's column index is 1-based, while the detail lookup is 0-based.
		int nColumnIndex = defItem.getColumnIndex()-1;
		RetrievalResultDetailData rrddData = rrdData.findRetrievalResultDetailData(nColumnIndex);
		// A missing detail leaves the cell as an empty string.
		if (null == rrddData) {
			// nothing to do;
		} else if (defItem.getDataType() == 3
				|| defItem.getDataType() == 5
				|| defItem.getDataType() == 6
				|| defItem.getDataType() == 7
				|| defItem.getDataType() == 8) {
			
			int nIndex = 0;
			String strDatetime = "";
			// Types 5 to 8 are adjusted against the row's date-time column, which is the first
			// definition with display type 1. Type 3 uses its own value as the reference
			// date-time.
			if( defItem.getDataType() == 5
					|| defItem.getDataType() == 6
					|| defItem.getDataType() == 7
					|| defItem.getDataType() == 8 ){
				//	表示設定より日時列を取得
				DefinitionItem[] defDatetime = RetrievalPlugin.getDefault().getDefControl().getDefinitionItemByDisplayType(1);
				if(null != defDatetime && 0 < defDatetime.length) {
					nIndex = defDatetime[0].getColumnIndex() - 1;
				} else {
					// 日時項目が無い場合
					strValue = rrddData.getValue(0);
					// Without a date-time column, a non-empty value is shown unadjusted.
					if (strValue.length() > 0) {
	                  	strValue = Common.replaceControlcode(strValue);
						Trace.out(4, CLASS_NAME, "getColumnText", "end None Datetime Columns: strValue=" + strValue);
						return strValue;
					}	
				}
			} else {
				nIndex = nColumnIndex;
			}
			strDatetime = rrdData.findRetrievalResultDetailData(nIndex).getValue(0);
			
			Trace.out(4, CLASS_NAME, "getColumnText", 
					"strDatetime=" + strDatetime);

			DefinitionItem[] defExecuteHosts = RetrievalPlugin.getDefault().getDefControl().getDefinitionItemByDisplayType(4);
			if(null != defExecuteHosts && 0 < defExecuteHosts.length) {
				String strExecuteHostName = rrdData.findRetrievalResultDetailData(defExecuteHosts[0].getColumnIndex() - 1).getValue(0); 
				Trace.out(4, CLASS_NAME, "getColumnText",
						"strExecuteHostName=" + strExecuteHostName);
				
				try {
					// The adjustment combines the host's lag, the reference date-time, this cell's
					// value and the definition's index.
					strValue = 
						rvView.getAdjustExecuteHosts().getAdjustmentDateTime(
								strExecuteHostName,
								strDatetime,
								rrddData.getValue(0),
								defItem.getIndex());
					// The adjusted text is stored on the detail data as well as returned.
					rrddData.setAdjustValue(strValue);//調整された時刻を保存
				} catch (ArgumentException e) {
					Trace.out(1, CLASS_NAME, "getColumnText", "fail");
					// On an ArgumentException the cell shows the empty text set earlier, and no
					// adjusted value is stored.
					return strValue;
				}
			} else {
				// 実行ホストが無い場合
				strValue = rrddData.getValue(0);
				// Control codes are replaced only in non-empty values. Empty values are returned
				// as they are.
				if (strValue.length() > 0) {
					strValue = Common.replaceControlcode(strValue);
				}
			}
		} else {
			Trace.out(5, CLASS_NAME, "getColumnText", "if $1");
			// All data types other than 3 and 5 to 8 are displayed unadjusted.
			strValue = rrddData.getValue(0);
			if (strValue.length() > 0) {
            	strValue = Common.replaceControlcode(strValue);
			}	
		}
		
		Trace.out(5, CLASS_NAME, "getColumnText", 
				"end out-param strValue=" + strValue);
		
		return strValue;
	}

	/**
	 *表示項目情報をリストにセットする。 
	 * @param defItem  表示項目情報
	 */
	public void setTableColumn(DefinitionItem defItem) {
	
		Trace.out(5, CLASS_NAME, "setTableColumn", "start in-param"
				+ " defItem=" + defItem);

		if(null == defItem) {
			Trace.out(1, CLASS_NAME, "setTableColumn", "fail");
			return;
		}
		
		// The first call creates the list together with the placeholder at index 0. Later calls
		// append, so definitions must be added in table column order.
		if(null == arTableColumn) {
			Trace.out(5, CLASS_NAME, "setTableColumn", "if");
			arTableColumn = new ArrayList();
			arTableColumn.add(new DefinitionItem());
		}
		
		arTableColumn.add(defItem);
		Trace.out(5, CLASS_NAME, "setTableColumn", "end");
	}

	/**
	 *表示項目リストの削除を行う。 
	 */
	public void clearTableColumn() {
		
		Trace.out(5, CLASS_NAME, "clearTableColumn","start");

		// Clearing keeps the placeholder at index 0. If no column was ever set, the list stays
		// null and text cells stay empty.
		if(null != arTableColumn) {
			Trace.out(5, CLASS_NAME, "clearTableColumn", "if");
			arTableColumn.clear();
			arTableColumn.add(new DefinitionItem());
		}

		Trace.out(5, CLASS_NAME, "clearTableColumn","end");
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {
		// Only the scaled clock image created here is disposed. Setting the field to null lets a
		// later request create it again.
		if (null != imgClock) {
			imgClock.dispose();
			imgClock = null;
		}
		super.dispose();
	}
}
