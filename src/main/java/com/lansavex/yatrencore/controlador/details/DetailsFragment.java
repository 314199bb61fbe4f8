/*
 * Renders one train's detail screen from the state a DetailsPresenter pushes through showDetails,
 * and turns the buy, share and calendar buttons into Android intents. newInstance packs the search
 * result and journey into a Destination bundle, and onCreate reads them back and hands them to the
 * presenter factory. onViewCreated sets up the toolbar, locks the drawer and builds one composite
 * adapter. Each showDetails call rebuilds the whole item list (train header, optional warning,
 * fares, then a loading row, an error row or the route stops), so the adapter must exist before
 * showDetails runs.
 */
package com.lansavex.yatrencore.controlador.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.controlador.base.Destination;
import com.lansavex.yatrencore.controlador.base.LayoutActivity;
import com.lansavex.yatrencore.controlador.base.PresenterFragment;
import com.lansavex.yatrencore.model.Fare;
import com.lansavex.yatrencore.model.Itinerary;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.Route;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.RouteStop;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.view.adapter.CompositeAdapter;
import com.lansavex.yatrencore.view.adapter_delegates.DetailsSectionHeaderlAD;
import com.lansavex.yatrencore.view.adapter_delegates.PriceDetailAD;
import com.lansavex.yatrencore.view.adapter_delegates.RouteLoadingDelegate;
import com.lansavex.yatrencore.view.adapter_delegates.RouteLoadingErrorAD;
import com.lansavex.yatrencore.view.adapter_delegates.StopDetailAD;
import com.lansavex.yatrencore.view.adapter_delegates.TrainDetailsAD;
import com.lansavex.yatrencore.view.adapter_delegates.TransferAD;
import com.lansavex.yatrencore.view.adapter_delegates.WarningAD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.factory.PresenterFactory;

/**
 * Shows train details.
 */
public class DetailsFragment extends PresenterFragment<DetailsPresenter> implements DetailsPresenter.DetailsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read by each button callback to log an event before its intent is started, so it must be
     * non-null by the time any button is tapped.
     */
    public AnalyticsTracker analytics;

    private CompositeAdapter<Object> adapter;

    /**
     * The keys "trainsResult" and "train" must match the ones onCreate reads, and both model types
     * must stay Serializable to fit in the bundle.
     */
    public static Destination newInstance(final SearchResult trainsResult, final Journey train) {
        final Bundle args = new Bundle();
        args.putSerializable("trainsResult", trainsResult);
        args.putSerializable("train", train);
        return new Destination(DetailsFragment.class, args);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.details_fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final SearchResult trainsResult = (SearchResult) getArguments().getSerializable("trainsResult");
        final Journey train = (Journey) getArguments().getSerializable("train");
        // The factory captures the two values read from the arguments, so any presenter it creates
        // gets the same search result and journey; it is installed before super.onCreate runs.
        final PresenterFactory<DetailsPresenter> factory = () -> new DetailsPresenter(trainsResult, train);
        presenterDelegate.setPresenterFactory(factory);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host is an AppCompatActivity and, below, a LayoutActivity; any other host
        // makes these casts throw ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        final ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.details_title));
        }

        ((LayoutActivity) activity).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is locked shut for this screen, and the navigation icon goes back through
        // ToolbarNavigationListener, which pops the back stack and notifies the activity.
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));

        // One adapter serves every row type showDetails produces: each delegate pairs with the
        // item class nested in it, and the loading row is represented by
        // RouteLoadingDelegate.layoutId itself. Only TrainDetailsAD takes a listener, which wires
        // the header buttons to the three callbacks below.
        adapter = new CompositeAdapter.Builder<>()
            .add(new PriceDetailAD())
            .add(new StopDetailAD())
            .add(new DetailsSectionHeaderlAD())
            .add(new WarningAD())
            .add(new TrainDetailsAD(new TrainDetailsAD.TrainDetailsListener() {
                // Opens a web page through ACTION_VIEW whose query carries the origin and
                // destination station ids and the search date; FLAG_ACTIVITY_NO_HISTORY keeps the
                // opened activity out of the history once the user leaves it.
                @Override
                public final void onBuyClicked(final SearchResult trainsResult) {
                    analytics.trackEvent("Details_Web");
                    getPresenter();

                    final Activity context = getActivity();
                    final String origin = trainsResult.criteria.origin.id;
                    final String destination = trainsResult.criteria.destination.id;
                    final SimpleDate d = trainsResult.criteria.date;
                    // Day, month and year texts joined with hyphens in that order, in the form the
                    // URL's Fi parameter takes.
                    final String date = d.dayText() + "-" + d.monthText() + "-" + d.yearText();
                    final String url = "https://venta.renfe.com/vol/?O=" + origin + "&D=" + destination + "&Fi="
                        + date + "&TpoV=i&Npas=1&idioma=es&pais=ES";
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(intent);
                }

                // Sends plain text through a chooser: the same title goes into the subject and
                // title extras, and the message is formatted from train name and id, search date,
                // both station names, and the journey's origin, destination and duration.
                @Override
                public final void onShareClicked(final SearchResult trainsResult, final Journey train) {
                    analytics.trackEvent("Details_Share");

                    final Activity activity = getActivity();
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    final String title = activity.getString(
                        R.string.share_train_title,
                        trainsResult.criteria.origin.name,
                        trainsResult.criteria.destination.name);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    sendIntent.putExtra(Intent.EXTRA_TITLE, title);

                    final String message = activity.getString(
                        R.string.share_train_text,
                        train.name + " " + train.id,
                        trainsResult.criteria.date.toString(),
                        trainsResult.criteria.origin.name,
                        train.origin,
                        trainsResult.criteria.destination.name,
                        train.destination,
                        train.duration);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);

                    activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_train_with)));
                }

                // Opens an event editor prefilled with the trip. Both times are set on one
                // Calendar built from the search date, so seconds are zeroed once for begin and
                // stay zero for end.
                @Override
                public final void onCalendarClicked(final SearchResult trainsResult, final Journey train) {
                    analytics.trackEvent("Details_Calendar");

                    final Activity activity = getActivity();
                    final Calendar c = trainsResult.criteria.date.toCalendar();
                    c.set(Calendar.HOUR_OF_DAY, train.origin.hour());
                    c.set(Calendar.MINUTE, train.origin.minute());
                    c.set(Calendar.SECOND, 0);
                    final long begin = c.getTimeInMillis();
                    c.set(Calendar.HOUR_OF_DAY, train.destination.hour());
                    c.set(Calendar.MINUTE, train.destination.minute());
                    long end = c.getTimeInMillis();
                    // An arrival clock time earlier than the departure means the train arrives the
                    // next day. Departing 23:30 and arriving 01:15 on the same date puts end
                    // 22h15m before begin, so one day is added, leaving end 1h45m after begin.
                    if (end < begin) {
                        end += TimeUnit.DAYS.toMillis(1L);
                    }

                    final Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra("beginTime", begin);
                    intent.putExtra("allDay", false);
                    intent.putExtra("endTime", end);
                    intent.putExtra("title", activity.getString(R.string.calendar_train_to, trainsResult.criteria.destination.name));

                    activity.startActivity(intent);
                }
            }))
            .add(new RouteLoadingDelegate())
            .add(new RouteLoadingErrorAD())
            .add(new TransferAD())
            .build();

        // Fixed size tells RecyclerView that item changes do not alter its own size; the layout
        // manager stacks rows vertically.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the complete list on every call instead of patching it, so each state the presenter
     * sends fully describes the screen.
     */
    @Override
    public final void showDetails(final DetailsViewState viewState) {
        final List<Object> items = new ArrayList<>();

        items.add(new TrainDetailsAD.TrainDetailsItem(viewState.trainsResult, viewState.train));

        // The warning is null while its load runs and may be empty; TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(viewState.warning)) {
            items.add(new WarningAD.WarningItem(viewState.warning));
        }

        final Itinerary itinerary = viewState.train.itinerary;
        // The fare section appears only when the journey has an itinerary with at least one fare:
        // a header, then one row per fare in the itinerary's order.
        if (itinerary != null && !itinerary.fares.isEmpty()) {
            items.add(new DetailsSectionHeaderlAD.SectionHeaderModel(getString(R.string.details_section_prices)));
            for (final Fare f : itinerary.fares) {
                items.add(new PriceDetailAD.PriceDetailModel(f));
            }
        }

        // A null value means the route is still loading, because each load first emits an empty
        // OptionalValue. A non-null status marks a failed result and shows an error row whose
        // retry re-triggers both loads. Otherwise the stops are listed.
        final RouteResult result = viewState.routeResult.value;
        if (result == null) {
            items.add(RouteLoadingDelegate.layoutId);
        } else if (result.status != null) {
            items.add(new RouteLoadingErrorAD.RouteLoadingErrorModel(result.status, new RetryClickListener(this)));
        } else {
            items.add(new DetailsSectionHeaderlAD.SectionHeaderModel(getString(R.string.details_section_route)));

            final List<Route> routes = result.routes;
            // With one route every stop is listed and highlight flags are ignored; with several,
            // each route is cut to its highlighted span.
            final boolean multipleRoutes = routes.size() > 1;
            boolean insideHighlightedPart;

            for (final Route r : routes) {
                // On a combined train each route gets a transfer row with its name first.
                if (viewState.train.combined) {
                    items.add(new TransferAD.TransferItem(r.name));
                }

                // i counts only stops actually added, so the first added stop is the one flagged
                // first, and the highlight state restarts for each route. With several routes and
                // stops A, B*, C, D*, E (* highlighted): A is skipped, B opens the span with its
                // arrival cleared and is first, C is added, D has its departure cleared, is marked
                // last and ends the loop, so E never appears.
                int i = 0;
                insideHighlightedPart = false;

                for (RouteStop s : r.stops) {
                    final boolean isFirstStop = i == 0;
                    boolean isLastStop = i == r.stops.size() - 1;
                    boolean isHighlightedPartEnd = false;

                    // With several routes, only the stops between the two highlighted stations are shown
                    if (multipleRoutes && s.stationHighlighted) {
                        if (insideHighlightedPart) {
                            final RouteStop.RouteStopBuilder builder = new RouteStop.RouteStopBuilder(s);
                            builder.hourDeparture = null;
                            s = builder.build();
                            isLastStop = true;
                            isHighlightedPartEnd = true;
                        } else {
                            final RouteStop.RouteStopBuilder builder = new RouteStop.RouteStopBuilder(s);
                            builder.hourArrival = null;
                            s = builder.build();
                            insideHighlightedPart = true;
                        }
                    }

                    if (!multipleRoutes || insideHighlightedPart) {
                        items.add(new StopDetailAD.StopDetailModel(s, isFirstStop, isLastStop));
                        i += 1;
                    }

                    if (isHighlightedPartEnd) {
                        break;
                    }
                }
            }
        }

        adapter.setItems(items);
    }
}
