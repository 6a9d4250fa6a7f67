/*
 * Dialog fragment offering three actions: open a store page, show an article page in the host
 * activity, or close. onViewCreated sets the window background, shows the first info link and
 * hides the second. It then binds each button to a static handler that receives the dialog. The
 * store handler first tries an intent for PhoneState.Companion.storeUrl. If no activity handles
 * it, it falls back to a second intent built from a decoded prefix plus the app's package name.
 */
package app.subscription;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pridebex.whatson.App;

import app.strings.StringDecoder;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dialog urging the user to open the store page named by PhoneState.Companion.storeUrl.
 */
public final class UpgradePromptDialog extends DialogFragment {
   public Map<Integer, View> dialogViews = new LinkedHashMap<>();

   public static final void onGoToStoreClick(UpgradePromptDialog dialog, View it) {
      StringDecoder.decode(-215451600619868L);
      Uri path = Uri.parse(PhoneState.Companion.storeUrl);
      Intent goToStore = new Intent(StringDecoder.decode(-215481665390940L), path);
      goToStore.addFlags(1208483840);

      // ActivityNotFoundException means no installed app handles the first intent; only then does
      // the fallback run, and the fallback's own start is not wrapped in a try.
      try {
         dialog.startActivity(goToStore);
      } catch (ActivityNotFoundException notFound) {
         Intent openBrowser = new Intent(StringDecoder.decode(-215597629507932L), Uri.parse(StringDecoder.decode(-215713593624924L) + App.Companion.getInstance().getPackageName()));
         dialog.startActivity(openBrowser);
      }
   }

   /**
    * Bound to btn_not_now; it only dismisses the dialog.
    */
   public static final void onNotNowClick(UpgradePromptDialog dialog, View it) {
      StringDecoder.decode(-215911162120540L);
      dialog.dismiss();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      StringDecoder.decode(-215108003236188L);
      return inflater.inflate(com.pridebex.whatson.R.layout.bn, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      StringDecoder.decode(-215146657941852L);
      // Replaces the window background with R.drawable.et when a dialog and window exist.
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(this.getResources(), com.pridebex.whatson.R.drawable.et, null));
         }
      }

      ((AppCompatTextView)view.findViewById(ViewIds.tv_more_info_1)).setVisibility(0);
      ((AppCompatTextView)view.findViewById(ViewIds.tv_more_info_2)).setVisibility(8);
      ((AppCompatTextView)view.findViewById(ViewIds.tv_more_info_1)).setOnClickListener(it -> onMoreInfoClick(this, it));
      ((Button)view.findViewById(ViewIds.btn_go_to_store)).setOnClickListener(it -> onGoToStoreClick(this, it));
      ((Button)view.findViewById(ViewIds.btn_not_now)).setOnClickListener(it -> onNotNowClick(this, it));
   }

   /**
    * Gives the ArticleFragment storeUrl and a true flag in its arguments. It then replaces the
    * content of R.id.my_drawer_layout with that fragment, on the back stack, and dismisses this
    * dialog. getActivity() is dereferenced directly, so this works only while the dialog is
    * attached.
    */
   public static final void onMoreInfoClick(UpgradePromptDialog dialog, View it) {
      StringDecoder.decode(-215168132778332L);
      Fragment fragment = ArticleFragment.Companion.newInstance();
      Bundle arguments = new Bundle();
      arguments.putString(StringDecoder.decode(-215198197549404L), PhoneState.Companion.storeUrl);
      arguments.putBoolean(StringDecoder.decode(-215284096895324L), true);
      fragment.setArguments(arguments);
      androidx.fragment.app.FragmentTransaction transaction = dialog.getActivity().getSupportFragmentManager().beginTransaction();
      transaction.replace(com.pridebex.whatson.R.id.my_drawer_layout, fragment, null);
      transaction.addToBackStack(StringDecoder.decode(-215369996241244L));
      transaction.commit();
      dialog.dismiss();
   }

   public void clearViewCache() {
      this.dialogViews.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
