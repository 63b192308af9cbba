/*
 * Copies directory trees, copies, deletes and renames single paths, empties and removes
 * directories, and polls until a path disappears, tracing entry, exit and each failure through
 * Trace. copyDirectory checks its arguments and hands both directories to executeCopyDirectory,
 * which walks the source depth first, recursing for subdirectories and calling copyFile for plain
 * files. deleteDirectory empties a directory through clearDirectory before removing it, and
 * clearDirectory calls deleteDirectory for each nested directory, so the two recurse together.
 * Public methods reject a null path with ArgumentException and report file system failures as
 * IOException; no state is kept between calls.
 */
package com.belnonex.swsi.swcent.audittrail.retrieval.file;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

public class FileUtil {

    /**
     * Class tag passed as the second argument of every Trace.out call in this class.
     */
    private static final String CLASS_NAME = "FileUtil";
    /**
     * 引数元のディレクトリ下のすべてのデータを引数先のディレクトリへ
     * コピーするメソッドです。
     * @param strSrc コピー元のディレクトリ
     * @param strDst コピー先のディレクトリ
     * @throws IOException IO例外
     * @throws ArgumentException ArgumentException 引数例外
     */
    public static void copyDirectory(String strSrc, String strDst)
    throws IOException, ArgumentException {
        Trace.out(1, CLASS_NAME, "copyDirectory",
                "start strSrc=" + strSrc + " strDst=" + strDst);
        // 引数チェック
        if (strSrc == null || strDst == null) {
            // A null source or destination is rejected before any File is built or the file system
            // is touched.
            Trace.out(1, CLASS_NAME, "copyDirectory", "exception");
            throw new ArgumentException();
        }
        // コピー元とコピー先が同じ場合
        if (new File(strSrc).getCanonicalPath().equals(new File(strDst).getCanonicalPath())) {
            Trace.out(1, CLASS_NAME, "copyDirectory", "exception");
            // Canonical paths are compared, so two spellings of one directory, such as relative
            // and absolute, are also caught here.
            throw new IOException(
                    "strSrc=" + strSrc + " strDst=" + strDst + " are same name");
        }
        // コピー元とコピー先のFile生成
        File fSrc = new File(strSrc);
        File fDst = new File(strDst);

        // The top-level destination must already exist as a directory, so the creation branch in
        // executeCopyDirectory only runs for nested destination directories derived from names
        // under the source.
        if (!fSrc.isDirectory() || !fDst.isDirectory()) {
            // どちらかがディレクトリでない場合
            Trace.out(1, CLASS_NAME, "copyDirectory", "exception");
            throw new IOException(
                    "strSrc=" + strSrc + " strDst=" + strDst + " are directory not found");
        }
        // Copying merges into the destination: files with the same relative path are overwritten,
        // because copyFile opens them with FileOutputStream, and entries present only in the
        // destination are left alone. A failure partway through keeps whatever was copied so far.
        executeCopyDirectory(fSrc, fDst);
        Trace.out(1, CLASS_NAME, "copyDirectory", "end");
    }
    /**
     * 引数元のディレクトリ下のすべてのデータを引数先のディレクトリへ
     * コピーするメソッドの実処理です。
     * ディレクトリは存在しなくてもディレクトリを自動生成します。
     * @param fSrc コピー元のディレクトリ
     * @param fDst コピー先のディレクトリ
     * @throws IOException IO例外
     * @throws ArgumentException ArgumentException 引数例外
     */
    private static void executeCopyDirectory(File fSrc, File fDst) throws
    IOException, ArgumentException {
        // One call handles one directory level; for a nested call fDst is the same-named child
        // computed by the parent call, so it may not exist yet.
        int nCount;
        File copiedFile;
        File[] files;

        Trace.out(4, CLASS_NAME, "executeCopyDirectory",
                "start fSrc=" + fSrc + " fDst=" + fDst);
        // destが無かったら作る
        if (fDst.exists()) {
            if (!fDst.isDirectory()) {
                Trace.out(1, CLASS_NAME, "executeCopyDirectory", "exception");
                throw new IOException(
                        "Destination '" + fDst + "' exists but is not a directory");
            }
        } else {
            // mkdirs also creates missing parents; false here means the directory could not be
            // made, since the exists check already ruled out an existing one.
            if (!fDst.mkdirs()) {
                Trace.out(1, CLASS_NAME, "executeCopyDirectory", "exception");
                throw new IOException(
                        "Destination '" + fDst + "' directory cannot be created");
            }
        }
        // source下のファイルを取得
        files = fSrc.listFiles();
        // listFiles returns null instead of throwing when the path is not a directory or cannot be
        // read, so null becomes an IOException here.
        if (files == null) {
            // source下のファイル取得に失敗した場合
            Trace.out(1, CLASS_NAME, "executeCopyDirectory", "exception");
            throw new IOException("Failed to list contents of " + fSrc);
        }

        // 直下のファイルをコピー
        for (nCount = 0; nCount < files.length; nCount++) {

            copiedFile = new File(fDst, files[nCount].getName());
            // isDirectory follows symbolic links, so a link to a directory is copied as a full
            // directory tree rather than as a link.
            if (files[nCount].isDirectory()) {
                // ディレクトリの場合は再帰処理
                Trace.out(5, CLASS_NAME, "executeCopyDirectory",
                        "Directory name=" + files[nCount].getCanonicalPath());
                executeCopyDirectory(files[nCount], copiedFile);
            } else {
                Trace.out(5, CLASS_NAME, "executeCopyDirectory",
                        "file name=" + files[nCount].getCanonicalPath());
                // Canonical paths resolve links, so a linked file is copied as its target's
                // contents; copyFile finds the parent already present because fDst was created or
                // verified above.
                copyFile(files[nCount].getCanonicalPath(), copiedFile
                        .getCanonicalPath());
            }
        }
        Trace.out(4, CLASS_NAME, "executeCopyDirectory", "end");
    }
    /**
     * ファイルをコピーします。
     * @param strSrc コピー元のファイル
     * @param strDst コピー先のファイル
     * @throws IOException IO例外
     * @throws ArgumentException 引数例外
     */
    public static void copyFile(String strSrc, String strDst)
    throws IOException, ArgumentException {

        Trace.out(1, CLASS_NAME, "copyFile",
                "start strSrc=" + strSrc + " strDst=" + strDst);
        // 引数チェック
        if (strSrc == null || strDst == null) {
            Trace.out(1, CLASS_NAME, "copyFile", "exception");
            throw new ArgumentException();
        }
        File fDst = new File(strDst);
        // getParent returns null for a bare name such as a.txt, so only paths with a directory
        // part get their missing parent directories created.
        String strParent = fDst.getParent();
        // 親ディレクトリを持たないパスの場合は作成不要
        if (strParent != null) {
            File fParent = new File(strParent);
            if (!fParent.exists()) {
                if (!fParent.mkdirs()) {
                    Trace.out(1, CLASS_NAME, "copyFile", "exception");
                    throw new IOException("Create Directory Failed :" + strParent);
                }
            }
        }

        FileChannel fcSrc = null;
        FileChannel fcDst = null;
        try {
            File flSrc = new File(strSrc);
            File flDst = new File(strDst);
            // A missing or unreadable source throws FileNotFoundException here, after the
            // destination's parent directories may already have been created.
            fcSrc = new FileInputStream(flSrc).getChannel();
            // FileOutputStream truncates an existing destination before the transfer, so a shorter
            // source leaves no stale trailing bytes.
            fcDst = new FileOutputStream(flDst).getChannel();
            // The whole source is moved in one call, fcSrc.size() bytes written from destination
            // position 0; a zero-length source yields an empty destination file.
            fcDst.transferFrom(fcSrc, 0, fcSrc.size());
            fcSrc.close();
            fcDst.close();
        } finally {
            // ChannelのクローズはException発生有無に関わらず必ず行う
            try {
                // Closing a channel also closes its stream; on the normal path both were closed
                // above and nothing happens here, but if opening the destination failed the source
                // channel is still open and gets closed. Close errors are swallowed so the
                // original exception propagates.
                if (fcSrc != null && fcSrc.isOpen()) {
                    fcSrc.close();
                    fcSrc = null;
                }
                if (fcDst != null && fcDst.isOpen()) {
                    fcDst.close();
                    fcDst = null;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        Trace.out(1, CLASS_NAME, "copyFile", "end");
    }
    /**
     * 引数元のディレクトリ下のすべてのデータを削除します。
     * 引数下のディレクトリも一緒に削除されます。
     * @param strSrc 削除対象のディレクトリ
     * @throws IOException IO例外
     * @throws ArgumentException 引数例外
     */
    public static void deleteDirectory(String strSrc)
    throws IOException, ArgumentException {
        Trace.out(1, CLASS_NAME, "deleteDirectory", "start strSrc=" + strSrc);
        // 引数チェック
        if (strSrc == null) {
            Trace.out(1, CLASS_NAME, "deleteDirectory", "exception");
            throw new ArgumentException();
        }
        File fFile = new File(strSrc);
        // A path that does not exist counts as already deleted and returns without error.
        if (!fFile.exists()) {
            Trace.out(1, CLASS_NAME, "deleteDirectory", "end" + "No Exist Directory");
            return;
        }
        if (fFile.isFile()) {
            Trace.out(1, CLASS_NAME, "deleteDirectory", "exception");
            throw new IOException("Appoint Path is File :" + strSrc);
        }
        // 配下のファイル/ディレクトリ全削除
        clearDirectory(strSrc);

        // delete only removes an empty directory, so it must follow clearDirectory; if clearing
        // failed, an IOException was already thrown and this is not reached.
        if (!fFile.delete()) {
            Trace.out(1, CLASS_NAME, "deleteFile", "exception");
            throw new IOException("Directory delete Failed :" + strSrc);
        }
        Trace.out(1, CLASS_NAME, "deleteDirectory", "end");
    }
    /**
     * 引数元のディレクトリ下のすべてのデータを削除します。
     * 引数下のディレクトリの削除はされません。
     * @param strDir 削除対象のディレクトリ
     * @throws IOException IO例外
     * @throws ArgumentException 引数例外
     */
    public static void clearDirectory(String strDir)
    throws IOException, ArgumentException {
        Trace.out(4, CLASS_NAME, "clearDirectory", "start strDir=" + strDir);
        // 引数チェック
        if (strDir == null) {
            Trace.out(1, CLASS_NAME, "clearDirectory", "exception");
            throw new ArgumentException();
        }
        File fFile = new File(strDir);
        if (!fFile.exists()) {
            Trace.out(1, CLASS_NAME, "clearDirectory", "end" + "No Exist Directory");
            return;
        }
        if (fFile.isFile()) {
            Trace.out(1, CLASS_NAME, "clearDirectory", "exception");
            throw new IOException("Appoint Path is File :" + strDir);
        }
        File[] files = fFile.listFiles();
        if (files == null) {
            // 対象取得失敗の場合
            Trace.out(1, CLASS_NAME, "clearDirectory", "exception");
            throw new IOException("Acquisition failure of file list :" + fFile);
        }
        for (int nCount = 0; nCount < files.length; nCount++) {
            File file = files[nCount];
            // isDirectory follows symbolic links, so the link check keeps a link to a directory
            // from being recursed into; such a link goes to the else branch, where only the link
            // itself is deleted and its target's contents stay.
            if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
                // ディレクトリの場合、ディレクトリごと削除(再帰)
                deleteDirectory(file.getAbsolutePath());
            } else {
                //ファイルが存在しない場合
                if (!file.exists()) {
                    Trace.out(1, CLASS_NAME, "clearDirectory", "exception");
                    throw new IOException("File not Found : " + file);
                }
                // The first failed deletion ends the loop, so entries already handled stay deleted
                // and later ones remain.
                if (!file.delete()) {
                    Trace.out(1, CLASS_NAME, "clearDirectory", "exception");
                    throw new IOException("File delete Failed : " + file);
                }
            }
        }
        Trace.out(1, CLASS_NAME, "clearDirectory", "end");
    }

    /**
     * Deletes one plain file: a null path raises ArgumentException, a missing path returns
     * quietly, and a directory is refused with IOException.
     */
    public static void deleteFile(String strSrc)
    throws IOException, ArgumentException {
        Trace.out(1, CLASS_NAME, "deleteFile", "start strSrc=" + strSrc);
        // 引数チェック
        if (strSrc == null) {
            Trace.out(1, CLASS_NAME, "deleteFile", "exception");
            throw new ArgumentException();
        }
        File fFile = new File(strSrc);
        if (!fFile.exists()) {
            Trace.out(1, CLASS_NAME, "deleteFile", "end No file");
            return;
        }
        if (fFile.isDirectory()) {
            Trace.out(1, CLASS_NAME, "deleteFile", "exception");
            throw new IOException("Appoint Path is Directory :" + strSrc);
        }
        if (!fFile.delete()) {
            Trace.out(1, CLASS_NAME, "deleteFile", "exception");
            throw new IOException("File delete Failed :" + strSrc);
        }
        Trace.out(1, CLASS_NAME, "deleteFile", "end");
    }
    /**
     * ファイル又はディレクトリの名前を変更するメソッドです。
     * 引数元存在しない場合、変更先のファイルが存在した場合、
     * 例外が発生します。
     * @param strSrc 変更対象ファイル名
     * @param strDst 変更先のファイル名
     * @throws IOException IO例外
     * @throws ArgumentException 引数例外
     */
    public static void rename(String strSrc, String strDst)
    throws IOException, ArgumentException {
        Trace.out(1, CLASS_NAME, "rename",
                "start strSrc=" + strSrc + " strDst=" + strDst);
        // 引数チェック
        if (strSrc == null || strDst == null) {
            Trace.out(1, CLASS_NAME, "rename", "exception");
            throw new ArgumentException();
        }
        File fSrc = new File(strSrc);
        if (!fSrc.exists()) {
            //Path存在しない場合
            Trace.out(1, CLASS_NAME, "rename", "exception");
            throw new IOException("Appoint Path is not exist :" + strSrc);
        }
        File fDst = new File(strDst);
        if (fDst.exists()) {
            //Path存在する場合
            Trace.out(1, CLASS_NAME, "rename", "exception");
            throw new IOException("Appoint Path is exist :" + strDst);
        }
        // renameTo signals failure only by returning false, which can happen for example when the
        // target is on another file system; that result becomes an IOException here.
        if (!fSrc.renameTo(fDst)) {
            // ファイル、ディレクトリ名変更失敗の場合
            Trace.out(1, CLASS_NAME, "rename", "exception");
            throw new IOException(
                    "File rename Failed From :" + strSrc + " To :" + strDst);
        }
    }
    /**
     * 指定されたファイルまたはディレクトリが削除されたことを確認します。
     * strPathで指定されたファイル（ディレクトリ）が一定時間存在している場合
     * falseを戻り値として返します。<br>
     * strPathで指定されたファイル（ディレクトリ）が確認できなくなった場合、
     * true を戻り値として返します。
     * 
     * @param strPath 確認するファイル（ディレクトリ）のパス
     * @return true：ファイル／ディレクトリの削除間隔が既定値内 false：ファイル／ディレクトリの削除間隔が既定値外
     * @throws IOException IO例外
     * @throws ArgumentException 引数例外
     * @throws InterruptedException スレッド例外
     */
    public static boolean deleteWait(String strPath)
    throws IOException, ArgumentException, InterruptedException {
        Trace.out(1, CLASS_NAME, "deleteWait", "start strPath=" + strPath);

        // パラメータのチェック
        if (strPath == null) {
            Trace.out(1, CLASS_NAME, "rename", "exception");
            throw new ArgumentException();
        }

        File fWait = new File(strPath);
        // nCount holds the index of the last pass that found the path and slept; it stays 0 when
        // the path is already gone at the first check.
        int nCount = 0;
        boolean bflg = true;

        // At most 10 checks, each followed by a 500 ms sleep while the path still exists, so the
        // wait is bounded at about 5 seconds; an interrupt during a sleep propagates as
        // InterruptedException.
        for (int i = 0; i < 10; i++) {
            // 対象のファイルが消えるまで待機する
            // 　待機間隔は0.5秒
            if (fWait.exists()) {
                //ファイルが存在するので、スレッドをスリープさせる
                Thread.sleep(500);
            } else {
                //ファイルが存在しないので、この値のまま処理する
                break;
            }
            nCount = i;
        }

        // Worked cases: gone at the first check gives nCount 0 and true; gone at the check with i
        // = 5 gives nCount 4 and true; present at all ten checks gives nCount 9 and false. No
        // check follows the last sleep, so a path vanishing during it still yields false.
        if (nCount >= 9) {
            // 既定値（ループ繰り返し）を超えても、ファイルが存在する場合
            bflg = false;
        }
        Trace.out(1, CLASS_NAME, "deleteWait", "end"
                + "out-param:bflg=" + bflg);
        return bflg;
    }
}
