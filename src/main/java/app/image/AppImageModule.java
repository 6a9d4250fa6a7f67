package app.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, with Glide's defaults: Glide's annotation processor writes from it the
 * app's Glide entry point, {@link GlideApp}.
 */
@GlideModule
public final class AppImageModule extends AppGlideModule {
}
