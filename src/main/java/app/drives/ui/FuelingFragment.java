/*
 * Runs a form for recording a fueling of the selected unit and, depending on the user's
 * permissions, tacho and moto corrections, next to a paged list of past fuelings. On view creation
 * it starts the unit-information load, and once user info is available it loads currencies,
 * quantities and the fueling list; products are loaded from the unit-information callback so the
 * unit's default fuel can be preselected. The list arrives through an observed view model, and
 * user scrolls trigger further pages. Submitting sends each checked request at the same time,
 * sharing one loading dialog that a pending-request counter guards. Nested picker dialogs edit the
 * shared dateTime and call back into onDateSet and onTimeSet.
 */
package app.drives.ui;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.Prefs;

import app.binding.FragmentFuelingBinding;
import app.network.TssApi;
import app.resources2.ColorIds;
import app.resources2.DimenIds;
import app.resources2.StringIds;
import app.ui.adapter.FuelingAdapter;
import app.view.DividerDecoration;
import app.view.Outcome;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.inject.Inject;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.Currencies.Currencies;
import sk.valretix.tssmonitoring.model.Currencies.Currency;
import sk.valretix.tssmonitoring.model.Default;
import sk.valretix.tssmonitoring.model.Fuelings.Fueling;
import sk.valretix.tssmonitoring.model.Fuelings.Fuelings;
import sk.valretix.tssmonitoring.model.Products.Product;
import sk.valretix.tssmonitoring.model.Products.Products;
import sk.valretix.tssmonitoring.model.Quantities.Quantities;
import sk.valretix.tssmonitoring.model.Quantities.Quantity;
import sk.valretix.tssmonitoring.model.Requests.DefaultRequest;
import sk.valretix.tssmonitoring.model.Requests.FuellingRequest;
import sk.valretix.tssmonitoring.model.Requests.MotoCorrectionRequest;
import sk.valretix.tssmonitoring.model.Requests.TachoCorrectionRequest;
import sk.valretix.tssmonitoring.model.UnitInformation.GpsUnitSetting;
import sk.valretix.tssmonitoring.model.UnitInformation.UnitInformation;
import sk.valretix.tssmonitoring.model.UnitInformation.UnitsInfo;
import sk.valretix.tssmonitoring.model.UserInfo.Permission;
import sk.valretix.tssmonitoring.viewModels.FuelingsViewModel;

/**
 * Acts as its own date and time listener, so the picker dialogs write straight into dateTime
 * through onDateSet and onTimeSet.
 */
public class FuelingFragment extends FuelingHiltBaseFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Cast once in onCreate; it supplies the selected unit, whose id every request uses, and the
     * shared loading dialog.
     */
    private UnitActivity activity;
    /**
     * Set in onCreateView and nulled in onDestroyView; several asynchronous callbacks check it for
     * null before touching widgets.
     */
    private FragmentFuelingBinding binding;
    /**
     * Obtained with the activity as scope, so the fueling list outlives this fragment's view being
     * recreated.
     */
    private FuelingsViewModel viewModel;
    /**
     * The moment the fueling and corrections are recorded for; restored from Prefs or set to now,
     * changed by the pickers, and formatted into every request.
     */
    private ZonedDateTime dateTime;
    /**
     * Read from Prefs; when null, the fueling request sends the localized unknown-address text
     * instead.
     */
    private String address;
    private boolean loadingMore = false;
    /**
     * Set when the view model reports a detailed outcome; nothing in this class clears it, so
     * after one failed load, scrolling requests no more pages for this fragment instance.
     */
    private boolean loadFailed = false;
    /**
     * Set on a drag and cleared after a page request, so onScrolled calls from layout passes
     * cannot trigger paging by themselves.
     */
    private boolean scrolledByUser = false;
    /**
     * Filled by the currency callback and null until then; selectNextCurrency and sendFuelling
     * check for that before indexing it.
     */
    private List currencies;
    /**
     * Position in currencies that is shown and sent; preset to the entry titled €, otherwise left
     * at 0.
     */
    private int currencyIndex = 0;
    private List products;
    /**
     * Position in products; preset to the unit's default fuel id when the list contains it.
     */
    private int productIndex = 0;
    private List quantities;
    /**
     * Position in quantities; preset to the entry titled l when found.
     */
    private int quantityIndex = 0;
    /**
     * Count of submit requests in flight; each callback decrements it and the shared dialog is
     * hidden only at zero, so one finished request does not hide the dialog while another still
     * runs.
     */
    private int pendingRequests = 0;

    /**
     * Backs the full fueling list and receives each list the view model emits.
     */
    @Inject
    FuelingAdapter adapter;

    /**
     * Every call in this class is enqueued, so its callback runs after the method that started it
     * has returned.
     */
    @Inject
    TssApi api;

    /**
     * Application object holding user info, its loader, and the online check used to choose
     * between error messages.
     */
    @Inject
    BaseApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a UnitActivity and throws ClassCastException otherwise.
        activity = (UnitActivity) getActivity();
        viewModel = new ViewModelProvider(requireActivity()).get(FuelingsViewModel.class);
        address = (String) Prefs.getInstance().get("ADDRESS");
        // A stored moment is reused so the form keeps the chosen time; without one the form starts
        // at the current moment.
        ZonedDateTime savedTime = (ZonedDateTime) Prefs.getInstance().get("TIME");
        if (savedTime != null) {
            dateTime = savedTime;
        } else {
            dateTime = ZonedDateTime.now();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = FragmentFuelingBinding.inflate(layoutInflater, viewGroup, false);
        ScrollView view = binding.getRoot();

        binding.fuelingList.setAdapter(adapter);
        binding.fuelingList.setLayoutManager(new LinearLayoutManager(activity));
        binding.fuelingList.addItemDecoration(new DividerDecoration(app, DimenIds.divider));
        // Pages the list: a drag sets scrolledByUser, and onScrolled asks the view model for the
        // next page when all the conditions below hold.
        binding.fuelingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledByUser = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: 20 items, first visible position 14 and 6 children on screen gives 14 +
                // 6 = 20 >= 20, so the end counts as reached.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // the next page is requested only after a user scroll reached the end of a full page
                boolean notLoadingAndNotLastPage = !loadingMore && !loadFailed;
                boolean endHasBeenReached = visibleItemCount + firstVisibleItem >= totalItemCount;
                // findFirstVisibleItemPosition returns NO_POSITION, -1, when nothing is laid out,
                // which this check excludes.
                boolean validFirstItem = firstVisibleItem >= 0;
                // Treats 20 items as one full page; a shorter list never pages.
                boolean canLoadMore = totalItemCount >= 20;
                if (notLoadingAndNotLastPage && endHasBeenReached && validFirstItem && canLoadMore && scrolledByUser) {
                    // Clearing the flag means further onScrolled calls from the same gesture, or
                    // from the list growing, request nothing until the user drags again.
                    viewModel.loadFuelings(activity.getUnit().getId());
                    scrolledByUser = false;
                } else {
                    binding.fuelingList.setPadding(0, 0, 0, 0);
                }
            }
        });

        // Every emission, including the reload after a saved fueling, goes through
        // handleFuelingState; the view lifecycle owner stops delivery once the view is destroyed.
        viewModel.getResult().observe(getViewLifecycleOwner(), outcome -> {
            handleFuelingState(outcome);
        });

        binding.submitButton.setOnClickListener(this::submit);
        binding.showListButton.setOnClickListener(this::showList);
        binding.productText.setOnClickListener(this::selectNextProduct);
        binding.currencyText.setOnClickListener(this::selectNextCurrency);
        binding.quantityUnitText.setOnClickListener(this::selectNextQuantity);
        binding.dateText.setOnClickListener(this::showDatePicker);
        binding.timeText.setOnClickListener(this::showTimePicker);
        // Each of these inputs is emptied as it gains focus, so the user types a new value rather
        // than editing the old one.
        binding.quantityInput.setOnFocusChangeListener(this::clearOnFocus);
        binding.priceInput.setOnFocusChangeListener(this::clearOnFocus);
        binding.tachoInput.setOnFocusChangeListener(this::clearOnFocus);
        binding.motoInput.setOnFocusChangeListener(this::clearOnFocus);
        binding.fullTankRow.setOnClickListener(this::toggleFullTank);
        binding.tachoCorrectionRow.setOnClickListener(this::toggleTachoCorrection);
        binding.motoCorrectionRow.setOnClickListener(this::toggleMotoCorrection);
        // Both watchers recolor the submit button on each change so its tint follows whether price
        // and quantity are filled.
        binding.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonTint();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonTint();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Labels are filled before any network call so the form shows the restored or current
        // moment at once.
        updateDateText();
        updateTimeText();
        // Unit information loads alongside the user-info path below; products are requested from
        // its callback.
        loadDefaults();
        // Currencies, quantities and the list depend on the user's permissions, so user info is
        // loaded first when the app has none.
        if (app.getUserInfo() == null) {
            app.loadUserInfo(userInfoResponse -> {
                loadUnitData();
            }, null);
        } else {
            loadUnitData();
        }
        return view;
    }

    private void sendFuelling() {
        // Products arrive only after the unit-information call, so a fueling cannot be built
        // before then, nor before the currencies and quantities have loaded. The dialog is hidden
        // only if no other request is still pending.
        if (products == null || currencies == null || quantities == null) {
            Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_SHORT, true).show();
            if (pendingRequests == 0) {
                activity.getLoadingDialog().hide();
            }
            return;
        }
        // Counted before enqueueing, so a tacho or moto callback that finishes first still sees
        // this request as pending.
        pendingRequests++;
        // The first timestamp is formatted with an offset, then its hyphens and plus sign are
        // removed: the time part 14:07:09 +01 becomes 14:07:09 01 and the date part loses its
        // separators. The second is a compact yyyyMMddHHmm stamp. The current indexes pick the
        // currency, product and quantity ids, and the full-tank check is sent as 1 or 0.
        FuellingRequest fuellingRequest = new FuellingRequest(activity.getUnit().getId(), ((Currency) currencies.get(currencyIndex)).getId(), dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss x")).replaceAll("\\+", "").replaceAll("-", ""), dateTime.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")), binding.priceInput.getText().toString(), ((Product) products.get(productIndex)).getId(), binding.quantityInput.getText().toString(), ((Quantity) quantities.get(quantityIndex)).getId(), address == null ? getResources().getString(StringIds.unknownAddress) : address, binding.fullTankCheck.isChecked() ? 1 : 0);
        api.createFuelling(fuellingRequest).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                pendingRequests--;
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry a nonzero status code, which is
                    // treated as a failure. On status 0 the dialog stays shown; the list is reset
                    // and reloaded, and handleFuelingState hides the dialog when a value or
                    // detailed outcome arrives.
                    if (response.body().getResponse().getStatus().getCode() == 0) {
                        viewModel.reset();
                        viewModel.loadFuelings(activity.getUnit().getId());
                        Toasty.success(activity, getResources().getString(StringIds.fuelingSaved), Toast.LENGTH_SHORT, true).show();
                    } else {
                        if (pendingRequests == 0) {
                            activity.getLoadingDialog().hide();
                        }
                        Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    if (pendingRequests == 0) {
                        activity.getLoadingDialog().hide();
                    }
                    // A 403 gets its own access-denied message; any other HTTP error gets the
                    // generic one.
                    if (response.raw().code() == 403) {
                        Toasty.error(activity, getResources().getString(StringIds.accessDenied), Toast.LENGTH_SHORT, true).show();
                    } else {
                        Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_SHORT, true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                // Decremented inside the condition, matching the earlier decrement on the response
                // path.
                if (--pendingRequests == 0) {
                    activity.getLoadingDialog().hide();
                }
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    /**
     * Sends the tacho input, the same hyphen- and plus-stripped timestamp as the fueling request,
     * and the unit id, sharing the pending counter with the other submit requests.
     */
    private void sendTachoCorrection() {
        pendingRequests++;
        TachoCorrectionRequest tachoCorrectionRequest = new TachoCorrectionRequest(binding.tachoInput.getText().toString(), dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss x")).replaceAll("-", "").replaceAll("\\+", ""), activity.getUnit().getId());
        api.createTachoCorrection(tachoCorrectionRequest).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                if (--pendingRequests == 0) {
                    activity.getLoadingDialog().hide();
                }
                if (response.isSuccessful()) {
                    // The outcome depends on the body's error text, not the HTTP status alone: a
                    // missing data block counts as no error. The error is matched by substring in
                    // the order below, and anything unmatched shows the generic tacho failure.
                    String error = response.body().getResponse().getDefaultData() == null ? null : response.body().getResponse().getDefaultData().getError();
                    if (error != null) {
                        if (error.contains("CAR_IN_DRIVE")) {
                            Toasty.error(activity, getResources().getString(StringIds.carInDrive), Toast.LENGTH_LONG, true).show();
                        } else if (error.contains("BAD_TACHO")) {
                            Toasty.error(activity, getResources().getString(StringIds.invalidValue), Toast.LENGTH_LONG, true).show();
                        } else if (error.contains("MISSING_TACHO_DATA")) {
                            Toasty.error(activity, getResources().getString(StringIds.missingTachoData), Toast.LENGTH_LONG, true).show();
                        } else {
                            Toasty.error(activity, getResources().getString(StringIds.tachoCorrectionFailed), Toast.LENGTH_LONG, true).show();
                        }
                    } else {
                        Toasty.success(activity, getResources().getString(StringIds.tachoCorrectionSaved), Toast.LENGTH_LONG, true).show();
                    }
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.tachoCorrectionFailed), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                if (--pendingRequests == 0) {
                    activity.getLoadingDialog().hide();
                }
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }


        });
    }

    /**
     * Unlike the other two requests, the timestamp is sent exactly as formatted, with hyphens and
     * the offset sign kept.
     */
    private void sendMotoCorrection() {
        pendingRequests++;
        MotoCorrectionRequest motoCorrectionRequest = new MotoCorrectionRequest(binding.motoInput.getText().toString(), dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss x")), activity.getUnit().getId());
        api.createMotoCorrection(motoCorrectionRequest).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(Call<Default> call, Response<Default> response) {
                if (--pendingRequests == 0) {
                    activity.getLoadingDialog().hide();
                }
                if (response.isSuccessful()) {
                    // Same error-text handling as the tacho path, with BAD_MOTO and
                    // CORRECTION_NOT_LAST as the codes it recognizes.
                    String error = response.body().getResponse().getDefaultData() == null ? null : response.body().getResponse().getDefaultData().getError();
                    if (error != null) {
                        if (error.contains("CAR_IN_DRIVE")) {
                            Toasty.error(activity, getResources().getString(StringIds.carInDrive), Toast.LENGTH_LONG, true).show();
                        } else if (error.contains("BAD_MOTO")) {
                            Toasty.error(activity, getResources().getString(StringIds.invalidValue), Toast.LENGTH_LONG, true).show();
                        } else if (error.contains("CORRECTION_NOT_LAST")) {
                            Toasty.error(activity, getResources().getString(StringIds.correctionNotLast), Toast.LENGTH_LONG, true).show();
                        } else {
                            Toasty.error(activity, getResources().getString(StringIds.motoCorrectionFailed), Toast.LENGTH_LONG, true).show();
                        }
                    } else {
                        Toasty.success(activity, getResources().getString(StringIds.motoCorrectionSaved), Toast.LENGTH_LONG, true).show();
                    }
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.motoCorrectionFailed), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onFailure(Call<Default> call, Throwable t) {
                if (--pendingRequests == 0) {
                    activity.getLoadingDialog().hide();
                }
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    /**
     * Fetches the unit's information and, on success, applies the unit's permissions, which also
     * starts the product load, after first fetching user info if the app has none. An unsuccessful
     * HTTP response leaves the correction rows hidden and products unloaded.
     */
    private void loadDefaults() {
        api.getUnitInformation(new DefaultRequest(activity.getUnit().getId())).enqueue(new Callback<UnitInformation>() {
            @Override
            public void onResponse(Call<UnitInformation> call, Response<UnitInformation> response) {
                if (response.isSuccessful()) {
                    if (app.getUserInfo() == null) {
                        // The unit response is handed to the user-info loader, and the callback
                        // applies it once user info is present.
                        app.loadUserInfo(userInfoResponse -> {
                            applyUnitInfo(response);
                        }, response);
                    } else {
                        applyUnitPermissions(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<UnitInformation> call, Throwable error) {
                // Hides the dialog on failure so the form is not left blocked waiting for this
                // call.
                activity.getLoadingDialog().hide();
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    error.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    private void loadCurrencies() {
        api.getCurrencies().enqueue(new Callback<Currencies>() {
            @Override
            public void onResponse(Call<Currencies> call, Response<Currencies> response) {
                if (response.isSuccessful()) {
                    currencies = response.body().getResponse().getData();
                    // Selects the first currency titled €; if none matches, currencyIndex keeps
                    // its current value, 0 on first load.
                    for (int i = 0; i < currencies.size(); i++) {
                        if ("€".equals(((Currency) currencies.get(i)).getTitle())) {
                            currencyIndex = i;
                            break;
                        }
                    }
                    // The view may have been destroyed before the response arrived; only the label
                    // update is skipped and the list is still stored.
                    if (binding != null) {
                        binding.currencyText.setText(((Currency) currencies.get(currencyIndex)).getShortcut());
                    }
                }
            }

            @Override
            public void onFailure(Call<Currencies> call, Throwable t) {
                activity.getLoadingDialog().hide();
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    private void loadQuantities() {
        api.getQuantities().enqueue(new Callback<Quantities>() {
            @Override
            public void onResponse(Call<Quantities> call, Response<Quantities> response) {
                if (response.isSuccessful()) {
                    quantities = response.body().getResponse().getData();
                    for (int i = 0; i < quantities.size(); i++) {
                        if ("l".equals(((Quantity) quantities.get(i)).getTitle())) {
                            quantityIndex = i;
                            break;
                        }
                    }
                    if (binding != null) {
                        binding.quantityUnitText.setText(((Quantity) quantities.get(quantityIndex)).getShortcut());
                    }
                }
                // Hides the dialog after any HTTP response, successful or not, whereas the
                // currency and product callbacks hide it only on failure.
                activity.getLoadingDialog().hide();
            }

            @Override
            public void onFailure(Call<Quantities> call, Throwable t) {
                activity.getLoadingDialog().hide();
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    /**
     * defaultFuelId comes from the unit information; null, or an id not in the list, leaves
     * productIndex at its current value, 0 on first load.
     */
    private void loadProducts(String defaultFuelId) {
        api.getProducts().enqueue(new Callback<Products>() {
            @Override
            public void onResponse(Call<Products> call, Response<Products> response) {
                if (response.isSuccessful()) {
                    products = response.body().getResponse().getData();
                    if (defaultFuelId != null) {
                        for (int i = 0; i < products.size(); i++) {
                            // Ids are compared with equals, so the default must match a product id
                            // exactly.
                            if (((Product) products.get(i)).getId().equals(defaultFuelId)) {
                                productIndex = i;
                                break;
                            }
                        }
                    }
                    if (binding != null) {
                        binding.productText.setText(((Product) products.get(productIndex)).getTitle());
                    }
                }
            }

            @Override
            public void onFailure(Call<Products> call, Throwable t) {
                activity.getLoadingDialog().hide();
                if (app.isOnline()) {
                    Toasty.error(activity, getResources().getString(StringIds.somethingWentWrong), Toast.LENGTH_LONG, true).show();
                    t.printStackTrace();
                } else {
                    Toasty.error(activity, getResources().getString(StringIds.noInternet), Toast.LENGTH_LONG, true).show();
                }
            }
        });
    }

    /**
     * Only users with the FUELLING permission get currencies, quantities, the fueling list and a
     * visible fueling section; a null permission list loads nothing. Callers ensure user info is
     * present before calling.
     */
    private void loadUnitData() {
        if (app.getUserInfo().getPermissions() != null)
            if (app.getUserInfo().getPermissions().contains(Permission.FUELLING)) {
                loadCurrencies();
                loadQuantities();
                viewModel.loadFuelings(activity.getUnit().getId());
                if (binding != null) {
                    binding.fuelingLayout.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Reached after user info had to be loaded first; it applies the same logic as the direct
     * path.
     */
    private void applyUnitInfo(Response<UnitInformation> responseUnitInformation) {
        applyUnitPermissions(responseUnitInformation);
    }

    /**
     * Shows the correction rows the user may use on this unit and starts the product load for
     * users with FUELLING. For a user without FUELLING, each correction check whose row is shown
     * is preselected.
     */
    private void applyUnitPermissions(Response<UnitInformation> responseUnitInformation) {
        if (app.getUserInfo().getPermissions().contains(Permission.TACHOCORRECTION)) {
            // The tacho row appears only for units where hasCantacho is false.
            if (!responseUnitInformation.body().getResponse().getData().hasCantacho()) {
                if (!app.getUserInfo().getPermissions().contains(Permission.FUELLING) && binding != null) {
                    binding.tachoCorrectionCheck.setChecked(true);
                }
                if (binding != null) {
                    binding.tachoCorrectionLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        try {
            // A null anywhere in this settings chain is caught and leaves the moto row hidden; the
            // row appears only when the first GPS unit setting's drivebook report has motohours
            // enabled.
            if (app.getUserInfo().getPermissions().contains(Permission.MOTOCORRECTION) && responseUnitInformation.body().getResponse().getData().getGpsUnitSettings().size() > 0 && ((GpsUnitSetting) responseUnitInformation.body().getResponse().getData().getGpsUnitSettings().get(0)).getReportSettings().getDrivebook().getMotohours()) {
                if (!app.getUserInfo().getPermissions().contains(Permission.FUELLING)) {
                    if (binding != null) {
                        binding.motoCorrectionCheck.setChecked(true);
                    }
                }
                if (binding != null) {
                    binding.motoCorrectionLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException ex) {
        }

        if (app.getUserInfo().getPermissions().contains(Permission.FUELLING)) {
            try {
                // The first units-info entry's product id becomes the default fuel; a null in the
                // chain or an empty list falls back to loadProducts(null), which keeps the first
                // product.
                loadProducts(((UnitsInfo) responseUnitInformation.body().getResponse().getData().getUnitsInfo().get(0)).getProductId());
            } catch (NullPointerException | IndexOutOfBoundsException ex) {
                loadProducts(null);
            }
        }
    }

    /**
     * Maps each view-model outcome to the UI: a value fills the adapter and the latest-fueling
     * summary, an empty outcome shows the loading dialog, and a detailed outcome hides it and
     * stops further paging.
     */
    private void handleFuelingState(Outcome outcome) {
        if (outcome instanceof Outcome.ValueOutcome) {
            activity.getLoadingDialog().hide();
            // An empty result hides the summary and leaves the adapter's previous list unchanged.
            if (((Fuelings) outcome.getValue()).getResponse().getData().size() == 0) {
                binding.lastFuelingLayout.setVisibility(View.GONE);
            } else {
                binding.lastFuelingLayout.setVisibility(View.VISIBLE);
                adapter.submitList(((Fuelings) outcome.getValue()).getResponse().getData());
                // The first element of the data is shown as the latest fueling.
                Fueling latest = (Fueling) ((Fuelings) outcome.getValue()).getResponse().getData().get(0);
                // Day and month are shown without leading zeros; the weekday label is set
                // separately below.
                binding.lastFuelingDate.setText(latest.getDateTime().format(DateTimeFormatter.ofPattern("d.M.yyyy")));
                binding.lastFuelingQuantity.setText(latest.getQuantity() + " " + latest.getQuantitysShortcut());
                binding.lastFuelingPrice.setText(latest.getPrice() + " " + latest.getCurrencysShortcut());
                binding.lastFuelingProduct.setText(latest.getProductsLangTitle());
                String day;
                // Today and yesterday are compared against the device's current local date; any
                // older date shows the full weekday name.
                if (latest.getDateTime().toLocalDate().equals(LocalDate.now())) {
                    day = getResources().getString(StringIds.today);
                } else if (latest.getDateTime().toLocalDate().equals(LocalDate.now().minusDays(1))) {
                    day = getResources().getString(StringIds.yesterday);
                } else {
                    day = latest.getDateTime().format(DateTimeFormatter.ofPattern("EEEE"));
                }
                binding.lastFuelingDay.setText(day);
            }
        }
        if (outcome instanceof Outcome.EmptyOutcome) {
            activity.getLoadingDialog().show();
        }
        if (outcome instanceof Outcome.DetailedOutcome) {
            activity.getLoadingDialog().hide();
            loadFailed = true;
        }
    }

    private void updateDateText() {
        // Full weekday name, then day, month and year without leading zeros.
        binding.dateText.setText(dateTime.format(DateTimeFormatter.ofPattern("EEEE d.M.yyyy")));
    }

    private void updateTimeText() {
        binding.timeText.setText(dateTime.format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    /**
     * matches tests the whole string, so only an empty field or a literal 0 counts as unfilled,
     * while 00 or 0.5 count as filled. The success color appears only when both fields are filled;
     * submit repeats its own check.
     */
    private void updateButtonTint() {
        String quantity = binding.quantityInput.getText().toString();
        String price = binding.priceInput.getText().toString();
        if ((!quantity.matches("") && !quantity.matches("0")) && (!price.matches("") && !price.matches("0"))) {
            binding.submitButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorIds.colorSuccess, null)));
        } else {
            binding.submitButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), ColorIds.colorTextSecondary, null)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy; callbacks that check for
        // null then skip their UI updates.
        binding = null;
    }

    /**
     * Returns false when it just hid the open list and true when the list was already hidden, so a
     * caller can treat false as the action being consumed.
     */
    public boolean dismissListIfShown() {
        if (binding.fuelingList.getVisibility() == View.VISIBLE) {
            binding.fuelingList.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    public void showDatePicker(View v) {
        // Shown through the child fragment manager, which lets a recreated picker find this form
        // with getParentFragment.
        DatePickerFragment newFragment = new DatePickerFragment(this);
        newFragment.show(getChildFragmentManager(), "datePicker");
    }

    public void showTimePicker(View v) {
        TimePickerFragment newFragment = new TimePickerFragment(this);
        newFragment.show(getChildFragmentManager(), "timePicker");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Month is shifted from the picker's zero-based value. Day is set last: withMonth first
        // clamps an out-of-range day, for example day 31 moved into a 30-day month becomes 30, and
        // withDayOfMonth then applies the picked day.
        dateTime = dateTime.withYear(year).withMonth(month + 1).withDayOfMonth(day);
        updateDateText();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // on the current day a time in the future is clamped to now
        if (dateTime.toLocalDate().equals(LocalDate.now())) {
            LocalTime now = LocalTime.now();
            // Example with now at 10:30: picking 11:00 or 10:45 gives 10:30, while picking 10:15
            // keeps 10:15. Seconds and the offset of dateTime are left as they were.
            if (now.getHour() < hour) {
                dateTime = dateTime.withHour(now.getHour()).withMinute(now.getMinute());
            } else if (now.getHour() == hour && now.getMinute() <= minute) {
                dateTime = dateTime.withHour(now.getHour()).withMinute(now.getMinute());
            } else {
                dateTime = dateTime.withHour(hour).withMinute(minute);
            }
        } else {
            dateTime = dateTime.withHour(hour).withMinute(minute);
        }
        updateTimeText();
    }

    public void selectNextCurrency(View v) {
        if (currencies == null) {
            return;
        }
        // Cycles with wraparound: with three currencies, index 2 moves to (2 + 1) % 3 = 0.
        currencyIndex = (currencyIndex + 1) % currencies.size();
        binding.currencyText.setText(((Currency) currencies.get(currencyIndex)).getShortcut());
    }

    public void selectNextQuantity(View v) {
        if (quantities == null) {
            return;
        }
        // Same wraparound cycling for quantity units, ignored until they have loaded.
        quantityIndex = (quantityIndex + 1) % quantities.size();
        binding.quantityUnitText.setText(((Quantity) quantities.get(quantityIndex)).getShortcut());
    }

    public void selectNextProduct(View v) {
        if (products != null) {
            // Same wraparound cycling for products.
            productIndex = (productIndex + 1) % products.size();
            binding.productText.setText(((Product) products.get(productIndex)).getTitle());
        }
    }

    public void clearOnFocus(View view, boolean hasFocus) {
        // Losing focus does nothing; only gaining focus empties the field.
        if (hasFocus) {
            ((EditText) view).setText("");
        }
    }

    public void toggleTachoCorrection(View v) {
        binding.tachoCorrectionCheck.setChecked(!binding.tachoCorrectionCheck.isChecked());
    }

    public void toggleMotoCorrection(View v) {
        binding.motoCorrectionCheck.setChecked(!binding.motoCorrectionCheck.isChecked());
    }

    public void toggleFullTank(View v) {
        binding.fullTankCheck.setChecked(!binding.fullTankCheck.isChecked());
    }

    public void showList(View v) {
        binding.fuelingList.setVisibility(View.VISIBLE);
    }

    public void submit(View v) {
        // Price and quantity are required only when fueling is checked, and an empty field or 0
        // counts as missing. Otherwise the dialog is shown once if anything is checked and each
        // checked request is sent in turn; their callbacks share pendingRequests to decide when to
        // hide it. With nothing checked, the press does nothing.
        if ((binding.priceInput.getText().toString().isEmpty() || binding.priceInput.getText().toString().equals("0") || binding.quantityInput.getText().toString().isEmpty() || binding.quantityInput.getText().toString().equals("0")) && binding.fuelingCheck.isChecked()) {
            Toasty.warning(activity, getResources().getString(StringIds.fillRequiredFields), Toast.LENGTH_LONG, true).show();
        } else {
            if (binding.fuelingCheck.isChecked() || binding.tachoCorrectionCheck.isChecked() || binding.motoCorrectionCheck.isChecked()) {
                activity.getLoadingDialog().show();
            }
            if (binding.fuelingCheck.isChecked()) {
                sendFuelling();
            }
            if (binding.tachoCorrectionCheck.isChecked()) {
                sendTachoCorrection();
            }
            if (binding.motoCorrectionCheck.isChecked()) {
                sendMotoCorrection();
            }
        }
    }

    /**
     * The public no-argument constructor lets the fragment manager recreate this dialog; owner is
     * then null and is recovered in onCreateDialog.
     */
    public static class DatePickerFragment extends DialogFragment {

        private FuelingFragment owner;

        public DatePickerFragment() {
        }

        public DatePickerFragment(FuelingFragment owner) {
            this.owner = owner;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Recreated by the system (e.g. on rotation), the picker belongs to the form that showed it.
            if (owner == null) {
                owner = (FuelingFragment) getParentFragment();
            }
            // DatePickerDialog counts months from zero
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), owner, owner.dateTime.getYear(), owner.dateTime.getMonthValue() - 1, owner.dateTime.getDayOfMonth());
            // Later days cannot be picked; onTimeSet separately keeps a time on the current day
            // from passing the current time.
            datePickerDialog.getDatePicker().setMaxDate(Instant.now().toEpochMilli());
            return datePickerDialog;
        }
    }

    /**
     * Same owner handling as the date picker; it opens on the hour and minute currently held in
     * dateTime.
     */
    public static class TimePickerFragment extends DialogFragment {

        private FuelingFragment owner;

        public TimePickerFragment() {
        }

        public TimePickerFragment(FuelingFragment owner) {
            this.owner = owner;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Recreated by the system (e.g. on rotation), the picker belongs to the form that showed it.
            if (owner == null) {
                owner = (FuelingFragment) getParentFragment();
            }
            // The clock follows the device's 24-hour setting.
            return new TimePickerDialog(getActivity(), owner, owner.dateTime.getHour(), owner.dateTime.getMinute(), DateFormat.is24HourFormat(getActivity()));
        }
    }

}
