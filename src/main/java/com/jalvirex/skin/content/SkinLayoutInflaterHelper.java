package com.jalvirex.skin.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.skin.R;
import com.jalvirex.skin.SkinCompatManager;
import com.jalvirex.skin.observe.SkinUpdate;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;
import com.jalvirex.skin.widget.helper.SkinCompatTextHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A LayoutInflater that remembers the SkinningInterface views it inflates, so that they follow
 * skin changes even while they hang in no activity (views inflated ahead, cached fragments). The
 * platform's text views (TextView, Button, EditText ...) it inflates get a SkinCompatTextHelper,
 * kept as their tag R.id.skin_text_helper, that sets their text colours again on a skin change.
 * Use: createLayoutInflater().setFactory().register(), inflate with getLayoutInflater(), and
 * unRegister() when done.
 */
public class SkinLayoutInflaterHelper implements SkinUpdate {

  private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

  private final Context context;
  private LayoutInflater layoutInflater;
  private Factory factory;
  private final List<WeakReference<SkinningInterface>> views = new ArrayList<>();
  private final List<WeakReference<View>> textViews = new ArrayList<>();

  public SkinLayoutInflaterHelper(Context context) {
    this.context = context;
  }

  public SkinLayoutInflaterHelper createLayoutInflater() {
    if (layoutInflater == null) {
      layoutInflater = LayoutInflater.from(context).cloneInContext(context);
    }
    return this;
  }

  public SkinLayoutInflaterHelper setFactory() {
    createLayoutInflater();
    // The clone may carry its activity's factory (see SkinCompatManager); this one goes before it.
    if (factory == null) {
      factory = new Factory();
      layoutInflater.setFactory2(factory);
    }
    return this;
  }

  /**
   * Lets inflater (an activity's own, while it has no factory) create its views here too, and the
   * ViewStubs among them (they inflate through clones of this helper's inflater).
   */
  public SkinLayoutInflaterHelper setFactory(LayoutInflater inflater) {
    if (inflater.getFactory() == null) {
      setFactory();
      inflater.setFactory2(factory);
    }
    return this;
  }

  public LayoutInflater getLayoutInflater() {
    createLayoutInflater();
    return layoutInflater;
  }

  public void register() {
    SkinCompatManager.getInstance().getUpdateSkinObservable().registerObserver(this);
  }

  public void unRegister() {
    SkinCompatManager.getInstance().getUpdateSkinObservable().unregisterObserver(this);
  }

  @Override
  public void updateSkin() {
    for (SkinningInterface view : live(views)) {
      view.updateSkin();
    }
    for (View view : live(textViews)) {
      applyTextSkin(view);
    }
  }

  /**
   * The views of refs still alive (the dead references are dropped).
   */
  private static <T> List<T> live(List<WeakReference<T>> refs) {
    List<T> live = new ArrayList<>();
    synchronized (refs) {
      Iterator<WeakReference<T>> it = refs.iterator();
      while (it.hasNext()) {
        T view = it.next().get();
        if (view == null) {
          it.remove();
        } else {
          live.add(view);
        }
      }
    }
    return live;
  }

  /**
   * Sets the text colours of a view inflated here again through the current skin (see
   * SkinCompatManager.updateViewTree).
   */
  public static void applyTextSkin(View view) {
    Object helper = view.getTag(R.id.skin_text_helper);
    if (helper instanceof SkinCompatHelper) {
      ((SkinCompatHelper) helper).applySkin();
    }
  }

  private class Factory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      View view = null;
      // A clone of its own: the inflaters cloned for ViewStubs call here too, on another thread than
      // this inflater's, and createView shares its constructor arguments between callers.
      LayoutInflater inflater = layoutInflater.cloneInContext(context);
      try {
        if (name.indexOf('.') == -1) {
          for (String prefix : PREFIXES) {
            try {
              view = inflater.createView(name, prefix, attrs);
              break;
            } catch (ClassNotFoundException e) {
              // try the next package
            }
          }
        } else {
          view = inflater.createView(name, null, attrs);
        }
      } catch (Exception e) {
        // let the inflater's own path create it
        view = null;
      }
      if (view instanceof SkinningInterface) {
        synchronized (views) {
          views.add(new WeakReference<>((SkinningInterface) view));
        }
      } else if (view instanceof TextView && name.indexOf('.') == -1) {
        SkinCompatTextHelper helper = SkinCompatTextHelper.create((TextView) view);
        helper.loadFromAttributes(attrs, 0);
        view.setTag(R.id.skin_text_helper, helper);
        synchronized (textViews) {
          textViews.add(new WeakReference<>(view));
        }
      }
      return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
      return onCreateView(null, name, context, attrs);
    }
  }
}
