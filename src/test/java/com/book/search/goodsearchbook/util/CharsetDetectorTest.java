/*
 * Checks that CharsetDetector.detectCharset finds a page's charset in its raw bytes, from either
 * the http-equiv Content-Type meta tag or the short meta charset form. When no meta tag names one,
 * it falls back to lower-case utf-8.
 */
package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharsetDetectorTest {

    @Test
    public void readsTheCharsetOfAPageFromItsMetaTags() throws Exception {
        byte[] gbk = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\"></head><body>第一章</body></html>".getBytes("GBK");
        byte[] utf8 = "<html><head><meta charset=\"UTF-8\"></head><body>第一章</body></html>".getBytes("UTF-8");
        byte[] none = "<html><body>第一章</body></html>".getBytes("UTF-8");
        // The name comes back spelt as the page wrote it: gbk here and UTF-8 on the next line.
        assertEquals("gbk", CharsetDetector.detectCharset(gbk));
        assertEquals("UTF-8", CharsetDetector.detectCharset(utf8));
        assertEquals("utf-8", CharsetDetector.detectCharset(none));
    }
}
