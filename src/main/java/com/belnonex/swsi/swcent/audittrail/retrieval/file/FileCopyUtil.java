/*
 * Static helpers that copy and delete files and directory trees. Any failure is reported as an
 * IOException, and a null argument as ArgumentException. copyDirectory checks its inputs and
 * passes them to the recursive executeCopyDir. That method creates missing subfolders and hands
 * each plain file to copyFile. copyFileWithDir first creates the destination's parent folders.
 * deleteDirectory and clearDirectory call each other to empty a tree from the bottom up before
 * removing the top folder. The methods keep no state between calls.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopyUtil {
    
	 private static final String CLASS_NAME = "FileCopyUtil";

    /**
     * ファイル / ディレクトリをコピーするメソッドです。
     * 
     * @param  strSrc String型のデータ=コピー元ファイル / ディレクトリの名前を代入します。
     * @param  strDst String型のデータ=コピー先ファイル / ディレクトリの名前を代入します。
     * @throws IOException ファイル操作に問題が発生しました。
     * @throws ArgumentException 引数が null です。
     */
    public static void copyDirectory(String  strSrc, String  strDst) throws IOException, ArgumentException{
		Trace.out( 1, CLASS_NAME, "copyDirectory", 
				  "start strSrc="+strSrc+" strDst="+strDst);    	
		if(strSrc ==null || strDst == null){
			Trace.out( 1, CLASS_NAME, "copyDirectory", 
					  "exception");    		
			throw new ArgumentException();
		}
		// This compares the strings only. "a" and "./a" name the same folder yet pass this check.
		if(strSrc.equals(strDst)){
			Trace.out( 1, CLASS_NAME, "copyDirectory", 
					  "exception");    		
			throw new IOException("strSrc="+strSrc+" strDst="+strDst+" are same name");
		}
		File fSrc = new File(strSrc);
		File fDst = new File(strDst);
        // Both top-level folders must already exist. The creation branch in executeCopyDir
        // therefore only applies to nested subfolders.
        if (!fSrc.isDirectory() || !fDst.isDirectory()) {
			Trace.out( 1, CLASS_NAME, "copyDirectory", 
					  "exception");    		
			throw new IOException("strSrc="+strSrc+" strDst="+strDst+" are directory not found");
        }
		executeCopyDir(fSrc,fDst);
		Trace.out( 1, CLASS_NAME, "copyDirectory", 
				  "end");    		
    }
    
	/**
	 * ファイル / ディレクトリをコピーするメソッドです。
	 * 
	 * @param fSrc File型のデータ=コピー元ファイル / ディレクトリの名前を代入します。
	 * @param fDst File型のデータ=コピー先ファイル / ディレクトリの名前を代入します。
	 * @throws IOException ファイル操作に問題が発生しました。
	 * @throws ArgumentException 引数が null です。
	 */
	private static void executeCopyDir(File fSrc, File fDst) throws IOException, ArgumentException {
		Trace.out( 4, CLASS_NAME, "copyDirectory", 
				  "start fSrc="+fSrc+" fDst="+fDst);    		
	    // An existing destination folder is merged into. A plain file with the same name stops the
	    // copy with an exception.
	    if (fDst.exists()) {
	        if (!fDst.isDirectory()) {
				Trace.out( 1, CLASS_NAME, "executeCopyDir", 
				  "exception");    		
	            throw new IOException(
	                "Destination '" + fDst + "' exists but is not a directory");
	        }
	    } else {
	        // mkdirs creates every missing ancestor, and it returns false when creation fails.
	        if (!fDst.mkdirs()) {
				Trace.out( 1, CLASS_NAME, "executeCopyDir", 
				  "exception");    		
	            throw new IOException("Destination '" + fDst
	                + "' directory cannot be created");
	        }
	    }
	    // listFiles returns null when the folder cannot be read, so that case becomes an
	    // IOException instead of a NullPointerException in the loop.
	    File[] files = fSrc.listFiles();
	    if (files == null) { 
			Trace.out( 1, CLASS_NAME, "executeCopyDir", 
					  "exception");    		
	        throw new IOException("Failed to list contents of " + fSrc);
	    }

	    // Entries are copied in the order listFiles returns them. A failure leaves the entries
	    // already copied in place.
	    for (int i = 0; i < files.length; i++) {
	        File copiedFile = new File(fDst,files[i].getName());
			// Recursion goes one level per nested folder, so the stack depth matches the tree
			// depth.
			if(files[i].isDirectory()){
				executeCopyDir(files[i], copiedFile) ;
			}
			else{
				// getCanonicalPath may itself throw IOException, which stops the copy.
				copyFile(files[i].getCanonicalPath(), copiedFile.getCanonicalPath());
			}
		}
		Trace.out( 4, CLASS_NAME, "copyDirectory", 
				  "end");    		
	}	    
    
    /**
     * ファイルをコピーするメソッドです。
     * 
     * @param  strSrc String型のデータ=コピー元ファイルの名前を代入します。
     * @param  strDst String型のデータ=コピー先ファイルの名前を代入します。
     * @throws IOException ファイル操作に問題が発生しました。
     * @throws ArgumentException 引数が null です。
     */
    public static void copyFile(String strSrc, String strDst)throws IOException,ArgumentException {
		Trace.out( 1, CLASS_NAME, "copyFile", 
				  "start strSrc="+strSrc+" strDst="+strDst);    		
		if(strSrc ==null || strDst == null){
			Trace.out( 1, CLASS_NAME, "copyFile", 
					  "exception");    		
			throw new ArgumentException();
		}
		FileChannel fcSrc = null, fcDst = null;			//ファイルチャンネル
		try {
			//変数宣言
			File flSrc = new File(strSrc);			//指定したパスに対する File オブジェクトを作成
			File flDst = new File(strDst);			//指定したパスに対する File オブジェクトを作成
			
			// FileInputStream throws FileNotFoundException when the source is missing.
			// FileOutputStream creates the destination or truncates it, and its parent folder must
			// already exist.
			fcSrc = new FileInputStream(flSrc).getChannel(); 	
			fcDst = new FileOutputStream(flDst).getChannel();
		
			// The copy starts at position 0 and takes the source size at this moment as its
			// length. An empty source gives an empty destination file.
			fcDst.transferFrom(fcSrc, 0, fcSrc.size());
			fcSrc.close(); fcDst.close();
		}
		finally{
			// The finally block closes any channel still open, including when an exception was
			// thrown after the first channel was opened. Errors while closing are discarded, so
			// the first exception is the one that propagates.
			try{
				if(fcSrc != null && fcSrc.isOpen()){
					fcSrc.close();
					fcSrc=null;
				}
				if(fcDst != null && fcDst.isOpen()){
					fcDst.close();
					fcDst=null;
			}
			}
			catch(Exception e){
			}			
		}
		Trace.out( 1, CLASS_NAME, "copyFile", 
				  "end");    		
    }
    
    /**
     * ファイルをコピーするメソッドです。
     * 入力パスのディレクトリが存在しない場合にはディレクトリを作成します。
     * 
     * @param  strSrc String型のデータ=コピー元ファイルの名前を代入します。
     * @param  strDst String型のデータ=コピー先ファイルの名前を代入します。
     * @throws IOException ファイル操作に問題が発生しました。
     * @throws ArgumentException 引数が null です。
     */
    public static void copyFileWithDir(String strSrc, String strDst)throws IOException,ArgumentException {
		Trace.out( 1, CLASS_NAME, "copyFilewithDir", 
				  "start strSrc="+strSrc+" strDst="+strDst);    		
		if(strSrc ==null || strDst == null){
			Trace.out( 1, CLASS_NAME, "copyFilewithDir", 
					  "exception");    		
			throw new ArgumentException();
		}
		
		File fDst = new File(strDst);
		// getParent is null for a bare name such as "a.txt". Then no folder is created, and the
		// file is written relative to the working directory.
		String strParent = fDst.getParent();
		if(strParent != null){
			File fParent = new File(strParent);
			// Example: for "out/x/y/a.txt", mkdirs on "out/x/y" creates every missing level before
			// the copy.
			if(fParent.exists() == false){
				if(fParent.mkdirs() == false){
					Trace.out( 1, CLASS_NAME, "copyFilewithDir", 
					  "exception");    		
					throw new IOException("Create Directory Failed :"+strParent);
					
				}
			}
		}
		
		copyFile( strSrc, strDst );
		Trace.out( 1, CLASS_NAME, "copyFilewithDir", 
				  "end");    		
    }
    
    /**
     * 指定のディレクトを含めて削除します。
     * 
     * @param strSrc
     * @throws IOException
     * @throws ArgumentException
     */
    public static void deleteDirectory(String strSrc)throws IOException,ArgumentException{
		Trace.out( 1, CLASS_NAME, "deleteDirectory", 
				  "start strSrc="+strSrc);    		
		if(strSrc ==null){
			Trace.out( 1, CLASS_NAME, "deleteDirectory", 
					  "exception");    		
			throw new ArgumentException();
		}
		
		File fFile = new File(strSrc);
		// The path must exist and be a directory. A missing path and a plain file both raise an
		// IOException.
		if(fFile.exists() == false){
			Trace.out( 1, CLASS_NAME, "deleteDirectory", 
					  "exception");    		
			throw new IOException("Appoint Path is not exist :"+strSrc);
		}
		if(fFile.isFile()==true){
			Trace.out( 1, CLASS_NAME, "deleteDirectory", 
					  "exception");    		
			throw new IOException("Appoint Path is File :"+strSrc);
		}
		// ディレクトリ配下削除
		clearDirectory( strSrc );
		// ディレクトリ削除
		if(fFile.delete() == false){
			Trace.out( 1, CLASS_NAME, "deleteFile", 
					  "exception");    		
			throw new IOException("Directory delete Failed :"+strSrc);
		}
		Trace.out( 1, CLASS_NAME, "deleteDirectory", 
				  "end");    		
    }

    /**
     * 指定したディレクトリの配下を削除します。
     * 指定したディレクトリ自身の削除は行いません。
     * 
     * @param strDir
     * @throws IOException
     * @throws ArgumentException	
     */
    public static void clearDirectory(String strDir)throws IOException,ArgumentException{
		Trace.out( 4, CLASS_NAME, "clearDirectory", 
				  "start strDir="+strDir);    		
		if(strDir ==null){
			Trace.out( 1, CLASS_NAME, "clearDirectory", 
					  "exception");    		
			throw new ArgumentException();
		}
		
		File fFile = new File(strDir);
		if(fFile.exists() == false){
			Trace.out( 1, CLASS_NAME, "clearDirectory", 
					  "exception");    		
			throw new IOException("Appoint Path is not exist :"+strDir);
		}
		if(fFile.isFile()==true){
			Trace.out( 1, CLASS_NAME, "clearDirectory", 
					  "exception");    		
			throw new IOException("Appoint Path is File :"+strDir);
		}
		
		// A null list means the folder could not be read.
		File[] files = fFile.listFiles();
	    if (files == null) { 
			Trace.out( 1, CLASS_NAME, "clearDirectory", 
					  "exception");    		
	        throw new IOException("Acquisition failure of file list :"+fFile);
	    }

	    for (int i = 0; i < files.length; i++) {
	        File file = files[i];
	        // Subfolders go through deleteDirectory, which calls back into clearDirectory, so each
	        // branch is emptied depth first before it is removed.
	        if(file.isDirectory()){
				deleteDirectory( file.getAbsolutePath() );
	        }
	        else{
	        	// An entry removed between listing and this point raises an exception instead of
	        	// being skipped.
	        	if(file.exists() == false){
					Trace.out( 1, CLASS_NAME, "clearDirectory", 
							  "exception");    		
					throw new IOException("File not Found : "+file);
	        	}
	        	
	        	// Deletion stops at the first failure. Entries already deleted stay deleted.
	        	if(file.delete() == false){
					Trace.out( 1, CLASS_NAME, "clearDirectory", 
							  "exception");    		
					throw new IOException("File delete Failed : "+file);
	        	}
	        }
	    }
		Trace.out( 1, CLASS_NAME, "clearDirectory", 
				  "end");        
    }
    
    /**
     * 指定のファイルを削除します。
     * 
     * @param strSrc
     * @throws IOException
     * @throws ArgumentException	
     */
    public static void deleteFile(String strSrc)throws IOException,ArgumentException{
		Trace.out( 1, CLASS_NAME, "deleteFile", 
				  "start strSrc="+strSrc);    		
		if(strSrc ==null){
			Trace.out( 1, CLASS_NAME, "deleteFile", 
					  "exception");    		
			throw new ArgumentException();
		}
		
		File fFile = new File(strSrc);
		if(fFile.exists() == false){
			Trace.out( 1, CLASS_NAME, "deleteFile", 
					  "exception");    		
			throw new IOException("Appoint Path is not exist :"+strSrc);
		}
		// Only a plain file is accepted. A directory raises an exception, even an empty one.
		if(fFile.isDirectory()==true){
			Trace.out( 1, CLASS_NAME, "deleteFile", 
					  "exception");    		
			throw new IOException("Appoint Path is Directory :"+strSrc);
		}
		if(fFile.delete() == false){
			Trace.out( 1, CLASS_NAME, "deleteFile", 
					  "exception");    		
			throw new IOException("File delete Failed :"+strSrc);
		}
		Trace.out( 1, CLASS_NAME, "deleteFile", 
				  "end");    		
    }    
}
