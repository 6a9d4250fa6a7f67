package app.image;

/**
 * Concrete, self-typed {@link BaseRequestBuilder} for a given transcode type.
 */
public final class ImageRequestBuilder<TranscodeType>
        extends BaseRequestBuilder<ImageRequestBuilder<TranscodeType>, TranscodeType> {

}
