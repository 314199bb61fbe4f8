/*
 * Binds the search fragment's views and click handlers from an inflated layout, and clears them
 * again. The constructor looks up each required view by id, stores it on the fragment's fields,
 * and for clickable views installs debouncing listeners that forward to the fragment's handler
 * methods. Every view that gets a listener is also kept in a private field, because unbind uses
 * those fields to detach the listeners after it has nulled the fragment's references. Unbind may
 * run once; a second call throws.
 */
package com.lansavex.yatrencore.controlador.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private SearchFragment target;

    /**
     * This and the six view fields below hold each view that gets a click listener, including
     * three with no matching fragment field, so unbind can still reach them.
     */
    private View viewDatePrev;

    private View viewDateNext;

    private View viewRetryBtn;

    private View viewDateChange;

    private View viewChangeOriginDestination;

    private View viewOriginClickArea;

    private View viewDestinationClickArea;

    /**
     * Every id looked up here must be present in source: findRequiredView throws when one is
     * missing, naming the field or method in its message, and binding stops there.
     */
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        // Scratch holder reused for each view that needs both a lookup and a listener.
        View view;
        target.hideKeyboardView = Utils.findRequiredView(source, R.id.hideKeyboardView, "field 'hideKeyboardView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnDateText = Utils.findRequiredViewAsType(source, R.id.date_change_text, "field 'btnDateText'", TextView.class);
        // The previous-date view is both stored on the fragment and given a listener, so it is
        // also kept in viewDatePrev.
        view = Utils.findRequiredView(source, R.id.date_prev, "field 'btnDatePrev' and method 'onDatePrevClicked'");
        target.btnDatePrev = view;
        viewDatePrev = view;
        // DebouncingOnClickListener drops a click that comes too soon after one it has just
        // handled, so two quick taps call onDatePrevClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onDatePrevClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.date_next, "field 'btnDateNext' and method 'onDateNextClicked'");
        target.btnDateNext = view;
        viewDateNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onDateNextClicked();
            }
        });
        target.autocompleteOrigin = Utils.findRequiredViewAsType(source, R.id.autocompleteOrigen, "field 'autocompleteOrigin'", AutoCompleteTextView.class);
        target.autocompleteDestination = Utils.findRequiredViewAsType(source, R.id.autocompleteDestino, "field 'autocompleteDestination'", AutoCompleteTextView.class);
        target.dummyFocus = Utils.findRequiredView(source, R.id.dummyFocus, "field 'dummyFocus'");
        target.statusTextTitle = Utils.findRequiredViewAsType(source, R.id.status_text_title, "field 'statusTextTitle'", TextView.class);
        target.statusTextMessage = Utils.findRequiredViewAsType(source, R.id.status_text_message, "field 'statusTextMessage'", TextView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", ViewGroup.class);
        target.waitingLayout = Utils.findRequiredView(source, R.id.waiting_layout, "field 'waitingLayout'");
        target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorIconTv = Utils.findRequiredViewAsType(source, R.id.status_text_icon, "field 'errorIconTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The retry button, like the two date arrows, is both a fragment field and a click target.
        view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'onRetryClicked'");
        target.retryBtn = view;
        viewRetryBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onRetryClicked();
            }
        });
        // The date change, swap and two click-area views have no fragment field; only their
        // listeners are bound, so the private fields are their only reference here.
        view = Utils.findRequiredView(source, R.id.date_change, "method 'onDateClicked'");
        viewDateChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_origin_destination, "method 'onChangeOriginDestinationClicked'");
        viewChangeOriginDestination = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // Only this handler receives the clicked view; the others take no arguments.
                target.onChangeOriginDestinationClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.origin_click_area, "method 'onOriginAreaClicked'");
        viewOriginClickArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onOriginAreaClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.destination_click_area, "method 'onDestinationAreaClicked'");
        viewDestinationClickArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onDestinationAreaClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first and the fragment's fields nulled
        // through the copy.
        SearchFragment target = this.target;
        // A second unbind finds target already null and fails here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view reference the constructor set, so the fragment holds no views after
        // unbind.
        target.hideKeyboardView = null;
        target.toolbar = null;
        target.btnDateText = null;
        target.btnDatePrev = null;
        target.btnDateNext = null;
        target.autocompleteOrigin = null;
        target.autocompleteDestination = null;
        target.dummyFocus = null;
        target.statusTextTitle = null;
        target.statusTextMessage = null;
        target.emptyContainer = null;
        target.waitingLayout = null;
        target.errorLayout = null;
        target.errorIconTv = null;
        target.recyclerView = null;
        target.retryBtn = null;

        // The anonymous listeners capture the fragment through the constructor's target parameter,
        // so each one is removed from its view before the view field is dropped.
        viewDatePrev.setOnClickListener(null);
        viewDatePrev = null;
        viewDateNext.setOnClickListener(null);
        viewDateNext = null;
        viewRetryBtn.setOnClickListener(null);
        viewRetryBtn = null;
        viewDateChange.setOnClickListener(null);
        viewDateChange = null;
        viewChangeOriginDestination.setOnClickListener(null);
        viewChangeOriginDestination = null;
        viewOriginClickArea.setOnClickListener(null);
        viewOriginClickArea = null;
        viewDestinationClickArea.setOnClickListener(null);
        viewDestinationClickArea = null;
    }
}
