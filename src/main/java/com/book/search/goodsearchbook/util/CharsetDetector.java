/*
 * Guesses a web page's charset from its HTML meta tags and falls back to "utf-8" when the HTML is
 * empty or no tag names a charset.
 */
package com.book.search.goodsearchbook.util;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class CharsetDetector{

    /**
     * 检测 网页编码
     */
    public static String detectCharset(byte[] bytes) throws IOException {
        String charsetName= Charset.defaultCharset().name();
        // The bytes are decoded with the platform default charset only so that Jsoup can read the
        // tags.
        String html=new String(bytes,charsetName);
        if(!TextUtils.isEmpty(html)){
            Document doc= Jsoup.parse(html);
            Elements eles=doc.select("meta");
            for (Element e:eles ) {
                String content=e.attr("content");
                String metaCharset=e.attr("charset");
                // The first meta tag with either attribute wins. For example, content "text/html;
                // charset=gbk" is cut from "charset" to give "charset=gbk", and the part after "="
                // gives "gbk".
                if(content.indexOf("charset")!=-1){
                    return content.substring(content.indexOf("charset"),content.length()).split("=")[1];
                }else if(!TextUtils.isEmpty(metaCharset)){
                    return metaCharset;
                }
            }
            return "utf-8";
        }else {
            return "utf-8";
        }

    }

}
