package com.jalvirex.skin.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvirex.skin.SkinCompatManager;
import com.jalvirex.skin.observe.SkinUpdate;
import com.jalvirex.skin.widget.SkinningInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A LayoutInflater that remembers the SkinningInterface views it inflates, so that they follow
 * skin changes even while they hang in no activity (views inflated ahead, cached fragments).
 * Use: createLayoutInflater().setFactory().register(), inflate with getLayoutInflater(), and
 * unRegister() when done.
 */
public class SkinLayoutInflaterHelper implements SkinUpdate {

  private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

  private final Context context;
  private LayoutInflater layoutInflater;
  private final List<WeakReference<SkinningInterface>> views = new ArrayList<>();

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
    if (layoutInflater.getFactory2() == null || !(layoutInflater.getFactory2() instanceof Factory)) {
      layoutInflater.setFactory2(new Factory());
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
    List<SkinningInterface> live = new ArrayList<>();
    synchronized (views) {
      Iterator<WeakReference<SkinningInterface>> it = views.iterator();
      while (it.hasNext()) {
        SkinningInterface view = it.next().get();
        if (view == null) {
          it.remove();
        } else {
          live.add(view);
        }
      }
    }
    for (SkinningInterface view : live) {
      view.updateSkin();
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
      }
      return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
      return onCreateView(null, name, context, attrs);
    }
  }
}
