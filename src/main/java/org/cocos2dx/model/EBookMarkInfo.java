/*
 * Records where a bookmark sits: chapter, page within the chapter, word within the page and
 * character offset within its paragraph, plus the page text and a display flag. Values come in
 * through the constructor or the setters and are read back unchanged, with no validation or
 * conversion. All positions are long here, while the persisted OnLineBookMarkInfo holds its
 * positions as int.
 */
package org.cocos2dx.model;

public class EBookMarkInfo {
    private String chapterTitle = "";
    private long chapterIndex = 0;   // bookmark在第几章
    private long nodePosition = 0;   // bookmark在在本章的第几页
    private long firstWordPostion = 0;  // bookmark在本页的第几个字
    private long charOffset = 0;    //bookmark起始位置在段落离段落首部的字数
    /**
     * The constructor stores whatever reference it is given, so a null passed in is returned by
     * getPageText and printed as "null" by toString.
     */
    private String pageText = "";
    /**
     * Only setShowTitle changes this; the constructor leaves it false.
     */
    private boolean isShowTitle = false;

    /**
     * The nodeIndex argument is stored in nodePosition. The chapter title is not taken here and
     * stays empty until setChapterTitle is called.
     */
    public EBookMarkInfo(long chapterIndex, long firstWordPostion, long nodeIndex, long charOffset, String pageText) {
        this.chapterIndex = chapterIndex;
        this.firstWordPostion = firstWordPostion;
        this.nodePosition = nodeIndex;
        this.pageText = pageText;
        this.charOffset = charOffset;
    }

    public long getChapterIndex() {
        return this.chapterIndex;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public long getCharOffset() {
        return this.charOffset;
    }

    public long getFirstWordPostion() {
        return this.firstWordPostion;
    }

    public long getNodePosition() {
        return this.nodePosition;
    }

    public String getPageText() {
        return this.pageText;
    }

    public boolean isShowTitle() {
        return this.isShowTitle;
    }

    public void setChapterIndex(long chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setCharOffset(long charOffset) {
        this.charOffset = charOffset;
    }

    public void setFirstWordPostion(long firstWordPostion) {
        this.firstWordPostion = firstWordPostion;
    }

    public void setNodePosition(long nodePosition) {
        this.nodePosition = nodePosition;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    @Override
    public String toString() {
        // Leaves out isShowTitle.
        return "EBookMarkInfo{pageText='" + this.pageText + '\'' + ", chapterIndex=" + this.chapterIndex + ", chapterTitle='" + this.chapterTitle + '\'' + ", charOffset=" + this.charOffset + ", firstWordPostion=" + this.firstWordPostion + ", nodePosition=" + this.nodePosition + '}';
    }
}
