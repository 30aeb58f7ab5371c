/*
 * Connects the click handlers of an EReaderActivity to its views: each view is found by resource
 * id under a root view, stored in a field, and given a debounced listener that calls one onClick…
 * method on the activity. The base Cocos2dxActivity_ViewBinding binds first, in the constructor,
 * and is unbound last. unbind removes every listener and clears every field. A second call to
 * unbind throws, because the cleared target field marks the binding as released.
 */
package org.cocos2dx.cpp;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.lianzaienginelibrary.R;

import org.cocos2dx.lib.Cocos2dxActivity_ViewBinding;

public class EReaderActivity_ViewBinding extends Cocos2dxActivity_ViewBinding {
  /**
   * Non-null while bound; unbind tests it to detect a second call.
   */
  private EReaderActivity target;

  /**
   * Each view field exists only so that unbind can later remove that view's listener.
   */
  private View view2131493015;

  private View view2131493016;

  private View view2131493033;

  private View view2131493034;

  private View view2131493035;

  private View view2131493036;

  private View view2131493037;

  private View view2131493023;

  private View view2131493021;

  private View view2131493030;

  private View view2131493032;

  private View view2131493027;

  private View view2131493029;

  private View view2131493038;

  private View view2131493039;

  private View view2131493040;

  private View view2131493013;

  @UiThread
  public EReaderActivity_ViewBinding(EReaderActivity target) {
    // The window's decor view as root makes every view in the window reachable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EReaderActivity_ViewBinding(final EReaderActivity target, View source) {
    // Lets the base class bind its own views before this class adds its listeners.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under the root; the description string names
    // the handler in that error message.
    view = Utils.findRequiredView(source, R.id.e_reader_view_back, "method 'onClickViewBack'");
    view2131493015 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, and this holds across all such listeners, so two rapid taps on different
    // buttons fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the final constructor parameter rather than the field, so nulling the field in
        // unbind does not affect the listener; only removing the listener does.
        target.onClickViewBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_mark, "method 'onClickMark'");
    view2131493016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMark();
      }
    });
    // The five theme buttons each go to their own handler, onClickTheme0 through onClickTheme4,
    // rather than to one shared method.
    view = Utils.findRequiredView(source, R.id.e_reader_view_theme0, "method 'onClickTheme0'");
    view2131493033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme0();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_theme1, "method 'onClickTheme1'");
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme1();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_theme2, "method 'onClickTheme2'");
    view2131493035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme2();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_theme3, "method 'onClickTheme3'");
    view2131493036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme3();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_theme4, "method 'onClickTheme4'");
    view2131493037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme4();
      }
    });
    // The next- and previous-chapter buttons follow; each calls its handler with no argument.
    view = Utils.findRequiredView(source, R.id.e_reader_view_next_chapter, "method 'onClickNextChapter'");
    view2131493023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextChapter();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_last_chapter, "method 'onClickLastChapter'");
    view2131493021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLastChapter();
      }
    });
    // The two following pairs bind increase and decrease buttons for line spacing and font size to
    // separate handlers.
    view = Utils.findRequiredView(source, R.id.e_reader_view_jianjuadd, "method 'onClickJianJuAdd'");
    view2131493030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJianJuAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_jianjureduce, "method 'onClickJianJuReduce'");
    view2131493032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJianJuReduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_zihaoadd, "method 'onClickZiHaoAdd'");
    view2131493027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZiHaoAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_zihaoareduce, "method 'onClickZiHaoRecude'");
    view2131493029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZiHaoRecude();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_chapter, "method 'onClickChapters'");
    view2131493038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChapters();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_nightmode, "method 'onClickNightMode'");
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNightMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_reader_view_options, "method 'onClickOptions'");
    view2131493040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOptions();
      }
    });
    // The only binding that passes the clicked view on, to onClick(View).
    view = Utils.findRequiredView(source, R.id.e_reader_view_menus_layout, "method 'onClick'");
    view2131493013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards the release order: unbind may run once per binding.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so that a failure further on still leaves the binding marked as released.
    target = null;

    // Removing each listener drops the anonymous class that holds the activity, so the view no
    // longer keeps it alive.
    view2131493015.setOnClickListener(null);
    view2131493015 = null;
    view2131493016.setOnClickListener(null);
    view2131493016 = null;
    view2131493033.setOnClickListener(null);
    view2131493033 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131493035.setOnClickListener(null);
    view2131493035 = null;
    view2131493036.setOnClickListener(null);
    view2131493036 = null;
    view2131493037.setOnClickListener(null);
    view2131493037 = null;
    view2131493023.setOnClickListener(null);
    view2131493023 = null;
    view2131493021.setOnClickListener(null);
    view2131493021 = null;
    view2131493030.setOnClickListener(null);
    view2131493030 = null;
    view2131493032.setOnClickListener(null);
    view2131493032 = null;
    view2131493027.setOnClickListener(null);
    view2131493027 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
    view2131493038.setOnClickListener(null);
    view2131493038 = null;
    view2131493039.setOnClickListener(null);
    view2131493039 = null;
    view2131493040.setOnClickListener(null);
    view2131493040 = null;
    view2131493013.setOnClickListener(null);
    view2131493013 = null;

    // The base class releases its own bindings after this class's listeners are gone.
    super.unbind();
  }
}
