/*
 * Routes data-binding requests to generated binding classes: getLayoutId turns a view tag such as
 * "layout/fragment_main_0" into a layout resource id, and getDataBinder turns that id plus the
 * inflated root view into the matching binding by calling its static bind. Both give back a
 * neutral value, 0 or null, for anything they don't list, so callers must handle that.
 * convertBrIdToString reads the nested key table, which is indexed by binding property id.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Each case calls the generated bind on the given root view. Layouts that come from the common
   * library bind to that library's classes, and any id not listed gets null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case com.quameto.xueche.R.layout.activity_list: return com.quameto.xueche.databinding.ActivityListBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.activity_study_progress: return com.quameto.xueche.databinding.ActivityStudyProgressBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.common_dialog: return com.talmera.common.databinding.CommonDialogBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.fragment_main: return com.quameto.xueche.databinding.FragmentMainBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.layout_activity_change_city: return com.quameto.xueche.databinding.LayoutActivityChangeCityBinding.bind(view, bindingComponent);
      case com.talmera.common.R.layout.layout_base_list_view: return com.talmera.common.databinding.LayoutBaseListViewBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.layout_empty_view: return com.quameto.xueche.databinding.LayoutEmptyViewBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.layout_fragment_mine: return com.quameto.xueche.databinding.LayoutFragmentMineBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.layout_list_container: return com.talmera.common.databinding.LayoutListContainerBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.layout_record_empty: return com.quameto.xueche.databinding.LayoutRecordEmptyBinding.bind(view, bindingComponent);
      case com.quameto.xueche.R.layout.xueche_common_dialog: return com.quameto.xueche.databinding.XuecheCommonDialogBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * Returns null for every layout id, so no layout here is bound from several root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only picks a branch, and equals still checks the whole string because different
    // strings can share a hash. For "layout/activity_list_0" the hash selects one case, equals
    // confirms it, and the activity_list id is returned. A tag that matches nothing returns 0, the
    // same as a null tag.
    final int code = tag.hashCode();
    switch(code) {
      case 111100000: {
        if(tag.equals("layout/layout_record_empty_0")) {
          return com.quameto.xueche.R.layout.layout_record_empty;
        }
        break;
      }
      case -1099430303: {
        if(tag.equals("layout/layout_list_container_0")) {
          return com.quameto.xueche.R.layout.layout_list_container;
        }
        break;
      }
      case 252978475: {
        if(tag.equals("layout/layout_activity_change_city_0")) {
          return com.quameto.xueche.R.layout.layout_activity_change_city;
        }
        break;
      }
      case 973118457: {
        if(tag.equals("layout/layout_base_list_view_0")) {
          return com.talmera.common.R.layout.layout_base_list_view;
        }
        break;
      }
      case -2117516449: {
        if(tag.equals("layout/activity_study_progress_0")) {
          return com.quameto.xueche.R.layout.activity_study_progress;
        }
        break;
      }
      case -12515112: {
        if(tag.equals("layout/layout_empty_view_0")) {
          return com.quameto.xueche.R.layout.layout_empty_view;
        }
        break;
      }
      case 402815770: {
        if(tag.equals("layout/activity_list_0")) {
          return com.quameto.xueche.R.layout.activity_list;
        }
        break;
      }
      case -323688533: {
        if(tag.equals("layout/xueche_common_dialog_0")) {
          return com.quameto.xueche.R.layout.xueche_common_dialog;
        }
        break;
      }
      case -597672573: {
        if(tag.equals("layout/layout_fragment_mine_0")) {
          return com.quameto.xueche.R.layout.layout_fragment_mine;
        }
        break;
      }
      case -37094936: {
        if(tag.equals("layout/common_dialog_0")) {
          return com.quameto.xueche.R.layout.common_dialog;
        }
        break;
      }
      case -985887980: {
        if(tag.equals("layout/fragment_main_0")) {
          return com.quameto.xueche.R.layout.fragment_main;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * The range check keeps bad ids from throwing. The table has one entry, so 0 gives "_all" and -1
   * or 1 gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    /**
     * The index is the BR id: BR._all is 0 and sits at position 0.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
