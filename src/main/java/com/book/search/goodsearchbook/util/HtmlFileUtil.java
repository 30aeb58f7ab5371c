/*
 * Stores book content as HTML under the app's files and cache directories, and extracts chapter
 * text from fetched pages. parseHtmlContent applies an XPath rule through Xsoup to a Jsoup
 * document and flattens paragraph tags into runs of spaces. saveChapterHtml splits raw text into
 * <p> blocks by the first delimiter it finds and writes them under a styled title into
 * files/book/<bookId>/<chapterId>.html. The directory and file helpers create whatever is missing
 * as a side effect, so callers normally get paths that already exist. saveCacheHtml and
 * saveHtmlFile write whole pages to locations the caller chooses, and they report the outcome
 * differently.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.common.log.AppLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.codecraft.xsoup.Xsoup;

public class HtmlFileUtil {


  /**
   * {app}/files/book
   */
  public static File getBookDir(Context context) {
    // The mkdirs result is ignored, so the returned File may still not exist if creation failed.
    File dir = new File(context.getFilesDir() + File.separator + "book");
    if (!dir.exists()){
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * {app}/files/book/bookId
   */
  public static File getBookCategoryDir(Context context, String bookId) {
    File dir = new File(getBookDir(context) + File.separator + bookId);
    if (!dir.exists()){
      dir.mkdirs();
    }
    return dir;
  }

  /** {app}/files/book/bookId/chapterId.html */
  @NonNull
  public static File getHtmlFile(Context context, String bookId, long chapterId) {
    File parent = getBookCategoryDir(context, bookId);
    File file = new File(parent, chapterId + ".html");
    // An existing file is returned untouched; its old content is replaced only once a writer opens
    // it.
    if (file.exists()){
      return file;
    }
    try {
      // A failed create is only printed; the File is returned anyway, and later writes fail on
      // their own.
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return file;
  }

  /** 保存 HTML 文件 */
  public static String saveChapterHtml(
        Context context, String bookId,
        long chapterId, String chapterTitle,
        String chapterContent) {
    // chapterContent must not be null: the contains checks below would throw, and only IOException
    // is caught.
    String result;
    File htmlFile = getHtmlFile(context, bookId, chapterId);

    try {
      // FileWriter truncates the file, so a chapter saved twice holds only the latest content.
      BufferedWriter writer = new BufferedWriter(new FileWriter(htmlFile));
      StringBuffer buffer = new StringBuffer();
      buffer.append("<?xml version=").append("\"").append("1.0").append("\"").append(" encoding=").append("\"").append("utf-8").append("\"").append("?>");
      buffer.append("<html><body>");
      // 标题块
      buffer.append("<h1>").append(String.format("<div>\n" +
          "    <div style=\"margin: 5px 0;\">\n" +
          "        <div style=\"padding-bottom: 5px;\">\n" +
          "            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n" +
          "                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n" +
          "                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%s</h4> </span>\n" +
          "                </div>\n" +
          "            </div>\n" +
          "        </div>\n" +
          "    </div>\n" +
          "</div>", chapterTitle)).append("</h1>\n");
      writer.write(buffer.toString());
      // Delimiters are tried in a fixed order and only the first one found is used. Wider space
      // runs are tested before narrower ones, so "a    b" splits once on four spaces into two
      // paragraphs, not on single spaces into five pieces, three of them empty.
      if(chapterContent.contains("\u3000\u3000")){
        // Text that starts with the delimiter, such as two ideographic spaces before each
        // paragraph, produces a leading empty piece and so an empty first <p>; split drops
        // trailing empty pieces.
        String[] tempArray = chapterContent.split("\u3000\u3000");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }else if(chapterContent.contains("\r\n\r\n")){
        // split takes a regex, hence the escaped \r\n sequences; the \n and \n\n\t branches work
        // the same way.
        String[] tempArray = chapterContent.split("\\r\\n\\r\\n");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains("\n\n\t")){
        //根据\n\n\t来分段落
        String[] tempArray = chapterContent.split("\\n\\n\\t");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }else if(chapterContent.contains("\n")){
        //根据\n来分段落
        String[] tempArray = chapterContent.split("\\n");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }else if(chapterContent.contains("<br>")){
        //根据<br>来分段落
        chapterContent = chapterContent.replaceAll("<br>","    ");
        String[] tempArray = chapterContent.split("    ");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains("\u3000\u3000 ")){
         String[] tempArray = chapterContent.split("\u3000\u3000");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains("    ")){
        String[] tempArray = chapterContent.split("    ");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains("   ")){
        String[] tempArray = chapterContent.split("   ");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains("  ")){
        String[] tempArray = chapterContent.split("  ");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else if(chapterContent.contains(" ")){
        String[] tempArray = chapterContent.split(" ");
        writer.write("<hr>\n");
        for (int j = 0; j < tempArray.length; j++) {
          writer.write("<p style=\"letter-spacing: 5px; \">" +tempArray[j] + "</p>\n");
        }
      }
      else{
        // With no delimiter at all, the content is written as one raw block with no <p> wrapper.
        writer.write("<hr>\n");
        writer.write(chapterContent);
      }
      writer.write("</body></html>");
      writer.flush();
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The same path is returned whether or not writing succeeded, because IOException is caught
    // and only printed.
    result = htmlFile.getAbsolutePath();
    return result;
  }

  /** 保存 HTML 文件 */
  public static String saveCacheHtml(
      Context context,
      String cacheDirName,
      String fileName,
      String htmlSource) {
    String result;

    // Files go to <cache>/<cacheDirName>/<fileName>.html, with both names used as-is in the path.
    final File cacheDir = new File(context.getCacheDir() + File.separator + cacheDirName);
    final File cacheFile =
        new File(context.getCacheDir() + File.separator + cacheDirName, fileName + ".html");

    try {

      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }

      if (!cacheFile.exists()){
        cacheFile.createNewFile();
      }

      // Any existing file is overwritten; as in saveChapterHtml, the path is returned even after a
      // failed write.
      BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile));
      writer.write(htmlSource);
      writer.flush();
      writer.close();

    } catch (IOException e) {
      e.printStackTrace();
    }

    result = cacheFile.getAbsolutePath();
    return result;
  }

  public static String wrapTitleHtml(String title){
    String result = "<div>\n" +
        "    <div style=\"margin: 5px 0;\">\n" +
        "        <div style=\"padding-bottom: 5px;\">\n" +
        "            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n" +
        "                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n" +
        "                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%s</h4> </span>\n" +
        "                </div>\n" +
        "            </div>\n" +
        "        </div>\n" +
        "    </div>\n" +
        "</div>";
    // The title is only a format argument, so a '%' in it is inserted literally.
    return String.format(result, title);
  }

  public static String parseHtmlContent(String html, String rule, boolean filterLinks) {
    String result;

    // Empty html gives "", and an empty rule passes html through unchanged; neither case reaches
    // the tag replacements at the end.
    if (TextUtils.isEmpty(html)) {
      result = "";
      AppLog.log("html == 为空");

    } else if (TextUtils.isEmpty(rule)) {
      result = html;
      AppLog.log("解析规则 为空");
    } else {

      // 解析
      try{
        Document document = Jsoup.parse(html);
        // The rule is an XPath expression for Xsoup; result joins the inner HTML of every matched
        // element.
        Elements elements = Xsoup.compile(rule).evaluate(document).getElements();
        result = elements.html();

        if (filterLinks) {
          Document linkDocument = Jsoup.parse(result);
          Elements linkElements = linkDocument.getElementsByTag("a");
          for (Element element : linkElements) {
            AppLog.log(element.outerHtml());
            result = result.replace(element.outerHtml(), "");
            // For each removed link, the first '&' and the first 'amp;' left in the text are also
            // stripped.
            result = result.replaceFirst("&", "").replaceFirst("amp;", "");
          }
          result = result.replace("热门:", "");
        }
      }catch (Exception e){
        // Any parse or rule error yields an empty string instead of an exception.
        result = "";
      }

      // Paragraph and break tags become two spaces each, so "<p>a</p><p>b</p>" turns into "  a
      // b  ". saveChapterHtml's four-space branch splits that into "  a" and "b  " when no earlier
      // delimiter is present.
      result = result.replaceAll("<p>", "  ").replaceAll("</p>", "  ").replaceAll("<br>", "  ").replaceAll("&nbsp;", "");
    }
    return result;
  }

  /** 保存 HTML 文件 */
  public static boolean saveHtmlFile(String title, String filePath) {
    boolean success = false;

    // An empty path returns false before touching the file system.
    if (TextUtils.isEmpty(filePath)) {
      success = false;
      Log.e("TAG", "文件路径为空");
    } else {
      File htmlFile = new File(filePath);
      if (!htmlFile.exists()) {
        try {
          // createNewFile throws when the parent directory is missing, and that case ends here
          // with false.
          htmlFile.createNewFile();
        } catch (IOException e) {
          success = false;
          e.printStackTrace();
          Log.e("TAG", "创建文件失败.");
          return success;
        }
      }

      try {
        BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=").append("\"").append("1.0").append("\"").append(" encoding=").append("\"").append("utf-8").append("\"").append("?>");
        buffer.append("<html><body>");
        // Only the declaration and the styled title are written; the page has no body text.
        buffer.append("<h1>").append(wrapTitleHtml(title)).append("</h1></body></html>");
        writer.write(buffer.toString());
        writer.flush();
        writer.close();
        // true is reached only after write, flush and close all succeed.
        success = true;
      } catch (IOException e) {
        success = false;
        e.printStackTrace();
      }

    }
    return success;
  }
}
