/*
 * Sets up the app's home screen: a four-page swipeable pager tied to a bottom tab bar, a toolbar
 * whose title and search controls change with the selected page, and a bottom bar of delete, move
 * and done buttons for bookshelf selection mode. initViewPager builds the page fragments once, and
 * the adapter swaps in fragments the fragment manager restored, keeping the shelf field pointing
 * at the shown shelf page. The shelf fragment and the selection buttons depend on each other:
 * back, done, delete and move all go through bookShelfFragment. onResume rebuilds the fourth tab
 * title from the stored user info on every return to the screen.
 */
package com.book.search.goodsearchbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.bookshelf.BookShelfFragment;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.AppUpdater;
import com.book.search.goodsearchbook.util.IconUtils;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.discover.DiscoverFramgnet;
import com.book.search.goodsearchbook.fragment.UserCenterFragment;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.search.BookSearchFragment;
import com.book.search.goodsearchbook.setting.FeedBackActivity;
import com.book.search.goodsearchbook.setting.SettingActivity;
import com.book.search.goodsearchbook.setting.ShenSuActivity;
import com.book.search.goodsearchbook.view.HomeViewPager;
import com.common.log.AppLog;
import com.qudu.commlibrary.util.NetUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    private String searchKeyword = "";

    /**
     * Serves pages straight from the fragments list, so page order and count follow that list.
     */
    class HomeFragmentAdapter extends FragmentPagerAdapter {

        public HomeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * A recreated activity gets back the pages its fragment manager restored, not those of
         * getItem: the list and the shelf field follow the pages that are shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            fragments.set(position, (BaseLazyFragment) super.instantiateItem(container, position));
            // Only page 0 has a field that other methods reach, so only the shelf reference is
            // updated here.
            if (position == 0) {
                bookShelfFragment = (BookShelfFragment) fragments.get(0);
            }
            return fragments.get(position);
        }
    }

    @BindView(R.id.home_top_title_tv)
    TextView homeTopTitleTv;
    @BindView(R.id.home_top_add_imv)
    ImageView homeTopAddImv;
    @BindView(R.id.home_top_search_imv)
    ImageView homeTopSearchImv;
    @BindView(R.id.home_container)
    HomeViewPager homeViewpager;
    @BindView(R.id.home_toolbar)
    Toolbar homeToolbar;
    @BindView(R.id.home_shadow_imv)
    ImageView homeShadowImv;
    @BindView(R.id.home_top_appbar)
    AppBarLayout homeTopAppbar;
    @BindView(R.id.coordinator_layout)
    RelativeLayout coordinatorLayout;
    @BindView(R.id.home_coordinator_layout)
    CoordinatorLayout homeCoordinatorLayout;
    @BindView(R.id.home_bottom_handle_view)
    LinearLayout homeBottomHandleView;
    @BindView(R.id.home_btn_delete_selected_book)
    Button homeBtnDeleteSelectedBook;
    @BindView(R.id.home_btn_move_selected_book)
    Button homeBtnMoveSelectedBook;
    @BindView(R.id.home_btn_done_selected_book)
    Button homeBtnDoneSelectedBook;
    @BindView(R.id.home_top_search_tv_layout)
    View homeTopSearchTvLayout;
    @BindView(R.id.home_tab_nagvitation)
    BottomNavigationViewEx homeTabNagvitation;
    /**
     * Page order is shelf, discover, search, user, and each index also selects the matching entry
     * in tabTitles.
     */
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * Read by the back key and the selection buttons; each checks it for null before use.
     */
    private BookShelfFragment bookShelfFragment;
    private DiscoverFramgnet discoverFragment;
    private BookSearchFragment bookSearchFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * Indexed by page position in onPageSelected; entry 3 is rewritten in onResume, so the array
     * is not constant.
     */
    private String[] tabTitles = new String[]{
            "书架",
            "发现",
            "搜索",
            "未登录"
    };
    private int[] tabIcons = new int[]{
            R.drawable.tab_item_bookshelf,
            R.drawable.tab_item_discover,
            R.drawable.tab_item_search,
            R.drawable.tab_item_user
    };

    /**
     * Time of the last back press that showed the exit hint; zero makes the first press always
     * show the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound pager, tab bar and toolbar views.
     */
    private void initViewPager() {
        bookShelfFragment = new BookShelfFragment();
        discoverFragment = new DiscoverFramgnet();
        bookSearchFragment = new BookSearchFragment();
        userCenterFragment = new UserCenterFragment();
        fragments.add(bookShelfFragment);
        fragments.add(discoverFragment);
        fragments.add(bookSearchFragment);
        fragments.add(userCenterFragment);
        // With four pages, a limit of 4 on each side keeps every fragment alive, so switching tabs
        // does not rebuild any page.
        homeViewpager.setOffscreenPageLimit(4);
        homeViewpager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager()));
        // Starts on the shelf page without animation; the title view keeps its layout text until
        // the first page change, because onPageSelected is not invoked here.
        homeViewpager.setCurrentItem(0, false);
        homeTabNagvitation.setupWithViewPager(homeViewpager, true);
        homeTabNagvitation.enableShiftingMode(false);
        homeTabNagvitation.setTextSize(12);
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Three toolbar layouts: page 2 shows the search box and hides the title and
                // search icon; page 3 shows only the title; pages 0 and 1 show the title and
                // search icon.
                homeTopTitleTv.setText(tabTitles[position]);
                if (position == 2) {
                    homeTopSearchTvLayout.setVisibility(View.VISIBLE);
                    homeTopTitleTv.setVisibility(View.GONE);
                    homeTopSearchImv.setVisibility(View.GONE);
                } else if (position == 3) {
                    homeTopSearchTvLayout.setVisibility(View.GONE);
                    homeTopTitleTv.setVisibility(View.VISIBLE);
                    homeTopSearchImv.setVisibility(View.GONE);
                } else {
                    homeTopSearchTvLayout.setVisibility(View.GONE);
                    homeTopTitleTv.setVisibility(View.VISIBLE);
                    homeTopSearchImv.setVisibility(View.VISIBLE);
                }
                // Re-expands the collapsible app bar on every page change, so a bar scrolled away
                // on one page does not stay hidden on the next.
                homeTopAppbar.setExpanded(true, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The search icon and the search box both open the same search screen.
     */
    @OnClick({R.id.home_top_search_imv, R.id.home_top_search_tv_layout})
    public void onSearchClick(View view) {
        ActivityNavigator.startSearchActivity(HomeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set and bound before setSupportActionBar and
        // initViewPager touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setSupportActionBar(homeToolbar);
        initViewPager();
        homeTopTitleTv.setTypeface(IconUtils.loadTypeface(this, "fang_zheng_song_san_jian_ti.ttf"));
        // 检查网络状况
        if (NetUtils.isNetworkAvailable(HomeActivity.this)) {
            // The update check runs only when a network is available at creation; it is not
            // repeated later in this class.
            AppUpdater.checkUpdate(this, true);
        }
    }

    /**
     * 双击退出
     */
    private void exitOnDoubleBack() {
        // A 2000 ms window: a press at t=10000 shows the hint and records the time; a press at
        // t=11500 (1500 ms later) finishes; a press at t=12500 (2500 ms) shows the hint again and
        // resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it first leaves shelf selection mode if that is on, and
        // otherwise goes through the double-press exit, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断当前是否在选择模式，退出选择模式
            if (bookShelfFragment != null && bookShelfFragment.isSelectionMode()) {
                onDoneSelectedBook();
            } else {
                exitOnDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Entered for selection mode: paging is switched off through HomeViewPager and the tab bar
     * goes invisible at once, keeping its space while the button bar slides up over 300 ms.
     */
    public void showBottomHandle() {
        homeViewpager.setPagingEnabled(false);
        homeTabNagvitation.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The button bar becomes visible only when the slide starts, so it is not
                        // shown in place before it animates in.
                        homeBottomHandleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(300)
                .playOn(homeBottomHandleView);
    }

    /**
     * 根据选中的项目数量更新按钮状态
     */
    public void updateActionButtons(int selectedCount) {
        // Zero selected disables delete and move; any other count, including a negative one,
        // enables both. The done button is never touched, so it always remains available.
        if (selectedCount == 0) {
            // 没有选中项目，禁用删除和移动按钮
            setButtonEnabled(homeBtnDeleteSelectedBook, false);
            setButtonEnabled(homeBtnMoveSelectedBook, false);
        } else {
            // 有选中项目，启用删除和移动按钮
            setButtonEnabled(homeBtnDeleteSelectedBook, true);
            setButtonEnabled(homeBtnMoveSelectedBook, true);
        }

    }

    /**
     * 设置按钮启用/禁用状态
     * 禁用时按钮变为半透明
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        if (enabled) {
            button.setEnabled(true);
            button.setAlpha(1.0f);
        } else {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    /**
     * Reverses showBottomHandle: paging comes back at once, while the tab bar returns only after
     * the 300 ms slide-out.
     */
    public void hideBottomHandle() {
        homeViewpager.setPagingEnabled(true);
        YoYo.with(Techniques.SlideOutDown)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The end callback can arrive after the view binding has been cleared and
                        // the fields set to null, hence the check.
                        if (homeBottomHandleView != null) {
                            homeBottomHandleView.setVisibility(View.GONE);
                            homeTabNagvitation.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(300)
                .playOn(homeBottomHandleView);
    }

    @OnClick({R.id.home_top_add_imv})
    public void onHomeAddBtnClick() {
        // The theme wrapper applies the MyPopupMenu style to the popup, which is anchored under
        // the add icon.
        Context wrapper = new ContextThemeWrapper(this, R.style.MyPopupMenu);
        PopupMenu menu = new PopupMenu(wrapper, homeTopAddImv);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu.getMenu());
        // 注册item的点击监听
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home_dropdown_setting:
                        Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.home_dropdown_mianze:
                        AppUpdater.showDisclaimer(HomeActivity.this);
                        break;
                    case R.id.home_dropdown_feedback:
                        Intent feedbackIntent = new Intent(HomeActivity.this, FeedBackActivity.class);
                        startActivity(feedbackIntent);
                        break;
                    case R.id.home_dropdown_banquanshensu:
                        Intent shensuIntent = new Intent(HomeActivity.this, ShenSuActivity.class);
                        startActivity(shensuIntent);
                        break;
                }
                // Returns true for every item, including ids not handled above, so any click
                // counts as handled.
                return true;
            }
        });
        menu.show();
    }

    @OnClick(R.id.home_btn_done_selected_book)
    public void onDoneSelectedBook() {
        // Refreshes the shelf list before the button bar slides out, then restores paging and the
        // tab bar like hideBottomHandle; back also arrives here while selection mode is on.
        if (bookShelfFragment != null) {
            bookShelfFragment.refreshAdapter();
        }
        homeViewpager.setPagingEnabled(true);
        YoYo.with(Techniques.SlideOutDown)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (homeBottomHandleView != null) {
                            homeBottomHandleView.setVisibility(View.GONE);
                            homeTabNagvitation.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(300)
                .playOn(homeBottomHandleView);
    }

    @OnClick(R.id.home_btn_delete_selected_book)
    public void onDeleteSelectedBook() {
        // Delete and move do nothing if no shelf fragment is present, and the dialogs themselves
        // are owned by that fragment.
        if (bookShelfFragment != null) {
            bookShelfFragment.showDeleteDialog();
        }
    }

    @OnClick(R.id.home_btn_move_selected_book)
    public void onMoveSelectedBook() {
        if (bookShelfFragment != null) {
            bookShelfFragment.showMoveGroupDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 读取本地用户信息
        String userInfo = AppPreferences.getInstance(this).getUserInfo();
        boolean isFirst = TextUtils.isEmpty(userInfo);
        if (isFirst) {
            tabTitles[3] = "未登录";
        } else {
            Gson gson = new Gson();
            try {
                AppLog.log(userInfo);
                NetUserInfo netUserInfo = gson.fromJson(userInfo, NetUserInfo.class);
                // A parse failure, a null result or a null username throws here and is swallowed,
                // which leaves tabTitles[3] at whatever it held before.
                if (!TextUtils.isEmpty(netUserInfo.getResult().getUsername())) {
                    tabTitles[3] = netUserInfo.getResult().getUsername();
                }
            } catch (Exception e) {
            }
        }

        // Only refreshes the visible title when the user page is already showing; on other pages
        // the new title appears the next time page 3 is selected.
        if (homeViewpager != null && homeViewpager.getCurrentItem() == 3 && homeTopTitleTv != null) {
            homeTopTitleTv.setText(tabTitles[3]);
        }
    }

}
