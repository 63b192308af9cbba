/*
 * Holds the root folder of an audit-log tree, built on request from tree data fetched through
 * TreeData and assembled by TreeConstruct. Each constructed instance registers itself as the
 * static default, so getDefault returns the most recently constructed instance, or null if none
 * has been made yet. createTree has to succeed before getRootFolder returns a folder. Until then,
 * and after a failed build at the final step, getRootFolder returns null.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.communication;

import com.belnonex.swsi.swcent.SwcentPlugin;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.classload.ClassLoad;
import com.belnonex.swsi.swcent.common.ErrorInfo;
import com.belnonex.swsi.swcent.data.FolderObject;
import com.belnonex.swsi.swcent.data.TreeConstruct;
import com.belnonex.swsi.swcent.data.TreeData;

import java.util.ArrayList;

/******************************************************************************/
/**
 * CMData Class
 * CM情報を保持するクラス
 ******************************************************************************/
public class CMData
{
	/**
	 * Set only by the constructor; a later construction replaces the default seen by every
	 * getDefault caller.
	 */
	private static CMData	mData	=	null;
	
	private static final String CLASS_NAME	=	"CMData";

	private FolderObject		rootFolder	=	null;	// 操作対象監査ログの基点フォルダ情報

	/**
	 * CMData コンストラクタ
	 */
	public CMData()
	{
		Trace.out(4, CLASS_NAME, "CMData", "-001-");
		mData = this;
	}
	
	public static CMData getDefault()
	{
		Trace.out(4, CLASS_NAME, "getDefault", "-001-");
		return mData;
	}

	
	/**
	 * createTree
	 * 該当サーバで使用可能な監査ログデータファイルの一覧を作成します。
	 * 出力結果からフォルダーのみを抽出し階層表示ツリーを作成します。
	 * 
	 * @param errInfo ～CM ライブラリの戻りの構造体(ErrorInfo)
	 * @return true:正常, false:還りなし
	 */
	public boolean createTree(ErrorInfo errInfo)
	{
		Trace.out(1, CLASS_NAME, "createTree", "-001- Error Info = " + errInfo);
		String strRootOid = "";

		// A null errInfo is rejected before any lookup, leaving rootFolder unchanged.
		if (errInfo == null)
		{
			Trace.out(1, CLASS_NAME, "createTree", "-Error- Param check.");
			return false;
		}

		strRootOid = TreeData.getDefault().getBaseOid(errInfo);
		// Both a null and an empty base OID count as failure, and the tree is never fetched.
		if ((strRootOid == null)
		||  (strRootOid.length() == 0))
		{
			Trace.out(1, CLASS_NAME, "createTree", "-Error- strRootOid = " + strRootOid);
			return false;
		}

		ArrayList arArray = new ArrayList();
		if (TreeData.getDefault().getTree(arArray, SwcentPlugin.getSystemwalkerType(), SwcentPlugin.getServerType(), strRootOid, errInfo) == false)
		{
			// On fetch failure the partly filled list is discarded and the previous rootFolder is
			// kept.
			arArray.clear();
			arArray =	null;
			Trace.out(1, CLASS_NAME, "createTree", "-Error- getTree() == false.");
			return false;
		}

		// rootFolder is assigned even when TreeConstruct yields null, so a failure here clears any
		// earlier root.
		rootFolder = TreeConstruct.createTree(arArray, strRootOid, ClassLoad.getDefault().MP_TRKIND_BASE_VALUE, errInfo);
		arArray.clear();
		arArray = null;

		if (rootFolder == null)
		{
			Trace.out(1, CLASS_NAME, "createTree", "-Error- Root folder nothing.");
			return false;
		}

		Trace.out(1, CLASS_NAME, "createTree", "-002- success.");
		return true;
	}

	public FolderObject getRootFolder()
	{
		Trace.out(4, CLASS_NAME, "getRootFolder", "-001-");
		return this.rootFolder;
	}

}
