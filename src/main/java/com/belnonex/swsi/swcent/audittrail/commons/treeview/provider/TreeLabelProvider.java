package com.belnonex.swsi.swcent.audittrail.commons.treeview.provider;

import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeData;
import com.belnonex.swsi.swcent.audittrail.commons.treeview.item.TreeParent;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 *<p>
 * TreeLabelProviderクラスは,TreeViewで使用するラベルプロバイダです。
 * </p>
 */
public class TreeLabelProvider extends LabelProvider {
	/** クラスの名前です。 */
	private static final String CLASS_NAME = "TreeLabelProvider"; //$NON-NLS-1$

	/** ルート用アイコンです。 */
	private Image imgRoot;

	/** 親要素用アイコンです。 */
	private Image imgParent;

	/** 子要素用アイコンです。 */
	private Image imgChild;

	/** ルート要素名です。 */
	private String strRootName;

	/**
	 * 入力されたデータをもとに、TreeLabelProviderの初期化を行います。
	 * @param imgRoot ルート要素用アイコン。
	 * @param imgParent 親要素用アイコン。
	 * @param imgChild 子要素用アイコン。
	 * @param strRootName ルート要素名
	 */
	public TreeLabelProvider(Image imgRoot, Image imgParent, Image imgChild, String strRootName) {
		Trace.out( 1, CLASS_NAME, "TreeLabelProvider", //$NON-NLS-1$
				"start" + " in-param imgRoot= " //$NON-NLS-1$ //$NON-NLS-2$
				+ imgRoot + " imgParent=" + imgParent //$NON-NLS-1$
				+ " imgChild=" + imgChild + " strRootName=" + strRootName); //$NON-NLS-1$ //$NON-NLS-2$
		// None of the images may be null, because dispose calls isDisposed on each one. The
		// references are kept as passed, so callers still share these images.
		this.imgRoot = imgRoot;
		this.imgParent = imgParent;
		this.imgChild = imgChild;
		this.strRootName = strRootName;
	}

	/**
	 * 指定した要素のラベルとして使用されるテキストを取得します。
	 * @param objElement ラベルを取得する要素。
	 * @return 指定した要素を表すラベル
	 */
	public String getText(Object objElement) {
		Trace.out( 4, CLASS_NAME, "getText", //$NON-NLS-1$
				"start" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		// The cast requires every element shown to be a TreeData; any other type throws
		// ClassCastException here.
		String strValue =((TreeData)objElement).getName();
		Trace.out( 4, CLASS_NAME, "getText", //$NON-NLS-1$
				"end" + " out-param strValue=" + strValue); //$NON-NLS-1$ //$NON-NLS-2$
		return strValue;
	}

	/**
	 * 指定した要素のラベルとして使用されるイメージを取得します。
	 * @param objElement ラベルを取得する要素。
	 * @return 指定した要素を表すイメージ
	 */
	public Image getImage(Object objElement) {
		Trace.out( 4, CLASS_NAME, "getImage", //$NON-NLS-1$
				"start" + " in-param objElement=" + objElement); //$NON-NLS-1$ //$NON-NLS-2$
		Image imgValue;
		// The root is recognised by name only. A TreeParent whose toString equals strRootName gets
		// the root icon, so another parent with the same text gets it too. Elements that are not
		// TreeParent, including null, get the child icon.
		if(objElement instanceof TreeParent) {
			if(((TreeParent)objElement).toString().equals(strRootName)) {
				imgValue = imgRoot;
			} else {
				imgValue = imgParent;
			}
		} else {
			imgValue = imgChild;
		}
		Trace.out( 4, CLASS_NAME, "getImage", //$NON-NLS-1$
				"end" + " out-param imgValue=" + imgValue); //$NON-NLS-1$ //$NON-NLS-2$
		return imgValue;
	}

	/**
	 * 破棄時の処理を行います。
	 * 破棄済みのアイコンに対してのみdisposeを呼び出します。
	 */
	public void dispose() {
		Trace.out( 1, CLASS_NAME, "dispose", "start"); //$NON-NLS-1$ //$NON-NLS-2$
		if(imgRoot.isDisposed()) {
			imgRoot.dispose();
		}
		if(imgParent.isDisposed()) {
			imgParent.dispose();
		}
		if(imgChild.isDisposed()) {
			imgChild.dispose();
		}
		Trace.out( 1, CLASS_NAME, "dispose", "end"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
