/*
 * Loads screen-control definitions from a CSV file under the retrieval plugin's location into an
 * in-memory list of DefinitionItem objects, and answers queries over that list.
 * createDefinitionItem fills the list from the file, and setDefinitionItem appends single items.
 * The getters scan the same list linearly, either returning the first match or filtering on search
 * flag, display type, column index or parent index into new arrays or lists. Nothing clears the
 * list, so each call to createDefinitionItem appends the file's rows again after any already
 * present.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.communication;

import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.DefinitionItem;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 画面制御定義をもとにDefinitionItemクラスの生成及び画面制御用定義情報の管理
 * <共通仕様>
 */
public class DefinitionInfoControl
{
	private static final String    CLASS_NAME = "DefinitionInfoControl";
                                    
	/**
	 * Holds DefinitionItem objects in file or insertion order. It is never null after
	 * construction, and getDefinitionList hands out this same list.
	 */
	private ArrayList alDefinitionItems;	//パーツムリスト情報

    //1.コンストラクタ
    /**
     * コンストラクタ。定義情報の格納領域を初期化する。
     */
    public DefinitionInfoControl()
    {
		alDefinitionItems = new ArrayList();
        Trace.out(4, CLASS_NAME, "DefinitionInfoControl", "start only");
    }

	/**
	 * 画面制御定義ファイル「mpataitem.csv」を読み出してDefinitionItemを作成し、定義設定用の領域に格納するメソッド
	 */
	public void createDefinitionItem()
	{
    	BufferedReader brBuffer = null;
    	try
		{
            Trace.out(4, CLASS_NAME, "obtainDefinitionInfomation", "start");
            // If the file is missing, FileNotFoundException is logged and the list keeps whatever
            // it held before.
            brBuffer = new BufferedReader(new FileReader(new StringBuilder(String.valueOf(RetrievalPlugin.getDefault().getPluginLocation())).append("/csv/mpataitem.csv").toString()));
            String strLine;
            while ((strLine = brBuffer.readLine()) != null)
            {
                try
                {
                    // split drops trailing empty fields, and values cannot contain commas. A row
                    // with fewer than 17 fields, counting from index 0 to 16, throws
                    // ArrayIndexOutOfBoundsException before add. That row alone is skipped and
                    // reading continues.
                    String[] strLines = strLine.split(",");
					DefinitionItem diItem = new DefinitionItem();
					// Integer.parseInt does not trim, so a field such as " 5" fails. A
					// NumberFormatException is not caught per row: it leaves the loop, so the
					// remaining rows are lost, while rows already added stay.
					diItem.setIndex(Integer.parseInt(strLines[0]));
					diItem.setName(strLines[1]);
					diItem.setSearchFlag(Integer.parseInt(strLines[2]));
					diItem.setDisplayType(Integer.parseInt(strLines[3]));
					diItem.setParentIndex(Integer.parseInt(strLines[4]));
					diItem.setChildrenNumber(Integer.parseInt(strLines[5]));
					diItem.setExclusion(Integer.parseInt(strLines[6]));
					diItem.setExplanation(strLines[7]);
					diItem.setCeiling(Integer.parseInt(strLines[8]));
					diItem.setFloor(Integer.parseInt(strLines[9]));
					diItem.setVisible(Integer.parseInt(strLines[10]));
					diItem.setInputMaxLength(Integer.parseInt(strLines[11]));
					diItem.setContentName(strLines[12]);
					diItem.setDataType(Integer.parseInt(strLines[13]));
					diItem.setRankSearch(Integer.parseInt(strLines[14]));
					diItem.setFixedValue(strLines[15]);
					diItem.setColumnIndex(Integer.parseInt(strLines[16]));
					alDefinitionItems.add(diItem);
                }
                catch (ArrayIndexOutOfBoundsException arrayIndexException)
                {
                    Trace.out(1, CLASS_NAME, "obtainDefinitionInfomation", new StringBuilder("exception$1 in-param message=").append(arrayIndexException.getMessage()).append(" detailmessage=").append(StackTrace.getStackTraceString(arrayIndexException)).toString());
                }
            }
		}
        catch (NumberFormatException numberFormatException)
        {
            Trace.out(1, CLASS_NAME, "obtainDefinitionInfomation", new StringBuilder("exception$2 in-param message=").append(numberFormatException.getMessage()).append(" detailmessage=").append(StackTrace.getStackTraceString(numberFormatException)).toString());
        }
		catch(FileNotFoundException filenotException)
		{
            Trace.out(1, CLASS_NAME, "obtainDefinitionInfomation", new StringBuilder("exception$3 in-param message=").append(filenotException.getMessage()).append(" detailmessage=").append(StackTrace.getStackTraceString(filenotException)).toString());
		}
		catch (IOException ioException)
		{
            Trace.out(1, CLASS_NAME, "obtainDefinitionInfomation", new StringBuilder("exception$4 in-param message=").append(ioException.getMessage()).append(" detailmessage=").append(StackTrace.getStackTraceString(ioException)).toString());
		}
		finally
		{
			// Closing runs on every exit path. A close failure is only logged.
			if (brBuffer != null)
			{
				try
				{
					brBuffer.close();
				}
				catch (IOException closeException)
				{
					Trace.out(1, CLASS_NAME, "obtainDefinitionInfomation", new StringBuilder("exception$4 in-param message=").append(closeException.getMessage()).append(" detailmessage=").append(StackTrace.getStackTraceString(closeException)).toString());
				}
			}
		}
        
	}
	
	//1.設定用メソッド
    /**
	 * 各種情報をリスト内に格納するメソッド
	 * ＜入力＞
	 *  ・DefinitionItem diItem：ツリー情報作成・更新時のツリーに必要な情報
	 * ＜処理概要＞
	 * ・引数の情報をリスト内に格納。
	 */
	public void setDefinitionItem(DefinitionItem diItem)
	{
        // A null diItem throws NullPointerException in this trace call, before anything is added.
        // Duplicates of an existing index are appended, not merged.
        Trace.out(1, CLASS_NAME, "setDefinitionItem", new StringBuilder("start only int-param Index=").append(diItem.getIndex()).append(", Name=").append(diItem.getName()).append(", DisplayType=").append(diItem.getDisplayType()).append(", ParentIndex=").append(diItem.getParentIndex()).append(", DataType=").append(diItem.getDataType()).append(", nVisible=").append(diItem.getVisible()).append(", nColumnIndex=").append(diItem.getColumnIndex()).toString());
		alDefinitionItems.add(diItem);
	}

    /**
	 * リストから情報を取得するメソッド
	 * ＜入力＞
	 *  ・int nIndex：定義情報のインデックス
	 * ＜処理概要＞
	 * ・リスト内の値を走査して、一致した情報が出るまで処理を行う
	 * ＜初期ブレークポイント＞
	 * ・{List取得時、インデックス不一致}
	 */
	public DefinitionItem getDefinitionItem(int nIndex)
	{
		Trace.out(4, CLASS_NAME, "getDefinitionItem", new StringBuilder("start int-param nIndex=").append(nIndex).toString());
		
        // The scan runs front to back, so if two items share an index the earlier one wins. With
        // no match, null is returned.
        for (int nCount=0; nCount < alDefinitionItems.size(); nCount++)
		{
            DefinitionItem defItem = ((DefinitionItem) alDefinitionItems.get(nCount));
            if (defItem.getIndex() == nIndex)
			{
                Trace.out(4, CLASS_NAME, "getDefinitionItem", "end");
				return defItem;
			}
        }
        Trace.out(4, CLASS_NAME, "getDefinitionItem", "fail");
		return null;
	}
    
    /**
	 * テーブルの初期化設定で必要な親で出現するパーツムリストを取得するメソッド
	 * ＜入力＞
	 *  ・なし
	 * ＜処理概要＞
	 * ・パーツム一覧の情報を走査し、テーブルの列に必要な親パーツムのみを先にArrayListに格納してから配列に変換
	 */
	public DefinitionItem[] getRootParents()
	{
		Trace.out(4, CLASS_NAME, "getRootParents", "start");
		
        ArrayList alColumnItems = new ArrayList();
        
		for (int nIndex=0; nIndex < alDefinitionItems.size(); nIndex++)
		{
			DefinitionItem defItem = (DefinitionItem) alDefinitionItems.get(nIndex);
			// Items are kept when their search flag is 1 and their display type is below 100 but
			// not 10. For example, type 2 is kept, while 10 and 150 are dropped. Unlike
			// getTreeItems, types 0 and 1 pass here.
			if ((defItem.getSearchFlag() == 1) && ((defItem.getDisplayType() < 100)) && ((defItem.getDisplayType() != 10)))
			{
				Trace.out(4, CLASS_NAME, "getColumnItems", "if");
				alColumnItems.add(defItem);
			}
		}
		// Because the array is sized from the list, its length equals the match count; with no
		// match it is zero, not null.
		DefinitionItem[] defColumns = (DefinitionItem[]) alColumnItems.toArray(new DefinitionItem[alColumnItems.size()]);
		// Appending the array gives its identity string, not its elements.
		Trace.out(4, CLASS_NAME, "getRootParents", new StringBuilder("end out-param defColumns=").append(defColumns).toString());
		return defColumns;
	}
    
    /**
	 * ツリー表示で必要なパーツムリストを取得するメソッド
	 * ＜入力＞
	 *  ・なし
	 * ＜処理概要＞
	 * ・パーツム一覧の情報を走査し、ツリーに必要なパーツムのみを先にArrayListに格納してから配列に変換
	 */
	public DefinitionItem[] getTreeItems()
	{
		Trace.out(4, CLASS_NAME, "getTreeItems", "start");
		
        ArrayList alColumnItems = new ArrayList();
        
		for (int nIndex=0; nIndex < alDefinitionItems.size(); nIndex++)
		{
			DefinitionItem defItem = (DefinitionItem) alDefinitionItems.get(nIndex);
			// Items are kept when their search flag is 1 and their display type is from 2 to 99.
			// For example, type 1 is dropped here but kept by getRootParents, while 10 is kept
			// here but dropped there.
			if ((defItem.getSearchFlag() == 1) && ((defItem.getDisplayType() >= 2)) && ((defItem.getDisplayType() < 100)))
			{
				Trace.out(4, CLASS_NAME, "getColumnItems", "if");
				alColumnItems.add(defItem);
			}
		}
		DefinitionItem[] defColumns = (DefinitionItem[]) alColumnItems.toArray(new DefinitionItem[alColumnItems.size()]);
		Trace.out(4, CLASS_NAME, "getColumnItems", new StringBuilder("end out-param defColumns=").append(defColumns).toString());
		return defColumns;
	}
	
    /**
	 * テーブルの初期化設定で必要なパーツムリストを取得するメソッド
	 * ＜入力＞
	 *  ・なし
	 * ＜処理概要＞
	 * ・パーツム一覧の情報を走査し、テーブルの列に必要なパーツムのみを先にArrayListに格納してから配列に変換
	 */
	public DefinitionItem[] getColumnItems()
	{
		Trace.out(4, CLASS_NAME, "getColumnItems", "start");
		
        ArrayList alColumnItems = new ArrayList();
        
		for (int nIndex=0; nIndex < alDefinitionItems.size(); nIndex++)
		{
			DefinitionItem defItem = (DefinitionItem) alDefinitionItems.get(nIndex);
			// A column index of -1 marks an item that has no table column. Any other value,
			// including other negatives, is included.
			if (defItem.getColumnIndex() != -1)
			{
				Trace.out(4, CLASS_NAME, "getColumnItems", "if");
				alColumnItems.add(defItem);
			}
		}
		DefinitionItem[] defColumns = (DefinitionItem[]) alColumnItems.toArray(new DefinitionItem[alColumnItems.size()]);
		Trace.out(4, CLASS_NAME, "getColumnItems", new StringBuilder("end out-param defColumns=").append(defColumns).toString());
		return defColumns;
	}
	
	/**
	 * 該当するPIDを親に持つ子定義情報を全て取得するメソッド
	 * ＜入力＞
	 *  ・親PID
	 * ＜処理概要＞
	 * ・子定義情報を1個づつ格納したリストを作成
	 * ＜初期ブレークポイント＞
	 * ・{子定義が1個も存在しない場合}
	 */
	public ArrayList getSpecifiedChildren(int nParentIndex)
	{
    	Trace.out(4, CLASS_NAME, "getSpecifiedChildren", new StringBuilder("start, index=").append(nParentIndex).toString());        			
		
		// A new list is built on each call, so an unknown parent yields an empty list rather than
		// null.
		ArrayList alTopArticles = new ArrayList();
		
        for (int nIndex=0; nIndex < alDefinitionItems.size(); nIndex++)
		{
            DefinitionItem defItem = (DefinitionItem) alDefinitionItems.get(nIndex);
			// This is a plain equality test. Items are returned in list order.
			if (defItem.getParentIndex() == nParentIndex)
			{
				Trace.out(4, CLASS_NAME, "getSpecifiedChildren", "if");
				alTopArticles.add(defItem);
			}
		}
		Trace.out(4, CLASS_NAME, "getSpecifiedChildren", new StringBuilder("end alTopArticles=").append(alTopArticles).toString());		
		return alTopArticles;
	}
	
	/**
	 * 登録されている定義情報の数を取得するメソッド
	 * ＜入力＞
     *  ・なし
	 * ＜処理概要＞
	 * ・alDefinitionItemsから情報を取得する
	 */
	public int getDefinitionCount()
	{
		Trace.out(4, CLASS_NAME, "getDefinitionCount", new StringBuilder("start only out-param count=").append(alDefinitionItems.size()).toString());
		// The count includes every appended entry, duplicates included. Rows skipped while parsing
		// are not counted.
		return alDefinitionItems.size();
	}
    
    /**
	 * 表示タイプに該当する定義情報を取得するメソッド
	 * ＜入力＞
	 *  ・int nDisplayType：表示タイプ
	 * ＜処理概要＞
	 * ・alDefinitionItemsから情報を取得し、全ての場所を網羅して、条件に該当する定義情報を抽出する
	 */
	public DefinitionItem[] getDefinitionItemByDisplayType(int nDisplayType)
	{
		Trace.out(4, CLASS_NAME, "getDefinitionItemByDisplayType", new StringBuilder("start int-param nIndex=").append(nDisplayType).toString());
		
        ArrayList alColumnItems = new ArrayList();
        
		for (int nCount=0; nCount < alDefinitionItems.size(); nCount++)
		{
			DefinitionItem defItem = (DefinitionItem) alDefinitionItems.get(nCount);
            // An exact display-type match is required, and every match is returned in list order.
            if (defItem.getDisplayType() == nDisplayType)
            {
				Trace.out(4, CLASS_NAME, "getDefinitionItemByDisplayType", "end");
				alColumnItems.add(defItem);
            }
		}
		DefinitionItem[] defColumns = (DefinitionItem[]) alColumnItems.toArray(new DefinitionItem[alColumnItems.size()]);
		Trace.out(4, CLASS_NAME, "getDefinitionItemByDisplayType", new StringBuilder("end out-param defColumns=").append(defColumns).toString());
		return defColumns;
	}

	/**
	 * リストから情報を取得するメソッド
	 * ＜入力＞
	 *  ・int nColumnIndex：カラムのインデックス
	 * ＜処理概要＞
	 * ・リスト内の値を走査して、一致した情報が出るまで処理を行う
	 * ＜初期ブレークポイント＞
	 * ・{List取得時、インデックス不一致}
	 */
	public DefinitionItem getDefinitionItemByColumnIndex(int nColumnIndex)
	{
		Trace.out(4, CLASS_NAME, "getDefinitionItemByColumnIndex", new StringBuilder("start int-param nIndex=").append(nColumnIndex).toString());
		
        for (int nCount=0; nCount < alDefinitionItems.size(); nCount++)
		{
            DefinitionItem defItem = ((DefinitionItem) alDefinitionItems.get(nCount));
            // The first item whose column index equals the argument is returned. Passing -1
            // therefore returns the first item that has no column.
            if (defItem.getColumnIndex() == nColumnIndex)
			{
                Trace.out(4, CLASS_NAME, "getDefinitionItemByColumnIndex", "end");
				return defItem;
			}
        }
        Trace.out(4, CLASS_NAME, "getDefinitionItemByColumnIndex", "fail");
		return null;
	}
    
	/**
	 * 定義情報の一覧を取得するメソッド
	 * ＜入力＞
     *  ・なし
	 * ＜処理概要＞
	 * ・alDefinitionItemsをそのまま返す
	 */
	public ArrayList getDefinitionList()
	{
        Trace.out(4, CLASS_NAME, "getDefinitionList", "start only");
        // Because the live list is returned, a caller that adds or removes entries changes what
        // every other getter here sees.
        return alDefinitionItems;
	}
	
	
}
