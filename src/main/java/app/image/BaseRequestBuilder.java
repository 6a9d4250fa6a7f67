package app.image;

/**
 * The base of {@link ImageRequestBuilder}, the app's request type. The requests that the app makes
 * go through Glide's generated GlideRequest ({@link b}); no caller uses a member of this one.
 */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>, TranscodeType> {
}
