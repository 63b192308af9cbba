package com.belnonex.swsi.swcent.audittrail.commons.treeview.management;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps names whose lowercased form ends with the given extension, so the extension must be
 * lowercase; ".XML" never matches.
 */
class SetFilenameFilter implements FilenameFilter {

	/** 클래스 명 */
	private final String CLASS_NAME = "SetFilenameFilter";

	/** 확장자 */
	private String strExtension = "";

	/**
	 * A list of files to filter the, to filter only list the files on a
	 * specific extension is a class that gets as constructor.
	 * 
	 * @param strExtension 적용시킬 확장자
	 */
	SetFilenameFilter(String strExtension) {

		Trace.out(4, CLASS_NAME, "SetFilenameFilter", "start"
				+ " in-param strExtension=" + strExtension);

		this.strExtension = strExtension;

	}//SetFilenameFilter end

	/**
	 * 사용자가 지정한 확장자를 가진 파일명인 것만을 결과로 반환함.
	 * 
	 * @param fileDirectory 파일이 들어있는 디렉토리
	 * @param strName 파일명
	 * @return 파라미터로 들어온 확장자를 가진 파일인지 여부(xml, html ..등)
	 */
	public boolean accept(File fileDirectory, String strName) {

		Trace.out(4, CLASS_NAME, "SetFilenameFilter", "start"
				+ " only in-param fileDirectory=" + fileDirectory + " strName="
				+ strName);

		// Only strName is lowercased: "Data.Xml" matches ".xml".
		return strName.toLowerCase().endsWith(strExtension);

	} //accept end

}
