/*
 * Builds one input page: a composite on the given stack base, laid out with a single-column grid
 * that fills both directions, holding one label whose text comes from the message resources. The
 * constructor does all the work, and getComposite only returns the page so the caller can display
 * it. The view argument is only written to the trace.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.views;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 入力画面の表示タイプ1
 *
 */
public class InputType1 {
	/** クラス名 */
	private static final String CLASS_NAME = "InputType1";
	/** スタックレイアウト入力Composite保持 */
	private Composite cmpStackPage = null;
	/** ラベル */
	private Label lblMessage = null;
	/**
	 * コンストラクタ
	 *
	 * @param rvView
	 *            RetrievalViewインスタンス
	 * @param cmpStackBase
	 *            スタック用面
	 */
	public InputType1(RetrievalView rvView,Composite cmpStackBase) {
		Trace.out(4, CLASS_NAME, "InputType1"
			, "start in-param ervView="+rvView
			 +" cmpStackBase="+cmpStackBase);
		GridLayout gl = null;
		GridData gd = null;

		cmpStackPage = new Composite(cmpStackBase, SWT.NONE);

		// GridLayout
		gl = new GridLayout();

		// GridData
		gd = new GridData(GridData.FILL_BOTH);
		
		cmpStackPage.setLayout(gl);
		cmpStackPage.setLayoutData(gd);

		// 表示設定
		lblMessage = new Label(cmpStackPage, SWT.NONE);
		// The text is looked up once, at construction, and is not refreshed afterwards.
		lblMessage.setText(Messages.getString("VIEW_SEARCH_INPUTTYPE1_MESSAGE"));
		Trace.out(4, CLASS_NAME, "InputType0" , "end");
	}
	/**
	 * 面取得
	 * @return composit面
	 */
	public Composite getComposite() {
		Trace.out(4, CLASS_NAME, "getComposite" 
			, "start only");
		return cmpStackPage;
	}
}
