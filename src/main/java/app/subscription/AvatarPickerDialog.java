/*
 * Shows a dialog for changing the avatar image of one AdSettings item passed in the arguments, and
 * uploads the result. onCreate and onViewCreated read the arguments, and the view shows any cached
 * image for the item from a private files subdirectory. Choosing starts an image picker, whose
 * result onActivityResult scales to 96x96, rotates by its EXIF orientation and sends
 * Base64-encoded through createOrUpdateAvatar. Recovering instead deletes the cached file and
 * sends an empty Avatar. Views are looked up through a map cache cleared in onDestroyView, and a
 * caller-set dismiss listener is forwarded from onDismiss.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.Avatar;
import com.pridebex.whatson.network.CreatedAvatar;
import com.pridebex.whatson.network.WatrackerAPI;

import kotlin.LazyKt;
import app.strings.StringDecoder;
import app.adcache.AdSettings;
import app.subscription.photo.PhotoOrientationHelper;
import app.util.text.StringUtils;

import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import io.reactivex.schedulers.Schedulers;

public final class AvatarPickerDialog extends DialogFragment {
   /**
    * Created once in the static initializer; its newInstance builds the dialog together with its
    * arguments.
    */
   public static final AvatarPickerDialog.AvatarPickerFactory Companion;
   /**
    * Holds views of the current view hierarchy only, keyed by id; onDestroyView empties it, so
    * entries never outlive the view they came from.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Resolved on the first getValue and reused afterwards; it needs an attached activity to build
    * the files-dir path, and the shown code reads it only from view and click callbacks.
    */
   public final Lazy<File> avatarDirectory;
   /**
    * Held only in this field, not in the arguments; it is called by onDismiss and directly from
    * the failure path of onActivityResult.
    */
   public DialogInterface.OnDismissListener dismissListener;
   /**
    * The item being edited, read from the arguments in onCreate; with no arguments it is null, so
    * no button gets a listener and no upload happens.
    */
   public AdSettings avatar;

   static {
      StringDecoder.decode(-152749373065564L);
      Companion = new AvatarPickerDialog.AvatarPickerFactory(null);
   }

   public AvatarPickerDialog() {
      // Directory inside the app's files dir that holds the cached avatar images
      this.avatarDirectory = LazyKt.lazy(new Function0<File>() {
         public final File invoke() {
            StringBuilder builder = new StringBuilder();
            Activity activity = AvatarPickerDialog.this.getActivity();
            File filesDir;
            String absolutePath;
            if (activity != null && (filesDir = activity.getFilesDir()) != null) {
               absolutePath = filesDir.getAbsolutePath();
            } else {
               absolutePath = null;
            }
            String avatarPath = builder.append(absolutePath).append(File.separator).append(StringDecoder.decode(-44194074659164L)).toString();
            File avatarDirectory = new File(avatarPath);
            // mkdir creates only this last level; it relies on the files dir above it already
            // existing.
            if (!avatarDirectory.exists()) {
               avatarDirectory.mkdir();
            }

            return avatarDirectory;
         }
      });
   }

   /**
    * Bound to the close button in onViewCreated; dismissing also runs onDismiss and so the
    * caller's listener.
    */
   public static final void onCloseClick(AvatarPickerDialog dialog, View it) {
      StringDecoder.decode(-152719308294492L);
      dialog.dismiss();
   }

   public final void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      StringDecoder.decode(-152173847447900L);
      // The caller's listener runs after the framework's own dismissal handling.
      super.onDismiss(dialog);
      DialogInterface.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss(dialog);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default.
      this.setStyle(1, 0);
      Bundle arguments = this.getArguments();
      // Absent arguments leave avatar null, which disables the buttons and the upload later on.
      this.avatar = arguments == null ? null : (AdSettings)arguments.getParcelable(StringDecoder.decode(-151602616797532L));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      StringDecoder.decode(-151628386601308L);
      // Cloning the inflater over a ContextThemeWrapper makes the layout's views use the
      // R.style.gu theme instead of the host activity's.
      return inflater.cloneInContext(new ContextThemeWrapper(this.getActivity(), R.style.gu))
              .inflate(R.layout.ar, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      StringDecoder.decode(-151667041306972L);

      Dialog dialog = this.getDialog();
      String title;
      // Uses the string from the arguments, with R.string.it as the default when that key is
      // missing; without any arguments the title is null.
      if (dialog != null) {
         Bundle arguments = this.getArguments();
         if (arguments == null) {
            title = null;
         } else {
            title = arguments.getString(StringDecoder.decode(-151688516143452L), this.getResources().getString(R.string.it));
         }

         dialog.setTitle(title);
      }

      dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setBackgroundDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(this.getResources(), R.drawable.et, null));
         }
      }

      AppCompatTextView btnRecover = (AppCompatTextView)this.findViewByIdCached(ViewIds.btn_recover);
      boolean showRecover;
      AdSettings current = this.avatar;
      // Recover is shown (0, VISIBLE) only for an item whose deleted flag is set; otherwise, or
      // with no item, it is hidden (8, GONE).
      if (current != null) {
         showRecover = current.deleted;
      } else {
         showRecover = false;
      }

      btnRecover.setVisibility(showRecover ? 0 : 8);
      final AdSettings item = this.avatar;
      // All button listeners are attached only inside this branch, so with no item the buttons do
      // nothing.
      if (item != null) {
         ((AppCompatTextView)this.findViewByIdCached(ViewIds.btn_recover)).setOnClickListener(it -> onRecoverClick(this, item, it));
         // The cached file is named from the item's hashCode plus a decoded suffix; if it is
         // absent, the photo view keeps the image from the layout.
         File file = new File(this.avatarDirectory.getValue(), item.hashCode() + StringDecoder.decode(-151714285947228L));
         if (file.exists()) {
            ImageView personPhoto = (ImageView)this.findViewByIdCached(ViewIds.person_photo_for_change);
            personPhoto.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
         }

         ((Button)this.findViewByIdCached(ViewIds.btn_choose)).setOnClickListener(it -> onChooseClick(this, it));
         ((Button)this.findViewByIdCached(ViewIds.btn_close_photo_changing)).setOnClickListener(it -> onCloseClick(this, it));
      }

   }

   /**
    * Sends an Avatar with both fields null for the item's topic and priority, on the io scheduler
    * with results on the main thread. subscribeBy takes onError, onComplete and onNext in that
    * order: errors go to AvatarErrorLogger, completion dismisses the dialog, and emitted values
    * are ignored.
    */
   public static final void onRecoverClick(final AvatarPickerDialog dialog, AdSettings item, View it) {
      StringDecoder.decode(-152203912218972L);
      StringDecoder.decode(-152233976990044L);
      File delPhotoFile = new File(dialog.avatarDirectory.getValue(), item.hashCode() + StringDecoder.decode(-152264041761116L));
      // The local copy is removed before the request is sent, whatever the request's outcome.
      delPhotoFile.delete();
      Observable<CreatedAvatar> createAvatar = App.companion.getWatrackerApi().createOrUpdateAvatar(App.companion.getLoginToken(), item.topic, new Avatar(null, null), item.priority)
              .toObservable().subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      StringDecoder.decode(-152289811564892L);
      io.reactivex.rxkotlin.SubscribersKt.subscribeBy(createAvatar, AvatarPickerDialog.AvatarErrorLogger.INSTANCE, new Function0() {
         public Object invoke() {
            dialog.dismiss();
            return Unit.INSTANCE;
         }
      }, next -> Unit.INSTANCE);
   }

   public static final void onChooseClick(AvatarPickerDialog dialog, View it) {
      StringDecoder.decode(-152508854896988L);
      Intent getImageIntent = new Intent(StringDecoder.decode(-152538919668060L));
      getImageIntent.setType(StringDecoder.decode(-152684948556124L));
      // Started from the fragment, so the result comes back to this fragment's onActivityResult,
      // which matches request code 666.
      dialog.startActivityForResult(getImageIntent, 666);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only this dialog's request code is handled; other codes fall through untouched.
      if (requestCode == 666) {
         // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent returns early and leaves
         // the dialog open.
         if (resultCode != -1) {
            return;
         }

         if (data == null) {
            return;
         }

         // A failure while reading, scaling or preparing the upload lands in the catch below,
         // which calls the dismiss listener before the final dismiss.
         try {
            int orientation;
            Context context = this.getContext();
            if (context != null) {
               // With no context the orientation is 0, which matches no rotation case below.
               orientation = PhotoOrientationHelper.Companion.getExifRotation(context, data.getData());
            } else {
               orientation = 0;
            }

            Bitmap bitmap;
            // try-with-resources closes the stream. decodeStream returns null for undecodable
            // data, and getWidth then throws into the outer catch.
            try (InputStream picked = this.requireContext().getContentResolver().openInputStream(data.getData())) {
               bitmap = BitmapFactory.decodeStream(picked);
            }
            StringDecoder.decode(-151740055751004L);
            StringDecoder.decode(-87465870166364L);

            // Scale the picked image to cover a 96x96 square, centered
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetSize = 96;
            float scaleX = targetSize / (float)width;
            float scaleY = targetSize / (float)height;
            // The larger factor makes the image cover the square. For 400x200, scaleX is 0.24 and
            // scaleY is 0.48, so scale 0.48 gives 192x96 with left -48 and top 0. The 48 pixels
            // outside each side are clipped.
            float scale = Math.max(scaleX, scaleY);
            float scaledWidth = scale * (float)width;
            float scaledHeight = scale * (float)height;
            float left = (targetSize - scaledWidth) / (float)2;
            float top = (targetSize - scaledHeight) / (float)2;
            RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
            Bitmap attachedImage = Bitmap.createBitmap(96, 96, bitmap.getConfig());
            Canvas canvas = new Canvas(attachedImage);
            CreatedAvatar createdAvatar = null;
            canvas.drawBitmap(bitmap, null, targetRect, null);

            if (attachedImage == null) {
               attachedImage = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            }

            StringDecoder.decode(-151851724900700L);
            StringDecoder.decode(-87895366895964L);
            String orientationLog = StringDecoder.decode(-87925431667036L) + orientation;
            PrintStream out = System.out;

            Bitmap rotatedImage;
            try {
               Matrix matrix = new Matrix();
               // EXIF values 3, 6 and 8 mean rotations of 180, 90 and 270 degrees; any other value
               // leaves the identity matrix, so the copy is unrotated.
               switch(orientation) {
               case 3:
                  matrix.postRotate(180.0F);
                  break;
               case 6:
                  matrix.postRotate(90.0F);
                  break;
               case 8:
                  matrix.postRotate(270.0F);
               }

               // Rotation is applied to the 96x96 square after scaling, so the output stays 96x96.
               // If rotating throws, the unrotated image is used.
               rotatedImage = Bitmap.createBitmap(attachedImage, 0, 0, attachedImage.getWidth(), attachedImage.getHeight(), matrix, true);
               StringDecoder.decode(-87985561209180L);
            } catch (Throwable rotationError) {
               rotatedImage = attachedImage;
            }

            // Without an item nothing is uploaded, and control falls through to the dismiss at the
            // end.
            AdSettings item = this.avatar;
            if (item != null) {
               WatrackerAPI api = App.companion.getWatrackerApi();
               String loginToken = App.companion.getLoginToken();
               String topic = item.topic;
               Long avatarID = 0L;
               StringDecoder.decode(-87495934937436L);
               ByteArrayOutputStream stream = new ByteArrayOutputStream(4096);
               // PNG is lossless, so the quality value 80 has no effect.
               rotatedImage.compress(Bitmap.CompressFormat.PNG, 80, stream);
               byte[] imageBytes = stream.toByteArray();
               StringDecoder.decode(-87525999708508L);
               // Recycled only after compress has copied its pixels into imageBytes; the bitmap
               // must not be used after this.
               rotatedImage.recycle();
               // Flag 0 is Base64.DEFAULT, which breaks the output into lines with newlines.
               String base64Image = Base64.encodeToString(imageBytes, 0);
               // The upload runs on the io thread, and the dialog, if still shown, closes when it
               // ends, whether it succeeded or not.
               api.createOrUpdateAvatar(loginToken, topic, new Avatar(avatarID, base64Image), item.priority)
                       .subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                       .doFinally(() -> {
                          if (this.isAdded()) {
                             this.dismiss();
                          }
                       }).subscribe(created -> { }, AvatarPickerDialog.AvatarErrorLogger.INSTANCE::invoke);
               // Returning here skips the final dismiss; doFinally closes the dialog instead.
               return;
            }

            if (createdAvatar == null) {
               StringDecoder.decode(-151911854442844L);
               StringDecoder.decode(-151997753788764L);
            }
         } catch (Throwable error) {
            StringDecoder.decode(-152057883330908L);
            StringDecoder.decode(-152143782676828L);
            // The listener gets the current dialog directly, before the dismiss below.
            DialogInterface.OnDismissListener listener = this.dismissListener;
            if (listener != null) {
               listener.onDismiss(this.getDialog());
            }
         }

         // Reached when there is no item or after a failure; the upload path has already returned.
         this.dismiss();
      }

   }

   /**
    * Called from onDestroyView so that views from a destroyed hierarchy are never handed out.
    */
   public void clearViewCache() {
      this.viewCache.clear();
   }

   /**
    * Returns the cached view, or looks it up in getView() and caches it. Before the view exists,
    * or for an unknown id, it returns null without caching, so a later call tries again.
    */
   public View findViewByIdCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public static final class AvatarPickerFactory {
      public AvatarPickerFactory(DefaultConstructorMarker marker) {
      }

      /**
       * Packs the topic string and the item into a new arguments Bundle before returning, since
       * setArguments has to happen before the fragment is added.
       */
      public final AvatarPickerDialog newInstance(String userTopic, AdSettings item) {
         StringDecoder.decode(-165011504695644L);
         StringDecoder.decode(-165037274499420L);
         AvatarPickerDialog dialog = new AvatarPickerDialog();
         Bundle arguments = new Bundle();
         arguments.putString(StringDecoder.decode(-165114583910748L), userTopic);
         arguments.putParcelable(StringDecoder.decode(-165140353714524L), item);
         dialog.setArguments(arguments);
         return dialog;
      }
   }

   /**
    * Shared error callback for both requests: it logs through StringUtils.logThreeLongs with fixed
    * values and returns Unit, as Function1 requires.
    */
   public static final class AvatarErrorLogger extends Lambda implements Function1 {
      public static final AvatarPickerDialog.AvatarErrorLogger INSTANCE = new AvatarPickerDialog.AvatarErrorLogger();

      public AvatarErrorLogger() {
         super(1);
      }

      @Override
      public Object invoke(Object p1) {
         Throwable error = (Throwable)p1;
         StringUtils.logThreeLongs(-64530744805724L, -64573694478684L, -64659593824604L);
         return Unit.INSTANCE;
      }
   }
}
