package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.search.lianzaienginelibrary.R;
import com.qd.book.library.EngineEBookEntry;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.cpp.EngineBookJniIntf;
import org.cocos2dx.cpp.EngineConfig;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;

/**
 * Host of the native page engine. onCreate loads the engine library, sets the reader layout,
 * lets the subclass load its book (initEngineBook) and puts the engine's GL view into the
 * content frame. Once the subclass has finished its own onCreate the engine is started on the GL
 * thread; when it reports its resources loaded (onResourceLoadDone) it gets the display settings
 * and the book's chapters at the reading position, and the subclass sets up its views
 * (initNativeView). Every engine call runs on the GL thread through runOnGLThread.
 */
public abstract class Cocos2dxActivity extends AppCompatActivity {
    private static Cocos2dxActivity sContext;

    @BindView(R.id.e_reader_view_splash_imv)
    protected ImageView eReaderViewSplashImv;
    @BindView(R.id.e_book_library_content_frame)
    protected FrameLayout eBookLibraryContentFrame;
    @BindView(R.id.e_reader_view_tv_orgin_website)
    protected TextView eReaderViewTvOrginWebsite;
    @BindView(R.id.e_reader_view_back)
    protected ImageView eReaderViewBack;
    @BindView(R.id.e_reader_view_mark)
    protected ImageView eReaderViewMark;
    @BindView(R.id.e_reader_view_menu_top)
    protected RelativeLayout eReaderViewMenuTop;
    @BindView(R.id.e_reader_view_percent_tv)
    protected TextView eReaderViewPercentTv;
    @BindView(R.id.e_reader_view_last_chapter)
    protected TextView eReaderViewLastChapter;
    @BindView(R.id.e_reader_view_progress)
    protected SeekBar eReaderViewProgress;
    @BindView(R.id.e_reader_view_next_chapter)
    protected TextView eReaderViewNextChapter;
    @BindView(R.id.e_reader_view_progress_view)
    protected LinearLayout eReaderViewProgressView;
    @BindView(R.id.e_reader_view_light_seekbar)
    protected SeekBar eReaderViewLightSeekbar;
    @BindView(R.id.e_reader_view_system_light)
    protected TextView eReaderViewSystemLight;
    @BindView(R.id.e_reader_view_zihaoadd)
    protected ImageView eReaderViewZihaoadd;
    @BindView(R.id.e_reader_view_zihao_tv)
    protected TextView eReaderViewZihaoTv;
    @BindView(R.id.e_reader_view_zihaoareduce)
    protected ImageView eReaderViewZihaoareduce;
    @BindView(R.id.e_reader_view_jianjuadd)
    protected ImageView eReaderViewJianjuadd;
    @BindView(R.id.e_reader_view_jianju_tv)
    protected TextView eReaderViewJianjuTv;
    @BindView(R.id.e_reader_view_jianjureduce)
    protected ImageView eReaderViewJianjureduce;
    @BindView(R.id.e_reader_view_theme1)
    protected ImageView eReaderViewTheme1;
    @BindView(R.id.e_reader_view_theme2)
    protected ImageView eReaderViewTheme2;
    @BindView(R.id.e_reader_view_theme3)
    protected ImageView eReaderViewTheme3;
    @BindView(R.id.e_reader_view_theme4)
    protected ImageView eReaderViewTheme4;
    @BindView(R.id.e_reader_view_options_view)
    protected LinearLayout eReaderViewOptionsView;
    @BindView(R.id.e_reader_view_chapter)
    protected ImageView eReaderViewChapter;
    @BindView(R.id.e_reader_view_nightmode)
    protected ImageView eReaderViewNightmode;
    @BindView(R.id.e_reader_view_options)
    protected ImageView eReaderViewOptions;
    @BindView(R.id.e_reader_view_menu_bottom)
    protected LinearLayout eReaderViewMenuBottom;
    @BindView(R.id.e_reader_view_menus_layout)
    protected RelativeLayout eReaderViewMenusLayout;
    @BindView(R.id.e_reader_avloding_view)
    protected AVLoadingIndicatorView eReaderAvlodingView;
    @BindView(R.id.e_reader_loading_view)
    protected RelativeLayout eReaderLoadingView;
    @BindView(R.id.e_reader_avloding_title)
    protected TextView avloadingTitleTV;
    @BindView(R.id.e_reader_view_book_title)
    protected TextView eReaderViewBookTitle;
    @BindView(R.id.e_reader_view_tab_layout)
    protected TabLayout eReaderViewTabLayout;
    @BindView(R.id.e_reader_view_pager)
    protected ViewPager eReaderViewPager;
    @BindView(R.id.e_reader_view_drawer_layout_parent)
    protected RelativeLayout eReaderViewDrawerLayoutParent;
    @BindView(R.id.e_reader_view_drawer_layout)
    protected DrawerLayout eReaderViewDrawerLayout;

    protected EngineBookJniIntf jniIntf;
    /**
     * Set by initEngineBook; null when the book could not be loaded, and then the engine is not
     * started.
     */
    protected EngineEBookEntry book;
    /**
     * Page colour, set by the subclass before super.onCreate.
     */
    protected String bgcolor = "#ffffff";
    /**
     * Page-turn animation level for the engine (0 none), set before super.onCreate.
     */
    protected int engineRain = 0;
    /**
     * Whether the engine shows its ad page; read when the engine has loaded.
     */
    protected boolean isShowAD = false;
    private GLSurfaceView glSurfaceView;

    /**
     * The engine activity created last; the engine's callbacks reach the reader through it.
     */
    public static Context getContext() {
        return sContext;
    }

    public abstract void initEngineBook();

    public abstract void initNativeView();

    public abstract void onLoadNewsChapters();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        System.loadLibrary("cocos2dcpp");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.e_reader_view_layout);
        ButterKnife.bind(this);
        hideSystemUI(getWindow().getDecorView());
        initEngineBook();
        if (book == null) {
            return;
        }
        restoreReadingPosition();
        jniIntf = new EngineBookJniIntf();
        eBookLibraryContentFrame.setBackgroundColor(Color.parseColor(bgcolor));
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setRenderer(new PageRenderer());
        eBookLibraryContentFrame.addView(glSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.setEngineRain(engineRain);
            }
        });
    }

    /**
     * Starts the engine once the subclass's onCreate is over, so everything it sets there is in
     * place when the engine calls back. The book's folder and the screen size are its reading
     * environment.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (jniIntf == null) {
            return;
        }
        final String bookPath = getFilesDir() + File.separator + "book" + File.separator + book.getBookid();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                jniIntf.initReadEnvirment(bookPath, width, height);
            }
        });
    }

    /**
     * A book opened without a chosen chapter resumes at the chapter the reader last saved for it
     * in engine_db.
     */
    private void restoreReadingPosition() {
        if (book.getCurrentChapterIndex() != 0) {
            return;
        }
        LitePal.use(LitePalDB.fromDefault("engine_db"));
        EngineEBookEntry saved = DataSupport.where("bookid = ?", book.getBookid()).findFirst(EngineEBookEntry.class);
        if (saved != null && saved.getCurrentChapterIndex() < book.getChapters().size()) {
            book.setCurrentChapterIndex(saved.getCurrentChapterIndex());
        }
    }

    /**
     * Called by the engine, on the GL thread, when its resources are loaded: it gets the ad
     * setting, the saved theme and the book's chapters, opening at the current chapter; then the
     * splash goes and the subclass sets up its views.
     */
    public void onResourceLoadDone() {
        EngineConfig config = new EngineConfig(this);
        jniIntf.initShowAD(isShowAD);
        if (config.isNightMode()) {
            jniIntf.setTheme("", bgcolor, config.getNightFontColor());
        } else {
            jniIntf.setTheme(config.getBgImg(), bgcolor, config.getFontColor());
        }
        int chapterIndex = book.getCurrentChapterIndex();
        jniIntf.initOnLineBook(book.getChapters(), book.getChapters().size(), chapterIndex, chapterIndex);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                eReaderViewSplashImv.setVisibility(View.GONE);
                initNativeView();
                onLoadNewsChapters();
            }
        });
    }

    public void runOnGLThread(Runnable runnable) {
        glSurfaceView.queueEvent(runnable);
    }

    /**
     * Full screen reading: status and navigation bars hidden, shown again only briefly by a swipe
     * from the edge.
     */
    protected void hideSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        super.onPause();
    }

    /**
     * The engine draws its pages itself; the GL view only keeps the page colour behind them.
     */
    private class PageRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int color = Color.parseColor(bgcolor);
            gl.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
    }
}
