/*
 * Stand-in for the reader's native page engine (libcocos2dcpp), a renderer that is not rebuilt.
 * It implements the native methods of org.cocos2dx.cpp.EngineBookJniIntf and draws nothing. It
 * keeps what the Java side reads back: the book's chapters, the current chapter, paragraph (node)
 * and char offset, the chapter's pages (its text, tags stripped, split by a character count from
 * the screen size and the font and line scales), the scales, the turn style and the notes.
 * Calls it makes on its own into the reader, EReaderActivity.getInstance():
 * onResourcesLoadDone() once initReadEnvirment has set it up; shouldDownLoad(bookid, chapter,
 * node) when a chapter it does not hold is opened and its entry names no file to read (the book
 * id is the last part of the book path); finishThat() for a book without chapters; finish() when
 * reading ends (exitRead). A chapter whose entry (getChapterPath) names a readable file, one
 * saved before or preloaded since the list was given, is shown from that file.
 * The calls a reader's touch gives (popupMenus, theFirstPage, buyChapter...) are not made.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define F(r, m) JNIEXPORT r JNICALL Java_org_cocos2dx_cpp_EngineBookJniIntf_##m
#define A JNIEnv *e, jobject self

static int W = 720, H = 1280, turn, rain, couping, showad;
static float fscale = 1.0f, lscale = 1.3f;
static char *book, *theme[3];
static int n, *pc;                   /* chapters, their titles and known page counts */
static char **ttl;
static jobject chs;                  /* the chapter list given, read again for the files */
static int cur, loaded = -1, status = 1, nd, of, sel = 1; /* status 0 shown, 1 loading, 2 error */
static char *txt;                    /* shown text, UTF-8, paragraphs split by '\n' */
static int nch, *cb, np, *ps, npg, *pg; /* chars and their byte offsets, paragraph and page starts */
static struct note { int ch, st, en; char *lab, *src, *ttl; } nt[128];
static int nn;

static char *jbytes(JNIEnv *e, jstring s) /* a Java string as malloc'd UTF-8 */
{
    jclass c = (*e)->FindClass(e, "java/lang/String");
    jbyteArray b;
    jsize k;
    char *r;
    if (!s)
        return strdup("");
    b = (*e)->CallObjectMethod(e, s, (*e)->GetMethodID(e, c, "getBytes", "(Ljava/lang/String;)[B"),
                               (*e)->NewStringUTF(e, "UTF-8"));
    if ((*e)->ExceptionCheck(e))
        return strdup("");
    k = (*e)->GetArrayLength(e, b);
    r = malloc(k + 1);
    (*e)->GetByteArrayRegion(e, b, 0, k, (jbyte *)r);
    r[k] = 0;
    (*e)->DeleteLocalRef(e, b);
    return r;
}

static jbyteArray barr(JNIEnv *e, const char *s, int k)
{
    jbyteArray b = (*e)->NewByteArray(e, k);
    (*e)->SetByteArrayRegion(e, b, 0, k, (const jbyte *)s);
    return b;
}

static jstring jstr(JNIEnv *e, const char *s) /* UTF-8 to a Java string */
{
    jclass c = (*e)->FindClass(e, "java/lang/String");
    jbyteArray b = barr(e, s, strlen(s));
    jstring r = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "([BLjava/lang/String;)V"),
                                b, (*e)->NewStringUTF(e, "UTF-8"));
    (*e)->DeleteLocalRef(e, b);
    return r;
}

static jobject alist(JNIEnv *e, jmethodID *add) /* a new ArrayList and its add */
{
    jclass lc = (*e)->FindClass(e, "java/util/ArrayList");
    *add = (*e)->GetMethodID(e, lc, "add", "(Ljava/lang/Object;)Z");
    return (*e)->NewObject(e, lc, (*e)->GetMethodID(e, lc, "<init>", "()V"));
}

static jobject reader(JNIEnv *e)
{
    jclass c = (*e)->FindClass(e, "org/cocos2dx/cpp/EReaderActivity");
    jmethodID m = c ? (*e)->GetStaticMethodID(e, c, "getInstance", "()Lorg/cocos2dx/cpp/EReaderActivity;") : 0;
    return m ? (*e)->CallStaticObjectMethod(e, c, m) : 0;
}

static void up(JNIEnv *e, const char *name, const char *sig, ...) /* calls the reader */
{
    jobject r = reader(e);
    jmethodID m;
    va_list ap;
    if (!r || (*e)->ExceptionCheck(e) || !(m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), name, sig)))
        return;
    va_start(ap, sig);
    (*e)->CallVoidMethodV(e, r, m, ap);
    va_end(ap);
}

static int find(const int *a, int k, int v) /* last i with a[i] <= v */
{
    int i = 0;
    while (i + 1 < k && a[i + 1] <= v)
        i++;
    return i;
}

static int cpos(void) { return nd < np ? ps[nd] + of : 0; }
static int page(void) { return find(pg, npg, cpos()); }
static int pend(int p) { return p + 1 < npg ? pg[p + 1] : nch; }

static void paginate(void)
{
    int fs = W / 20 * fscale, cpl, lpp, p, s, end, line = 0;
    if (fs < 1)
        fs = 1;
    cpl = W / fs > 0 ? W / fs : 1;
    lpp = H / (fs * lscale) > 0 ? H / (fs * lscale) : 1;
    for (npg = p = 0; p < np; p++) {
        end = p + 1 < np ? ps[p + 1] - 1 : nch;
        for (s = ps[p];; s += cpl) {
            if (line++ % lpp == 0)
                pg[npg++] = s;
            if (s + cpl >= end)
                break;
        }
    }
    if (loaded >= 0 && loaded < n)
        pc[loaded] = npg;
}

static void seek(int node, int off) /* moves to a paragraph and an offset in it */
{
    nd = node > 0 && node < np ? node : 0;
    of = off > 0 ? off : 0;
    if (cpos() > nch)
        of = nch - ps[nd];
    sel = 1;
}

static void put(char *o, int *k, char c)
{
    if (c == '\n' || c == ' ') {
        if (*k && o[*k - 1] == ' ')
            --*k;
        if (*k && o[*k - 1] != '\n')
            o[(*k)++] = c;
    } else
        o[(*k)++] = c;
}

static void settext(const char *h, int c, int st) /* shows HTML h as chapter c's text */
{
    static const char *ent[] = {"nbsp;", " ", "lt;", "<", "gt;", ">", "amp;", "&", "quot;", "\"", 0};
    int len = strlen(h), i = 0, j, k = 0, cl;
    char name[16], key[20];
    free(txt), free(cb), free(ps), free(pg);
    txt = malloc(len + 1);
    while (i < len) {
        if (h[i] == '<') {
            cl = h[i + 1] == '/';
            for (i += 1 + cl, j = 0; j < 14 && (((h[i] | 32) >= 'a' && (h[i] | 32) <= 'z') || (h[i] >= '1' && h[i] <= '6')); i++)
                name[j++] = h[i] | 32;
            name[j] = 0;
            snprintf(key, sizeof key, " %s ", name);
            if (j && !cl && strstr(" script style head title ", key))
                while (i < len && !(h[i] == '<' && h[i + 1] == '/' && !strncasecmp(h + i + 2, name, j)))
                    i++;
            while (i < len && h[i] != '>')
                i++;
            i++;
            if (j && strstr(" p br div hr li tr h1 h2 h3 h4 h5 h6 ", key))
                put(txt, &k, '\n');
        } else if (h[i] == '&') {
            for (j = 0; ent[j] && strncmp(h + i + 1, ent[j], strlen(ent[j])); j += 2)
                ;
            put(txt, &k, ent[j] ? ent[j + 1][0] : '&');
            i += ent[j] ? 1 + strlen(ent[j]) : 1;
        } else {
            put(txt, &k, strchr(" \t\r\n", h[i]) ? ' ' : h[i]);
            i++;
        }
    }
    while (k && (txt[k - 1] == '\n' || txt[k - 1] == ' '))
        k--;
    txt[k] = 0;
    cb = malloc((k + 1) * sizeof *cb);
    ps = malloc((k + 1) * sizeof *ps);
    for (nch = i = 0; i < k; i++)
        if ((txt[i] & 0xC0) != 0x80)
            cb[nch++] = i;
    cb[nch] = k;
    for (ps[0] = 0, np = 1, i = 0; i < nch; i++)
        if (txt[cb[i]] == '\n')
            ps[np++] = i + 1;
    pg = malloc((nch + np + 1) * sizeof *pg);
    if (c >= 0 && c < n)
        cur = c;
    loaded = c;
    status = st;
    paginate();
    seek(nd, of);
}

static void showj(JNIEnv *e, int c, jstring s, int st)
{
    char *h = jbytes(e, s);
    nd = of = 0;
    settext(h, c, st);
    free(h);
}

static char *slurp(const char *p) /* a file's bytes, 0-terminated; 0 when it cannot be read */
{
    FILE *f = fopen(p, "rb");
    long len = 0;
    char *h = 0;
    if (f && !fseek(f, 0, SEEK_END) && (len = ftell(f)) >= 0 && (h = calloc(len + 1, 1))) {
        rewind(f);
        len = fread(h, 1, len, f);
        h[len] = 0;
    }
    if (f)
        fclose(f);
    return h;
}

static char *chapterfile(JNIEnv *e, int c) /* the text of the file chapter c's entry names, if any */
{
    jclass lc = (*e)->FindClass(e, "java/util/List");
    jobject o = chs ? (*e)->CallObjectMethod(e, chs, (*e)->GetMethodID(e, lc, "get", "(I)Ljava/lang/Object;"), c) : 0;
    jstring p = 0;
    char *s, *h;
    if (!o || (*e)->ExceptionCheck(e))
        return 0;
    p = (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), "getChapterPath", "()Ljava/lang/String;"));
    (*e)->DeleteLocalRef(e, o);
    if ((*e)->ExceptionCheck(e))
        return 0;
    s = jbytes(e, p);
    (*e)->DeleteLocalRef(e, p);
    h = *s ? slurp(s) : 0;
    free(s);
    if (h && !*h)
        free(h), h = 0;
    return h;
}

static void drop(void) /* forgets the shown text */
{
    settext("", -1, 1);
}

static void clearnotes(void)
{
    while (nn--)
        free(nt[nn].lab), free(nt[nn].src), free(nt[nn].ttl);
    nn = 0;
}

static void go(JNIEnv *e, int c, int node, int off) /* opens chapter c at a position */
{
    char *h;
    if (c < 0 || c >= n)
        return;
    if (c == loaded && status != 2) {
        seek(node, off);
        return;
    }
    drop();
    cur = c;
    nd = node > 0 ? node : 0;
    of = off > 0 ? off : 0;
    if ((h = chapterfile(e, c))) {
        settext(h, c, 0);
        free(h);
        return;
    }
    up(e, "shouldDownLoad", "(Ljava/lang/String;II)V", jstr(e, book ? book : ""), c, nd);
}

static void setchapters(JNIEnv *e, jobject list)
{
    jclass lc = (*e)->FindClass(e, "java/util/List");
    jmethodID get = (*e)->GetMethodID(e, lc, "get", "(I)Ljava/lang/Object;");
    int i, m = list ? (*e)->CallIntMethod(e, list, (*e)->GetMethodID(e, lc, "size", "()I")) : 0;
    if ((*e)->ExceptionCheck(e))
        m = 0;
    if (chs)
        (*e)->DeleteGlobalRef(e, chs);
    chs = m ? (*e)->NewGlobalRef(e, list) : 0;
    for (i = 0; i < n; i++)
        free(ttl[i]);
    ttl = realloc(ttl, (m + 1) * sizeof *ttl);
    pc = realloc(pc, (m + 1) * sizeof *pc);
    for (i = n; i < m; i++)
        pc[i] = 0;
    for (i = 0; i < m; i++) {
        jobject c = (*e)->CallObjectMethod(e, list, get, i);
        jstring t = (*e)->ExceptionCheck(e) ? 0 : (*e)->CallObjectMethod(e, c, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, c), "getTitle", "()Ljava/lang/String;"));
        ttl[i] = (*e)->ExceptionCheck(e) ? strdup("") : jbytes(e, t);
        (*e)->DeleteLocalRef(e, t);
        (*e)->DeleteLocalRef(e, c);
    }
    n = m;
}

static void addnote(int st, int en, const char *lab)
{
    int p = find(ps, np, st), a = ps[p], b = p + 1 < np ? ps[p + 1] - 1 : nch;
    if (nn == 128 || st < 0 || en < st || en > nch)
        return;
    nt[nn] = (struct note){cur, st, en, strdup(lab), strndup(txt + cb[a], cb[b] - cb[a]), strdup(cur < n ? ttl[cur] : "")};
    nn++;
}

static int match(int i, int node, const char *lab)
{
    return nt[i].ch == cur && find(ps, np, nt[i].st) == node && !strcmp(nt[i].lab, lab);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    drop();
    return JNI_VERSION_1_6;
}

F(void, initReadEnvirment)(A, jstring path, jint w, jint h)
{
    char *p = jbytes(e, path);
    free(book);
    book = strdup(strrchr(p, '/') ? strrchr(p, '/') + 1 : p);
    free(p);
    if (w > 0 && h > 0)
        W = w, H = h;
    drop();
    up(e, "onResourcesLoadDone", "()V");
}

F(void, renderChapter)(A, jint c, jstring path, jint node)
{
    char *p = jbytes(e, path), *h = slurp(p);
    if (c != cur)
        of = 0;
    nd = node;
    settext(h ? h : "", c, h ? 0 : 2);
    free(h), free(p);
}

F(void, setTheme)(A, jstring bg, jstring color, jstring title)
{
    int i;
    for (i = 0; i < 3; i++)
        free(theme[i]);
    theme[0] = jbytes(e, bg), theme[1] = jbytes(e, color), theme[2] = jbytes(e, title);
}

F(void, renderChapterPage)(A, jint c, jint p, jint org, jstring text) { showj(e, c, text, 0); }
F(void, renderLoadingPage)(A, jint x) { status = 1; }
F(void, renderErrorPage)(A, jint tip, jstring text) { showj(e, cur, text, 2); }
F(void, renderPartPage)(A, jint reload)
{
    nd = of = 0;
    settext(cur < n ? ttl[cur] : "", cur, 0);
}

F(void, renderBriefVip)(A, jint c, jstring brief, jint fee, jint amount, jint autocharge, jint ticket) { showj(e, c, brief, 0); }

F(void, renderBriefVipDetails)(A, jint c, jstring title, jboolean vip, jboolean bought, jboolean showprice,
                               jint amt, jint price, jint coupons, jint orgprice, jint vipprice, jint theme)
{
    showj(e, c, title, 0);
}

F(void, initOnLineBook)(A, jobject list, jint amt, jint lastdown, jint lastsee)
{
    setchapters(e, list);
    clearnotes();
    drop();
    if (!n) {
        up(e, "finishThat", "()V");
        return;
    }
    go(e, lastsee > 0 && lastsee < n ? lastsee : 0, 0, 0);
}

F(void, initOnLineBookChapters)(A, jobject list) { setchapters(e, list); }
F(void, initShowAD)(A, jboolean show) { showad = show; }
F(void, gotoChapter)(A, jint c, jint node, jint off) { go(e, c, node, off); }

F(void, gotopage)(A, jint p)
{
    p = p < 0 ? 0 : p < npg ? p : npg - 1;
    nd = find(ps, np, pg[p]);
    seek(nd, pg[p] - ps[nd]);
}

F(void, gotoBookNote)(A, jint c, jint at)
{
    if (c == loaded && at >= 0 && at <= nch)
        seek(find(ps, np, at), at - ps[find(ps, np, at)]);
    else
        go(e, c, 0, 0);
}

F(jintArray, getNotingPosition)(A)
{
    jint v[3] = {cur, sel ? pg[page()] : -1, sel ? pend(page()) : -1};
    jintArray r = (*e)->NewIntArray(e, 3);
    (*e)->SetIntArrayRegion(e, r, 0, 3, v);
    return r;
}

F(void, addNote)(A, jstring tips)
{
    char *t = jbytes(e, tips);
    if (sel && status == 0)
        addnote(pg[page()], pend(page()), t);
    free(t);
}

F(void, addLine)(A)
{
    if (sel && status == 0)
        addnote(pg[page()], pend(page()), "");
}

F(jbyteArray, getCurrentChapterTitle)(A)
{
    const char *t = cur < n ? ttl[cur] : "";
    return barr(e, t, strlen(t));
}

F(jint, getCurrentPage)(A) { return page(); }
F(jint, getChapterNums)(A) { return n; }
F(jint, getRenderStatus)(A) { return status; }
F(jint, getChapterPageNum)(A) { return npg; }
F(jint, getTurnStyle)(A) { return turn; }
F(void, setTurnStyle)(A, jint t) { turn = t; }
F(jfloat, getConfLineSpaceScale)(A) { return lscale; }
F(void, setLineSpace)(A, jfloat s) { lscale = s, paginate(); }
F(jfloat, getConfFontScale)(A) { return fscale; }
F(void, setFontSize)(A, jfloat s) { fscale = s, paginate(); }

F(jobject, getChapterList)(A)
{
    jclass ic = (*e)->FindClass(e, "org/cocos2dx/model/ChapterInfo");
    jmethodID add, mk = (*e)->GetMethodID(e, ic, "<init>", "(Ljava/lang/String;II)V");
    jobject r = alist(e, &add);
    int i, begin = 0;
    for (i = 0; i < n && !(*e)->ExceptionCheck(e); begin += pc[i++]) {
        jstring t = jstr(e, ttl[i]);
        jobject o = (*e)->NewObject(e, ic, mk, t, pc[i], begin);
        (*e)->CallBooleanMethod(e, r, add, o);
        (*e)->DeleteLocalRef(e, o);
        (*e)->DeleteLocalRef(e, t);
    }
    return r;
}

F(void, gotoBookMark)(A, jlong node, jlong off, jlong c, jlong p) { go(e, c, node, off); }

/* The engine's own marks are made on its touch menu, which the stand-in has not: none. */
F(jobject, getBookMarks)(A)
{
    jmethodID add;
    return alist(e, &add);
}

F(void, exitRead)(A)
{
    clearnotes();
    drop();
    setchapters(e, 0);
    up(e, "finish", "()V");
}

F(void, deleteNoteOrLine)(A, jint node, jint len, jstring label)
{
    char *l = jbytes(e, label);
    int i, k = 0;
    for (i = 0; i < nn; i++)
        if (match(i, node, l))
            free(nt[i].lab), free(nt[i].src), free(nt[i].ttl);
        else
            nt[k++] = nt[i];
    nn = k;
    free(l);
}

F(jstring, getBookTitle)(A)
{
    jobject r = reader(e), b = 0;
    jstring t = 0;
    if (r && !(*e)->ExceptionCheck(e))
        b = (*e)->CallObjectMethod(e, r, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, r), "getBook", "()Lcom/qd/book/library/EngineEBookEntry;"));
    if (b && !(*e)->ExceptionCheck(e))
        t = (*e)->CallObjectMethod(e, b, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, b), "getBookName", "()Ljava/lang/String;"));
    return t;
}

F(void, refereshLayer)(A) { paginate(); }

F(jobject, getBookNotes)(A)
{
    jclass ic = (*e)->FindClass(e, "org/cocos2dx/model/NoteInfo");
    jmethodID add, mk = (*e)->GetMethodID(e, ic, "<init>", "(IIILjava/lang/String;Ljava/lang/String;[B)V");
    jobject r = alist(e, &add);
    int i;
    for (i = 0; i < nn && !(*e)->ExceptionCheck(e); i++) {
        jobject o = (*e)->NewObject(e, ic, mk, nt[i].ch, nt[i].st, nt[i].en, jstr(e, nt[i].ttl),
                                    jstr(e, nt[i].src), barr(e, nt[i].lab, strlen(nt[i].lab)));
        (*e)->CallBooleanMethod(e, r, add, o);
        (*e)->DeleteLocalRef(e, o);
    }
    return r;
}

F(void, addNetNote)(A, jint node, jint start, jint end, jstring label, jstring user, jstring bar, jstring time, jint id)
{
    char *l = jbytes(e, label);
    if (status == 0 && node >= 0 && node < np)
        addnote(ps[node] + start, ps[node] + end, l);
    free(l);
}

F(void, updateNoteOrLine)(A, jint node, jint len, jstring label, jstring time, jstring content)
{
    char *l = jbytes(e, label);
    int i;
    for (i = 0; i < nn; i++)
        if (match(i, node, l))
            free(nt[i].lab), nt[i].lab = jbytes(e, content);
    free(l);
}

F(void, setCouping)(A, jboolean more) { couping = more; }
F(void, setEngineRain)(A, jint level) { rain = level; }
F(jint, getCurrentCharOffset)(A) { return of; }

F(jbyteArray, getCurrentPageText)(A)
{
    int p = page();
    return barr(e, txt + cb[pg[p]], cb[pend(p)] - cb[pg[p]]);
}

F(jint, getCurrentChapterIndex)(A) { return cur; }
F(jint, getCurrentNodePos)(A) { return nd; }
F(jint, getPageNum)(A, jint node, jint off) { return node >= 0 && node < np ? find(pg, npg, ps[node] + off) : 0; }
F(void, endSelectedAction)(A) { sel = 0; }
F(jint, getCurrentPageNum)(A) { return page(); }
