/*
 * Describes one reader note: its chapter, the start and end positions of the marked text, the
 * source paragraph and the typed note text, plus fields for book, colour, type and two
 * identifiers. The full constructor decodes the note text from raw bytes; every other value is
 * stored and returned as given. The isUpDate and isShowTitle flags are plain booleans that change
 * only through their setters.
 */
package org.cocos2dx.model;

public class NoteInfo {
    private String bookid = "";
    private String chapterName = "";    // 当前笔记所在的章节
    private String color = "";    //  笔记的颜色
    private int chapterIndex = 0;  //  当前笔记在第几章
    /**
     * Has no initialiser, so it reads 0 until setId is called; it is a separate field from NoteID.
     */
    private long id;
    private String noteContent = "";  // 笔记输入的内容
    /**
     * Starts at -1, unlike id, which starts at 0, so a note that never had setNoteID called
     * reports -1.
     */
    private long NoteID = -1;
    private String noteSrc = "";  // 笔记所在段落的内容
    /**
     * Nothing keeps mStartPos at or below mEndpos; both are stored exactly as passed.
     */
    private int mStartPos = 0; //笔记的起点位置//
    private int mEndpos = 0; // 笔记的终点位置//
    private int type = 0; //笔记的类型
    private boolean isUpDate = true;    // 是否需要更新
    private boolean isShowTitle = false;// 是否显示标题

    public NoteInfo() {
    }

    /**
     * @param chapterIndex 当前笔记所在的章节
     * @param startPos     笔记起始位置
     * @param endPos       笔记结束位置
     * @param chapterName  当前章节名
     * @param noteSrc      笔记所在段落的全部内容
     * @param content      笔记文字内容
     */

    public NoteInfo(int chapterIndex, int startPos, int endPos,
                    String chapterName, String noteSrc, byte[] content) {
        // bookid, color, type, id and NoteID are not set here and keep their defaults.
        this.mEndpos = endPos;
        this.mStartPos = startPos;
        this.chapterName = chapterName;
        this.noteSrc = noteSrc;
        this.chapterIndex = chapterIndex;
        // Decodes with the platform default charset; a null array throws NullPointerException, and
        // bytes written in another encoding come out as different characters.
        this.noteContent = new String(content);
    }

    public String getBookid() {
        return this.bookid;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public String getColor() {
        return this.color;
    }

    public long getId() {
        return this.id;
    }

    public String getNoteContent() {
        return this.noteContent;
    }

    public long getNoteID() {
        return this.NoteID;
    }

    public String getNoteSrc() {
        return this.noteSrc;
    }

    public int getType() {
        return this.type;
    }

    public int getmEndpos() {
        return this.mEndpos;
    }

    public int getmStartPos() {
        return this.mStartPos;
    }


    public boolean isShowTitle() {
        return this.isShowTitle;
    }

    public boolean isUpDate() {
        return this.isUpDate;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteID(long noteID) {
        this.NoteID = noteID;
    }

    public void setNoteSrc(String noteSrc) {
        this.noteSrc = noteSrc;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpDate(boolean isUpDate) {
        this.isUpDate = isUpDate;
    }

    public void setmEndpos(int mEndpos) {
        this.mEndpos = mEndpos;
    }

    public void setmStartPos(int mStartPos) {
        this.mStartPos = mStartPos;
    }

    @Override
    public String toString() {
        // Leaves out NoteID and type, so those two do not show in logged output.
        return "NoteInfo{bookid='" + this.bookid + '\'' + ", id=" + this.id + ", chapterName='" + this.chapterName + '\'' + ", noteSrc='" + this.noteSrc + '\'' + ", noteContent='" + this.noteContent + '\'' + ", mStartPos=" + this.mStartPos + ", mEndpos=" + this.mEndpos + ", color='" + this.color + '\'' + ", isUpDate=" + this.isUpDate + ", chapterIndex=" + this.chapterIndex + ", isShowTitle=" + this.isShowTitle + '}';
    }
}
