/*
 * Drives the train search screen as SearchPresenter's view. It sets up the toolbar and drawer, two
 * station autocompletes, date controls and a results list. User input becomes presenter calls
 * (updateDate, applyParams, searchTrigger), and presenter output arrives through showSearchParams
 * and showResult. Typed station names are checked against StationRepository, and the matched
 * station or null goes to the origin or destination action. showResult chooses the waiting, error
 * or list panel and builds the rows, marking each journey as departed or not. Date and station
 * handlers then call the host activity's onBackStackPopped.
 */
package com.lansavex.yatrencore.controlador.search;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;
import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.controlador.base.PresenterFragment;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.model.Station;
import com.lansavex.yatrencore.util.KeyboardUtils;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.view.adapter.CompositeAdapter;
import com.lansavex.yatrencore.view.adapter_delegates.BuyRowAD;
import com.lansavex.yatrencore.view.adapter_delegates.RateRowAD;
import com.lansavex.yatrencore.view.adapter_delegates.TrainAD;
import com.trello.navi.Event;
import com.trello.navi.Listener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import nucleus.factory.RequiresPresenter;
import rx.functions.Action1;

@RequiresPresenter(SearchPresenter.class)
public class SearchFragment
        extends PresenterFragment<SearchPresenter>
        implements DatePickerDialog.OnDateSetListener, SearchPresenter.SearchView {

    @Inject
    public AnalyticsTracker analytics;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.date_change_text)
    TextView btnDateText;
    @BindView(R.id.date_prev)
    View btnDatePrev;
    @BindView(R.id.date_next)
    View btnDateNext;

    @BindView(R.id.autocompleteOrigen)
    AutoCompleteTextView autocompleteOrigin;
    @BindView(R.id.autocompleteDestino)
    AutoCompleteTextView autocompleteDestination;

    @BindView(R.id.waiting_layout)
    View waitingLayout;
    @BindView(R.id.error_layout)
    View errorLayout;
    @BindView(R.id.status_text_icon)
    TextView errorIconTv;
    @BindView(R.id.status_text_title)
    TextView statusTextTitle;
    @BindView(R.id.status_text_message)
    TextView statusTextMessage;
    @BindView(R.id.retry_btn)
    View retryBtn;
    @BindView(R.id.empty_container)
    ViewGroup emptyContainer;
    @BindView(R.id.hideKeyboardView)
    View hideKeyboardView;
    @BindView(R.id.dummyFocus)
    View dummyFocus;

    @Inject
    public StationRepository stationRepository;

    /**
     * showResult fills this adapter with a mix of rate, train and buy row models; the three
     * delegates added in onViewCreated render them.
     */
    private CompositeAdapter<Object> adapter;

    /**
     * Each field has its own adapter, so the first-suggestion tracking in setupAutocomplete
     * follows that field's own list. Both adapters get the same station data and are refreshed
     * together in showSearchParams.
     */
    StationAutocompleteAdapter originAdapter;
    StationAutocompleteAdapter destinationAdapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException unless the host is a LayoutActivity, which also
        // supplies drawerLayout and onBackStackPopped.
        final AppCompatActivity context = (LayoutActivity) getActivity();

        context.setSupportActionBar(toolbar);
        final ActionBar actionBar = context.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final DrawerLayout drawerLayout = ((LayoutActivity) getActivity()).drawerLayout;

        // Unlocked so the drawer can be opened by swiping on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(context, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // Detach the toggle from the drawer again when the event fires.
        addListener(Event.DESTROY_VIEW, new Listener<Void>() {
            @Override
            public final void call(Void event) {
                drawerLayout.removeDrawerListener(drawerToggle);
                // Removing itself keeps this one-shot, so the old drawer and toggle are not held
                // after the view is gone.
                SearchFragment.this.removeListener(this);
            }
        });

        // Called after the action bar and listener are set, so the toggle icon matches the
        // drawer's current open or closed state.
        drawerToggle.syncState();

        toolbar.setNavigationOnClickListener(new DrawerClickListener(drawerLayout));

        // Set up the results list.
        adapter = new CompositeAdapter.Builder<>()
                .add(new TrainAD(new TrainDetailsClickListener(this)))
                .add(new BuyRowAD(new BuyProAction(this)))
                .add(new RateRowAD(new RateAction(this), new DismissRateAction(this)))
                .build();

        // The list's own size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        hideKeyboardView.setOnTouchListener(new FocusOnTouchListener(this));

        Collection<Station> allStations = stationRepository.getStations();
        List<Station> recentStations = stationRepository.getRecentStations();

        originAdapter = new StationAutocompleteAdapter(getContext(), allStations, recentStations);
        destinationAdapter = new StationAutocompleteAdapter(getContext(), allStations, recentStations);

        setupAutocomplete(autocompleteOrigin, originAdapter);
        setupAutocomplete(autocompleteDestination, destinationAdapter);

        // Both validators share the repository; only the action differs, so a match updates either
        // the origin or the destination.
        autocompleteOrigin.setValidator(new StationValidator(stationRepository, new OriginSelectedAction(this)));
        autocompleteDestination.setValidator(new StationValidator(stationRepository, new DestinationSelectedAction(this)));

        // Only on a fresh start; after recreation, whichever view had focus is left alone.
        if (savedInstanceState == null) {
            // Keeps the initial focus away from the autocomplete views.
            dummyFocus.requestFocus();
        }

        // Keep the empty container's top margin equal to the app bar's height.
        ((CoordinatorLayout.LayoutParams) emptyContainer.getLayoutParams()).setBehavior(new CoordinatorLayout.Behavior() {

            @Override
            public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
                return dependency instanceof AppBarLayout;
            }

            @Override
            public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                AppBarLayout appBarLayout = (AppBarLayout) dependency;
                // Returning false tells CoordinatorLayout nothing changed, which avoids another
                // layout pass; for example, a 56px bar with a 56px margin returns here.
                if (lp.topMargin == appBarLayout.getHeight()) {
                    return false;
                }
                lp.topMargin = appBarLayout.getHeight();
                child.setLayoutParams(lp);
                child.requestLayout();
                return true;
            }
        });

        // Re-attach listener to the date picker.
        final DatePickerDialog datePicker = (DatePickerDialog) getFragmentManager().findFragmentByTag("calendar");
        if (datePicker != null) {
            // Uses the same "calendar" tag as onDateClicked; without this, a picker restored after
            // recreation would not deliver its date to this fragment instance.
            datePicker.listener = this;
        }
    }

    private void setupAutocomplete(AutoCompleteTextView autocomplete, final StationAutocompleteAdapter adapter) {
        autocomplete.setSingleLine(true);
        autocomplete.setAdapter(adapter);
        // Without the extract and fullscreen UI, the field stays visible in landscape. The action
        // key sends Done, which StationEditorActionListener receives.
        autocomplete.setImeOptions(
                EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE
        );
        autocomplete.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // A final holder is needed because the observer writes the top suggestion and the
        // editor-action listener reads it, and a captured local can't be reassigned.
        final AtomicReference<String> firstSuggestion = new AtomicReference<>(null);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public final void onChanged() {
                Log.d("SearchFragment", "dataset changed");
                // A null first item, as with an empty filtered list, clears the stored name so
                // Done has no stale suggestion to use.
                StationAutocompleteAdapter.StationItem item = adapter.itemAt(0);
                firstSuggestion.set(item != null ? item.station.name : null);
            }

            @Override
            public final void onInvalidated() {
                // An empty list is published as invalidated, not changed.
                onChanged();
            }
        });

        autocomplete.setOnEditorActionListener(new StationEditorActionListener(this, autocomplete, firstSuggestion));
        autocomplete.setOnItemClickListener(new StationItemClickListener(this, autocomplete));
        autocomplete.setOnFocusChangeListener(new StationFocusChangeListener(this, autocomplete));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    public final boolean showsNavigationIcon() {
        return false;
    }

    @OnClick(R.id.date_change)
    void onDateClicked() {
        analytics.trackEvent("List_DateSelector");
        SimpleDate inDate = getPresenter().getSearchParams().date;
        // The month from monthIndex goes straight into the picker, and onDateSet feeds the
        // picker's month straight into Calendar.MONTH, so both sides use the zero-based
        // convention.
        DatePickerDialog datePicker = DatePickerDialog.newInstance(this, inDate.toCalendar().get(Calendar.YEAR), inDate.monthIndex(), inDate.toCalendar().get(Calendar.DAY_OF_MONTH));
        // The selectable range runs from yesterday to the same day next year. showSearchParams
        // uses the same bounds to enable or disable the previous and next buttons.
        datePicker.minDate = SimpleDate.yesterday().toCalendar();
        // Refreshes only when the picker view already exists, so the new bounds are redrawn on it.
        if (datePicker.pickerView != null) {
            datePicker.pickerView.refresh();
        }
        datePicker.maxDate = SimpleDate.today().nextYear().toCalendar();
        if (datePicker.pickerView != null) {
            datePicker.pickerView.refresh();
        }
        datePicker.setAccentColor(ContextCompat.getColor(getContext(), R.color.morado));
        datePicker.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.calendar_background));
        datePicker.weekdayColorSelected = ContextCompat.getColor(getContext(), R.color.calendar_weekday_selected);
        datePicker.weekdayColorUnselected = ContextCompat.getColor(getContext(), R.color.calendar_weekday_unselected);
        datePicker.textColorSelected = ContextCompat.getColor(getContext(), R.color.calendar_text_selected);
        datePicker.weekdayHeaderTextColor = ContextCompat.getColor(getContext(), R.color.calendar_weekday_unselected);
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state; the trade-off is that the dialog may not be restored then.
        getFragmentManager().beginTransaction().add(datePicker, "calendar").commitAllowingStateLoss();

        ((LayoutActivity) getActivity()).onBackStackPopped();
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // The instance starts at the device's current time zone, so resetting to epoch zero and
        // then setting the date gives local midnight fields for that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0); // To discard time part.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        getPresenter().updateDate(new SimpleDate(calendar));
    }

    @OnClick(R.id.date_prev)
    void onDatePrevClicked() {
        analytics.trackEvent("List_DateStepBackwards");
        SearchPresenter presenter = getPresenter();
        // There's no range check here. Stepping stays within range because showSearchParams
        // disables this button once the date reaches yesterday.
        presenter.updateDate(presenter.searchParams.date.previousDay());

        ((LayoutActivity) getActivity()).onBackStackPopped();
    }

    @OnClick(R.id.date_next)
    void onDateNextClicked() {
        analytics.trackEvent("List_DateStepForward");
        SearchPresenter presenter = getPresenter();
        // Same as the previous-day step: the next button is disabled once the date reaches today
        // one year ahead.
        presenter.updateDate(presenter.searchParams.date.nextDay());

        ((LayoutActivity) getActivity()).onBackStackPopped();
    }

    @Override
    public final void showSearchParams(SearchParams params) {
        // Recent stations are read again on every call, so stations used in the latest search
        // appear in both suggestion lists.
        List<Station> recentStations = stationRepository.getRecentStations();

        btnDateText.setText(params.date.toLocalizedString(getActivity()));
        // For example, with the date at today its millis are later than yesterday's, so stepping
        // back is allowed; at yesterday they are equal and the button is disabled.
        btnDatePrev.setEnabled(params.date.millis > SimpleDate.yesterday().millis);
        // Enabled only while the date is strictly before today next year, the picker's maximum.
        btnDateNext.setEnabled(params.date.isBefore(SimpleDate.today().nextYear()));

        originAdapter.updateStations(recentStations);
        destinationAdapter.updateStations(recentStations);

        setStationText(params, autocompleteOrigin);
        setStationText(params, autocompleteDestination);
    }

    @Override
    public final void showResult(SearchViewState viewState) {
        SearchResult searchResult = viewState.result;
        // The loading state returns before the result is read, so only the waiting panel is shown.
        if (viewState.loading) {
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.INVISIBLE);
            waitingLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Any code other than 112 is shown as a licence error.
        if (searchResult.flags != 112) {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            waitingLayout.setVisibility(View.GONE);
            retryBtn.setVisibility(View.VISIBLE);
            statusTextTitle.setText(R.string.error_generic_title);
            statusTextMessage.setText(R.string.error_license);
            errorIconTv.setText("{md-mood-bad}");
            return;
        }

        // The error states below share one panel and differ only in texts, icon and whether retry
        // is offered.
        if (searchResult.errorType != null) {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            waitingLayout.setVisibility(View.GONE);

            switch (searchResult.errorType) {
                case GENERIC:
                    statusTextTitle.setText(R.string.error_generic_title);
                    statusTextMessage.setText(R.string.error_generic_message);
                    errorIconTv.setText("{md-mood-bad}");
                    retryBtn.setVisibility(View.VISIBLE);
                    break;
                case MISSING_STATIONS:
                    statusTextTitle.setText(R.string.error_missing_stations_title);
                    statusTextMessage.setText(R.string.error_missing_stations_message);
                    errorIconTv.setText("{md-location-city}");
                    retryBtn.setVisibility(View.GONE);
                    break;
                case NET:
                    statusTextTitle.setText(R.string.error_net_title);
                    statusTextMessage.setText(R.string.error_net_message);
                    errorIconTv.setText("{md-cloud-off}");
                    retryBtn.setVisibility(View.VISIBLE);
                    break;
                case NO_RESULTS:
                    statusTextTitle.setText(R.string.error_no_results_title);
                    statusTextMessage.setText(R.string.error_no_results_message);
                    errorIconTv.setText("{md-mood-bad}");
                    retryBtn.setVisibility(View.GONE);
                    break;
                case SAME_STATIONS:
                    statusTextTitle.setText(R.string.error_same_stations_title);
                    statusTextMessage.setText(R.string.error_same_stations_message);
                    errorIconTv.setText("{md-info-outline}");
                    retryBtn.setVisibility(View.GONE);
                    break;
                // Any other error type still shows the error panel, but the texts, icon and retry
                // visibility stay as they were before.
                default:
                    break;
            }
            return;
        }

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        waitingLayout.setVisibility(View.GONE);

        // Rows go in order: an optional rate row, then one train row per journey, then an optional
        // buy row.
        List<Object> items = new ArrayList<>(searchResult.journeys.size());
        if (viewState.rateVisible) {
            items.add(new RateRowAD.RateRowModel());
        }

        Calendar now = null;

        // Whole past days show every journey departed; future days show none departed.
        boolean beforeNow = searchResult.criteria.date.isBefore(SimpleDate.today());

        // now is set only when the result's date is today, so the per-journey time check below
        // runs only then.
        boolean dateIsToday = SimpleDate.today().equals(searchResult.criteria.date);
        if (dateIsToday) {
            now = Calendar.getInstance();
        }

        // Today's trains are compared with the current time; other days take the date comparison.
        for (Journey j : searchResult.journeys) {
            boolean departed = beforeNow;
            if (now != null) {
                // c starts at the current instant and only its hour and minute are changed. For
                // example, at 14:30 a 14:10 departure is marked departed and a 15:00 departure is
                // not.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, j.origin.hour());
                c.set(Calendar.MINUTE, j.origin.minute());
                departed = c.before(now);
            }
            // This writes the flag onto the journey objects inside the result itself, before the
            // train rows are built from them.
            j.departed = departed;
        }

        for (Journey j : searchResult.journeys) {
            items.add(new TrainAD.TrainItem(searchResult, j));
        }
        if (viewState.buyProVisible) {
            items.add(new BuyRowAD.BuyRowModel());
        }

        adapter.setItems(items);
    }

    @OnClick(R.id.change_origin_destination)
    void onChangeOriginDestinationClicked(View v) {
        analytics.trackEvent("List_ChangeOriginDestination");
        // Spin the swap button back from -180 degrees.
        v.setRotation(-180);
        // The view starts at -180 degrees and animates to 0, so each tap shows a half turn.
        v.animate().rotation(0);
        // Fade origin and destination autocompletes.
        autocompleteDestination.setAlpha(0f);
        autocompleteOrigin.setAlpha(0f);
        autocompleteDestination.animate().alpha(1f);
        autocompleteOrigin.animate().alpha(1f);

        SearchPresenter presenter = getPresenter();
        // A new SearchParams swaps origin and destination and keeps the date; either station may
        // be null and is passed through as is.
        presenter.applyParams(new SearchParams(presenter.searchParams.destination,
                presenter.searchParams.origin, presenter.searchParams.date));
        ((LayoutActivity) getActivity()).onBackStackPopped();
    }

    @OnClick(R.id.retry_btn)
    void onRetryClicked() {
        // showResult makes this button visible for the licence, generic and network error states
        // and hides it for missing stations, no results and same stations.
        getPresenter().searchTrigger.onNext(null);
    }

    @OnClick(R.id.origin_click_area)
    void onOriginAreaClicked() {
        KeyboardUtils.showKeyboard(autocompleteOrigin);
    }

    @OnClick(R.id.destination_click_area)
    void onDestinationAreaClicked() {
        KeyboardUtils.showKeyboard(autocompleteDestination);
    }

    /**
     * Any view other than the origin field is treated as the destination. When the chosen station
     * is null, the text is cleared with setText(null); otherwise the station's name is shown.
     */
    final void setStationText(SearchParams params, AutoCompleteTextView autocomplete) {
        autocomplete.setText(
                ((autocomplete == autocompleteOrigin) ? params.origin : params.destination) == null ? null
                : (autocomplete == autocompleteOrigin) ? params.origin.name : params.destination.name
        );
    }

    final class StationValidator implements AutoCompleteTextView.Validator {

        private final StationRepository repository;
        private final Action1<Station> listener;

        StationValidator(StationRepository repository, Action1<Station> listener) {
            this.repository = repository;
            this.listener = listener;
        }

        @Override
        public final boolean isValid(CharSequence c) {
            // The listener is called on every check, even with null, so the action also learns
            // when the text matches no station.
            Station station = repository.findStation(c.toString());
            listener.call(station);
            // Returning false makes AutoCompleteTextView replace the text with fixText's result,
            // which here is the same text, so unmatched input is kept as typed.
            return station != null;
        }

        @Override
        public final CharSequence fixText(CharSequence c) {
            // Don't perform any operations on the text passed in. Just feed it back.
            return c;
        }
    }

    /**
     * Opens the drawer on the start side, which is left in left-to-right layouts and right in
     * right-to-left layouts.
     */
    static final void openNavigationDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
