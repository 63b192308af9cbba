/*
 * Accepts a bare file name only when it contains none of \ , / : * ? " > < |, and returns false
 * otherwise. Null input throws at the first indexOf.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

public class FileNameCheker {
	
	 private static final String CLASS_NAME = "FileNameCheker";

	public static boolean check(String strName){
		Trace.out( 1, CLASS_NAME, "check", 
				  "start in-param strName="+strName);    
		
		// Trace: "audit_2.csv" passes, while "a,b.csv" fails because of the comma and "logs/a.csv"
		// fails because of the slash.
		if ((strName.indexOf("\\") == -1 )&&
			(strName.indexOf(",") == -1 )&& 			
			(strName.indexOf("/") == -1 )&& 			
			(strName.indexOf(":") == -1 )&& 			
			(strName.indexOf("*") == -1 )&& 			
			(strName.indexOf("?") == -1 )&& 
			(strName.indexOf("\"") == -1)&&
			(strName.indexOf(">") == -1 )&&
			(strName.indexOf("<") == -1 )&&
			(strName.indexOf("|") == -1) ){
			Trace.out( 1, CLASS_NAME, "check", 
			  "end");    		
			return true;
		}
		Trace.out( 1, CLASS_NAME, "check", 
			  "fail");    		
		return false;		
	}	

}
