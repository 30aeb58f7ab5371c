/*
 * Declares the native entry points of the reading engine; none of the methods has a Java body, so
 * each call goes through JNI. The implementing native library must be loaded before the first
 * call, or the call throws UnsatisfiedLinkError. The methods fall into groups: setting up the book
 * (local path or online chapter list), rendering chapters and pages, navigating, reading state
 * back, layout settings, and bookmarks and notes.
 */
package org.cocos2dx.cpp;

import com.qd.book.library.EngineEChapterEntry;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.model.ChapterInfo;
import org.cocos2dx.model.EBookMarkInfo;
import org.cocos2dx.model.NoteInfo;

public class EngineBookJniIntf {
    /**
     * Takes the book path and the drawing width and height.
     */
    public native void initReadEnvirment(String bookPath, int width, int height);

    public native void renderChapter(int chapterIDX, String chapterPath, int nodePos);

    public native void setTheme(String bGLoR, String color, String titleColor);

    public native void renderChapterPage(int chapterIDX, int pageIDX, int orgChpaterIDX, String pageText);

    public native void renderLoadingPage(int placeX) ;

    public native void renderErrorPage( int pageTip,String pageText) ;

    public native void renderPartPage( int reloadEnable) ;

    public native void renderBriefVip(int chapterIDX, String chapterBrief, int vipFee, int amount, int autoCharge,int ticket);

    /**
     * Online books pass the chapter entry list together with a chapter count and the last
     * downloaded and last viewed indices.
     */
    public native void initOnLineBook(List<EngineEChapterEntry> chaterList, int chapterAmt, int chapterLastDownIndex, int chapterLastSeeIndex);

    public native void initOnLineBookChapters(List<EngineEChapterEntry> chaterList);

    public native void initShowAD(final boolean bShow);

    public native void gotoChapter(final int chapterIDX,final int nodePos, final int charOffset);

    public native void gotopage(final int pageIDX);

    public native void gotoBookNote(final int chapterIDX,final int textLen);

    /**
     * The meaning of each element of the returned array is set by the native side.
     */
    public native int[] getNotingPosition();

    public native void addNote(String noteTips);

    public native void addLine();

    /**
     * Returns raw bytes rather than a String; the caller must decode them.
     */
    public native byte[] getCurrentChapterTitle();

    public native int getCurrentPage();


    public native int getChapterNums();

    public native int getRenderStatus();

    public native int getChapterPageNum();

    /**
     * Turn style, line spacing and font size come in get/set pairs, the last two as float scales
     * rather than absolute sizes.
     */
    public native int getTurnStyle();
    public native void setTurnStyle(int turnType);
    public native float getConfLineSpaceScale();
    public native void setLineSpace(float lineSpaceScale);
    public native float getConfFontScale();
    public native void setFontSize(float fontSizeScale);

    public native ArrayList<ChapterInfo> getChapterList();


    /**
     * Unlike gotoChapter, this takes long values for the node position, character offset, chapter
     * and page.
     */
    public native void gotoBookMark(long curnodepos,long curcharoffset,long markChaterIDX,long curPageIDX);

    public native ArrayList<EBookMarkInfo> getBookMarks();

    public native void exitRead();

    public native void deleteNoteOrLine(int curNodePos, int bookmarklabelLen, String bookmarklabel);

    public native String getBookTitle();

    public native void refereshLayer();

    public native void renderBriefVipDetails(int chapterIDX, String chapterTitle, boolean isVip, boolean bBuy, boolean bpriceShow,int buyChapterAmt, int priceFen, int couponList, int originalPriceFen, int vipPrice,int selectTheme);

    public native ArrayList<NoteInfo> getBookNotes();

    public native void addNetNote(int curNodePos, int markStartNodepos, int markEndNoteoffset, String markLabel, String userId, String bookBar, String timeStr, int serverId);

    public native void updateNoteOrLine(int curNodePos, int bookmarklabelLen, String bookmarklabel, String time, String content);

    public native void setCouping(boolean isCppMore);

    public native void setEngineRain(int maxRainLevel);

    public native int getCurrentCharOffset();


    /**
     * Page text also comes back as undecoded bytes.
     */
    public native byte[] getCurrentPageText();

    public native int getCurrentChapterIndex();

    public native int getCurrentNodePos();


    /**
     * Takes a chapter index and a page id and returns an int computed by the native side.
     */
    public native int getPageNum(int chapterIDX,int oroPageID);

    public native void endSelectedAction();

    public native int getCurrentPageNum();
}
