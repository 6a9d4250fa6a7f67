/*
 * Dialog fragment that lets the user pick two profiles, one per spinner, and compare them. Both
 * spinners start from a placeholder followed by every profile. Picking a real profile in one
 * spinner rebuilds the other spinner's adapter as the placeholder plus the matching profiles, and
 * picking the placeholder restores the full list. The compare button checks both picks: a missing
 * pick or the same profile twice shows a toast, and otherwise both profiles go to the host
 * activity and the dialog closes. Views are fetched through an id cache that is emptied when the
 * view is destroyed.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.adcache.AdSettings;
import app.util.text.StringUtils;

import com.pridebex.whatson.App;
import com.pridebex.whatson.CustomSpinner;
import com.pridebex.whatson.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.strings.codec.StringDecoder;

/**
 * Dialog with two spinners that each pick one profile from the same list; the compare button hands
 * both picks to the host activity, which must implement ProfileCompareListener or the click
 * throws a ClassCastException.
 */
public final class ProfileCompareDialog extends DialogFragment implements CustomSpinner.SpinnerEventsListener {

    /**
     * Profiles given by the caller; onCreate fills this list from the arguments when the fragment
     * is recreated with the no-argument constructor.
     */
    public final List<AdSettings> profiles;
    /**
     * Placeholder at position 0 of both spinners and the starting value of both picks.
     */
    public final AdSettings emptyProfile;
    /**
     * Initial adapter items: the placeholder first, then the profiles, so position 0 is the
     * placeholder in both spinners.
     */
    public final ArrayList<AdSettings> spinnerItems;
    /**
     * Current pick of the first spinner; it is reset to the placeholder when position 0 is chosen.
     */
    public AdSettings firstSelected;
    public AdSettings secondSelected;

    /**
     * Views already found by id, so repeated lookups skip findViewById; onDestroyView empties it
     * so views of a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final Companion Companion = new Companion(null);

    /** The profiles in the arguments, for the dialog that the fragment manager recreates. */
    public static final String PROFILES = "profiles";

    /** The fragment manager recreates the dialog through this one, after a rotation for example. */
    public ProfileCompareDialog() {
        // Starts with an empty list; onCreate then refills profiles and spinnerItems from the
        // saved arguments.
        this(new ArrayList<>());
    }

    public ProfileCompareDialog(List<AdSettings> profiles) {
        StringDecoder.decode(-69903748893020L);
        this.profiles = profiles;
        StringDecoder.decode(-69993943206236L);
        // The placeholder's label is read from a string resource through the application context,
        // so building this dialog needs the App instance to be available.
        this.emptyProfile = new AdSettings(null, StringDecoder.decode(-69989648238940L), App.Companion.getInstance().getAppContext().getString(R.string.bb), false, SubscriptionStatus.JUST_ADDED.code, 0L, 0L, false, (byte) 0, (byte) 1, false, 0L, 2048);
        this.firstSelected = this.emptyProfile;
        this.secondSelected = this.emptyProfile;
        // The placeholder is inserted before the profiles so it sits at position 0, which both
        // selection listeners treat as clearing the pick.
        this.spinnerItems = new ArrayList<>(Arrays.asList(this.emptyProfile));
        this.spinnerItems.addAll(profiles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        setStyle(1, 0);
        // A recreated dialog gets its profiles back from the arguments.
        List<AdSettings> saved = getArguments() != null ? getArguments().getParcelableArrayList(PROFILES) : null;
        // Refills only while the list is still empty, so a dialog that already has profiles gets
        // no duplicates; spinnerItems already holds the placeholder, so the saved profiles go
        // after it.
        if (profiles.isEmpty() && saved != null) {
            profiles.addAll(saved);
            spinnerItems.addAll(saved);
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onSpinnerOpened(Spinner spinner) {
        // A null spinner becomes a null id, which matches neither branch, so no chevron changes.
        Integer spinnerId = spinner != null ? Integer.valueOf(spinner.getId()) : null;
        // TextPersonName1 changes chevron 1, TextPersonName2 changes chevron 2, and any other id
        // does nothing; onSpinnerClosed follows the same branches with the other drawable.
        if (spinnerId == null || spinnerId.intValue() != R.id.TextPersonName1) {
            if (spinnerId != null && spinnerId.intValue() == R.id.TextPersonName2) {
                ((ImageView) findCachedView(ViewIds.iv_chevron_2)).setImageResource(R.drawable.fl);
            }
        } else {
            ((ImageView) findCachedView(ViewIds.iv_chevron_1)).setImageResource(R.drawable.fl);
        }
    }

    /**
     * Returns the cached view, or looks it up under the fragment's root view and caches it. It
     * returns null before the view exists or after it is destroyed, and callers cast the result
     * without a null check, so they must run only while the view is alive.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    // A miss is not cached, so a view that appears later can still be found.
                    cache.put(id, view);
                }
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed layout; the next onViewCreated fills the cache
        // again.
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringDecoder.decode(-70212986538332L);
        // The inflater is cloned with a theme wrapper, so the layout's attributes resolve against
        // style gu layered over the activity theme.
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.gu)).inflate(R.layout.aw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StringDecoder.decode(-70251641243996L);
        FragmentActivity activity = getActivity();
        // Each adapter gets the item list and the id of its own spinner. With no activity the
        // adapter is null, and every later adapter update is skipped by its null check.
        ProfileSpinnerAdapter firstAdapter = activity != null ? new ProfileSpinnerAdapter(activity, R.layout.ed, spinnerItems, ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).getId()) : null;
        FragmentActivity activity2 = getActivity();
        ProfileSpinnerAdapter secondAdapter = activity2 != null ? new ProfileSpinnerAdapter(activity2, R.layout.ed, spinnerItems, ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).getId()) : null;
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).setAdapter(firstAdapter);
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).setAdapter(secondAdapter);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.et, null));
            }
        }
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).setSpinnerEventsListener(this);
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).setSpinnerEventsListener(this);
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object obj = ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).getSelectedItem();
                // Position 0 is the placeholder; any other position is a real pick that narrows
                // the second spinner's choices.
                if (position != 0) {
                    if (obj instanceof AdSettings) {
                        StringUtils.newBuilderLogLong(-69658935757148L).append(StringDecoder.decode(-69684705560924L)).append(obj).toString();
                        AdSettings adSettings = (AdSettings) obj;
                        firstSelected = adSettings;
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter = secondAdapter;
                        if (serviceSpinnerAdapter != null) {
                            // The second adapter's visible items are rebuilt from scratch: the
                            // placeholder first, then the matching profiles.
                            serviceSpinnerAdapter.visibleItems.clear();
                        }
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter2 = secondAdapter;
                        if (serviceSpinnerAdapter2 != null) {
                            serviceSpinnerAdapter2.add(emptyProfile);
                        }
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter3 = secondAdapter;
                        if (serviceSpinnerAdapter3 != null) {
                            // Only profiles of the same type are offered unless the other spinner is already selected
                            Collection<AdSettings> matching = new ArrayList<>();
                            for (AdSettings candidate : profiles) {
                                // Example: picking a type-A profile here while the second spinner
                                // is not marked selected leaves only type-A profiles in the second
                                // spinner; if the second spinner is marked selected, every profile
                                // stays offered.
                                if (((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).isSelected() || adSettings.getType() == candidate.getType()) {
                                    matching.add(candidate);
                                }
                            }
                            serviceSpinnerAdapter3.visibleItems.addAll(matching);
                            return;
                        }
                        return;
                    }
                    // A non-placeholder position whose item is not an AdSettings leaves both picks
                    // and both adapters unchanged.
                    StringDecoder.decode(-69731950201180L);
                    StringDecoder.decode(-69757720004956L);
                    return;
                }
                // Clearing also marks the first spinner as not selected, so the second spinner's
                // listener filters the first adapter by type again.
                firstSelected = emptyProfile;
                ((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).setSelected(false);
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter4 = secondAdapter;
                if (serviceSpinnerAdapter4 != null) {
                    serviceSpinnerAdapter4.visibleItems.clear();
                }
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter5 = secondAdapter;
                if (serviceSpinnerAdapter5 != null) {
                    serviceSpinnerAdapter5.add(emptyProfile);
                }
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter6 = secondAdapter;
                if (serviceSpinnerAdapter6 != null) {
                    // Without a pick here, the second spinner offers every profile again after the
                    // placeholder.
                    serviceSpinnerAdapter6.visibleItems.addAll(profiles);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                StringDecoder.decode(-69822144514396L);
                StringDecoder.decode(-69847914318172L);
            }
        });
        ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same steps as the first spinner's listener with the roles swapped: this pick
                // sets secondSelected and rebuilds the first adapter.
                Object obj = ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).getSelectedItem();
                if (position != 0) {
                    if (obj instanceof AdSettings) {
                      StringUtils.newBuilderLogLong(-211714979072348L).append(StringDecoder.decode(-211740748876124L)).append(obj).toString();
                        AdSettings adSettings = (AdSettings) obj;
                        secondSelected = adSettings;
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter = firstAdapter;
                        if (serviceSpinnerAdapter != null) {
                            serviceSpinnerAdapter.visibleItems.clear();
                        }
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter2 = firstAdapter;
                        if (serviceSpinnerAdapter2 != null) {
                            serviceSpinnerAdapter2.add(emptyProfile);
                        }
                        ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter3 = firstAdapter;
                        if (serviceSpinnerAdapter3 != null) {
                            // Only profiles of the same type are offered unless the other spinner is already selected
                            Collection<AdSettings> matching = new ArrayList<>();
                            for (AdSettings candidate : profiles) {
                                // The first spinner's selected flag decides whether type filtering
                                // is skipped, the mirror of the check in the first listener.
                                if (((CustomSpinner) findCachedView(ViewIds.TextPersonName1)).isSelected() || adSettings.getType() == candidate.getType()) {
                                    matching.add(candidate);
                                }
                            }
                            serviceSpinnerAdapter3.visibleItems.addAll(matching);
                            return;
                        }
                        return;
                    }
                    StringDecoder.decode(-211787993516380L);
                    StringDecoder.decode(-211813763320156L);
                    return;
                }
                // Clearing marks the second spinner as not selected, so later picks in the first
                // spinner filter by type again.
                secondSelected = emptyProfile;
                ((CustomSpinner) findCachedView(ViewIds.TextPersonName2)).setSelected(false);
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter4 = firstAdapter;
                if (serviceSpinnerAdapter4 != null) {
                    serviceSpinnerAdapter4.visibleItems.clear();
                }
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter5 = firstAdapter;
                if (serviceSpinnerAdapter5 != null) {
                    serviceSpinnerAdapter5.add(emptyProfile);
                }
                ProfileSpinnerAdapter<ArrayList<AdSettings>> serviceSpinnerAdapter6 = firstAdapter;
                if (serviceSpinnerAdapter6 != null) {
                    serviceSpinnerAdapter6.visibleItems.addAll(profiles);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                StringDecoder.decode(-211878187829596L);
                StringDecoder.decode(-211903957633372L);
            }
        });
        ((Button) findCachedView(ViewIds.btn_compare)).setOnClickListener(view2 -> onCompareClicked(this, view2));
    }

    /**
     * Checks the two picks in order. If either id is null, one of three toasts names which pick is
     * missing. Two equal picks give a fourth toast, and only two different profiles reach the host
     * activity.
     */
    public static final void onCompareClicked(ProfileCompareDialog dialog, View view) {
        StringDecoder.decode(-70273116080476L);
        AdSettings adSettings = dialog.firstSelected;
        AdSettings adSettings2 = dialog.secondSelected;
        if (adSettings.getId() == null || adSettings2.getId() == null) {
            // Example: a first pick with an id and a second pick with a null id skip the first two
            // tests and reach the third branch, which shows the hx toast.
            if (adSettings.getId() == null && adSettings2.getId() == null) {
                FragmentActivity activity = dialog.requireActivity();
                StringDecoder.decode(-70973195749724L);
                String string = dialog.requireContext().getResources().getString(R.string.c2);
                StringDecoder.decode(-71050505161052L);
                ToastHelper.showToast(activity, string, 0);
                return;
            } else if (adSettings.getId() == null && adSettings2.getId() != null) {
                FragmentActivity activity2 = dialog.requireActivity();
                StringDecoder.decode(-71269548493148L);
                String string2 = dialog.requireContext().getResources().getString(R.string.d8);
                StringDecoder.decode(-71346857904476L);
                ToastHelper.showToast(activity2, string2, 0);
                return;
            } else if (adSettings.getId() != null && adSettings2.getId() == null) {
                FragmentActivity activity3 = dialog.requireActivity();
                StringDecoder.decode(-71565901236572L);
                String string3 = dialog.requireContext().getResources().getString(R.string.hx);
                StringDecoder.decode(-71643210647900L);
                ToastHelper.showToast(activity3, string3, 0);
                return;
            } else {
                return;
            }
        }
        // Compares with AdSettings.equals, so the result depends on how that class defines
        // equality.
        if (!adSettings.equals(adSettings2)) {
           FragmentActivity activity = dialog.getActivity();
            if (activity != null) {
                // Unchecked cast: the hosting activity has to implement
                // ProfileCompareListener.
                ProfileCompareListener listener = (ProfileCompareListener) activity;
                // The dialog is dismissed only after the listener returns, so the host gets both
                // profiles while the dialog is still attached.
                listener.onCompare(adSettings, adSettings2);
                dialog.dismiss();
                return;
            }
            // Reached only when the fragment has no activity at click time.
            throw new NullPointerException(StringDecoder.decode(-70303180851548L));
        }
        // Equal picks: a toast appears and the dialog stays open.
        FragmentActivity activity2 = dialog.requireActivity();
        StringDecoder.decode(-70676843006300L);
        String string4 = dialog.requireContext().getResources().getString(R.string.c3);
        StringDecoder.decode(-70754152417628L);
        ToastHelper.showToast(activity2, string4, 0);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onSpinnerClosed(Spinner spinner) {
        // Closing restores the fk drawable on the chevron of the spinner that closed.
        Integer spinnerId = spinner != null ? Integer.valueOf(spinner.getId()) : null;
        if (spinnerId == null || spinnerId.intValue() != R.id.TextPersonName1) {
            if (spinnerId != null && spinnerId.intValue() == R.id.TextPersonName2) {
                ((ImageView) findCachedView(ViewIds.iv_chevron_2)).setImageResource(R.drawable.fk);
            }
        } else {
            ((ImageView) findCachedView(ViewIds.iv_chevron_1)).setImageResource(R.drawable.fk);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The title and the profile list are stored in the arguments bundle too, so a recreated
         * dialog has them.
         */
        public final ProfileCompareDialog newInstance(String title, List<AdSettings> profiles) {
            StringDecoder.decode(-173962216540508L);
            StringDecoder.decode(-173987986344284L);
            // The dialog keeps a reference to the caller's list, while the bundle below gets its
            // own copy.
            ProfileCompareDialog profileCompareDialog = new ProfileCompareDialog(profiles);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(-174073885690204L), title);
            // Saved under PROFILES so onCreate can restore the list after the fragment manager
            // recreates the dialog.
            bundle.putParcelableArrayList(PROFILES, new ArrayList<>(profiles));
            profileCompareDialog.setArguments(bundle);
            return profileCompareDialog;
        }
    }
}
