package android.databinding;

import android.databinding.adapters.AbsListViewBindingAdapter;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.AutoCompleteTextViewBindingAdapter;
import android.databinding.adapters.CardViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SearchViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.SwitchBindingAdapter;
import android.databinding.adapters.SwitchCompatBindingAdapter;
import android.databinding.adapters.TableLayoutBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.ViewGroupBindingAdapter;
import android.databinding.adapters.ViewStubBindingAdapter;

/**
 * Each getter returns the adapter instance for one widget type. Generated bindings receive an
 * implementation through the bindingComponent argument of bind(), so an implementation must supply
 * every adapter the bound layouts use.
 */
public interface DataBindingComponent {
    /**
     * Binding Adapter for {@link android.widget.AbsListView}.
     */
    public AbsListViewBindingAdapter getAbsListViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.AbsSpinner}.
     */
    public AbsSpinnerBindingAdapter getAbsSpinnerBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.AdapterView}.
     */
    public AdapterViewBindingAdapter getAdapterViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.TextView}.
     */
    public TextViewBindingAdapter getTextViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.ViewGroup}.
     */
    public ViewGroupBindingAdapter getViewGroupBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.SeekBar}.
     */
    public SeekBarBindingAdapter getSeekBarBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.AutoCompleteTextView}.
     */
    public AutoCompleteTextViewBindingAdapter getAutoCompleteTextViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.support.v7.widget.CardView}.
     */
    public CardViewBindingAdapter getCardViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.SearchView}.
     */
    public SearchViewBindingAdapter getSearchViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.ViewStub}.
     */
    public ViewStubBindingAdapter getViewStubBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.ImageView}.
     */
    public ImageViewBindingAdapter getImageViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.TableLayout}.
     */
    public TableLayoutBindingAdapter getTableLayoutBindingAdapter();
    /**
     * Binding Adapter for {@link android.support.v7.widget.SwitchCompat}.
     */
    public SwitchCompatBindingAdapter getSwitchCompatBindingAdapter();
    /**
     * Binding Adapter for {@link android.view.View}.
     */
    public ViewBindingAdapter getViewBindingAdapter();
    /**
     * Binding Adapter for {@link android.widget.Switch}.
     */
    public SwitchBindingAdapter getSwitchBindingAdapter();
}
