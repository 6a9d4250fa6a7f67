/*
 * Untitled dialog fragment with two buttons. Try again only dismisses the dialog. Create new
 * profile sets the host activity's result to 0, which is Activity.RESULT_CANCELED, and finishes
 * the activity. When the view is created, it asks for the soft keyboard and sets a window
 * background drawable. Views are fetched through an id cache that is emptied when the view is
 * destroyed.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.pridebex.whatson.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProfileErrorDialog extends DialogFragment {

  public static final Companion Companion = new Companion(null);

  public  Map<Integer, View> viewCache = new LinkedHashMap();

  /**
   * The result is set before finish so it is the result the caller receives. Each step is skipped
   * when the fragment has no activity.
   */
  public static final  void onCreateProfileClicked(ProfileErrorDialog profileErrorDialog, View view) {
    Activity activity = profileErrorDialog.getActivity();
    if (activity != null) {
      activity.setResult(0);
    }
    Activity activity2 = profileErrorDialog.getActivity();
    if (activity2 != null) {
      activity2.finish();
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 1 is DialogFragment.STYLE_NO_TITLE; theme 0 keeps the default.
    setStyle(1, 0);
  }

  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    return inflater.inflate(R.layout.c3, container, false);
  }

  @Override
  public void onViewCreated( View view,  Bundle savedInstanceState) {

   Dialog dialog = getDialog();
    if (dialog != null) {
     Window window = dialog.getWindow();
      if (window != null) {
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when the dialog gets
        // focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      }
    }
   Dialog dialog2 = getDialog();
    if (dialog2 != null) {
     Window window2 = dialog2.getWindow();
      if (window2 != null) {
        window2.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.et, null));
      }
    }

    ((Button) findCachedView(ViewIds.btn_try_again)).setOnClickListener(view2 -> onTryAgainClicked(this, view2));
    ((Button) findCachedView(ViewIds.btn_create_new_profile)).setOnClickListener(view3 -> onCreateProfileClicked(this, view3));
  }

  /**
   * Dismisses only the dialog; the activity and its result stay as they are.
   */
  public static final  void onTryAgainClicked(ProfileErrorDialog profileErrorDialog, View view) {
   Dialog dialog = profileErrorDialog.getDialog();
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void clearViewCache() {
    this.viewCache.clear();
  }

  /**
   * Returns the cached view, or looks it up under the root view and caches any hit. It returns
   * null when the view does not exist, and the button setup casts the result directly.
   */
  public View findCachedView(int id) {
    Map<Integer, View> hashMap = this.viewCache;
    View view = hashMap.get(id);
    if (view == null) {
     View root = getView();
      if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
          hashMap.put(id, view);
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
    // Empties the cache so views of the destroyed layout are not returned after the view is
    // recreated.
    clearViewCache();
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }

    public final ProfileErrorDialog newInstance(String title) {

      ProfileErrorDialog profileErrorDialog = new ProfileErrorDialog();
     Bundle bundle = new Bundle();
      // The title is stored in the arguments so it survives recreation of the fragment.
      bundle.putString("title", title);
      profileErrorDialog.setArguments(bundle);
      return profileErrorDialog;
    }

  }
}
