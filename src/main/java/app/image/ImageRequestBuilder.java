package app.image;

import com.bumptech.glide.TransitionOptions;

/**
 * Concrete, self-typed {@link TransitionOptions} for a given transcode type.
 */
public final class ImageRequestBuilder<TranscodeType>
        extends TransitionOptions<ImageRequestBuilder<TranscodeType>, TranscodeType> {

}
