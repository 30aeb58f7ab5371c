/*
 * Converts server beans into the LitePal entries stored locally, and converts a stored book into
 * the reading engine's EngineEBookEntry. The three book converters copy the same fields and set
 * status 0. Each one attaches a DBRuleEntry found by the id of the source's rule, and creates and
 * saves one when none exists, so books with the same rule id share one row. Only
 * recommendBeanToEntry fills in chapters, through toChapterEntries, and buildJsonBody serialises
 * request parameters as a JSON body.
 */
package com.book.search.goodsearchbook.util;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class EntityConverter {
    /**
     * 构造 json 请求body
     */
    public static RequestBody buildJsonBody(HashMap<String,String> mapParams){
        // A null map sends a zero-length body with the same JSON media type.
        Gson gson=new Gson();
        String json="";
        if(mapParams!=null){
            json=gson.toJson(mapParams);
        }
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);

    }
    /**
     * 目录实体  转换成DBBookEntry
     */
    public static DBBookEntry chaptersBeanToEntry(BookChaptersBean.ResultBean bookBean){
        DBBookEntry bookEntry=new DBBookEntry();
        // Only identity, display fields and the newest-chapter time are copied, and status is
        // reset to 0.
        bookEntry.setBookId(bookBean.getBookid());
        bookEntry.setBookname(bookBean.getName());
        bookEntry.setBookAuthor(bookBean.getAuthor());
        bookEntry.setBookCover(bookBean.getCover());
        bookEntry.setBooknewestChapterUpdateTime(bookBean.getNewestchapterupdatetime());
        bookEntry.setBooknowstatus(0);
        //设置规则

        DBRuleEntry ruleEntry=null;
        try{
            // The id is concatenated into a string because the query arguments are strings. An
            // exception from the lookup is logged and then treated the same as no match.
            ruleEntry=DataSupport.where("ruleid = ?", ""+bookBean.getSource().getRule().getId()).findFirst(DBRuleEntry.class);
        }catch (Exception e){
            Logger.d("查找转码规则失败"+e.toString());
        }

        // When no stored rule has this id, one is built from the source's rule and authorisation
        // fields and saved before it is attached.
        if(ruleEntry==null){
            ruleEntry=new DBRuleEntry();
            ruleEntry.setRuleId(bookBean.getSource().getRule().getId());
            ruleEntry.setRuleName(bookBean.getSource().getRule().getName());
            ruleEntry.setAuthName(bookBean.getSource().getAuthorizename());
            ruleEntry.setAuthstatus(bookBean.getSource().getAuthorize());
            ruleEntry.setRuleContent(bookBean.getSource().getRule().getChapter_content_rule());
            ruleEntry.save();
        }

        bookEntry.setRule(ruleEntry);
        return bookEntry;
    }
    /**
     * Same mapping and rule lookup as chaptersBeanToEntry, but read from a NetBook.
     */
    public static DBBookEntry netBookToEntry(NetBook book){
        DBBookEntry bookEntry=new DBBookEntry();
        bookEntry.setBookId(book.getBookid());
        bookEntry.setBookname(book.getName());
        bookEntry.setBookAuthor(book.getAuthor());
        bookEntry.setBookCover(book.getCover());
        bookEntry.setBooknewestChapterUpdateTime(book.getNewestchapterupdatetime());
        bookEntry.setBooknowstatus(0);

        //设置规则

        DBRuleEntry ruleEntry=null;
        try{
            ruleEntry=DataSupport.where("ruleid = ?", ""+book.getSource().getRule().getId()).findFirst(DBRuleEntry.class);
        }catch (Exception e){
            Logger.d("查找转码规则失败"+e.toString());
        }

        if(ruleEntry==null){
            ruleEntry=new DBRuleEntry();
            ruleEntry.setRuleId(book.getSource().getRule().getId());
            ruleEntry.setRuleName(book.getSource().getRule().getName());
            ruleEntry.setAuthName(book.getSource().getAuthorizename());
            ruleEntry.setAuthstatus(book.getSource().getAuthorize());
            ruleEntry.setRuleContent(book.getSource().getRule().getChapter_content_rule());
            ruleEntry.save();
        }

        bookEntry.setRule(ruleEntry);
        return bookEntry;
    }
    /**
     * Same mapping again, plus the chapter list that comes bundled with the recommendation.
     */
    public static DBBookEntry recommendBeanToEntry(NetRecommendShelfBook.ResultBean book){
        DBBookEntry bookEntry=new DBBookEntry();
        bookEntry.setBookId(book.getBookid());
        bookEntry.setBookname(book.getName());
        bookEntry.setBookAuthor(book.getAuthor());
        bookEntry.setBookCover(book.getCover());
        bookEntry.setBooknewestChapterUpdateTime(book.getNewestchapterupdatetime());
        bookEntry.setBooknowstatus(0);

        //设置规则

        DBRuleEntry ruleEntry=null;
        try{
            ruleEntry=DataSupport.where("ruleid = ?", ""+book.getSource().getRule().getId()).findFirst(DBRuleEntry.class);
        }catch (Exception e){
            Logger.d("查找转码规则失败"+e.toString());
        }

        if(ruleEntry==null){
            ruleEntry=new DBRuleEntry();
            ruleEntry.setRuleId(book.getSource().getRule().getId());
            ruleEntry.setRuleName(book.getSource().getRule().getName());
            ruleEntry.setAuthName(book.getSource().getAuthorizename());
            ruleEntry.setAuthstatus(book.getSource().getAuthorize());
            ruleEntry.setRuleContent(book.getSource().getRule().getChapter_content_rule());
            ruleEntry.save();
        }

       // A null or empty chapter list becomes an empty list, never null.
       bookEntry.setChapters(toChapterEntries(book.getBookchapters()));

        bookEntry.setRule(ruleEntry);
        return bookEntry;
    }





   /**
    * With needChapters set, reloads the chapters through findChapters and overwrites the entry's
    * list first. Otherwise the chapters already on bookEntry are used, and they must not be null.
    */
   public static EngineEBookEntry toEngineBook(DBBookEntry bookEntry,boolean needChapters){
       // Copies only the book's id, name and author. The reading position is then reset to chapter
       // 0, offset 0 and node 0, whatever the stored entry held.
       EngineEBookEntry entry=new EngineEBookEntry();
       entry.setBookid(bookEntry.getBookId());
       entry.setBookName(bookEntry.getBookname());
       entry.setBookAuthor(bookEntry.getBookAuthor());
       if(needChapters)
       bookEntry.setChapters(bookEntry.findChapters());
       List<EngineEChapterEntry> cache=new ArrayList<EngineEChapterEntry>();
       for(DBChapterEntry chapterEntry:bookEntry.getChapters()){
           // Each chapter is mapped field by field. The chapter URL becomes the engine's cid and
           // the stored content becomes its short brief. The index is narrowed to int, pid is 0,
           // and size is the fixed text "1".
           EngineEChapterEntry ce=new EngineEChapterEntry();
           ce.setChapterPath(chapterEntry.getChapterSavePath());
           ce.setCid(chapterEntry.getChapterUrl());
           ce.setIndex((int)chapterEntry.getChapterIndex());
           ce.setPid(0);
           ce.setShortBrief(chapterEntry.getChapterContent());
           ce.setSize("1");
           ce.setTitle(chapterEntry.getChapterName());
           ce.setIsBuy(chapterEntry.getIsbuy());
           ce.setIsVip(chapterEntry.getIsvip());
           cache.add(ce);
       }
       entry.setCurrentChapterIndex(0);
       entry.setCurrentCharOffset(0);
       entry.setCurrentNodeIndex(0);
       entry.setChapters(cache);
       return entry;


   }


    public static List<DBChapterEntry> toChapterEntries(List<ChapterBean> list){
        // Builds unsaved chapter entries from server chapters, keeping their order.
        List<DBChapterEntry> result=new ArrayList<>();
        if(list==null||list.isEmpty()){
            return result;
        }
        for (ChapterBean cb:list){
            DBChapterEntry entry=new DBChapterEntry();
            entry.setId(cb.getId());
            // The server id fills both id and chapterid, and the save path and content start
            // empty.
            entry.setChapterid(cb.getId());

            entry.setChapterSavePath("");
            entry.setChapterIndex(cb.getChapteindex());
            entry.setBookId(cb.getBookid());
            entry.setChapterContent("");
            entry.setSize(cb.getSize());
            entry.setChapterName(cb.getName());
            entry.setChapterUrl(cb.getChapterurl());
            entry.setChapteruleid(cb.getChapteruleid());
            entry.setIsvip(cb.getIsvip());
            entry.setVipfee(cb.getVipfee());
            entry.setIsbuy(cb.getIsbuy());
            result.add(entry);
        }
        return result;
    }

}
