package app.subscription;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transform for a carousel: neighbouring pages shrink to at most 85% size and fade to half
 * opacity.
 */
public class CarouselPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) { // Page is off-screen to the left
            page.setAlpha(0f);
        } else if (position <= 1) { // Page is visible
            // Scale the page down
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));

            // Margins left free by the scaling, used to shift the page horizontally
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Shifting each page toward the centre offsets the gap left by scaling, so
                // neighbours stay close.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Apply the scale and fade the page relative to its size
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Maps scale 0.85 to 1 onto alpha 0.5 to 1; for example scale 0.9 gives about 0.667.
            float alphaFactor = 0.5f + (scaleFactor - 0.85f) / (1f - 0.85f) * 0.5f;
            page.setAlpha(alphaFactor);
        } else { // Page is off-screen to the right
            page.setAlpha(0f);
        }
    }
}
