/*
 * Manages files on disk: deleting a saved book from the database, from the reading engine and from
 * its chapter folder, and measuring or clearing cached files. Clearing and measuring both go
 * through listCacheFiles, which uses BookDirFilter with the ids of the saved DBBookEntry rows to
 * skip folders named after saved books, so the chapters cached for those books survive a clear.
 * getFileSize walks directories recursively, and formatSize turns a byte count into a string with
 * two decimals and a unit.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.orhanobut.logger.Logger;
import com.qd.book.library.EngineDBHelper;
import com.qudu.commlibrary.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class CacheManager {
    public static int  deleteBook(Context context,DBBookEntry entry){

        // The return value counts only the book rows deleted here. The chapter rows are removed
        // asynchronously afterwards, and their callback only logs the result.
        int rows=DataSupport.deleteAll(DBBookEntry.class, "bookid = ?",entry.getBookId());
        EngineDBHelper.getInstance().delBook(entry.getBookId());
        DataSupport.deleteAllAsync(DBChapterEntry.class, "bookid = ?",entry.getBookId())
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if(rowsAffected>0){
                            Logger.d("删除章节列表成功");
                        }else {
                            Logger.d("删除章节列表失败");
                        }
                    }
                });
        FileUtils.deletePath(HtmlFileUtil.getBookCategoryDir(context,entry.getBookId()).toString(),true);
        return rows;
    }
    public static long getFileSize( File f) throws Exception {
        long size = 0;
        // If listing fails, for example when f is a plain file and listFiles returns null, the
        // exception is caught and the size summed so far is returned, which is 0 for a plain file.
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is below 1. For
        // example, 1536 gives kiloByte 1.5 and "1.50KB", while 500 gives "500.0Byte" because the
        // double is concatenated without rounding.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString keeps the printed decimal digits of the
            // double, so HALF_UP rounds on those digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 清理应用缓存（不删除缓存的书籍）
     */
    public static void clearCache(Context context){
        for (File f:listCacheFiles(context)){
            FileUtils.deletePath(f.toString(),true);
        }
    }

    /**
     * 计算缓存总大小
     */
    public static String  getTotalCacheSize(Context context) throws Exception{
        // The total is what clearCache deletes.
        long cacheSize = 0;
        for (File f:listCacheFiles(context)){
            // A plain file counts its own length, and a directory is summed recursively.
            cacheSize += f.isDirectory() ? getFileSize(f) : f.length();
        }
        return formatSize(cacheSize);
    }

    /**
     * The cache directory's entries but the saved books' chapter folders (cache/<bookid>), and
     * the book folders with no saved book.
     */
    private static List<File> listCacheFiles(Context context){
        List<DBBookEntry> savedBooks=DataSupport.findAll(DBBookEntry.class);
        // The same filter is applied to both the cache directory and the book directory, so an
        // entry in either one whose name matches a saved book id is left out of the list.
        List<File> files=new ArrayList<>(Arrays.asList(context.getCacheDir().listFiles(new BookDirFilter(savedBooks))));
        files.addAll(Arrays.asList(listBookCacheFiles(context)));
        return files;
    }

    /**
     * 罗列阅读章节缓存文件下的   唔使要的文件夹
     */
    public static File[] listBookCacheFiles(Context context){
        List<DBBookEntry> savedBooks=DataSupport.findAll(DBBookEntry.class);
        return HtmlFileUtil.getBookDir(context).listFiles(new BookDirFilter(savedBooks));
    }

    static class BookDirFilter  implements FilenameFilter{
        List<String> bookIds=new ArrayList<>();

        public BookDirFilter(List<DBBookEntry> books){
            for (DBBookEntry book:books){
                bookIds.add(book.getBookId());
            }
        }
        @Override
        public boolean accept(File dir, String name) {
            // Accepts a name only if it is not the id of a saved book. Matching is an exact string
            // comparison.
            return !bookIds.contains(name);
        }
    }

}
