/*
 * Checks the HTML file that HtmlFileUtil.saveChapterHtml writes, reading it back as UTF-8 from the
 * returned path. The title must appear in an h4 exactly as given, and each part of the text
 * between br tags must become its own paragraph.
 */
package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlFileUtilTest {

    /** The chapter file keeps the title as written and makes a paragraph of each <br> part. */
    @Test
    public void theChapterFileKeepsTheTitlesCaseAndSplitsAtBr() throws Exception {
        String path = HtmlFileUtil.saveChapterHtml(RuntimeEnvironment.getApplication(), "7", 0, "第1章 iPhone",
                "第一段<br>第二段");
        String html = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h4>第1章 iPhone</h4>"));
        // Each paragraph carries the letter-spacing style, and the paragraphs are separated by a
        // newline.
        assertTrue(html, html.contains(">第一段</p>\n<p style=\"letter-spacing: 5px; \">第二段</p>"));
    }
}
