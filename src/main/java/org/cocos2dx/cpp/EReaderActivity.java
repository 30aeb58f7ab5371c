/*
 * Android reading screen that sits on a Cocos2d-x activity and drives a native text engine through
 * jniIntf. UI work runs on the UI thread, and engine calls are posted to the GL thread with
 * runOnGLThread. Menu buttons, seek bars and back-key handling change font scale, line spacing,
 * brightness, theme and chapter position, then pass each change to the engine. Reading position
 * and bookmarks are stored with LitePal, and every database step first calls switchDB so it runs
 * against the engine_db database. The shared markInfo field holds the bookmark of the page now
 * shown, and concrete subclasses supply the abstract hooks for downloads, charging, purchases and
 * end-of-book handling.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.book.search.lianzaienginelibrary.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.nineoldandroids.animation.Animator;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qd.book.library.EngineEBookEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.parser.LitePalAttr;

public abstract class EReaderActivity extends Cocos2dxActivity implements View.OnClickListener, OnPermissionCallback {
    private BrightnessSettings brightSetting;
    private SharedPreferences historyPrefs;
    private boolean isGrant = false;
    /**
     * Brightness last applied, in the absolute units BrightnessSettings uses. onCreate raises it
     * to at least MIN_BRIGHTNESS, and the options panel maps it onto the light seek bar by
     * subtracting MIN_BRIGHTNESS.
     */
    private int currentBrightLight = 0;
    /**
     * Formats the font and spacing scales for their labels. onCreate limits it to one fraction
     * digit, so a float that drifts to 1.2999999 after repeated 0.1 steps still shows as 1.3.
     */
    private NumberFormat floatFormat = NumberFormat.getNumberInstance();
    /**
     * Current font scale. initNativeView replaces this default with the engine's configured value,
     * and the two font buttons step it by 0.1.
     */
    float fontscale = 1.0f;
    /**
     * Current line-spacing scale. It is also overwritten from the engine in initNativeView, and
     * the spacing buttons step it by 0.1.
     */
    float linescale = 1.3f;
    /**
     * Stored reader settings read and changed here: night mode, day and night background colours,
     * background image, font colour and the auto-save switch.
     */
    protected EngineConfig engineConfig;
    boolean couping = false;
    private long chapterIndex = 0;
    private String chapterTitle = "";
    private long nodePosition = 0;
    private long firstWordPostion = 0;
    private long charOffset = 0;
    private String pageText = "";
    PermissionHelper permissionHelper;
    /**
     * Bookmark matching the page now shown, or null. The mark button deletes it when set and
     * creates one when null, so it has to be refreshed whenever the page or chapter changes.
     */
    private OnLineBookMarkInfo markInfo = null;
    /**
     * Kept so theFirstPage and theLastPage can tell whether their dialog is already on screen.
     */
    private MaterialDialog dialogFirst;
    private MaterialDialog dialogLast;


    @Override
    public void onNoPermissionNeeded() {

    }


    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {

    }

    /**
     * When the permission helper reports that an explanation is needed, a dialog is shown, and
     * confirming it asks again for external-storage write access. onPermissionDeclined shows the
     * same dialog.
     */
    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("需要SDCard读写权限进行书籍下载,否则软件无法正常使用，请授予此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permission) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("需要SDCard读写权限进行书籍下载,否则软件无法正常使用，请授予此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        isGrant = true;
    }

    public void onResourcesLoadDone() {
        onResourceLoadDone();
    }

    /**
     * Forwards the system result to the permission helper, which reports back through the
     * OnPermissionCallback methods of this class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Hooks a concrete reader subclass must supply. Of these, this class calls onBacked from
     * onBackRelease and readOverBook from nextChapter.
     */
    public abstract void shouldDownLoad(String bookid, int cindex, int nindex);

    public abstract void autoChargeUpdate(int autoCharge);

    public abstract boolean onBacked();

    public abstract void acrossChapter(int action, int cindex);

    public abstract void readOverBook();

    public abstract void shitsChapter();

    public abstract void buyChapter(String bookid, int cindex, int chargeResult, int autoCharge);


    public abstract void addBookShelf();

    /**
     * Empty defaults that a subclass may override. Unlike the abstract hooks, they need no
     * implementation.
     */
    public void chapters(){

    }
    public void daoJu(String content, String bookid) {

    }

    public void daShang(String content, String bookid) {

    }

    public void cuiGeng(String title, String bookid) {

    }

    /**
     * Returns the book entry being read. Saving, bookmarks and the chapter list all key their
     * queries on its bookid.
     */
    public EngineEBookEntry getBook() {
        return book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The background colour is resolved before super.onCreate runs, using the night colour or
        // the day colour depending on the stored mode.
        engineConfig = new EngineConfig(this);
        if (engineConfig.isNightMode()) {
            bgcolor = engineConfig.getNightBgColor();
        } else {
            bgcolor = engineConfig.getBgColor();
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so an
        // unreadable stored colour is replaced with white.
        try {
            Color.parseColor(bgcolor);
        } catch (Exception e) {
            bgcolor = "#ffffff";
        }

        super.onCreate(savedInstanceState);
        brightSetting = new BrightnessSettings(this);
        permissionHelper = PermissionHelper.getInstance(this);

        historyPrefs = getSharedPreferences(
                "history_tmp", Context.MODE_PRIVATE);
        // Reads the window's current brightness. A value at or below MIN_BRIGHTNESS is lifted to
        // MIN_BRIGHTNESS, so the seek bar position computed from it in onClickOptions is never
        // negative.
        currentBrightLight = brightSetting.getCurrentActivityBrightness(this);
        if (currentBrightLight <= BrightnessSettings.MIN_BRIGHTNESS) {
            currentBrightLight = BrightnessSettings.MIN_BRIGHTNESS;
        }
        floatFormat.setMaximumFractionDigits(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the reading position on every pause, so the position is kept when the app goes to
        // the background.
        saveBookHistory();
    }

    /**
     * Copies the engine's node index, char offset and chapter index into book and stores it
     * asynchronously. It does nothing unless there is a book, auto-save is on and the engine
     * interface exists.
     */
    private void saveBookHistory() {
        if (book != null && engineConfig.isSaveBookAuto() && jniIntf != null) {
            switchDB();
            // A row that already exists for this bookid is updated through the where condition;
            // otherwise a new row is inserted. Both branches copy the same three values first.
            if (DataSupport.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid())) {
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
                book.saveOrUpdateAsync("bookid = ?", book.getBookid())
                        .listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                            }
                        });
            } else {
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
                book.saveAsync().listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        Log.e("ENGINE:", success ? "保存成功" : "保存失败");
                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: open menus slide away first, else an open chapter drawer is
        // closed, else reading is left through exitRead. A single press does only one of these.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (eReaderViewMenusLayout.getVisibility() == View.VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissMenus();
                    }
                });

            } else {
                if (eReaderViewDrawerLayout.isDrawerOpen(Gravity.START)) {
                    eReaderViewDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    exitRead();
                }
            }
            // The back key never reaches super.onKeyDown, so the default back handling does not
            // run from this method. Other keys go to the superclass.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Casts the shared Cocos2d-x context, so it throws ClassCastException if the running context
     * is not an EReaderActivity.
     */
    public static EReaderActivity getInstance() {
        return (EReaderActivity) getContext();
    }


    public int getCurrentChapterIndex() {
        return jniIntf.getCurrentChapterIndex();
    }

    /**
     * Unlike saveBookHistory, this saves the position synchronously and then posts the engine's
     * exitRead to the GL thread. Every branch ends with that same post.
     */
    public void exitRead() {
        if (book != null && engineConfig.isSaveBookAuto()) {
            switchDB();
            if (DataSupport.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid())) {
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                // The three position columns are written directly with updateAll, keyed by bookid.
                // rlt is the number of rows changed, so 0 is logged as a failure.
                ContentValues values = new ContentValues();
                values.put("currentchapterindex", jniIntf.getCurrentChapterIndex());
                values.put("currentcharoffset", jniIntf.getCurrentCharOffset());
                values.put("currentnodeindex", jniIntf.getCurrentNodePos());
                int rlt = DataSupport.updateAll(EngineEBookEntry.class, values, "bookid = ?", book.getBookid());
                Log.e("ENGINE:", rlt > 0 ? "保存成功" : "保存失败");
                // jniIntf.exitRead runs on the GL thread, after the position has already been read
                // from the engine on this thread.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.exitRead();
                    }
                });
            } else {
                // No row exists yet, so the whole entry is inserted with save, and its boolean
                // result picks the log line.
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
                if (book.save()) {
                    Log.e("ENGINE:", "保存成功");
                } else {
                    Log.e("ENGINE:", "保存失败");
                }
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.exitRead();
                    }
                });

            }

        } else {
            // With auto-save off the position is not saved, but reading is still left.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    jniIntf.exitRead();
                }
            });
        }

    }

    public void setCharOffset(long charoffset) {
        this.charOffset = charoffset;
    }

    public long getCharOffset() {
        return charOffset;
    }

    /**
     * Hides the system UI, then slides the bottom bar down and the top bar up over 300 ms. The
     * menu container becomes GONE only in the bottom animation's end callback, so it stays VISIBLE
     * while the slide runs.
     */
    private void dismissMenus() {
        hideSystemUI(getWindow().getDecorView());
        YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        eReaderViewMenusLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(eReaderViewMenuBottom);

        YoYo.with(Techniques.SlideOutUp)
                .duration(300)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(eReaderViewMenuTop);
    }

    /**
     * A second back path. The subclass's onBacked decides whether anything happens; when it
     * returns true, open menus are dismissed, otherwise reading is left. The drawer check that
     * onKeyDown makes is not part of this path.
     */
    public void onBackRelease() {
        if (onBacked()) {
            if (eReaderViewMenusLayout.getVisibility() == View.VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissMenus();
                    }
                });

            } else {
                exitRead();
            }

        }

    }

    /**
     * A tap on the reader view itself dismisses the menus. The method is both the
     * View.OnClickListener callback and a ButterKnife click binding.
     */
    @Override
    @OnClick(R.id.e_reader_view)
    public void onClick(View v) {
        dismissMenus();
    }

    /**
     * setLineSpace, setFontSize and setTheme only post the value to the GL thread, so they return
     * before the engine has applied it. They do not update the scale fields or the stored config
     * themselves.
     */
    public void setLineSpace(final float scale) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.setLineSpace(scale);
            }
        });

    }

    public void setFontSize(final float scale) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.setFontSize(scale);
            }
        });

    }

    public void setTheme(final String bgimg, final String bgcolor, final String fontcolor) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.setTheme(bgimg, bgcolor, fontcolor);
            }
        });

    }

    /**
     * The loading view is made VISIBLE when the 500 ms fade-in starts, so the fade is seen.
     * dismissLoadingView hides it only after its 300 ms fade-out ends.
     */
    public void showLoadingView() {
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        eReaderLoadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(eReaderLoadingView);
    }

    public void dismissLoadingView() {
        YoYo.with(Techniques.FadeOut)
                .duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                eReaderLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(eReaderLoadingView);
    }


    /**
     * Everything runs inside runOnUiThread, so the method can be called from the GL thread. It
     * opens the progress panel, not the options panel, and reads page data from the engine.
     */
    public void popupMenus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eReaderViewMenusLayout.setVisibility(View.VISIBLE);
                eReaderViewProgressView.setVisibility(View.VISIBLE);
                eReaderViewOptionsView.setVisibility(View.GONE);
                // The seek bar is zero-based. For a 10-page chapter on its fourth page, max is 9,
                // progress is 3 and the label reads 第4页.
                eReaderViewProgress.setMax(jniIntf.getChapterPageNum() - 1);
                eReaderViewProgress.setProgress(jniIntf.getCurrentPageNum());
                eReaderViewPercentTv.setText("第" + (jniIntf.getCurrentPageNum() + 1) + "页");
                eReaderViewOptions.setImageResource(R.drawable.e_reader_yuedu_tubiao_zitishezhi);
                if (engineConfig.isNightMode()) {
                    eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_yejianmoshi);
                } else {
                    eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_rijianmoshi2);
                }

                // A mark matches when its chapter equals the current chapter and the engine maps
                // its node index and char offset to the page now shown. The first match wins, and
                // the icon shows the filled or the empty mark accordingly.
                markInfo = null;
                switchDB();
                List<OnLineBookMarkInfo> marks = DataSupport.where("bookid = ?", book.getBookid()).find(OnLineBookMarkInfo.class);
                if (marks != null && !marks.isEmpty()) {
                    int currentpageindex = jniIntf.getCurrentPageNum();
                    for (OnLineBookMarkInfo mark : marks) {
                        if (mark.getChapterIndex() == jniIntf.getCurrentChapterIndex() && currentpageindex == jniIntf.getPageNum(mark.getNodeIndex(), mark.getCharoffset())) {
                            markInfo = mark;
                            break;
                        }
                    }
                }

                if (markInfo != null) {
                    eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
                } else {
                    eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
                }

                YoYo.with(Techniques.SlideInUp)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(eReaderViewMenuBottom);

                YoYo.with(Techniques.SlideInDown)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(eReaderViewMenuTop);
            }
        });
    }


    /**
     * Stores a mark at the engine's current chapter, node and char offset, with the page text and
     * chapter title. The new object becomes markInfo whether or not save succeeds.
     */
    public void addBookMark() {
        switchDB();
        int chapterIdx = jniIntf.getCurrentChapterIndex();
        int nodeIdx = jniIntf.getCurrentNodePos();
        int charIdx = jniIntf.getCurrentCharOffset();
        String pagetext = new String(jniIntf.getCurrentPageText());
        OnLineBookMarkInfo markInfo = new OnLineBookMarkInfo();
        markInfo.setChapterIndex(chapterIdx);
        markInfo.setChapterTitle(new String(jniIntf.getCurrentChapterTitle()));
        markInfo.setCharoffset(charIdx);
        markInfo.setNodeIndex(nodeIdx);
        markInfo.setPageText(pagetext);
        markInfo.setBookid(book.getBookid());
        boolean rlt = markInfo.save();
        this.markInfo = markInfo;
        Log.e("ENGINE:", rlt ? "书签保存成功" : "书签保存失败");

    }

    public void deleteBookMark() {
        // Nothing happens unless a mark is held whose id is not 0; an id of 0 is treated as not
        // stored. After the delete, markInfo is cleared whatever the row count, so the next tap
        // adds a mark.
        if (markInfo == null || markInfo.getId() == 0) {
            return;
        }
        switchDB();
        int rlt = markInfo.delete();
        Log.e("ENGINE:", rlt > 0 ? "删除书签成功" : "删除书签失败");
        markInfo = null;
    }


    public void popupOptions() {

    }


    /**
     * Builds a two-tab pager, chapter list and bookmark list, that shares one argument bundle
     * holding the bookid and the current chapter index. Both fragments therefore open on the same
     * book and chapter.
     */
    private void openChapterList() {
        Bundle args = new Bundle();
        args.putString("bookid", book.getBookid());
        args.putInt("chapterindex", jniIntf.getCurrentChapterIndex());
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("目录", EngineBookChapterFragment.class, args)
                .add("书签", EngineBookMarkFragment.class, args)
                .create());

        eReaderViewBookTitle.setText(book.getBookName());
        eReaderViewPager.setAdapter(adapter);
        // While a finger is down, the pager asks its parents not to intercept, so swipes switch
        // tabs instead of being taken by the drawer. Each event is then handed to the pager and
        // reported as consumed.
        eReaderViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        //让父层容器或上级View不再捕获触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(
                                true);
                        break;

                    case MotionEvent.ACTION_UP:
                        //让父层容器或上级View重新开始捕获触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });
        eReaderViewTabLayout.setupWithViewPager(eReaderViewPager); // Make sure you call this
    }

    @Override
    public void initNativeView() {
        // Locks the drawer closed so it opens only from the chapters button. It then loads the
        // engine's stored font and spacing scales and wires up both seek bars.
        eReaderViewDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fontscale = jniIntf.getConfFontScale();
        linescale = jniIntf.getConfLineSpaceScale();
        eReaderViewLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Set only between the start and stop of a touch, so the setProgress call in
            // onClickOptions does not change brightness. During a drag, progress p applies
            // brightness p + MIN_BRIGHTNESS; for example, progress 0 gives MIN_BRIGHTNESS.
            boolean istouch = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (istouch) {
                    brightSetting.setActScreenBrightness(EReaderActivity.this, progress + BrightnessSettings.MIN_BRIGHTNESS);
                    currentBrightLight = progress + BrightnessSettings.MIN_BRIGHTNESS;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                istouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                istouch = false;
            }
        });
        eReaderViewProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress seen during the drag. The page jump is sent only when the finger
            // lifts, and only if the engine's render status is 0; after the jump the mark icon is
            // refreshed on the UI thread.
            int pageprogress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pageprogress = progress;
                eReaderViewPercentTv.setText("第" + (progress + 1) + "页");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jniIntf.getRenderStatus() == 0) {
                            jniIntf.gotopage(pageprogress);
                            runOnUiThread(markCheck);
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.e_reader_view_back)
    public void onClickViewBack() {
        exitRead();
    }

    @OnClick(R.id.e_reader_view_chapters)
    public void onClickChapters() {
        // Menus are dismissed first. The pager is then rebuilt before the drawer opens each time,
        // so the lists start from the current chapter.
        dismissMenus();
        if (eReaderViewDrawerLayout != null) {
            openChapterList();
            eReaderViewDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @OnClick(R.id.e_reader_view_options)
    public void onClickOptions() {
        // Only switches from the progress panel to the options panel, so a tap while options are
        // already shown does nothing. The labels and the light seek bar are refreshed from the
        // fields each time the panel opens.
        if (eReaderViewOptionsView.getVisibility() == View.GONE) {
            eReaderViewProgressView.setVisibility(View.GONE);
            eReaderViewOptionsView.setVisibility(View.VISIBLE);
            // seek bar covers brightness 30..255
            eReaderViewLightSeekbar.setMax(BrightnessSettings.MAX_BRIGHTNESS - BrightnessSettings.MIN_BRIGHTNESS);
            eReaderViewLightSeekbar.setProgress(currentBrightLight - BrightnessSettings.MIN_BRIGHTNESS);
            eReaderViewZihaoTv.setText(floatFormat.format(fontscale) + "倍");
            eReaderViewJianjuTv.setText(floatFormat.format(linescale) + "倍");
            eReaderViewOptions.setImageResource(R.drawable.e_reader_yuedu_tubiao_zitishezhi2);
            YoYo.with(Techniques.SlideInUp)
                    .duration(200)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(eReaderViewOptionsView);

        }
    }

    @OnClick(R.id.e_reader_view_last_chapter)
    public void onClickLastChapter() {
        lastChapter();
    }

    @OnClick(R.id.e_reader_view_next_chapter)
    public void onClickNextChapter() {
        nextChapter();
    }


    @OnClick(R.id.e_reader_view_zihao_recude)
    public void onClickZiHaoRecude() {
        // Like the other three size and spacing buttons, this does nothing unless the render
        // status is 0. A step of 0.1 is taken while the font scale is at least 0.7; otherwise a
        // dialog is shown.
        if (jniIntf.getRenderStatus() == 0) {
            if (fontscale >= 0.7) {
                fontscale -= 0.1;
                setFontSize(fontscale);
                eReaderViewZihaoTv.setText(floatFormat.format(fontscale) + "倍");
            } else {

                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("小主,已经是最小字号了")
                        .positiveText("确定")
                        .show();
            }
        }
    }

    @OnClick(R.id.e_reader_view_zihao_add)
    public void onClickZiHaoAdd() {
        if (jniIntf.getRenderStatus() == 0) {
            // Steps the font scale up by 0.1 while it is below 2; otherwise a dialog is shown.
            if (fontscale < 2f) {
                fontscale += 0.1;
                setFontSize(fontscale);
                eReaderViewZihaoTv.setText(floatFormat.format(fontscale) + "倍");
            } else {
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("已经是最大字号了")
                        .positiveText("确定")
                        .show();
            }
        }
    }

    @OnClick(R.id.e_reader_view_jianju_recude)
    public void onClickJianJuReduce() {
        if (jniIntf.getRenderStatus() == 0) {
            // A step of 0.1 is taken while the spacing is above 1.1, and onClickJianJuAdd steps up
            // while it is below 1.6. Each button shows a dialog once its bound is reached.
            if (linescale > 1.1) {
                linescale -= 0.1;
                setLineSpace(linescale);
                eReaderViewJianjuTv.setText(floatFormat.format(linescale) + "倍");
            } else {
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("已经是最小行间距了")
                        .positiveText("确定")
                        .show();
            }
        }
    }

    @OnClick(R.id.e_reader_view_jianju_add)
    public void onClickJianJuAdd() {
        if (jniIntf.getRenderStatus() == 0) {
            if (linescale < 1.6) {
                linescale += 0.1;
                setLineSpace(linescale);
                eReaderViewJianjuTv.setText(floatFormat.format(linescale) + "倍");
            } else {
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("小主,已经是最大行间距了")
                        .positiveText("确定")
                        .show();
            }
        }
    }

    @OnClick(R.id.e_reader_view_mark)
    public void onClickMark() {
        // Toggles the current page's mark through markInfo: a held mark is deleted, otherwise a
        // new one is added, and the icon flips to match.
        if (jniIntf.getRenderStatus() == 0) {
            if (markInfo != null) {
                deleteBookMark();
                eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
            } else {
                addBookMark();
                eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
            }
        }

    }

    /** Looks the mark up on the UI thread once a chapter jump has been made. */
    private final Runnable markCheck = new Runnable() {
        @Override
        public void run() {
            checkPageMarked();
        }
    };

    /**
     * Sets markInfo and the mark icon using the same chapter and page test as popupMenus.
     */
    private void checkPageMarked() {
        markInfo = null;
        switchDB();
        List<OnLineBookMarkInfo> marks = DataSupport.where("bookid = ?", book.getBookid()).find(OnLineBookMarkInfo.class);
        if (marks != null && !marks.isEmpty()) {
            int currentpageindex = jniIntf.getCurrentPageNum();
            for (OnLineBookMarkInfo mark : marks) {
                if (mark.getChapterIndex() == jniIntf.getCurrentChapterIndex() && currentpageindex == jniIntf.getPageNum(mark.getNodeIndex(), mark.getCharoffset())) {
                    markInfo = mark;
                    break;
                }
            }
        }

        if (markInfo != null) {
            eReaderViewMark.setImageResource(R.drawable.e_reaader_img_shuqian2);
        } else {
            eReaderViewMark.setImageResource(R.drawable.e_reader_img_shuqian1);
        }
    }

    public void lastChapter() {
        // Steps back one chapter. On chapter 1 the target is 0, so the jump is posted and the
        // previous button is disabled; on chapter 0 the target is -1, so a dialog is shown and the
        // button is disabled. A disabled next button is re-enabled while the current chapter is in
        // range.
        int lastindex = jniIntf.getCurrentChapterIndex() - 1;
        if (!eReaderViewNextChapter.isEnabled() && (lastindex + 1) < jniIntf.getChapterNums()) {
            eReaderViewNextChapter.setEnabled(true);
        }
        if (lastindex >= 0) {
            // gotoChapter is posted to the GL thread, so the jump may finish after the lines below
            // have run; the mark is looked up after it. The engine opens the target chapter at
            // node 0, char offset 0.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    jniIntf.gotoChapter(lastindex, 0, 0);
                    runOnUiThread(markCheck);
                }
            });
            if (lastindex == 0) {
                eReaderViewLastChapter.setEnabled(false);
            }
            // The progress bar is reset to 0 because the engine opens the target chapter on its
            // first page.
            eReaderViewProgress.setProgress(0);
        } else {

            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("提示")
                    .content("小主,已经是第一章节了")
                    .positiveText("确定")
                    .show();
            eReaderViewLastChapter.setEnabled(false);
        }
        // Runs at once on the UI thread, possibly before the posted jump has finished. The
        // markCheck posted from the GL thread repeats the check after the jump.
        checkPageMarked();
    }

    public void nextChapter() {
        // Mirror of lastChapter. With 5 chapters and index 3, the jump goes to 4 and the next
        // button is disabled. On index 4 the target 5 is out of range, so a dialog shows, the
        // button is disabled and the subclass's readOverBook runs.
        int nextindex = jniIntf.getCurrentChapterIndex() + 1;
        if (!eReaderViewLastChapter.isEnabled() && (nextindex - 1) >= 0) {
            eReaderViewLastChapter.setEnabled(true);
        }
        if (nextindex < jniIntf.getChapterNums()) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    jniIntf.gotoChapter(nextindex, 0, 0);
                    runOnUiThread(markCheck);
                }
            });

            if (nextindex == jniIntf.getChapterNums() - 1) {
                eReaderViewNextChapter.setEnabled(false);
            }
            eReaderViewProgress.setProgress(0);
        } else {

            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("提示")
                    .content("小主,已经是最后一个章节了")
                    .positiveText("确定")
                    .show();
            eReaderViewNextChapter.setEnabled(false);
            readOverBook();

        }
    }

    @OnClick(R.id.e_reader_view_night_mode)
    public void onClickNightMode() {
        // Leaving night mode restores the stored day image and colours. Entering it applies a
        // fixed dark pair with no image, which is not written to the stored theme.
        if (engineConfig.isNightMode()) {
            engineConfig.setNightMode(false);
            eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_rijianmoshi2);
            setTheme(engineConfig.getBgImg(), engineConfig.getBgColor(), engineConfig.getFontColor());
        } else {
            engineConfig.setNightMode(true);
            setTheme("", "#001320", "#204352");
            eReaderViewNightmode.setImageResource(R.drawable.e_reader_yuedu_tubiao_yejianmoshi);

        }

    }

    @OnClick(R.id.e_reader_view_theme0)
    public void onClickTheme0() {
        // Each preset applies its colours to the engine, turns night mode off and stores the same
        // colours as the day theme, which onClickNightMode restores later.
        setTheme("", "#f5f5f5", "#000000");
        engineConfig.setNightMode(false);
        engineConfig.setTheme("", "#f5f5f5", "#000000");
    }

    @OnClick(R.id.e_reader_view_theme1)
    public void onClickTheme1() {
        setTheme("", "#ceeccf", "#333333");
        engineConfig.setNightMode(false);
        engineConfig.setTheme("", "#ceeccf", "#333333");
    }

    @OnClick(R.id.e_reader_view_theme2)
    public void onClickTheme2() {
        setTheme("", "#3a3531", "#95938f");
        engineConfig.setNightMode(false);
        engineConfig.setTheme("", "#3a3531", "#95938f");
    }

    @OnClick(R.id.e_reader_view_theme3)
    public void onClickTheme3() {
        setTheme("", "#cec6bd", "#3c342b");
        engineConfig.setNightMode(false);
        engineConfig.setTheme("", "#cec6bd", "#3c342b");
    }

    @OnClick(R.id.e_reader_view_theme4)
    public void onClickTheme4() {
        setTheme("", "#001c29", "#637079");
        engineConfig.setNightMode(false);
        engineConfig.setTheme("", "#001c29", "#637079");
    }

    public void gotoChapter(final int cindex, final int nindex, final int charoffset) {
        // The drawer is closed first in every case, then -1 for both node and offset means the
        // start of a chapter. The same chapter with -1,-1 does nothing, another chapter with -1,-1
        // opens at 0,0, and any other triple is passed on as given. For example, on chapter 3,
        // (5,-1,-1) becomes gotoChapter(5,0,0).
        if (eReaderViewDrawerLayout != null) {
            eReaderViewDrawerLayout.closeDrawers();
        }
        if (cindex == jniIntf.getCurrentChapterIndex() && charoffset == -1 && nindex == -1) {
            Log.e("ENGINE:", "DoNothing..");
        } else {
            if (cindex != jniIntf.getCurrentChapterIndex() && charoffset == -1 && nindex == -1) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.gotoChapter(cindex, 0, 0);
                    }
                });
            } else {

                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.gotoChapter(cindex, nindex, charoffset);
                    }
                });
            }

        }
    }


    // 创建缓存文件
    public void createTmpFile(int chapterindex, String savePath, boolean isFile, boolean isFirst, String html) {
        // An empty or null path only logs and returns. A missing file is created first, and if
        // creation fails the method returns without writing.
        if (TextUtils.isEmpty(savePath)) {
            Log.e("TAG", "文件路径为空");
            return;
        }
        File file = new File(savePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("TAG", "创建文件失败.");
                return;
            }
        }
        String titleHTML = "";
        // The title block takes the chapter title from the book's chapter list at chapterindex, so
        // that index must be valid whenever isFirst is true.
        if (isFirst) {
            titleHTML = String.format("<div>\n    <div style=\"margin: 5px 0;\">\n        <div style=\"padding-bottom: 5px;\">\n            <div style=\"border-bottom-width: 2px; border-bottom-style: solid; border-bottom-color: #059D7F; margin: 0px 0px 10px; padding-left: 8px;\">\n                <div style=\"color: #059D7F; line-height: 35px; font-weight: bold;\">\n                    <span style=\"vertical-align: bottom; display: inline-block;  \"> <h4>%s</h4> </span>\n                </div>\n            </div>\n        </div>\n    </div>\n</div>\n",
                    book.getChapters().get(chapterindex).getTitle());
        }

        // 写入内容
        // FileWriter without the append flag replaces any earlier contents of the file.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(savePath))) {
            // With isFile, the given html is written as is. Otherwise a small XML-declared HTML
            // document is built whose h1 holds the title block when isFirst is set.
            if (isFile) {
                writer.write(html);
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append("<?xml version=").append("\"").append("1.0").append("\"")
                        .append(" encoding=").append("\"").append("utf-8").append("\"").append("?>")
                        .append("<html><body>")
                        .append("<h1>")
                        .append((isFirst ? titleHTML : ""))
                        .append("</h1>")
                        .append((isFile ? html : ""))
                        .append("</body></html>");
                writer.write(sb.toString());
            }

            writer.flush();
        } catch (IOException e) {
            Log.e("TAG", "写入文件失败.");
        }
    }

    /**
     * Reports that the book could not be opened and can be called from any thread. Confirming the
     * dialog leaves the screen through onBackKey.
     */
    public void finishThat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(EReaderActivity.this)
                        .positiveText("确定")
                        .title("温馨提示")
                        .theme(Theme.LIGHT)
                        .content("打开书籍失败")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                onBackKey();
                            }
                        }).show();
            }
        });

    }

    public void onBackKey() {
        // The closing transition is set before super.onBackPressed, so the activity finishes with
        // those animations.
        overridePendingTransition(R.anim.engine_activity_close_enter, R.anim.engine_activity_close_exit);
        super.onBackPressed();
    }

    /**
     * Called when the reader pages before the first page. A new dialog is built only when none is
     * showing, so repeated calls put at most one on screen.
     */
    public void theFirstPage() {
        Log.e("TAG", "--android 已经第一页 ..  " );
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dialogFirst == null || !dialogFirst.isShowing()) {
                    dialogFirst = new MaterialDialog.Builder(EReaderActivity.this)
                            .title("提示")
                            .theme(Theme.LIGHT)
                            .content("已经是第一页了,接着往后翻翻吧。")
                            .contentColorRes(R.color.e_reader_top_view_volor)
                            .positiveText("确定")
                            .positiveColorRes(R.color.e_reader_top_view_volor)
                            .show();
                }
            }
        });
    }

    /**
     * Same single-dialog guard as theFirstPage, used for paging past the last page.
     */
    public void theLastPage() {
        Log.e("TAG", "--android 最后一页 ..  " );
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogLast == null || !dialogLast.isShowing()) {
                    dialogLast = new MaterialDialog.Builder(EReaderActivity.this)
                            .title("提示")
                            .theme(Theme.LIGHT)
                            .content("这本书已经是最后一页了,去看看其他书吧。")
                            .contentColorRes(R.color.e_reader_top_view_volor)
                            .positiveText("确定")
                            .positiveColorRes(R.color.e_reader_top_view_volor)
                            .show();

                }
            }
        });
    }

    public void setPage(int index) {
    }

    private void showTipDialog(String title, String content) {

    }

    private void showPropDialog(String title, String content) {

    }

    private void showPressDialog(String title, String content) {

    }

    /**
     * Every database step in this class calls this first. It switches LitePal's database only when
     * a different one is in use, so repeated calls cost just the name check.
     */
    public void switchDB() {
        if (!"engine_db".equals(LitePalAttr.getInstance().getDbName())) {
            LitePal.use(LitePalDB.fromDefault("engine_db"));
        }
    }

}
