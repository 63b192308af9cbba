/*
 * Formats values as quoted CSV fields and handles retrieval result files: it writes them, deletes
 * the .csv files in a folder, and loads a result file into RetrievalResultData rows. Saving,
 * opening a writer, deleting and loading make up to 10 attempts with a 500 ms pause between them.
 * On final failure they show an error message tagged with the secondary ID. Piecewise writing goes
 * createBufferedWriter, then saveFile with that writer as often as needed, then
 * closeBufferedWriter; the other saveFile opens, writes and closes in one call. loadFile splits
 * UTF-8 lines on U+001E, numbers rows from a given start and deletes the file afterwards.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import com.belnonex.swsi.fw.exception.SwsiException;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.RetrievalPlugin;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultData;
import com.belnonex.swsi.swcent.audittrail.retrieval.items.RetrievalResultDetailData;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 処理結果情報CSVファイル制御クラスです。<br>
 * 
 */
public class RetrievalCsvFile
{
	/** クラス名 */
	private static final String CLASS_NAME = "RetrievalCsvFile";

	/**
	 * CsvStringを生成する。<br>
	 * 
	 * @param strValue CSVに設定する文字列
	 * @return String CSV書式に変換後文字列
	 */
	public static String createCsvString(String strValue)
	{
		Trace.out(4, CLASS_NAME, "createCsvString", "start in-param strValue=" + strValue);
		
		// A null value yields an empty string with no quotes at all, which differs from the
		// two-quote field that an empty value yields.
		if ( strValue == null )
		{
			Trace.out(1, CLASS_NAME, "createCsvString", "fail");
			return "";
		}
		
		// ダブルクォーテーション文字の変換
		strValue = strValue.replaceAll("\"", "\"\"");

		// Doubling is done before wrapping, so the outer quotes are not doubled: input a"b becomes
		// "a""b".
		String strCsv = new StringBuffer().append("\"").append(strValue).append("\"").toString();
		
		Trace.out(4, CLASS_NAME, "createCsvString", "end out-param strCsv=" + strCsv);
		
		return strCsv;
	}

	/**
	 * CsvStringを生成する。<br>
	 * 
	 * @param strValues CSVに設定する文字列配列
	 * @return String CSV書式に変換後文字列
	 */
	public static String createCsvString(String[] strValues)
	{
		Trace.out(4, CLASS_NAME, "createCsvString", "start in-param strValues=" + strValues);
		
		// A null array gives an empty string, while an empty array gives a field holding only the
		// two quotes.
		if ( strValues == null )
		{
			Trace.out(1, CLASS_NAME, "createCsvString", "fail");
			return "";
		}
		
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("\"");
		// All elements go into one quoted field joined by line feeds, so n elements get n-1
		// separators; each element must be non-null because replaceAll is called on it.
		for ( int nCount = 0, nSize = strValues.length; nCount<nSize; nCount++ )
		{
			if ( nCount > 0 )
			{
				strBuffer.append("\n");
			}
			// ダブルクォーテーション文字の変換
			strBuffer.append( strValues[nCount].replaceAll("\"", "\"\"") );
		}
		strBuffer.append("\"");

		String strCsv = strBuffer.toString();
		
		Trace.out(4, CLASS_NAME, "createCsvString", "end out-param strCsv=" + strCsv);
		
		return strCsv;
	}

	/**
	 * ファイル保存する。<br>
	 * 
	 * @param strSaveFileName 保存ファイル名
	 * @param strValue 保存文字列
	 * @param strSecondaryId セカンダリID
	 * @return boolean 保存の成否
	 */
	public static boolean saveFile(String strSaveFileName, String strValue, String strSecondaryId)
	{
		Trace.out(4, CLASS_NAME, "saveFile", "start in-param strSaveFileName=" + strSaveFileName
			+ " strValue=" + strValue + " strSecondaryId=" + strSecondaryId);
		
		// Any null argument fails at once without showing the error message, unlike failures
		// inside the retry loop.
		if (( strSaveFileName == null ) || ( strValue == null ) || ( strSecondaryId == null ))
		{
			Trace.out(1, CLASS_NAME, "saveFile", "fail strSaveFileName=" + strSaveFileName
				+ " strValue=" + strValue + " strSecondaryId=" + strSecondaryId);
			return false;
		}
		
		boolean bRet = true;
		BufferedWriter bw = null;
		// ファイル保存
		for ( int nCount=0; nCount<10; nCount++ )
		{
			try {
				Trace.out(1, CLASS_NAME, "saveFile", "strSaveFileName=" + strSaveFileName);
				if ( bw == null )
				{
					// FileOutputStream truncates an existing file, and OutputStreamWriter built
					// without a charset encodes with the platform default charset.
					bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strSaveFileName)));
				}
				bw.write(strValue);
				// On success the break leaves the loop, but the finally block still runs first and
				// flushes and closes the writer, so buffered text may reach the file only there.
				break;
			}
			catch ( IOException e )
			{
				Trace.out(4, CLASS_NAME, "saveFile", "exception $1 in-param message=" +e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				// This is true on the tenth attempt, so there are at most 10 opens with 9 pauses
				// of 500 ms between them.
				if ( nCount+1 >= 10 )
				{
					Trace.out(1, CLASS_NAME, "saveFile", "retry over strSaveFileName=" + strSaveFileName);
					bRet = false;
					break;
				}
				// 指定時間だけ処理を停止させる
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException ee)
				{
					Trace.out(1, CLASS_NAME, "saveFile", "exception $2 in-param message=" + ee.getMessage()
						+ " detailmessage=" + StackTrace.getStackTraceString(ee));
					// An interrupt during the pause ends the retries as a failure.
					bRet = false;
					break;
				}
				Trace.out(1, CLASS_NAME, "saveFile", "continue nCount=" + nCount);
			}
			catch ( Exception e )
			{
				Trace.out(1, CLASS_NAME, "saveFile", "exception $3 in-param message=" + e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				// Exceptions other than IOException are not retried.
				bRet = false;
				break;
			}
			finally
			{
				// Runs after every attempt, successful or not, and clears bw so that a retry opens
				// a fresh stream, which truncates the file again.
				if ( bw != null )
				{
					try {
						bw.flush();
						bw.close();
					}
					catch ( Exception e )
					{
						Trace.out(1, CLASS_NAME, "saveFile", "exception $4 in-param message=" + e.getMessage()
							+ " detailmessage=" + StackTrace.getStackTraceString(e));
						// A flush or close failure is not retried: it marks the save failed and
						// leaves the loop even when attempts remain.
						bRet = false;
						break;
					}
					finally
					{
						bw = null;
					}
				}
			}
		}
		// The message is shown once, after the loop, however many attempts failed.
		if ( !bRet )
		{
			// エラーメッセージの表示
			Common.showMessage( 2, Messages.getString("MESSAGE_ERROR_FILE_SAVE"), strSecondaryId );
		}

		Trace.out(4, CLASS_NAME, "saveFile", "end out-param bRet=" + bRet);
		
		return bRet;

	}

	/**
	 * ログ出力先のバッファライターを生成。<br>
	 * ログ出力先ファイルが既に存在する場合は上書き。<br>
	 * 
	 * @param strSaveFileName 保存ファイル名
	 * @param strSecondaryId セカンダリID
	 * @return BufferedWriter ログ出力先のバッファライター
	 */
	public static BufferedWriter createBufferedWriter(String strSaveFileName, String strSecondaryId)
	{
		Trace.out(4, CLASS_NAME, "createBufferedWriter", "start in-param strSaveFileName="
			+ strSaveFileName + " strSecondaryId=" + strSecondaryId);

		// Null arguments return null without the error message; callers must treat a null writer
		// as failure either way.
		if (( strSaveFileName == null ) || ( strSecondaryId == null ))
		{
			Trace.out(1, CLASS_NAME, "createBufferedWriter", "fail strSaveFileName="
				+ strSaveFileName + " strSecondaryId=" + strSecondaryId);
			return null;
		}
		
		BufferedWriter bw = null;
		// ライター生成
		for ( int nCount=0; nCount<10; nCount++ )
		{
			try {
				Trace.out(1, CLASS_NAME, "createBufferedWriter", "strSaveFileName=" + strSaveFileName);
				if ( bw == null )
				{
					// Opening truncates any existing file. The writer uses the platform default
					// charset and is not closed here, so the caller owns it and must close it, for
					// example with closeBufferedWriter.
					bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(strSaveFileName)));
				}
				break;
			}
			catch ( IOException e )
			{
				Trace.out(4, CLASS_NAME, "createBufferedWriter", "exception $1 in-param message=" +e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				// At most ten opening attempts 500 ms apart; after the last failure bw stays null.
				if ( nCount+1 >= 10 )
				{
					Trace.out(1, CLASS_NAME, "createBufferedWriter", "retry over strSaveFileName=" + strSaveFileName);
					break;
				}
				// 指定時間だけ処理を停止させる
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException ee)
				{
					Trace.out(1, CLASS_NAME, "createBufferedWriter", "exception $2 in-param message=" + ee.getMessage()
						+ " detailmessage=" + StackTrace.getStackTraceString(ee));
					// An interrupt stops retrying with bw still null, which the check below
					// reports as failure.
					break;
				}
				Trace.out(1, CLASS_NAME, "createBufferedWriter", "continue nCount=" + nCount);
			}
			catch ( Exception e )
			{
				Trace.out(1, CLASS_NAME, "createBufferedWriter", "exception $3 in-param message=" + e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				break;
			}
		}
		// Success is judged only by whether a writer exists, so every failure path above ends here
		// with the message and a null return.
		if ( bw == null )
		{
			// エラーメッセージの表示
			Common.showMessage( 2, Messages.getString("MESSAGE_ERROR_FILE_SAVE"), strSecondaryId );
		}

		Trace.out(4, CLASS_NAME, "createBufferedWriter", "end out-param bw=" + bw);
		
		return bw;
	}

	/**
	 * ファイル保存する。<br>
	 * 
	 * @param bw 保存するためのライター
	 * @param strValue 保存文字列
	 * @param strSecondaryId セカンダリID
	 * @return boolean 保存の成否
	 */
	public static boolean saveFile(BufferedWriter bw, String strValue, String strSecondaryId)
	{
		Trace.out(4, CLASS_NAME, "saveFile", "start in-param bw=" + bw
			+ " strValue=" + strValue + " strSecondaryId=" + strSecondaryId);

		// Null arguments fail without showing the message.
		if (( bw == null ) || ( strValue == null ) || ( strSecondaryId == null ))
		{
			Trace.out(1, CLASS_NAME, "saveFile", "fail bw=" + bw
				+ " strValue=" + strValue + " strSecondaryId=" + strSecondaryId);
			return false;
		}
		
		boolean bRet = true;
		// ファイル保存
		for ( int nCount=0; nCount<10; nCount++ )
		{
			try {
				// This only appends to the writer's buffer; nothing is flushed or closed here, so
				// the text may not be on disk until closeBufferedWriter runs.
				bw.write(strValue);
				break;
			}
			catch ( IOException e )
			{
				Trace.out(4, CLASS_NAME, "saveFile", "exception $1 in-param message=" +e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				// A retry calls write again on the same writer rather than reopening it, up to 10
				// times 500 ms apart.
				if ( nCount+1 >= 10 )
				{
					Trace.out(1, CLASS_NAME, "saveFile", "retry over");
					bRet = false;
					break;
				}
				// 指定時間だけ処理を停止させる
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException ee)
				{
					Trace.out(1, CLASS_NAME, "saveFile", "exception $2 in-param message=" + ee.getMessage()
						+ " detailmessage=" + StackTrace.getStackTraceString(ee));
					bRet = false;
					break;
				}
				Trace.out(1, CLASS_NAME, "saveFile", "continue nCount=" + nCount);
			}
			catch ( Exception e )
			{
				Trace.out(1, CLASS_NAME, "saveFile", "exception $3 in-param message=" + e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
				bRet = false;
				break;
			}
		}
		if ( !bRet )
		{
			// エラーメッセージの表示
			Common.showMessage( 2, Messages.getString("MESSAGE_ERROR_FILE_SAVE"), strSecondaryId );
		}

		Trace.out(4, CLASS_NAME, "saveFile", "end out-param bRet=" + bRet);
		
		return bRet;

	}

	/**
	 * ログ出力先のバッファライターをクローズ。<br>
	 * 
	 * @param bw ログ出力先のバッファライター
	 */
	public static void closeBufferedWriter(BufferedWriter bw)
	{
		Trace.out(4, CLASS_NAME, "closeBufferedWriter", "start in-param bw=" + bw);
		
		// A null writer, such as one from a failed createBufferedWriter, is ignored.
		if ( bw != null )
		{
			Trace.out(4, CLASS_NAME, "closeBufferedWriter", "if");
			try {
				bw.flush();
				bw.close();
			}
			catch ( Exception e )
			{
				// Flush or close errors are only traced; the caller gets no signal and no message
				// is shown.
				Trace.out(1, CLASS_NAME, "closeBufferedWriter", "exception in-param message=" + e.getMessage()
					+ " detailmessage=" + StackTrace.getStackTraceString(e));
			}
			finally
			{
				// This clears only the local parameter; the caller's variable still refers to the
				// closed writer.
				bw = null;
			}
		}

		Trace.out(4, CLASS_NAME, "closeBufferedWriter", "end");
	}

	/**
	 * フィルタ指定されたファイル一覧を取得する。<br>
	 * 
	 * @param strPathName ファイル一覧を取得するファイルのパス
	 * @param strExtension 表示する拡張子
	 * @return String[] ファイル一覧を格納する配列
	 */
	public static String[] getFilterList(String strPathName, String strExtension)
	{
		Trace.out(1, CLASS_NAME, "getFilterList", "start in-param strPathName=" + strPathName
				+ " strExtension=" + strExtension);
		
		// Null arguments give an empty array rather than null.
		if (( strPathName == null ) || ( strExtension == null ))
		{
			Trace.out(1, CLASS_NAME, "getFilterList", "fail strPathName=" + strPathName
					+ " strExtension=" + strExtension);
			return new String[0];
		}
		
		File fileFolder = new File(strPathName);

		// File.list returns bare names, not paths, in no guaranteed order, and returns null when
		// the path is not a readable directory, so callers must allow for a null result.
		String[] strFilterList = fileFolder.list(new SetFilenameFilter(strExtension));

		Trace.out(1, CLASS_NAME, "getFilterList", "end out-param strFilterList=" + strFilterList);
		
		return strFilterList;
	}

	/**
	 * 指定されたパスの拡張子csvファイルを全て削除する
	 * 
	 * @param strPathName ファイル一覧を取得するファイルのパス
	 * @param strSecondaryId セカンダリID
	 */
	public static void removeCsvAll(String strPathName, String strSecondaryId)
	{
		Trace.out(4, CLASS_NAME, "removeCsvAll", "start in-param strPathName=" + strPathName
			+ " strSecondaryId=" + strSecondaryId);
		
		if (( strPathName == null ) || ( strSecondaryId == null ))
		{
			Trace.out(1, CLASS_NAME, "removeCsvAll", "fail strPathName=" + strPathName
				+ " strSecondaryId=" + strSecondaryId);
			return;
		}
		
		boolean bRet = true;

		try
		{
			final String USER_DIR_PATH = strPathName;

			// If the folder cannot be listed, the array is null and reading its length throws,
			// which the outer catch turns into the remove error message.
			String strFileNames[] = getFilterList(USER_DIR_PATH, ".csv");
			for ( int nFileCount = 0, nFileCountSize = strFileNames.length; nFileCount < nFileCountSize; nFileCount++ )
			{
				// The listed names are bare, so each is joined to the folder with a slash to form
				// the path to delete.
				String strFileName = new StringBuffer().append(USER_DIR_PATH).append("/").append(strFileNames[nFileCount]).toString();
				Trace.out(1, CLASS_NAME, "removeCsvAll", "strFileName=" + strFileName);
				File fileName = new File(strFileName);
				// Each file gets up to 10 delete attempts 500 ms apart. A failure breaks only this
				// inner loop, so the remaining files are still tried and one message covers them
				// all.
				for ( int nCount=0; nCount<10; nCount++ )
				{
					try {
						// File.delete reports failure by returning false rather than by throwing,
						// so the retry is driven by the return value.
						if ( fileName.delete() )
						{
							break;
						}
						if ( nCount+1 >= 10 )
						{
							Trace.out(1, CLASS_NAME, "removeCsvAll", "retry over strFileName=" + strFileName);
							bRet = false;
							break;
						}
						// 指定時間だけ処理を停止させる
						try {
							Thread.sleep(500);
						}
						catch (InterruptedException ee)
						{
							Trace.out(1, CLASS_NAME, "removeCsvAll", "exception $1 in-param message=" + ee.getMessage()
								+ " detailmessage=" + StackTrace.getStackTraceString(ee));
							bRet = false;
							break;
						}
						Trace.out(1, CLASS_NAME, "removeCsvAll", "continue nCount=" + nCount);
					}
					catch (Exception e)
					{
						Trace.out(4, CLASS_NAME, "removeCsvAll", "exception $2 in-param message="
							+ e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
						bRet = false;
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			Trace.out(1, CLASS_NAME, "removeCsvAll", "exception $3 in-param message="
				+ e.getMessage() + " detailmessage=" + StackTrace.getStackTraceString(e));
			bRet = false;
		}
		
		if ( !bRet )
		{
			Common.showMessage(2, Messages.getString("MESSAGE_ERROR_FILE_REMOVE"), strSecondaryId);
		}
		
		Trace.out(4, CLASS_NAME, "removeCsvAll", "end");
	}

	/**
	 * 処理結果情報を読み込む。<br>
	 * 読み込み後、ファイルは削除する。<br>
	 * 
	 * @param strloadFileName 読み込みファイル名
	 * @param nNumber 通番
	 * @param strSecondaryId セカンダリID
	 * @return ArrayList 読み込んだ処理結果情報
	 */
	public static ArrayList loadFile(String strloadFileName, int nNumber, String strSecondaryId)
	{
		Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "start"
			+ " in-param strloadFileName="+strloadFileName
			+ ", nNumber="+nNumber);
		
		// Null arguments return null without a message, the same value a failure returns, so the
		// result alone does not tell these cases apart.
		if (( strloadFileName == null ) || ( strSecondaryId == null ))
		{
			Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "fail"
			+ " strloadFileName="+ strloadFileName
			+ " strSecondaryId="+strSecondaryId);
			return null;
		}
		FileInputStream infile = null;
		InputStreamReader in = null;
		BufferedReader brBuffer = null;
		String strLine;

		boolean bRet = true;
		boolean bRetry = false;
		ArrayList<RetrievalResultData> arList = new ArrayList<RetrievalResultData>();
		// The number of defined columns decides how many fields each row takes, whatever the line
		// holds: missing fields become empty strings and extra ones are dropped.
		int nDefCount = RetrievalPlugin.getDefault().getDefControl().getColumnItems().length;

		// Each attempt starts from an empty list and renumbers from nNumber, so a retry after a
		// partial read leaves no duplicate or misnumbered rows.
		for(int nCount=0; nCount<10; nCount++)
		{
			Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "for"
					+ " nCount="+nCount);
			try
			{
				bRetry = false;
				arList.clear();
				File file = new File(strloadFileName);
				// A missing file returns null straight away, without retrying or showing the error
				// message.
				if(file.exists())
				{
					infile = new FileInputStream(file);

					in = new InputStreamReader(infile, "UTF-8");
					brBuffer = new BufferedReader(in);		// バッファリング
					RetrievalResultData rrdData;

					int nNum = nNumber;
					while((strLine = brBuffer.readLine()) != null)
					{
						Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "Line[" + nNum + "]:[" + strLine + "]");
						// Blank lines and lines with no U+001E separator are skipped without using
						// a row number.
						if(strLine.length() == 0)
						{
							Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "continue"+"$1");
							continue;
						}
						if(strLine.indexOf("\u001e") == -1)
						{
							Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "continue"+"$2");
							continue;
						}
						// NUL文字を全て取り除く
						for(;;)
						{
							// Each pass removes the first NUL left, whether at the start, the end
							// or in between, and the loop ends when none remain; a NUL b NUL
							// becomes a b NUL, then a b.
							int nIndex = strLine.indexOf("\0");
							if(nIndex == -1)
							{
								break;
							}
							else if(nIndex == 0)
							{
								strLine = strLine.substring(nIndex+1);
							}
							else if(nIndex == strLine.length()-1)
							{
								strLine = strLine.substring(0, strLine.length()-1);
							}
							else
							{
								StringBuffer strBuf1 = new StringBuffer(strLine.substring(0,nIndex));
								StringBuffer strBuf2 = new StringBuffer(strLine.substring(nIndex+1,strLine.length()));
								strLine = strBuf1.append(strBuf2).toString();								
							}
						}
						// String.split drops trailing empty fields, so a line ending in separators
						// yields fewer fields; the column loop fills those in with empty strings.
						String[] strSplits = strLine.split("\u001e");
						rrdData = new RetrievalResultData();
						// Detail index 0 always holds the row number as text, starting at nNumber.
						rrdData.addRetrievalResultData(new RetrievalResultDetailData(0, String.valueOf(nNum)));
						++nNum;
						// Stored columns are indexed from 1 in order, with the skipped column left
						// out: with 6 defined columns, fields 0, 1, 2, 4 and 5 get indexes 1 to 5.
						int nColumnIndex = 1;
						try
						{
							for(int nColumn=0; nColumn< nDefCount; nColumn++)
							{
								String strValue = "";
								if(nColumn < strSplits.length)
								{
									strValue = strSplits[nColumn];
								}
								Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "if"
										+ ", nColumn="+nColumn
										+ ", strValue="+strValue);
								if(nColumn == 0)
								{
									// 日時列の書式を変換
									Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "if"
											+ " strValue="+strValue);
									// The date is normalized, parsed and formatted again. Any
									// exception here or later in the row discards the whole row.
									// The server writes yyyy/MM/dd HH:mm:ss whatever the locale.
									strValue = CalendarControl.convertToNormalDateTime(strValue);
									Calendar calender = Calendar.getInstance();
									calender.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(strValue));
									strValue = CalendarControl.convertCalendarToString(calender);
								}
								else if(nColumn == 3)
								{
									// 時間列はスキップ
									Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "if"+"hour column is skip : value=" + strValue);
									// continue skips both adding the field and advancing
									// nColumnIndex, so field 3 leaves no gap in the indexes.
									continue;
								}
								rrdData.addRetrievalResultData(new RetrievalResultDetailData(nColumnIndex, strValue));
								nColumnIndex++;
							}
						}
						catch(Exception e)
						{
							Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception occurred.");
							Trace.out(4, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
									+ " in-param message="+e.getMessage()
									+ ", detailmessage="+StackTrace.getStackTraceString(e));
							rrdData = null;
							// The number taken by the discarded row is given back so numbering
							// stays consecutive: with nNumber 10 and a bad second line, lines one
							// and three become rows 10 and 11.
							--nNum;
							continue;
						}
						arList.add(rrdData);
					}
					// The reader is closed here and again in the finally block, which has no
					// effect on a closed reader; that block then deletes the file because bRetry
					// is false.
					brBuffer.close();
					break;
				}
				Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "fail"
						+ " $1");
				return null;
			}
			catch ( IOException e )
			{
				Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
					+ " $1 in-param message="+ e.getMessage()
					+ " detailmessage="+ StackTrace.getStackTraceString(e));
				// A failure on the tenth attempt ends the loop with bRetry still false, so the
				// finally block deletes the file if its reader was opened, though the file was not
				// fully read.
				if ( nCount+1 >= 10 )
				{
					Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "retry over strSaveFileName="+strloadFileName);
					bRet = false;
					break;
				}
				// 指定時間だけ処理を停止させる
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException ee)
				{
					Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
						+ " $2 in-param message="+ ee.getMessage()
						+ " detailmessage="+ StackTrace.getStackTraceString(ee));
					bRet = false;
					break;
				}
				bRetry = true;
				Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "continue"
						+ " nCount="+nCount);
			}
			catch ( Exception e )
			{
				Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
						+ " $3 in-param message="+ e.getMessage()
						+ " detailmessage="+ StackTrace.getStackTraceString(e));
				// Other exceptions are not retried, and with bRetry false the file is still
				// deleted when its reader was opened.
				bRet = false;
				break;
			}
			finally
			{
				if ( brBuffer != null )
				{
					try {
						brBuffer.close();
						// The file is deleted whenever its reader was opened, except when an I/O
						// error leads to a retry, so the retry can read the file again.
						File file = new File(strloadFileName);
						if ( !bRetry )
						{
							file.delete();
						}
					}
					catch ( Exception e )
					{
						Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
							+ " $4 in-param message="+ e.getMessage()
							+ " detailmessage="+ StackTrace.getStackTraceString(e));
						bRet = false;
						break;
					}
					finally
					{
						brBuffer = null;
					}
				}
				// Closing the BufferedReader already closes the reader and stream beneath it.
				// These closes matter when an exception came after the stream or reader was opened
				// but before the BufferedReader existed.
				if ( infile != null )
				{
					try {
						infile.close();
					}
					catch (IOException e)
					{
						Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
							+ " $4 in-param message="+ e.getMessage()
							+ " detailmessage="+ StackTrace.getStackTraceString(e));
						bRet = false;
						break;
					}
					finally
					{
						infile = null;
					}
				}
				if ( in != null )
				{
					try {
						in.close();
					}
					catch (IOException e)
					{
						Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "exception"
							+ " $4 in-param message="+ e.getMessage()
							+ " detailmessage="+ StackTrace.getStackTraceString(e));
						bRet = false;
						break;
					}
					finally
					{
						in = null;
					}
				}
			}
		}
		// bRet is false only after the retries ran out, an interrupt, an unexpected exception or a
		// close failure. A list that is empty because no line qualified is still returned as
		// success.
		if ( !bRet )
		{
			// エラーメッセージの表示
			Common.showMessage( 2, Messages.getString("MESSAGE_ERROR_FILE_LOAD"), strSecondaryId );
			Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "fail"
					+ " out-param bRet="+ bRet);
			return null;
		}

		Trace.out(1, CLASS_NAME, "loadFile", "[ID="+strSecondaryId+"] "+ "end"
				+ " out-param bRet="+ bRet);
		return arList;
	}
	
	/**
	 * ログデータを解析して１列ごとに格納して返す<br>
	 *
	 * @param strLine ログデータ
	 * @return strLogDataArry ログデータを要素ごとに格納した文字列配列
	 */
	private static String[] parseLogData(String strLine) throws SwsiException
	{
		Trace.out(1, CLASS_NAME, "parseLogData", "start in-param strLine="+strLine);
		// Splits a line of quoted, comma-separated fields and keeps the quotes in each returned
		// field. A comma ends a field only when the field so far is empty or ends in a closing
		// quote; otherwise the comma is kept as data.
		ArrayList<String> arlist = new ArrayList<String>();

		int nCharCount = 0;
		String strColumn = "";

		// 行ごと，1文字ずつチェックして格納
		for(int nCnt=0; nCnt<strLine.length(); nCnt++)
		{
			String strChar = strLine.substring(nCnt,nCnt+1);
			
			if(strChar.equals(",")) // 区切り文字
			{
				Trace.out(4, CLASS_NAME, "parseLogData", "if$1");
				// A comma with nothing collected adds an empty field; strColumn is already empty,
				// so nothing needs resetting.
				if(strColumn.length() == 0)
				{
					// 現状のセルの中身が空の場合はそのまま次へ
					Trace.out(4, CLASS_NAME, "parseLogData", "if$2");
					arlist.add(strColumn);
				}
				else if(strColumn.substring(strColumn.length()-1, strColumn.length()).equals("\"")) // "で終了
				{
					Trace.out(4, CLASS_NAME, "parseLogData", "if$3");
					// ""が含まれているかチェック。”が連続していたら置換コードとする
					nCharCount = 0;	// 文字列の最後に連なる引用符の数をカウント
					// Counts the quotes at the end of the field: an odd count means the last quote
					// closes the field, and an even count after other text means the field ends in
					// escaped pairs.
					int nLen = strColumn.length();
					while(nLen > 0 && strColumn.substring(nLen-1, nLen).equals("\""))
					{
						nCharCount++;
						nLen--;
					}
					// For "a" the count is 1 (odd), so the field ends. For "" the field is only
					// quotes with count 2, so it ends as an empty quoted field. For "x"" the count
					// is 2 with other text, so the comma is data.
					if(strColumn.length() == nCharCount && nCharCount % 2 == 0 ||
					   nCharCount % 2 != 0)
					{
						// 引用符のみで構成される または、引用符となんらかの文字で終了かつ最後に連続する引用符の数が奇数
						Trace.out(4, CLASS_NAME, "parseLogData", "if$4");
						arlist.add(strColumn);
						strColumn = "";
					}
					else if(strColumn.length() == nCharCount && nCharCount % 2 != 0)
					{
						// 引用符のみで構成され、連続する引用符の数が奇数
						Trace.out(1, CLASS_NAME, "parseLogData", "fail$1");
						throw new SwsiException();
					}
					else
					{
						// Reached for text ending in an even run of quotes, such as "a"",b", where
						// the comma after the escaped pair stays inside the field.
						Trace.out(4, CLASS_NAME, "parseLogData", "if$5");
						strColumn += strChar;
					}
				}
				else
				{
					Trace.out(4, CLASS_NAME, "parseLogData", "if$6");
					strColumn += strChar;
				}
			}
			else
			{
				Trace.out(4, CLASS_NAME, "parseLogData", "if$7");
				strColumn += strChar;
			}
		}

		// The last field has no comma after it and is added here without any quote check, so an
		// empty line gives one empty field.
		arlist.add(strColumn);
		Trace.out(4, CLASS_NAME, "parseLogData", "end");
		return arlist.toArray(new String[arlist.size()]);
	}
	
	/**
	 * ナビ出力ファイルを読み込む。<br>
	 * 読み込み処理は行わず、常にnullを返す。<br>
	 * 
	 * @param strloadFileName ファイルパス
	 * @param nNumber 通番
	 * @param strSecondaryId セカンダリID
	 * @return ArrayList 常にnull
	 */
	public static ArrayList loadNaviOutputFile(String strloadFileName, int nNumber, String strSecondaryId)
	{
		Trace.out(1, CLASS_NAME, "loadNaviOutputFile", "start in-param strloadFileName=" + strloadFileName
				+ " strSecondaryId=" + strSecondaryId);
		
		return null;
	}
}
