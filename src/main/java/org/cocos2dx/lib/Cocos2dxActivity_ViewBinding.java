/*
 * Binds the views of a Cocos2dxActivity layout to the activity's fields and later clears them. The
 * constructor looks up each id under a source view and casts it to the field's type, failing if
 * the view is absent or of another class. unbind sets every one of those fields back to null.
 * Binding must happen after the activity's layout exists, and unbind may run only once per
 * binding.
 */
package org.cocos2dx.lib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.lianzaienginelibrary.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class Cocos2dxActivity_ViewBinding implements Unbinder {
    private Cocos2dxActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole window. Calling this before the layout is set makes the required lookups fail.
     */
    @UiThread
    public Cocos2dxActivity_ViewBinding(Cocos2dxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description naming the field, which the library puts into its error
     * when the id is missing or the cast fails. A renamed or removed id in the layout therefore
     * surfaces as a crash that names the field. The fields are assigned directly, so they must be
     * visible from this package.
     */
    @UiThread
    public Cocos2dxActivity_ViewBinding(Cocos2dxActivity target, View source) {
        this.target = target;

        // The splash image and library content frame are bound first, followed by the top menu
        // views.
        target.eReaderViewSplashImv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_splash_imv, "field 'eReaderViewSplashImv'", ImageView.class);
        target.eBookLibraryContentFrame = Utils.findRequiredViewAsType(source, R.id.e_book_library_content_frame, "field 'eBookLibraryContentFrame'", FrameLayout.class);
        target.eReaderViewTvOrginWebsite = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tv_orgin_website, "field 'eReaderViewTvOrginWebsite'", TextView.class);
        target.eReaderViewBack = Utils.findRequiredViewAsType(source, R.id.e_reader_view_back, "field 'eReaderViewBack'", ImageView.class);
        target.eReaderViewMark = Utils.findRequiredViewAsType(source, R.id.e_reader_view_mark, "field 'eReaderViewMark'", ImageView.class);
        target.eReaderViewMenuTop = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menu_top, "field 'eReaderViewMenuTop'", RelativeLayout.class);
        // The progress area binds a percent TextView, previous and next chapter TextViews and the
        // eReaderViewProgress SeekBar. The class given here must match the widget in the layout,
        // or the typed lookup throws.
        target.eReaderViewPercentTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_percent_tv, "field 'eReaderViewPercentTv'", TextView.class);
        target.eReaderViewLastChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_last_chapter, "field 'eReaderViewLastChapter'", TextView.class);
        target.eReaderViewProgress = Utils.findRequiredViewAsType(source, R.id.e_reader_view_progress, "field 'eReaderViewProgress'", SeekBar.class);
        target.eReaderViewNextChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_next_chapter, "field 'eReaderViewNextChapter'", TextView.class);
        target.eReaderViewProgressView = Utils.findRequiredViewAsType(source, R.id.e_reader_view_progress_view, "field 'eReaderViewProgressView'", LinearLayout.class);
        // eReaderViewLightSeekbar is the second SeekBar bound here, paired with the
        // eReaderViewSystemLight TextView.
        target.eReaderViewLightSeekbar = Utils.findRequiredViewAsType(source, R.id.e_reader_view_light_seekbar, "field 'eReaderViewLightSeekbar'", SeekBar.class);
        target.eReaderViewSystemLight = Utils.findRequiredViewAsType(source, R.id.e_reader_view_system_light, "field 'eReaderViewSystemLight'", TextView.class);
        // The Zihao and Jianju controls each come as an add ImageView, a TextView and a reduce
        // ImageView, bound in that order.
        target.eReaderViewZihaoadd = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihaoadd, "field 'eReaderViewZihaoadd'", ImageView.class);
        target.eReaderViewZihaoTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihao_tv, "field 'eReaderViewZihaoTv'", TextView.class);
        target.eReaderViewZihaoareduce = Utils.findRequiredViewAsType(source, R.id.e_reader_view_zihaoareduce, "field 'eReaderViewZihaoareduce'", ImageView.class);
        target.eReaderViewJianjuadd = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianjuadd, "field 'eReaderViewJianjuadd'", ImageView.class);
        target.eReaderViewJianjuTv = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianju_tv, "field 'eReaderViewJianjuTv'", TextView.class);
        target.eReaderViewJianjureduce = Utils.findRequiredViewAsType(source, R.id.e_reader_view_jianjureduce, "field 'eReaderViewJianjureduce'", ImageView.class);
        // The four theme ImageViews are separate fields with no array, so adding a fifth means a
        // new field, a new lookup here and a new null assignment in unbind.
        target.eReaderViewTheme1 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme1, "field 'eReaderViewTheme1'", ImageView.class);
        target.eReaderViewTheme2 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme2, "field 'eReaderViewTheme2'", ImageView.class);
        target.eReaderViewTheme3 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme3, "field 'eReaderViewTheme3'", ImageView.class);
        target.eReaderViewTheme4 = Utils.findRequiredViewAsType(source, R.id.e_reader_view_theme4, "field 'eReaderViewTheme4'", ImageView.class);
        target.eReaderViewOptionsView = Utils.findRequiredViewAsType(source, R.id.e_reader_view_options_view, "field 'eReaderViewOptionsView'", LinearLayout.class);
        target.eReaderViewChapter = Utils.findRequiredViewAsType(source, R.id.e_reader_view_chapter, "field 'eReaderViewChapter'", ImageView.class);
        target.eReaderViewNightmode = Utils.findRequiredViewAsType(source, R.id.e_reader_view_nightmode, "field 'eReaderViewNightmode'", ImageView.class);
        target.eReaderViewOptions = Utils.findRequiredViewAsType(source, R.id.e_reader_view_options, "field 'eReaderViewOptions'", ImageView.class);
        target.eReaderViewMenuBottom = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menu_bottom, "field 'eReaderViewMenuBottom'", LinearLayout.class);
        target.eReaderViewMenusLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_menus_layout, "field 'eReaderViewMenusLayout'", RelativeLayout.class);
        // eReaderAvlodingView is typed as AVLoadingIndicatorView, so the layout must declare that
        // class for this id.
        target.eReaderAvlodingView = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_view, "field 'eReaderAvlodingView'", AVLoadingIndicatorView.class);
        target.eReaderLoadingView = Utils.findRequiredViewAsType(source, R.id.e_reader_loading_view, "field 'eReaderLoadingView'", RelativeLayout.class);
        // Unlike the other fields, avloadingTitleTV does not follow its id's spelling; its id is
        // e_reader_avloding_title.
        target.avloadingTitleTV = Utils.findRequiredViewAsType(source, R.id.e_reader_avloding_title, "field 'avloadingTitleTV'", TextView.class);
        target.eReaderViewBookTitle = Utils.findRequiredViewAsType(source, R.id.e_reader_view_book_title, "field 'eReaderViewBookTitle'", TextView.class);
        // The tab layout and pager, and the drawer views after them, are bound last.
        target.eReaderViewTabLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_tab_layout, "field 'eReaderViewTabLayout'", TabLayout.class);
        target.eReaderViewPager = Utils.findRequiredViewAsType(source, R.id.e_reader_view_pager, "field 'eReaderViewPager'", ViewPager.class);
        target.eReaderViewDrawerLayoutParent = Utils.findRequiredViewAsType(source, R.id.e_reader_view_drawer_layout_parent, "field 'eReaderViewDrawerLayoutParent'", RelativeLayout.class);
        target.eReaderViewDrawerLayout = Utils.findRequiredViewAsType(source, R.id.e_reader_view_drawer_layout, "field 'eReaderViewDrawerLayout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Cocos2dxActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are reset, so this binding no longer keeps
        // the activity reachable.
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field bound above but left out
        // of this list would keep its view, and through that view the window, referenced from the
        // activity after unbinding.
        target.eReaderViewSplashImv = null;
        target.eBookLibraryContentFrame = null;
        target.eReaderViewTvOrginWebsite = null;
        target.eReaderViewBack = null;
        target.eReaderViewMark = null;
        target.eReaderViewMenuTop = null;
        target.eReaderViewPercentTv = null;
        target.eReaderViewLastChapter = null;
        target.eReaderViewProgress = null;
        target.eReaderViewNextChapter = null;
        target.eReaderViewProgressView = null;
        target.eReaderViewLightSeekbar = null;
        target.eReaderViewSystemLight = null;
        target.eReaderViewZihaoadd = null;
        target.eReaderViewZihaoTv = null;
        target.eReaderViewZihaoareduce = null;
        target.eReaderViewJianjuadd = null;
        target.eReaderViewJianjuTv = null;
        target.eReaderViewJianjureduce = null;
        target.eReaderViewTheme1 = null;
        target.eReaderViewTheme2 = null;
        target.eReaderViewTheme3 = null;
        target.eReaderViewTheme4 = null;
        target.eReaderViewOptionsView = null;
        target.eReaderViewChapter = null;
        target.eReaderViewNightmode = null;
        target.eReaderViewOptions = null;
        target.eReaderViewMenuBottom = null;
        target.eReaderViewMenusLayout = null;
        target.eReaderAvlodingView = null;
        target.eReaderLoadingView = null;
        target.avloadingTitleTV = null;
        target.eReaderViewBookTitle = null;
        target.eReaderViewTabLayout = null;
        target.eReaderViewPager = null;
        target.eReaderViewDrawerLayoutParent = null;
        target.eReaderViewDrawerLayout = null;
    }
}
