/*
 * Connects the details fragment's view fields to the views of its layout and releases them again.
 * The constructor looks up every field by its resource id inside the given source view and stores
 * it on the target; unbind sets each of those same fields back to null and drops the target. The
 * two methods must stay in step, because a field bound in the constructor but left out of unbind
 * stays referenced after unbinding. Each binding can be unbound only once.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view.CompareView;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view.RegionView;

public class QuanGoldMineDetailsFragment_ViewBinding<T extends QuanGoldMineDetailsFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; unbind reads it as null to detect a
   * second call.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads the view tree. Each lookup throws
   * IllegalStateException, naming the field from its quoted description, if the id is missing from
   * source or the view is not of the given class, so a layout change that drops or retypes one of
   * these ids fails here rather than later.
   */
  @UiThread
  public QuanGoldMineDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // upSpace is bound first, then the seven numbered title views, where title1 maps to
    // R.id.title_1 and so on up to title7.
    target.upSpace = Utils.findRequiredViewAsType(source, R.id.up_space, "field 'upSpace'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title_3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title_4, "field 'title4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title_5, "field 'title5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title_6, "field 'title6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title_7, "field 'title7'", TextView.class);
    // Three buy and three sale TextViews follow, each bound to an id of the same name, such as
    // buy1 to R.id.buy1.
    target.buy1 = Utils.findRequiredViewAsType(source, R.id.buy1, "field 'buy1'", TextView.class);
    target.buy2 = Utils.findRequiredViewAsType(source, R.id.buy2, "field 'buy2'", TextView.class);
    target.buy3 = Utils.findRequiredViewAsType(source, R.id.buy3, "field 'buy3'", TextView.class);
    target.sale1 = Utils.findRequiredViewAsType(source, R.id.sale1, "field 'sale1'", TextView.class);
    target.sale2 = Utils.findRequiredViewAsType(source, R.id.sale2, "field 'sale2'", TextView.class);
    target.sale3 = Utils.findRequiredViewAsType(source, R.id.sale3, "field 'sale3'", TextView.class);
    // Five tab blocks, tab1 through tab5, share one pattern: a title view, eight TextViews whose
    // ids put an underscore after the block number (tab11 maps to R.id.tab1_1), and two
    // ImageViews, with tag1 bound between items 6 and 7 and tag2 between items 7 and 8. Adding a
    // block means new ids in the layout plus matching lines here and in unbind.
    target.tab1Title = Utils.findRequiredViewAsType(source, R.id.tab1_title, "field 'tab1Title'", TextView.class);
    target.tab11 = Utils.findRequiredViewAsType(source, R.id.tab1_1, "field 'tab11'", TextView.class);
    target.tab12 = Utils.findRequiredViewAsType(source, R.id.tab1_2, "field 'tab12'", TextView.class);
    target.tab13 = Utils.findRequiredViewAsType(source, R.id.tab1_3, "field 'tab13'", TextView.class);
    target.tab14 = Utils.findRequiredViewAsType(source, R.id.tab1_4, "field 'tab14'", TextView.class);
    target.tab15 = Utils.findRequiredViewAsType(source, R.id.tab1_5, "field 'tab15'", TextView.class);
    target.tab16 = Utils.findRequiredViewAsType(source, R.id.tab1_6, "field 'tab16'", TextView.class);
    target.tab1Tag1 = Utils.findRequiredViewAsType(source, R.id.tab1_tag1, "field 'tab1Tag1'", ImageView.class);
    target.tab17 = Utils.findRequiredViewAsType(source, R.id.tab1_7, "field 'tab17'", TextView.class);
    target.tab1Tag2 = Utils.findRequiredViewAsType(source, R.id.tab1_tag2, "field 'tab1Tag2'", ImageView.class);
    target.tab18 = Utils.findRequiredViewAsType(source, R.id.tab1_8, "field 'tab18'", TextView.class);
    // Second block, in the same shape as tab1: title, eight items and two tags.
    target.tab2Title = Utils.findRequiredViewAsType(source, R.id.tab2_title, "field 'tab2Title'", TextView.class);
    target.tab21 = Utils.findRequiredViewAsType(source, R.id.tab2_1, "field 'tab21'", TextView.class);
    target.tab22 = Utils.findRequiredViewAsType(source, R.id.tab2_2, "field 'tab22'", TextView.class);
    target.tab23 = Utils.findRequiredViewAsType(source, R.id.tab2_3, "field 'tab23'", TextView.class);
    target.tab24 = Utils.findRequiredViewAsType(source, R.id.tab2_4, "field 'tab24'", TextView.class);
    target.tab25 = Utils.findRequiredViewAsType(source, R.id.tab2_5, "field 'tab25'", TextView.class);
    target.tab26 = Utils.findRequiredViewAsType(source, R.id.tab2_6, "field 'tab26'", TextView.class);
    target.tab2Tag1 = Utils.findRequiredViewAsType(source, R.id.tab2_tag1, "field 'tab2Tag1'", ImageView.class);
    target.tab27 = Utils.findRequiredViewAsType(source, R.id.tab2_7, "field 'tab27'", TextView.class);
    target.tab2Tag2 = Utils.findRequiredViewAsType(source, R.id.tab2_tag2, "field 'tab2Tag2'", ImageView.class);
    target.tab28 = Utils.findRequiredViewAsType(source, R.id.tab2_8, "field 'tab28'", TextView.class);
    // Third block, same shape.
    target.tab3Title = Utils.findRequiredViewAsType(source, R.id.tab3_title, "field 'tab3Title'", TextView.class);
    target.tab31 = Utils.findRequiredViewAsType(source, R.id.tab3_1, "field 'tab31'", TextView.class);
    target.tab32 = Utils.findRequiredViewAsType(source, R.id.tab3_2, "field 'tab32'", TextView.class);
    target.tab33 = Utils.findRequiredViewAsType(source, R.id.tab3_3, "field 'tab33'", TextView.class);
    target.tab34 = Utils.findRequiredViewAsType(source, R.id.tab3_4, "field 'tab34'", TextView.class);
    target.tab35 = Utils.findRequiredViewAsType(source, R.id.tab3_5, "field 'tab35'", TextView.class);
    target.tab36 = Utils.findRequiredViewAsType(source, R.id.tab3_6, "field 'tab36'", TextView.class);
    target.tab3Tag1 = Utils.findRequiredViewAsType(source, R.id.tab3_tag1, "field 'tab3Tag1'", ImageView.class);
    target.tab37 = Utils.findRequiredViewAsType(source, R.id.tab3_7, "field 'tab37'", TextView.class);
    target.tab3Tag2 = Utils.findRequiredViewAsType(source, R.id.tab3_tag2, "field 'tab3Tag2'", ImageView.class);
    target.tab38 = Utils.findRequiredViewAsType(source, R.id.tab3_8, "field 'tab38'", TextView.class);
    // Fourth block, same shape.
    target.tab4Title = Utils.findRequiredViewAsType(source, R.id.tab4_title, "field 'tab4Title'", TextView.class);
    target.tab41 = Utils.findRequiredViewAsType(source, R.id.tab4_1, "field 'tab41'", TextView.class);
    target.tab42 = Utils.findRequiredViewAsType(source, R.id.tab4_2, "field 'tab42'", TextView.class);
    target.tab43 = Utils.findRequiredViewAsType(source, R.id.tab4_3, "field 'tab43'", TextView.class);
    target.tab44 = Utils.findRequiredViewAsType(source, R.id.tab4_4, "field 'tab44'", TextView.class);
    target.tab45 = Utils.findRequiredViewAsType(source, R.id.tab4_5, "field 'tab45'", TextView.class);
    target.tab46 = Utils.findRequiredViewAsType(source, R.id.tab4_6, "field 'tab46'", TextView.class);
    target.tab4Tag1 = Utils.findRequiredViewAsType(source, R.id.tab4_tag1, "field 'tab4Tag1'", ImageView.class);
    target.tab47 = Utils.findRequiredViewAsType(source, R.id.tab4_7, "field 'tab47'", TextView.class);
    target.tab4Tag2 = Utils.findRequiredViewAsType(source, R.id.tab4_tag2, "field 'tab4Tag2'", ImageView.class);
    target.tab48 = Utils.findRequiredViewAsType(source, R.id.tab4_8, "field 'tab48'", TextView.class);
    // Fifth and last block, same shape.
    target.tab5Title = Utils.findRequiredViewAsType(source, R.id.tab5_title, "field 'tab5Title'", TextView.class);
    target.tab51 = Utils.findRequiredViewAsType(source, R.id.tab5_1, "field 'tab51'", TextView.class);
    target.tab52 = Utils.findRequiredViewAsType(source, R.id.tab5_2, "field 'tab52'", TextView.class);
    target.tab53 = Utils.findRequiredViewAsType(source, R.id.tab5_3, "field 'tab53'", TextView.class);
    target.tab54 = Utils.findRequiredViewAsType(source, R.id.tab5_4, "field 'tab54'", TextView.class);
    target.tab55 = Utils.findRequiredViewAsType(source, R.id.tab5_5, "field 'tab55'", TextView.class);
    target.tab56 = Utils.findRequiredViewAsType(source, R.id.tab5_6, "field 'tab56'", TextView.class);
    target.tab5Tag1 = Utils.findRequiredViewAsType(source, R.id.tab5_tag1, "field 'tab5Tag1'", ImageView.class);
    target.tab57 = Utils.findRequiredViewAsType(source, R.id.tab5_7, "field 'tab57'", TextView.class);
    target.tab5Tag2 = Utils.findRequiredViewAsType(source, R.id.tab5_tag2, "field 'tab5Tag2'", ImageView.class);
    target.tab58 = Utils.findRequiredViewAsType(source, R.id.tab5_8, "field 'tab58'", TextView.class);
    // The five remaining views include the custom classes RegionView and CompareView; the type
    // check casts to those classes, so the layout must use them or subclasses of them.
    target.checkStock = Utils.findRequiredViewAsType(source, R.id.check_stock, "field 'checkStock'", TextView.class);
    target.regionView = Utils.findRequiredViewAsType(source, R.id.region_view, "field 'regionView'", RegionView.class);
    target.topValue = Utils.findRequiredViewAsType(source, R.id.top_value, "field 'topValue'", TextView.class);
    target.bottomValue = Utils.findRequiredViewAsType(source, R.id.bottom_value, "field 'bottomValue'", TextView.class);
    target.compareView = Utils.findRequiredViewAsType(source, R.id.compare_view, "field 'compareView'", CompareView.class);
  }

  /**
   * Subclasses that override this must call super, since this method is what clears the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound, so the fragment keeps no reference to
    // these views after unbinding, and reading any of them afterwards gives null.
    target.upSpace = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title5 = null;
    target.title6 = null;
    target.title7 = null;
    target.buy1 = null;
    target.buy2 = null;
    target.buy3 = null;
    target.sale1 = null;
    target.sale2 = null;
    target.sale3 = null;
    // The five tab blocks are cleared block by block, mirroring the constructor.
    target.tab1Title = null;
    target.tab11 = null;
    target.tab12 = null;
    target.tab13 = null;
    target.tab14 = null;
    target.tab15 = null;
    target.tab16 = null;
    target.tab1Tag1 = null;
    target.tab17 = null;
    target.tab1Tag2 = null;
    target.tab18 = null;
    target.tab2Title = null;
    target.tab21 = null;
    target.tab22 = null;
    target.tab23 = null;
    target.tab24 = null;
    target.tab25 = null;
    target.tab26 = null;
    target.tab2Tag1 = null;
    target.tab27 = null;
    target.tab2Tag2 = null;
    target.tab28 = null;
    target.tab3Title = null;
    target.tab31 = null;
    target.tab32 = null;
    target.tab33 = null;
    target.tab34 = null;
    target.tab35 = null;
    target.tab36 = null;
    target.tab3Tag1 = null;
    target.tab37 = null;
    target.tab3Tag2 = null;
    target.tab38 = null;
    target.tab4Title = null;
    target.tab41 = null;
    target.tab42 = null;
    target.tab43 = null;
    target.tab44 = null;
    target.tab45 = null;
    target.tab46 = null;
    target.tab4Tag1 = null;
    target.tab47 = null;
    target.tab4Tag2 = null;
    target.tab48 = null;
    target.tab5Title = null;
    target.tab51 = null;
    target.tab52 = null;
    target.tab53 = null;
    target.tab54 = null;
    target.tab55 = null;
    target.tab56 = null;
    target.tab5Tag1 = null;
    target.tab57 = null;
    target.tab5Tag2 = null;
    target.tab58 = null;
    // The last five fields, including the two custom views, are cleared too.
    target.checkStock = null;
    target.regionView = null;
    target.topValue = null;
    target.bottomValue = null;
    target.compareView = null;

    // Clearing target last marks the binding as used, which makes the next unbind call throw.
    this.target = null;
  }
}
